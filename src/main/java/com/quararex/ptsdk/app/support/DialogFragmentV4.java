/*
 * Support-library counterpart of DialogFragmentApp. It calls super, then forwards onCreate,
 * onCreateView and onResume to the com.quararex.ptsdk.app.DialogFragment set by SetDialogFrame.
 * With no delegate, each callback only logs an error, and onCreateView returns null so no content
 * view is shown. show logs the tag and then defers to super.
 */
package com.quararex.ptsdk.app.support;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.mcommon.util.L;

public class DialogFragmentV4 extends DialogFragment {
	final private String TAG = "DialogFragmentV4";
	private com.quararex.ptsdk.app.DialogFragment _df=null;
	
	public DialogFragmentV4() {
		super();
		L.d(TAG, "DialogFragmentV4()2");
	}

	/**
	 * Set this before the dialog is shown, because each lifecycle callback tests _df for null.
	 */
	public void SetDialogFrame(com.quararex.ptsdk.app.DialogFragment df) {
		_df = df;
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.d(TAG, "onCreate");
		if(_df != null) {
			_df.onCreate(savedInstanceState);
		} else {
			L.e(TAG, "onCreate df is null");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// super's result is ignored; the delegate alone supplies the returned view.
		super.onCreateView(inflater, container, savedInstanceState);
		L.d(TAG, "onCreateView");
		if(_df!=null) {
			return _df.onCreateView(inflater, container, savedInstanceState);
		} else {
			L.e(TAG, "onCreateView df is null");
		}
		return null;
	}
	@Override
	public void onResume() {
		super.onResume();
		L.d(TAG, "onResume");
		if(_df!=null) {
			_df.onResume();
		} else {
			L.e(TAG, "onResume df is null");
		}
	}
	@Override
	public int show(FragmentTransaction ft, String tag) {
		L.d(TAG, "show tag="+tag);
		return super.show(ft, tag);
	}
}
