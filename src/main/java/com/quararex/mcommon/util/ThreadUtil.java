package com.quararex.mcommon.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Always posts to the UI thread, also when called on it, so the runnable runs after the
     * caller returns.
     */
    public static void runOnUiThread(Activity activity, Runnable runnable) {
        handler.post(runnable);
    }
}
