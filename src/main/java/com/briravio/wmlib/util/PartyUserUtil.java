/*
 * Stores, reads and removes the current member under one SpUtils key; login state is just whether
 * that key yields a MemberInfo.
 */
package com.briravio.wmlib.util;

import com.briravio.common.utils.SpUtils;
import com.briravio.wmlib.bean.MemberInfo;

/**
 * describe： 当前登录的文明实践会员，以 "user_info" 保存在 SpUtils 中
 * （WmBaseCallBack 在服务端返回未登录时也会删除这个 key）
 */
public class PartyUserUtil {
    private static final String KEY_MEMBER = "user_info";

    public static boolean isMemberLogin() {
        // Reads the stored bean on each call, so after clearMember this returns false at once.
        return getMember() != null;
    }

    public static MemberInfo getMember() {
        return SpUtils.getBean(KEY_MEMBER, MemberInfo.class);
    }

    public static void saveMember(MemberInfo memberInfo) {
        SpUtils.put(KEY_MEMBER, memberInfo);
    }

    public static void clearMember() {
        SpUtils.remove(KEY_MEMBER);
    }
}
