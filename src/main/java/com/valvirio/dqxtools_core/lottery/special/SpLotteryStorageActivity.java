/*
 * Lets the user choose a folder of special lottery tickets. onCreate reads the previously chosen
 * storage and requests the ticket list. onResultStorageList adds one radio button per entry
 * through addMenu, which pre-checks the entry matching the previous choice. Afterwards it installs
 * listeners: choosing another folder returns that folder with RESULT_OK, and tapping the same
 * folder again returns RESULT_CANCELED.
 */
package com.valvirio.dqxtools_core.lottery.special;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.view.FlowerRadioButton;
import lib.view.FlowerRadioButtonSpLotteryTicket;
import lib.view.FlowerRadioGroup;

import main.ApiRequest;
import main.Data;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 特別ふくびき券フォルダ選択画面
 *
 */
public class SpLotteryStorageActivity extends ActivityBase {

	/**
	 * 入力：選択済みの券のストレージ
	 */
	private Data.SpLotteryStorageData m_Storage = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When RebootCheck returns true, the list is never requested.
		if (RebootCheck()) { return; }

		setBackEnabled(true);
		setContentView(R.layout.activity_splottery_storage);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The previous selection may be absent, in which case no button starts checked.
			m_Storage = (Data.SpLotteryStorageData)extras.getSerializable("storage");
		}

		// フォルダ一覧の取得
		m_Api.getHttps("/fukubiki/sp/ticketlist/", false, new ApiRequest.OnApiJsonResult() {
			public boolean onResult(int code, JSONObject json) {
				return onResultStorageList(code, json);
			}
		});
	}


	/**
	 * ストレージ一覧の結果を処理する
	 * @param json APIからのJSONオブジェクト
	 * @return 常にtrue
	 */
	boolean onResultStorageList(int code, JSONObject json) {
		
		// Counts the buttons added; it stays 0 for a non-zero code, a missing list key, or an
		// exception before the first entry.
		int storageNum = 0;

		if (code == 0) {
			try {
				// ストレージ一覧のリストを取得
				if (json.has("myFukubikiTicketListValue")) {
					JSONArray jArray = json.getJSONArray("myFukubikiTicketListValue");
	
					// データを1つずつ追加する
					for (int cnt = 0; cnt < jArray.length(); cnt++) {
						JSONObject jObj = jArray.getJSONObject(cnt);
						addMenu(jObj, cnt);
						storageNum++;
					}
				
				}
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// 背景ストライプのON/OFF
			Util.setStripeBackground((FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupStorage));
		}

		// An empty result hides the group and shows the no-storage text instead.
		if (storageNum == 0) {
			findViewById(R.id.FlowerRadioGroupStorage).setVisibility(View.GONE);
			findViewById(R.id.TextViewNoStorage).setVisibility(View.VISIBLE);
		}
		
		FlowerRadioGroup group = (FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupStorage);

		// フォルダクリック時の処理
		group.setOnCheckedChangeListener(new FlowerRadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(FlowerRadioGroup group, int checkedId) {
				// The tag is the storage data that addMenu attached to this button.
				FlowerRadioButton radio = (FlowerRadioButton)findViewById(checkedId);
				// フォルダデータの取得
				m_Storage = (Data.SpLotteryStorageData)radio.getTag();
				// 結果を返す
				Intent intent = new Intent();
				intent.putExtra("storage", m_Storage);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// 同じフォルダがクリックされたときの処理
		group.setOnReselectedListener(new FlowerRadioGroup.OnReselectedListener() {
			public void onReselected(FlowerRadioButton button) {
				// 結果を返す
				Intent intent = new Intent();
				// Reselecting the current folder returns no storage, so the caller keeps its own
				// choice.
				setResult(RESULT_CANCELED, intent);
				finish();	
			}
		});

		// Returns true for every code, including errors.
		return true;
	}


	/**
	 * RadioButtonを追加する
	 * @param jObj フォルダデータ
	 */
	protected void addMenu(JSONObject jObj, int num) {

		FlowerRadioGroup group = (FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupStorage);

		// ボタンを作成
		FlowerRadioButtonSpLotteryTicket button = (FlowerRadioButtonSpLotteryTicket)getLayoutInflater().inflate(R.layout.layout_radio_button_splottery_ticket, null);

		// 追加
		final Data.SpLotteryStorageData storage = new Data.SpLotteryStorageData();
		// setData parses the folder from the JSON entry; isEqual then compares it with the
		// previous selection.
		storage.setData(jObj);
		button.setTag(storage);
		button.setText(storage.m_StorageName);
		// The ticket count is number-formatted before it is inserted into the ticket050 text.
		button.setLotteryTicketCountText(getString(R.string.ticket050, Util.convertToNumberFormat(storage.m_TicketCount)));
		FlowerRadioGroup.LayoutParams params = new FlowerRadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		group.addView(button, params);

		// 初期選択状態
		if (m_Storage != null && m_Storage.isEqual(storage)) {
			group.check(button.getId());
		}
	}
}
