/*
 * Shows the bazaar search results for the filter held in a Data.BazaarSelectData passed in the
 * intent. onCreate reads the intent extras, sets up the caption and footer, then calls
 * getServerDataByPost, which turns the enabled filter sections into POST parameters for
 * "/bazaar/search/". The callback refills m_ItemList and createView rebuilds one row per item.
 * Tapping a row opens ItemProfileActivity with the whole list. onActivityResult either passes the
 * outcome up to the caller and finishes, or fetches the results again.
 */
package com.valvirio.dqxtools_core.bazaar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.item.ItemProfileActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BazaarSearchResultActivity extends ActivityBase {
	/**
	 * Request code for ItemProfileActivity; onActivityResult only handles results that carry this
	 * code.
	 */
	private static final int REQUEST_CODE_ITEM = 1;

	/**
	 * Screen mode from the "mode" extra, or "none" when the extra is absent. It picks the caption
	 * style, decides whether the footer shows, and is passed on to ItemProfileActivity and back to
	 * the caller.
	 */
	private String m_Mode = "";
	/**
	 * Results of the latest search. The API callback clears and refills it, and onClickSelect
	 * sends it whole to the profile screen.
	 */
	private ArrayList<Data.ItemData> m_ItemList = new ArrayList<Data.ItemData>();
	private String m_ButtonText = "";
	private int m_ReturnMode = 0;
	/**
	 * Search filter from the "select" extra. getServerDataByPost dereferences it on every call, so
	 * this extra must be set.
	 */
	private Data.BazaarSelectData m_Select = null;
	
	/** アクティビティ生成時の初期化 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 次回起動判定
		if(RebootCheck() == true) return;
        setSlideMenuEnabled(true);
        
        // パラメータ
        Bundle extras = getIntent().getExtras();
        // Read before the null default below, so a missing "mode" extra ends up as "none".
        m_Mode = extras.getString("mode");
        String title = extras.getString("title");
        m_ButtonText = extras.getString("buttonText");
        m_ReturnMode = extras.getInt("returnMode");
        m_Select = (Data.BazaarSelectData)extras.getSerializable("select");

        if(m_Mode == null) m_Mode = "none";
        
        setContentView(R.layout.activity_bazaar_search_result);
        
        // With "none" or any other unmatched mode, setCaption leaves the caption and m_MenuMode as
        // they are.
        setCaption(m_Mode);		// ランク設定
        
        // ヘッダー更新
    	updateHeader();
    	
    	// フッター設定
    	if(m_Mode.equals("bazaar_survey") == true){
    		// Only the "bazaar_survey" mode keeps the footer, whose button runs onClickBackSell.
    		if(m_ButtonText != null) ((Button)findViewById(R.id.ButtonBackSell)).setText(m_ButtonText);
    		((TextView)findViewById(R.id.TextViewTitle)).setText(R.string.bazaar083);
    	}
    	else{
    		findViewById(R.id.Footer).setVisibility(View.GONE);		// フッターは非表示
    		if(title != null) ((TextView)findViewById(R.id.TextViewTitle)).setText(title);
    	}
    	
    	// 見本市データ取得
    	getServerDataByPost();
    }

	/** 表示 */
	@Override
	protected void onStart(){
		super.onStart();
		
		// 次回起動判定
		if(isRebootCheck() == true) return;
	}
	
	/**
	 * アクティビティコール
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK){
			// Extras are read only on RESULT_OK, where ItemProfileActivity is expected to supply
			// them.
			Bundle extras = data.getExtras();
			
			switch(requestCode){
			case REQUEST_CODE_ITEM:
				{
					boolean isReturnTop = extras.getBoolean("returnTop");
					boolean isEquip = extras.getBoolean("isEquip");
					
					// TOPに戻る場合
					if(isReturnTop == true){
						// 装備を切り替えた場合
						if(isEquip == true){
							// When equipment was switched, the storage location and unique number
							// are relayed unchanged to this screen's own caller.
							int storageId = extras.getInt("storageId");
							int storageIndex = extras.getInt("storageIndex");
							String itemUniqueNo = extras.getString("itemUniqueNo");

							Intent intent = new Intent();
							intent.putExtra("isEquip", true);
							intent.putExtra("storageId", storageId);
							intent.putExtra("storageIndex", storageIndex);
							intent.putExtra("itemUniqueNo", itemUniqueNo);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
						else{
							Intent intent = new Intent();
							intent.putExtra("returnTop", true);
							intent.putExtra("isEquip", false);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
					// 画面内で完結する場合
					else{
						// 再取得
						getServerDataByPost();
					}
				}
				break;
			}
		}
		// エラーで戻った場合
		else if(resultCode == Def.ACTIVITY_RESULT_ERROR){
			if(ErrorDialog.isSystemError(data) == false){
				// After an error result, the list is fetched again unless ErrorDialog classifies
				// the error as a system error.
				getServerDataByPost();
			}
		}
	}
	
	/**
	 * 見本市データ取得(POST)
	 */
	protected void getServerDataByPost(){
		// Defaults used when a filter section is disabled. They give the widest range, such as
		// stack 0 to 99 and the SysData level limits.
		int largecategoryid = 0, smallcategoryid = 0;
		String webitemid = "";
		int job = 0;
		int levelmin = SysData.m_MinLv, levelmax = SysData.m_MaxLv;
		int stackmin = 0, stackmax = 99;
		// The upper price bound is above the int range, so both price values are long.
		long pricemin = 0, pricemax = 9999999999L;
		int qualitymin = 0, qualitymax = Def.ITEM_QUALITY_MAX;
		int renkinmin = 0, renkinmax = 3;
		int renkinsearchcategory = 0, renkinsearchcategory2 = 0;
		int renkinsearchmin = 0, renkinsearchmin2 = 0;
		String creatorname = null, smileuniqueNo = null;
		
		// 選択内容を設定
		Data.BazaarSelectData.SectionEnableData section = m_Select.checkEnableSection();
		
		if(section.m_bLargeCategory == true){
			largecategoryid = m_Select.m_LargeCategoryNo;
			smallcategoryid = m_Select.m_SmallCategoryNo;
		}
		// A web item id is used when its section is enabled, and also whenever the selection holds
		// a non-empty id, even with the section off.
		if(section.m_bItem == true || (m_Select.m_WebItemId != null && m_Select.m_WebItemId.length() > 0)) webitemid = m_Select.m_WebItemId;
		if(section.m_bStack == true){
			stackmin = m_Select.m_StackMin; stackmax = m_Select.m_StackMax;
		}
		if(section.m_bPrice == true){
			pricemin = m_Select.m_PriceMin; pricemax = m_Select.m_PriceMax;
		}
		if(section.m_bJob == true) job = m_Select.m_JobNo;
		if(section.m_bLevel == true){
			levelmin = m_Select.m_LvMin; levelmax = m_Select.m_LvMax;
		}
		if(section.m_bStar == true){
			// In the monster quest detail mode, the quality range carries the difficulty values
			// instead of the star values.
			if(m_Select.m_DetailMode == Def.DETAIL_MODE_MONSTER_QUEST){
				qualitymin = m_Select.m_DiffMin; qualitymax = m_Select.m_DiffMax;
			}
			else{
				qualitymin = m_Select.m_StarMin; qualitymax = m_Select.m_StarMax;
			}
		}
		if(section.m_bRenkinNum == true){
			renkinmin = m_Select.m_RenkinMin; renkinmax = m_Select.m_RenkinMax;
		}
		if(section.m_bRenkinNo == true) renkinsearchcategory = m_Select.m_RenkinNo;
		if(section.m_bRenkinValue == true){
			// The threshold is sent as a scaled integer. Types 0 and 6 are multiplied by 1000, so
			// 0.25 becomes 250. Type 4 subtracts 1 first, so 1.5 becomes 500. Any other type is
			// multiplied by 10, so 3.5 becomes 35. The cast truncates toward zero.
			if(m_Select.m_RenkinNumType == 0 || m_Select.m_RenkinNumType == 6)
				renkinsearchmin = (int)(m_Select.m_RenkinValue * 1000.0f);
			else if(m_Select.m_RenkinNumType == 4)
				renkinsearchmin = (int)((m_Select.m_RenkinValue - 1) * 1000.0f);
			else
				renkinsearchmin = (int)(m_Select.m_RenkinValue * 10.0f);
		}
		if(section.m_bRenkinNo2 == true) renkinsearchcategory2 = m_Select.m_RenkinNo2;
		if(section.m_bRenkinValue2 == true){
			// Same scaling as the first threshold, applied to the second search slot.
			if(m_Select.m_RenkinNumType2 == 0 || m_Select.m_RenkinNumType2 == 6)
				renkinsearchmin2 = (int)(m_Select.m_RenkinValue2 * 1000.0f);
			else if(m_Select.m_RenkinNumType2 == 4)
				renkinsearchmin2 = (int)((m_Select.m_RenkinValue2 - 1.0f) * 1000.0f);
			else
				renkinsearchmin2 = (int)(m_Select.m_RenkinValue2 * 10.0f);
		}
		if(section.m_bMaker == true){
			creatorname = m_Select.m_MakerName;
			if(creatorname != null){
				try {
					// Encoded here because the names are concatenated into the parameter strings
					// below. If the encoding call throws, the raw name is sent.
					creatorname = java.net.URLEncoder.encode(creatorname, "UTF-8");		// UTF-8でエンコード
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			smileuniqueNo = m_Select.m_MakerSmileUniqueNo;
			if(smileuniqueNo != null){
				try {
					smileuniqueNo = java.net.URLEncoder.encode(smileuniqueNo, "UTF-8");	// UTF-8でエンコード
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
		}
		// An empty id becomes null, and string concatenation then sends the literal
		// "webitemid=null". A null creatorname or smileuniqueNo is sent as "null" in the same way.
		if(webitemid != null && webitemid.length() <= 0) webitemid = null;		// 空の場合はnullにする
		
		// Both the list and the no-data text are hidden while the request runs. If the result is
		// nonzero, createView is not called, so both stay hidden.
		findViewById(R.id.LinearLayout1).setVisibility(View.GONE);
		findViewById(R.id.TextViewNone).setVisibility(View.GONE);
		
		m_Api.postHttps("/bazaar/search/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int result, JSONObject jObj) throws JSONException {
				setBackEnabled(true);

				// The list is cleared before the result is checked, so a failed request also
				// leaves m_ItemList empty.
				m_ItemList.clear();
				if(result == 0){
					try {
						if(jObj.has("itemListValueList") == true){
							JSONArray jArray = jObj.getJSONArray("itemListValueList");
							for(int cnt = 0; cnt < jArray.length(); cnt++){
								JSONObject jItem = jArray.getJSONObject(cnt);
								
								Data.ItemData item = new Data.ItemData();
								// If any item fails to parse, the catch below stops the loop.
								// Items added before the failure are kept and still shown.
								item.setBazaarData(jItem);
								m_ItemList.add(item);
							}
						}
					} catch (Exception e) { e.printStackTrace(); }
					
					// 表示作成
					createView();
				}
				return true;
			}
		},
		"bazaarno=99",
		"largecategoryid=" + largecategoryid,
		"smallcategoryid=" + smallcategoryid,
		"webitemid=" + webitemid,
		"job=" + job,
		"levelmin=" + levelmin,
		"levelmax=" + levelmax,
		"stackmin=" + stackmin,
		"stackmax=" + stackmax,
		"pricemin=" + pricemin,
		"pricemax=" + pricemax,
		"qualitymin=" + qualitymin,
		"qualitymax=" + qualitymax,
		"renkinmin=" + renkinmin,
		"renkinmax=" + renkinmax,
		"renkinsearchcategory=" + renkinsearchcategory,
		"renkinsearchcategory2=" + renkinsearchcategory2,
		"renkinsearchmin=" + renkinsearchmin,
		"renkinsearchmin2=" + renkinsearchmin2,
		"creatorname=" + creatorname,
		"smileuniqueno=" + smileuniqueNo,
		"offset=" + 0);
		
		// The request is asynchronous, so the list is rebuilt later, in the callback.
		return;
	}
	
	/**
	 * 表の表示作成
	 */
	void createView(){
		ViewGroup layout = (ViewGroup)findViewById(R.id.LinearLayout1);
		// Rows from an earlier fetch are removed so that a re-fetch does not duplicate them.
		layout.removeAllViews();		// リストを削除しておく
		
		if(m_ItemList.size() > 0){
			int cnt = 0;
			for(Data.ItemData item : m_ItemList){
				// The running count becomes the row index, matching each item's position in
				// m_ItemList, which onClickSelect relies on.
				addTable(layout, item, cnt++);
			}
			// Applied after every row has been added, so the stripe pattern covers the full list.
			Util.setStripeBackground(layout);	// ストライプデザインに設定
			layout.setVisibility(View.VISIBLE);
		}
		else{
			// データなし
			findViewById(R.id.TextViewNone).setVisibility(View.VISIBLE);
		}
	}
    /**
     * テーブル追加
     */
    void addTable(ViewGroup layout, Data.ItemData item, int index){
		// Inflated without a parent. BazaarActivity.setItemTable fills it before it is appended.
		View tableLayout = getLayoutInflater().inflate(R.layout.table_bazaar_result, null);
		
		BazaarActivity.setItemTable(tableLayout, item, index);
		
		layout.addView(tableLayout);
    }
	
    /** 選択ボタン押下 */
    public void onClickSelect(View v){
    	// The body runs only when setClicked(true) returns false.
    	if(setClicked(true) == false){

    		// The view tag is cast to Integer and used as an index into m_ItemList.
    		int index = (Integer)v.getTag();
    		Intent intent = new Intent(this, ItemProfileActivity.class);
			intent.putExtra("mode", m_Mode);
			// The whole list and the chosen index are both passed, together with the selected item
			// itself.
			intent.putExtra("itemList", m_ItemList);
			intent.putExtra("itemIndex", index);
			intent.putExtra("item", m_ItemList.get(index));
			intent.putExtra("buttonText", m_ButtonText);
			intent.putExtra("returnMode", m_ReturnMode);
			startActivityForResult(intent, REQUEST_CODE_ITEM);
    	}
    }

	/** 戻るボタン押下 */
	public void onClickBackSell(View v){
    	if(setClicked(true) == false){

    		Intent intent = new Intent();
			// Only the mode is returned. The caller gets RESULT_OK without any item data.
			intent.putExtra("mode", m_Mode);
			
			setResult(Activity.RESULT_OK, intent);
			finish();
    	}
	}

	/**
	 * 画面毎の色設定
	 * @param mode
	 */
	private void setCaption(String mode){
		if(mode.equals("bazaar_purchase") == true){
			Util.setText(this, R.id.TextViewCaption, R.string.menu081);
			// The purchase, sell and premium modes set m_MenuMode to 1 with the premium caption
			// style and the header gem shown. The search and basic modes set it to 0 with the
			// normal style and the gem hidden.
			GlobalData.inst().m_MenuMode = 1;	// ランクはプレミアム固定
			Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionPremium);
			setDispHeaderGem(true);
		}
		else if(mode.equals("bazaar_sell") == true){
			Util.setText(this, R.id.TextViewCaption, R.string.menu082);
			GlobalData.inst().m_MenuMode = 1;	// ランクはプレミアム固定
			Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionPremium);
			setDispHeaderGem(true);
		}
		else if(mode.equals("bazaar_search") == true){
			Util.setText(this, R.id.TextViewCaption, R.string.menu030);
			GlobalData.inst().m_MenuMode = 0;	// ランクは平民固定
			Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionNormal);
			setDispHeaderGem(false);
		}
		else if(mode.equals("premium") == true){
			GlobalData.inst().m_MenuMode = 1;	// ランクはプレミアム固定
			Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionPremium);
			setDispHeaderGem(true);
		}
		else if(mode.equals("basic") == true){
			GlobalData.inst().m_MenuMode = 0;	// ランクは平民固定
			Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionNormal);
			setDispHeaderGem(false);
		}
	}
}
