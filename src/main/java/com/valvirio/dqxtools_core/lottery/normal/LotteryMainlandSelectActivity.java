/*
 * Lets the player pick a continent lottery shop and returns the choice to the caller. onCreate
 * reads the current choice from the "mainland" extra and requests "/fukubiki/shoplist/". On
 * success it fills a radio group with one button per shop, each tagged with a ContinentData
 * holding that shop's name and index. The button matching the current choice is checked before the
 * listeners are attached. Picking another shop returns it under "mainland" with RESULT_OK, and
 * tapping the already checked one returns RESULT_CANCELED.
 */
package com.valvirio.dqxtools_core.lottery.normal;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.view.FlowerRadioButton;
import lib.view.FlowerRadioButtonBasic;
import lib.view.FlowerRadioGroup;

import main.ApiRequest;
import main.Data;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryMainlandSelectActivity extends ActivityBase
{
	private Data.ContinentData m_ContinentData = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (RebootCheck())
		{
			return;
		}
		
		setBackEnabled(true);
		setContentView(R.layout.activity_lottery_mainland_select);
		
		//	大陸抽選受付店リスト取得
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// Without extras this stays null, and no button is preselected.
			m_ContinentData = (Data.ContinentData)extras.getSerializable("mainland");
		}
		m_Api.getHttps("/fukubiki/shoplist/", true, new ApiRequest.OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException
			{
				switch (code)
		    	{
			    	case 0:
				       	// With a nonzero code or without the list key, the group is left as it is
				       	// and no selection listeners are attached.
				       	if (json.has("fukubikiShopListValueList"))
				       	{
				       		FlowerRadioGroup group = (FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupMainland);
				       		group.removeAllViews();
				       		
				       		JSONArray jArray = json.getJSONArray("fukubikiShopListValueList");
				    		for(int n=0; n<jArray.length(); n++)
				    		{
				    			JSONObject jObj = jArray.getJSONObject(n);
				    			FlowerRadioButtonBasic button = (FlowerRadioButtonBasic)getLayoutInflater().inflate(R.layout.layout_radio_button_basic, null);
				    			button.setText(jObj.optString("name"));
				    			
				    			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				    			group.addView(button, params);
				    			
				    			Data.ContinentData tag = new Data.ContinentData();
				    			tag.m_Name = jObj.optString("name");
				    			tag.m_Index = jObj.optInt("index");
				    			button.setTag(tag);
				    			
				    			// Each new tag is compared with the choice passed in, and the
				    			// first match is checked.
				    			if (m_ContinentData != null && m_ContinentData.isEqual(tag))
				    			{
				    				group.check(button.getId());
				    			}
				    		}
				    		Util.setStripeBackground(group);
				    		// The listeners are attached only after the loop, so the group.check
				    		// calls above do not trigger the return-and-finish callback.
				    		setRadioGroupCallback();
				       	}
				    	break;
		    	}
		    	return false;
			}
		});
	}
	
	private void setRadioGroupCallback()
	{
		FlowerRadioGroup group = (FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupMainland);
		group.setOnCheckedChangeListener(new FlowerRadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(FlowerRadioGroup group, int checkedId)
			{
				// The checked id is looked up on the activity, and its tag is cast back to the
				// ContinentData set when the button was built.
				FlowerRadioButtonBasic radio = (FlowerRadioButtonBasic)findViewById(checkedId); 
				m_ContinentData = (Data.ContinentData)radio.getTag();
				
				Intent intent = new Intent();
				intent.putExtra("mainland", m_ContinentData);
				LotteryMainlandSelectActivity.this.setResult(RESULT_OK, intent);
				
				finish();
			}
		});

		group.setOnReselectedListener(new FlowerRadioGroup.OnReselectedListener()
		{
			@Override
			public void onReselected(FlowerRadioButton button)
			{
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
	}
}
