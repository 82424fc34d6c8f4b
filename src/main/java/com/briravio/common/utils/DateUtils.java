package com.briravio.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Month, day and time, e.g. "03-18 09:05".
     */
    public static String MonthDate(long ms) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    /**
     * A time relative to now: 刚刚 under a minute, n分钟前 under an hour, n小时前 earlier today,
     * 昨天 for yesterday, otherwise the date.
     */
    public static String getChatTime(long ms) {
        long now = System.currentTimeMillis();
        long diff = now - ms;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        if (ms >= startOfToday) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (ms >= today.getTimeInMillis()) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    /**
     * Compares two "yyyy-MM-dd HH:mm:ss" times: 1 when second is later than first, 0 when they
     * are equal (or either cannot be read), -1 when second is earlier.
     */
    public static int timeCompare(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat(FULL_PATTERN, Locale.CHINA);
        try {
            long a = format.parse(first).getTime();
            long b = format.parse(second).getTime();
            if (b > a) {
                return 1;
            } else if (b == a) {
                return 0;
            }
            return -1;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTime2(long ms) {
        return new SimpleDateFormat(FULL_PATTERN, Locale.CHINA).format(new Date(ms));
    }
}
