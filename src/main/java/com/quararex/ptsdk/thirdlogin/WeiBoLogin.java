/*
 * Drives Sina Weibo SSO login and logout and reports each login outcome through
 * ThirdLoginManager.SdkLoginCallback. login reads the app key, redirect URL and scope from
 * manifest metadata, builds an AuthInfo and SsoHandler, and starts client SSO with an
 * AuthListener. The hosting activity must pass its activity result to authorizeCallBack, which
 * hands it to the SsoHandler so the listener fires. The token parsed on success is kept in
 * mAccessToken for logout, which calls LogoutAPI and clears the init flag.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 新浪微博
 * **/


public class WeiBoLogin implements IThirdLoginFactory
{
	private static final String TAG = "WeiBoLogin";
	private boolean _isInit = false;
	
	private AuthInfo mAuthInfo;
	
	private Activity mContext;
	private SsoHandler mSsoHandler;
	private Oauth2AccessToken mAccessToken;
	private String SINA_APP_KEY;
	private String SINA_REDIRECT_URL;
	private String SINA_SCOPE;
	
	/**
	 * Only logs the logout response or error, so no login-manager callback is sent on logout.
	 */
	private LogOutRequestListener mLogoutRequestListener = new LogOutRequestListener();
	
	class AuthListener implements WeiboAuthListener {

		/**
		 * cb is ignored; the activity is stored in the outer mContext, so LoginCallback reports
		 * against the activity of the latest login.
		 */
		public AuthListener(Activity context, GHPSDKApi.Callback cb) {
			Log.d(TAG, "AuthListener");
			mContext = context;
		}

		public void onComplete(Bundle values) {
			Log.d(TAG, "onComplete, value="+values.toString());
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// A valid session reports code 0 with the token in the map; otherwise the Weibo code
			// is only logged and -1 is sent with an empty map.
			if (mAccessToken.isSessionValid()) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", mAccessToken.getToken());
				LoginCallback(0, "ok", params);
			} else {
				String code = values.getString("code");
				Map<String, String> params = new HashMap<String, String>();
				Log.d(TAG, "errcode=" + code);
				LoginCallback(-1, "failure", params);
			}
		}

		public void onCancel() {
			Log.d(TAG, "onCancel");
			// Cancel sends one callback for type 302, errcode 1 with an empty map, as QQ does.
			Map<String, String> params = new HashMap<String, String>();
			LoginCallback(1, "weibo login cancel", params);
		}

		public void onWeiboException(WeiboException e) {
			Log.d(TAG, "onWeiboException");
			Map<String, String> params = new HashMap<String, String>();
			LoginCallback(-1, "weibo login failure", params);
		}
	}
	
	private void LoginCallback(int errcode, String message, Map<String, String> dataMap)
	{
		// The code is printed in binary, so 0 shows as "0", 1 as "1" and -1 as thirty-two 1s.
		Log.d(TAG, "LoginCallback code" 
				+ Integer.toBinaryString(errcode) + ", message="+message);
		// 302 identifies Sina Weibo as the login type
		ThirdLoginManager.SdkLoginCallback(mContext, ThirdLoginManager.WEIBO_LOGIN, errcode, message, dataMap);
		
	}
	
	private boolean init(Activity context, GHPSDKApi.Callback cb) 
	{
		Log.d(TAG, "init");
		SINA_SCOPE = ManifestUtil.getMetaData(context, "SINA_SCOPE");
		SINA_REDIRECT_URL = ManifestUtil.getMetaData(context, "SINA_REDIRECT_URL");
		SINA_APP_KEY = ManifestUtil.getMetaData(context, "SINA_APP_KEY");
		
		mAuthInfo = new AuthInfo(context, SINA_APP_KEY, SINA_REDIRECT_URL, SINA_SCOPE);
		mSsoHandler = new SsoHandler(context, mAuthInfo);
		_isInit = true;
		return true;
	}
	
	@Override
	public boolean login(Activity context, GHPSDKApi.Callback cb) 
	{
		Log.d(TAG, "login");
		boolean result = false;
		
		// Clearing the flag makes init run on every login, rebuilding AuthInfo and SsoHandler from
		// the current activity.
		_isInit = false;
		if (!_isInit) {
			try {
				result = init(context, cb);
			} catch (Exception e) {
				Log.d(TAG, "login 2 ex="+e.toString());
			}
			// If init threw, result stays false and login returns without sending any callback.
			if (!result) {
				return result;
			}
		}
		
		try
		{
			if (mSsoHandler != null)
			{
				// An SSO failure is logged and reported as a failure (-1); login still returns
				// init's result.
				mSsoHandler.authorizeClientSso(new AuthListener(context, cb)); 
			}
		} catch (Exception e) {
			Log.d(TAG, "login 3 ex="+e.toString());
			ThirdLoginManager.SdkLoginCallback(context, ThirdLoginManager.WEIBO_LOGIN, -1, "weibo login failure", new HashMap<String, String>());
		}
		
		return result;
	}

	@Override
	public boolean logout(Activity activity, GHPSDKApi.Callback cb) 
	{
		L.d(TAG, "logout");
		
		// Nothing is sent when no login ran since the last logout or no token was parsed; true is
		// returned either way.
		if (!_isInit || mAccessToken == null) {
			L.d(TAG, "logout init is false or token is null.");
			return true;
		}
		
		// The app key is re-read from the activity passed here, not the one used at login.
		SINA_APP_KEY = ManifestUtil.getMetaData(activity, "SINA_APP_KEY");
		L.d(TAG, "logout accesstoken="+mAccessToken.toString());
		
		LogoutAPI logout_api = new LogoutAPI(activity, SINA_APP_KEY, mAccessToken);
		logout_api.logout(mLogoutRequestListener);
		// After logout, authorizeCallBack ignores activity results until the next login.
		_isInit = false;
		
		return true;
	}
	
	/**
	 * Returns false before any login or after logout; otherwise true, even when mSsoHandler is
	 * null.
	 */
	public boolean authorizeCallBack(int requestCode, int resultCode, Intent data)
	{
		Log.d(TAG, "authorizeCallBack");
		boolean result = false;
		if (!_isInit) {
			return result;
		}
		
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data); 
		}
		result = true;
		return result;
	}
	
	private class LogOutRequestListener implements RequestListener 
	{
		@Override
		public void onComplete(String response) 
		{
			L.d(TAG, response);
		}

		@Override
		public void onWeiboException(WeiboException e) 
		{
			L.d(TAG, "wei bo logout failed.");
		}
	}

}
