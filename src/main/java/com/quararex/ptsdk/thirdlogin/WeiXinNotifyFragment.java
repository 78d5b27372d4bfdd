/*
 * Shows a frameless dialog fragment over a FragmentActivity whose cancel image finishes that
 * activity. showLoadingView needs a FragmentActivity, since it casts to one to get the support
 * fragment manager. It creates a new fragment on each call and commits it with show, and
 * hideLoadingView dismisses whichever instance is currently held. onDestroy clears the static
 * references only when the destroyed instance is the current one.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ResourceHelper;

/**
 * The shown dialog and its parent activity are held in static fields until the dialog is destroyed.
 */
public class WeiXinNotifyFragment extends DialogFragment implements View.OnClickListener 
{
	private static final String TAG = "WeiXinNotifyFragment";
	private static Activity _parent;
	private static FragmentManager fm;
	private static FragmentTransaction ft;
	private static WeiXinNotifyFragment loadingFragment;
	private ImageView _cancel_btn;
	
	
	
	public static void showLoadingView(Activity activity)
	{	
		L.d(TAG, "showLoadingView");
		_parent = activity;
		fm = ((FragmentActivity) activity).getSupportFragmentManager();
		ft = fm.beginTransaction();
		// Nulling first means each call creates a new fragment; an earlier one still showing is no
		// longer reachable by hideLoadingView.
		loadingFragment = null;
		if (loadingFragment == null)
		{
			loadingFragment = new WeiXinNotifyFragment();
		}
		loadingFragment.show(ft, "loading_fragment");
		
		// show commits the transaction, so the manager and transaction are no longer needed.
		ft = null;
		fm = null;
	}

	public static void hideLoadingView(Activity activity)
	{
		L.d(TAG, "hideLoadingView");
		// Does nothing when no fragment is held; the activity argument is not used.
		if (loadingFragment != null)
		{
			loadingFragment.dismiss();
		}
	}
	
	public WeiXinNotifyFragment()
	{
		L.d(TAG, "WeiXinNotifyFragment ## 01");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The identity check stops an older instance's destruction from clearing references to a
		// newer one.
		if (loadingFragment == this)
		{
			loadingFragment = null;
			_parent = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		L.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// The theme id is resolved by resource name through ResourceHelper.
		setStyle(STYLE_NO_FRAME, ResourceHelper.getId(getActivity(), "R.style.PTSDKDialogTheme"));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		L.d(TAG, "onCreateView 02");
		View v = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_activity_weixinnotify"), container, false);
		// The cancel control is looked up under the id named submitTextView; if it is not found,
		// no listener is attached and tapping cannot finish the parent.
		_cancel_btn = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(),"R.id.submitTextView"));
		if (_cancel_btn != null) 
		{
			_cancel_btn.setOnClickListener(this);
		}
		
		return v;
	}

	@Override
	public void onClick(View v)
	{
		L.d(TAG, "onClick");
		// The parent is finished only for the cancel view and only while the static reference is
		// still set.
		if(v.equals(_cancel_btn) && _parent!=null)
		{
			L.d(TAG, " _parent finish");
			_parent.finish();
		}
	}
	
}
