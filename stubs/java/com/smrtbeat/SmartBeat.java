/*
 * Stand-in for the SmartBeat crash-reporting SDK (com.smrtbeat), which is not served as a
 * library. It reports nothing: every call does nothing.
 */
package com.smrtbeat;

import android.app.Activity;
import android.app.Application;

public class SmartBeat {
    public static void initAndStartSession(Application app, String apiKey) {
    }

    public static void enable() {
    }

    public static void disable() {
    }

    public static void setUserId(String userId) {
    }

    public static void notifyOnResume(Activity activity) {
    }

    public static void notifyOnPause(Activity activity) {
    }
}
