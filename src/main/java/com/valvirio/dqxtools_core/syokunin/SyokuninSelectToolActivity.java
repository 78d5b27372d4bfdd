/*
 * Lets the user pick a tool for a workman, confirming risky picks before returning the chosen
 * ItemData to the caller. getServerData fetches the tool list, keeps only entries flagged
 * isEquipment, and hands off to createView, which draws one row per entry. A tap passes through a
 * chain of up to two dialogs (locked, then new or last-one) before decideSyokuninTool sets the
 * result and finishes. Returning from the tool catalog, for any result, reloads the list.
 */
package com.valvirio.dqxtools_core.syokunin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;

import main.ApiRequest;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 道具選択画面.
 */
public class SyokuninSelectToolActivity extends ActivityBase {
	/**
	 * Compared in onActivityResult; unlike the equipment screen, the result code is not checked
	 * here.
	 */
	private static final int REQUEST_CODE_CATALOG = 2;
	int m_WorkmanId;
	int m_JobNo;

	// 表示用リスト
	ArrayList<Syokunin.ItemData> m_ItemList = new ArrayList<Syokunin.ItemData>();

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

		setSlideMenuEnabled(true);
		setBackEnabled(true);

		Bundle extras = getIntent().getExtras();
		m_WorkmanId = extras.getInt("workmanId");
		m_JobNo = extras.getInt("jobNo");

		setContentView(R.layout.activity_syokunin_select_item);
		findViewById(R.id.MainView).setVisibility(View.GONE);

		// サーバーからの情報取得
		getServerData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded even when the catalog was cancelled, since tools may have been
		// bought there.
		if (requestCode == REQUEST_CODE_CATALOG) {
			// バザーから戻ってきた場合は再読み込みする
			getServerData();
		}
	}

	/**
	 * サーバーからのデータ取得.
	 */
	protected void getServerData() {
		m_ItemList.clear();
		// The path has no id, so the tool list here does not depend on m_WorkmanId or m_JobNo.
		m_Api.getHttps("/syokunin/tools/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (code == 0) {
					JSONArray jArray = json.optJSONArray("liveToolList");
					if (jArray != null) {
						for (int cnt = 0; cnt < jArray.length(); cnt++) {
							JSONObject jObjStorage = jArray.getJSONObject(cnt);
							JSONArray jArrayTool = jObjStorage.optJSONArray("liveToolValueList");
							if (jArrayTool != null) {
								for (int cnt2 = 0; cnt2 < jArrayTool.length(); cnt2++) {
									JSONObject jObjTool = jArrayTool.optJSONObject(cnt2);
									// optBoolean yields false when the key is absent, so unflagged
									// tools are dropped rather than listed as disabled.
									if (jObjTool.optBoolean("isEquipment")) {
										Syokunin.ItemData data = new Syokunin.ItemData();
										data.setToolData(jObjStorage, jObjTool);
										m_ItemList.add(data);
									}
								}
							}
						}
					}
				}
				createView();
				return true;
			}
		});
	}


	/**
	 * 画面の表示.
	 */
	void createView() {
		findViewById(R.id.MainView).setVisibility(View.VISIBLE);

		// リストの編集
		LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayoutItem);
		layout.removeAllViews();

		if (m_ItemList.size() > 0) {
			for (int cnt = 0; cnt < m_ItemList.size(); cnt++) {
				Syokunin.ItemData item = m_ItemList.get(cnt);
				View view = Syokunin.createItemView(this, item, "" + (cnt + 1));
				view.setTag(cnt);
				view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
				// Locked rows stay enabled here; the lock is handled by a confirmation dialog in
				// onClickSelect instead.
				if (!item.m_IsCan) {
					view.setEnabled(false);
				}
				layout.addView(view);
			}
			Util.setStripeBackground(layout, 0, true);
			layout.setVisibility(View.VISIBLE);
			findViewById(R.id.TextViewDescription).setVisibility(View.VISIBLE);
			findViewById(R.id.TextViewNone).setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.GONE);
			findViewById(R.id.TextViewDescription).setVisibility(View.GONE);
			findViewById(R.id.TextViewNone).setVisibility(View.VISIBLE);
		}
	}

	//-------------------------------------------------------
	// イベント処理.
	//-------------------------------------------------------
	/**
	 * 道具選択.
	 *
	 * @param v
	 */
	public void onClickSelect(View v) {
		if (setClicked(true)) {
			return;
		}

		// The tag set in createView is the 0-based index into m_ItemList.
		int index = (int)v.getTag();
		final Syokunin.ItemData item = m_ItemList.get(index);
		// Cancelling any dialog in the chain leaves the screen open with nothing returned; a
		// locked item that is also new shows two confirmations in a row.
		if (item.m_ItemData.m_IsLock) {
			new RoxanneDialog.Builder(this)
				.setMessage(R.string.syokunin110)
				.setPositiveButton(R.string.syokunin111,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						doSelectSyokuninTool(item);
					}
				})
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
		} else {
			doSelectSyokuninTool(item);
		}
	}

	protected void doSelectSyokuninTool(final Syokunin.ItemData item) {
		// The new check comes first, so an item that is both new and the last one shows only the
		// new-item message.
		if (item.m_ItemData.m_IsNew) {
			// 初めて使う場合は確認
			new RoxanneDialog.Builder(this)
				.setMessage(R.string.syokunin101)
				.setPositiveButton(R.string.syokunin111,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						decideSyokuninTool(item);
					}
				})
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
		} else if (item.m_IsLast) {
			// 最後の1つの場合は確認
			new RoxanneDialog.Builder(this)
				.setMessage(R.string.syokunin109)
				.setPositiveButton(R.string.syokunin111,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						decideSyokuninTool(item);
					}
				})
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
		} else {
			decideSyokuninTool(item);
		}
	}

	/**
	 * Every path through the confirmation chain ends here: the item becomes the RESULT_OK extra
	 * and the screen closes.
	 */
	protected void decideSyokuninTool(final Syokunin.ItemData item) {
		Intent intent = new Intent();
		intent.putExtra("item", item);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * バザーで探す.
	 *
	 * @param v
	 */
	public void onClickBazaar(View v) {
		// Only the workman id is passed; the catalog builds its request path from it.
		Intent intent = new Intent(this, SyokuninToolCatalogActivity.class);
		intent.putExtra("workmanId", m_WorkmanId);
		startActivityForResult(intent, REQUEST_CODE_CATALOG);
	}

	@Override
	protected void onPullToRefresh() {
		getServerData();
	}
}
