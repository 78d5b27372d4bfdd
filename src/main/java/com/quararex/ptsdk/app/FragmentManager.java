/*
 * Wrapper for a fragment manager that turns each forwarded result into another wrapper:
 * beginTransaction gives a FragmentTransaction and findFragmentByTag gives a Fragment.
 */
package com.quararex.ptsdk.app;

import com.quararex.mcommon.util.L;

public class FragmentManager extends AppObjectBase {
	final private String TAG = "PtstdFragmentManager";
	public FragmentManager() {
		// Loads FragmentManager from the package that the ClassHelper code selects, and needs a
		// no-argument constructor.
		super("FragmentManager");
		L.d(TAG,"FragmentManager");
	}
	public FragmentManager(Object object) {
		// null is accepted and only logged, so every later forwarded call returns null.
		if(object == null){
			L.d(TAG,"FragmentManager object is null");
		}
		_object = object;
		L.d(TAG,"FragmentManager o");
	}
	public FragmentTransaction beginTransaction(){
		L.d(TAG,"beginTransaction");
		FragmentTransaction fr = new FragmentTransaction(ClassHelper.InvokeMethod(_object, "beginTransaction",new Class[]{}, null));
		return fr;
	}	
	public Boolean popBackStackImmediate(){
		L.d(TAG,"popBackStackImmediate");
		// Returns null when reflection fails, so unboxing the result directly would throw.
		return (Boolean)ClassHelper.InvokeMethod(_object, "popBackStackImmediate",new Class[]{}, null);		
	}
	public Fragment findFragmentByTag(String tag){
		// _object must be non-null here, because the log reads its class before any reflection.
		L.d(TAG,"findFragmentByTag tag="+tag+", _object="+_object.getClass().getName());
		Fragment result = null;
		Object object = ClassHelper.InvokeMethod(_object, "findFragmentByTag",new Class[]{String.class}, tag);
		if(object == null){
			L.e(TAG,"object is null.tag="+tag);
		}else{
			L.d(TAG,"findFragmentByTag 1.1");
			L.d(TAG, "findFragmentByTag 2 object="+object.toString());
			L.d(TAG,"findFragmentByTag 3 object="+object.getClass().getName());
			// Wrapped as a plain Fragment, even when the found object is a dialog fragment.
			result = new Fragment(object);
		}
		return result;
	}
}
