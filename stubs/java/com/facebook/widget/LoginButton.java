/*
 * Stand-in for the Facebook SDK's login button (see com.facebook.Settings). Facebook cannot be
 * reached, so starting a login opens no login screen and no session.
 */
package com.facebook.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
    }

    public void setPublishPermissions(String... permissions) {
    }

    public void loginStart(View view) {
    }
}
