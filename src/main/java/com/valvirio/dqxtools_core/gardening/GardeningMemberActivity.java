/*
 * Lists the characters whose gardens can be opened (friends, team members, neighbours or history
 * entries, chosen by the "mode" extra) and opens GardeningActivity for the tapped row. onCreate
 * reads mode and webPcNo, hides the list and empty-text views, and calls getServerData, which
 * sends the request for that mode and passes the result to the matching set...View method. Each
 * set...View clears LinearLayout1, adds one row per entry tagged with a CharacterDetail, and then
 * shows either the striped list or a mode-specific empty message. onClickSelect reads that tag and
 * starts the next screen; when that screen returns RESULT_OK, this one also finishes with
 * RESULT_OK.
 */
package com.valvirio.dqxtools_core.gardening;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;
import java.util.List;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GardeningMemberActivity extends ActivityBase {
	
	/**
	 * Expected values are "friend", "team", "neighbers" and "history"; any other value, including
	 * the default "none", sends no request.
	 */
	private String m_Mode = "";
	/**
	 * Character number passed in by the caller. Team rows with this number are skipped, and
	 * history rows with it are disabled.
	 */
	private String m_WebPcNo = "";
	/**
	 * Address parts for one neighbour, kept so onClickSelect can pass them on by matching
	 * m_WebPcNo.
	 */
	class NeighberData{
		String m_WebPcNo;
		String m_HouseName;
		String m_StageName;
		String m_TyoumeName;
		String m_BanchiName;
	}
	/**
	 * Filled only by setNeighbersView, which clears it on each call.
	 */
	List<NeighberData> m_NeighberList = new ArrayList<NeighberData>();


	
	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	// リクエスト
	private static final int REQUEST_CODE_GARDENING  = 1;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// リブート確認
		if (RebootCheck() == false) {
			setBackEnabled(true);

			SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;

			// 引数取得
			Bundle extras = this.getIntent().getExtras();
			if (extras != null) {
				m_Mode  	  = extras.getString("mode");
				m_WebPcNo	  = extras.getString("webPcNo");
			}

			// getString returns null for an absent key, so these defaults keep the later equals
			// calls from throwing.
			if(m_Mode == null)
				m_Mode = "none";
			if(m_WebPcNo == null)
				m_WebPcNo = "";
			
			setContentView(R.layout.activity_gardening_member);

			// とりあえず非表示
			findViewById(R.id.LinearLayout1).setVisibility(View.GONE);
			findViewById(R.id.textViewNone).setVisibility(View.GONE);

			getServerData(false,true);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// リブート確認
		if(isRebootCheck())
			return;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// リブート確認
		if(isRebootCheck())
			return;

		// ヘッダー更新
		updateHeader();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			// 受け取り後は閉じる
			if(requestCode == REQUEST_CODE_GARDENING){
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	

	/**
	 * The title is set before the request. An unrecognised mode sends nothing, so both views stay
	 * hidden.
	 */
	protected void getServerData(boolean bCache, final boolean bNewSet)
	{
	
		TextView textViewTitle = (TextView)findViewById(R.id.TextViewTitle);
		if(m_Mode.equals("friend"))
		{
			textViewTitle.setText(getString(R.string.gardening076, GlobalData.inst().getMyCharacterName()));

			m_Api.getFriend(new ApiRequest.OnApiResult(){
				@Override
				public void onResult(int result) {
					// 戻るボタン有効化
					setBackEnabled(true);
					
					if(result == 0){
						setFriendView(bNewSet);
					}
				}}, bCache);
		}
		else if(m_Mode.equals("team"))
		{
			textViewTitle.setText(getString(R.string.gardening077));
			
			// 個人情報取得
			m_Api.getCharacterDetail(new ApiRequest.OnApiResult(){
				@Override
				public void onResult(int result) {
					// 戻るボタン有効化
					setBackEnabled(true);
					
					// Team members are requested only after the character detail succeeds; a
					// failure at either step leaves the list hidden.
					if(result == 0){
					
						// チームメンバーを取得
						m_Api.getTeamMember(new ApiRequest.OnApiResult(){
							@Override
							public void onResult(int result) {
								if(result == 0){
									setTeamView(bNewSet);
								}
							}}, bCache);
					}
				}}, bCache);
		}
		else if(m_Mode.equals("neighbers"))
		{
			textViewTitle.setText(getString(R.string.gardening075));
			
			// 近所の情報を取得
			m_Api.getHttps("/housing/neighbers2/", false, new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int result_code, JSONObject jRoot) throws JSONException {
					// A non-zero result code shows neither the list nor the empty message.
					if(result_code == 0){
						setNeighbersView(jRoot);
					}
					return true;
				}
			});
		}
		else if(m_Mode.equals("history"))
		{
			textViewTitle.setText(getString(R.string.gardening055));
			
			// 履歴一覧を取得
			m_Api.getHttps("/housing/history/", false, new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int result_code, JSONObject jRoot) {
					if(result_code == 0){
						setHistoryView(jRoot);
					}
					return true;
				}
			});
		}
	}

	/**
	 * Reads the friend list from the profile held in GlobalData after getFriend succeeds; an empty
	 * list leaves LinearLayout1 hidden and shows gardening057 instead.
	 */
	protected void setFriendView(boolean bNewSet) {
		Data.CharaProfile data = GlobalData.inst().getMyCharaProfile();

		// タイトル
		TextView textViewTitle = (TextView)findViewById(R.id.TextViewTitle);
		textViewTitle.setText(getString(R.string.gardening076, GlobalData.inst().getMyCharacterName()));

		int tableCount = 0;
		if (data.m_FriendList.size() > 0) {
			// テーブルをクリア
			ViewGroup layout = (ViewGroup)findViewById(R.id.LinearLayout1);
			layout.removeAllViews();

			for (Data.CharacterDetail c: data.m_FriendList) {
				addCharaTable(layout, c, "");
				tableCount++;
			}
			
			if (tableCount > 0) {
				Util.setStripeBackground(layout);
				layout.setVisibility(View.VISIBLE);
			}
		}

		if (tableCount == 0) {
			// とりあえずこの文字だけ表示
			String strInfo = this.getString(R.string.gardening057);
			((TextView)findViewById(R.id.textViewNone)).setText(strInfo);
			findViewById(R.id.textViewNone).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * There are three outcomes. With no team, team002 is shown. With a team whose members are all
	 * skipped, gardening058 is shown. Otherwise the rows are listed; for example, a team of 4 that
	 * includes m_WebPcNo yields 3 rows.
	 */
	protected void setTeamView(boolean bNewSet) {
		Data.CharaProfile data = GlobalData.inst().getMyCharaProfile();

		int teamNum = data.m_TeamList.size();
		if (teamNum > 0)
			teamNum -= 1;
		
		// タイトル
		TextView textViewTitle = (TextView)findViewById(R.id.TextViewTitle);
		textViewTitle.setText(getString(R.string.gardening077));

		int tableCount = 0;
		if (data.m_Team != null) {
			// テーブルをクリア
			ViewGroup layout = (ViewGroup)findViewById(R.id.LinearLayout1);
			layout.removeAllViews();
			
			for (Data.CharacterDetail c: data.m_TeamList) {
				if (c.m_WebPcNo.equals(m_WebPcNo)==false) {
					// The team leader's number is passed to Util.setFriendCharaView as the
					// selected number for each row.
					addCharaTable(layout, c, data.m_Team.m_LeaderWebPcNo);
					tableCount++;
				}
			}
			if (tableCount > 0) {
				Util.setStripeBackground(layout);
				layout.setVisibility(View.VISIBLE);
			}else{
				// とりあえずこの文字だけ表示
				String strInfo = this.getString(R.string.gardening058);
				((TextView)findViewById(R.id.textViewNone)).setText(strInfo);
			}
		}
		else {
			// とりあえずこの文字だけ表示
			String strInfo = this.getString(R.string.team002);
			((TextView)findViewById(R.id.textViewNone)).setText(strInfo);
		}

		// Makes the empty text visible in both no-row cases; the text itself was set above.
		if (tableCount == 0) {
			findViewById(R.id.textViewNone).setVisibility(View.VISIBLE);
		}
	}
	
	// テーブルに入れ込む
	protected void addCharaTable(ViewGroup layout, Data.CharacterDetail c, String strSelectWebPcNo) {
		// The tag lets onClickSelect recover the character. INVISIBLE rather than GONE keeps the
		// firm icon's space so rows stay aligned.
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.table_friend_select, null);
		
		v.setTag(c);

		Util.setFriendCharaView(v, c, strSelectWebPcNo);

		v.setEnabled(true);

		if (c.m_IsOwnFirm) {
			v.findViewById(R.id.ImageViewFirm).setVisibility(View.VISIBLE);
		}
		else {
			v.findViewById(R.id.ImageViewFirm).setVisibility(View.INVISIBLE);
		}

		layout.addView(v);
	}
	
	/**
	 * Each "result" entry becomes a row: "tyoume" 3 and "banchi" 12 give "3丁目" and "12番地". A
	 * JSONException stops parsing, but rows already added stay, and cnt counts them.
	 */
	protected void setNeighbersView(JSONObject jRoot) {
		m_NeighberList.clear();
		
		// テーブルをクリア
		ViewGroup layout = (ViewGroup)findViewById(R.id.LinearLayout1);
		layout.removeAllViews();

		int cnt = 0;
		if(jRoot.has("result")){
			try{
				JSONArray jArray = jRoot.getJSONArray("result");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jobj = jArray.getJSONObject(i);

					Data.CharacterDetail chara = new Data.CharacterDetail();
					// Every neighbour gets the same generic label as its name, and onClickSelect
					// passes this label on as "characterName".
					chara.m_CharacterName = this.getString(R.string.gardening075);
					chara.m_WebPcNo = jobj.optString("webPcNo");
					chara.m_IsOwnFirm = jobj.optBoolean("isOwnFirm");
					
					NeighberData neighberData = new NeighberData();
					neighberData.m_HouseName = jobj.optString("houseName");
					neighberData.m_WebPcNo = chara.m_WebPcNo;
					neighberData.m_StageName = jobj.optString("stageName");
					neighberData.m_TyoumeName = jobj.optInt("tyoume") + "丁目";
					neighberData.m_BanchiName = jobj.optInt("banchi") + "番地";
					addNeighborTable(layout, chara, neighberData);
					m_NeighberList.add(neighberData);
					cnt++;
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (cnt > 0) {
			Util.setStripeBackground(layout);
			layout.setVisibility(View.VISIBLE);
		}else{
			// とりあえずこの文字だけ表示
			String strInfo = this.getString(R.string.gardening059);
			((TextView)findViewById(R.id.textViewNone)).setText(strInfo);
			findViewById(R.id.textViewNone).setVisibility(View.VISIBLE);
		}
	}
	
	// テーブルに入れ込む
	protected void addNeighborTable(ViewGroup layout, Data.CharacterDetail chara, NeighberData neighberData) {
		// The address line joins the 丁目 and 番地 parts with a full-width space.
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.table_gardening_neighbor, null);

		v.setTag(chara);
		//テキストをセットする
		((TextView)v.findViewById(R.id.textViewName)).setText(neighberData.m_HouseName);
		((TextView)v.findViewById(R.id.textViewAddress1)).setText(neighberData.m_StageName);
		((TextView)v.findViewById(R.id.textViewAddress2)).setText(
				neighberData.m_TyoumeName + "　" + neighberData.m_BanchiName);
		
		if (chara.m_IsOwnFirm) {
			v.findViewById(R.id.imageViewFirm).setVisibility(View.VISIBLE);
		}
		else {
			v.findViewById(R.id.imageViewFirm).setVisibility(View.INVISIBLE);
		}

		layout.addView(v);
	}

	/**
	 * cnt takes the array length before any rows are added, so the list is shown whenever the
	 * "result" array is non-empty.
	 */
	protected void setHistoryView(JSONObject jRoot) {
		
		// テーブルをクリア
		ViewGroup layout = (ViewGroup)findViewById(R.id.LinearLayout1);
		layout.removeAllViews();

		int cnt = 0;
		// A null root falls through to the empty message instead of being read.
		if(jRoot != null){
			if(jRoot.has("result")){
				try{
					JSONArray jArray = jRoot.getJSONArray("result");
					cnt = jArray.length();
					for (int i = 0; i < cnt; i++) {
						JSONObject jObj = jArray.getJSONObject(i);
						addHistoryTable(layout, jObj);
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		if (cnt > 0) {
			Util.setStripeBackground(layout);
			layout.setVisibility(View.VISIBLE);
		}else{
			// とりあえずこの文字だけ表示
			String strInfo = this.getString(R.string.gardening056);
			((TextView)findViewById(R.id.textViewNone)).setText(strInfo);
			findViewById(R.id.textViewNone).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The first text line combines the name and the number, e.g. "Name(123)". A row whose webPcNo
	 * equals m_WebPcNo has its arrow hidden and is disabled.
	 */
	protected void addHistoryTable(ViewGroup layout, JSONObject jObj) {

		Data.CharacterDetail chara = new Data.CharacterDetail();
		chara.m_CharacterName = jObj.optString("characterName");
		chara.m_WebPcNo = jObj.optString("webPcNo");
		chara.m_IsOwnFirm = jObj.optBoolean("isOwnFirm", false);

		// 新しくビューを作成
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.table_gardening_history, null);
		
		v.setTag(chara);
		
		//アイコンを設定する
		UrlImageView imageView1 = (UrlImageView)v.findViewById(R.id.urlImageView1);
		imageView1.setUrlImage(jObj.optString("iconUrl"));
		
		if (chara.m_IsOwnFirm) {
			v.findViewById(R.id.imageViewFirm).setVisibility(View.VISIBLE);
		}
		else {
			v.findViewById(R.id.imageViewFirm).setVisibility(View.INVISIBLE);
		}

		TextView textView1 = (TextView)v.findViewById(R.id.textView1);
		textView1.setText(jObj.optString("characterName") + "(" + jObj.optString("smileUniqueNo") + ")");

		TextView textView2 = (TextView)v.findViewById(R.id.textView2);
		textView2.setText(jObj.optString("dateStr"));

		TextView textView3 = (TextView)v.findViewById(R.id.textView3);
		textView3.setText(jObj.optString("text"));
		
		// 自分の場合は選択できなくする
		if (chara.m_WebPcNo.equals(m_WebPcNo)) {
			v.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
			v.setEnabled(false);
		}

		layout.addView(v);
	}
	
	
	/**
	 * The tag is the CharacterDetail set by the add...Table methods. In "neighbers" mode, the
	 * first NeighberData with the same webPcNo supplies the address extras; if none matches, those
	 * extras are left out.
	 */
	public void onClickSelect(View v){
		// 二重タップ防止
		if (setClicked(true) == false) {

			Data.CharacterDetail chara = (Data.CharacterDetail) v.getTag();
			
			// 次のアクティビティの起動
			Intent intent = new Intent(this, GardeningActivity.class);
			intent.putExtra("mode", m_Mode);
			intent.putExtra("webPcNo", chara.m_WebPcNo);
			intent.putExtra("characterName", chara.m_CharacterName);

			// 近所の場合は住所を渡す
			if(m_Mode.equals("neighbers")){
				for(NeighberData neightberData : m_NeighberList){
					if(chara.m_WebPcNo.equals(neightberData.m_WebPcNo)){
						intent.putExtra("stageName", neightberData.m_StageName);
						intent.putExtra("tyoumeName", neightberData.m_TyoumeName);
						intent.putExtra("banchiName", neightberData.m_BanchiName);
						break;
					}
				}
			}
			
			// The request code lets onActivityResult close this screen once the next one succeeds.
			startActivityForResult(intent, REQUEST_CODE_GARDENING);
		}
	}

}
