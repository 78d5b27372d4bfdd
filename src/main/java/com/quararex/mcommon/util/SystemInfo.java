/*
 * Keeps a context and reads the device's ANDROID_ID from the system's secure settings through its
 * content resolver.
 */
package com.quararex.mcommon.util;

import android.content.Context;
import android.provider.Settings;

public class SystemInfo {
    private final Context context;

    public SystemInfo(Context context) {
        this.context = context;
    }

    /**
     * The device's ANDROID_ID, which needs no permission.
     */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
