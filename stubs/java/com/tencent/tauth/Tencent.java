/*
 * Stand-in for the Tencent QQ sign-in SDK (com.tencent.tauth), which is not served as a library.
 * It answers as a QQ service with no account signed in: login reports an error to its listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Returns -1: no QQ account can sign in, and the listener is told so.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError("QQ 未登录 (appId=" + appId + ")"));
        return -1;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * No sign-in is ever pending, so there is nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
