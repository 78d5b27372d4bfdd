/*
 * Shows one dressup entry, picked from a list handed in by the launching Intent, and lets the user
 * page back and forth through that list. onCreate reads the "select" index and the "dressupList"
 * extras, then setDetail draws the character header, equipment table and dye color list from local
 * data and asks the server where each dye item is stored. The reply refills each color's storage
 * list and redraws only the color section. m_Select is the shared cursor that paging, Nice, Super
 * Nice and the refresh after returning from the bazaar all read. Button handlers call
 * setClicked(true) first so repeated taps are dropped.
 */
package com.valvirio.dqxtools_core.dressup;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;

import main.ApiRequest;
import main.Data;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
	着せ替えデータ詳細
 */
public class DressupDetailActivity extends ActivityBase {
	/**
	 * Matched in onActivityResult to refetch storage counts after the bazaar screen returns.
	 */
	private static final int REQUEST_CODE_BAZAAR = 1;
	/**
	 * Passed to startChara3DActivity; onActivityResult has no case for it, so returning from the
	 * 3D view triggers nothing here.
	 */
	private static final int REQUEST_CODE_3D = 2;
	/**
	 * Every entry passed in by the caller; only the one at m_Select is drawn.
	 */
	private ArrayList<Data.DressupData> m_DressupDataList = null;
	/**
	 * Zero-based index of the shown entry; setPage displays it one-based.
	 */
	private int m_Select = 0;
	/**
	 * Size of the list, cached once in onCreate; paging clamps to 0..m_CharNum-1.
	 */
	private int m_CharNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup runs only when RebootCheck() returns false; otherwise no layout is set and the
		// fields keep their defaults.
		if (RebootCheck() == false) {
			setBackEnabled(true);

			// 引数取得
			Bundle extras = getIntent().getExtras();
			// Bundle.getInt returns 0 when "select" is absent, so the first entry is shown by
			// default.
			m_Select = extras.getInt("select");
			m_DressupDataList = (ArrayList<Data.DressupData>) extras.getSerializable("dressupList");
			m_CharNum = m_DressupDataList.size();

			// The layout must exist before setDetail, because every view method uses findViewById
			// on it.
			setContentView(R.layout.activity_dressup_detail);
			setDetail();
		}
	}

	/**
	 * 詳細セット
	 */
	private void setDetail() {
		// Draws everything from local data first, then starts the asynchronous storage fetch,
		// whose reply redraws the color section again.
		setView(m_Select);
		setHaveFlower(m_Select);
	}

	/**
	 * 花の所持状態を取得してセット
	 */
	protected void setHaveFlower(final int select) {
		// Builds a comma-joined list with a trailing comma, e.g. items "a" and "b" give "a,b,";
		// colors with a null item number are skipped, so the value can be empty.
		String webItemNoHash = "";
		final Data.DressupData DDList = m_DressupDataList.get(select);
		for (Data.DressupColor data : DDList.m_ColorList) {
			// アイテムのハッシュを取得する
			if (data.m_ItemNo != null) {
				webItemNoHash += data.m_ItemNo + ",";
			}
		}

		// The callback captures DDList, so the reply is written into the entry that was current
		// when the request was sent; only code 0 updates the data and the view.
		m_Api.postHttps("/item/storage/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				setBackEnabled(true);
				if (code == 0) {
					try {
						setHaveFlowerView(DDList, json);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// ※画面作成に失敗してもreturn true
				return true;
			}
		}, "webItemNoHash=" + webItemNoHash);
	}

	/**
	 * 花の所持状態をデータに格納して画面に反映
	 * @param DDList
	 * @param json
	 * @throws JSONException
	 */
	protected void setHaveFlowerView(Data.DressupData DDList, JSONObject json) throws JSONException {
		// リストクリア
		for (Data.DressupColor data : DDList.m_ColorList) {
			// Clears every color first so counts from an earlier fetch are not added to again;
			// colors missing from the reply end up with an empty list.
			data.m_StorageList.clear();
		}

		// 花データのセット
		if (json.has("itemList")) {
			// Without "itemList" all lists stay empty, yet the color section is still redrawn
			// below.
			JSONArray jArray = json.getJSONArray("itemList");
			for (int n = 0; n < jArray.length(); n++) {
				JSONObject jObj = jArray.getJSONObject(n);

				// Each item's hash is matched against the colors' m_ItemNo in setFlowerNum;
				// optString yields "" when the key is missing.
				String hash = jObj.optString("webItemNoHash");
				setFlowerNum(DDList, jObj, hash);
			}
		}

		// 画面に反映
		setViewColorInfo(DDList);
	}

	/**
	 * 花の所持数をデータにセット
	 * @param json
	 * @param itemNo 反映したいアイテムの商品ID
	 */
	protected void setFlowerNum(Data.DressupData DDList, JSONObject json, String itemNo) {
		// Only the first color whose m_ItemNo equals itemNo receives the entries, because of the
		// break; a later color with the same number gets nothing.
		for (Data.DressupColor data : DDList.m_ColorList) {
			// equals(null) is false, so colors without an item number never match.
			if (itemNo.equals(data.m_ItemNo) == false) {
				continue;
			}

			// 収納先データ取得
			JSONArray jArray = json.optJSONArray("storageList");
			if (jArray != null) {
				for (int n = 0; n < jArray.length(); n++) {
					// Each storage entry becomes one StorageData; optInt gives 0 when "size" is
					// missing. If a hash appears twice in the reply, its entries are appended
					// twice.
					JSONObject jObj = jArray.optJSONObject(n);
					Data.DressupColor.StorageData storage = new Data.DressupColor.StorageData();
					storage.m_Name = jObj.optString("name"); // 収納先名
					storage.m_Num = jObj.optInt("size"); // 格納数
					data.m_StorageList.add(storage);
				}
			}
			break;
		}
	}

	/*
	 * (非 Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the bazaar return is handled: it resets the menu mode and refetches counts for the
		// current entry.
		switch (requestCode) {
		case REQUEST_CODE_BAZAAR:
			// アプリ内部のメニューモードを0に戻す
			GlobalData.inst().m_MenuMode = 0;
			setHaveFlower(m_Select);
			break;
		}

	}

	/**
	 * 詳細画面の内容セットするっていうか
	 * とりあえず全部セットするんだけどね
	 * @param select
	 */
	private void setView(int select) {
		// Order is header, Nice buttons, equipment, colors, then the page label.
		Data.DressupData dressupData = m_DressupDataList.get(select);
		LayoutInflater li = LayoutInflater.from(this);
		// キャラタイトル設定
		LinearLayout view = (LinearLayout) findViewById(R.id.LayoutCharaView);
		Dressup.setCharaView(view, li, dressupData);

		// エントリーしていない場合はNiceボタン類を消す
		if (dressupData.m_IsEntry) {
			findViewById(R.id.ButtonNice).setVisibility(View.VISIBLE);
			findViewById(R.id.ButtonSuperNice).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ButtonNice).setVisibility(View.GONE);
			findViewById(R.id.ButtonSuperNice).setVisibility(View.GONE);
		}

		setViewEquipmentInfo(dressupData);
		setViewColorInfo(dressupData);

		// ページライン
		setPage(m_Select);
	}

	/**
	 * 装備一覧を設定する
	 * @param dressupData DressupData  着せ替えデータ
	 */
	private void setViewEquipmentInfo(Data.DressupData dressupData) {
		// Rows are removed first so paging does not stack rows from the previous entry.
		TableLayout table_e = (TableLayout) findViewById(R.id.TableLayoutEquipment);
		table_e.removeAllViews();

		// With no equipment, both the title and the table are hidden with GONE.
		if (dressupData.m_EquipmentList.size() > 0) {
			for (Data.DressupEquipment data : dressupData.m_EquipmentList) {
				setEquipmentInfo(table_e, data);
			}
			// Striping is applied after all rows have been added.
			Util.setStripeBackground(table_e);

			findViewById(R.id.TextViewEquipmentTitle).setVisibility(View.VISIBLE);
			table_e.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.TextViewEquipmentTitle).setVisibility(View.GONE);
			table_e.setVisibility(View.GONE);
		}
	}

	/**
	 * Viewの設定 Equipment
	 * @param table TableLayout
	 * @param data DressupEquipment
	 */
	private void setEquipmentInfo(TableLayout table, Data.DressupEquipment data) {
		// Inflated with no parent; table.addView attaches it at the end.
		View view = getLayoutInflater().inflate(R.layout.table_dressup_equipment, null);

		// 表示はカテゴリー関連
		String st = getCategory(data.m_Category);
		((TextView) view.findViewById(R.id.TextViewCategory)).setText(st);
		((TextView) view.findViewById(R.id.TextViewName)).setText(data.m_Name);
		// ショップURLがあればショップボタン、バザー検索できないアイテムの場合は検索ボタンを非表示にする
		ImageView imageBazaar = (ImageView) view.findViewById(R.id.ImageViewBazaar);
		// The tag carries the equipment to onClickSearch. A shop URL takes priority and swaps the
		// icon; otherwise an item that cannot be searched hides the button with INVISIBLE, which
		// keeps its space.
		if (imageBazaar != null) {
			imageBazaar.setTag(data);
			if (data.m_DqxShopUrl != null) {
				imageBazaar.setImageResource(R.drawable.btn_dqx_shop);
			} else if (data.m_IsBazaar == false) {
				imageBazaar.setVisibility(View.INVISIBLE);
			}
		}

		// 色エリアの設定
		if (data.m_Color1.m_PartName != null) {
			((TextView) view.findViewById(R.id.TextViewC1PartName)).setText(data.m_Color1.m_PartName);
			// Color.parseColor throws IllegalArgumentException on an unparsable string; a missing
			// color hides the swatch but keeps its space.
			if (data.m_Color1.m_RgbLight != null) {
				view.findViewById(R.id.FrameLayoutColorL1).setBackgroundColor(getColor(data.m_Color1.m_RgbLight));
			} else {
				view.findViewById(R.id.FrameLayoutColorL1).setVisibility(View.INVISIBLE);
			}
			// "--" stands in when the color has no name.
			if (data.m_Color1.m_Name != null) {
				((TextView) view.findViewById(R.id.TextViewC1Name)).setText(data.m_Color1.m_Name);
			} else {
				((TextView) view.findViewById(R.id.TextViewC1Name)).setText("--");
			}
		} else {
			// Without a part name the whole first color block is removed with GONE.
			view.findViewById(R.id.LinearLayoutColor1).setVisibility(View.GONE);
		}
		// Same rules as the first color block.
		if (data.m_Color2.m_PartName != null) {
			((TextView) view.findViewById(R.id.TextViewC2PartName)).setText(data.m_Color2.m_PartName);
			if (data.m_Color2.m_RgbLight != null) {
				view.findViewById(R.id.FrameLayoutColorL2).setBackgroundColor(getColor(data.m_Color2.m_RgbLight));
			} else {
				view.findViewById(R.id.FrameLayoutColorL2).setVisibility(View.INVISIBLE);
			}
			if (data.m_Color2.m_Name != null) {
				((TextView) view.findViewById(R.id.TextViewC2Name)).setText(data.m_Color2.m_Name);
			} else {
				((TextView) view.findViewById(R.id.TextViewC2Name)).setText("--");
			}
		} else {
			view.findViewById(R.id.LinearLayoutColor2).setVisibility(View.GONE);
		}

		table.addView(view);
	}

	/**
	 * 染色剤の色一覧を設定する
	 * @param dressupData DressupData  着せ替えデータ
	 */
	private void setViewColorInfo(Data.DressupData dressupData) {
		// Called from setView and from the storage reply, so it always clears and rebuilds from
		// the current data.
		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutColor);
		layout.removeAllViews();

		if (dressupData.m_ColorList.size() > 0) {
			// The header is added before the rows so that it sits first in the layout.
			setColorHeader(layout);
			for (Data.DressupColor data : dressupData.m_ColorList) {
				setColorInfo(layout, data);
			}
			Util.setStripeBackground(layout);

			findViewById(R.id.TextViewColorTitle).setVisibility(View.VISIBLE);
			layout.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.TextViewColorTitle).setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Viewの設定 Colorヘッダー
	 * @param parentLayout LinearLayout
	 */
	private void setColorHeader(LinearLayout parentLayout) {
		// レイアウトの設定
		View view = getLayoutInflater().inflate(R.layout.table_dressup_color_header, null);

		// テーブル表示
		parentLayout.addView(view);
	}

	/**
	 * Viewの設定 Color
	 * @param parentLayout LinearLayout
	 * @param data DressupColor
	 */
	private void setColorInfo(LinearLayout parentLayout, Data.DressupColor data) {
		// レイアウトの設定
		View view = getLayoutInflater().inflate(R.layout.table_dressup_color, null);
		((TextView) view.findViewById(R.id.TextViewColorName)).setText(data.m_Name);
		((TextView) view.findViewById(R.id.TextViewName)).setText(data.m_ItemName);
		((TextView) view.findViewById(R.id.TextViewNeedNum)).setText(Util.convertToNumberFormat(data.m_ItemNeed) + getString(R.string.unit_item));
		((TextView) view.findViewById(R.id.TextViewHaveNume)).setText(Util.convertToNumberFormat(data.getTotalNum()) + getString(R.string.unit_item));
		// A missing light color hides the swatch with INVISIBLE.
		if (data.m_RgbLight != null) {
			view.findViewById(R.id.FrameLayoutColorL).setBackgroundColor(getColor(data.m_RgbLight));
		} else {
			view.findViewById(R.id.FrameLayoutColorL).setVisibility(View.INVISIBLE);
		}
		// The tag carries the color to onClickSearchColor.
		view.findViewById(R.id.ImageViewBazaar).setTag(data);

		// A separator goes before each storage entry, plus one after the last; two entries give
		// line, entry, line, entry, line, which is five children. With no entries nothing is
		// added.
		LinearLayout storageLayout = (LinearLayout) view.findViewById(R.id.LinearLayoutColor);
		LayoutInflater li = LayoutInflater.from(this);
		for (Data.DressupColor.StorageData storage : data.m_StorageList) {
			View line = li.inflate(R.layout.table_dressup_detail_storage_line, null);
			storageLayout.addView(line);

			View subView = li.inflate(R.layout.table_dressup_detail_storage, null);
			((TextView) subView.findViewById(R.id.TextViewName)).setText(storage.m_Name);
			((TextView) subView.findViewById(R.id.TextViewNum)).setText(Util.convertToNumberFormat(storage.m_Num) + getString(R.string.unit_item));
			storageLayout.addView(subView);
		}
		if (data.m_StorageList.size() > 0) {
			View line = li.inflate(R.layout.table_dressup_detail_storage_line, null);
			storageLayout.addView(line);
		}

		// テーブル表示
		parentLayout.addView(view);
	}

	/**
	 * Takes a color string and parses it through Color.parseColor.
	 */
	private int getColor(String col) {
		return Color.parseColor(col);
	}

	/**
	 * Linear search of SysData.m_EquipOrderList by part; returns "" when nothing matches, which
	 * leaves the category cell blank.
	 */
	private String getCategory(String ct) {
		for (SysData.EquipOrder order : SysData.m_EquipOrderList) {
			if (order.m_Part.equals(ct)) {
				return order.m_Name;
			}
		}
		return "";
	}

	/**
	 * 各装備のバザー検索ボタンを押した時
	 * @param v View
	 */
	public void onClickSearch(View v) {
		if (setClicked(true)) { return; } // 連打防止

		// The tag was set to the equipment in setEquipmentInfo.
		final Data.DressupEquipment data = (Data.DressupEquipment) v.getTag();
		// A shop URL wins and is opened with ACTION_VIEW after confirmation; otherwise a
		// searchable item goes to the bazaar dialog; otherwise nothing happens.
		if (data.m_DqxShopUrl != null) {
			new RoxanneDialog.Builder(this)
					.setMessage(this.getString(R.string.dress102, data.m_Name))
					.setPositiveButton(R.string.dress103, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(data.m_DqxShopUrl));
							startActivity(intent);
						}
					})
					.setNegativeButton(R.string.dialog_cancel, null)
					.show();
		} else if (data.m_IsBazaar) {
			gotoBazaar(data.m_Name, data.m_ItemNo);
		}
	}

	/**
	 * 各染色剤のバザー検索ボタンを押した時
	 * @param v View
	 */
	public void onClickSearchColor(View v) {
		if (setClicked(true)) { return; } // 連打防止

		// The tag was set to the color in setColorInfo; the item name is shown and the item number
		// is searched.
		final Data.DressupColor data = (Data.DressupColor) v.getTag();
		gotoBazaar(data.m_ItemName, data.m_ItemNo);
	}

	/**
	 * バザー検索確認ダイアログ
	 * @param name アイテム名
	 */
	private void gotoBazaar(String name, final String itemNo) {
		// バザー検索確認ダイアログ表示
		new RoxanneDialog.Builder(this)
				.setMessage(this.getString(R.string.dress100, name))
				.setPositiveButton(R.string.dress101, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The item number is captured as final so the dialog button can pass it
						// on.
						Util.startBazaarBuyActivityAndReturnMode(DressupDetailActivity.this, itemNo, 1, 1);
					}
				})
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();

	}

	/**
	 * 3Dボタン
	 * @param v View
	 */
	public void onClick3D(View v) {
		if (setClicked(true)) { return; } // 連打防止

		// The view's tag is read as the 3D URL string.
		String web3dUrl = (String) v.getTag(); // 3Durl
		Dressup.startChara3DActivity(this, web3dUrl, REQUEST_CODE_3D);
	}

	/**
	 * ページをセット
	 * @param select 選択番号
	 */
	private void setPage(int select) {
		// For example, select 0 of 5 entries shows "1/5".
		String page = (select + 1) + "/" + m_CharNum;
		((TextView) findViewById(R.id.TextViewGuidePage)).setText(page);
	}

	/**
	 * Niceボタン
	 * @param v View
	 */
	public void onClickNice(View v) {
		if (setClicked(true)) { return; } // 連打防止

		// Captured when tapped, so the confirmation acts on this entry even if the page changes
		// while the dialog is open.
		final Data.DressupData dressupData = m_DressupDataList.get(m_Select);

		// Niceボタンダイアログ表示
		new RoxanneDialog.Builder(this)
				.setMessage(this.getString(R.string.dress115, dressupData.m_PcName))
				.setPositiveButton(R.string.dress116, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doNice(dressupData);
					}
				})
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
	}

	/**
	 * Nice送信
	 */
	protected void doNice(final Data.DressupData dressupData) {
		// The entry's m_WebPcNo fills the path segment.
		String url = String.format("/osyare/nice/%s/", dressupData.m_WebPcNo);
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				// Code 0 shows a success dialog. OSYARE_ALREADY_NICE only rewrites the error text,
				// and any other code gets no handling here.
				if (code == 0) {
					new RoxanneDialog.Builder(DressupDetailActivity.this)
							.setMessage(getString(R.string.dress117, dressupData.m_PcName))
							.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.show();
				} else if (code == ErrorCode.OSYARE_ALREADY_NICE) {
					// エラーメッセージにキャラクター名を埋め込む
					String text = ErrorDialog.getText(DressupDetailActivity.this, code);
					// The error template has a format placeholder that receives the character
					// name.
					ErrorDialog.setText(String.format(text, dressupData.m_PcName));
				}
				return true;
			}
		});
	}

	/**
	 * スーパーNiceボタン
	 * @param v View
	 */
	public void onClickSuperNice(View v) {
		if (setClicked(true)) { return; } // 連打防止

		final Data.DressupData dressupData = m_DressupDataList.get(m_Select);

		// スーパーNiceボタンダイアログ表示
		new RoxanneDialog.Builder(this)
				.setMessage(this.getString(R.string.dress118, dressupData.m_PcName))
				.setPositiveButton(R.string.dress119, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doSuperNice(dressupData);
					}
				})
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
	}

	/**
	 * スーパーNice送信
	 */
	protected void doSuperNice(final Data.DressupData dressupData) {
		// Like doNice, but with no special text for any error code.
		String url = String.format("/osyare/supernice/%s/", dressupData.m_WebPcNo);
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (code == 0) {
					new RoxanneDialog.Builder(DressupDetailActivity.this)
							.setMessage(getString(R.string.dress120, dressupData.m_PcName))
							.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.show();
				}
				return true;
			}
		});
	}

	/**
	 * 戻るボタン
	 * @param v View
	 */
	public void onClickBack(View v) {
		if (setClicked(true)) { return; } // 連打防止

		// Clamped at 0, so on the first entry getCharData sees no change.
		int index = m_Select - 1;
		if (index < 0) {
			index = 0;
		}
		getCharData(index);
	}

	/**
	 * 次へボタン
	 * @param v View
	 */
	public void onClickNext(View v) {
		if (setClicked(true)) { return; } // 連打防止

		// Clamped to the last index, so on the last entry getCharData sees no change.
		int index = m_Select + 1;
		if (index >= m_CharNum) {
			index = m_CharNum - 1;
		}
		getCharData(index);
	}

	/**
	 * 指定したキャラクターデータを表示する
	 * @param index キャラクターデータIndex
	 */
	protected void getCharData(int index) {
		// 表示するものがかわる場合だけ再セット
		if (m_Select != index) {
			// setDetail redraws the screen and refetches the storage counts for the new entry.
			m_Select = index;
			setDetail();
		} else {
			// Nothing is redrawn, so the tap lock taken by the handler is released here.
			setClicked(false);
		}
	}
}
