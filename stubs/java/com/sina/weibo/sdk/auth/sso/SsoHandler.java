/*
 * Stand-in for the Sina Weibo SDK's single sign-on handler (com.sina.weibo.sdk.auth.sso), which is
 * not served as a library. It answers as a Weibo service with no account signed in.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * No Weibo account can sign in: the listener gets an exception.
     */
    public void authorizeClientSso(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("微博未登录"));
    }

    /**
     * No sign-in is ever pending, so there is nothing to hand on.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
