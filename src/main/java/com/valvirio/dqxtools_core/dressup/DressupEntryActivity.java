/*
 * Shows the player's own outfit for entry into the contest, lets them pick a category and submit
 * the entry, and turns a confirm button on once an entry exists. onCreate hides the main view and
 * requests "/osyare/entry/". Its callback fills m_DressupData, rebuilds m_CategoryList and sets
 * the entry flags, then createView reveals and draws the screen. A new category comes back from
 * DressupSelectActivity through onActivityResult, which redraws the screen. Entering asks for
 * confirmation, then doEntry sends the chosen category id.
 */
package com.valvirio.dqxtools_core.dressup;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.dressup.Dressup.MasterData;
import com.valvirio.dqxtools_core.dressup.Dressup.ParamData;
import com.valvirio.dqxtools_core.dressup.Dressup.ParamType;
import com.valvirio.dqxtools_core.dressup.Dressup.SearchParam;

import java.util.ArrayList;
import java.util.Locale;

import main.ApiRequest;
import main.Data.DressupData;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * おしゃれキング/エントリ画面
 */
public class DressupEntryActivity extends ActivityBase {
	/**
	 * Request codes for startActivityForResult. onActivityResult acts only on SELECT and CONFIRM,
	 * so a result from the 3D screen is ignored.
	 */
	private static final int REQUEST_CODE_3D		= 1;
	private static final int REQUEST_CODE_SELECT	= 2;
	private static final int REQUEST_CODE_CONFIRM	= 3;
	
	/**
	 * Categories from the last server response. The list is rebuilt on each fetch and handed whole
	 * to the select screen.
	 */
	private ArrayList<ParamData> m_CategoryList = new ArrayList<ParamData>();
	private DressupData m_DressupData = new DressupData();
	/**
	 * Chosen category. It defaults to the first category after a fetch, is replaced by the select
	 * screen's result, and supplies the id in doEntry's URL.
	 */
	private ParamData m_SelectCategory = null;
	/**
	 * Mirrors the confirm button's enabled state; updateConfirmButton keeps the two in step.
	 */
	private boolean m_IsEntryAlready = false;
	/**
	 * Reason text shown when entry is not allowed. The literal passed to Util.getStringFromJSON is
	 * the fallback when the response lacks "disableText".
	 */
	private String m_DisableText = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(this.RebootCheck()) return;
		this.setSlideMenuEnabled(true);
		this.setContentView(R.layout.activity_dressup_entry);
		// Kept hidden until the fetch callback calls createView, so a half-filled screen is never
		// shown.
		this.findViewById(R.id.MainView).setVisibility(View.GONE);
		this.openTutorial();

		this.getServerData(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled sub-screen changes nothing here.
		if(resultCode != RESULT_OK) return;

		Bundle extras = data.getExtras();
		
		switch(requestCode) {
			case REQUEST_CODE_SELECT: {
				// The select screen returns a whole SearchParam; only its category is kept, and
				// the redraw shows the new name.
				SearchParam searchParam = (SearchParam)extras.getSerializable("search");
				m_SelectCategory = searchParam.m_CategoryType;
				this.createView();
				break;
			}
			case REQUEST_CODE_CONFIRM:
				// DressupMyselfActivity returns RESULT_OK after the entry is withdrawn, so the
				// confirm button and flag are switched off.
				this.updateConfirmButton(false);
				break;
		}
	}	
	
