/*
 * A frameless loading dialog that only inflates its layout. The theme and layout are both resolved
 * by string name through ResourceHelper. It registers no listeners and reads no arguments, so
 * showing and dismissing it are left to the caller.
 */
package com.quararex.ptsdk.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.app.DialogFragment;

public class LoadingFragment extends DialogFragment {

	ProgressDialog _dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME,
				ResourceHelper.getId(getActivity(), "R.style.PTSDKDialogTheme"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_fragment_loading"), container, false);
		return v;
	}

}
