package com.briravio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * SharedPreferences "sp_data". Strings, booleans, ints and longs are stored as they are; any other
 * object is stored as its JSON text and read back with getBean.
 */
public class SpUtils {

    private static final String NAME = "sp_data";

    private static SharedPreferences sp() {
        return AppUtils.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, JSON.toJSONString(value));
        }
        editor.apply();
    }

    /**
     * The stored string, "" when the key is absent.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * The object stored as JSON under key, null when absent.
     */
    public static <T> T getBean(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
