/*
 * Stand-in for the Facebook SDK's native share dialog (see com.facebook.Settings). The Facebook
 * app is not here, so the dialog can never be presented and building one fails.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;

/**
 * Unlike the Facebook SDK, where share dialogs can be built and presented when the Facebook app is
 * installed, this stub can never build or present one.
 */
public class FacebookDialog {
    private static final String EXTRA_DID_COMPLETE = "com.facebook.platform.extra.DID_COMPLETE";
    private static final String EXTRA_COMPLETION_GESTURE = "com.facebook.platform.extra.COMPLETION_GESTURE";
    private static final String EXTRA_POST_ID = "com.facebook.platform.extra.POST_ID";

    public enum ShareDialogFeature {
        SHARE_DIALOG
    }

    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }

    public static class PendingCall {
        private PendingCall() {
        }
    }

    public static class ShareDialogBuilder {
        public ShareDialogBuilder(Activity activity) {
        }

        public ShareDialogBuilder setLink(String link) {
            return this;
        }

        public FacebookDialog build() {
            throw new FacebookException("Unable to create Intent; the Facebook app is not installed.");
        }
    }

    private FacebookDialog() {
    }

    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        // Always false in this stub, whereas the SDK checks whether the installed Facebook app
        // supports the requested features.
        return false;
    }

    public PendingCall present() {
        throw new FacebookException("The Facebook app is not installed.");
    }

    public static boolean getNativeDialogDidComplete(Bundle result) {
        return result.getBoolean(EXTRA_DID_COMPLETE, false);
    }

    public static String getNativeDialogCompletionGesture(Bundle result) {
        return result.getString(EXTRA_COMPLETION_GESTURE);
    }

    public static String getNativeDialogPostId(Bundle result) {
        return result.getString(EXTRA_POST_ID);
    }
}
