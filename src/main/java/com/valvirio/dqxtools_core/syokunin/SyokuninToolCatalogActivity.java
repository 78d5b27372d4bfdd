/*
 * Lists the usable tools for one workman and sends the user to the bazaar purchase screen for a
 * chosen tool. getServerData requests the workman's tool list, keeps the entries flagged isUsable
 * as ToolData, and calls createView, which inflates one row per tool with its icon and name.
 * Tapping a row's bazaar image raises a confirmation dialog; confirming starts the bazaar buy flow
 * for that tool's item hash.
 */
package com.valvirio.dqxtools_core.syokunin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 道具購入選択画面.
 */
public class SyokuninToolCatalogActivity extends ActivityBase {
	private static final int REQUEST_CODE_BAZAAR = 1;

	/**
	 * Set once from the intent in onCreate and used only to build the request path.
	 */
	private int m_WorkmanId = 0;

	// 表示用データ
	class ToolData {
		public String m_Name;
		public String m_WebItemNo;
		public String m_IconUrl;

		public void setData(JSONObject jObj) {
			m_Name = jObj.optString("name");
			m_WebItemNo = jObj.optString("webItemNoHash");
			m_IconUrl = jObj.optString("iconUrl");
		}
	}
	private ArrayList<ToolData> m_ToolList = new ArrayList<ToolData>();

	/**
	 * Activityが生成された時の処理
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (RebootCheck()) {
			return;
		}

		setBackEnabled(true);
		m_WorkmanId = getIntent().getExtras().getInt("workmanId");
		// 画面を生成
		setContentView(R.layout.activity_syokunin_tool_catalog);
		getServerData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * サーバーからのデータ取得.
	 */
	protected void getServerData() {
		m_ToolList.clear();
		// The path embeds the workman, e.g. m_WorkmanId 12 requests "/syokunin/tools/12/".
		m_Api.getHttps("/syokunin/tools/" + m_WorkmanId + "/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) {
				if (code == 0) {
					JSONArray jArray = json.optJSONArray("liveToolDataList");
					if (jArray != null) {
						for (int cnt = 0; cnt < jArray.length(); cnt++) {
							JSONObject jObj = jArray.optJSONObject(cnt);
							// Entries without a true isUsable are left out of the list entirely.
							if (jObj.optBoolean("isUsable")) {
								ToolData seed = new ToolData();
								seed.setData(jObj);
								m_ToolList.add(seed);
							}
						}
					}
				}
				// Runs for failure codes too, redrawing from the cleared list, so a failed request
				// leaves the list empty.
				createView();
				return true;
			}
		});
	}

	/**
	 * 画面生成.
	 */
	protected void createView() {
		// リスト
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.LinearLayoutList);
		linearLayout.removeAllViews();

		for (ToolData seed : m_ToolList) {
			addTable(linearLayout, seed);
		}
		// With no tools the layout stays empty; no "none" message is shown on this screen.
		Util.setStripeBackground(linearLayout);
	}

	protected void addTable(LinearLayout linearLayout, ToolData seed) {
		View view = getLayoutInflater().inflate(R.layout.table_syokunin_toolinfo, null);

		UrlImageView urlImage = (UrlImageView)view.findViewById(R.id.urlImageItem);
		urlImage.setUrlImage(seed.m_IconUrl);

		((TextView)view.findViewById(R.id.TextViewName)).setText(seed.m_Name);
		// onClickSearch reads its ToolData from the clicked view's tag, so the click must come
		// from this ImageViewBazaar.
		view.findViewById(R.id.ImageViewBazaar).setTag(seed);

		linearLayout.addView(view);
	}

	//-------------------------------------------------------
	// イベント処理.
	//-------------------------------------------------------
	/**
	 * 検索.
	 *
	 * @param v
	 */
	public void onClickSearch(View v) {
		if (setClicked(true)) {
			return;
		}
		// Captured as final so the dialog's listener can use it after this method returns.
		final ToolData tool = (ToolData)v.getTag();
		// メッセージを設定
		new RoxanneDialog.Builder(this)
			.setMessage(getString(R.string.syokunin112, tool.m_Name))
			.setPositiveButton(R.string.syokunin114,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Uses the tool's webItemNoHash to open the bazaar buy screen from this
					// activity; the dialog's cancel button does nothing.
					Util.startBazaarBuyActivityAndReturnMode(SyokuninToolCatalogActivity.this, tool.m_WebItemNo,
							1, 1);
				}
			})
			.setNegativeButton(R.string.dialog_cancel, null)
			.show();
	}
}
