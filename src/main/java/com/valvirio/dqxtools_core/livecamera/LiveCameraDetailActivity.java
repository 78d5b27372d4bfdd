/*
 * Shows the large live camera image full screen, reloads it every m_reload seconds, and shows a
 * per-second countdown to the next reload plus an optional HH:mm clock. Two loops run side by
 * side: execHandler chains one delayed API fetch after another, and a Timer ticks every second on
 * its own thread and posts UI updates through handler. m_waitTime is shared between them: each
 * successful fetch resets it to m_reload, and each tick counts it down. onDestroy stops both
 * loops.
 */
package com.valvirio.dqxtools_core.livecamera;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import lib.Sys;
import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.GlobalData;

public class LiveCameraDetailActivity extends ActivityBase
{
	private Handler execHandler = new Handler();
	/**
	 * Set once the reload chain is scheduled, so a second first call cannot start another chain.
	 */
	private boolean m_bRun = false;
	private Timer m_timer = null;
	private int m_waitTime = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(!RebootCheck())
		{
			// Window features must be requested before setContentView adds the content.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setSlideMenuEnabled(false);
	
			setContentView(R.layout.activity_livecamera_detail);
			
			m_Api.getLiveCamDetail(new ApiRequest.OnApiResult() {
				@Override
				public void onResult(int r) 
				{
					setBackEnabled(true);
					if(r == 0) {
						setView();
						m_waitTime = GlobalData.inst().m_LiveCamData.m_reload;
						setViewExec(GlobalData.inst().m_LiveCamData.m_reload * 1000, true);
					}
				}
			});
			
			if(m_timer == null) {
				m_timer = new Timer();
				m_timer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						// The TimerTask runs off the main thread, so every view update is posted
						// to the main-thread handler.
						handler.post( new Runnable() {
							@SuppressLint("SimpleDateFormat")
							public void run() {
								((TextView)findViewById(R.id.TextView03)).setText("次の更新まで" + m_waitTime + "秒");
								// Counts down to 0 and stays there until the next successful
								// reload resets it.
								if(m_waitTime > 0)
									m_waitTime--;
								
								// The clock shows only when the stored value for m_changeLive is
								// 0; otherwise it is made INVISIBLE, so it still keeps its layout
								// space.
								if(Sys.loadDataPrv("m_changeLive",1)== 0) {
									((TextView)findViewById(R.id.TextView01)).setVisibility(View.VISIBLE);
									Date date = new Date();
									SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
									((TextView)findViewById(R.id.TextView01)).setText(sdf.format(date));
								}
								else {
									((TextView)findViewById(R.id.TextView01)).setVisibility(View.INVISIBLE);
								}
							}
						} );
					}
				}, 0, 1000);
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Every step of the reload chain checks execHandler, both before fetching and in the
		// result callback, so nulling it stops pending and in-flight reloads.
		execHandler = null;
		if(m_timer != null)
		{
			m_timer.cancel();
			m_timer = null;
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if(isRebootCheck())
			return;
	}
	
	/**
	 * Each step fetches the detail data after repeat ms and, on success, schedules the next step
	 * with the newest m_reload, so a changed interval applies from the next cycle; a failed fetch
	 * ends the chain.
	 */
	void setViewExec(final int repeat, final boolean bFirst)
    {
		if(bFirst && m_bRun) {
			return;
		}
		if(execHandler == null) {
			return;
		}
		m_bRun = true;
		execHandler.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				if(execHandler != null)
				{
					m_Api.getLiveCamDetail(new ApiRequest.OnApiResult() {
						@Override
						public void onResult(int r) {
							if(r == 0) {
								// Checked again because the activity may have been destroyed while
								// the request was running.
								if(execHandler != null) {
									setView();
									setViewExec(GlobalData.inst().m_LiveCamData.m_reload*1000 , false);
									m_waitTime = GlobalData.inst().m_LiveCamData.m_reload;
								}
							}
						}
					});
					
				}
			}
		}, repeat);
    }
	
	void setView()
	{
		Data.LiveCamData data = GlobalData.inst().m_LiveCamData;
		UrlImageView urlImageView1 = (UrlImageView)findViewById(R.id.urlImageView1);
		urlImageView1.setCacheTime(0);
		urlImageView1.setUrlImage(data.m_FileNameLarge, false);
		String text = getString(R.string.livecamera002, data.m_ZoneName, data.m_WorldName);
		((TextView)findViewById(R.id.TextView02)).setText(text);
	}
	
	public void onClickImage(View v)
	{
	}
	
	private Handler handler = new Handler();
}
