package com.briravio.common.utils;

/**
 * Login state change, posted on EventBus: code 0 = logged in, -1 = logged out; way says which
 * account system (RM_WAY: the app's member centre, WM_WAY: the WM module).
 */
public class LoginMsgEvent {

    public static final int RM_WAY = 1;
    public static final int WM_WAY = 2;

    private final int code;
    private final int way;

    public LoginMsgEvent(int code, int way) {
        this.code = code;
        this.way = way;
    }

    public int getCode() {
        return code;
    }

    public int getWay() {
        return way;
    }
}
