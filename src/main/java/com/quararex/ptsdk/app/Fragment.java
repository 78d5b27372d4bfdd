/*
 * Wrapper for a fragment object. The no-argument form leaves _object null, one form wraps a given
 * instance, and one builds the object by name. getActivity is forwarded by reflection and gives
 * null if that fails.
 */
package com.quararex.ptsdk.app;

import android.app.Activity;

import com.quararex.mcommon.util.L;

public class Fragment extends AppObjectBase {
	final private String TAG = "PtstdFragment";
	private static final String PKG_NAME = "com.quararex.ptsdk.app.support.";

	public Fragment() {
		super();
		L.d(TAG, "Fragment 1");
	}

	public Fragment(Object object) {
		// object must be non-null, because its toString() is logged before it is stored.
		L.d(TAG, "Fragment o"+object.toString());
		_object = object;
	}

	public Fragment(String className) {
		L.d(TAG, "Fragment className="+className);
		// The class is loaded from com.quararex.ptsdk.app.support by its simple name. On any failure
		// _object stays null.
		CreateByName(className);
	}

	private void CreateByName(String className) {
		L.d(TAG,"CreateByName className="+className);
		String s = PKG_NAME+className;
		try {
			Class c = Class.forName(s);
			if (c != null) {
				// Needs a public no-argument constructor; otherwise the exception is only logged.
				_object = c.newInstance();
			}
		} catch (Exception ex) {
			L.d(TAG,"ex="+ex.toString());
		}
	}

	public Activity getActivity() {
		L.d(TAG,"getActivity");
		return (Activity) ClassHelper.InvokeMethod(_object, "getActivity",new Class[]{}, null);
	}
	
}
