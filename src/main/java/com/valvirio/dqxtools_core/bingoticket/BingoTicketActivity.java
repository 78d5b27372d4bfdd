/*
 * Lets the player take the bingo tickets accumulated at the casino concierge and send them to a
 * chosen storage. onCreate hides the content, restores the last chosen storage and calls
 * getServerData, which resets the ticket state, requests /casino/conciergeInfo/ and rebuilds the
 * screen through createView. A storage chosen on the receipt screen or returned by a server update
 * is applied through setStorage, which saves it and calls updateTakeButton. The take button asks
 * for confirmation in a dialog and then calls onTakeBingoTicket, whose success dialog reloads the
 * data.
 */
package com.valvirio.dqxtools_core.bingoticket;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;

import lib.Sys;
import lib.view.ReceiptStorageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BingoTicketActivity extends ActivityBase {

	/*=====================================================
	 * メンバ変数
	 *===================================================*/
	private boolean						m_IsOpenConcierge	= false;
	/**
	 * Weeks and ticket total from the last conciergeInfo response; m_Tickets also decides whether
	 * the take button is enabled.
	 */
	private int							m_Weeks				= 0;
	private int							m_Tickets			= 0;
	/**
	 * One entry per storage holding tickets, rebuilt on each request.
	 */
	private ArrayList<BingoTicketData> 	m_BingoTicketList 	= new ArrayList<BingoTicketData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!RebootCheck()) {
			setBackEnabled(true);

			setContentView(R.layout.activity_bingo_ticket);

			// 本来の View を隠しておく
			findViewById(R.id.PullToRefreshView).setVisibility(View.INVISIBLE);
			findViewById(R.id.Footer).setVisibility(View.INVISIBLE);

			openTutorial(Def.HelpType.SLIDE_MENU); //スライドメニューヘルプ

			// 受け取り場所を復帰
		    Data.StorageData storage = Sys.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_BINGO_TICKET);
			// Restores the storage saved under RECEIVE_BINGO_TICKET, the same key setStorage
			// writes, so the choice carries over between visits.
			setStorage(storage);

			// ボタンの状態を更新
			updateTakeButton();

			// データを問い合わせ
			getServerData();
		}
	}

	/*=========================================================================
	 * アクティビティ終了時に呼び出される関数
	 *=======================================================================*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   	super.onActivityResult(requestCode, resultCode, data);

	    // Only an OK result from the receipt request is applied, and the chosen storage arrives as
	    // the "storage" extra.
	    if(resultCode == RESULT_OK){
	        Bundle   extras = data.getExtras();
	        switch(requestCode){
	        case Def.COMMON_REQUEST_CODE_RECEIPT: {
		        Data.StorageData storage = (Data.StorageData)extras.getSerializable("storage");
		        setStorage(storage);
	        	}
	        	break;
	        }
	    }
	}

	/*=====================================================
	 * 画面を生成
	 *===================================================*/
	@SuppressLint("InflateParams")
	private void createView() {
		// View を表示させる
		findViewById(R.id.PullToRefreshView).setVisibility(View.VISIBLE);

		if (m_IsOpenConcierge) {
			findViewById(R.id.LinearLayoutMain).setVisibility(View.VISIBLE);
			findViewById(R.id.TextViewNotOpenConcierge).setVisibility(View.GONE);
        	findViewById(R.id.Footer).setVisibility(View.VISIBLE);

        	// 所持チケット
			ViewGroup group1 = (ViewGroup)findViewById(R.id.TableLayoutHaveTicket);
			// Cleared first so each refresh rebuilds the list, with the header row added before
			// the ticket rows.
			group1.removeAllViews();
			if (m_BingoTicketList.size() > 0) {
	        	group1.setVisibility(View.VISIBLE);
	        	findViewById(R.id.TextViewHaveTicketNone).setVisibility(View.GONE);

	        	// ヘッダーを生成
	            View header = getLayoutInflater().inflate(R.layout.table_bingo_ticket_header, null);
	            TextView textHeader = (TextView)header.findViewById(R.id.TextViewHeader);
	            textHeader.setText(getString(R.string.bingoticket002, GlobalData.inst().getMyCharacterName()));
	            group1.addView(header);

	        	for (BingoTicketData ticket : m_BingoTicketList) {
	                View view1 = getLayoutInflater().inflate(R.layout.table_bingo_ticket_txtx, null);
	                TextView textStorage = (TextView)view1.findViewById(R.id.TextViewStorageName);
	                textStorage.setText(ticket.m_Storage.m_StorageName);
	                TextView textTicket = (TextView)view1.findViewById(R.id.TextViewTicketNum);
	                // Each row shows a storage name and its count; 2 tickets in a storage show 2
	                // followed by the ticket unit.
	                textTicket.setText(ticket.m_StackCount + getString(R.string.unit_ticket));
	                group1.addView(view1);
	        	}
	        	Util.setStripeBackground(group1);
			} else {
				group1.setVisibility(View.GONE);
				findViewById(R.id.TextViewHaveTicketNone).setVisibility(View.VISIBLE);
			}

			// 累積チケット
			if (m_Tickets > 0) {
	        	findViewById(R.id.TextViewKeepTicketDesc).setVisibility(View.VISIBLE);
	        	findViewById(R.id.TableLayoutKeepTicket).setVisibility(View.VISIBLE);
	        	findViewById(R.id.TextViewKeepTicketNone).setVisibility(View.GONE);

	        	TextView textWeek = (TextView)findViewById(R.id.TextViewKeepTicketWeek);
	        	textWeek.setText(getString(R.string.bingoticket006, m_Weeks));

	        	TextView textTicket = (TextView)findViewById(R.id.TextViewKeepTicketTotal);
	        	textTicket.setText(m_Tickets + getString(R.string.unit_ticket));
			} else {
				findViewById(R.id.TextViewKeepTicketDesc).setVisibility(View.GONE);
				findViewById(R.id.TableLayoutKeepTicket).setVisibility(View.GONE);
				findViewById(R.id.TextViewKeepTicketNone).setVisibility(View.VISIBLE);
			}
			// Run again because m_Tickets may have changed with this response.
			updateTakeButton();

		} else {
			findViewById(R.id.LinearLayoutMain).setVisibility(View.GONE);
			findViewById(R.id.TextViewNotOpenConcierge).setVisibility(View.VISIBLE);
        	// INVISIBLE hides the footer with the take button without freeing its space.
        	findViewById(R.id.Footer).setVisibility(View.INVISIBLE);
		}
	}

	/*=====================================================
	 * サーバー通信
	 *===================================================*/
	private void getServerData() {
		// パラメータをクリア
		m_IsOpenConcierge = false;
		m_Weeks = 0;
		m_Tickets = 0;
		m_BingoTicketList.clear();

		m_Api.getHttps("/casino/conciergeInfo/", false, new ApiRequest.OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject jRoot)
			{
				boolean bResult = false;

				switch(code)
				{
				case 0:	// エラーなし
					m_IsOpenConcierge = true;
					// optInt gives 0 for missing keys, which keeps the take button disabled.
					m_Weeks = jRoot.optInt("weeks");
					m_Tickets = jRoot.optInt("tickets");

					JSONArray jArray = jRoot.optJSONArray("ticketList");
					if (jArray != null) {
						for (int cnt = 0; cnt < jArray.length(); cnt++) {
							JSONObject jObj = jArray.optJSONObject(cnt);
							BingoTicketData data = new BingoTicketData();
							data.setData(jObj);
							m_BingoTicketList.add(data);
						}
					}
					createView();
					bResult = true;
					break;

				// A closed concierge shows a sad dialog, then createView renders the not-open
				// text; this is the only branch that returns false.
				case ErrorCode.CASINO_CANNOT_USE_CONCIERGE: // カジノ未開放
					m_IsOpenConcierge = false;

					// エラーメッセージを表示
					RoxanneDialog.Builder builder = new RoxanneDialog.Builder(BingoTicketActivity.this);
					builder.setMessage(R.string.bingoticket103)
							.setPositiveButton(R.string.dialog_ok, null)
							.setEmotion(RoxanneDialog.Emotion.SAD)
							.show();

					createView();
					break;

				// Other codes skip createView, so the views keep their last state; on first load
				// that is the hidden state from onCreate.
				default:
					bResult = true;
					break;
				}

				return bResult;
			}
		});

		// 最終受取場所を取得(受取先を選ぶまではなし)
		if (getReceiptStorage() != null) Util.updateStorage(m_Api, getReceiptStorage(), new Util.OnFoundResultListener(){
			@Override
			public void onFoundResult(Data.StorageData storage) {
				// A null result falls back to the post office box.
				if (storage == null) {
					// nullの場合はお手紙箱をセット
					storage = new Data.StorageData();
					storage.setPostOffice();
				}
				setStorage(storage);
			}
		});
	}

	/*=====================================================
	 * 受取先
	 *===================================================*/
	protected Data.StorageData getReceiptStorage() {
        ReceiptStorageView view = (ReceiptStorageView)findViewById(R.id.ReceiptStorageView);
        // Null when the view is not in the layout or holds no storage.
        return (view != null ? view.getStorage() : null);
	}

	protected void setStorage(Data.StorageData storage) {
        ReceiptStorageView view = (ReceiptStorageView)findViewById(R.id.ReceiptStorageView);
        view.setStorage(storage);
        // Each new storage is saved at once and the button state is recomputed.
        Sys.saveStorageDataPrv(storage, Def.SaveStorageType.RECEIVE_BINGO_TICKET);
        updateTakeButton();
	}

	/*=====================================================
	 * ボタンの状態を更新
	 *===================================================*/
	protected void updateTakeButton() {
		// Enabled only when a storage is selected and m_Tickets is not 0; 5 tickets with no
		// storage leave it disabled.
		boolean bTake = true;

		// 受取先を選択しているか
		if (getReceiptStorage() == null) {
			bTake = false;
		}

		// チケットを累積しているか
		if (m_Tickets == 0) {
			bTake = false;
		}

		// ボタンを有効化
		findViewById(R.id.ButtonTake).setEnabled(bTake);
	}

	public void onClickTake(View v) {
		// The dialog opens only when setClicked(true) returns false.
		if (!setClicked(true)) {
			Data.StorageData storage = getReceiptStorage();
			// An empty name is used if no storage is set, though updateTakeButton enables the
			// button only when one is.
			String sStorageName = (storage != null)? storage.m_StorageName : "";
			String sMessage = getString(R.string.bingoticket100, m_Weeks, m_Tickets, sStorageName);
			RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this);
			builder.setMessage(sMessage)
					.setPositiveButton(R.string.bingoticket101, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int id) {
								onTakeBingoTicket(storage);
							}
						})
					.setNegativeButton(R.string.dialog_cancel, null)
					.show();
		}
	}

	private void onTakeBingoTicket(Data.StorageData storage) {
		// Storage id 3 with index 5 gives "/casino/getbingoticket/3/5/".
		final String sUrl = "/casino/getbingoticket/" + storage.m_StorageId + "/" + storage.m_StorageIndex + "/";
		m_Api.getHttps(sUrl, false, new ApiRequest.OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject jRoot) throws JSONException
			{
				boolean bResult = true;

				switch(code)
				{
				case 0:
					// エラーなし
					int nWeeks = jRoot.optInt("weeks");
					int nTickets = jRoot.optInt("tickets");

					// メッセージを生成
					String sMessage = getString(R.string.bingoticket102, nWeeks, nTickets, storage.m_StorageName);
					RoxanneDialog.Builder builder = new RoxanneDialog.Builder(BingoTicketActivity.this);
					// The dialog cannot be cancelled, so the player leaves it through OK, which
					// calls getServerData to reload the counts.
					builder.setMessage(sMessage)
							.setCancelable(false)
							.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int id) {
										getServerData();
									}
								})
							.show();
					break;

				case ErrorCode.POSTOFFICE_BOX_FULL:
				case ErrorCode.ITEM_STORAGE_MAX:
					{
						// エラーメッセージに受取先を埋め込む
						String sText = ErrorDialog.getText(BingoTicketActivity.this, code);
						ErrorDialog.setText(String.format(sText, storage.m_StorageName));
					}
					break;
				}

				// Every code returns true for this request.
				return bResult;
			}
		});
	}


	public static class BingoTicketData {
		Data.StorageData m_Storage = new Data.StorageData();
		int m_StackCount;

		public void setData(JSONObject jRoot) {
			// The storage fields and "stackCnt" come from the same ticketList entry; a missing
			// count reads as 0.
			m_Storage.setData(jRoot);
			m_StackCount = jRoot.optInt("stackCnt");
		}
	}
	/*=========================================================================
	 * OnPullResreshListener
	 *=======================================================================*/
	@Override
	protected void onPullToRefresh() {
		// The base refresh handling runs before the data is reloaded.
		super.onPullToRefresh();
		getServerData();
	}

}
