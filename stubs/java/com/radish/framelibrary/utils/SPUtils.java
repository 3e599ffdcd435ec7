// Stand-in for the maker's framework library SharedPreferences helper.
package com.radish.framelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Boolean, Float or Long as that type, anything else as its text; null removes the key. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** Reads a value of the default value's type; a value stored under another type is converted when it can be. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        Object value = prefs(context).getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        String text = String.valueOf(value);
        try {
            if (defaultValue instanceof String) {
                return (T) text;
            } else if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text.trim()));
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text.trim()));
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text.trim()));
            } else if (defaultValue instanceof Boolean && ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text))) {
                return (T) Boolean.valueOf(text);
            }
        } catch (NumberFormatException ignored) {
        }
        return defaultValue;
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
