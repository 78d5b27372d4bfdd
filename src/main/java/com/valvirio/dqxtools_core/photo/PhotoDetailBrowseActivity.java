/*
 * Shows one album photo full screen, with no title bar and pinch scaling, found by the same
 * "photo" index extra the detail screen sends.
 */
package com.valvirio.dqxtools_core.photo;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.view.PinchScalableUrlImageView;

import main.Data;
import main.GlobalData;

public class PhotoDetailBrowseActivity extends ActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (RebootCheck()) return;

		// スライドメニュー無効
		setSlideMenuEnabled(false);
		setBackEnabled(true);
		// Must come before setContentView, two lines below, or the request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photo_view2);
		
		// Both text views are cleared, so only the image shows.
		TextView tv1 = (TextView)findViewById(R.id.textView1);
		tv1.setText("");
		TextView tv2 = (TextView)findViewById(R.id.textView3);
		tv2.setText("");
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		if (isRebootCheck()) return;
		
		// Runs on every focus change, gained or lost, so the image URL is set again each time;
		// index 0 is used when the extra is missing.
		int photoPos = getIntent().getIntExtra("photo", 0);
		Data.Photo p = GlobalData.inst().getPhoto(photoPos);
		
		PinchScalableUrlImageView iv = (PinchScalableUrlImageView) findViewById(R.id.urlImageView1);
		iv.setScaleModeOn(PinchScalableUrlImageView.FitMode.FIT_XY);
		iv.setUrlImage(p.m_largeurl);
	}
	
	public void onClickImage(View v) {
	}
}
