/*
 * Starts WeChat login by registering the manifest app id with an IWXAPI and sending a SendAuth
 * request. login re-runs init on each call, so the previous API object is unregistered and a new
 * one registered against the current activity. onReq and onResp only log. Within this class,
 * WeiXinCallback is called only when sendReq fails, and it reports against the activity saved by
 * the latest login.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.util.Log;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WeiXinLogin implements IThirdLoginFactory
{
	private static final String TAG = "WeiXinLogin";
	private static final int ON_COMPLETE = 0;
	private static final int ON_ERROR = 1;
	private static final int ON_CANCEL = 2;
	private Activity _context;
	private boolean _isInit = false;
	
	//微信
	private String WEIXIN_APP_ID;
    private IWXAPI mApi;
    
	/**
	 * _context is dereferenced, so this must only be called after init has run.
	 */
	public void check() {
    	L.d(TAG, "IThirdLoginFactory _context="+_context.toString()+",this="+this.toString());
    	
	}

	private boolean init(Activity context, GHPSDKApi.Callback cb) 
	{
    	L.d(TAG, "init, context=" + context.toString());
    	_context = context;
		L.d(TAG, "registerApp context=" + context.toString()+", this="+this.toString());
		WEIXIN_APP_ID = ManifestUtil.getMetaData(context, "WEIXIN_APP_ID");
		// Cleared first so a failed registration leaves the class uninitialised.
		_isInit = false;
		// The previous registration is released before a new API object replaces it.
		if (null != mApi) 
		{
			mApi.unregisterApp();
		}	
		mApi = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID);
		boolean result = mApi.registerApp(WEIXIN_APP_ID);
		L.d(TAG, "registerApp id="+WEIXIN_APP_ID);
		
		// A missing WeChat app is only logged; success still depends on registerApp alone.
		if (!mApi.isWXAppInstalled())
		{
			L.d(TAG, "isWXAppInstalled ");
		}
		if (result) {
			_isInit = true;
		} else {
			Log.e(TAG, "init failed");
		}
		return result;
	}
    
	@Override
	public boolean login(Activity context, GHPSDKApi.Callback cb) 
	{
		L.d(TAG, "login, context=" + context.toString());
    	_isInit = false;
    	if (!_isInit) {
    		boolean iRet = init(context, cb);
    		if (!iRet) {
    			return iRet;
    		}
    	}

    	//将Activity 更新成当前登录Activity
    	_context = context;
    	
    	SendAuth.Req req = new SendAuth.Req();
        // WeChat echoes the state value back in its auth response.
        req.scope = "snsapi_userinfo";
        req.state = "ptsdk_login";
        
        // A send failure is logged and reported as a failure (-1), and login returns false.
        if (!mApi.sendReq(req)) {
        	L.d(TAG, "send req error");
        	// Unlike the Weibo failures, the data map here is null.
        	WeiXinCallback(-1, "send req error", null);
        	return false;
        }
    	L.d(TAG, "sendReq success 01");
    	return true;
	}
		
	@Override
	public boolean logout(Activity activity, GHPSDKApi.Callback cb) 
	{
		L.d(TAG, "logout");
		// Returns true only before a successful init; after a successful login it returns false
		// and does nothing.
		return !_isInit;
	}

	public void onReq(BaseReq req)
	{
		L.d(TAG, "## type=" + Integer.toString(req.getType())+ ", req="+req.toString());
		
    	switch (req.getType())
    	{
	    	case 3: // COMMAND_GETMESSAGE_FROM_WX
	    		L.d(TAG, "COMMAND_GETMESSAGE_FROM_WX");
	    		break;
	    	case 4: // COMMAND_SHOWMESSAGE_FROM_WX
	    		L.d(TAG, "COMMAND_SHOWMESSAGE_FROM_WX");
	    		break;
	    	default:
	    		break;
    	}		
	}

	public void onResp(BaseResp resp)
	{
		L.d(TAG, "### errCode=" + Integer.toString(resp.errCode) + ", errmsg=" + resp.errStr+", resp="+resp.toString());
		
		// With only a default branch, no errCode changes behaviour here.
		switch (resp.errCode) {
			default:
				break;
        	}
	}

	public void WeiXinCallback(int code, String message, Map<String, String> dataMap)
	{
		L.d(TAG, "WeiXinCallback code="+ Integer.toString(code)
				+",msg="+message);
		// 300 identifies WeiXin as the login type
		ThirdLoginManager.SdkLoginCallback(_context, ThirdLoginManager.WEIXIN_LOGIN, code, message, dataMap);
	}


}
