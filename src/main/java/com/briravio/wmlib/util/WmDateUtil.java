/*
 * Turns a millisecond timestamp string into a formatted date and time, and passes any other text
 * through unchanged.
 */
package com.briravio.wmlib.util;

import com.briravio.common.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * describe： 明细列表的时间显示：毫秒时间戳显示为 yyyy-MM-dd HH:mm，其他内容原样显示
 */
public class WmDateUtil {

    public static String formatTime(String createTime) {
        // Only strings of ten or more digits count as timestamps; "abc" is returned as it is and
        // null becomes an empty string.
        if (StringUtils.isEmpty(createTime) || !createTime.matches("\\d{10,}")) {
            return createTime == null ? "" : createTime;
        }
        // A digit run too long for a long, such as twenty digits, makes Long.parseLong throw. The
        // formatter is built on each call and uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(createTime)));
    }
}
