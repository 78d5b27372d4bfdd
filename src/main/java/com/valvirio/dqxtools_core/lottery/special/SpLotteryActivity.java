/*
 * Runs the special lottery screen: it restores the saved ticket and prize storages, fetches the
 * prize table and ticket list from the server, and starts a play when the decide button is
 * pressed. The flow is onClickDecide, then the confirmation or skip, then doLottery, which sends
 * the play request; setupLotteryAnimation then builds the intro video and the GL scene list. When
 * the rendered sequence ends, a tap leads to onGotoPrizeSelect, which either opens
 * SpLotteryGetPrizeActivity or claims a single prize directly. Fields shared across these steps
 * carry the chosen storages, the ticket count, the won rank and prize list, and
 * m_SkippableSection, which onPause and onResume use to recover an interrupted animation.
 */
package com.valvirio.dqxtools_core.lottery.special;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.debug.DebugSpLotteryDialog;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.GetPrizeDialog;
import com.valvirio.dqxtools_core.dialog.HelpDialog;
import com.valvirio.dqxtools_core.dialog.PhotoDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.lottery.GLLotteryRenderer;
import com.valvirio.dqxtools_core.lottery.Lottery;
import com.valvirio.dqxtools_core.lottery.SceneData;
import com.valvirio.dqxtools_core.lottery.normal.lottery_change;
import com.valvirio.dqxtools_core.lottery.normal.lottery_change01;
import com.valvirio.dqxtools_core.lottery.normal.lottery_change02;

import java.util.ArrayList;
import java.util.Random;

import lib.Sys;
import lib.view.FlowerButtonWithGem;
import lib.view.ReceiptStorageView;

import main.ApiRequest;
import main.Data.SpLotteryStorageData;
import main.Data.StorageData;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特別版福引クラスです。
 *
 */
public class SpLotteryActivity extends ActivityBase
{

	/* リクエストコード */
	private static final int REQUEST_CODE_TICKET			= 1;		/* 福引券選択画面 */
	/**
	 * Returning OK from this request runs onGetPrize. The confirm-only screen opened with
	 * REQUEST_CODE_CHECK_PRIZE has no case of its own, so coming back from it only refreshes the
	 * decide button.
	 */
	private static final int REQUEST_CODE_GET_PRIZE			= 4;		/* 景品選択画面 */
	private static final int REQUEST_CODE_CHECK_PRIZE		= 5;		/* 景品確認画面 */


	/* 景品種別 */
	public static final int ITEMTYPE_USE_ARMOR			= 1;	//装備品
	/**
	 * Compared with the "itemType" field of a won prize. Small-medal prizes show the total held
	 * count and hide the storage name in the claim dialog.
	 */
	public static final int ITEMTYPE_SMALLMEDAL			= 2;	//小さなメダル
	public static final int ITEMTYPE_IMPORTANT			= 3;	//大切なもの

	/* 福引券保管場所データ */
	private int m_TicketCount = 0;													//福引券枚数
	/**
	 * Assigned only in setTicketStorage. Null means no usable ticket storage, which hides the
	 * ticket rows and disables the decide button. Its id and index become segments of the play and
	 * claim URLs.
	 */
	private SpLotteryStorageData m_TicketStorageData = null;						//福引券保管場所
	/**
	 * Captured from the receipt view each time a play succeeds, with its name replaced by the
	 * server's storageName. It feeds both the single-prize claim URL and the prize-selection
	 * intent.
	 */
	private StorageData m_ReceiptStorageData = null;								//景品受け取り場所
	/**
	 * Used to post UI work from the renderer's finish callback, the video callbacks and the tap
	 * handler, so those steps run through this handler's queue.
	 */
	private Handler m_Handler = new Handler();										//アニメーション用ハンドラ
	/**
	 * Set when an animation starts and cleared in onGotoPrizeSelect. While it is true, onPause
	 * tears down the lottery views and onResume jumps straight to prize selection.
	 */
	private boolean m_SkippableSection = false;										//スキップ画面中はtrue
	/**
	 * Cleared while a play request or animation is in progress, and checked by the decide and
	 * prize-row handlers. It is restored on a failed request or when the lottery view is cleared.
	 */
	private boolean m_ButtonEnabled = true;											//ボタン操作許可
	/**
	 * Created only when a skip sound is played. stopSkipSound releases it on destroy and before
	 * the next animation.
	 */
	private MediaPlayer m_SkipSoundPlayer = null;
	/**
	 * When positive in DEV_MODE, it triggers a rank request after the debug dialog closes and
	 * replaces the server's fake ranks in doLottery.
	 */
	public int m_DebugRank = 0;														//デバッグ用ランク
	public int m_DebugFake = 0;														//デバッグ用スクラッチ種別

	/*---------------------------------------------------------------------------------------------
	 * Activitycycle functions
	 *-------------------------------------------------------------------------------------------*/
	/**
	 * onCreateです。
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// All setup runs only when RebootCheck() returns false; otherwise the activity is left
		// without a content view.
		if (RebootCheck() == false) {
			setBackEnabled(true);
			//レイアウト
			setContentView(R.layout.activity_splottery);

			Util.updateGemInfo(this, null);

			// On a standard-size display, the ticket title text is shrunk to 12sp.
			if (Util.isStandardDisplay(getWindowManager())) {
				((TextView)findViewById(R.id.TextViewTitleLotteryTicket)).setTextSize(12f);
			}

			/* 福引券保管場所を設定します。 */
			setTicketStorageName(Sys.loadStorageDataPrv(Def.SaveStorageType.CONSUME_SPLOTTERY_TICKET));

