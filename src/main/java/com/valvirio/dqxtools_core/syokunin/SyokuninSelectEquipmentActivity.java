/*
 * Shows the equipment that can be used for one job and returns the one the user picks to the
 * calling screen. onCreate reads the ids from the intent and calls getServerData, whose callback
 * flattens the server's per-storage lists into m_ItemList and then calls createView to draw one
 * row per entry. A tapped row's tag indexes m_ItemList, and that entry becomes the result. The
 * bazaar button opens the equipment catalog; if the user equips from there, the storage slot is
 * passed straight through as this screen's result. Any other return reloads the list.
 */
package com.valvirio.dqxtools_core.syokunin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;

import main.ApiRequest;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装備選択画面.
 */
public class SyokuninSelectEquipmentActivity extends ActivityBase {
	/**
	 * Matched in onActivityResult to tell a return from the equipment catalog apart from other
	 * results.
	 */
	private static final int REQUEST_CODE_CATALOG = 1;

	private int m_WorkmanId;
	private int m_JobNo;
	private int m_RecipeNo;
	private String m_RecipeName;

	// 表示用リスト
	private ArrayList<Syokunin.ItemData> m_ItemList = new ArrayList<Syokunin.ItemData>();

	/**
	 * Activityが生成された時の処理
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When RebootCheck reports true, the rest of setup is skipped: no extras are read and no
		// layout is set.
		if (RebootCheck()) {
			return;
		}

		setSlideMenuEnabled(true);
		setBackEnabled(true);

		// The intent must carry extras, or getExtras returns null and the next line throws; a
		// missing int key reads as 0 and a missing string as null.
		Bundle extras = getIntent().getExtras();
		m_WorkmanId = extras.getInt("workmanId");
		m_JobNo = extras.getInt("jobNo");
		m_RecipeNo = extras.getInt("recipeNo");
		m_RecipeName = extras.getString("recipeName");

		setContentView(R.layout.activity_syokunin_select_equipment);
		// Hidden until the server reply arrives; createView makes it visible again.
		findViewById(R.id.MainView).setVisibility(View.GONE);

		// サーバーからの情報取得
		getServerData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stays true for a cancel, for isEquip false and for unknown request codes, so every such
		// return refreshes the list.
		boolean reload = true;
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CATALOG:
				// 装備に決定された場合
				Bundle extras = data.getExtras();
				boolean isEquip = extras.getBoolean("isEquip");
				if (isEquip) {
					int storageId = extras.getInt("storageId");
					int storageIndex = extras.getInt("storageIndex");
					String itemUniqueNo = extras.getString("itemUniqueNo");
					// Forwards the storage slot chosen in the catalog to this screen's caller as a
					// fresh result, instead of returning an ItemData, and finishes without
					// reloading.
					Intent intent = new Intent();
					intent.putExtra("isEquip", true);
					intent.putExtra("storageId", storageId);
					intent.putExtra("storageIndex", storageIndex);
					intent.putExtra("itemUniqueNo", itemUniqueNo);
					setResult(RESULT_OK, intent);
					reload = false;
				}
				break;
			}
		}
		if (reload) {
			getServerData();
		} else {
			finish();
		}
	}

	/**
	 * サーバーからのデータ取得.
	 */
	protected void getServerData() {
		// Clearing before the request means the callback always appends to an empty list;
		// pull-to-refresh and returns from the catalog both reuse this path.
		m_ItemList.clear();
		// The path carries the job number, e.g. m_JobNo 3 requests "/syokunin/equiplist/3/".
		m_Api.getHttps("/syokunin/equiplist/" + m_JobNo + "/" , false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				// On a non-zero code, parsing is skipped but createView still runs, so the already
				// cleared list shows the "none" text.
				if (code == 0) {
					JSONArray jArray = json.optJSONArray("equipmentList");
					if (jArray != null) {
						for (int cnt = 0; cnt < jArray.length(); cnt++) {
							// Each storage entry pairs with each of its values to form one
							// ItemData, so two storages holding 3 and 1 entries give 4 rows.
							JSONObject jObjStorage = jArray.getJSONObject(cnt);
							JSONArray jArrayTool = jObjStorage.optJSONArray("equipmentValueList");
							if (jArrayTool != null) {
								for (int cnt2 = 0; cnt2 < jArrayTool.length(); cnt2++) {
									JSONObject jObjTool = jArrayTool.optJSONObject(cnt2);
									Syokunin.ItemData data = new Syokunin.ItemData();
									data.setEquipmentData(jObjStorage, jObjTool);
									m_ItemList.add(data);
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
				// The label is the 1-based position, while the tag holds the 0-based index that
				// onClickSelect uses to look up m_ItemList.
				View view = Syokunin.createItemView(this, item, "" + (cnt + 1));
				view.setTag(cnt);
				view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
				// Either a lock or a false m_IsCan is enough to disable the row; locked items get
				// no confirmation here, unlike on the tool screen.
				if (item.m_ItemData.m_IsLock) {
					view.setEnabled(false);
				}
				if (!item.m_IsCan) {
					view.setEnabled(false);
				}
				layout.addView(view);
			}
			// Striping runs after all rows are added, so the alternating colours follow the final
			// order.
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
	 * 装備選択.
	 *
	 * @param v
	 */
	public void onClickSelect(View v) {
		// While setClicked(true) reports true, the tap is ignored.
		if (setClicked(true)) {
			return;
		}

		int index = (int)v.getTag();
		Intent intent = new Intent();
		// The whole ItemData travels as an intent extra, so it must be Serializable or Parcelable
		// for this overload to compile.
		intent.putExtra("item", m_ItemList.get(index));
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * バザーで探す.
	 *
	 * @param v
	 */
	public void onClickBazaar(View v) {
		// The catalog gets the workman and recipe, not m_JobNo.
		Intent intent = new Intent(this, SyokuninEquipmentCatalogActivity.class);
		intent.putExtra("workmanId", m_WorkmanId);
		intent.putExtra("recipeNo", m_RecipeNo);
		intent.putExtra("recipeName", m_RecipeName);
		startActivityForResult(intent, REQUEST_CODE_CATALOG);
	}

	@Override
	protected void onPullToRefresh() {
		getServerData();
	}
}
