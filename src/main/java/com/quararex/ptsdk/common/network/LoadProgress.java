package com.quararex.ptsdk.common.network;

import android.app.Activity;

/**
 * Shows the waiting view while a request runs, and the message of a failed one.
 */
public interface LoadProgress {
    void showMessage(String message);

    void showLoadingView(Activity activity);

    void hideLoadingView(Activity activity);
}
