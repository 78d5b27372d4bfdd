/*
 * Static entry point that games call to initialize the SDK, log in or out, fetch and use tickets,
 * and run third-party logins. Most calls log, then post a Runnable through
 * ThreadUtil.runOnUiThread. That Runnable passes the work to ServiceApi and LoginManager, which
 * hold the shared state: the app id, the area id, the close flag and whether a login is in
 * progress. The exceptions run on the caller's thread: the class-family detection inside
 * initialize, the close flag, the log level and IsThirdLoginEnable. Only initialize sets the app
 * id and the class-family code that the com.quararex.ptsdk.app wrappers read.
 */
package com.quararex.ptsdk.api;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ThreadUtil;
import com.quararex.ptsdk.app.ClassHelper;
import com.quararex.ptsdk.constants.ErrorCode;
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.thirdlogin.ThirdLoginManager;
import com.quararex.ptsdk.ui.LoginManager;
import com.quararex.ptsdk.utils.ScreenOrientationUtil;

import java.util.Map;

public class GHPSDKApi {

	private static final String TAG = GHPSDKApi.class.getSimpleName();

	/**
	 * Single result channel for every asynchronous call. statusCode is ErrorCode.ERROR_NO_ERROR
	 * after a successful initialize and -1 when a login is refused as busy, and data is null in
	 * both of those cases.
	 */
	public static interface Callback {
		public void callback(int statusCode, String message, Map<String, String> data);
	}

	/**
	 * 对外接口：sdk初始化,配置加载,派发
	 *
	 * @param context
	 * @param appId
	 * @param callback
	 */
	public static void initialize(final Activity context, final String appId, final boolean isCloseEnable, final int screen_orientation, final Callback callback) {
		// The close flag is set on the caller's thread, before the orientation overload posts its
		// work, so it is already in place when the UI-thread step runs.
		LoginManager.setCloseEnable(isCloseEnable);
		initialize(context,appId,screen_orientation,callback);
	}

	public static void initialize(final Activity context, final String appId, final Callback callback) {
		// Passes SCREEN_ORIENTATION_UNSPECIFIED and leaves the close flag as it is.
		initialize(context,appId,ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,callback);
	}

	/**
	 * 对外接口：sdk初始化,配置加载,派发
	 *
	 * @param context
	 * @param appId
	 * @param callback
	 */
	public static void initialize(final Activity context, final String appId,final int screen_orientation,
                                  final Callback callback) {
		L.d(TAG, String.format("initialize(appId=%s)", appId));
		// This runs synchronously, before anything is posted. It fixes the version code that every
		// wrapper in com.quararex.ptsdk.app reads to choose between android.app and support classes.
		// The code is found from the superclasses of the Activity's class.
		ClassHelper.SetAndroidSdkVersion(context.getClass());
		// The remaining steps run on the UI thread, and the success callback fires only after the
		// app id and orientation are stored. No check of appId decides the status.
		ThreadUtil.runOnUiThread(context, new Runnable() {
			@Override
			public void run() {
				ServiceApi.setAppId(appId);
				// 屏幕方向
				ScreenOrientationUtil.presetScreenOrientation(screen_orientation);
				// 回调初始化结果检查
				callback.callback(ErrorCode.ERROR_NO_ERROR, ErrorCode.getErrorMsg(ErrorCode.ERROR_NO_ERROR), null);
			}
		});

	}

	/**
	 * 对外借口，销毁登录需要的常量
	 *
	 */
	public static void destory(final Activity context) {
		// The message is logged when the teardown is posted, not after it has run.
		L.d(TAG, "GHPSDKApi.destory() -> end");
		ThreadUtil.runOnUiThread(context, new Runnable() {
			@Override
			public void run() {
				// ServiceApi is cleared before LoginManager, and both are cleared inside one
				// UI-thread step.
				ServiceApi.destroy();
				LoginManager.destroy();
			}
		});
	}

	/**
	 * 对外接口：go游登录
	 *
	 * @param context
	 * @param callback
	 */
	public static void login(final Activity context, final String areaId, final Callback callback) {
		L.d(TAG, String.format("login(areaId=%s)", areaId));
		ThreadUtil.runOnUiThread(context, new Runnable() {
			@Override
			public void run() {
				// The busy check runs on the UI thread in the same step that would start the
				// login, so posted requests are checked in order. A request is refused with -1
				// while LoginManager reports a login in progress.
				boolean isLogining = LoginManager.IsLogining();
				if (isLogining) {
					// A null callback is allowed here, and the refusal is then silent.
					if (null != callback) {
						callback.callback(-1, "the service is busy.", null);
					}
				} else {
					// The area is stored in ServiceApi before LoginManager starts, so a refused
					// request leaves the previous area in place.
					ServiceApi.setareaId(areaId);
					LoginManager.login(context, callback);
				}
			}
		});
	}

