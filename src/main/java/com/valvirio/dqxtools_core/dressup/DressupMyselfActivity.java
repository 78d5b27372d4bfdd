/*
 * Shows the user's current contest entry with its two like counts, entry date and category, and
 * lets them withdraw it. onCreate hides the main view and requests "/osyare/myentry/"; the
 * callback stores the outfit and counts, then createView fills the texts. Removing asks for
 * confirmation and then calls "/osyare/entry/cancel/". On success, or on the no-entry error code,
 * the screen finishes with RESULT_OK, and the entry screen turns its confirm button off in
 * response.
 */
package com.valvirio.dqxtools_core.dressup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import main.ApiRequest;
import main.Data.DressupData;
import main.ErrorCode;
import main.GlobalData;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * おしゃれキング/マイコーデ
 */
public class DressupMyselfActivity extends ActivityBase {
	private static final int REQUEST_CODE_3D = 1;
	
	private DressupData m_DressupData = new DressupData();
	/**
	 * Counts come from "superNice" and "nice" through optInt, so a missing key leaves 0.
	 */
	private int m_SuperNice = 0;
	private int m_Nice = 0;
	/**
	 * Empty strings when the response omits "entryDate" or "category".
	 */
	private String m_EntryDate = "";
	private String m_Category = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(this.RebootCheck()) return;
		this.setSlideMenuEnabled(true);
		this.setContentView(R.layout.activity_dressup_myself);
		// Hidden until the fetch callback calls createView.
		this.findViewById(R.id.MainView).setVisibility(View.GONE);

		this.getServerData();
	}
	
	/***
	 * サーバーからコーデ情報を取得
	 */
	protected void getServerData() {
		m_Api.getHttps("/osyare/myentry/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				// On failure the screen stays hidden and the fields keep their defaults.
				if(code != 0) return true;
				m_DressupData.setData(json);
				
				m_DressupData.m_PcName = GlobalData.inst().getMyCharacterName();
				m_DressupData.m_SmileUniqueId = GlobalData.inst().getMySmileUniqueId();
				
				m_SuperNice = json.optInt("superNice");
				m_Nice = json.optInt("nice");
				m_EntryDate = Util.getStringFromJSON(json, "entryDate", "");
				m_Category = Util.getStringFromJSON(json, "category", "");
				
				DressupMyselfActivity.this.createView();
				return true;
			}
		});
	}

	/**
	 * Each count and text is formatted into its own string resource template, e.g. m_Nice 12 fills
	 * dress031 with 12.
	 */
	void createView() {
		this.findViewById(R.id.MainView).setVisibility(View.VISIBLE);
		
		LayoutInflater li = LayoutInflater.from(this);
		LinearLayout view = (LinearLayout)this.findViewById(R.id.LayoutCharaView);
		Dressup.setCharaView(view, li, m_DressupData);
		
		((TextView)this.findViewById(R.id.TextViewNice)).setText(this.getString(R.string.dress031, m_Nice));		
		((TextView)this.findViewById(R.id.TextViewSuperNice)).setText(this.getString(R.string.dress032, m_SuperNice));
		((TextView)this.findViewById(R.id.TextViewDate)).setText(this.getString(R.string.dress033, m_EntryDate));
		((TextView)this.findViewById(R.id.TextViewCategory)).setText(this.getString(R.string.dress034, m_Category));
	}  
	
    public void onClick3D(View v) {
        if(this.setClicked(true)) return;
		// The tapped view's tag is read as the 3D page URL string.
		String web3dUrl = (String)v.getTag();
		Dressup.startChara3DActivity(this, web3dUrl, REQUEST_CODE_3D);
    } 
    
    public void onClickRemove(View v) {
        if(this.setClicked(true)) return;
		// Withdrawal runs only after the positive button; cancel leaves the entry as it is.
		new RoxanneDialog.Builder(this)
			.setMessage(R.string.dress121)
			.setPositiveButton(R.string.dress122, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					doRemove();
				}
			}).
			setNegativeButton(R.string.dialog_cancel, null).
			show();
    } 
    
    protected void doRemove() {
		m_Api.getHttps("/osyare/entry/cancel/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				// On success the screen closes only after the user taps OK on the message.
				if(code == 0) {
					new RoxanneDialog.Builder(DressupMyselfActivity.this).
						setMessage(R.string.dress123).
						setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent();
								// The intent carries no extras; the entry screen's CONFIRM branch
								// does not read any.
								setResult(RESULT_OK, intent);
								DressupMyselfActivity.this.finish();
							}
						}).
						show();
				} else if(code == ErrorCode.OSYARE_NO_ENTRYDATA) {
					// When the server reports that no entry exists, the screen closes with
					// RESULT_OK when ErrorDialog is dismissed, the same outcome as a removal. Any
					// other code leaves the screen open.
					ErrorDialog.setListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);
							DressupMyselfActivity.this.finish();							
						}
					});
				}
				
				return true;
			}
		});
    }
}
