/*
 * Builds the bazaar search-condition screen, a table of condition rows generated from one shared
 * selection object, m_Select, where each tappable row opens a picker dialog or sub-activity whose
 * result is written back into that selection before the table is rebuilt. The selection comes from
 * the launching intent, else from the global store (and is then written back on pause), else a
 * fresh instance. onActivityResult updates m_Select, and Android delivers it before onResume,
 * which redraws through setView; picker dialogs redraw through onDismiss instead. Searching first
 * records the condition in a capped history list. The static setItemTable fills one listing row
 * for other list screens.
 */
package com.valvirio.dqxtools_core.bazaar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.LvSelectDialog;
import com.valvirio.dqxtools_core.dialog.StackSelectDialog;

import java.util.List;

import lib.Sys;

import main.Data;
import main.Def;
import main.GlobalData;
import main.SysData;
import main.Util;

// =================================================================
// バザー：メイン画面
// =================================================================
public class BazaarActivity extends ActivityBase {
	/**
	 * Each code routes one sub-activity's result in onActivityResult to the field it updates;
	 * SELECT and NAME share a handler because both return a whole replacement selection.
	 */
	private static final int REQUEST_CODE_SELECT = 1;
	private static final int REQUEST_CODE_NAME = 2;
	private static final int REQUEST_CODE_RENKIN_VALUE = 3;
	private static final int REQUEST_CODE_RENKIN_VALUE2 = 4;
	private static final int REQUEST_CODE_HISTORY = 5;
	private static final int REQUEST_CODE_PRICE_MIN = 6;
	private static final int REQUEST_CODE_PRICE_MAX = 7;

	/**
	 * Stays "none" when no mode extra is given; "bazaar_purchase" changes the caption and is
	 * forwarded to every sub-activity.
	 */
	private String m_Mode = "";
	/**
	 * True only when the selection was not supplied by the intent, so onPause writes it to the
	 * global store only in that case and an intent-supplied selection never overwrites it.
	 */
	private boolean m_IsRestore = false;
	private Data.BazaarSelectData m_Select = null;

	/**
	 * Sent as "subMode" so the price input screen knows which bound it edits; the result still
	 * arrives under the separate request codes.
	 */
	public static final String MODE_PRICE_MIN = "mode_price_min";
	public static final String MODE_PRICE_MAX = "mode_price_max";
	
