/*
 * Stores and reads single preferences, picking the typed SharedPreferences call from the value's
 * runtime class. put can write to any named file, but get always reads "cloud_phone", so values
 * put elsewhere can't be read back here.
 */
package com.lanberix.assistant.cloudphone.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cloud-phone screens' own preferences (file "cloud_phone"): the type of the value stored is
 * the type of the value given, and get returns the default's type.
 */
public class SPUtils {
    private static final String FILE_NAME = "cloud_phone";

    public static void put(Context context, String key, Object value) {
        put(context, FILE_NAME, key, value);
    }

    /** Stores the value in the named preferences file. */
    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles and other objects are kept as their toString text, so 1.5 becomes "1.5". A
            // null value removes the key, as SharedPreferences does for putString.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes the file in the background, so a get right after
        // this sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            // The stored type must match the default's: reading a stored long with an Integer
            // default throws ClassCastException.
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