			/* 景品受取場所を設定します。 */
			setGiftStorage(Sys.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_LOTTERY_PRIZE));

			/* ギフトリストを設定します。 */
			setContinent();

			/* 初回のみ確認を表示します */
			if(HelpDialog.isAlreadyDisp(Def.HelpType.SPLOTTERY_FIRST) == false) {
				// On the first visit, the status refresh is deferred until the help dialog closes,
				// so ticket-storage reconciliation and any buff dialog appear after the help.
				new HelpDialog(this, Def.HelpType.SPLOTTERY_FIRST, new HelpDialog.OnAfterDisListener () {
					@Override
					public void onResult(int reason, int data) {
						/* 決定ボタンの状態を変更します。 */
						updateDecideButton();
						updateStatus(true);
					}
				}).show();
			} else {
				/* 決定ボタンの状態を変更します。 */
				updateDecideButton();
				updateStatus(true);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// If the animation was interrupted, onPause has already removed its views, so resuming
		// goes straight to prize selection with no skip sound and an empty title. The drawn prize
		// can then still be received.
		if(m_SkippableSection == true) {
			onGotoPrizeSelect(false, "");
		}
	}

	@Override
	protected void onPause()
	{
		// m_SkippableSection is deliberately left true here so that onResume can detect the
		// interruption.
		if (m_SkippableSection == true) {
			clearLotteryContent();
			releaseSceneSounds();
		}
		super.onPause();
	}

	/**
	 * 効果音を止めます
	 */
	@Override
	protected void onDestroy() {
		// Releases the skip sound player before the activity goes away.
		stopSkipSound();
		super.onDestroy();
	}

	/**
	 * 効果音を止めます
	 */
	private void stopSkipSound() {
		// The player is nulled after release, so repeated calls, from onDestroy and from each new
		// animation, do nothing.
		if (m_SkipSoundPlayer != null) {
			m_SkipSoundPlayer.stop();
			m_SkipSoundPlayer.reset();
			m_SkipSoundPlayer.release();
			m_SkipSoundPlayer = null;
		}
	}

	/**
	 * キーダウン処理です。
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyLongPress(final int keyCode, final KeyEvent event)
	{
		boolean ret = false;
		// A long press of back opens the debug dialog only in DEV_MODE; every other key, and every
		// key outside DEV_MODE, goes to the superclass.
		if (Def.DEV_MODE) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:// 長押し
				Dialog dlg = new DebugSpLotteryDialog(this);
				dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// After the debug dialog closes with a positive rank, a rank-setting
						// request is sent with the fixed continent index and that rank. On
						// success, the button and the counts are refreshed.
						if (m_DebugRank > 0) {
							int continentIndex = 18;

							String url = "/fukubiki/setfukubikirank/" + Integer.toString(continentIndex) + "/" + Integer.toString(m_DebugRank);
							m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {

								@Override
								public boolean onResult(int status, JSONObject json) throws JSONException {
									boolean ret = false;

									switch (status) {
									case 0 :	/* 成功 */
										/* 決定ボタンの状態を変更します。 */
										updateDecideButton();
										// A non-first refresh keeps the current ticket storage and
										// only updates its count.
										updateStatus(false);
										ret = true;
										break;

									default:
										break;
									}
									return ret;
								}
							});
						} else {
							/* 決定ボタンの状態を変更します。 */
							updateDecideButton();
						}
					}
				});
				dlg.show();
				// The inherited exit flag and click guard are both reset after the debug dialog is
				// shown.
				m_IsExit = false;
				setClicked(false);
				break;

			default:
				// Keys other than back get the default long-press handling.
				ret = super.onKeyLongPress(keyCode, event);
				break;
			}
		} else {
			ret = super.onKeyLongPress(keyCode, event);
		}
		return ret;
	}

	/*---------------------------------------------------------------------------------------------
	 * テーブル構築
	 *-------------------------------------------------------------------------------------------*/
	/**
	 * 福引券を保管している場所の名前を設定します。
	 * @param storage
	 */
	protected void setTicketStorageName(StorageData storage) {
		/* 郵便屋さんは福引券の保管場所として扱いません */
		if (storage != null && storage.isPostOffice()) {
			// A post-office storage is handled exactly like no storage: the storage message, its
			// rows and the ticket label are hidden.
			storage = null;
		}
		// The default name is still written into the storage TextView when nothing is selected,
		// even though the surrounding message is hidden.
		String strPlaceName = (String)getText(R.string.lottery112);
		int nVisible = View.VISIBLE;
		if(storage != null) {
			strPlaceName = storage.m_StorageName;
		} else {
			nVisible = View.GONE;
		}
		TextView text = (TextView)findViewById(R.id.TextViewTicketStorageMessage);
		text.setVisibility(nVisible);
		text.setText(getString(R.string.lottery115, strPlaceName));

		// Both table rows and the label share one visibility value, so they always appear or
		// disappear together.
		findViewById(R.id.tableRow4).setVisibility(nVisible);
		findViewById(R.id.tableRow2).setVisibility(nVisible);
		findViewById(R.id.TextViewTicketText).setVisibility(nVisible);
		//福引券を保管している場所を設定します。
		TextView place = (TextView)findViewById(R.id.TextViewTicketStorage);
		place.setText(strPlaceName);
	}

	/**
	 * 福引券を保管している場所を設定します。
	 * @param storage
	 */
	protected void setTicketStorage(SpLotteryStorageData storage) {
		// The name and visibility are handled first. The count defaults to 0 for a null storage,
		// which keeps the decide button disabled.
		setTicketStorageName(storage);

		int count = 0;
		if(storage != null) {
			count = storage.m_TicketCount;
		}
		//福引券枚数を設定します。
		TextView ticket = (TextView)findViewById(R.id.TextViewTicketCount);
		ticket.setText(Util.convertToNumberFormat(count));

		if (Util.isStandardDisplay(getWindowManager())) {
			((TextView)findViewById(R.id.TextViewTicketStorageMessage)).setTextSize(14f);
			((TextView)findViewById(R.id.TextViewTicketText)).setTextSize(14f);
		}

		// Both fields are assigned before updateDecideButton runs, so the button reflects the new
		// storage and count.
		m_TicketStorageData = storage;
		m_TicketCount = count;

		// Persisting the choice lets onCreate and the first updateStatus restore it on the next
		// visit.
		Sys.saveStorageDataPrv(storage, Def.SaveStorageType.CONSUME_SPLOTTERY_TICKET);

		//決定ボタンの状態を変更します。
		updateDecideButton();

	}

	/**
	 * ReceiptStorageViewの保管場所を設定します。未設定の場合は郵便屋さんを、道具の場合はプレゼントボックスになります
	 * @param storage
	 */
	protected void setGiftStorage(StorageData storage) {

		// With no saved receipt storage, the post office is used as the default.
		if (storage == null) {
			storage = new StorageData();
			storage.setPostOffice();
		}

		/* 道具を選択した場合はプレゼントボックス */
		if (storage.isDougu()) {
			storage.m_StorageName = getString(R.string.storage011);
			storage.m_StorageId = 0;
			storage.m_StorageIndex = 0;
		}

		ReceiptStorageView view = (ReceiptStorageView)findViewById(R.id.ReceiptStorageView);
		view.setStorage(storage);
		// The resolved storage is saved, so a later load returns the present-box or post-office
		// form rather than the raw input.
		Sys.saveStorageDataPrv(storage, Def.SaveStorageType.RECEIVE_LOTTERY_PRIZE);
		//決定ボタンの状態を変更します。
		updateDecideButton();
	}

	/**
	 * 景品一覧を設定します。
	 */
	protected void setContinent() {
		// The table is emptied at once and rebuilt in the response callback, so a failed request
		// leaves it empty.
		final TableLayout table = (TableLayout)findViewById(R.id.TableLayoutGiftList);
		table.removeAllViews();

		String url = "/fukubiki/sp/itemlist/";
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {

			@Override
			public boolean onResult(int status, JSONObject json) throws JSONException {
				switch (status) {
				case 0 :	/* 成功 */
					// Each entry becomes one row. It is selectable when its detail array has more
					// than one item: for example, 3 details show the arrow, hide the camera and
					// make the row open the confirm list. A single detail shows a camera only if
					// it has a housing icon URL.
					if (json.has("fukubikiItemListValue")) {
						TableLayout table = (TableLayout)findViewById(R.id.TableLayoutGiftList);

						/* 押された時の動作です */
						View.OnClickListener listener = new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									/* 広がる景品です */
									JSONObject jObj = (JSONObject)v.getTag();
									JSONArray jDetail = jObj.getJSONArray("fukubikiItemDetail");
									int rank = jObj.optInt("rank");
									onClickSelectablePrize(jDetail, rank);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						};

						JSONArray jArray = json.getJSONArray("fukubikiItemListValue");
						for (int cnt = 0; cnt < jArray.length(); cnt++) {
							JSONObject jObj = jArray.getJSONObject(cnt);
							JSONArray jDetail = jObj.getJSONArray("fukubikiItemDetail");
							int rank = jObj.optInt("rank");
							String sName = jObj.optString("prizeTitle");

							boolean isSelectable;
							if (jDetail.length() > 1)  {
								isSelectable = true;
							} else {
								isSelectable = false;
							}

							// The server may send the literal text "null", so that value counts as
							// no photo, the same as a missing key.
							final String housingIconUrl = jDetail.getJSONObject(0).optString("housingIconUrl", null);
							boolean hasPhoto = false;
							if (housingIconUrl == null || housingIconUrl.equals("null")) {
								hasPhoto = false;
							} else {
								hasPhoto = true;
							}

							View rowGift = SpLotteryActivity.this.getLayoutInflater().inflate(R.layout.table_lottery_gift, null);

							((ImageView)rowGift.findViewById(R.id.ImageViewBall)).setImageResource(Lottery.getRankImageResource(rank, true));
							((TextView)rowGift.findViewById(R.id.TextViewGiftRank)).setText(Lottery.getRankName(rank));
							((TextView)rowGift.findViewById(R.id.TextViewGiftName)).setText(sName);
							rowGift.findViewById(R.id.LayoutArrow).setVisibility(isSelectable ? View.VISIBLE : View.GONE);
							// INVISIBLE rather than GONE keeps the camera slot's width for single
							// prizes without a photo, so the columns stay aligned.
							rowGift.findViewById(R.id.ImageViewCamera).setVisibility(isSelectable ? View.GONE : hasPhoto ? View.VISIBLE :View.INVISIBLE);
							if (hasPhoto) {
								rowGift.findViewById(R.id.ImageViewCamera).setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The photo opens only when the inherited click guard
										// setClicked(true) returns false.
										if (setClicked(true) == false) {
											new PhotoDialog(SpLotteryActivity.this, housingIconUrl).show();
										}
									}
								});
							}

							// The row's tag holds its JSON entry, so the shared listener can read
							// the detail array and the rank from the clicked view.
							rowGift.setTag(jObj);

							// 押された時の動作です
							if(isSelectable == true) {
								rowGift.setOnClickListener(listener);
							}

							table.addView(rowGift);
						}
						// The whole item array is kept on the table's tag, and the stripe
						// background is applied once all rows exist.
						table.setTag(jArray);
						Util.setStripeBackground(table, 0);
					}
					break;

				// This status returns false and skips the button refresh below; every other status
				// returns true.
				case ErrorCode.FUKUBIKI_CONTINENT_IS_NONE:
					return false;

				default:
					break;
				}

				//決定ボタンの状態を変更します。
				updateDecideButton();

				return true;
			}

		});
		//決定ボタンの状態を変更します。
		updateDecideButton();
	}

	/**
	 * アクティビティリザルト
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Bundle extras;

		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed child screens change nothing.
		if(resultCode != RESULT_OK) {
			return;
		}
		if (data != null) {
			extras = data.getExtras();
		}
		else
		{
			extras = null;
		}

		switch(requestCode)
		{
		// 福引券を保管している場所を設定画面
		case REQUEST_CODE_TICKET:
			{
				// The storage chosen in SpLotteryStorageActivity replaces the current one, and
				// setTicketStorage also persists it.
				SpLotteryStorageData storage = (SpLotteryStorageData)extras.getSerializable("storage");
				setTicketStorage(storage);

				break;
			}

			// 受け取り場所を設定画面
		case Def.COMMON_REQUEST_CODE_RECEIPT:
			{
				// The chosen receipt storage goes through setGiftStorage, so the null and
				// item-storage substitutions apply here too.
				StorageData storage = (StorageData)extras.getSerializable("storage");
				setGiftStorage(storage);
				break;
			}

			// 景品確認画面
		case REQUEST_CODE_GET_PRIZE:
			{
				// A prize received through the selection screen scrolls the page to the top and
				// refreshes the counts.
				onGetPrize();
				break;
			}
		}
		//決定ボタンの状態を変更します。
		updateDecideButton();
	}

	/**
	 * 景品を受け取った後のアップデート処理です
	 */
	private void onGetPrize()
	{
		// The scroll is posted so that it runs after the pending layout pass. Scrolling
		// immediately could use stale content heights.
		ScrollView view = (ScrollView)findViewById(R.id.PullToRefreshView);
		view.post(new Runnable(){
			@Override
			public void run() {
				ScrollView view = (ScrollView)findViewById(R.id.PullToRefreshView);
				view.fullScroll(ScrollView.FOCUS_UP);
			}
		});
		updateStatus(false);
	}

	/**
	 * 表示されている内容を最新のものにします
	 * @param isFirst	初回実行
	 */
	private void updateStatus(final boolean isFirst)
	{
		// Two independent requests are sent, the ticket list and the receipt-storage update, so
		// their callbacks may arrive in either order.
		m_Api.getHttps("/fukubiki/sp/ticketlist/", false, new ApiRequest.OnApiJsonResult() {

			@Override
			public boolean onResult(int status, JSONObject json) {
				switch (status) {
				case 0 :	/* 成功 */
					// The first run picks the ticket storage. An exact match with the saved
					// storage wins and stops the loop; otherwise the last entry with id 0 and
					// index 0 is kept. For example, with saved B and the list [A(0,0), B], B is
					// chosen; with nothing saved, A is chosen. With neither, null hides the rows.
					if (isFirst) {
						/*
						 * 前回使用した福引券が使用できる場合はそれを使用します
						 * 無効の場合は簡単に選択できる場所を使用します
						 */
						SpLotteryStorageData ticketStorage = null;
						StorageData savedStorage = Sys.loadStorageDataPrv(Def.SaveStorageType.CONSUME_SPLOTTERY_TICKET);

						try {
							if (json.has("myFukubikiTicketListValue")) {
								JSONArray jArray = json.getJSONArray("myFukubikiTicketListValue");
								for (int cnt = 0; cnt < jArray.length(); cnt++) {
									JSONObject jObj = jArray.getJSONObject(cnt);
									SpLotteryStorageData storage = new SpLotteryStorageData();
									storage.setData(jObj);
									if (storage.isEqual(savedStorage) == true) {
										ticketStorage = storage;
										break;
									} else if (storage.m_StorageId == 0 && storage.m_StorageIndex == 0) {
										ticketStorage = storage;
									}

								}
							}
						} catch (Exception e) {
							// A parse failure part-way keeps whatever was found so far, and that
							// result is still applied below.
							e.printStackTrace();
						}

						setTicketStorage(ticketStorage);

					} else {
						/* 現在選択している保管場所で枚数を取得します。*/
						try {
							if (json.has("myFukubikiTicketListValue")) {
								JSONArray jArray = json.getJSONArray("myFukubikiTicketListValue");
								for (int cnt = 0; cnt < jArray.length(); cnt++) {
									JSONObject jObj = jArray.getJSONObject(cnt);
									SpLotteryStorageData storage = new SpLotteryStorageData();
									storage.setData(jObj);
									// Only the currently selected storage is refreshed. If the
									// list no longer contains it, the previous storage and count
									// stay as they are.
									if (m_TicketStorageData.isEqual(storage) == true) {
										setTicketStorage(storage);
										break;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// ロックス
					boolean isFukubikiBuff = json.optBoolean("isFukubikiBuff");
					if(isFukubikiBuff == true) {
						new RoxanneDialog.Builder(SpLotteryActivity.this)
								.setMessage(R.string.lottery121)
								.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										doLottery(0, true);
									}
								}).show();
					}
					break;

				default:
					break;
				}

				return true;
			}
		});

		// The current receipt storage is checked against the server, and any storage reported back
		// is reapplied through setGiftStorage.
		Util.updateStorage(m_Api, getReceiptStorage(), new Util.OnFoundResultListener() {
			@Override
			public void onFoundResult(StorageData storage) {
				setGiftStorage(storage);
			}
		});
	}

	/**
	 * 福引券保管場所を選択するボタンが押された時の処理です。
	 * @param v
	 */
	public void onClickSelectTicketStorage(View v)
	{
		// The screen opens only when the inherited click guard setClicked(true) returns false.
		if (setClicked(true) == false) {
			Intent intent = new Intent(this, SpLotteryStorageActivity.class);
			/* 現在選択している場所を送ります */
			intent.putExtra("storage", m_TicketStorageData);
			startActivityForResult(intent, REQUEST_CODE_TICKET);
		}
	}

	/**
	 * 景品のうち、選択可能なものが押された場合の処理です
	 */
	private void onClickSelectablePrize(JSONArray jDetail, int rank)
	{
		// Both the click guard and m_ButtonEnabled must allow the tap, so prize lists cannot be
		// opened during a play.
		if (setClicked(true) == false) {
			if (!m_ButtonEnabled) {
				return;
			}

			/* 景品一覧です */
			String prizeListText = "";
			// A null detail array is sent as an empty string.
			if (jDetail != null) {
				prizeListText = jDetail.toString();
			}

			Intent intent = new Intent(this, SpLotteryGetPrizeActivity.class);
			intent.putExtra("prizelist", prizeListText);
			intent.putExtra("rankname", Lottery.getRankName(rank));
			// Confirm mode only shows the list; storages are not passed, unlike
			// startGetPrizeActivity.
			intent.putExtra("mode", "confirm");
			startActivityForResult(intent, REQUEST_CODE_CHECK_PRIZE);
		}
	}

	/*---------------------------------------------------------------------------------------------
	 * Animation
	 *-------------------------------------------------------------------------------------------*/
	// 抽選画面用変数群
	private GLLotteryRenderer m_GLLotteryRenderer = null;							//GLRender
	/**
	 * Set once the intro video is prepared. The swipe listener ignores every touch until then.
	 */
	private boolean m_VideoPrepared = false;										//ビデオ準備完了
	/**
	 * Guards startBallDropAnimation, so that a completion and an error from the same video switch
	 * scenes only once.
	 */
	private boolean m_VideoCompletion = false;										//ビデオ再生完了
	/**
	 * A 1-based rank. The sound setup indexes the 10-entry fanfare and telop arrays with rank
	 * minus 1.
	 */
	private int m_PrizeRank = 0;													//当選ランク
	private JSONArray m_PrizeList = null;											//景品情報
	/**
	 * The Y position where the current swipe began, set on ACTION_DOWN.
	 */
	private float m_SlideBeginY = 0;												//スライド開始時のY座標
	/**
	 * Kept so that onPause can release scene sounds if the animation is interrupted.
	 */
	private ArrayList<SceneData> m_Scenes = null;									//抽選演出シーン

	/**
	 * 抽選画面を閉じます
	 */
	private void clearLotteryContent() {
		// Removes the video and GL views, hides the overlay and re-enables user controls.
		LinearLayout contents = (LinearLayout)findViewById(R.id.ContentsView);
		contents.removeAllViews();
		((FrameLayout)findViewById(R.id.LotteryView)).setVisibility(View.GONE);
		setViewControlEnabled(true);
	}

	/**
	 * 抽選演出のサウンドリソースを解放します
	 */
	private void releaseSceneSounds() {
		// Sounds are released at most once, because the list is nulled afterwards.
		if (m_Scenes == null) {
			return;
		}
		for (SceneData s : m_Scenes) {
			s.releaseSounds();
		}
		m_Scenes = null;
	}

	/**
	 * アニメーション完了後に景品選択画面に移行します
	 */
	private void onGotoPrizeSelect(final boolean isSkip, final String prizeTitle)
	{
		/* 抽選画面を閉じます */
		clearLotteryContent();
		// Back is re-enabled as soon as the lottery view closes.
		setBackButtonEnabled(true);

		/* 終了します */
		m_SkippableSection = false;
		// The flag is cleared first, so a later onResume does not re-enter this method.
		// setClicked(true) is called before any dialog appears.
		setClicked(true);

		/* スキップ時の効果音を再生します */
		if (isSkip) {
			// The skip sound plays only in normal ringer mode.
			AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			if(am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
			{
				m_SkipSoundPlayer = MediaPlayer.create(this, R.raw.se_15_9);
				m_SkipSoundPlayer.start();
			}
		}

		final String prizelist;
		if(m_PrizeList != null) {
			prizelist = m_PrizeList.toString();
		} else {
			prizelist = "";
		}

		/* 選択可能な景品かどうか？ */
		boolean isSelectable;
		// More than one prize means the user must choose, for example from a list of 3; exactly
		// one means it is claimed directly.
		if (m_PrizeList != null) {
			if (m_PrizeList.length() > 1) {
				isSelectable = true;
			} else {
				isSelectable = false;
			}
		} else {
			isSelectable = false;
		}

		if(isSelectable == true) {

			// A skip first shows the rank and title in a dialog and opens selection from its
			// button; a normal finish opens selection at once.
			if (isSkip) {
				final String rank = Lottery.getRankName(m_PrizeRank);
				final String prizelistCopy = prizelist;
				new GetPrizeDialog(this,
						rank,
						getString(R.string.lottery122, rank, prizeTitle),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						startGetPrizeActivity(prizelistCopy);
					}
				}).show();
			} else {
				startGetPrizeActivity(prizelist);
			}

		} else {
			try {
				// The single prize's fields come from the first element of the won prize list.
				JSONObject jItem = m_PrizeList.getJSONObject(0);
				final int prizeIndex = jItem.optInt("index");
				final String sName = jItem.optString("itemName");
				final String imageUrl = jItem.optString("iconUrl");
				final int iStackCount = jItem.optInt("stackCount");
				final int itemType = jItem.optInt("itemType");
				final int nowStackCount = jItem.optInt("nowStackCount");
				String prizeNameTmp = "";
				// A small-medal label includes the new total, won plus held: for example, 5 won
				// and 20 held shows 25.
				if (itemType == ITEMTYPE_SMALLMEDAL) {
					prizeNameTmp = getString(R.string.lottery135, Lottery.getPrizeName2(sName, iStackCount), Util.convertToNumberFormat(iStackCount + nowStackCount));
				} else {
					prizeNameTmp = Lottery.getPrizeName(sName, iStackCount);
				}
				final String prizeName = prizeNameTmp;

				final String rankText = Lottery.getRankName(m_PrizeRank);
				final StorageData storage = m_ReceiptStorageData;
				final String storageName;
				/* 保管場所を優先して表示します */
				String dispText = storage.m_StorageName;
				if(itemType == ITEMTYPE_SMALLMEDAL) {
					dispText = null;
				}
				storageName = storage.m_StorageName;

				// The claim URL carries the ticket storage id and index, then the receipt storage
				// id and index, then the prize index.
				final String url = "/fukubiki/sp/giftitem2/" + Integer.toString(m_TicketStorageData.m_StorageId)
					+ "/" + Integer.toString(m_TicketStorageData.m_StorageIndex)
					+ "/" + Integer.toString(storage.m_StorageId)
					+ "/" + Integer.toString(storage.m_StorageIndex)
					+ "/" + Integer.toString(prizeIndex);

				new GetPrizeDialog(this,
						imageUrl,
						rankText,
						prizeName,
						dispText,
						Boolean.valueOf(true),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						/* 景品を受け取ります */
						m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
							@Override
							public boolean onResult(int status, JSONObject json)
									throws JSONException {
								switch (status) {
								case 0:
									/* 成功 */
									onGetPrize();
									break;

								// When space runs out, the error text is formatted with the
								// storage name, the prize name and the needed-space text built
								// from storageDataValueList.
								case ErrorCode.POSTOFFICE_BOX_FULL:
								case ErrorCode.ITEM_STORAGE_MAX:{
									/* 置き場所に容量がありませんでした。 */
									String needDisp = Lottery.getNecessarySpaceText(SpLotteryActivity.this, json, "storageDataValueList");

									String message = ErrorDialog.getText(SpLotteryActivity.this, status);
									ErrorDialog.setText(String.format(message, storageName, prizeName, needDisp));
									break;
								}
								default:
									break;
								}
								return true;
							}
						});
					}
				}).show();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 景品選択画面を開きます
	 */
	private void startGetPrizeActivity(String prizelist) {
		// Both storages and the rank name travel with the prize list; an OK result returns under
		// REQUEST_CODE_GET_PRIZE and runs onGetPrize.
		Intent intent = new Intent(this, SpLotteryGetPrizeActivity.class);
		intent.putExtra("prizelist", prizelist);
		intent.putExtra("ticketStorage", m_TicketStorageData);
		intent.putExtra("prizeStorage", m_ReceiptStorageData);
		intent.putExtra("rankname", Lottery.getRankName(m_PrizeRank));
		startActivityForResult(intent, REQUEST_CODE_GET_PRIZE);
	}

	/**
	 * アニメーションコントロールを生成します
	 * @param chanceFlag	チャンスかどうか
	 * @param fake1st		1つ目のフェイクのランク
	 * @param fake2nd		2つ目のフェイクのランク
	 * @param prizeRank		当選ランク
	 * @param prizeTitle	景品の名前です
	 * @param prizeList		景品情報
	 * @param isAuto		ボタン不要タイプ?
	 * @param isSkip		スキップする?
	 * @param debugFake		デバッグ用スクラッチ種別
	 */
	private void setupLotteryAnimation(int chanceFlag, int fake1st, int fake2nd,
			final int prizeRank, final String prizeTitle, final JSONArray prizeList,
			boolean isAuto,
			boolean isSkip,
			int debugFake) {

		//バックキー無効化
		setBackButtonEnabled(false);

		// 初期化
		boolean isFukubikiBuff = isAuto;
		// Stored for onGotoPrizeSelect and the sound setup. isFukubikiBuff captured the original
		// isAuto before it can be changed below.
		m_PrizeRank = prizeRank;
		m_PrizeList = prizeList;
		// A skip sound still playing from the previous draw is released first.
		stopSkipSound();

		/* 高得点以外はスキップするか？ */
		if (isSkip) {
			// With skip on, ranks above 4 bypass the animation and go straight to prize selection.
			// Ranks 1 to 4 still animate, but start automatically: for example, rank 7 jumps to
			// selection, while rank 2 plays without needing a swipe.
			if (prizeRank > 4) {
				onGotoPrizeSelect(isSkip, prizeTitle);
				return;
			}
			isAuto = true;
			isSkip = false;
		}

		/* 景品確認画面以外は終了できない */
		m_SkippableSection = true;
		final FrameLayout root = (FrameLayout)findViewById(R.id.LotteryView);
		// A translucent black overlay; its touch listener returns true, which swallows touches to
		// the screen underneath.
		root.setBackgroundColor(0x80000000);
		root.setVisibility(View.VISIBLE);
		root.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		final FrameLayout touchView = (FrameLayout)findViewById(R.id.TouchView);

		// アニメーション用コントローラーを生成します
		final GLSurfaceView glView = new GLSurfaceView(this);
		final VideoView video = new VideoView(this);

		// ディスプレイサイズ系
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		// The square size is the shorter screen side capped at 512, minus 40: for example,
		// 1080x1920 gives 472 and 400x800 gives 360.
		int disp_min = Math.min(disp.getWidth(), disp.getHeight());
		int disp_size = Math.min(disp_min, 512) - 20 - 20;

		// アニメーション演出用コントローラーを配置します
		final LinearLayout contents = (LinearLayout)findViewById(R.id.ContentsView);

		// ガラポンビデオを準備します
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				// 消音設定に従います
				AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				// The video is muted unless the ringer is in normal mode.
				if(am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
				{
					mp.setVolume(0.0f, 0.0f);
				}
				m_VideoPrepared = true;
			}
		});
		// The video must finish before the GL scenes resume.
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				startBallDropAnimation(contents, glView, video, mp);
			}
		});
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// 動画再生不能時は再生完了処理を行います
				mp.setOnErrorListener(null);
				startBallDropAnimation(contents, glView, video, mp);
				return true;
			}
		});
		video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sp_lottery_start));
		contents.addView(video);
		if(video.getLayoutParams() != null) {
			video.getLayoutParams().height = 1;		// 再生できるようにViewAddまでは立ち上げておく
		}

		// 抽選演出クラスを追加
		final ArrayList<SceneData> scenes = new ArrayList<SceneData>();

		// The guide scene loops until the swipe or auto start advances it with nextScene.
		SceneData op = new sp_lottery_guide(this);
		op.m_Loop = true;
		scenes.add(op);

		// Positive fake ranks come first and the real rank last: for example, fake1st 5, fake2nd 0
		// and prize 3 give [5, 3], with zero fakes dropped.
		ArrayList<Integer> ranks = new ArrayList<Integer>();
		if (fake1st > 0) {
			ranks.add(fake1st);
		}
		if (fake2nd > 0) {
			ranks.add(fake2nd);
		}
		ranks.add(prizeRank);

		final int rank_size = ranks.size();
		for (int rankPos = 0; rankPos < rank_size; rankPos++) {

			boolean isFirst = rankPos == 0;
			boolean isLast = rankPos == rank_size - 1;
			// rankIndex 0 uses the special ball and rank drawables; other indexes look up
			// drawables named with the index, such as sp_ball_4 for rank 5.
			int rankIndex = ranks.get(rankPos) - 1;

			// 結果表示のための引数を取得します
			int ballResourceId;
			if (rankIndex == 0) {
				ballResourceId = R.drawable.sp_ball_special;
			} else {
				ballResourceId = getResources().getIdentifier("sp_ball_" + rankIndex, "drawable", getPackageName());
			}
			int rankResourceId;
			if (rankIndex == 0) {
				rankResourceId = R.drawable.sp_rank_special;
			} else {
				rankResourceId = getResources().getIdentifier("sp_rank_" + rankIndex, "drawable", getPackageName());
			}

			// ガラポン回す
			if (!isFirst) {
				SceneData s = new sp_lottery_gara(this);
				scenes.add(s);
			}

			// 球ドロップ
			if (rankIndex < 3) {
				SceneData s = new sp_lottery_drop_s12(this);
				s.m_BallResourceId = ballResourceId;
				scenes.add(s);
			} else {
				SceneData s = new sp_lottery_drop(this);
				s.m_BallResourceId = ballResourceId;
				scenes.add(s);
			}

			// 空白 / 結果
			SceneData result = null;
			// Only the real rank gets a result scene, chosen by index. Each fake gets a change
			// scene, picked from a random float: below 0.4 gives lottery_change, below 0.6 gives
			// lottery_change01, and anything else gives lottery_change02 (40/20/40). A positive
			// debugFake of 1 to 3 picks one directly.
			if (isLast) {
				if (rankIndex == 0) {
					result = new sp_lottery_rank_s(this);
				} else if (rankIndex < 3) {
					result = new sp_lottery_rank_s12(this);
				} else {
					result = new sp_lottery_rank(this);
				}
			} else {
				if (debugFake > 0) {
					if (debugFake == 1) {
						result = new lottery_change(this);
					}
					if (debugFake == 2) {
						result = new lottery_change01(this);
					}
					if (debugFake == 3) {
						result = new lottery_change02(this);
					}
				} else {
					float rate = (new Random()).nextFloat();
					if (rate < 0.4f) {
						result = new lottery_change(this);
					} else if (rate < 0.6f) {
						result = new lottery_change01(this);
					} else {
						result = new lottery_change02(this);
					}
				}
			}
			result.m_BallResourceId = ballResourceId;
			result.m_RankResourceId = rankResourceId;
			scenes.add(result);
		}

		// サウンドも読み込みます
		final int[] telopse = new int[] {
			R.raw.tokutou_ex, R.raw.tokutou_ex, R.raw.tokutou_ex,
			R.raw._3tou_ex, R.raw._3tou_ex, R.raw._3tou_ex, R.raw._3tou_ex,
			R.raw._7tou_ex, R.raw._7tou_ex, R.raw._7tou_ex,
		};
		final int[] fanfare = new int[] {
			R.raw.se_06_0, R.raw.se_07_1, R.raw.se_08_2,
			R.raw.se_09_3, R.raw.se_10_4, R.raw.se_11_5,
			R.raw.se_12_6, R.raw.se_13_7, R.raw.se_14_8,
			R.raw.se_15_9,
		};
		// A timing id of -1 becomes the fanfare for the won rank, played through its own
		// MediaPlayer; -2 becomes the telop sound; all others load into the scene's SoundPool. For
		// example, rank 4 uses se_09_3 and _3tou_ex.
		for (SceneData s : scenes) {
			for (SceneData.SoundTiming t : s.m_SoundTimings) {
				// -1:ファンファーレ -2:テロップ効果音
				if (t.resId == -1) {
					t.resId = fanfare[m_PrizeRank - 1];
					try {
						t.player = MediaPlayer.create(this, t.resId);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				} else {
					if (t.resId == -2) {
						t.resId = telopse[m_PrizeRank - 1];
					}
					t.id = s.m_SoundPool.load(this, t.resId, 0);
				}
			}
		}

		// The renderer owns the scene list; m_Scenes keeps the same list so that onPause can
		// release its sounds.
		m_GLLotteryRenderer = new GLLotteryRenderer(this, scenes);
		m_Scenes = scenes;
		// isSkip here is always false, because a true skip either returned earlier or was reset
		// above, so this tap path never plays the skip sound.
		final boolean isProductionSkip = isSkip;
		// When the last scene ends, a tap releases every MediaPlayer and SoundPool, then moves on
		// to prize selection; the result message is posted separately.
		m_GLLotteryRenderer.setOnSequenceFinishedListener(new GLLotteryRenderer.OnSequenceFinishedListener() {
			@Override
			public void onSequenceFinished() {
				// 動きが終了したら画面タッチで景品選択画面を開きます
				touchView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// サウンドリソースの解放も必要
						for (SceneData s : scenes) {
							for (SceneData.SoundTiming t : s.m_SoundTimings) {
								if (t.player != null) {
									t.player.stop();
									t.player.reset();
									t.player.release();
									t.player = null;
								}
							}
							if (s.m_SoundPool != null) {
								s.m_SoundPool.release();
								s.m_SoundPool = null;
							}
						}

						// The tap listener removes itself, so a second tap cannot start prize
						// selection twice.
						touchView.setOnClickListener(null);
						m_Handler.post(new Runnable() {
							@Override
							public void run() {
								onGotoPrizeSelect(isProductionSkip, prizeTitle);
							}
						});
					}
				});
				m_Handler.post(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.MessageView).setVisibility(View.VISIBLE);
						TextView text = (TextView)findViewById(R.id.TextViewLotteryMessage);
						String message = getString(R.string.lottery123, Lottery.getRankName(m_PrizeRank), prizeTitle);
						text.setText(message);
					}
				});
			}
		});
		glView.setRenderer(m_GLLotteryRenderer);

		// スライド動作
		touchView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// 音楽再生まで待機します
				if(m_VideoPrepared == false) {
					return false;
				}

				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					m_SlideBeginY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					// A downward drag longer than 35% of the GL view's height starts the video:
					// for a 472px view, that is more than 165.2px.
					float trigger_height = glView.getHeight() * 0.35f;
					if(event.getY() - m_SlideBeginY > trigger_height)
					{
						startGaraponAnimation(touchView, glView, video, disp_size, isFukubikiBuff);
						return false;
					} else {
						return true;
					}
				default:
					return true;
				}
				return true;
			}
		});

		// ルート要素を設定します
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(disp_size, disp_size);
		params.gravity = Gravity.CENTER;
		LinearLayout contents2 = (LinearLayout)findViewById(R.id.ContentsView);
		contents2.addView(glView, params);

		// サインを表示します
		findViewById(R.id.MessageView).setVisibility(View.VISIBLE);
		TextView text = (TextView)findViewById(R.id.TextViewLotteryMessage);
		String message = getString(R.string.lottery124);
		text.setText(message);
		// The buff image stays hidden until startGaraponAnimation decides whether to show it.
		findViewById(R.id.imageView1).setVisibility(View.GONE);

		// 自動再生時は動画演出に移行します
		if(isAuto == true) {
			startGaraponAnimation(touchView, glView, video, disp_size, isFukubikiBuff);
		} else {
			m_GLLotteryRenderer.play();
		}
	}

	/**
	 * ガラポンの動画演出を開始します
	 * @param touchView
	 * @param glView
	 * @param video
	 * @param disp_size
	 * @param isFukubikiBuff
	 */
	private void startGaraponAnimation(
			FrameLayout touchView,
			GLSurfaceView glView,
			VideoView video,
			int disp_size,
			boolean isFukubikiBuff) {

		// The swipe listener is removed, so the video can start only once. The renderer advances
		// past the guide and pauses while the video plays.
		touchView.setOnTouchListener(null);
		m_GLLotteryRenderer.nextScene();
		m_GLLotteryRenderer.pause();
		glView.setVisibility(View.GONE);
		video.setVisibility(View.VISIBLE);
		findViewById(R.id.imageView1).setVisibility(isFukubikiBuff ? View.VISIBLE : View.GONE);
		m_VideoCompletion = false;
		video.start();
		// The video was kept 1px tall while preparing, and now gets the full square size.
		if(video.getLayoutParams() != null) {
			video.getLayoutParams().width = disp_size;
			video.getLayoutParams().height = disp_size;
		}
		findViewById(R.id.MessageView).setVisibility(View.INVISIBLE);

	}

	/**
	 * 演出を切り替えます
	 */
	private void startBallDropAnimation(
			final LinearLayout contents,
			final GLSurfaceView glView,
			final VideoView video,
			final MediaPlayer mp) {

		// Only the first call takes effect, so both the completion and error paths can call this
		// safely.
		if (m_VideoCompletion == false) {
			m_VideoCompletion = true;
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					// On the handler, the video view is removed, its player released, and the GL
					// view shown again to play the remaining scenes.
					contents.removeView(video);
					if (mp != null) {
						mp.release();
					}
					glView.setVisibility(View.VISIBLE);
					m_GLLotteryRenderer.play();
				}
			});
		}
	}

	/*---------------------------------------------------------------------------------------------
	 * Lottery Core
	 *-------------------------------------------------------------------------------------------*/
	/**
	 * 決定ボタンが押された時の処理です。
	 * @param v
	 */
	public void onClickDecide(View v)
	{
		// A fresh ticket-list request decides the outcome. A buff offers a free auto play first;
		// otherwise the stored ticket count, then the gem cost, are checked before the
		// confirmation dialog is shown or skipped.
		if (setClicked(true) == false) {
			if (!m_ButtonEnabled) {
				return;
			}

			m_Api.getHttps("/fukubiki/sp/ticketlist/", false, new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int status, JSONObject json) {
					switch (status) {
					case 0 :	/* 成功 */

						boolean isFukubikiBuff = json.optBoolean("isFukubikiBuff");
						if(isFukubikiBuff == true) {
							new RoxanneDialog.Builder(SpLotteryActivity.this)
								.setMessage(R.string.lottery121)
								.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										doLottery(0, true);
									}
								}).show();
						} else if (m_TicketCount < 1) {
							ErrorDialog d = new ErrorDialog(SpLotteryActivity.this, ErrorCode.FUKUBIKI_TICKET_IS_SHORTAGE);
							d.show();
						} else {
							/* 福引チャレンジをします。 */
							final int cost = GlobalData.inst().getConsumeRate("fukubiki");
							// The cost is the "fukubiki" consume rate; if it cannot be paid, the
							// gem-shortage dialog opens and no request is sent.
							if (!GlobalData.inst().isConsumeGem(cost)) {
								/* ジェムが足りません。 */
								String text = getString(R.string.lottery125, cost);
								RoxanneDialog.showShortageGem(SpLotteryActivity.this, text);
							} else {
								/*
								 * ユーザーに確認ダイアログを出すかを選択して貰います。
								 *
								 * 確認用のダイアログが無効の場合は即時にガラポンゲームを開始します。
								 */
								if (SysData.m_bOmitDialogForSpecialFukubiki) {
									doLottery(cost, false);

								} else {
									String message = getString(R.string.lottery118, cost);
									if (SysData.m_bOmitDialogForSpecialFukubiki) {
										;
									}
									new RoxanneDialog.Builder(SpLotteryActivity.this)
										.setMessage(message)
										.setPositiveButton(R.string.lottery143, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												// When the dialog reports id 1, the play also sets
												// the omit flag for later visits.
												if (id == 1) {
													doLottery(cost, false, true);
												} else {
													doLottery(cost, false);
												}
											}
										}).setNegativeButton(R.string.dialog_cancel, null)
										.show();
								}
							}
						}
					}

					return true;
				}
			});
		}
	}



	/**
	 * 福引を開始します
	 * @param isAuto true:ガラポンの回転のみ自動で行います
	 */
	private void doLottery(final int cost, boolean isAuto)
	{
		doLottery(cost, isAuto, false);
	}

	/**
	 * @param isOmit	次回以降の確認ダイアログを省略します
	 */
	private void doLottery(final int cost, boolean isAuto, boolean isOmit)
	{
		// Controls stay disabled until the request fails or the lottery view is cleared.
		setViewControlEnabled(false);
		final StorageData receiptStorage = getReceiptStorage();

		/* ガラポンオート開始フラグ */
		int continentIndex = 0;
		// Otherwise the first URL segment is 0.
		if (isAuto) {
			continentIndex = 99;
		}

		/* 次回以降確認をしない場合はフラグを立てます */
		if (!isAuto && SysData.m_bOmitDialogForSpecialFukubiki == false) {
			if (isOmit) {
				SysData.m_bOmitDialogForSpecialFukubiki = true;
				SysData.saveParam();
			}
		}

		/* スキップチェックの状態を取得します */
		boolean isSkip = ((ToggleButton)findViewById(R.id.ToggleButtonSkip)).isChecked();

		/* 開始します */
		String url = "/fukubiki/sp/play2/"
				+ Integer.toString(continentIndex)
				+ "/" + Integer.toString(m_TicketStorageData.m_StorageId)
				+ "/" + Integer.toString(m_TicketStorageData.m_StorageIndex)
				+ "/" + Integer.toString(receiptStorage.m_StorageId)
				+ "/" + Integer.toString(receiptStorage.m_StorageIndex);

		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int status, JSONObject json) throws JSONException {
				switch (status) {
				case 0:		//成功
					{
						int chanceFlag = json.optInt("chanceFlag");
						int prizeRank = json.optInt("rankNo");
						int fake1st;
						// In DEV_MODE, a debug rank r builds the fakes: fake1st is min(r+2, 10)
						// when r is below 9, and fake2nd is min(r+1, 9) when r is below 8. For
						// example, r=3 gives 5 and 4; r=8 gives 10 and none; r=9 gives none.
						if (Def.DEV_MODE && m_DebugRank > 0) {
							if (m_DebugRank < 9) {
								fake1st = Math.min(m_DebugRank + 2, 10);
							} else {
								fake1st = 0;
							}
						} else {
							fake1st = json.optInt("fake1st");
						}
						int fake2nd;
						if (Def.DEV_MODE && m_DebugRank > 0) {
							if (m_DebugRank < 8) {
								fake2nd = Math.min(m_DebugRank + 1, 9);
							} else {
								fake2nd = 0;
							}
						} else {
							fake2nd = json.optInt("fake2nd");
						}
						String prizeTitle = json.optString("prizeTitle");
						JSONArray prizeList = json.getJSONArray("playFukubikiValueList");
						String storageName = json.optString("storageName");

						int debugFake = 0;
						if (Def.DEV_MODE && m_DebugFake > 0) {
							debugFake = m_DebugFake;
						}

						// The receipt storage is re-read from the view, and its name is replaced
						// by the server's storageName for later dialogs.
						m_ReceiptStorageData = getReceiptStorage();
						m_ReceiptStorageData.m_StorageName = storageName;

						setupLotteryAnimation(chanceFlag, fake1st, fake2nd,
								prizeRank,
								prizeTitle, prizeList,
								isAuto,
								isSkip,
								debugFake);

						// 購入アニメ用に残しておく
						GlobalData.inst().setPurchaseJson(json);

						updateHeader();
					}
					break;

				// A full storage formats the error text with the receipt storage name and the
				// needed-space text.
				case ErrorCode.POSTOFFICE_BOX_FULL:
				case ErrorCode.ITEM_STORAGE_MAX:{

					/* 置き場所に容量がありませんでした。 */
					String needDisp = Lottery.getNecessarySpaceText(SpLotteryActivity.this, json, "storageDataValueList");

					ErrorDialog.setActivityName("SpLotteryStart");
					String message = ErrorDialog.getText(SpLotteryActivity.this, status);
					ErrorDialog.setText(String.format(message, receiptStorage.m_StorageName, needDisp));
					break;
				}
				// This status shows the gem-shortage dialog with the cost and returns false,
				// before the re-enable step below.
				case 11001:
					// ジェムが足りません
					String string = ErrorDialog.getText(SpLotteryActivity.this, status);
					string = String.format(string, cost);
					RoxanneDialog.showShortageGem(SpLotteryActivity.this, string);
					return false;
				}

				/* エラーだった場合は操作可能にします */
				if (status != 0) {
					setViewControlEnabled(true);
				}
				return true;
			}
		});
	}

	/**
	 * ユーザー操作の可否を設定します
	 */
	private void setViewControlEnabled(boolean enabled) {
		// Both the local button guard and the inherited slide menu follow the same flag.
		m_ButtonEnabled = enabled;
		setSlideMenuEnabled(enabled);
	}

	/**
	 * 決定ボタンの状態を変更します。
	 * 福引券保管場所が選択されていなければ、ボタンを非アクティブに、選択されていればボタンをアクティブにします。
	 */
	private void updateDecideButton() {
		// The button is enabled only with a ticket storage, a receipt storage and at least one
		// ticket; the gem cost label is refreshed every time.
		boolean enabled = true;
		if (m_TicketStorageData == null) {
			enabled = false;
		}
		if (getReceiptStorage() == null) {
			enabled = false;
		}
		if (m_TicketCount < 1) {
			enabled = false;
		}
		FlowerButtonWithGem button = (FlowerButtonWithGem)findViewById(R.id.ButtonDecide);
		button.setConsumeGemText(GlobalData.inst().getConsumeRate("fukubiki"));
		button.setEnabled(enabled);
	}

	/**
	 * 景品受取場所を取得します
	 */
	protected StorageData getReceiptStorage() {
		ReceiptStorageView view = (ReceiptStorageView)findViewById(R.id.ReceiptStorageView);
		// Returns null when the layout has no receipt view.
		return view != null ? view.getStorage() : null;
	}


	@Override
	protected void onPullToRefresh() {
		super.onPullToRefresh();
		// Pull-to-refresh keeps the selected ticket storage and refreshes its count and the
		// receipt storage.
		updateStatus(false);
	}


}
