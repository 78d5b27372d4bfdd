/*
 * Stand-in for the Facebook SDK's web dialogs (see com.facebook.Settings). A feed dialog needs an
 * open session, and none ever opens, so building one fails as the SDK does without one.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private WebDialog(Context context) {
        super(context);
    }

    public static class FeedDialogBuilder {
        private final Context mContext;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            if (session == null || !session.isOpened()) {
                throw new FacebookException("Attempted to use a Session that was not open.");
            }
            mContext = context;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            return this;
        }

        public WebDialog build() {
            return new WebDialog(mContext);
        }
    }
}
