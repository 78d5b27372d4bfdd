/*
 * Shows a list of mercenary search results fetched from a URL given in the launching intent.
 * getServerData hides the list, requests the JSON and rebuilds m_ResultList from its "list" array,
 * then doSort orders it by the selected stat and createView draws one row per entry. m_ResultList
 * and m_SelectedSortType are shared: doSort must run before createView, because each row reads the
 * current sort type and its tag is the entry's position in the sorted list. Tapping a row opens
 * the detail screen with the whole list and that position, and the sort dialog re-sorts and
 * redraws without refetching.
 */
package com.valvirio.dqxtools_core.mercenary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RadioGroupDialog;
import com.valvirio.dqxtools_core.mercenary.Mercenary.PeriodData;
import com.valvirio.dqxtools_core.mercenary.Mercenary.ProfileData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Def;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MercenaryResultActivity extends ActivityBase {

	/**
	 * Constant order must match the order of names added to m_Items in onCreate, since ordinal()
	 * is used both as an index into m_Items and as the sort dialog's choice index.
	 */
	enum SortType {
		LV,
		HP,
		MP,
		ATK,
		DEF,
		INT,
		MND,
		SPD,
		DEX,
		STY,
		HVY,
	};

	private static final int REQUEST_CODE_DETAIL = 1;	// 詳細画面
	private String m_Url;
	/**
	 * Only forwarded to the detail screen; this screen never reads it.
	 */
	private ArrayList<PeriodData> m_PeriodList = null;
	private ArrayList<ProfileData> m_ResultList = new ArrayList<ProfileData>();

	private ArrayList<String> m_Items = new ArrayList<String>();
	/**
	 * Starts at LV, so the first load is sorted by level, and later reloads keep whatever the user
	 * last chose.
	 */
	private SortType m_SelectedSortType = SortType.LV;

	/**
	 * 作成
	 * @param savedInstanceState
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不正な状態からの復旧
		if (RebootCheck()) {
			return;
		}
		setSlideMenuEnabled(true);

		// 並び順を追加する
		m_Items.clear();
		// Added in SortType order, LV first and HVY last, so m_Items.get(type.ordinal()) gives
		// that type's display name.
		m_Items.add(getString(R.string.mercenary035));
		m_Items.add(getString(R.string.mercenary012));
		m_Items.add(getString(R.string.mercenary013));
		m_Items.add(getString(R.string.mercenary014));
		m_Items.add(getString(R.string.mercenary015));
		m_Items.add(getString(R.string.mercenary016));
		m_Items.add(getString(R.string.mercenary017));
		m_Items.add(getString(R.string.mercenary030));
		m_Items.add(getString(R.string.mercenary031));
		m_Items.add(getString(R.string.mercenary032));
		m_Items.add(getString(R.string.mercenary033));

		Bundle extras = getIntent().getExtras();
		m_Url = extras.getString("url");
		// The cast is unchecked, which is why onCreate suppresses the warning.
		m_PeriodList = (ArrayList<PeriodData>) extras.getSerializable("periodList");

		setContentView(R.layout.activity_mercenary_result);

		updateHeader();

		// タイトルを設定
		TextView title = (TextView) findViewById(R.id.TextViewTitle);
		// Shows a count of 0 until the server reply arrives and createView writes the real count.
		title.setText(getString(R.string.mercenary010, 0));

		getServerData();
	}

	/**
	 * 開始 
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 不正な状態からの復旧
		if (isRebootCheck()) {
			return;
		}
	}

	/**
	 * Activityから戻ってきた
	 * @param requestCode 画面識別子
	 * @param resultCode 結果コード
	 * @param intent データ
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			Bundle extras = intent.getExtras(); 
			switch (requestCode) {
			case REQUEST_CODE_DETAIL:
				boolean isReturnTop = false;
				if (extras != null) {
					isReturnTop = extras.getBoolean("returnTop", false);
				}
				// A detail screen asking to return to the top passes RESULT_OK up and closes this
				// screen too, so the request travels back through each screen in the chain.
				if (isReturnTop) {
					setResult(Activity.RESULT_OK, new Intent());
					finish();
				}
				else {
					// Any other OK result refetches, so changes made on the detail screen show up
					// in the list.
					getServerData();
				}
				break;
			}
		}
		else if (resultCode == Def.ACTIVITY_RESULT_ERROR){
			// An error result triggers a refetch unless ErrorDialog classes it as a system error.
			if (!ErrorDialog.isSystemError(intent)) {
				getServerData();
			}
		}
	}

	/**
	 * サーバデータ取得
	 */
	protected void getServerData() {
		// 非表示にする
		findViewById(R.id.LinearLayout1).setVisibility(View.GONE);
		findViewById(R.id.TextViewNone).setVisibility(View.GONE);

		// Both views stay hidden until a successful reply is drawn; on a non-zero code the list is
		// cleared but createView is not called.
		m_Api.getHttps(m_Url, false, new ApiRequest.OnApiJsonResult() {
			/**
			 * 処理結果
			 */
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				setBackEnabled(true);
				m_ResultList.clear();

				if (code == 0) {
					if (json.has("list")) {
						JSONArray jArray = json.getJSONArray("list");
						for (int cnt = 0; cnt < jArray.length(); cnt++) {
							// An entry that fails to parse is logged and skipped, so the shown
							// count can be smaller than the array length.
							try {
								JSONObject jObj = jArray.getJSONObject(cnt);
								ProfileData item = new ProfileData();
								item.setSearchData(jObj);
								m_ResultList.add(item);
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// Re-applies the current sort so a reload keeps the user's chosen order.
					doSort(m_SelectedSortType);
					createView();

				}
				return true;
			}
		});
	}

	/**
	 * 作成
	 */
	void createView() {
		TextView title = (TextView) findViewById(R.id.TextViewTitle);
		title.setText(getString(R.string.mercenary010, m_ResultList.size()));

		ViewGroup tableLayout = (ViewGroup) findViewById(R.id.LinearLayout1);
		// Clearing first makes getChildCount start at 0, so the tag given to each row equals its
		// index in m_ResultList.
		tableLayout.removeAllViews();

		if (m_ResultList.size() > 0) {
			for (ProfileData item : m_ResultList) {
				// Example: the third entry is added when two rows exist, so its tag is 2, which
				// onClickSelect sends as mercenaryIndex.
				addTable(item, tableLayout.getChildCount());
			}
			Util.setStripeBackground(tableLayout);

			// 表示する
			tableLayout.setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.TextViewNone).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * テーブル追加
	 * @param item データ
	 * @param index インデックス
	 */
	void addTable(ProfileData item, int index) {
		ViewGroup tableLayout = (ViewGroup) findViewById(R.id.LinearLayout1);

		View view = getLayoutInflater().inflate(R.layout.table_mercenary_result, null);
		// Index read back in onClickSelect to pick this entry from m_ResultList.
		view.setTag(index);

		String jobName = SysData.getJobData(item.m_JobId).m_JobShortName;
		TextView textView;

		// アイコン
		UrlImageView imageView = (UrlImageView) view.findViewById(R.id.UrlImageViewFace);
		// アイコン画像の設定
		imageView.setUrlImage(item.m_IconUrl);

		// 名前
		textView = (TextView) view.findViewById(R.id.TextViewName);
		textView.setText(item.m_CharacterName);

		// 職業
		textView = (TextView) view.findViewById(R.id.TextViewJob);
		textView.setText(jobName + " " + getString(R.string.mercenary027) + ":" + item.m_Lv);

		// 給金
		textView = (TextView) view.findViewById(R.id.TextViewGold);
		textView.setText(getString(R.string.mercenary034, 12, item.m_Gold));

		// コメント
		{
			// An empty comment is replaced by a placeholder text drawn in the disabled color.
			boolean isComment = !(item.m_Comment.equals(""));
			int color = (isComment) ? R.color.font_main_enable : R.color.font_main_disable;
			String text = (isComment) ? item.m_Comment : getString(R.string.mercenary028);
			textView = (TextView) view.findViewById(R.id.TextViewComment);
			textView.setTextColor(getResources().getColor(color));
			textView.setText(text);
		}

		// ソートキーを設定
		{
			// For LV the extra key line is hidden, since the job line already shows the level.
			int visible = (m_SelectedSortType == SortType.LV) ? View.GONE : View.VISIBLE;
			view.findViewById(R.id.LinearLayoutSortKey).setVisibility(visible);

			int key = 0;
			switch (m_SelectedSortType) {
			case LV: key = item.m_Lv; break;
			case HP: key = item.m_Hp; break;
			case MP: key = item.m_Mp; break;
			case ATK: key = item.m_Atk; break;
			case DEF: key = item.m_BodyDef; break;
			case INT: key = item.m_AtkMagic; break;
			case MND: key = item.m_DefMagic; break;
			case SPD: key = item.m_Speed; break;
			case DEX: key = item.m_Dex; break;
			case STY: key = item.m_Stylish; break;
			case HVY: key = item.m_Heavy; break;
			}

			// Uses the ordinal/m_Items order match to label the key with the stat's display name.
			int index2 = m_SelectedSortType.ordinal();
			String sortName = m_Items.get(index2);
			String text = getString(R.string.mercenary025, sortName, key);
			textView = (TextView) view.findViewById(R.id.TextViewSortKey);
			textView.setText(text);
		}

		tableLayout.addView(view);

		// 武器テーブルを追加する
		Mercenary.setWeaponField(view, R.id.UrlImageViewWeaponR, item.m_WeaponIconR, R.id.TextViewWeaponR, item.m_ProfileCommon.m_EquipmentMap.get("equipmenthandr"));
		Mercenary.setWeaponField(view, R.id.UrlImageViewWeaponL, item.m_WeaponIconL, R.id.TextViewWeaponL, item.m_ProfileCommon.m_EquipmentMap.get("equipmenthandl"));
	}

	/**
	 * クリック処理(選択)
	 * @param view ビュー
	 */
	public void onClickSelect(View view) {
		// If setClicked(true) returns true, the tap is ignored.
		if (setClicked(true)) {
			return;
		}
		int pos = (Integer) view.getTag();

		Intent intent = new Intent(this, MercenaryDetailActivity.class);
		intent.putExtra("mode", "hire");
		// The list goes in its current sorted order, so the index from the row tag points at the
		// entry that was tapped.
		intent.putExtra("mercenaryList", m_ResultList);
		intent.putExtra("mercenaryIndex", pos);
		intent.putExtra("periodList", m_PeriodList);
		startActivityForResult(intent, REQUEST_CODE_DETAIL);
	}

	/**
	 * クリック処理(並替)
	 * @param view ビュー
	 */
	public void onClickSort(View view) {
		if (setClicked(true)) {
			return;
		}

		String unit = getString(R.string.mercenary024);
		// 変換する
		ArrayList<String> items = new ArrayList<String>();
		// Dialog labels are the stat names with the unit text appended, in the same order as
		// SortType.
		for (String item: m_Items) {
			items.add(item + unit);
		}

		RadioGroupDialog dialog = new RadioGroupDialog(this, m_SelectedSortType.ordinal(), items, new RadioGroupDialog.OnDecideListener() {
			// 決定
			public void onResult(int which) {
				// The chosen radio position maps straight to a SortType by ordinal, which relies
				// on the matching order.
				SortType sortType = SortType.values()[which];
				doSort(sortType);
				createView();
				// Clears the click flag only after the list has been sorted and redrawn.
				setClicked(false);
			}

		});
		dialog.setOnDismissListener(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * 並替
	 * @param sortType 並替種別
	 */
	protected void doSort(SortType sortType) {
		// Every comparator returns p2 minus p1, giving descending order: levels 50 and 60 sort as
		// 60 then 50. Collections.sort is stable, so entries with equal values keep their previous
		// relative order.
		switch (sortType) {
		case LV:
			Collections.sort(m_ResultList, new Comparator<ProfileData>() {
				public int compare(ProfileData p1, ProfileData p2) {
					return p2.m_Lv - p1.m_Lv;
				}
			});
			break;
		case HP:
			Collections.sort(m_ResultList, new Comparator<ProfileData>() {
				public int compare(ProfileData p1, ProfileData p2) {
					return p2.m_Hp - p1.m_Hp;
				}
			});
			break;

		case MP:
			Collections.sort(m_ResultList, new Comparator<ProfileData>() {
				public int compare(ProfileData p1, ProfileData p2) {
					return p2.m_Mp - p1.m_Mp;
				}
			});
			break;

		case ATK:
			Collections.sort(m_ResultList, new Comparator<ProfileData>() {
				public int compare(ProfileData p1, ProfileData p2) {
					return p2.m_Atk - p1.m_Atk;
				}
			});
			break;
		case DEF:
			Collections.sort(m_ResultList, new Comparator<ProfileData>() {
				public int compare(ProfileData p1, ProfileData p2) {
					return p2.m_BodyDef - p1.m_BodyDef;
				}
			});
			break;
		case INT:
			Collections.sort(m_ResultList, new Comparator<ProfileData>() {
				public int compare(ProfileData p1, ProfileData p2) {
					return p2.m_AtkMagic - p1.m_AtkMagic;
				}
			});
			break;
		case MND:
			Collections.sort(m_ResultList, new Comparator<ProfileData>() {
				public int compare(ProfileData p1, ProfileData p2) {
					return p2.m_DefMagic - p1.m_DefMagic;
				}
			});
			break;
		case SPD:
			Collections.sort(m_ResultList, new Comparator<ProfileData>() {
				public int compare(ProfileData p1, ProfileData p2) {
					return p2.m_Speed - p1.m_Speed;
				}
			});
			break;
		case DEX:
			Collections.sort(m_ResultList, new Comparator<ProfileData>() {
				public int compare(ProfileData p1, ProfileData p2) {
					return p2.m_Dex - p1.m_Dex;
				}
			});
			break;
		case STY:
			Collections.sort(m_ResultList, new Comparator<ProfileData>() {
				public int compare(ProfileData p1, ProfileData p2) {
					return p2.m_Stylish - p1.m_Stylish;
				}
			});
			break;
		case HVY:
			Collections.sort(m_ResultList, new Comparator<ProfileData>() {
				public int compare(ProfileData p1, ProfileData p2) {
					return p2.m_Heavy - p1.m_Heavy;
				}
			});
			break;
		}

		// 並替名を設定
		String unit = getString(R.string.mercenary024);
		int index = sortType.ordinal();
		String name = m_Items.get(index) + unit;
		String text = getString(R.string.mercenary022, name);
		Util.setText(this, R.id.TextViewSortName, text);
		// Stored last; createView reads it afterwards to choose each row's key line.
		m_SelectedSortType = sortType;
	}

}
