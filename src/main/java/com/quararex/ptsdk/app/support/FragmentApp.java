package com.quararex.ptsdk.app.support;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.mcommon.util.L;

/**
 * Platform Fragment whose callbacks log. onCreate and onResume also call super, and onCreateView
 * returns null, so it shows no view.
 */
public class FragmentApp extends Fragment {
	final private String TAG="FragmentActivityV4";
	public FragmentApp() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.d(TAG, "onCreate");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		L.d(TAG, "onCreateView");
		return null;
	}
    @Override
    public void onResume() {
    	super.onResume();
    	L.d(TAG, "onResume");
    }
}
