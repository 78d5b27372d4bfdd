/*
 * Lists the characters of a just-logged-in account and lets the user pick one. onCreate reads the
 * sqexID and the serialized LoginData from the intent extras and adds one table row per character,
 * each row carrying its CharaData as its tag. onClickSelect builds a SaveData from the tagged
 * character, the account ids and the current server. It rejects characters already saved in
 * GlobalData; otherwise it calls selectCharacter, saves the result and moves on to
 * LoginCharaSelectActivity.
 */
package com.valvirio.dqxtools_core.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.GlobalData;
import main.SysData;
import main.Util;

public class CharaSelectActivity extends ActivityBase
{
	private LoginData m_LoginData;
	private String m_SqexID;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(!RebootCheck())
		{
			setSlideMenuEnabled(false);	
			m_IsBonusCheckEnable = false;

			Bundle extras = getIntent().getExtras();
			if(extras != null){
				m_SqexID = extras.getString("sqexID");
				m_LoginData = (LoginData)extras.getSerializable("loginData");
			}
			
			setContentView(R.layout.activity_chara_select);
			
			// m_LoginData must have come in the extras; rows appear in the order of m_CharaList.
			for(LoginData.CharaData chara : m_LoginData.m_CharaList)
				addTable(chara);
					
			Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));
		}
	}
	
    void addTable(LoginData.CharaData chara)
    {
		TableLayout table = (TableLayout)findViewById(R.id.TableLayout1);
		LayoutInflater li = LayoutInflater.from(this);
		View convertView = li.inflate(R.layout.table_chara_select, null);

		// The tag is how onClickSelect learns which character was tapped, so the click must come
		// from this row view.
		convertView.setTag(chara);

		UrlImageView imageView = (UrlImageView)convertView.findViewById(R.id.urlImageView1);
		imageView.setUrlImage(chara.m_IconUrl);
		((TextView)convertView.findViewById(R.id.textView1)).setText(chara.m_CharacterName);
		((TextView)convertView.findViewById(R.id.textView2)).setText("角色ID："+chara.m_SmileUniqueNo);
		((TextView)convertView.findViewById(R.id.textView3)).setText("职业："+chara.m_Job);
		((TextView)convertView.findViewById(R.id.textView4)).setText("等级："+chara.m_Lv);
		
		table.addView(convertView);
    }
	
	public void onClickSelect(View v)
	{
		if(!setClicked(true))
		{
			final LoginData.CharaData chara = (LoginData.CharaData)v.getTag();
			final Data.SaveData data = new Data.SaveData();
			data.m_sqexID = m_SqexID;
			data.m_cisUserID = m_LoginData.m_CisUserID;
			data.m_sessionId = m_LoginData.m_SessionID;
			data.m_characterName = chara.m_CharacterName;
			data.m_iconUrl = chara.m_IconUrl;
			data.m_smileUniqueNo = chara.m_SmileUniqueNo;
			data.m_webPcNo = chara.m_WebPcNo;
			// The server is taken from whichever server is currently selected in SysData.
			data.m_serverType = SysData.m_ServerNo;
			
			// A character whose webPcNo is already in GlobalData is not logged in twice; a dialog
			// names it instead.
			if(GlobalData.inst().getData(data.m_webPcNo) != null)
			{
				//ログイン済みキャラ
				new RoxanneDialog.Builder(this)
				.setEmotion(RoxanneDialog.Emotion.SAD)
				.setMessage(getString(R.string.login103, data.m_characterName, data.m_smileUniqueNo))
				.setCancelable(false)
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id)	{ }
				}).show();
			}
			else
			{
				m_Api.selectCharacter(data, false, new ApiRequest.OnApiResult() {
					@Override
					public void onResult(int r)
					{
						// Success saves the new character and moves on; any other result only
						// clears the click flag, so another row can be picked.
						if(r == 0)
						{
							GlobalData.inst().saveData(CharaSelectActivity.this, data);
							Intent intent = new Intent(CharaSelectActivity.this, LoginCharaSelectActivity.class);
							// CLEAR_TOP with SINGLE_TOP reuses an existing
							// LoginCharaSelectActivity in the task and removes the activities
							// above it, this one included.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivityForResult(intent,0);
						}
						else
							setClicked(false);
					}
				});
			}
			

		}
	}
}
