/*
 * Lets the user choose how many genkidama of each of four sizes (M, S, L, T) to exchange for
 * tickets, pick the storage they are taken from and the storage that receives the tickets, and
 * then send the exchange to the server. onCreate restores the saved storage choices and wires the
 * four spin boxes to setExchangedGenkidama. It also fetches each size's ticket rate, the ticket
 * cap and the server's storage list. The fields hold shared state: genkidama held, genkidama
 * chosen, tickets per genkidama and the cap. Each change reruns updateExchangeGenkimada, which
 * recomputes the spin-box maxima, and updateExchangeButton, which enables exchanging only when
 * both storages are set and at least one ticket would result. After a successful exchange,
 * updateStatus refetches the contents of both storages.
 */
package com.valvirio.dqxtools_core.ticket;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.storage.StorageActivity;

import lib.Sys;
import lib.view.FlowerButtonWithGem;
import lib.view.ReceiptStorageView;
import lib.view.SpinBoxView;
import lib.view.SpinBoxView.OnValueChangedListener;

import main.ApiRequest;
import main.Data;
import main.Data.GenkidamaStorageData;
import main.Data.StorageData;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.Util;
import main.Util.OnFoundResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryTicketActivity extends ActivityBase {

	/**
	 * Request codes tell the two pickers apart in onActivityResult; REQUEST_CODE_TICKET shares its
	 * handling with Def.COMMON_REQUEST_CODE_RECEIPT.
	 */
	private final static int REQUEST_CODE_GENKIDAMA = 1;	         ///< 元気玉のストレージ選択.
	private final static int REQUEST_CODE_TICKET = 2;	             ///< 福引券のストレージ選択.

	/**
	 * Genkidama held in the selected source storage, per size, set by setHavingGenkidama; each one
	 * caps its spin box.
	 */
	private int m_HavingGenkidamaM = 0;
	private int m_HavingGenkidamaS = 0;
	private int m_HavingGenkidamaL = 0;
	private int m_HavingGenkidamaT = 0;
	/**
	 * Counts chosen for exchange, mirrored in the spin boxes and sent in the exchange URL.
	 */
	private int m_ExchangedGenkidamaM = 0;
	private int m_ExchangedGenkidamaS = 0;
	private int m_ExchangedGenkidamaL = 0;
	private int m_ExchangedGenkidamaT = 0;
	/**
	 * Tickets yielded by one genkidama of each size, from the server's exchangeSize fields; a rate
	 * of 0 leaves that size limited only by the count held.
	 */
	private int m_ExchangableTicketCountM = 0;
	private int m_ExchangableTicketCountS = 0;
	private int m_ExchangableTicketCountL = 0;
	private int m_ExchangableTicketCountT = 0;
	/**
	 * Ticket cap from the server; it stays 0 until the first list response, so no room is left
	 * under the cap before then.
	 */
	private int m_MaxStackTicketCount = 0;
	/**
	 * False while an exchange request is in flight; all three click handlers check it.
	 */
	private boolean m_ButtonEnabled = true;

	/**
	 * Stays null until a server list entry is chosen; while null the exchange button is disabled.
	 */
	private Data.GenkidamaStorageData m_GenkidamaStorageData = null;	///< 元気玉ストレージ.

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All setup below is skipped when RebootCheck() returns true.
		if (RebootCheck() == false) {
			setBackEnabled(true);
			setContentView(R.layout.activity_lottery_ticket);
			// チュートリアル 開始.
			openTutorial(Def.HelpType.LOTTERY_TICKET);

			// ゲム情報更新
			Util.updateGemInfo(this, null);

			// 初期化.
			setExchangableTicketCount(0, 0, 0, 0);

			// With rates, cap and held counts all 0, every spin-box maximum becomes min(0,
			// Integer.MAX_VALUE) = 0 until the server responds.
			setExchangedGenkidama(0, 0, 0, 0);

			// Restores the choices persisted by setGenkidamaStorage and setTicketStorage; the
			// genkidama one only sets the label here, and the field waits for the server list to
			// supply a matching entry.
			StorageData genkidamaStorage = Sys
					.loadStorageDataPrv(Def.SaveStorageType.CONSUME_GENKIDAMA);
			setGenkidamaStorageName(genkidamaStorage);

			StorageData ticketStorage = Sys
					.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_LOTTERY_TICKET);
			setTicketStorage(ticketStorage);

			// The button starts disabled because m_GenkidamaStorageData is still null.
			updateExchangeButton();
			updateStatus();

			// Each listener passes the new value for its own size and takes the other three from
			// the fields, so setExchangedGenkidama always gets a full set.
			SpinBoxView spinM = (SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaM);
			spinM.setOnValueChangedListener(new OnValueChangedListener() {
				@Override
				public void onValueChanged(View v, int newValue, int oldValue) {
					setExchangedGenkidama(newValue, m_ExchangedGenkidamaS,
							m_ExchangedGenkidamaL, m_ExchangedGenkidamaT);
				}
			});

			SpinBoxView spinS = (SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaS);
			spinS.setOnValueChangedListener(new OnValueChangedListener() {
				@Override
				public void onValueChanged(View v, int newValue, int oldValue) {
					setExchangedGenkidama(m_ExchangedGenkidamaM, newValue,
							m_ExchangedGenkidamaL, m_ExchangedGenkidamaT);
				}
			});

			SpinBoxView spinL = (SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaL);
			spinL.setOnValueChangedListener(new OnValueChangedListener() {
				@Override
				public void onValueChanged(View v, int newValue, int oldValue) {
					setExchangedGenkidama(m_ExchangedGenkidamaM,
							m_ExchangedGenkidamaS, newValue,
							m_ExchangedGenkidamaT);
				}
			});

			SpinBoxView spinT = (SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaT);
			spinT.setOnValueChangedListener(new OnValueChangedListener() {
				@Override
				public void onValueChanged(View v, int newValue, int oldValue) {
					setExchangedGenkidama(m_ExchangedGenkidamaM,
							m_ExchangedGenkidamaS, m_ExchangedGenkidamaL,
							newValue);
				}
			});

			// Spin boxes show the number followed by the unit string.
			String formatText = "%1$d" + getString(R.string.unit_genkidama);
			((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaS))
					.setFormatText(formatText);
			((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaM))
					.setFormatText(formatText);
			((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaL))
					.setFormatText(formatText);
			((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaT))
					.setFormatText(formatText);

			// This first fetch supplies the rates, the cap and the server's storage list.
			String url = "/genki/genkidamalist/";
			m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int result, JSONObject json)
						throws JSONException {
					boolean err = true;
					switch (result) {
					case 0:
						// optInt yields 0 for a missing key, so that size then produces no
						// tickets.
						int exchangeSizeS = json.optInt("exchangeSizeS");
						int exchangeSizeM = json.optInt("exchangeSizeM");
						int exchangeSizeL = json.optInt("exchangeSizeL");
						int exchangeTokkun = json.optInt("exchangeTokkun");
						// Arguments are in M, S, L, T order to match the setter's parameters.
						setExchangableTicketCount(exchangeSizeM, exchangeSizeS,
								exchangeSizeL, exchangeTokkun);

						// 福引券上限.
						int maxStackTicketCount = json.optInt("maxStackCountFukubikiken");
						// Must come after the rates are stored, because it recomputes the spin-box
						// maxima from them.
						setMaxStackTicketCount(maxStackTicketCount);

						// ストレージもってたっけ？
						StorageData savedStorage = Sys.loadStorageDataPrv(Def.SaveStorageType.CONSUME_GENKIDAMA);

						// The post office entry is skipped. An entry equal to the saved choice
						// wins and ends the loop. Otherwise the last entry with ID 0 and index 0
						// is kept. Example: saved choice absent, entries (0,0) then (3,1) → (0,0)
						// is selected.
						GenkidamaStorageData genkidamaStorage = null;
						try {
							if (json.has("myGenkidamaListValue")) {
								JSONArray jArray = json.getJSONArray("myGenkidamaListValue");
								for (int n = 0; n < jArray.length(); n++) {
									JSONObject jObj = jArray.getJSONObject(n);
									GenkidamaStorageData storage = new Data.GenkidamaStorageData();
									storage.setData(jObj);

									if(storage.m_StorageId == Def.STORAGE_ID_YUBINKYOKU)
										continue;

									if (storage.isEqual(savedStorage)) {
										genkidamaStorage = storage;
										break;
									}
									else if(storage.m_StorageId == 0 && storage.m_StorageIndex == 0) {
										genkidamaStorage = storage;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Also persists the choice and refreshes the held counts and maxima.
						setGenkidamaStorage(genkidamaStorage);
						err = false;
						break;
					}
					// err stays true for any nonzero result; result 0 returns false.
					return err;
				}
			});

		}
	}

	/**
	 * 福引券の交換枚数を保持.
	 * 
	 * @param ticketCountM
	 *            交換されるチケットの枚数M
	 * @param ticketCountS
	 *            交換されるチケットの枚数S
	 */
	protected void setExchangableTicketCount(int ticketCountM, int ticketCountS,
			int ticketCountL, int ticketCountT) {
		// Only stores the rates; maxima are not recomputed here, so onCreate calls
		// setMaxStackTicketCount right after.
		m_ExchangableTicketCountS = ticketCountS;
		m_ExchangableTicketCountM = ticketCountM;
		m_ExchangableTicketCountL = ticketCountL;
		m_ExchangableTicketCountT = ticketCountT;
	}

	/**
	 * 福引券上限.
	 * @param maxStackTicketCount　福引券上限
	 */
	protected void setMaxStackTicketCount(int maxStackTicketCount) {
		// The attention label is filled by formatting ticket061 with the cap.
		m_MaxStackTicketCount = maxStackTicketCount;
		TextView view = (TextView) findViewById(R.id.TextViewExchangeGenkidamaAttention);
		view.setText(getString(R.string.ticket061, maxStackTicketCount));
		// 枚数更新.
		updateExchangeGenkimada();
	}

	/**
	 * 所持している元気玉の数をセット.
	 * 
	 * @param genkidamaM
	 * @param genkidamaS
	 */
	protected void setHavingGenkidama(int genkidamaM, int genkidamaS,
			int genkidamaL, int genkidamaT) {


		TextView view = (TextView) findViewById(R.id.TextViewGenkidamaM);
		view.setText(String.format("%d", genkidamaM));

		view = (TextView) findViewById(R.id.TextViewGenkidamaS);
		view.setText(String.format("%d", genkidamaS));

		view = (TextView) findViewById(R.id.TextViewGenkidamaL);
		view.setText(String.format("%d", genkidamaL));

		view = (TextView) findViewById(R.id.TextViewGenkidamaT);
		view.setText(String.format("%d", genkidamaT));

		// Fields are written before updateExchangeGenkimada, which reads them as the spin-box
		// limits.
		m_HavingGenkidamaM = genkidamaM;
		m_HavingGenkidamaS = genkidamaS;
		m_HavingGenkidamaL = genkidamaL;
		m_HavingGenkidamaT = genkidamaT;

		// 枚数更新.
		updateExchangeGenkimada();
	}

	/**
	 * 元気玉の交換枚数を更新.
	 */
	protected void updateExchangeGenkimada() {
		// Room left under the cap given the current selection, never negative. Each maximum is the
		// count already chosen plus the whole genkidama that still fit, capped by the count held.
		// Example: cap 100, M rate 5, S rate 1, M=10 chosen → 50 tickets, room 50; maxM =
		// min(held, 10 + 50/5 = 20), maxS = min(held, 0 + 50/1 = 50). A rate of 0 takes the
		// Integer.MAX_VALUE branch, which avoids division by zero.
		int enableExchangeTicketCount = Math.max(0, m_MaxStackTicketCount - getExchangedTicketCount());

		int maxS = Math.min(m_HavingGenkidamaS, m_ExchangableTicketCountS > 0 ? m_ExchangedGenkidamaS + (enableExchangeTicketCount / m_ExchangableTicketCountS) : Integer.MAX_VALUE);
		int maxM = Math.min(m_HavingGenkidamaM, m_ExchangableTicketCountM > 0 ? m_ExchangedGenkidamaM + (enableExchangeTicketCount / m_ExchangableTicketCountM) : Integer.MAX_VALUE);
		int maxL = Math.min(m_HavingGenkidamaL, m_ExchangableTicketCountL > 0 ? m_ExchangedGenkidamaL + (enableExchangeTicketCount / m_ExchangableTicketCountL) : Integer.MAX_VALUE);
		int maxT = Math.min(m_HavingGenkidamaT, m_ExchangableTicketCountT > 0 ? m_ExchangedGenkidamaT + (enableExchangeTicketCount / m_ExchangableTicketCountT) : Integer.MAX_VALUE);

		((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaS)).setValueRangeMax(maxS);
		((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaM)).setValueRangeMax(maxM);
		((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaL)).setValueRangeMax(maxL);
		((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaT)).setValueRangeMax(maxT);
	}

	/**
	 * 交換枚数をセット.
	 * 
	 * @param genkidamaM
	 *            交換数M
	 * @param genkidamaS
	 *            交換数S
	 */
	protected void setExchangedGenkidama(int genkidamaM, int genkidamaS, int genkidamaL, int genkidamaT) {

		// Fields first, because getExchangedTicketCount and updateExchangeGenkimada read them.
		m_ExchangedGenkidamaM = genkidamaM;
		m_ExchangedGenkidamaS = genkidamaS;
		m_ExchangedGenkidamaL = genkidamaL;
		m_ExchangedGenkidamaT = genkidamaT;

		int ticketCount = getExchangedTicketCount();

		TextView view = (TextView) findViewById(R.id.TextViewTotalTicketCount);
		view.setText(String.format("%d", ticketCount));

		((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaM)).setValue(genkidamaM);
		((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaS)).setValue(genkidamaS);
		((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaL)).setValue(genkidamaL);
		((SpinBoxView) findViewById(R.id.SpinBoxViewGenkidamaT)).setValue(genkidamaT);

		((TextView) findViewById(R.id.TextViewTicketSCount)).setText(getString(R.string.ticket051, m_ExchangableTicketCountS * genkidamaS));
		((TextView) findViewById(R.id.TextViewTicketMCount)).setText(getString(R.string.ticket051, m_ExchangableTicketCountM * genkidamaM));
		((TextView) findViewById(R.id.TextViewTicketLCount)).setText(getString(R.string.ticket051, m_ExchangableTicketCountL * genkidamaL));
		((TextView) findViewById(R.id.TextViewTicketTCount)).setText(getString(R.string.ticket051, m_ExchangableTicketCountT * genkidamaT));

		// 枚数更新.
		updateExchangeGenkimada();

		updateExchangeButton();
	}

	/**
	 * 福引券への交換枚数を取得.
	 * @return　福引券の枚数
	 */
	protected int getExchangedTicketCount() {
		// Sum of rate × chosen count over the four sizes. Example: M=2 at rate 5 plus S=3 at rate
		// 1 → 13.
		int chargeTime = m_ExchangedGenkidamaM * m_ExchangableTicketCountM +
				m_ExchangedGenkidamaS * m_ExchangableTicketCountS +
				m_ExchangedGenkidamaL * m_ExchangableTicketCountL +
				m_ExchangedGenkidamaT * m_ExchangableTicketCountT;
		return chargeTime;
	}

	/**
	 * 交換ボタンの状態変更.
	 */
	protected void updateExchangeButton() {
		// Any single failing check disables the button; the gem cost text is refreshed on every
		// call.
		boolean enabled = true;
		if (m_GenkidamaStorageData == null) {
			enabled = false;
		}

		StorageData storage = getReceiptStorage();
		if (storage == null) {
			enabled = false;
		}

		int ticketCount = getExchangedTicketCount();
		if (ticketCount == 0) {
			enabled = false;
		}

		FlowerButtonWithGem button = (FlowerButtonWithGem) findViewById(R.id.ButtonExchange);
		button.setConsumeGemText(GlobalData.inst().getConsumeRate("genkidama"));
		button.setEnabled(enabled);
	}

	/**
	 * 消費する元気玉ストレージ名をセット.
	 * 
	 * @param storage
	 */
	protected void setGenkidamaStorageName(StorageData storage) {
		// A post office storage counts as no selection: the ticket058 placeholder is shown and the
		// message is hidden.
		if (storage != null && storage.isPostOffice()) {
			storage = null;
		}

		String strPlaceName = (String) getText(R.string.ticket058);
		if (storage != null) {
			strPlaceName = storage.m_StorageName;
		}

		TextView placeName = (TextView) findViewById(R.id.TextViewGenkidamaStorage);
		placeName.setText(strPlaceName);

		// 消費枚数表記更新.
		TextView text = (TextView) findViewById(R.id.TextViewGenkidamaStorageMessage);
		text.setVisibility(storage != null ? View.VISIBLE : View.GONE);
		text.setText(getString(R.string.ticket059, strPlaceName));
	}

	/**
	 * 消費する元気玉ストレージのセット.
	 * 
	 * @param storage
	 */
	protected void setGenkidamaStorage(GenkidamaStorageData storage) {
		// A null storage gives zero held counts, which drops every spin-box maximum to 0.
		setGenkidamaStorageName(storage);
		m_GenkidamaStorageData = storage;

		Sys.saveStorageDataPrv(storage, Def.SaveStorageType.CONSUME_GENKIDAMA);

		int genkidamaS = storage != null ? storage.m_GenkidamaSCount : 0;
		int genkidamaM = storage != null ? storage.m_GenkidamaMCount : 0;
		int genkidamaL = storage != null ? storage.m_GenkidamaLCount : 0;
		int genkidamaT = storage != null ? storage.m_GenkidamaTCount : 0;
		setHavingGenkidama(genkidamaM, genkidamaS, genkidamaL, genkidamaT);

		updateExchangeButton();
	}

	/**
	 * @brief 受け取りストレージをセット.
	 * 
	 * @param storage
	 */
	protected void setTicketStorage(StorageData storage) {
		// The view holds the receipt storage; getReceiptStorage reads it back from here.
		ReceiptStorageView storageView = (ReceiptStorageView) findViewById(R.id.ReceiptStorageView);
		storageView.setStorage(storage);

		Sys.saveStorageDataPrv(storage,	Def.SaveStorageType.RECEIVE_LOTTERY_TICKET);
		updateExchangeButton();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isRebootCheck()) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRebootCheck()) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Extras are read only for RESULT_OK; cancel or any other code leaves them null and
		// returns.
		Bundle extras = null;
		switch (resultCode) {
		case Activity.RESULT_OK:
			extras = data.getExtras();
			break;
		case Activity.RESULT_CANCELED:
			break;
		default:
			break;
		}

		if (extras == null) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_GENKIDAMA:
			// 消費する元気玉ストレージ取得.
			GenkidamaStorageData storageGenkidama = (GenkidamaStorageData) extras.getSerializable("storage");
			setGenkidamaStorage(storageGenkidama);
			break;
		case REQUEST_CODE_TICKET:
      /// @note No break.
		case Def.COMMON_REQUEST_CODE_RECEIPT:
			// 福引券受け取りストレージ取得.
			StorageData storageTicket = (StorageData) extras.getSerializable("storage");
			setTicketStorage(storageTicket);
			break;
		}
	}

	/**
	 * 消費する元気玉ボタンがタップされた.
	 * 
	 * @param v
	 *            元気玉ボタンのView
	 */
	public void onClickSelectGenkidamaStorage(View v) {
		// Proceeds only when setClicked(true) returns false and no exchange is in flight.
		if (!setClicked(true) && m_ButtonEnabled == true) {
			Intent intent = new Intent(this, GenkidamaStorageActivity.class);
			// 選択中のストレージを渡す.
			intent.putExtra("storage", m_GenkidamaStorageData);
			startActivityForResult(intent, REQUEST_CODE_GENKIDAMA);
		}
	}

	/**
	 * 保管するボタンがタップされた.
	 * 
	 * @param v
	 *            保管するボタンのView
	 */
	public void onClickSelectTicketStorage(View v) {
		if (!setClicked(true) && m_ButtonEnabled == true) {
			Intent intent = new Intent(this, StorageActivity.class);
			intent.putExtra("mode", "select");
			intent.putExtra("bagTypeFlags", 1);
			startActivityForResult(intent, REQUEST_CODE_TICKET);
		}
	}

	/**
	 * 交換枚数のテキストを取得.
	 */
	private String getExchangedGenkidamaText() {
		// Builds one line per size in M, S, L, T order, skipping zero counts; bDelimiter puts a
		// newline before every line but the first. Example: S=2, T=1 → genki053 + "2" + unit,
		// newline, genki055 + "1" + unit.
		boolean bDelimiter = false;
		String sGenkidama = "";
		if (m_ExchangedGenkidamaM > 0) {
			sGenkidama = sGenkidama + this.getString(R.string.genki052) +
					m_ExchangedGenkidamaM + getString(R.string.unit_genkidama);
			bDelimiter = true;
		}
		if (m_ExchangedGenkidamaS > 0) {
			sGenkidama = sGenkidama + (bDelimiter ? "\n" : "") + this.getString(R.string.genki053) +
					m_ExchangedGenkidamaS + getString(R.string.unit_genkidama);
			bDelimiter = true;
		}
		if (m_ExchangedGenkidamaL > 0) {
			sGenkidama = sGenkidama + (bDelimiter ? "\n" : "") + this.getString(R.string.genki054) +
					m_ExchangedGenkidamaL + getString(R.string.unit_genkidama);
			bDelimiter = true;
		}
		if (m_ExchangedGenkidamaT > 0) {
			sGenkidama = sGenkidama + (bDelimiter ? "\n" : "") + this.getString(R.string.genki055) +
					m_ExchangedGenkidamaT + getString(R.string.unit_genkidama);
		}

		return sGenkidama;
	}

	/**
	 * 交換ボタンがタップされた.
	 * 
	 * @param v
	 *            交換ボタンのView
	 */
	public void onClickExchange(View v) {
		if (!setClicked(true) && m_ButtonEnabled == true) {
			// The gem check happens before the confirm dialog; the same cost is shown in both
			// dialogs.
			int cost = GlobalData.inst().getConsumeRate("genkidama");
			if (GlobalData.inst().isConsumeGem(cost) == false) {
				String text = getString(R.string.ticket102, cost);
				RoxanneDialog.showShortageGem(LotteryTicketActivity.this, text);
			} else {
				StorageData storage = getReceiptStorage();

				String arg1 = getExchangedGenkidamaText();
				final int arg2 = getExchangedTicketCount();
				final int arg3 = cost;
				// Captured at tap time for the result messages; empty when no receipt storage is
				// set.
				final String storageName = storage != null ? storage.m_StorageName : "";

				String sMessage = getString(R.string.ticket100, arg1, arg2, arg3);
				new RoxanneDialog.Builder(this)
				.setMessage(sMessage)
				.setPositiveButton(R.string.ticket057,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Clears m_ButtonEnabled and disables the slide menu, so taps are
								// ignored until the response arrives.
								setViewControlEnabled( false );	// 戻るボタン、ステータス機能選択を無効にする.
								// Path order is S, M, L, T (not the M-first order used elsewhere),
								// then source storage ID and index, then receipt storage ID and
								// index.
								String url = "/genki/fukubikiken2/" + m_ExchangedGenkidamaS + "/" + m_ExchangedGenkidamaM + "/"
										+ m_ExchangedGenkidamaL + "/" + m_ExchangedGenkidamaT + "/"
										+ m_GenkidamaStorageData.m_StorageId + "/"
										+ m_GenkidamaStorageData.m_StorageIndex + "/" + storage.m_StorageId + "/"
										+ storage.m_StorageIndex;

								m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
									@Override
									public boolean onResult(int result, JSONObject json) throws JSONException {
										boolean err = true;
										// Controls are re-enabled whatever the result is.
										setViewControlEnabled( true );	// 戻るボタン、ステータス機能選択を有効にする.
										switch (result) {
										case 0:
											// arg2 is the ticket count captured when the exchange
											// was tapped.
											String sMessage = getString(R.string.ticket101, arg2, storageName);
											new RoxanneDialog.Builder(LotteryTicketActivity.this)
											.setMessage(sMessage)
											.setCancelable(false)
											.setPositiveButton(
													R.string.dialog_ok,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int id) {
															// 交換数初期化, 状態更新.
															setExchangedGenkidama(0, 0, 0, 0);
															updateStatus();
														}
													}).show();
											// 対価のジェムから除算.
											GlobalData.inst().setPurchaseJson(json);
											// ジェム数表示更新.
											updateHeader();
											err = true;
											break;
										// Both storage-full results format their error text with
										// the receipt storage name.
										case ErrorCode.POSTOFFICE_BOX_FULL:
                    /// @note No break.
										case ErrorCode.ITEM_STORAGE_MAX:
											String text = ErrorDialog.getText(LotteryTicketActivity.this, result);
											err = true;
											ErrorDialog.setText(String.format(text, storageName));
											break;
										// This result shows the gem-shortage dialog formatted with
										// the cost, and returns false, unlike the other error
										// cases.
										case 11001:
											text = ErrorDialog.getText(LotteryTicketActivity.this, result);
											text = String.format(text, arg3);
											RoxanneDialog.showShortageGem(LotteryTicketActivity.this, text);
											err = false;
											break;
										}
										return err;
									}
								});
							}
						}).setNegativeButton(R.string.dialog_cancel, null).show();
			}
		}
	}


	private void updateStatus() {
		// Captured before the request so that the receipt refresh below uses the storage chosen at
		// call time.
		final StorageData storage = getReceiptStorage();
		m_Api.getHttps("/genki/genkidamalist/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int result, JSONObject json) {
				switch (result) {
				case 0:
					try {
						if (json.has("myGenkidamaListValue")) {
							JSONArray jArray = json.getJSONArray("myGenkidamaListValue");
							for (int cnt = 0; cnt < jArray.length(); cnt++) {
								JSONObject jObj = jArray.getJSONObject(cnt);
								GenkidamaStorageData storage = new Data.GenkidamaStorageData();
								storage.setData(jObj);

								// 保管場所選択されていたストレージと同じもの？
								if (m_GenkidamaStorageData.isEqual(storage)) {
									// 選択済みストレージ更新.
									setGenkidamaStorage(storage);
									updateExchangeButton();
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				// Returns false for every result.
				return false;
			}
		});

		// Skipped when no receipt storage is chosen.
		if (storage != null)
		Util.updateStorage(m_Api, storage, new OnFoundResultListener() {
			@Override
			public void onFoundResult(StorageData storage) {
				// 選択済みストレージ更新.
				setTicketStorage(storage);
				updateExchangeButton();
			}
		});

	}

	/**
	 * 選択された福引券受けとり場所のストレージを取得.
	 * @return　保管場所のストレージ
	 */
	protected StorageData getReceiptStorage() {
		ReceiptStorageView storageView = (ReceiptStorageView) findViewById(R.id.ReceiptStorageView);
		// Null when the view is missing.
		return storageView != null ? storageView.getStorage() : null;
	}

	/**
	 * 戻るボタン、ステータス機能選択等を無効にする
	 *
	 * @param bEnabled	有効にする場合はtrue.
	 */
	private void	setViewControlEnabled( boolean bEnabled )
	{
		// m_ButtonEnabled gates the three click handlers.
		m_ButtonEnabled = bEnabled;
		setSlideMenuEnabled( bEnabled );
	}

	// Pull-to-refresh コールバック.
	@Override
	protected void onPullToRefresh() {
		super.onPullToRefresh();
		// Refreshes only the storage contents; rates and cap are not refetched.
		updateStatus();
	}
}
