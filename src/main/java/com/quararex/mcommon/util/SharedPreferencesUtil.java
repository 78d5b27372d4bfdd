/*
 * Reads and writes string values in one private preferences file that all callers share.
 */
package com.quararex.mcommon.util;

import android.content.Context;

/**
 * String values kept in the SDK's own preferences file.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "com.quararex.ptsdk";

    public static String getSharedPreferencesValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setSharedPreferences(Context context, String key, String value) {
        // apply() writes to disk in the background, while the next read already sees the new
        // value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
