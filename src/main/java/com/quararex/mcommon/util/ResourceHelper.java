package com.quararex.mcommon.util;

import android.content.Context;

/**
 * Finds an id of the app's resources by its name, written as in code: "R.layout.name",
 * "R.id.name", "R.string.name" ... Returns 0 when there is no such resource.
 */
public class ResourceHelper {

    public static int getId(Context context, String name) {
        String[] parts = name.split("\\.");
        if (context == null || parts.length != 3) {
            return 0;
        }
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
