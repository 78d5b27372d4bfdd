/*
 * Lists the characters the player can send storage items to, either friends or team members
 * depending on the "mode" extra, fetched from the server. onCreate reads the mode, hides the main
 * view and calls getListData, whose HTTPS request answers through onResult. onResult parses the
 * "toListValueList" array with addSendToList and passes the list and a count to setView, which
 * adds one row per recipient through addTable. Tapping a row calls onClickSelect, which asks for
 * confirmation, records the choice in the saved send-to history and returns webPcNo and
 * characterName to the caller as the activity result.
 */
package com.valvirio.dqxtools_core.storage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;
import java.util.List;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 相手選択画面
*/
public class StorageSendSelectAddressActivity extends ActivityBase implements ApiRequest.OnApiJsonResult {

	//送るタイプ
	private String m_Mode = "";

	/**
	 * 画面作成時に呼ばれる.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//リトライ時は行わない
		if(!RebootCheck())
		{
			setSlideMenuEnabled(true);

			Bundle extras = getIntent().getExtras();
			if(extras != null)
			{
				// Only the exact value "friend" selects the friend list; any other value, or a
				// missing extra, selects the team list.
				m_Mode = extras.getString("mode");
			}

			// Bundle.getString returns null for a missing key, and an empty string here keeps the
			// later m_Mode.equals calls from throwing.
			if(m_Mode == null)
			{
				m_Mode = "";
			}

			// 各テーブル表示
			setContentView(R.layout.activity_storage_sendto_select);
			// The main view stays hidden until setView shows it once a successful response has
			// arrived.
			findViewById(R.id.MainView).setVisibility(View.GONE);

			getListData();
		}
	}

	/**
	 * 画面表示時に呼ばれる.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		//リトライ時
		if(isRebootCheck())
		{
		}
	}

	/*
	 * データ取得
	 */
	void getListData()
	{
		String url;
		if(m_Mode.equals("friend"))
		{
			//フレンド
			url = "/postoffice/tolist/";
		}
		else
		{
			//チーム仲間
			url = "/postoffice/tolistteam/";
		}
		// This activity is passed as the listener, so the response arrives in onResult.
		m_Api.getHttps(url ,false,this);
	}

