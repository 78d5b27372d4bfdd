/*
 * Shows the player's own bazaar listings fetched from the server at "/bazaar/mybazaaritemlist/",
 * one row per item, built with BazaarActivity.setItemTable. Tapping a row opens the item profile
 * in "bazaar_cancel" mode with the whole list and the tapped index. Returning with RESULT_OK, an
 * error result that is not a system error, or a pull-to-refresh all re-run getServerData, which
 * clears the list and requests it again; onResult then refills the list and rebuilds the rows.
 */
package com.valvirio.dqxtools_core.bazaar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.item.ItemProfileActivity;

import java.util.ArrayList;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

// =================================================================
// バザー取消
// =================================================================
public class BazaarCancelActivity extends ActivityBase implements ApiRequest.OnApiJsonResult
{
	private static final int REQUEST_CODE_ITEM = 1;
	
	/**
	 * Filled only in onResult and cleared before each request, so rows never duplicate across
	 * refreshes.
	 */
	private ArrayList<Data.ItemData> m_ItemList = new ArrayList<Data.ItemData>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if (RebootCheck() == true) {
			return;
		}

		// スライドメニューを有効に
		setSlideMenuEnabled(true);

		setContentView(R.layout.activity_bazaar_cancel);

		// All three sections stay hidden until the first server response decides which to show.
		findViewById(R.id.LinearLayout1).setVisibility(View.GONE);
		findViewById(R.id.TextViewDescription).setVisibility(View.GONE);
		findViewById(R.id.TextViewNone).setVisibility(View.GONE);
		
		openTutorial();

		getServerData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case REQUEST_CODE_ITEM:
				getServerData();
				break;
			}
		} else if (resultCode == Def.ACTIVITY_RESULT_ERROR) {
			// 選択でエラー画面
			if (ErrorDialog.isSystemError(data) == false) {
				// システムエラー以外なら復帰する
				getServerData();
			}
		}

	}
	protected void getServerData() {
		m_ItemList.clear();

		// サーバーからアイテムデータを取得する
		m_Api.getHttps("/bazaar/mybazaaritemlist/", false, this);
	}

	@Override
	public boolean onResult(int code, JSONObject json) {
		setBackEnabled(true);
		
		try {
			// A missing list key leaves m_ItemList empty, so createView shows the "none" text.
			if (json.has("myBazaaritemListValueList")) {
				JSONArray jArray = json.getJSONArray("myBazaaritemListValueList");

				for (int cnt = 0; cnt < jArray.length(); cnt++) {
					JSONObject jObj = jArray.getJSONObject(cnt);

					Data.ItemData item = new Data.ItemData();
					item.setBazaarData(jObj);

					m_ItemList.add(item);
				}
			}

			createView();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}

	void createView() throws Exception {
		ViewGroup group = (ViewGroup) findViewById(R.id.LinearLayout1);
		group.removeAllViews();

		// 結果の表示
		int cnt = 0;
		if (m_ItemList.size() > 0) {
			for (Data.ItemData item : m_ItemList) {
				addMenu(group, item, cnt);
				cnt++;
			}
			Util.setStripeBackground(group);

			group.setVisibility(View.VISIBLE);
			findViewById(R.id.TextViewDescription).setVisibility(View.VISIBLE);
			findViewById(R.id.TextViewNone).setVisibility(View.GONE);
		} else {
			findViewById(R.id.LinearLayout1).setVisibility(View.GONE);
			findViewById(R.id.TextViewDescription).setVisibility(View.GONE);
			findViewById(R.id.TextViewNone).setVisibility(View.VISIBLE);
		}
	}
	void addMenu(ViewGroup group, Data.ItemData item, int index) {
		View view;

		view = getLayoutInflater().inflate(R.layout.table_bazaar_result, null);

		// The shared filler tags the row with its index, which onClickSelect reads back.
		BazaarActivity.setItemTable(view, item, index);

		group.addView(view);
	}
	public void onClickSelect(View v) {
		if (setClicked(true)) {
			return;
		}

		// The tag is the list index set by setItemTable, so it points straight into m_ItemList.
		int index = (Integer) v.getTag();

		// 商品プロファイルへ移行
		Intent intent = new Intent(this, ItemProfileActivity.class);
		intent.putExtra("mode", "bazaar_cancel");
		intent.putExtra("itemList", m_ItemList);
		intent.putExtra("itemIndex", index);
		startActivityForResult(intent, REQUEST_CODE_ITEM);
	}

	@Override
	protected void onPullToRefresh() {
		super.onPullToRefresh();
		getServerData();
	}
}
