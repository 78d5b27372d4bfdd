/*
 * Wrapper for a dialog fragment whose backing object comes from com.quararex.ptsdk.app.support:
 * DialogFragmentApp when the ClassHelper code is 0, and DialogFragmentV4 otherwise. The backing
 * object is given this wrapper through SetDialogFrame, and calls such as show, dismiss and
 * setStyle are forwarded to it by reflection. onCreate, onCreateView and onResume only log here.
 * The ClassHelper code must be set before construction and stay the same, because the constructor,
 * CreateByName and show each read it again.
 */
package com.quararex.ptsdk.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.app.support.DialogFragmentApp;
import com.quararex.ptsdk.app.support.DialogFragmentV4;

public class DialogFragment extends Fragment {
	public final static String FRAGMENT_NAME = "DialogFragment";
	private static final String PKG_NAME = "com.quararex.ptsdk.app.support.";
	final private static String TAG = "PtstdDialogFragment";
	/**
	 * Same value as the platform DialogFragment.STYLE_NO_FRAME, for passing to setStyle.
	 */
	public final static int STYLE_NO_FRAME = 2;
	public DialogFragment() {
		super();
		L.d(TAG, "DialogFragment 1");
		String className = "DialogFragmentV4";
		if (ClassHelper.GetAndroidVersion() == 0) {
			className = "DialogFragmentApp";
		}
		// Replaces the null _object left by the no-argument Fragment constructor. If creation
		// fails it stays null, and every forwarded call then returns null.
		_object = DialogFragment.CreateByName(className, this);
	}

	/**
	 * Wraps an existing instance without calling SetDialogFrame.
	 */
	public DialogFragment(Object object) {
		super(object);
	}

	public static Object CreateByName(String className, DialogFragment df) {
		Object result = null;
		String fullPkgName = PKG_NAME + className;
		L.d(TAG, "CreateByName fullPkgName=" + fullPkgName);
		try {
			Class c = Class.forName(fullPkgName);
			if (c != null) {
				result = c.newInstance();
			}
		} catch (Exception ex) {
			L.d(TAG, "ex=" + ex.toString());
		}
		// The cast follows the code read at this point, so className must name a class of that
		// family; a mismatch throws ClassCastException outside the try. The constructor always
		// passes a matching name.
		if (result != null) {
			if (ClassHelper.GetAndroidVersion() == 0) {
				L.d(TAG, "SetDialogFrame");
				DialogFragmentApp dfa = (DialogFragmentApp) result;
				dfa.SetDialogFrame(df);
			} else {
				L.d(TAG, "SetDialogFrame");
				DialogFragmentV4 dfa = (DialogFragmentV4) result;
				dfa.SetDialogFrame(df);
			}
		}
		return result;
	}

	public Activity getActivity() {
		L.d(TAG, "getActivity");
		// Returns null when reflection fails, including when _object is null.
		return (Activity) ClassHelper.InvokeMethod(_object, "getActivity",
				new Class[] {}, null);
	}

	public void setArguments(Bundle arg0) {
		L.d(TAG, "setArguments");
		ClassHelper.InvokeMethod(_object, "setArguments",
				new Class[] { Bundle.class }, arg0);
	}

	public Integer showV4(FragmentTransaction ft, String name) {
		L.d(TAG, "showV4 name=" + name);
		// Always uses the support v4 transaction type. The cast of ft.GetObject() runs before
		// InvokeMethod, so an android.app transaction throws ClassCastException here instead of
		// returning null.
		return (Integer) ClassHelper.InvokeMethod(_object, "show",
				new Class[] { android.support.v4.app.FragmentTransaction.class,
						String.class },
				(android.support.v4.app.FragmentTransaction) ft.GetObject(),
				name);
	}

	/**
	 * Code 0 uses android.app, and every other code uses the support v4 transaction type. The
	 * boxed int returned by show() comes back as Integer, or null if reflection failed.
	 */
	public Integer show(FragmentTransaction ft, String name) {
		L.d(TAG, "show name=" + name + ", version="
				+ ClassHelper.GetAndroidVersion());
		Integer result = null;
		// Codes 2 and 3 reach the last branch and are handled as v4, with an error-level log.
		if (ClassHelper.GetAndroidVersion() == 1) {
			result = (Integer) ClassHelper.InvokeMethod(
					_object,
					"show",
					new Class[] {
							android.support.v4.app.FragmentTransaction.class,
							String.class },
					(android.support.v4.app.FragmentTransaction) ft
							.GetObject(), name);
		} else if (ClassHelper.GetAndroidVersion() == 0) {
			result = (Integer) ClassHelper.InvokeMethod(
					_object,
					"show",
					new Class[] { android.app.FragmentTransaction.class,
							String.class },
					(android.app.FragmentTransaction) ft.GetObject(), name);
		} else {
			L.e(TAG, "show");
			result = (Integer) ClassHelper.InvokeMethod(
					_object,
					"show",
					new Class[] {
							android.support.v4.app.FragmentTransaction.class,
							String.class },
					(android.support.v4.app.FragmentTransaction) ft
							.GetObject(), name);
		}
		return result;
	}

	public void dismiss() {
		L.d(TAG, "dismiss");
		ClassHelper.InvokeMethod(_object, "dismiss", new Class[] {}, null);
	}

	public void startActivity(Intent intent) {
		L.d(TAG, "startActivity");
		ClassHelper.InvokeMethod(_object, "startActivity",
				new Class[] { Intent.class }, intent);
	}

	public void setStyle(int style, int theme) {
		L.d(TAG,
				"setStyle style=" + java.lang.Integer.toString(style)
						+ ", theme=" + theme);
		// Both parameters are primitive int, so the lookup uses int.class, and Method.invoke
		// unboxes the boxed arguments.
		ClassHelper.InvokeMethod(_object, "setStyle", new Class[] { int.class,
				int.class }, style, theme);
	}

	public Resources getResources() {
		L.d(TAG, "getResources");
		return (Resources) ClassHelper.InvokeMethod(_object, "getResources",
				new Class[] {}, null);
	}

	public FragmentManager getFragmentManager() {
		L.d(TAG, "getFragmentManager");
		// The wrapper is built even when the call returns null, since FragmentManager accepts a
		// null object.
		FragmentManager fm = new FragmentManager(
				ClassHelper.InvokeMethod(_object, "getFragmentManager",
						new Class[] {}, null));
		return fm;
	}

	public Bundle getArguments() {
		L.d(TAG, "getArguments");
		return (Bundle) ClassHelper.InvokeMethod(_object, "getArguments",
				new Class[] {}, null);
	}

	public void onCreate(Bundle savedInstanceState) {
		// These base hooks only log, and onCreateView returns null, meaning no view.
		L.i(TAG, "onCreate");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		L.i(TAG, "onCreateView");
		return null;
	}

	public void onResume() {
		L.i(TAG, "onResume");
	}
}
