/*
 * Wraps a fragment-transaction object kept in _object and forwards every call to it by reflection
 * through ClassHelper.InvokeMethod. add and remove pick the parameter type from
 * ClassHelper.GetAndroidVersion(): a value of 0 selects android.app.Fragment, and any other value
 * selects the support-library Fragment. Both pass f.GetObject() and wrap whatever the reflected
 * call returns in a new FragmentTransaction, so calls can be chained. commit,
 * commitAllowingStateLoss and addToBackStack drop the reflected result and return nothing.
 */
package com.quararex.ptsdk.app;

import com.quararex.mcommon.util.L;

public class FragmentTransaction extends AppObjectBase {
	private final String TAG="PtstdFragmentTransaction";
	public FragmentTransaction() {
		super("FragmentTransaction");
		L.d(TAG, "FragmentTransaction");
	}
	/**
	 * Wraps an existing underlying object; add and remove use it to wrap the value the reflected
	 * call returns.
	 */
	public FragmentTransaction(Object o) {
		L.d(TAG, "FragmentTransaction o");
		_object = o;
	}	
	public FragmentTransaction add(Fragment f, String tag) {
		L.d(TAG, "add version="+ClassHelper.GetAndroidVersion());
		Object o;
		// The Class array must match the runtime Fragment type, or the reflected lookup of add
		// will not find the method.
		if(ClassHelper.GetAndroidVersion()==0) {
			o = ClassHelper.InvokeMethod(_object, "add", 
				new Class[]{android.app.Fragment.class,String.class}, 
				f.GetObject(),tag);
		} else {
			o = ClassHelper.InvokeMethod(_object, "add", 
				new Class[]{android.support.v4.app.Fragment.class,String.class}, 
				f.GetObject(),tag);
		}
		return new FragmentTransaction(o);
	}
	public FragmentTransaction remove(Fragment f) {
		L.d(TAG, "remove version="+ClassHelper.GetAndroidVersion());
		Object o;
		if(ClassHelper.GetAndroidVersion()==0) {
			o = ClassHelper.InvokeMethod(_object, "remove", 
				new Class[]{android.app.Fragment.class}, 
				f.GetObject());
		} else {
			o = ClassHelper.InvokeMethod(_object, "remove", 
				new Class[]{android.support.v4.app.Fragment.class}, 
				f.GetObject());			
		}
		return new FragmentTransaction(o);
	}
	public void commit() {
		L.d(TAG, "commit");
		ClassHelper.InvokeMethod(_object,"commit", new Class[]{}, 
				null);
	}
	public void commitAllowingStateLoss() {
		L.d(TAG, "commitAllowingStateLoss");
		ClassHelper.InvokeMethod(_object,"commitAllowingStateLoss", new Class[]{}, 
				null);		
	}
	/**
	 * ao is passed as the single argument for the String-typed addToBackStack parameter, and the
	 * result is discarded.
	 */
	public void addToBackStack(Object ao) {
		L.d(TAG, "addToBackStack");
		ClassHelper.InvokeMethod(_object,"addToBackStack", new Class[]{String.class}, 
				ao);		
	}	
}
