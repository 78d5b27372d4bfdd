/*
 * Shows one comic image fetched from the API and lets the user open the link attached to it.
 * onCreate requests "/comics/" and takes the first entry of the "result" array. It sizes the
 * pinch-scalable view to its own width and its height minus the footer, loads "fileUrl" into it,
 * then stores "linkUrl" as the goto button's tag and enables the button. onClickGoto reads that
 * tag back and opens it with a view intent, falling back to a fixed store-details intent when
 * launching fails.
 */
package com.valvirio.dqxtools_core.comic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.Sys;
import lib.view.PinchScalableUrlImageView;

import main.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComicViewActivity extends ActivityBase
{
	/**
	 * onCreate()のライフサイクルメソッド
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// All setup, including the API request, is skipped when RebootCheck() returns true.
		if( ! RebootCheck() )
		{
			// スライドメニューを無効に
			setSlideMenuEnabled(false);

			{
				// BACKを有効に
				setBackEnabled( true );
			}

			// レイアウト
			setContentView(R.layout.activity_comic_view);

			// データ取得
			m_Api.getHttps("/comics/",false,new ApiRequest.OnApiJsonResult(){
				@Override
				public boolean onResult(int reqcode, JSONObject json) throws JSONException
				{
					// Only request code 0 is handled; other codes and an empty result array leave
					// the goto button untouched, and true is returned in every case.
					if(reqcode == 0){

						JSONArray jArray = json.getJSONArray("result");
						
						if(jArray.length()>0){
							JSONObject jObj = jArray.getJSONObject(0);
							
							String imageUrl = jObj.optString("fileUrl");
							
							PinchScalableUrlImageView urlImageView = (PinchScalableUrlImageView)findViewById(R.id.urlImageViewComic);
							int width = urlImageView.getWidth();
							int height = urlImageView.getHeight();
							View footer = findViewById(R.id.Footer);
							// The footer's height is taken off so the image fits the space above
							// it; a 1080x1700 view with a 200px footer passes 1080x1500 to
							// setViewSize.
							height -= footer.getHeight();
							urlImageView.setScaleModeOn(PinchScalableUrlImageView.FitMode.FIT_X);
							urlImageView.setViewSize(width,height);
							urlImageView.setUrlImage(imageUrl);
							
							String linkUrl = jObj.optString("linkUrl");
							
							View buttion = findViewById(R.id.ButtonGoto);
							// The tag is how the link reaches onClickGoto, which casts it back to
							// String.
							buttion.setTag(linkUrl);
							buttion.setEnabled(true);
						}
					}
					return true;
				}
			});

		}


	}

	/**
	 * リンク先を開く
	 * @param v
	 */
	public void onClickGoto(View v)
	{
		// When setClicked(true) returns true the handler ends without launching anything.
		if(setClicked(true)){
			return ;			
		}
		try{
			String linkUrl = (String)v.getTag();
			
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(linkUrl));
			startActivity(intent);
		}catch(Exception e){
			// Any exception from parsing or starting the link intent, such as no activity to
			// handle it, leads here to a fixed store-details intent.
			Sys.LogDebug("DBG", "对象应用不存在");
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.ganganonline.ganganonline.a"));
			try{
				startActivity(intent);
			}catch(Exception e2){
				e2.printStackTrace();
				// setClicked(false) runs only when the fallback also fails; both successful
				// launches leave the clicked state set.
				setClicked(false);
			}
		}
		
	}

}
