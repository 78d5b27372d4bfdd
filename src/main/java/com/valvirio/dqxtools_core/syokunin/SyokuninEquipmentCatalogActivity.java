/*
 * Lists the equipment parts that a recipe can target for a given workman, and lets the user start
 * a bazaar search for one part. onCreate reads workmanId, recipeNo and recipeName from the intent,
 * then getServerData requests the part list, fills m_TargetList and calls createView to draw one
 * row per part. Each row's bazaar icon carries its TargetData as a tag. onClickSearch confirms
 * with a dialog and then opens the bazaar search with that part's categories. If the bazaar screen
 * returns an equip choice, its storage details are forwarded to this screen's caller before it
 * finishes.
 */
package com.valvirio.dqxtools_core.syokunin;

import android.annotation.SuppressLint;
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
import java.util.Locale;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyokuninEquipmentCatalogActivity extends ActivityBase {
	private static final int REQUEST_CODE_BAZAAR = 1;

	/**
	 * One target part: the display name plus the large and small category ids used as bazaar
	 * search filters.
	 */
	class TargetData {
		public String m_Name;
		public int m_LargeCategoryId;
		public int m_SmallCategoryId;

		public void setData(JSONObject jObj) {
			m_Name = jObj.optString("part");
			m_LargeCategoryId = jObj.optInt("largeCategoryId");
			m_SmallCategoryId = jObj.optInt("smallCategoryId");
		}

	}

	private int m_WorkmanId = 0;
	private int m_RecipeNo = 0;
	private String m_RecipeName;
	private ArrayList<TargetData> m_TargetList = new ArrayList<TargetData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (RebootCheck() == true)
			return;

		setBackEnabled(true);

		Bundle extras = getIntent().getExtras();
		// Both ids are used to build the request path; the recipe name is also inserted into the
		// description and the confirmation message.
		m_WorkmanId = extras.getInt("workmanId");
		m_RecipeNo = extras.getInt("recipeNo");
		m_RecipeName = extras.getString("recipeName");

		this.setContentView(R.layout.activity_syokunin_equipment_catalog);

		((TextView) findViewById(R.id.TextViewDescription)).setText(getString(R.string.syokunin073, m_RecipeName));

		// サーバーからデータ取得
		getServerData();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();

			switch (requestCode) {
			case REQUEST_CODE_BAZAAR:
				// Only an OK result with isEquip true is forwarded. Anything else keeps this
				// screen open with its list unchanged.
				if (extras.getBoolean("isEquip") == true) {
					int storageId = extras.getInt("storageId");
					int storageIndex = extras.getInt("storageIndex");
					String itemUniqueNo = extras.getString("itemUniqueNo");

					// 装備を通知
					Intent intent = new Intent();
					intent.putExtra("isEquip", true);
					intent.putExtra("storageId", storageId);
					intent.putExtra("storageIndex", storageIndex);
					intent.putExtra("itemUniqueNo", itemUniqueNo);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	@SuppressLint("DefaultLocale")
	protected void getServerData() {
		// Cleared before the request so that a reload does not append duplicates.
		m_TargetList.clear();

		// 対象部位リスト取得
		String url = String.format(Locale.US, "/syokunin/targetparts/%d/%d/", m_WorkmanId, m_RecipeNo);
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			public boolean onResult(int code, JSONObject json) {
				// A non-zero code still reaches createView, which then draws an empty list.
				if (code == 0) {
					JSONArray jArray = json.optJSONArray("renkinTargetPartsList");
					if (jArray != null) {
						for (int cnt = 0; cnt < jArray.length(); cnt++) {
							JSONObject jObj = jArray.optJSONObject(cnt);

							TargetData target = new TargetData();
							target.setData(jObj);
							m_TargetList.add(target);
						}
					}
				}

				// View生成
				createView();

				return true;
			}
		});
	}

	protected void createView() {
		// リスト生成
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayoutList);
		linearLayout.removeAllViews();
		for (TargetData target : m_TargetList) {
			addTable(linearLayout, target);
		}
		Util.setStripeBackground(linearLayout);
	}

	@SuppressLint("InflateParams")
	protected void addTable(LinearLayout linearLayout, TargetData target) {
		View view = getLayoutInflater().inflate(R.layout.table_syokunin_renkin_target, null);
		((TextView) view.findViewById(R.id.TextViewName)).setText(target.m_Name);
		// The tag is set on the bazaar icon and not on the row, and onClickSearch reads it from
		// the clicked view.
		view.findViewById(R.id.ImageViewBazaar).setTag(target);
		linearLayout.addView(view);
	}

	@SuppressLint("DefaultLocale")
	public void onClickSearch(View v) {
		if (setClicked(true) == true)
			return;

		final TargetData target = (TargetData) v.getTag();

		// バザー検索の確認ダイアログの表示
		RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this);
		builder.setMessage(getString(R.string.syokunin113, m_RecipeName, target.m_Name))
				.setPositiveButton(R.string.syokunin114, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Data.BazaarSelectData select = new Data.BazaarSelectData();
						select.init();
						// The search runs by category with no item id. It uses the full level
						// range from SysData, stars 1 to 3, renkin bounds of 0 and 0, and a stack
						// count of 1.
						select.m_WebItemId = null;
						select.m_LargeCategoryNo = target.m_LargeCategoryId;
						select.m_SmallCategoryNo = target.m_SmallCategoryId;
						select.m_LvMin = SysData.m_MinLv;
						select.m_LvMax = SysData.m_MaxLv;
						select.m_StarMax = 3;
						select.m_StarMin = 1;
						select.m_RenkinMax = 0;
						select.m_RenkinMin = 0;
						select.m_DetailMode = Def.DETAIL_MODE_EQUIPMENT;
						select.m_MaxStackCount = 1;

						// 品目検索画面へ遷移
						Util.startBazaarBuyActivityDirect(SyokuninEquipmentCatalogActivity.this, select,
								REQUEST_CODE_BAZAAR, 2);
					}
				}).setNegativeButton(R.string.dialog_cancel, null).show();
	}

}
