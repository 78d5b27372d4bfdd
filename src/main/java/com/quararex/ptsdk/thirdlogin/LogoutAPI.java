/*
 * Revokes a Weibo OAuth2 authorization by sending a POST to the revokeoauth2 endpoint through
 * AbsOpenAPI's requestAsync. The outcome reaches the caller's RequestListener.
 */
package com.quararex.ptsdk.thirdlogin;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class LogoutAPI extends AbsOpenAPI {
    private static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";

    public LogoutAPI(Context context, String appKey,
                     Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void logout(RequestListener listener) {
        // The parameters are built from mAppKey alone, and no other fields are added before the
        // request.
        WeiboParameters params = new WeiboParameters(mAppKey);

        requestAsync(REVOKE_OAUTH_URL, params, "POST", listener);
    }

}
