/*
 * Static helpers for the reflective wrappers. The SetAndroidSdkVersion overloads fix the shared
 * version code, GetAndroidVersion reads it, and InvokeMethod and InvokeSuperMethod call methods on
 * wrapped objects by name. The Class overload walks superclasses and hands each name to the String
 * overload, which does the matching. Both invoke helpers catch every exception and return null, so
 * a caller cannot tell a failed call from a method that returned null.
 */
package com.quararex.ptsdk.app;

import com.quararex.mcommon.util.L;

import java.lang.reflect.Method;

/**
 * Holds one process-wide version code. 0 means android.app, 1 support v4, 2 support v7 and 3 support
 * v13. Every wrapper reads it at construction and per call.
 */
public class ClassHelper {
	final private static String TAG = "ClassHelper";
	private static int _androidVersion = 0;
	/**
	 * 
	 * @param version
	 *            android 版本号：0~3
	 */
	public static void SetAndroidSdkVersion(int version) {
		// Stored as given, with no range check. A value outside 0 to 3 makes AppObjectBase load no
		// class.
		_androidVersion = version;
	}

	/**
	 * 确认android sdk版本
	 * 
	 * @param pkg
	 *            :类名
	 * @return
	 */
	public static boolean SetAndroidSdkVersion(String pkg) {
		boolean result = true;
		// Substring tests run in this order, and support-library names never match the first test
		// because support.vN sits between android and app. An unknown name resets the code to 0
		// and returns false, which keeps the superclass walk going.
		if (pkg.contains("android.app."))
			_androidVersion = 0;
		else if (pkg.contains("android.support.v4.app."))
			_androidVersion = 1;
		else if (pkg.contains("android.support.v7.app."))
			_androidVersion = 2;
		else if (pkg.contains("android.support.v13.app."))
			_androidVersion = 3;
		else {
			L.e(TAG, "SetAndroidVersion pkg=" + pkg);
			_androidVersion = 0;
			result = false;
		}
		L.d(TAG, "SetAndroidVersion version=" + java.lang.Integer.toString(_androidVersion));
		return result;
	}
	/**
	 * 检查调用类，找到合适的android版本
	 * 
	 * @param cls
	 */
	public static void SetAndroidSdkVersion(Class cls) {
		L.d(TAG, "SetAndroidVersion class");
		if (cls != null) {
			Class tmp = cls;
			// The walk starts at the superclass, not at cls itself, and stops at the first
			// recognized name. Example: an activity extending
			// android.support.v4.app.FragmentActivity gives code 1 on the first step. If only
			// java.lang.Object is reached, the last reset leaves 0.
			do {
				tmp = tmp.getSuperclass();
			} while (tmp != null && !SetAndroidSdkVersion(tmp.getName()));
			L.d(TAG,"SetAndroidVersion version="+java.lang.Integer.toString(_androidVersion));
		}
	}
	/**
	 * 获取api version
	 * 
	 * @return
	 */
	public static int GetAndroidVersion() {
		return _androidVersion;
	}
	/**
	 * 执行被调对象的指定函数
	 * @param obj:被调对象
	 * @param methodName：函数名
	 * @param cls：参数类型
	 * @param args：参数实例
	 * @return
	 */
	public static Object InvokeMethod(Object obj, String methodName,
			Class[] cls, Object... args) {

		Object result = null;
		try {
			L.d(TAG, "InvokeMethod, obj=" + obj.toString() + ", methodName="
					+ methodName);
			Class clazz;
			clazz = obj.getClass();
			// getMethod finds only public methods, inherited ones included, that have exactly
			// these parameter types. Method.invoke accepts a null args array for a zero-parameter
			// method, which is how callers pass null.
			Method method = clazz.getMethod(methodName, cls);
			if (method == null) {
				L.e(TAG, "InvokeMethod method is null.");
				return result;
			}
			L.d(TAG,
					"InvokeMethod method name=" + method.toString()
							+ ", obj=" + obj.toString() + ",methodName = "
							+ methodName);
			result = method.invoke(obj, args);
		} catch (Exception ex) {
			// A null obj fails at obj.toString() in the first log line and also ends here,
			// returning null.
			ex.printStackTrace();
			L.d(TAG, "InvokeMethod InvokeMethod, ex=" + ex.toString());
		}
		return result;
	}
	/**
	 * 执行被调对象父类的指定函数
	 * @param obj:被调对象
	 * @param methodName：函数名
	 * @param cls：参数类型
	 * @param args：参数实例
	 * @return
	 */
	public static Object InvokeSuperMethod(Object obj,String methodName,Class[] cls, Object... args){
		Object result = null;
		try{
			L.d(TAG, "InvokeSuperMethod methodName="+methodName);
			// Method.invoke dispatches virtually, so an override in obj's own class still runs.
			// The superclass lookup only requires that the superclass declare or inherit a public
			// method with this signature.
			Class clazz =obj.getClass().getSuperclass();
			Method method = clazz.getMethod(methodName, cls );
			if(method != null){
				L.d(TAG, "InvokeSuperMethod method name="+method.toString()+", obj="+obj.toString()+",methodName = "+methodName);
				result =method.invoke(obj,args);
			}
		}catch(Exception ex){
			ex.printStackTrace();
			L.d(TAG,"InvokeSuperMethod, ex="+ex.toString());
		}
		return result;
	}
}
