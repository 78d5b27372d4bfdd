/*
 * Stand-in for the Sina Weibo SDK's open-API base class, which LogoutAPI extends in this package;
 * the SDK is not served as a library. It answers as a Weibo service with no account signed in:
 * every request fails with an exception to its listener.
 */
package com.quararex.ptsdk.thirdlogin;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public abstract class AbsOpenAPI {
    protected String mAppKey;
    protected Oauth2AccessToken mAccessToken;

    public AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        mAppKey = appKey;
        mAccessToken = accessToken;
    }

    protected void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        listener.onWeiboException(new WeiboException("微博未登录"));
    }
}