	// メイン画面以外からの呼び出し時は、modeが指定される
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 再起動チェック
		if(RebootCheck() == true) {
			// When RebootCheck reports true, setup stops here and no layout or selection is
			// prepared.
			return;
		}
		
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// getString gives null when the key is absent, which the check below turns into
			// "none".
			m_Mode = extras.getString("mode");
			m_Select = (Data.BazaarSelectData)extras.getSerializable("select");
		}
		if(m_Mode == null) {
			m_Mode = "none";
		}
		if(m_Select == null) {
			// Fallback order is intent, then global store, then a new default object, so m_Select
			// is non-null from here on.
			m_Select = GlobalData.inst().m_BazaarSelect;
			m_IsRestore = true;
		}
		if(m_Select == null) {
			m_Select = new Data.BazaarSelectData();
		}

		// 画面生成
		setContentView(R.layout.activity_bazaar);
		// 背景をセット
		setCaptionBackground();
		
		// Purchase mode only swaps the caption and shows gem info; the condition rows are the
		// same.
		if(m_Mode.equals("bazaar_purchase")) {
			Util.setText(this, R.id.TextViewCaption, R.string.menu081);
			Util.updateGemInfo(this, null);
		}
		openTutorial();
	}

	@Override
    protected void onStart() {
       super.onStart();
       if (isRebootCheck()) {
           return;
       }
    }
	
	//---------------------------------------------
	// 画面を更新→バザー選択肢の表示を更新
	//---------------------------------------------
	@Override
	protected void onResume() {
		super.onResume();
		
		// 再起動チェック
		if(isRebootCheck() == true) {
			return;
		}
		
		// Redrawing on every resume is what makes values stored by onActivityResult visible after
		// returning from a sub-activity.
		setView();
	}
	//---------------------------------------------
	// 前回検索条件を保存
	//---------------------------------------------
	@Override
	protected void onPause() {
		super.onPause();
		
		// Writes the live object itself, not a copy, so later edits made anywhere to it are
		// shared.
		if (m_IsRestore) {
			GlobalData.inst().m_BazaarSelect = m_Select;
		}
	}
	//---------------------------------------------
	// 他アクティビティからのデータを保存する
	//---------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK results are read, and their intent is expected to carry extras.
			Bundle extras = data.getExtras();
			switch (requestCode) {
			case REQUEST_CODE_SELECT:
			case REQUEST_CODE_NAME:
				// ダイアログからの値を保存
				m_Select = (Data.BazaarSelectData) extras.getSerializable("select");
				break;
			case REQUEST_CODE_HISTORY:
				// 履歴選択画面からの値
				m_Select = (Data.BazaarSelectData) extras.getSerializable("select");
				// 最大個数が未設定の履歴は、条件を補正する
				if (m_Select.m_MaxStackCount == 0) {
					if (m_Select.m_DetailMode == Def.DETAIL_MODE_TOOL) {
						m_Select.m_MaxStackCount = 99;
					} else {
						m_Select.m_MaxStackCount = 1;
					}

					m_Select.m_PriceMin = 0;
					m_Select.m_PriceMax = 9999999999L;

					m_Select.setCateoryData(m_Select.m_LargeCategoryNo
						, m_Select.m_SmallCategoryNo, m_Select.m_DetailMode, m_Select.m_MaxStackCount, m_Select.m_LargeCategoryName
						, m_Select.m_SmallCategoryName, m_Select.m_IsSmallCategory);

					m_Select.setPrice(m_Select.m_PriceMin, m_Select.m_PriceMax, true);

					m_Select.clearRenkinData(2);

					m_Select.setStack(1, m_Select.m_MaxStackCount);
				}
				
				break;
			case REQUEST_CODE_RENKIN_VALUE:
				// The renkin value screen returns a float, stored without re-checking its range.
				m_Select.m_RenkinValue = extras.getFloat("value");
				break;
			case REQUEST_CODE_RENKIN_VALUE2:
				m_Select.m_RenkinValue2 = extras.getFloat("value");
				break;
			case REQUEST_CODE_PRICE_MIN:
				// Only the lower bound changes; the third argument is true when the minimum was
				// edited and false for the maximum.
				m_Select.setPrice(extras.getLong("price", 0), m_Select.m_PriceMax, true);
				break;
			case REQUEST_CODE_PRICE_MAX:
				m_Select.setPrice(m_Select.m_PriceMin, extras.getLong("price", 0), false);
				break;
			}
		}
	}
	//----------------------------------------------------
	// 選択ダイアログを閉じたとき
	//----------------------------------------------------
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Dialog listeners have already written their values by dismissal, so this only redraws.
		setView();
	}
	//----------------------------------------------------
	// 画面更新
	//----------------------------------------------------
	void setView() {
		setBackEnabled(true);
		
		// ゴールドアップデイト
		updateHeader();
		
		// These flags decide which rows are shown enabled and which are greyed out with "---".
		Data.BazaarSelectData.SectionEnableData section = m_Select.checkEnableSection();

		// 個数が使用できない場合は、個数の範囲を1～99に戻す
		if (! section.m_bStack) {
			// When the stack row is unavailable the range is forced back to 1..99, so a stale
			// narrow range can't filter the search silently.
			m_Select.setStack(1, 99);
		}

		TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayout1);
		// The table is rebuilt from scratch on each call, so rows never accumulate across redraws.
		tableLayout.removeAllViews();

		// 大分類
		if (section.m_bLargeCategory) {
			// Each row label is also the row's tag, and onClickSelect dispatches on these exact
			// strings; a changed label must be changed there too.
			addMenu(tableLayout, "种类", m_Select.m_LargeCategoryName, true);
			// 小分類
			if (m_Select.m_LargeCategoryNo > 0) {
				// The second category row appears only after a large category has been chosen
				// (number above 0).
				if (section.m_bSmallCategory) {
					addMenu(tableLayout, "种类２", m_Select.m_SmallCategoryName, true);
				} else {
					addMenu(tableLayout, "种类２", "---", false);
				}
			}
		} else {
			addMenu(tableLayout, "种类", "---", false);
		}
		// 難度順モード
		if (m_Select.m_DetailMode == Def.DETAIL_MODE_MONSTER_QUEST) {
			addMenu(tableLayout, "难度最低", m_Select.m_DiffMinName, true);
			addMenu(tableLayout, "难度最高", m_Select.m_DiffMaxName, true);
			addMenu(tableLayout, "下限价格", m_Select.m_PriceMinName, true);
			addMenu(tableLayout, "上限价格", m_Select.m_PriceMaxName, true);
		} else {
			// 道具名
			if (section.m_bItem) {
				addMenu(tableLayout, "道具名", m_Select.m_ItemName, true);
			} else {
				addMenu(tableLayout, "道具名", "---", false);
			}
			// 個数
			if (section.m_bStack) {
				// Unlike the other rows, the stack row is omitted instead of being shown disabled.
				addMenu(tableLayout, "个数", m_Select.m_StackName, true);
			}
			// 装備の場合は追加メニューあり
			if (m_Select.m_DetailMode == Def.DETAIL_MODE_EQUIPMENT) {
				if (section.m_bJob) {
					addMenu(tableLayout, "可装备的职业", m_Select.m_JobName, true);
				} else {
					addMenu(tableLayout, "可装备的职业", "---", false);
				}
				if (section.m_bLevel) {
					addMenu(tableLayout, "装备等级", m_Select.m_LvMin + "～" + m_Select.m_LvMax, true);
				} else {
					addMenu(tableLayout, "装备等级", "---", false);
				}
			}
			if (m_Select.m_DetailMode == Def.DETAIL_MODE_EQUIPMENT
					|| m_Select.m_DetailMode == Def.DETAIL_MODE_SYOKUNIN_TOOL
					|| m_Select.m_DetailMode == Def.DETAIL_MODE_FOOD) {
				if (section.m_bStar) {
					addMenu(tableLayout, "品质", m_Select.m_StarName, true);
				} else {
					addMenu(tableLayout, "品质", "---", false);
				}
			}
			// 錬金関係(装備の場合のみ)
			if (m_Select.m_DetailMode == Def.DETAIL_MODE_EQUIPMENT) {
				if (section.m_bRenkinNum) {
					addMenu(tableLayout, "炼金效果数", m_Select.m_RenkinNumName, true);
				} else {
					addMenu(tableLayout, "炼金效果数", "---", false);
				}
				if (section.m_bRenkinNo) {
					addMenu(tableLayout, "炼金效果１", m_Select.m_RenkinName, true);
				} else {
					addMenu(tableLayout, "炼金效果１", "---", false);
				}

				if (section.m_bRenkinValue) {
					// The value is formatted for its renkin numeric type and suffixed "以上",
					// meaning the search asks for at least this total.
					String str = Util.getRenkinValueString(m_Select.m_RenkinNumType, m_Select.m_RenkinValue, true);
	    			addMenu(tableLayout, "效果的合计值１", str + "以上", true);
				} else {
					addMenu(tableLayout, "效果的合计值１", "---", false);
				}
				

				// 炼金効果２は有効な場合のみ表示
				if (section.m_bRenkinNo2) {
	    			// Both second-effect rows are added only when the second effect is available;
	    			// otherwise they are absent rather than disabled.
	    			if (section.m_bRenkinNo2) {
						addMenu(tableLayout, "炼金效果２", m_Select.m_RenkinName2, true);
					} else {
						addMenu(tableLayout, "炼金效果２", "---", false);
					}

					if (section.m_bRenkinValue2) {
						String str = Util.getRenkinValueString(m_Select.m_RenkinNumType2, m_Select.m_RenkinValue2, true);
	    				addMenu(tableLayout, "效果的合计值２", str + "以上", true);
					} else {
						addMenu(tableLayout, "效果的合计值２", "---", false);
					}
				}
			}
			// 値段の上下設定
			if (section.m_bPrice) {
				// Price rows are shown only while section.m_bPrice is true.
				addMenu(tableLayout, "下限价格", m_Select.m_PriceMinName, true);
				addMenu(tableLayout, "上限价格", m_Select.m_PriceMaxName, true);
			}
			// 作成者の名前
			if (m_Select.m_DetailMode == Def.DETAIL_MODE_EQUIPMENT
				|| m_Select.m_DetailMode == Def.DETAIL_MODE_SYOKUNIN_TOOL) {
					
				if (section.m_bMaker) {
					// A null maker name means no maker filter and is shown as "随意"; otherwise the
					// name is shown with its unique number.
					if (m_Select.m_MakerName != null) {
						addMenu(tableLayout, "制作者的名字", m_Select.m_MakerName + "(" + m_Select.m_MakerSmileUniqueNo + ")", true);
					} else {
						addMenu(tableLayout, "制作者的名字", "随意", true);
					}
				} else {
					addMenu(tableLayout, "制作者的名字 ", "---", false);
				}
			}
		}

		// 選択候補のみ、ストライプを付ける
		Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));

		// 大分類が入っていない場合は検索や条件全消しを無効にする
		if(m_Select.m_LargeCategoryNo > 0) {
			((Button) findViewById(R.id.ButtonSearch)).setEnabled(true);
		} else {
			((Button) findViewById(R.id.ButtonSearch)).setEnabled(false);
		}
		
		if(m_Select.m_LargeCategoryNo > 0) {
			((Button) findViewById(R.id.ButtonClear)).setEnabled(true);
		} else {
			((Button) findViewById(R.id.ButtonClear)).setEnabled(false);
		}
					
	}

	/**
	 * Inflates one condition row, tags it with its label for onClickSelect, and for disabled rows
	 * greys both texts, hides the arrow and disables the view; the category row also shows a
	 * caution mark while no large category is set.
	 */
	public void addMenu(ViewGroup tableLayout, String name, String name2, boolean bEnable) {
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_bazaar_search, null);

		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		TextView textView2 = (TextView) view.findViewById(R.id.textView2);
		textView1.setText(name);
		textView2.setText(name2);

		// タグは設定項目の名前を登録
		view.setTag(name);

		if (!bEnable) {
			// 無効表示
			Util.setDisableFontColor(textView1);
			Util.setDisableFontColor(textView2);

			// 矢印非表示
			View imageArrow = view.findViewById(R.id.ImageArrow);
			imageArrow.setVisibility(View.INVISIBLE);
		}

		// 注意マーク
		if (name.equals("种类") && m_Select.m_LargeCategoryNo == 0) {
			View imageCaution = view.findViewById(R.id.ImageViewCautionMessage);
			imageCaution.setVisibility(View.VISIBLE);
		}

		view.setEnabled(bEnable);
		tableLayout.addView(view);
	}

	@SuppressLint("DefaultLocale")
	public void onClickSearch(View v) {
		// When setClicked(true) returns true the tap is ignored, so a double tap can't launch two
		// screens.
		if (setClicked(true)) {
			return;
		}

		// 履歴に保存
		addSearchHistory(m_Select);

		// バザー検索へ
		Intent intent = new Intent(this, BazaarSearchResultActivity.class);
		intent.putExtra("mode", m_Mode);
		intent.putExtra("select", m_Select);
		// Request code 0 matches no case in onActivityResult, so returning from results leaves the
		// selection unchanged.
		startActivityForResult(intent, 0);
	}

	public void onClickSelect(View v) {
		if (setClicked(true)) {
			return;
		}

		// The tag is the row label set in addMenu; each branch below compares against one of those
		// labels.
		String name = (String)v.getTag();

		// 装備レベルは専用画面
		if (name.equals("装备等级")) {
			Dialog dlg;
			// The dialog starts from the current level range with SysData.m_MaxLv as ceiling; its
			// listener writes the fields directly, and the dismiss listener then redraws through
			// onDismiss.
			dlg = new LvSelectDialog(this, m_Select.m_LvMin, m_Select.m_LvMax, SysData.m_MaxLv, new LvSelectDialog.OnDecideListener() {
				@Override
				public void onResult(int lvMin, int lvMax) {
					m_Select.m_LvMin = lvMin;
					m_Select.m_LvMax = lvMax;
				}
			});
			// 選択画面を閉じたとき
			dlg.setOnDismissListener(this);
			dlg.show();
		}
		// 個数の選択は専用画面
		else if (name.equals("个数")) {
			Dialog dlg;
			// Stack counts are capped at 99 in the picker, matching the default reset range in
			// setView.
			dlg = new StackSelectDialog(this, m_Select.m_StackMin, m_Select.m_StackMax, 99, new StackSelectDialog.OnDecideListener() {
				@Override
				public void onResult(int min, int max) {
					m_Select.setStack(min, max);
				}
			});
			// 選択画面を閉じたとき
			dlg.setOnDismissListener(this);
			dlg.show();
		}

		// 炼金効果合计值１ 専用画面
		else if (name.equals("效果的合计值１")) {

			// 現在の炼金効果のMIN,MAX数値を取得
			SysData.RenkinData renkinData = SysData.getRenkinData(m_Select.m_RenkinNo);

			Intent intent = new Intent(this, BazaarRenkinValueActivity.class);
			intent.putExtra("renkinNo", m_Select.m_RenkinNo);
			intent.putExtra("value", m_Select.m_RenkinValue);
			intent.putExtra("min", renkinData.m_MinNum);
			intent.putExtra("max", renkinData.m_MaxNum);
			intent.putExtra("mode", m_Mode);
			startActivityForResult(intent, REQUEST_CODE_RENKIN_VALUE);
		}
		// 炼金効果合计值２ 専用画面
		else if (name.equals("效果的合计值２")) {

			// 現在の炼金効果のMIN,MAX数値を取得
			SysData.RenkinData renkinData = SysData.getRenkinData(m_Select.m_RenkinNo2);

			Intent intent = new Intent(this, BazaarRenkinValueActivity.class);
			intent.putExtra("renkinNo", m_Select.m_RenkinNo2);
			intent.putExtra("value", m_Select.m_RenkinValue2);
			intent.putExtra("min", renkinData.m_MinNum);
			intent.putExtra("max", renkinData.m_MaxNum);
			intent.putExtra("mode", m_Mode);
			startActivityForResult(intent, REQUEST_CODE_RENKIN_VALUE2);
		}
		// 下限の値段は専用画面
		else if (name.equals("下限价格")) {
			Intent intent = new Intent(this, BazaarPriceInputActivity.class);
			intent.putExtra("value", m_Select.m_PriceMin);
			intent.putExtra("min", (long)1);
			// Picker bounds are 1..999999999, while the history defaults set the maximum to
			// 9999999999.
			intent.putExtra("max", (long)999999999);
			intent.putExtra("mode", m_Mode);
			intent.putExtra("subMode", MODE_PRICE_MIN);
			startActivityForResult(intent, REQUEST_CODE_PRICE_MIN);
		}
		// 上限の値段は専用画面
		else if (name.equals("上限价格")) {
			Intent intent = new Intent(this, BazaarPriceInputActivity.class);
			intent.putExtra("value", m_Select.m_PriceMax);
			intent.putExtra("min", (long)1);
			intent.putExtra("max", (long)999999999);
			intent.putExtra("mode", m_Mode);
			intent.putExtra("subMode", MODE_PRICE_MAX);
			startActivityForResult(intent, REQUEST_CODE_PRICE_MAX);
		}
		// 名前も専用画面
		else if (name.equals("制作者的名字")) {
			// The maker screen gets the whole selection and returns a replacement through
			// REQUEST_CODE_NAME.
			Intent intent = new Intent(this, BazaarUserSelectActivity.class);
			intent.putExtra("select", m_Select);
			intent.putExtra("mode", m_Mode);
			startActivityForResult(intent, REQUEST_CODE_NAME);
		}
		else {
			Intent intent = new Intent(this, BazaarSelectActivity.class);
			// Any other label is sent as both "type" and "name" to the generic select screen,
			// which returns a full selection.
			intent.putExtra("type", (String) v.getTag());
			intent.putExtra("name", (String) v.getTag());
			intent.putExtra("select", m_Select);
			intent.putExtra("mode", m_Mode);
			startActivityForResult(intent, REQUEST_CODE_SELECT);
		}
	}

	public void onClickHistory(View v) {
		if (setClicked(true)) {
			return;
		}

		// 履歴
		Intent intent = new Intent(this, BazaarHistoryActivity.class);
		intent.putExtra("mode", m_Mode);
		startActivityForResult(intent, REQUEST_CODE_HISTORY);
	}
	public void onClickClear(View v) {
		// Clearing resets the same object in place and redraws, so a globally stored selection is
		// reset as well.
		m_Select.init();
		setView();
	}

	//----------------------------------------------------------------------
	//データを保存
	//----------------------------------------------------------------------
	protected void addSearchHistory(Data.BazaarSelectData select) {
		List<Data.BazaarSelectData> historyList = GlobalData.inst().m_BazaarHistory;

		// 既に同じ設定があったら削除（ロック状態の保存）
		boolean isLock = false;
		for (Data.BazaarSelectData history : historyList) {
			if (select.isEqual(history)) {
				isLock = history.m_IsLock;
				// Breaking right after remove ends the for-each loop before its iterator is used
				// again on the modified list.
				historyList.remove(history);
				break;
			}
		}

		// 32個以上なら一番古い（一番先頭のロックされていないもの）を削除
		if (historyList.size() >= Def.BAZAAR_HISTORY_MAX) {
			for (Data.BazaarSelectData history : historyList) {
				if (!history.m_IsLock) {
					// The list is oldest-first because new entries go to the end, so the first
					// unlocked entry is the oldest removable one.
					historyList.remove(history);
					break;
				}
			}
		}

		// まだ余裕があったら追加
		if (historyList.size() < Def.BAZAAR_HISTORY_MAX) {
			// データをコピーする
			Data.BazaarSelectData history = (Data.BazaarSelectData) Util.deepCopy(select);

			// ロック情報は前の状態を受け継ぐ
			history.m_IsLock = isLock;

			// 末尾に追加
			historyList.add(history);

			// 変更を保存する
			GlobalData.inst().saveBazaarHistoryData(this);
		}

	}

	// =================================================================
	// アイテム行の表示更新
	// =================================================================
	static void setItemTable(View view, Data.ItemData item, int index) {
		// Resources come from the static Sys.CONTEXT; without it the row is left unfilled.
		if (Sys.CONTEXT == null) {
			return;
		}

		Resources r = Sys.CONTEXT.getResources();

		// TAGに場所を登録
		view.setTag(index);

		// 道具イメージ
		Util.setItemImage(view.findViewById(R.id.ImageItem), item);

		// 項目番号
		TextView txtIndex = (TextView) view.findViewById(R.id.TextViewIndex);
		// Display numbering is 1-based: index 0 shows "1".
		txtIndex.setText("" + (index + 1));

		// 道具名
		TextView txtName = (TextView) view.findViewById(R.id.TextViewName);
		txtName.setText(item.m_ItemName);

		// 値段
		int numMax = item.m_StackCount;
		int price = item.m_BazaarPrice;
		int price1 = Util.calcUnitPrice(price, numMax);
		// Stacked listings show unit price, count and total, for example "<unit>G x 5个 =
		// <total>G"; single items show just the total.
		if (numMax > 1) {
			TextView txt = (TextView) view.findViewById(R.id.TextViewPrice);
			String str = Util.convertToNumberFormat(price1) + "G x " + numMax + "个 = " + Util.convertToNumberFormat(price) + "G";
			txt.setText(str);
		} else {
			TextView txt = (TextView) view.findViewById(R.id.TextViewPrice);
			txt.setText(Util.convertToNumberFormat(price) + "G");
		}

		// 星の表示
		int starNum = item.m_ItemQuality;
		int starNum1 = item.m_ItemQualityMax;
		int resourceId = Util.getItemStarResoruceId(starNum, starNum1);
		ImageView imgview = (ImageView) view.findViewById(R.id.ImageViewStar);
		imgview.setImageResource(resourceId);

		// 結晶数表示
		if (item.m_KessyouNum != null) {
			TextView txt = (TextView) view.findViewById(R.id.TextViewKessyou);
			txt.setText(r.getString(R.string.bazaar076, item.m_KessyouNum));
		} else {
			View txt = view.findViewById(R.id.TextViewKessyou);
			txt.setVisibility(View.GONE);
			View line = view.findViewById(R.id.ImageViewLine3);
			line.setVisibility(View.GONE);
		}

		// 残り時間
		TextView txt = (TextView) view.findViewById(R.id.TextViewTime);
		// m_RemainingDate is treated as seconds and shown as hours:minutes, for example 7500 gives
		// 02:05; hours are not wrapped, so 100 hours or more print three digits.
		txt.setText(String.format("%02d:%02d", item.m_RemainingDate / 60L / 60L, (item.m_RemainingDate / 60L) % 60L));

		// Request text is shown only when present and non-empty; otherwise its view is hidden.
		if ((item.m_IraisyoWord != null) && (item.m_IraisyoWord.length() != 0)) {
			txt = (TextView) view.findViewById(R.id.TextViewIraisyo);
			txt.setText(item.m_IraisyoWord);
		} else {
			txt = (TextView) view.findViewById(R.id.TextViewIraisyo);
			txt.setVisibility(View.GONE);
		}

		// 錬金効果
		Util.setItemRenkinEffect(view, item);
	}

}
