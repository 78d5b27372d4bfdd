/*
 * Lets the player choose which ticket storage to use for the lottery. onCreate keeps the
 * previously chosen storage from the "storage" extra and requests "/fukubiki/ticketlist/".
 * onResultStorageList turns each entry into a radio button, tagged with a LotteryStorageData and
 * showing its ticket and sub-ticket counts. The previous choice is checked before the listeners
 * are set. Selecting another storage returns it under "storage" with RESULT_OK, and reselecting
 * the checked one returns RESULT_CANCELED.
 */
package com.valvirio.dqxtools_core.lottery.normal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.view.FlowerRadioButton;
import lib.view.FlowerRadioButtonLotteryTicket;
import lib.view.FlowerRadioGroup;

import main.ApiRequest;
import main.Data;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryStorageActivity extends ActivityBase
{
	private Data.LotteryStorageData m_Storage = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (RebootCheck())
		{
			return;
		}

		setBackEnabled(true);
		setContentView(R.layout.activity_lottery_storage);
		
		//	パラメーター取得
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			m_Storage = (Data.LotteryStorageData)extras.getSerializable("storage");
		}
		
		//	倉庫一覧取得
		m_Api.getHttps("/fukubiki/ticketlist/", false, new ApiRequest.OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject json)
			{
				return onResultStorageList(code, json);
			}
		});
	}
	
	/**
	 * storageNum counts the buttons actually added. A nonzero code, a missing key, or a failure on
	 * the first entry leaves it at 0, which hides the group and shows TextViewNoStorage. The
	 * listeners are attached in every case.
	 */
	boolean onResultStorageList(int code, JSONObject json)
	{
		int storageNum = 0;
		if (code == 0)
		{
			try
			{
				if (json.has("myFukubikiTicketListValue"))
				{
					JSONArray jArray = json.getJSONArray("myFukubikiTicketListValue");

					for (int cnt=0; cnt<jArray.length(); cnt++)
					{
						JSONObject jObj = jArray.getJSONObject(cnt);
						addMenu(jObj, cnt);
						storageNum++;
					}
				}
			}
			catch (Exception e)
			{
				// An entry that fails to parse ends the loop; buttons added before it stay, and
				// storageNum counts only those.
				e.printStackTrace();
			}
			
			// Striping is applied only on a successful response.
			Util.setStripeBackground((FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupStorage));
		}
		
		if (storageNum == 0)
		{
			findViewById(R.id.FlowerRadioGroupStorage).setVisibility(View.GONE);
			findViewById(R.id.TextViewNoStorage).setVisibility(View.VISIBLE);
		}
		
		//	コールバックの設定
		FlowerRadioGroup group = (FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupStorage);
		// The listeners are set after the buttons are added, so the preselection done in addMenu
		// does not return a result or finish the screen.
		group.setOnCheckedChangeListener(new FlowerRadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(FlowerRadioGroup group, int checkedId)
			{
				FlowerRadioButton radio = (FlowerRadioButton)findViewById(checkedId); 
				m_Storage = (Data.LotteryStorageData)radio.getTag();
				
				Intent intent = new Intent();
				intent.putExtra("storage", m_Storage);
				LotteryStorageActivity.this.setResult(RESULT_OK, intent);
				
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
		
		return true;
	}
	
	protected void addMenu(JSONObject jObj, int num)
	{
		FlowerRadioGroup group = (FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupStorage);
		
		FlowerRadioButtonLotteryTicket button = (FlowerRadioButtonLotteryTicket)getLayoutInflater().inflate(R.layout.layout_radio_button_lottery_ticket, null);
		
		// The storage name and both counts come from setData on the JSON entry. The main and sub
		// ticket counts are each formatted by Util.convertToNumberFormat into the same ticket050
		// string.
		Data.LotteryStorageData storage = new Data.LotteryStorageData();
		storage.setData(jObj);
		button.setTag(storage);
		button.setText(storage.m_StorageName);
		button.setLotteryTicketCountText(
				getString(R.string.ticket050, Util.convertToNumberFormat(storage.m_TicketCount)),
				getString(R.string.ticket050, Util.convertToNumberFormat(storage.m_SubTicketCount)));

		FlowerRadioGroup.LayoutParams params = new FlowerRadioGroup.LayoutParams(FlowerRadioGroup.LayoutParams.MATCH_PARENT, FlowerRadioGroup.LayoutParams.WRAP_CONTENT);
		group.addView(button, params);
		
		// The button is checked when its storage equals the one passed in by the caller.
		if (m_Storage != null && m_Storage.isEqual(storage))
		{
			group.check(button.getId());
		}
	}
}
