package com.quararex.ptsdk.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;

/**
 * The orientation the app presets for the login screens, and the one an activity shows now, as
 * ActivityInfo.SCREEN_ORIENTATION_* values.
 */
public class ScreenOrientationUtil {
    private static int presetOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public static void presetScreenOrientation(int orientation) {
        presetOrientation = orientation;
    }

    public static int getPresetScreenOrientation() {
        return presetOrientation;
    }

    /**
     * LANDSCAPE, REVERSE_LANDSCAPE, PORTRAIT or REVERSE_PORTRAIT, from the configuration and the
     * display's rotation.
     */
    @SuppressWarnings("deprecation")
    public static int getScreenOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90)
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        return (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }
}
