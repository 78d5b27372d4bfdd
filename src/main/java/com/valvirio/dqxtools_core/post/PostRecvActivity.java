/*
 * Shows the player's received-mail list. onCreate clears the pending mail notice and starts a
 * fetch of /postoffice/mailboxlist/, onResult hands the JSON to setView, and setView rebuilds one
 * row per mail through addTable. Each row keeps its mail JSON as the view tag, so onClickSelect
 * can open PostRecvDetailActivity with that mail's slot number and title. The list is fetched
 * again on pull-to-refresh and when the detail screen returns RESULT_OK, or RESULT_FIRST_USER with
 * an error that is not a system error.
 */
package com.valvirio.dqxtools_core.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GCMUtil;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 受信箱一覧
public class PostRecvActivity extends ActivityBase implements ApiRequest.OnApiJsonResult{
	//メンバ
	static final int REQUEST_CODE_POST_DETAIL = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		// When RebootCheck reports true, the rest of setup is skipped, so no layout is set and no
		// request is made.
		if(RebootCheck()){
			return;
		}
		
		//back可にする
		setSlideMenuEnabled(true);
		
	    setContentView(R.layout.activity_post_recv);
	    String myName = GlobalData.inst().getMyCharacterName();
	    Util.setText(this, R.id.TextViewPostHeader, getString(R.string.post015,myName));
	    // Opening the list counts as reading the mail notice: the pushed mail notification is
	    // cleared and the saved m_push_mail counter is reset to 0 and persisted, but only when
	    // save data exists for the current character number.
	    Data.SaveData save = GlobalData.inst().getData(GlobalData.inst().getMyWebPcNo());
	    if(save != null){
		    GCMUtil.clearPushOnSystem(this, Def.NOTICE_TYPE_MAIL);
		    save.m_push_mail = 0;
		    GlobalData.inst().saveData(this, null);
	    }
	  	
	    getMailBoxListData();
	}
	@Override
	protected void onStart() {
		super.onStart();
		if(isRebootCheck()){
			return;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen's back key returns RESULT_OK after a take, delete or letter action has
		// succeeded there, so the list is reloaded to drop or change that row.
		if(resultCode == RESULT_OK){
			//更新完了
			if(requestCode == REQUEST_CODE_POST_DETAIL){
				getMailBoxListData();
			}
		}
		else if(resultCode == RESULT_FIRST_USER){
			//エラーが発生したが、システムエラーでなければ受信箱データを取得し再描画
			if(ErrorDialog.isSystemError(data)==false){
				getMailBoxListData();
			}
		}
	}
	void getMailBoxListData() {
		m_Api.getHttps("/postoffice/mailboxlist/", false,this);
	}
	
	@Override
	public boolean onResult(int code, JSONObject json) {
		// The response code is not checked here; setView builds rows only if the JSON has
		// mailBoxListValueList, and any exception it throws is printed and swallowed.
		setBackEnabled(true);
		try {
			setView(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	//表示
	void setView(JSONObject json) throws JSONException {
		
		//LinearLayout1
		ViewGroup group = (ViewGroup) findViewById(R.id.LinearLayout1);
		// Clearing first keeps a reload from appending duplicate rows.
		group.removeAllViews();
		if(json.has("mailBoxListValueList")){
			JSONArray jArray = json.getJSONArray("mailBoxListValueList");
			int cnt,mailCount;
			mailCount = jArray.length();

			boolean isLettersData;
			if(mailCount>0){
				isLettersData = true;
			}
			else{
				isLettersData = false;
			}
			
			//手紙の有無で表示を切り替える
			findViewById(R.id.textView2).setVisibility(isLettersData ? View.GONE : View.VISIBLE);
			group.setVisibility(isLettersData ? View.VISIBLE : View.GONE);
			
			for(cnt=0;cnt<mailCount;cnt++){
				JSONObject jObj = jArray.getJSONObject(cnt);
				//手紙データを追加する
				addTable(group,jObj);
			}
			//行ごとに色を付け直す
			Util.setStripeBackground(group);

			// Both branches open the tutorial; the mail branch also resets the notice type, so a
			// later load does not match it again.
			if(SysData.m_NoticeType == Def.NOTICE_TYPE_MAIL){		//from戻る
				SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;

				// チュートリアル
				openTutorial();
			}
			else{
				// チュートリアル
				openTutorial();
			}

		}
	}
	//プルダウンリフレッシュ
	@Override
	protected void onPullToRefresh() {
		getMailBoxListData();
	}
	//手紙を追加する
	void addTable(ViewGroup group, JSONObject jObj){
		LayoutInflater li = LayoutInflater.from(this);
	    View view = li.inflate(R.layout.table_post_select, null);
	    // The tag carries the whole mail object to onClickSelect.
	    view.setTag(jObj);

	    //メール件名
		((TextView)view.findViewById(R.id.textView1)).setText(jObj.optString("title"));
	    //日付戻り値setText
		((TextView)view.findViewById(R.id.textView2)).setText(jObj.optString("dateStr"));
	    //アイコン
	    String itemIconUrl = jObj.optString("itemIconUrl");
	    // optString gives back the text "null" for a JSON null, so the check compares against that
	    // text rather than against a Java null.
	    if(!itemIconUrl.equals("null")){
	    	((UrlImageView)view.findViewById(R.id.urlImageView1)).setUrlImage(itemIconUrl);
	    }
	    else{
	    	((UrlImageView)view.findViewById(R.id.urlImageView1)).setVisibility(View.GONE);
	    }
	    
	    //itemName(null可)
	    if(!jObj.optString("itemName","null").equals("null")){
			((TextView)view.findViewById(R.id.textView3)).setText(jObj.optString("itemName"));
			((TextView)view.findViewById(R.id.textView4)).setText(jObj.optString("itemStackCount")+getString(R.string.unit_item));
	    }
	    //gold有り
	    if(jObj.optInt("gold",0) != 0){
	    	((TextView)view.findViewById(R.id.textView4)).setText(Util.convertToNumberFormat(jObj.optInt("gold"))+"G");
	    }
	    // When a mail has both an item and nonzero gold, textView4 ends up showing the gold amount
	    // plus "G", which replaces the item stack count written before it.
	    group.addView(view); 
	}
	//選択
	public void onClickSelect(View v) {
		//クリックできる状態か調べる
		if(setClicked(true)){
			// A true result from setClicked means a click is already being handled, so repeat taps
			// are ignored.
			return;
		}

		JSONObject jObj = (JSONObject)v.getTag();
		Intent intent = new Intent(this,PostRecvDetailActivity.class);
		//スロットNo
		intent.putExtra("slotno",jObj.optString("slotno"));
		//件名
		intent.putExtra("title",jObj.optString("title"));
		// REQUEST_CODE_POST_DETAIL lets onActivityResult recognise the return from this screen.
		startActivityForResult(intent,REQUEST_CODE_POST_DETAIL);
	}
}
