/*
 * Wrapper for an activity object: FragmentActivityApp when the ClassHelper code is 0, and
 * FragmentActivityV4 otherwise. It reaches the fragment manager by reflection. It forwards
 * lifecycle calls such as onCreate, onResume and finish through InvokeSuperMethod, looking each
 * one up on the superclass of the wrapped object's class. Reflection failures are logged and give
 * null or no effect.
 */
package com.quararex.ptsdk.app;

import android.content.Intent;
import android.os.Bundle;

import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.app.support.FragmentActivityApp;
import com.quararex.ptsdk.app.support.FragmentActivityV4;

import java.lang.reflect.Constructor;

public class FragmentActivity extends AppObjectBase {
	private static final String PKG_NAME = "com.quararex.ptsdk.app.support.";
	private static final String TAG = "PtstdFragmentActivity";
	public FragmentActivity(Object obj) {
		L.d(TAG,"FragmentActivity");
		// Sets _object directly, which the no-argument form does not do.
		_object = obj;
	}
	public FragmentActivity() {
		L.d(TAG,"FragmentActivity");
		String className = "FragmentActivityV4";
		if(ClassHelper.GetAndroidVersion()==0)
			className = "FragmentActivityApp";
		CreateByName(className);
	}
	public static Class GetObjectClass(){
		L.d(TAG,"GetObjectClass");
		// Makes the same choice as the no-argument constructor, so both agree for a given code.
		return (ClassHelper.GetAndroidVersion()==0)?FragmentActivityApp.class:FragmentActivityV4.class;
	}
	private void CreateByName(String className){
		String fullPkgName = PKG_NAME+className;
		L.d(TAG,"CreateByName className="+className);
		try{
			Class c = Class.forName(fullPkgName);
			if(c != null){
				// The support class needs a public constructor taking FragmentActivity, and it
				// receives this wrapper. The new instance is not assigned to _object here.
				Class [] paramTypes={FragmentActivity.class};
				Object [] params={this};
				Constructor con=c.getConstructor(paramTypes);
				con.newInstance(params);
			}
		}catch(Exception ex){
			L.d(TAG,"ex="+ex.toString());
		}
	}
	public FragmentManager getSupportFragmentManager() {
		L.d(TAG,"getSupportFragmentManager");
		FragmentManager result = null;
		// Code 0 uses the platform getFragmentManager. Other codes try getSupportFragmentManager
		// first and fall back to getFragmentManager when it gives null, which also happens after a
		// reflection failure. The returned wrapper is never null, though the object it wraps may
		// be.
		if(ClassHelper.GetAndroidVersion()==0){
			result = new FragmentManager(ClassHelper.InvokeMethod(_object, "getFragmentManager",new Class[]{}, null));
		}else{
			Object manager = ClassHelper.InvokeMethod(_object, "getSupportFragmentManager",new Class[]{}, null);
			if(manager == null){
				L.d(TAG, "tag");
				manager = ClassHelper.InvokeMethod(_object, "getFragmentManager",new Class[]{}, null);
			}
			result = new FragmentManager(manager);
		}
		return result;
	}
	public void setIntent(Intent intent){
		L.d(TAG,"setIntent");
		ClassHelper.InvokeMethod(_object, "setIntent", new Class [] {Intent.class}, intent);
	}
	public Intent getIntent(){
		L.d(TAG,"getIntent");
		return (Intent)ClassHelper.InvokeMethod(_object, "getIntent", new Class [] {}, null);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		L.d(TAG,"onActivityResult");
		// Looked up with exact parameter types; when _object is null the call is only logged and
		// does nothing.
		ClassHelper.InvokeSuperMethod(_object, "onActivityResult", new Class [] {int.class,int.class,Intent.class},requestCode, resultCode, data);
	}
	
	public void onResume() {
		L.d(TAG,"onResume");
		ClassHelper.InvokeSuperMethod(_object, "onResume", new Class [] {}, null);
	}
	
	public void finish(){
		L.d(TAG,"finish");
		ClassHelper.InvokeSuperMethod(_object, "finish", new Class [] {}, null);
	}
	public void onNewIntent(Intent intent) {
		L.d(TAG,"onNewIntent");
		ClassHelper.InvokeSuperMethod(_object, "onNewIntent", new Class [] {Intent.class}, intent);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		L.d(TAG,"onCreate");
		ClassHelper.InvokeSuperMethod(_object, "onCreate", new Class [] {Bundle.class}, savedInstanceState);
	}
}