	/*
	 * リクエスト結果
	 */
	@Override
	public boolean onResult(int requestCode, JSONObject jObj) {
		// Runs before the request code is checked, so it also happens when the request fails.
		setBackEnabled(true);

		int toListNum = 0;

		try
		{
			// Only request code 0 builds the screen; any other code leaves the main view hidden,
			// and true is returned either way.
			if(requestCode==0)
			{
				//成功
				List<Data.ToListData> sendToList = new ArrayList<Data.ToListData>();
				if(m_Mode.equals("friend"))
				{
					//フレンド選択
					addSendToList(sendToList,jObj);
					toListNum = sendToList.size();
				}
				else
				{
					//チーム仲間選択
					addSendToList(sendToList,jObj);
					toListNum = sendToList.size();

					// In team mode the count is one less than the number of entries, so 3 entries
					// give 2 and a single entry gives 0, which shows the no-recipient text.
					if(toListNum>0)
					{
						toListNum--;
					}
				}

				setView(sendToList,toListNum);
			}
		}
		catch(Exception e)
		{
			// Parsing errors, including JSONException from addSendToList, are printed and
			// swallowed, leaving the main view hidden.
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 送り先一覧を取得する.
	 *
	 */
	void addSendToList(List<Data.ToListData> toList,JSONObject jObj) throws JSONException
	{
		// The list is cleared first, so a response without "toListValueList" leaves it empty.
		toList.clear();

		if(jObj.has("toListValueList")==false)
			return;
		JSONArray jArray = jObj.getJSONArray("toListValueList");

		for(int n = 0;n < jArray.length();n++)
		{
			JSONObject jObj2 = jArray.getJSONObject(n);

			Data.ToListData tp = new Data.ToListData();
			// The opt getters give "" or 0 for absent fields instead of throwing; only a
			// non-object array element makes getJSONObject throw.
			tp.m_CharacterName = jObj2.optString("characterName");
			tp.m_IconUrl = jObj2.optString("iconUrl");
			tp.m_IsSendValue = jObj2.optInt("isSendValue");
			tp.m_Job = jObj2.optString("job");
			tp.m_JobId = jObj2.optInt("jobId");
			tp.m_Lv = jObj2.optInt("lv");
			tp.m_SmileUniqueNo = jObj2.optString("smileUniqueNo");
			tp.m_WebPcNo = jObj2.optString("webPcNo");
			// Keeps the entry's position in the server's order.
			tp.m_SortNo = n;

			toList.add(tp);
		}
	}

	/**
	 * 画面を構築する.
	 *
	 */
	void setView(List<Data.ToListData> toListData,int toListNum)
	{
		//フレンドを設定
		boolean hasFriends = false;

		//仲間を表示
		if(toListNum>0)
		{
			// Visibility depends on the passed count, not on the list size; in team mode the
			// message later becomes storage058 when entries exist but the count is zero, and
			// storage059 when there are none.
			hasFriends = true;
		}


		findViewById(R.id.MainView).setVisibility(View.VISIBLE);

		findViewById(R.id.TextViewNoFriends).setVisibility(hasFriends ? View.GONE:View.VISIBLE);
		findViewById(R.id.LinearLayoutFriends).setVisibility(hasFriends ? View.VISIBLE:View.GONE);

		TextView textViewTitle = (TextView)findViewById(R.id.TextViewTitle);
		if(m_Mode.equals("friend"))
			textViewTitle.setText(getString(R.string.storage055,GlobalData.inst().getMyCharacterName()));
		else
			textViewTitle.setText(getString(R.string.storage056));

		//フレンドリスト
		if(hasFriends)
		{
			final ViewGroup group = (ViewGroup)findViewById(R.id.LinearLayoutFriends);
			group.removeAllViews();

			// Rows whose webPcNo matches the player's own are skipped, and the stripe background
			// is applied only after every row has been added.
			final String myWebPcNo = GlobalData.inst().getMyWebPcNo();
			for(final Data.ToListData to : toListData)
			{
				if(to.m_WebPcNo.equals(myWebPcNo)==false)
				{
					addTable(group,to);
				}
			}
			Util.setStripeBackground(group);
		}
		else
		{
			//フレンド未設定
			if(m_Mode.equals("friend"))
			{
				((TextView)findViewById(R.id.TextViewNoFriends)).setText(R.string.storage057);
			}
			else
			{
				//送る相手がいない
				if(toListData.size()>0)
				{
					((TextView)findViewById(R.id.TextViewNoFriends)).setText(R.string.storage058);
				}
				else
				{
					((TextView)findViewById(R.id.TextViewNoFriends)).setText(R.string.storage059);
				}
			}
		}
	}

	/**
	 * フレンドテーブルを追加する.
	 *
	 */
	@SuppressLint("InflateParams")
	void addTable(ViewGroup group,Data.ToListData chara)
	{
		LayoutInflater li = LayoutInflater.from(this);
		// Inflated with no parent and attached to the group further down; the tag carries the
		// recipient so onClickSelect can read it back.
		View view = li.inflate(R.layout.table_storage_sendto_select, null);
		view.setTag(chara);

		// アイコン
		UrlImageView imageView = (UrlImageView)view.findViewById(R.id.urlImageView1);
		imageView.setUrlImage(chara.m_IconUrl);

		// 名前
		((TextView)view.findViewById(R.id.textView1)).setText(chara.m_CharacterName);
		// フレンドコード
		((TextView)view.findViewById(R.id.textView2)).setText(getString(R.string.post051,chara.m_SmileUniqueNo));
		// 職業
		((TextView)view.findViewById(R.id.textView3)).setText(getString(R.string.post052,chara.m_Job));
		//レベルが0の場合は別の文言を表示する
		String level;
		// A level of 0 shows the post054 text instead of the number.
		if(chara.m_Lv==0)
			level = getString(R.string.post054);
		else
			level = Integer.toString(chara.m_Lv);
		//レベル
		((TextView)view.findViewById(R.id.textView4)).setText(getString(R.string.post053,level));

		//追加
		group.addView(view);

		// Only m_IsSendValue 1 disables the row and shows textView5; any other value leaves it
		// enabled with textView5 hidden.
		if(chara.m_IsSendValue==1)
		{
			//荷物を送れない場合
			view.setEnabled(false);
			((TextView)view.findViewById(R.id.textView5)).setVisibility(View.VISIBLE);
		}
		else
		{
			((TextView)view.findViewById(R.id.textView5)).setVisibility(View.GONE);
		}
	}

	/**
	 * 選択.
	 *
	 */
	public void onClickSelect(View v)
	{
		// A true return from setClicked ends the handler without opening the dialog.
		if(setClicked(true))
			return;

		// The tag holds the recipient set in addTable.
		final Data.ToListData chara = (Data.ToListData)v.getTag();

		String message = getString(R.string.storage060,chara.m_CharacterName);
	
		// ダイアログボタン設定
		RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this);
		builder.setMessage(message)
				.setPositiveButton(R.string.storage061, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						//履歴を追加する
						addSendToHistory(chara);

						//画面を閉じる
						Intent intent = new Intent();
						// The caller reads these two extras from the result intent.
						intent.putExtra("webPcNo", chara.m_WebPcNo);
						intent.putExtra("characterName", chara.m_CharacterName);
						setResult(RESULT_OK, intent);
						finish();
					}
				})
				.setNegativeButton(R.string.dialog_cancel,null)
				.show();
	}

	/**
	 * 送り先の履歴
	 */
	protected void addSendToHistory(Data.ToListData chara)
	{
		// Without current save data nothing is recorded.
		Data.SaveData sd = GlobalData.inst().m_NowSaveData;
		if(sd==null)
			return;

		if(sd.m_SendToList!=null)
		{
			//送り先の一致を削除
			for(final Data.SaveData.SendToData send : sd.m_SendToList)
			{
				// An existing entry for the same webPcNo is removed so the recipient moves to the
				// end; the loop breaks at once because continuing to iterate after remove would
				// throw ConcurrentModificationException.
				if(send.m_WebPcNo.equals(chara.m_WebPcNo))
				{
					//一致
					sd.m_SendToList.remove(send);
					break;
				}
			}

			// When the list is at or above the limit, the oldest entry at index 0 is dropped, so
			// after the append below the list stays at the limit and runs from oldest to newest.
			if(sd.m_SendToList.size()>=Def.STORAGE_SEND_TO_HISTORY_MAX)
				sd.m_SendToList.remove(0);
		}
		else
		{
			sd.m_SendToList = new ArrayList<Data.SaveData.SendToData>();
		}

		Data.SaveData.SendToData send = new Data.SaveData.SendToData();
		send.m_CharacterName = chara.m_CharacterName;
		send.m_IconUrl = chara.m_IconUrl;
		send.m_SmileUniqueNo = chara.m_SmileUniqueNo;
		send.m_WebPcNo = chara.m_WebPcNo;

		sd.m_SendToList.add(send);

		// Saves the updated history right away.
		GlobalData.inst().saveData(this,null);
	}
}
