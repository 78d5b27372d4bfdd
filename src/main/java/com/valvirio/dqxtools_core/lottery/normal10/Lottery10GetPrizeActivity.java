/*
 * Shows the prizes of one won rank and, unless the mode is "confirm", lets the user pick one and
 * request it from the server. The extras supply the rank, the ticket and prize storages, the mode,
 * the special-lottery flags and the current default web item id. onCreate restores defaults for a
 * missing mode or id, then setRankName writes the texts and setPrizeList builds one row per prize.
 * A row tap (with a confirmation dialog when there are several prizes) or OK in a photo dialog
 * calls onPrizeSelected. That method shows a GetSpLotteryDialog or a GetPrizeDialog, and that
 * dialog's button calls the giftitem2 endpoint; a zero error code finishes with RESULT_OK.
 */
package com.valvirio.dqxtools_core.lottery.normal10;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.GetPrizeDialog;
import com.valvirio.dqxtools_core.dialog.GetSpLotteryDialog;
import com.valvirio.dqxtools_core.dialog.PhotoDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.lottery.Lottery;

import java.util.ArrayList;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.ErrorCode;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 福引き　景品決定
 *
 */
public class Lottery10GetPrizeActivity extends ActivityBase {

	// 親画面から渡されるデータ
	private Lottery.RankData m_RankData = null;
	private Data.StorageData m_TicketStorageData = null;
	private Data.StorageData m_PrizeStorageData = null;
	/**
	 * "get" allows selection; "confirm" makes the screen view-only.
	 */
	private String m_Mode = "get";
	private boolean m_CanGetSPFukubiki = false;
	private String m_SpTicketStorageName = "";
	private int m_SpTicketCount = 0;
	private String m_DefaultWebItemId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// リブート
		if (!RebootCheck()) {
			// Back stays disabled while a prize must be chosen; setPrizeList enables it again only
			// in confirm mode.
			setBackButtonEnabled(false);
			setContentView(R.layout.activity_lottery_get_prize);

			// パラメータ取得
			Bundle e = getIntent().getExtras();
			if (e != null) {
				m_RankData = (Lottery.RankData)e.getSerializable("rankData");
				m_TicketStorageData = (Data.StorageData)e.getSerializable("ticketStorage");
				m_PrizeStorageData = (Data.StorageData)e.getSerializable("prizeStorage");
				// Bundle.getString returns null for an absent key, overwriting the field defaults,
				// which is why the two null checks below restore them.
				m_Mode = e.getString("mode");				// 確認モードかどうか
				m_CanGetSPFukubiki = e.getBoolean("cangetspf");
				m_SpTicketStorageName = e.getString("spticketStorageName");
				m_SpTicketCount = e.getInt("spticketcount");
				m_DefaultWebItemId = e.getString("defaultWebItemId");
			}
			if (m_Mode == null)
				m_Mode = "get";
			if (m_DefaultWebItemId == null)
				m_DefaultWebItemId = "";
			// Both helpers read m_RankData, so the "rankData" extra is required.
			setRankName(m_RankData.getRankName());
			setPrizeList(m_RankData.m_PrizeList);
		}
	}
	
	// 確認モードかどうか
	private boolean isConfirm() {
		// Exact, case-sensitive match: any other mode value behaves as "get".
		return m_Mode.equals("confirm");
	}

	// 等級名を設定する
	private void setRankName(String rankName) {
		// canSelect needs two or more prizes. With one prize the message is lottery060 and the
		// title is lottery066. With several it is lottery061 and lottery065. Confirm mode always
		// uses the title lottery064.
		boolean canSelect = (m_RankData.m_PrizeList.size() > 1); 
		boolean isConfirm = isConfirm();
		// メッセージ
		String storageName = (m_PrizeStorageData != null ? m_PrizeStorageData.m_StorageName : "测试仓库");
		TextView textViewMessage = (TextView) findViewById(R.id.TextViewMessage);
		String messageText = getString((canSelect ? R.string.lottery061 : R.string.lottery060), new Object[] {rankName, storageName});
		textViewMessage.setText(messageText);
		int prizeTitleResId = isConfirm ? R.string.lottery064 :
								(canSelect ? R.string.lottery065 : R.string.lottery066);
		TextView textViewTitlePrize = (TextView) findViewById(R.id.TextViewTitlePrize);
		String prizeTitleText = getString(prizeTitleResId, new Object[] {rankName});
		textViewTitlePrize.setText(prizeTitleText);
	}

	//　景品一覧を設定する
	@SuppressLint("InflateParams")
	private void setPrizeList(final ArrayList<Lottery.PrizeData> prizeList) {
		TableLayout tableLayoutPrize = (TableLayout) findViewById(R.id.TableLayoutPrize);
		tableLayoutPrize.removeAllViews();
		// onCreate passes m_RankData.m_PrizeList, so the list counted here is the one the loop
		// below walks.
		boolean canSelect = (prizeList.size() > 1); 
		final boolean isConfirm = isConfirm();
		final boolean selectable = canSelect;
		View.OnClickListener tableClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// Taps are ignored when setClicked(true) returns true.
				if (!setClicked(true)) {
					if (selectable) {
						// 選択するか聞く
						final Lottery.PrizeData p = (Lottery.PrizeData)v.getTag();
						String mes = getString(R.string.lottery101, p.getPrizeName());
						new RoxanneDialog.Builder(Lottery10GetPrizeActivity.this)
																.setMessage(mes)
																.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
																	public void onClick(DialogInterface dialog, int id) {
																		onPrizeSelected(p);
																	}
																})
																.setNegativeButton(R.string.dialog_cancel, null)
																.show();
					} else
						onPrizeSelected(prizeList.get(0));		// 選択肢がない、1つしか選択する物が無いので選択する
				}
			}
		};
		for (final Lottery.PrizeData p : m_RankData.m_PrizeList) {
			View rowGift = getLayoutInflater().inflate(R.layout.table_lottery_prize, null);
			UrlImageView urlImageView = (UrlImageView)rowGift.findViewById(R.id.UrlImageView);
			TextView textViewPrizeName = (TextView)rowGift.findViewById(R.id.TextViewPrizeName);
			View imageViewCamera = rowGift.findViewById(R.id.ImageViewCamera);
			urlImageView.setUrlImage(p.m_IconUrl);
			textViewPrizeName.setText(p.getPrizeName());
			// The current default prize is shown in yellow; an empty m_DefaultWebItemId only
			// matches a prize whose id is also empty.
			if (p.m_WebItemId.equals(m_DefaultWebItemId)) {
				Util.setFontColor(textViewPrizeName, Util.FontColor.YELLOW);		// 現在の福引景品設定
			}
			// INVISIBLE rather than GONE keeps the icon's space, so rows with and without photos
			// stay aligned.
			imageViewCamera.setVisibility(p.hasPhoto() ? View.VISIBLE : View.INVISIBLE);
			if (p.hasPhoto()) {
				imageViewCamera.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (!setClicked(true)) {
							// In confirm mode the photo dialog only displays the photo; otherwise
							// its OK button claims the prize.
							if (isConfirm) {
								// 確認モードでは、写真の確認だけさせる
								PhotoDialog dialog = new PhotoDialog(Lottery10GetPrizeActivity.this, p.m_HousingIconUrl);
								dialog.show();
							} else {
								PhotoDialog dialog = new PhotoDialog(Lottery10GetPrizeActivity.this, p.m_HousingIconUrl, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											// OKを押したので選択する
											onPrizeSelected(p);
										}
									}
								}, p.getPrizeName(), (m_PrizeStorageData != null ? m_PrizeStorageData.m_StorageName : "测试仓库"));
								dialog.show();
							}
						}
					}
				});
			}
			rowGift.setTag(p);
			// In confirm mode rows get no click listener, so nothing can be claimed from them.
			if (!isConfirm)									// 確認モードでは選択させない
				rowGift.setOnClickListener(tableClickListener);
			tableLayoutPrize.addView(rowGift);
		}
		Util.setStripeBackground(tableLayoutPrize);
		// 確認モードではメッセージを隠し、戻るボタンを有効にする
		TextView textViewMessage = (TextView) findViewById(R.id.TextViewMessage);
		// The selection prompt is hidden in confirm mode, where nothing can be selected.
		textViewMessage.setVisibility(isConfirm() ? View.GONE : View.VISIBLE);
		if (isConfirm)
			setBackButtonEnabled(true);
	}

	// 景品を選択したので設定する
	public void onPrizeSelected(final Lottery.PrizeData selectPrizeData) {
		// Without both storages no dialog or request happens, and the selection is silently
		// ignored.
		if (m_TicketStorageData != null && m_PrizeStorageData != null) {
			final String storageName = m_PrizeStorageData.m_StorageName;
			final String storageNameSp = m_SpTicketStorageName;
			// The path is ticket storage id/index, then prize storage id/index, then the prize
			// index; for example 3,0,5,2 and prize 1 give "/fukubiki/giftitem2/3/0/5/2/1".
			final String url = "/fukubiki/giftitem2/"	+ m_TicketStorageData.m_StorageId + "/"
												+ m_TicketStorageData.m_StorageIndex + "/"
												+ m_PrizeStorageData.m_StorageId + "/"
												+ m_PrizeStorageData.m_StorageIndex + "/"
												+ selectPrizeData.m_Index;
			DialogInterface.OnClickListener onGetPrizeListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// The request is sent only when the dialog's button invokes this listener, not
					// when a prize is first picked.
					m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
						public boolean onResult(int errorCode, JSONObject json) throws JSONException {
							switch (errorCode) {
								// Zero is success: the caller gets RESULT_OK and this screen
								// closes.
								case 0:
									setResult(Activity.RESULT_OK);
									finish();
									break;
								// For full-storage errors, the error text is formatted with the
								// storage name, the prize name and the needed space read from
								// "storageDataValueList". Other codes get no case here, and the
								// callback returns true for every code.
								case ErrorCode.POSTOFFICE_BOX_FULL:
								case ErrorCode.ITEM_STORAGE_MAX: {
									String space = Lottery.getNecessarySpaceText(Lottery10GetPrizeActivity.this, json, "storageDataValueList");
									String text = ErrorDialog.getText(Lottery10GetPrizeActivity.this, errorCode);
									text = String.format(text, new Object[] {storageName, selectPrizeData.getPrizeName(), space});
									ErrorDialog.setText(text);
									break;
								}
							}
							return true;
						}
					});
				}
			};

			// The special-lottery dialog is used only when the special lottery is available and at
			// least one special ticket remains; otherwise the plain dialog is told whether it is
			// available.
			if (m_CanGetSPFukubiki && m_SpTicketCount > 0) {
				new GetSpLotteryDialog( this,  selectPrizeData.m_IconUrl,  m_RankData.getRankName(),  selectPrizeData.getPrizeName(),  storageName,  storageNameSp,                m_SpTicketCount,  onGetPrizeListener).show();
			} else {
				new GetPrizeDialog(this,      selectPrizeData.m_IconUrl,  m_RankData.getRankName(),  selectPrizeData.getPrizeName(),  storageName,  m_CanGetSPFukubiki,                                               onGetPrizeListener).show();
			}
		}
	}
	
}
