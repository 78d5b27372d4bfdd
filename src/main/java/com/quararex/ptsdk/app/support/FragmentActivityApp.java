/*
 * Platform Activity that calls super and then forwards onCreate, onResume, onActivityResult,
 * onNewIntent and finish to a com.quararex.ptsdk.app.FragmentActivity. Only the package-private
 * constructor sets that delegate. An activity the system creates through the public no-arg
 * constructor keeps _fa null, so its callbacks just run super and log.
 */
package com.quararex.ptsdk.app.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.app.FragmentActivity;

public class FragmentActivityApp extends Activity {
	final private String TAG="FragmentActivityApp";
	 /**
	  * Package-visible, so other classes in this package can attach a delegate after construction.
	  */
	 FragmentActivity _fa=null;
	public FragmentActivityApp() {
		L.d(TAG, "FragmentActivityApp");
	}
	FragmentActivityApp(FragmentActivity fa) {
		L.d(TAG, "FragmentActivityApp fa");
		_fa = fa;
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		L.d(TAG, "onActivityResult");
		if(_fa!=null) _fa.onActivityResult(requestCode, resultCode, data);
	}
    @Override
    public void onResume() {
    	super.onResume();
    	L.d(TAG, "onResume");    	
    	if(_fa!=null) {
    		_fa.onResume();
    	} 
    }
	@Override
	public void finish()
	{
		// super.finish() runs before the delegate's finish, so the delegate sees the activity
		// already finishing.
		super.finish();
    	L.d(TAG, "finish");
	   	if(_fa!=null) {
	   		_fa.finish();
	   	}
	}
    @Override
    public void onNewIntent (Intent intent) {
    	super.onNewIntent(intent);
    	L.d(TAG, "onNewIntent");
    	if(_fa!=null) {
    		_fa.onNewIntent(intent);
    	}
    }	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.d(TAG, "onCreate");
		if(_fa!=null) _fa.onCreate(savedInstanceState);
	}		
}
