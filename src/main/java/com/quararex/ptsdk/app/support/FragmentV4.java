package com.quararex.ptsdk.app.support;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.mcommon.util.L;

/**
 * Support Fragment whose callbacks log. onCreate and onResume call super; onCreateView returns
 * null, so it shows no view.
 */
public class FragmentV4 extends Fragment {
	final private String TAG="FragmentV4";
	public FragmentV4() {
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
