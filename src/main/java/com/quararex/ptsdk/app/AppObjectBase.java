/*
 * Base of the reflective wrappers. _object holds the real Android or support-library instance, and
 * subclasses forward calls to it through ClassHelper. A constructor either leaves _object null,
 * builds it from a class name, or leaves a subclass to assign it. Any reflection failure is only
 * logged and leaves _object null.
 */
package com.quararex.ptsdk.app;

import com.quararex.mcommon.util.L;

abstract public class AppObjectBase {
	final private String TAG = "PtstdFragment";
	protected Object _object = null;

	public AppObjectBase() {
		L.d(TAG, "AppObjectBase");
	}

	public AppObjectBase (String className) {
		L.d(TAG, "AppObjectBase 1 className="+className);
		try{
			Class c = null;
			// The package prefix follows the ClassHelper code. Example: code 1 with className
			// FragmentManager loads android.support.v4.app.FragmentManager. For a code outside 0
			// to 3, no class is loaded and _object stays null.
			if(ClassHelper.GetAndroidVersion() == 0){
				c = Class.forName("android.app."+className);
			}else if(ClassHelper.GetAndroidVersion() == 1){
				c = Class.forName("android.support.v4.app."+className);
			}else if(ClassHelper.GetAndroidVersion() == 2){
				c = Class.forName("android.support.v7.app."+className);
			}else if(ClassHelper.GetAndroidVersion() == 3){
				c = Class.forName("android.support.v13.app."+className);
			}
			if(c != null){
				// Needs an accessible no-argument constructor; otherwise the exception is caught
				// and _object stays null.
				_object = c.newInstance();
			}
		}catch(Exception ex){
			L.d(TAG,"ex="+ex.toString());
		}
	}

	/**
	 * The flag's value is never read, and className is used as a full class name.
	 */
	public AppObjectBase (String className,boolean isFullName) {
		L.d(TAG, "AppObjectBase className="+className);
		try{
			Class c = Class.forName(className);
			if(c != null){
				_object = c.newInstance();
			}
		}catch(Exception ex){
			L.d(TAG,"ex="+ex.toString());
		}
	}
	public Object GetObject(){
		L.d(TAG, "GetObject");
		return _object;
	}
	public void SetObject(Object obj){
		// obj must be non-null, because its toString() is logged before the assignment.
		L.d(TAG, "SetObject obj="+obj.toString());
		_object = obj;
	}
}
