/*
 * Static helpers over private SharedPreferences files. The string getters and setters take an
 * optional file name and default to the config file, while int access always uses config. Writes
 * use apply, so they return before reaching disk but are visible to reads at once.
 */
package com.quavelix.yinggqbsll.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置，不指定文件名时存在 config 中
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "config";

    private static SharedPreferences prefs(Context context, String fileName) {
        // Looks the file up on every call; the platform caches one instance per file name.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(context, FILE_NAME, key, defValue);
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return prefs(context, fileName).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        putString(context, FILE_NAME, key, value);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context, FILE_NAME).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context, FILE_NAME).edit().putInt(key, value).apply();
    }
}
