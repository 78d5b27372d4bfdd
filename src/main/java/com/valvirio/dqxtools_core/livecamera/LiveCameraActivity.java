/*
 * Shows a small live camera image with its zone and world names and reloads it on a repeating
 * timer. onStart asks the API for live camera info, then setView fetches the detail data and fills
 * the image and texts from GlobalData's LiveCamData. setViewExec repeats setView every m_reload
 * seconds. execHandler is the shared state: it is created once and set to null in onDestroy, which
 * ends the loop. Tapping the image opens LiveCameraDetailActivity.
 */
package com.valvirio.dqxtools_core.livecamera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.GlobalData;
import main.Util;

public class LiveCameraActivity extends ActivityBase
{
	/**
	 * Null until the first successful load, and set back to null in onDestroy as the signal that
	 * stops the reload loop.
	 */
	Handler execHandler = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(!RebootCheck())
		{
			setSlideMenuEnabled(true);
			
			openTutorial();
			
			setContentView(R.layout.activity_livecamera);
			
			UrlImageView urlImageView1 = (UrlImageView)findViewById(R.id.urlImageView1);
			urlImageView1.setOffLoadAnime();
		}
	}	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		execHandler = null;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if(!isRebootCheck())
		{
			m_Api.getLiveCam(new ApiRequest.OnApiResult() {
				@Override
				public void onResult(int r)
				{
					if(r == 0)
					{
						setView(); 
						// m_reload is in seconds, so a value of 30 gives a 30000 ms period;
						// setViewExec ignores later calls once its handler exists, so a second
						// onStart does not start a second loop.
						setViewExec(GlobalData.inst().m_LiveCamData.m_reload*1000);
					}
						
				}
			});
		}
	}
    
	// Reloads the view every "repeat" milliseconds until the activity is destroyed
	void setViewExec(final int repeat)
    {
    	if(execHandler == null)
    	{
			execHandler = new Handler();
			execHandler.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					// After onDestroy this check fails, so a pending run neither reloads nor
					// reposts itself.
					if(execHandler != null)
					{
				        setView();
						execHandler.postDelayed(this, repeat);
					}
				}
			}, repeat);
    	}
    }

	void setView()
    {
		m_Api.getLiveCamDetail(new ApiRequest.OnApiResult() {
			@Override
			public void onResult(int r) {
				setBackEnabled(true);
				if(r == 0) {
					Data.LiveCamData data = GlobalData.inst().m_LiveCamData;
					UrlImageView urlImageView1 = (UrlImageView)findViewById(R.id.urlImageView1);
					urlImageView1.setOffLoadAnime();
					urlImageView1.setCacheTime(0);
					urlImageView1.setUrlImage(data.m_FileNameSmall, false);
					
					Util.setText(LiveCameraActivity.this, R.id.TextViewZoneName, data.m_ZoneName);
					Util.setText(LiveCameraActivity.this, R.id.TextViewWorldName, data.m_WorldName);
				}
			}
		});
    }
	
	public void onClickImage(View v)
	{
		if(!setClicked(true))
		{
			UrlImageView urlImageView1 = (UrlImageView)findViewById(R.id.urlImageView1);
			// A tap while the image is still loading is ignored, and the click flag is cleared so
			// a later tap can go through.
			if(urlImageView1.isLoading())
			{
				setClicked(false);
				return;
			}

			Intent intent = new Intent(this, LiveCameraDetailActivity.class);
			startActivityForResult(intent,0);
		}		
	}
}