	/***
	 * サーバーからコーデ情報を取得
	 */
	protected void getServerData(boolean isFirst) {
		m_Api.getHttps("/osyare/entry/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				// On a non-zero code the screen stays hidden and no field is touched.
				if(code != 0) return true;
				m_DressupData.setData(json);
				
				// The character name and id are filled from GlobalData after setData has read the
				// response.
				m_DressupData.m_PcName = GlobalData.inst().getMyCharacterName();
				m_DressupData.m_SmileUniqueId = GlobalData.inst().getMySmileUniqueId();
				
				// Cleared before refilling so a repeated fetch does not duplicate categories.
				m_CategoryList.clear();
				JSONArray jArray = json.optJSONArray("categoryList");
				if(jArray != null) {
					for(int cnt = 0; cnt < jArray.length(); ++cnt) {
						JSONObject jObj = jArray.optJSONObject(cnt);

						ParamData data = new ParamData();
						data.m_Id = jObj.optInt("categoryNo");
						data.m_Name = jObj.optString("categoryName");
						
						m_CategoryList.add(data);
					}
					// An existing choice is kept. Only when nothing is chosen does the first
					// category win: with [A, B] and no selection, A is chosen.
					if(m_SelectCategory == null && !m_CategoryList.isEmpty()) {
						m_SelectCategory = m_CategoryList.get(0);
					}
				}
				
				m_IsEntryAlready = json.optBoolean("isEntryAlready");

				m_DisableText = Util.getStringFromJSON(json, "disableText", "登録できません");

				DressupEntryActivity.this.createView();
				return true;
			}
		});
	}

	/**
	 * Redraws the whole screen from the current fields. removeAllViews keeps repeated calls from
	 * stacking category rows.
	 */
	void createView() {
		this.findViewById(R.id.MainView).setVisibility(View.VISIBLE);
		
		LayoutInflater li = LayoutInflater.from(this);
		LinearLayout charaView = (LinearLayout)this.findViewById(R.id.LayoutCharaView);
		Dressup.setCharaView(charaView, li, m_DressupData);		
		
		this.updateConfirmButton(m_IsEntryAlready);

		LinearLayout selectLayout = (LinearLayout)this.findViewById(R.id.LinearLayoutSelect);
		selectLayout.removeAllViews();
		
		// m_IsEntry chooses between two layouts. When true, the category row is shown and the
		// reason text hidden. When false, the description and select rows are hidden and
		// m_DisableText is shown.
		if(m_DressupData.m_IsEntry) {
			View view = li.inflate(R.layout.table_bazaar_search, null);
			// The tag marks the row with its parameter type, as the search screen's rows are
			// marked.
			view.setTag(ParamType.CATEGORY);
			((TextView)view.findViewById(R.id.textView1)).setText(this.getString(R.string.dress048));
			((TextView)view.findViewById(R.id.textView2)).setText(m_SelectCategory != null ? m_SelectCategory.m_Name : "");
			selectLayout.addView(view);
			Util.setStripeBackground(selectLayout);

			this.findViewById(R.id.TextViewDisableReason).setVisibility(View.GONE);
		} else {
			this.findViewById(R.id.TextViewDescription).setVisibility(View.GONE);
			this.findViewById(R.id.LinearLayoutSelect).setVisibility(View.GONE);
			((TextView)this.findViewById(R.id.TextViewDisableReason)).setText(m_DisableText);
		}

		this.findViewById(R.id.ButtonEntry).setEnabled(m_DressupData.m_IsEntry);
	}
	
    public void onClick3D(View v) {
        if(this.setClicked(true)) return;
		// The tapped view's tag is read as the 3D page URL string.
		String web3dUrl = (String)v.getTag();
		Dressup.startChara3DActivity(this, web3dUrl, REQUEST_CODE_3D);
    }  
    
    public void onClickConfirm(View v) {
        if(this.setClicked(true)) return;
		Intent intent = new Intent(this, DressupMyselfActivity.class);
		startActivityForResult(intent, REQUEST_CODE_CONFIRM);
    }
    
    public void onClickSelect(View v) {
        if(this.setClicked(true)) return;

		// The select screen gets every category and the current choice. typeList holds only
		// CATEGORY.
		MasterData masterData = new MasterData();
		masterData.m_CategoryList = m_CategoryList;		

		SearchParam searchParam = new SearchParam();
		searchParam.m_CategoryType = m_SelectCategory;
		
		ArrayList<ParamType> typeList = new ArrayList<ParamType>();
		typeList.add(ParamType.CATEGORY);

		Intent intent = new Intent(this, DressupSelectActivity.class);
		intent.putExtra("master", masterData);
		intent.putExtra("search", searchParam);
		intent.putExtra("typeList", typeList);
		startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    public void onClickEntry(View v) {
        if(this.setClicked(true)) return;
		// doEntry runs only from the positive button; cancel does nothing.
		new RoxanneDialog.Builder(this)
			.setMessage(R.string.dress110)
			.setPositiveButton(R.string.dress111, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					doEntry();
				}
			}).
			setNegativeButton(R.string.dialog_cancel, null).
			show();
    } 
    
    /***
     * サーバーからコーデをエントリーする
     */
	@SuppressLint("DefaultLocale")
	protected void doEntry() {
		// Locale.US keeps the id in ASCII digits; an id of 3 gives "/osyare/entry/success/3/".
		String url = String.format(Locale.US, "/osyare/entry/success/%d/", m_SelectCategory.m_Id);
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if(code != 0) return true;
				// On success, the confirm button is enabled only after the user taps OK on the
				// message.
				new RoxanneDialog.Builder(DressupEntryActivity.this).
					setMessage(R.string.dress112).
					setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							updateConfirmButton(true);
						}
					}).
					show();
				return true;
			}
		});
	}
    
	/**
	 * Sets the flag and the button together so createView and later calls see the same state.
	 */
	protected void updateConfirmButton(boolean isEnable) {
		m_IsEntryAlready = isEnable;
		
		View view = this.findViewById(R.id.ButtonConfirm);
		view.setEnabled(isEnable);
	}
}