	/**
	 * 对外接口：go游登出
	 *
	 * @param context
	 * @param callback
	 */
	public static void logout(final Activity context, final Callback callback) {
		L.d(TAG, "logout");
		ThreadUtil.runOnUiThread(context, new Runnable() {
			@Override
			public void run() {
				LoginManager.logout(context, callback);
			}
		});
	}

	/**
	 * 对外接口：获取Ticket
	 *
	 * @param context
	 * @param callback
	 */
	public static void getTicket(final Activity context,final String areaId, final Callback callback) {
		L.d(TAG, String.format("getTicket(areaId=%s)", areaId));
		ThreadUtil.runOnUiThread(context, new Runnable() {
			@Override
			public void run() {
				// Unlike login, there is no busy check here, and the area is overwritten even
				// while another login is in progress.
				ServiceApi.setareaId(areaId);
				LoginManager.getTicket(context, callback);
			}
		});
	}

	/**
	 * 对外接口： go游票据登录
	 *
	 * @param context
	 * @param ticket
	 * @param callback
	 */
	public static void ticketLogin(final Activity context, final String ticket,final String areaId,final Callback callback) {
		L.d(TAG, String.format("ticketLogin(areaId=%s)", areaId));
		ThreadUtil.runOnUiThread(context, new Runnable() {
			@Override
			public void run() {
				ServiceApi.setareaId(areaId);
				// areaId goes to ServiceApi and is also passed directly to LoginManager.
				LoginManager.ticketLogin(context, ticket,areaId, callback);
			}
		});
	}

	/**
	 * 设置debug模式
	 *
	 * @param isDebug
	 */
	public static void enableLog(boolean isDebug) {
		// These are the two ends of the android.util.Log priority scale: VERBOSE is the lowest and
		// ASSERT the highest.
		if (isDebug) {
			L.setLevel(Log.VERBOSE);
		} else {
			L.setLevel(Log.ASSERT);
		}
	}

	/**
	 * 第三方登录
	 *
	 * @param context
	 * @param type
	 * @param areaId
	 * @param callback
	 */
	public static void thirdLogin(final Activity context, final int type, final String areaId, final Callback callback) {
		L.d(TAG, "thirdLogin type="+type+",areaId="+areaId);
		ThreadUtil.runOnUiThread(context, new Runnable() {
			@Override
			public void run() {
				// Same busy guard as login, with the same -1 refusal and null-callback rule.
				boolean isLogining = LoginManager.IsLogining();
				if (isLogining) {
					if (null != callback) {
						callback.callback(-1, "the service is busy.", null);
					}
				} else {
					ServiceApi.setareaId(areaId);
					LoginManager.thirdLogin(context,type,callback);
				}
			}
		});
	}

	/**
	 * 第三方账号登录
	 *
	 * @param context
	 * @param type
	 * @param areaId
	 * @param callback
	 */
	public static void LoginByThirdAccount(final Activity context, final int type, final String areaId, final Callback callback) {
		L.d(TAG, "LoginByThirdAccount type="+type+",areaId="+areaId);
		ThreadUtil.runOnUiThread(context, new Runnable() {
			@Override
			public void run() {
				// No busy check here, unlike thirdLogin.
				ServiceApi.setareaId(areaId);
				LoginManager.LoginByThirdAccount(context,type,callback);
			}
		});
	}

	/**
	 * 第三方渠道是否可用
	 *
	 * @param context
	 * @param type
	 * @return
	 */
	public static boolean IsThirdLoginEnable(final Activity context, final int type){
		// Runs on the caller's thread with no UI-thread posting. The SNDAPT_LOGIN type reports
		// true without asking LoginManager, and every other type depends on IsCompanyExist for the
		// given Activity.
		L.d(TAG, "IsThirdLoginEnable type="+type);
		if(type == ThirdLoginManager.SNDAPT_LOGIN)
			return true;
		return LoginManager.IsCompanyExist(context, type);
	}

	/**
	 * 设置是否可关闭
	 * @param enable
	 */
	public static void SetCloseEnable(boolean enable){
		L.d(TAG, "SetCloseEnable enable="+enable);
		// Sets the same flag as the five-argument initialize, changed on the caller's thread.
		LoginManager.setCloseEnable(enable);
	}

}
