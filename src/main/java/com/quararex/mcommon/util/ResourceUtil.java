/*
 * Loads the app's cache policies by finding the raw resource "policies" by name and parsing its
 * JSON into Policies with Gson.
 */
package com.quararex.mcommon.util;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.mcommon.network.Policies;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceUtil {

    /**
     * Cache policies from the JSON raw resource "policies"; null when the app has none.
     */
    public static Policies getPoliciesFromRaw(Context context) throws IOException {
        int id = ResourceHelper.getId(context, "R.raw.policies");
        // Zero means there is no such resource, or the context was null.
        if (id == 0) {
            return null;
        }
        InputStream in = context.getResources().openRawResource(id);
        try {
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Policies.class);
        } finally {
            in.close();
        }
    }
}
