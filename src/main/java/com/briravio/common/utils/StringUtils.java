package com.briravio.common.utils;

import java.util.regex.Pattern;

public class StringUtils {

    /** A mainland mobile number: 11 digits, 1 then 3-9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 8 to 16 visible ASCII characters, no spaces. */
    private static final Pattern PASSWORD_CHARS = Pattern.compile("^[\\x21-\\x7E]{8,16}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * Member-centre password rule: 8-16 visible characters with at least one letter and one
     * digit, so all-digit or all-letter passwords ("12345678", "password") are refused.
     */
    public static boolean checkPasswordSecurity(String password) {
        if (password == null || !PASSWORD_CHARS.matcher(password).matches()) {
            return false;
        }
        return contains(password, "[A-Za-z]") && contains(password, "\\d");
    }

    /**
     * WM password rule, stricter: 8-16 visible characters using at least three of upper-case
     * letters, lower-case letters, digits and symbols ("abc12345" is refused, "Abc12345" passes).
     */
    public static boolean checkPasswordSecurity2(String password) {
        if (password == null || !PASSWORD_CHARS.matcher(password).matches()) {
            return false;
        }
        int kinds = 0;
        if (contains(password, "[A-Z]")) {
            kinds++;
        }
        if (contains(password, "[a-z]")) {
            kinds++;
        }
        if (contains(password, "\\d")) {
            kinds++;
        }
        if (contains(password, "[^A-Za-z\\d]")) {
            kinds++;
        }
        return kinds >= 3;
    }

    private static boolean contains(String str, String charClass) {
        return Pattern.compile(charClass).matcher(str).find();
    }
}
