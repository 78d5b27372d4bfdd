/*
 * Stand-in for the GCM client library (com.google.android.gcm); the GCM service it talked to is
 * shut down. There is no server here: a registration request gets no answer, so no id arrives
 * unless a registration intent is handed to the app's GCMIntentService (see GCMBaseIntentService),
 * which stores it where getRegistrationId reads it.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** The stand-in needs no Google services on the device. */
    public static void checkDevice(Context context) {
    }

    /** The manifest's receiver and service are the app's to declare; nothing is checked. */
    public static void checkManifest(Context context) {
    }

    /** Sends nothing: no GCM server answers. */
    public static void register(Context context, String... senderIds) {
    }

    /** Forgets the stored id; no GCM server is told. */
    public static void unregister(Context context) {
        setRegistrationId(context, "");
    }

    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
