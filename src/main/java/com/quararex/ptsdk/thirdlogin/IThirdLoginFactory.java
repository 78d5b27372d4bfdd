package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;

import com.quararex.ptsdk.api.GHPSDKApi;

/**
 * One third-party login. Its result goes to ThirdLoginManager.SdkLoginCallback.
 */
public interface IThirdLoginFactory {
    boolean login(Activity context, GHPSDKApi.Callback callback);

    boolean logout(Activity context, GHPSDKApi.Callback callback);
}
