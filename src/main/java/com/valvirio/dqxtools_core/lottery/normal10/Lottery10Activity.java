/*
 * Runs the ten-ball lottery screen. The player picks a ticket storage, a continent and a receipt
 * storage, and the decide button is enabled only when all are set and enough tickets are held. A
 * draw first refreshes the ticket list, then requests the draw and plays a GL and video animation
 * of the results, optionally followed by an SP ticket scene. It then moves through prize
 * selection, the setitems and giftitems posts and the result activity. Fields carry the results,
 * the total count and the receipt storage captured at draw time between these asynchronous steps,
 * so each step depends on the previous server response.
 */
package com.valvirio.dqxtools_core.lottery.normal10;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.debug.DebugLottery10Dialog;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.HelpDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.lottery.GLLotteryRenderer;
import com.valvirio.dqxtools_core.lottery.Lottery;
import com.valvirio.dqxtools_core.lottery.SceneData;
import com.valvirio.dqxtools_core.lottery.normal.LotteryMainlandSelectActivity;
import com.valvirio.dqxtools_core.lottery.normal.LotterySendFriendActivity;
import com.valvirio.dqxtools_core.lottery.normal.LotteryStorageActivity;
import com.valvirio.dqxtools_core.lottery.normal.lottery_gara;
import com.valvirio.dqxtools_core.lottery.normal.lottery_sp_ticket_get;
import com.valvirio.dqxtools_core.shop.CautionDialog;

import java.util.ArrayList;
import java.util.List;

import lib.Sys;
import lib.view.FlowerButtonWithGem;
import lib.view.ReceiptStorageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ActivityBase, which supplies m_Api, setClicked, setBackButtonEnabled and
 * setSlideMenuEnabled used throughout for requests and input guarding.
 */
public class Lottery10Activity extends ActivityBase
{
	/**
	 * Plain and sub ticket counts of the selected ticket storage; both are zero when no storage is
	 * selected, and isHaveNeedLotteryTicket combines them.
	 */
	private int m_TicketCount = 0;
	private int m_SubTicketCount = 0;

	/**
	 * One draw needs ten tickets, and sub tickets count as one ticket per five, so 3 tickets and
	 * 35 sub tickets make 3 + 7 = 10.
	 */
	public static final int AVAILABLE_TICKET_COUNT = 10;
	public static final int AVAILABLE_SUB_TICKET_COUNT = 5;

	/**
	 * m_ReceiptStorageData is captured when a draw succeeds; prize delivery and the result screen
	 * use it, not whatever the receipt view shows later.
	 */
	private Data.LotteryStorageData m_TicketStorageData = null;
	private Data.StorageData m_ReceiptStorageData = null;
	private Data.ContinentData m_ContinentData = null;
	/**
	 * Prize table for the selected continent; it is cleared on each continent change and filled
	 * from the itemlist response.
	 */
	private Lottery.LandPrizeData m_LandPrizeData = new Lottery.LandPrizeData();

	/**
	 * Used to post view changes from renderer and media callbacks onto the thread that created the
	 * activity.
	 */
	private Handler m_Handler = new Handler();

	/**
	 * True from the start of the draw animation until prize selection begins; onPause and onResume
	 * use it to abandon an interrupted animation.
	 */
	private boolean m_SkippableSection = false;
	/**
	 * Cleared while a draw is in progress; the selection and decide handlers check it before
	 * acting.
	 */
	private boolean m_ButtonEnabled = true;
	/**
	 * Player for the skip sound effect; it is released by stopSkipSound before a new animation and
	 * on destroy.
	 */
	private android.media.MediaPlayer m_SkipSoundPlayer = null;

	/**
	 * Set by doLottery; a replay sends continent 99 in both the draw request and
	 * sendPrizeConfirmed.
	 */
	private boolean m_IsReplay = false;

	/**
	 * Total count from the server; updated by the draw and setitems responses and sent back with
	 * setitems and giftitems.
	 */
	private int m_LotteryTotalCount = 0;
	private ArrayList<Lottery.LotteryResult> m_LotteryResultList = new ArrayList<>();
	/**
	 * SP ticket state from the draw response, copied here by setupLotteryAnimation and read by
	 * prize selection and the happy share check.
	 */
	private boolean m_CanGetSPFukubiki = false;
	private String m_SpTicketStorageName = "";
	private int m_SpTicketCount = 0;
	private boolean m_IsHappyShared = false;
	/**
	 * Members from happyShareList, rebuilt on each successful draw and passed to the
	 * friend-sending activity.
	 */
	private ArrayList<Lottery.HappyShareMember> m_HappyShareList = new ArrayList<>();

	public int m_DebugRank = 0;
	/**
	 * When DEV_MODE is on and this is non-zero, doLottery calls the debug draw endpoint instead.
	 */
	public int m_DebugRichplay = 0;

	/**
	 * Request codes for startActivityForResult; onActivityResult dispatches on them.
	 */
	private static final int REQUEST_CODE_TICKET = 1;
	private static final int REQUEST_CODE_CONTINENT = 2;
	private static final int REQUEST_CODE_GET_PRIZE_RESULT = 4;
	private static final int REQUEST_CODE_CHECK_PRIZE = 5;
	private static final int REQUEST_CODE_HAPPYSHRE = 6;
	private static final int REQUEST_CODE_CONCIERGE = 7;
	private static final int REQUEST_CODE_PRIZE_LIST = 8;
	private static final int REQUEST_CODE_DEFAULT_SETTING = 9;

	/**
	 * m_GLLotteryRenderer drives the main draw scenes; m_GLLotteryRenderer2 is built only when SP
	 * tickets can be obtained and at least one was won.
	 */
	private GLLotteryRenderer m_GLLotteryRenderer = null;
	private GLLotteryRenderer m_GLLotteryRenderer2 = null;
	/**
	 * m_VideoPrepared gates the drag gesture until the start video is ready; m_VideoCompletion
	 * makes the ball-drop step start once even if both completion and error fire.
	 */
	private boolean m_VideoPrepared = false;
	private boolean m_VideoCompletion = false;

	/**
	 * Y position of the last ACTION_DOWN on the touch view, the origin for measuring the downward
	 * drag.
	 */
	private float m_SlideBeginY = 0.0f;

	/**
	 * Scenes whose sounds must be released if a pause interrupts the animation; filled by
	 * setupLotteryAnimation.
	 */
	private ArrayList<SceneData> m_ActiveScenes = new ArrayList<>();

	/**
	 * Restores the saved ticket storage, receipt storage and continent, then fetches the status;
	 * when the first-time help dialog is shown, the button update and updateStatus(true) wait
	 * until it closes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (RebootCheck() == true)
		{
			return;
		}
		setBackEnabled(true);

		setContentView(R.layout.activity_lottery10);
		Util.updateGemInfo(this, null);

		// Only the name of the saved ticket storage is shown here; its counts are filled when
		// updateStatus(true) matches it against the server's ticket list.
		setTicketStorageName(Sys.loadStorageDataPrv(Def.SaveStorageType.CONSUME_LOTTERY_TICKET));
		setGiftStorage(Sys.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_LOTTERY_PRIZE));

		//前回選択した大陸をロードする
		setContinent(Sys.loadContinentDataPrv(Def.SaveContinentType.LOTTERY));

		if (!HelpDialog.isAlreadyDisp(Def.HelpType.LOTTERY10_FIRST))
		{
			new HelpDialog(this, Def.HelpType.LOTTERY10_FIRST, new HelpDialog.OnAfterDisListener()
			{
				@Override
				public void onResult(int result, int para)
				{
					updateDecideButton();
					updateStatus(true);
				}
			}).show();

		}
		else
		{
			updateDecideButton();
			updateStatus(true);
		}
	}

	/**
	 * If the screen returns while the animation was running, onPause has already removed its
	 * views, so the scene sounds are released and the flow goes straight to the rank dialog
	 * without the skip sound.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		//演出中に中断された場合は結果選択へ進める
		if(m_SkippableSection){
			releaseSceneSounds(m_ActiveScenes);
			onGotoPrizeSelect( false );
		}
	}

	@Override
	protected void onPause()
	{
		// Removing the GL and video views stops the animation while paused; onResume then
		// continues with prize selection.
		if(m_SkippableSection){
			clearLotteryContent();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		stopSkipSound();
		super.onDestroy();
	}

	/**
	 * Releases each scene's sounds and empties the list, so a second call finds nothing to
	 * release.
	 */
	private void releaseSceneSounds(List<SceneData> scenes)
	{
		for (SceneData scene : scenes)
		{
			scene.releaseSounds();
		}
		scenes.clear();
	}

	/**
	 * Stop, reset and release in that order, then null the field so repeated calls do nothing.
	 */
	private void stopSkipSound()
	{
		if (m_SkipSoundPlayer != null)
		{
			m_SkipSoundPlayer.stop();
			m_SkipSoundPlayer.reset();
			m_SkipSoundPlayer.release();
			m_SkipSoundPlayer = null;
		}
	}

	/**
	 * Two passes: the first handles successful returns from the selection screens and refreshes
	 * the decide button; the second runs for any result code, so a prize result or concierge
	 * screen that does not return OK ends this activity, and the default setting screen always
	 * triggers a prize list redraw.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Data.StorageData storage;

        if (resultCode == RESULT_OK)
        {
            Bundle extras = null;

            if (data != null)
            {
                extras = data.getExtras();
            }

            switch (requestCode)
            {
                case REQUEST_CODE_TICKET:

                    // Only the ticket storage screen returns a LotteryStorageData;
                    // setTicketStorage saves it and updates the counts.
                    storage = (Data.LotteryStorageData) extras.getSerializable("storage");
                    setTicketStorage((Data.LotteryStorageData) storage);
                    break;

                case REQUEST_CODE_CONTINENT:

                    Data.ContinentData continent = (Data.ContinentData) extras.getSerializable("mainland");
                    setContinent(continent);
                    break;

                case Def.COMMON_REQUEST_CODE_RECEIPT:

                    storage = (Data.StorageData) extras.getSerializable("storage");
                    setGiftStorage(storage);
                    break;

                case REQUEST_CODE_PRIZE_LIST:

                    // The prize list screen returns the results with the player's choices; they
                    // replace the list before setitems is posted.
                    m_LotteryResultList = (ArrayList<Lottery.LotteryResult>) extras.getSerializable("lotteryResultList");
                    sendPrizeConfirmed();
                    break;

                // Once friends are picked, delivery continues as in the path without a happy
                // share.
                case REQUEST_CODE_HAPPYSHRE:

                    sendGiftItems();
                    break;

                default:
                    break;
            }

            updateDecideButton();
        }

		switch (requestCode)
		{
			case REQUEST_CODE_GET_PRIZE_RESULT:
			case REQUEST_CODE_CONCIERGE:

				//正常に戻らなかった場合は終了させておく
				if (resultCode == RESULT_OK)
				{
					// A normal return scrolls to the top, re-enables controls and refreshes the
					// ticket status.
					finalizeGetPrize();
				}
				else
				{
					finish();
				}
				break;

			case REQUEST_CODE_DEFAULT_SETTING:
				// Default prizes may have changed, so the table is redrawn from the stored prize
				// data without a new request.
				updatePrizeList(m_ContinentData);
				break;
		}
	}

	/**
	 * In DEV_MODE a long press of back opens the debug dialog and returns without calling the base
	 * class; other keys, and every key outside DEV_MODE, go to the base class.
	 */
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		boolean result = false;

		if (Def.DEV_MODE == true)
		{
			switch (event.getKeyCode())
			{
				//戻るボタン長押し
				case KeyEvent.KEYCODE_BACK:
					DebugLottery10Dialog dlg = new DebugLottery10Dialog(this);
					dlg.setOnDismissListener(new DialogInterface.OnDismissListener()
					{
						@Override
						public void onDismiss(DialogInterface dialog)
						{
							updateDecideButton();
						}
					});
					dlg.show();
					// Resets m_IsExit and the click flag before returning, so the next tap is not
					// refused by the setClicked guard.
					m_IsExit = false;
					setClicked(false);
					return result;
			}
		}

		result = super.onKeyLongPress(keyCode, event);
		return result;
	}

	/**
	 * A missing or post office ticket storage is shown as no storage: the placeholder name is used
	 * and the storage message is hidden.
	 */
	protected void setTicketStorageName(Data.StorageData storage)
	{
		if (storage != null && storage.isPostOffice() == true)
		{
			storage = null;
		}

		String strPlaceName = (String) getText(R.string.lottery052);

		if (storage != null)
		{
			strPlaceName = storage.m_StorageName;
		}

		TextView text = (TextView) findViewById(R.id.TextViewTicketStorageMessage);
		text.setVisibility(storage != null ? View.VISIBLE : View.GONE);
		text.setText(getString(R.string.lottery070, strPlaceName));

		TextView placeName = (TextView) findViewById(R.id.TextViewTicketStorage);
		placeName.setText(strPlaceName);
	}

	/**
	 * Null clears the selection: both counts become zero, the placeholder name is shown, null is
	 * saved, and the decide button becomes disabled.
	 */
	protected void setTicketStorage(Data.LotteryStorageData storage)
	{
		setTicketStorageName(storage);

		int ticketCount = 0;
		int subTicketCount = 0;

		if (storage != null)
		{
			ticketCount = storage.m_TicketCount;
			subTicketCount = storage.m_SubTicketCount;
		}

		TextView ticketCountView = (TextView) findViewById(R.id.TextViewTicketCount);
		TextView subTicketCountView = (TextView) findViewById(R.id.TextViewSubTicketCount);

		ticketCountView.setText(Util.convertToNumberFormat(ticketCount));
		subTicketCountView.setText(Util.convertToNumberFormat(subTicketCount));

		m_TicketStorageData = storage;
		m_TicketCount = ticketCount;
		m_SubTicketCount = subTicketCount;

		//保存しておく
		Sys.saveStorageDataPrv(storage, Def.SaveStorageType.CONSUME_LOTTERY_TICKET);

		updateDecideButton();
	}

	/**
	 * Null falls back to a new post office storage, so the receipt view always holds a storage
	 * after this call.
	 */
	protected void setGiftStorage(Data.StorageData storage)
	{
		if (storage == null)
		{
			storage = new Data.StorageData();
			storage.setPostOffice();
		}

		// The dougu storage always gets a fixed localized name with id 0 and index 0, whatever the
		// stored values were.
		if (storage.isDougu() == true)
		{
			storage.m_StorageName = getString(R.string.storage011);
			storage.m_StorageId = 0;
			storage.m_StorageIndex = 0;
		}

		ReceiptStorageView view = (ReceiptStorageView) findViewById(R.id.ReceiptStorageView);
		view.setStorage(storage);
		// Saved under RECEIVE_LOTTERY_PRIZE so onCreate restores it next time.
		Sys.saveStorageDataPrv(storage, Def.SaveStorageType.RECEIVE_LOTTERY_PRIZE);

		updateDecideButton();
	}

	/**
	 * Rebuilds the gift table from m_LandPrizeData without a network call; a null continent shows
	 * only the placeholder row.
	 */
	@SuppressLint("InflateParams")
	private void updatePrizeList(Data.ContinentData continent)
	{
		TableLayout table = (TableLayout) findViewById(R.id.TableLayoutGiftList);
		table.removeAllViews();

		if (continent != null)
		{
			LayoutInflater inflater = getLayoutInflater();

			View rowContinent = inflater.inflate(R.layout.table_lottery10_gift_mainland, null);
			((TextView) rowContinent.findViewById(R.id.TextViewMainlandName)).setText(continent.m_Name);
			rowContinent.setBackgroundResource(Util.getStripteBackgroundResource_WhiteTop());

			// The default-prize settings button is usable only when the continent has at least one
			// selectable prize.
			if (m_LandPrizeData.hasSelectablePrize() == false)
			{
				rowContinent.findViewById(R.id.ButtonSetting).setEnabled(false);
			}

			table.addView(rowContinent);

			View rowHr = inflater.inflate(R.layout.table_common_hr, null);
			table.addView(rowHr);

			// Each rank row opens the prize confirmation screen for that rank when tapped.
			for (final Lottery.RankData rankData : m_LandPrizeData.m_RankList)
			{
				View rowGift = Lottery.createPrizeLayout(this, rankData, false, m_ContinentData, true, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onClickSelectablePrize(rankData);
					}
				});

				table.addView(rowGift);
			}

			Util.setStripeBackground(table, 2);
		}
		else
		{
			LayoutInflater inflater = getLayoutInflater();

			View rowContinent = inflater.inflate(R.layout.table_lottery_gift_mainland, null);
			rowContinent.setBackgroundResource(Util.getStripteBackgroundResource_Single());
			table.addView(rowContinent);
		}
	}

	/**
	 * An invalid continent is treated as none. The choice is saved at once, the prize data is
	 * cleared, and the table shows a header whose settings button stays disabled until the item
	 * list arrives; the decide button is refreshed both now and after the response.
	 */
	@SuppressLint("InflateParams")
	protected void setContinent(Data.ContinentData continent)
	{
		if (continent != null)
		{
			if( !continent.isVaild() ){
				continent = null;
			}
		}

		m_ContinentData = continent;

		Sys.saveContinentDataPrv(continent, Def.SaveContinentType.LOTTERY);

		m_LandPrizeData.clear();

		TableLayout table = (TableLayout) findViewById(R.id.TableLayoutGiftList);
		table.removeAllViews();

		if (continent == null || continent.isVaild() == false)
		{
			LayoutInflater inflater = getLayoutInflater();

			View rowContinent = inflater.inflate(R.layout.table_lottery_gift_mainland, null);
			rowContinent.setBackgroundResource(Util.getStripteBackgroundResource_Single());
			table.addView(rowContinent);
		}
		else
		{
			LayoutInflater inflater = getLayoutInflater();

			final View rowContinent = inflater.inflate(R.layout.table_lottery10_gift_mainland, null);
			rowContinent.setBackgroundResource(Util.getStripteBackgroundResource_WhiteTop());
			((TextView) rowContinent.findViewById(R.id.TextViewMainlandName)).setText(continent.m_Name);
			rowContinent.findViewById(R.id.ButtonSetting).setEnabled(false);
			table.addView(rowContinent);

			// Example: continent index 3 requests /fukubiki/itemlist/3/.
			String url = "/fukubiki/itemlist/" + continent.m_Index + "/";

			m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult()
			{
				@Override
				public boolean onResult(int code, JSONObject json) throws JSONException
				{
					boolean result = true;

					switch (code)
					{
						//入手先が存在しない
						case ErrorCode.FUKUBIKI_CONTINENT_IS_NONE:

							((TextView) rowContinent.findViewById(R.id.TextViewMainlandName)).setText(R.string.lottery054);
							result = false;
							break;

						// No break: after the table is rebuilt, control falls into default, so the
						// decide button is refreshed for every code except the no-continent one.
						case 0:

							m_LandPrizeData.setData(json);
							updatePrizeList(m_ContinentData);

						default:
							updateDecideButton();
							break;
					}

					return result;
				}
			});
		}

		updateDecideButton();
	}

	/**
	 * Ends a finished or reloaded draw: the scroll to top and re-enable run after layout through
	 * post, and the ticket status is fetched again so the counts reflect the tickets used.
	 */
	private void finalizeGetPrize()
	{
		final ScrollView view = (ScrollView) findViewById(R.id.PullToRefreshView);

		view.post(new Runnable()
		{
			@Override
			public void run()
			{
				view.fullScroll(ScrollView.FOCUS_UP);
				setViewControlEnabled(true);
			}
		});

		updateStatus(false);
	}

	/**
	 * Fetches the ticket list and updates the ticket storage, offers a buff replay or the
	 * concierge screen when the server flags them, and refreshes the receipt storage by its own
	 * request.
	 */
	private void updateStatus(final boolean isFirst)
	{
		//ステータスを取得
		m_Api.getHttps("/fukubiki/ticketlist/", false, new ApiRequest.OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject json)
			{
				switch (code)
				{
					case 0:

						//最初に表示するときは、前回選択した倉庫を使う
						if (isFirst == true)
						{
							// On the first load the saved storage is matched against the server
							// list; a match stops the loop, otherwise the entry with id 0 and
							// index 0 is kept as fallback. With neither, null is set and the
							// counts show zero.
							Data.StorageData savedStorage = Sys.loadStorageDataPrv(Def.SaveStorageType.CONSUME_LOTTERY_TICKET);
							Data.LotteryStorageData ticketStorage = null;

							try
							{
								if (json.has("myFukubikiTicketListValue") == true)
								{
									JSONArray jArray = json.getJSONArray("myFukubikiTicketListValue");

									for (int cnt = 0; cnt < jArray.length(); cnt++)
									{
										JSONObject jObj = jArray.getJSONObject(cnt);

										Data.LotteryStorageData storage = new Data.LotteryStorageData();
										storage.setData(jObj);

										if (storage.isEqual(savedStorage) == true)
										{
											ticketStorage = storage;
											break;
										}

										if (storage.m_StorageId == 0 && storage.m_StorageIndex == 0)
										{
											//保存した情報がないのでどうぐ袋の情報で補完する
											ticketStorage = storage;
										}
									}
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

							setTicketStorage(ticketStorage);
						}
						//2回目以降の更新では、常に前の画面に表示していたものを更新する
						else
						{
							// Later refreshes update only the storage already shown; if it is no
							// longer in the list, the old counts stay on screen.
							try
							{
								if (json.has("myFukubikiTicketListValue") == true)
								{
									JSONArray jArray = json.getJSONArray("myFukubikiTicketListValue");

									for (int cnt = 0; cnt < jArray.length(); cnt++)
									{
										JSONObject jObj = jArray.getJSONObject(cnt);

										Data.LotteryStorageData storage = new Data.LotteryStorageData();
										storage.setData(jObj);

										if (m_TicketStorageData.isEqual(storage) == true)
										{
											setTicketStorage(storage);
											break;
										}
									}
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}

						// When the server reports isRenzokuFukubiki, confirming the dialog starts
						// a replay draw at cost 0.
						boolean isFukubikiBuff = json.optBoolean("isRenzokuFukubiki");
						if (isFukubikiBuff)
						{
							new RoxanneDialog.Builder(Lottery10Activity.this)
									.setMessage(R.string.lottery250)
									.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int id)
										{
											doLottery(0, true);
										}
									})
									.show();
						}

						// The concierge screen's return ends in finalizeGetPrize on OK or finish
						// otherwise.
						boolean isConcierge = json.optBoolean("isConcierge");
						if (isConcierge == true)
						{
							onGotoConciergeActivity();
						}
						break;

					default:
						break;
				}

				return true;
			}
		});

		// The receipt storage is refreshed by a separate request, independent of the ticket list
		// response.
		Util.updateStorage(m_Api, getReceiptStorage(), new Util.OnFoundResultListener()
		{
			@Override
			public void onFoundResult(Data.StorageData storage)
			{
				setGiftStorage(storage);
			}
		});
	}

	public void onClickButtonHelp(View v)
	{
		Dialog dlg = new CautionDialog(this, R.layout.activity_caution_lottery);
		dlg.show();
	}

	/**
	 * Each selection handler runs only when controls are enabled and setClicked(true) returns
	 * false, so nothing opens while a draw is in progress.
	 */
	public void onClickSelectTicketStorage(View v)
	{
		if (m_ButtonEnabled == true && setClicked(true) == false)
		{
			Intent intent = new Intent(this, LotteryStorageActivity.class);
			intent.putExtra("storage", m_TicketStorageData);
			startActivityForResult(intent, REQUEST_CODE_TICKET);
		}
	}

	public void onClickSelectMainland(View v)
	{
		if (m_ButtonEnabled == true && setClicked(true) == false)
		{
			Intent intent = new Intent(this, LotteryMainlandSelectActivity.class);
			intent.putExtra("mode", "select");
			intent.putExtra("mainland", m_ContinentData);
			startActivityForResult(intent, REQUEST_CODE_CONTINENT);
		}
	}

	private void onClickSelectablePrize(final Lottery.RankData rankData)
	{
		if (m_ButtonEnabled == true && setClicked(true) == false)
		{
			// A missing default becomes an empty string so the extra is never null.
			String defaultWebItemId = Lottery.getDefaultPrize(m_ContinentData, rankData.m_Rank);
			if (defaultWebItemId == null)
			{
				defaultWebItemId = "";
			}

			Intent intent = new Intent(this, Lottery10GetPrizeActivity.class);
			intent.putExtra("rankData", rankData);
			intent.putExtra("mode", "confirm");
			intent.putExtra("cangetspf", m_CanGetSPFukubiki);
			intent.putExtra("spticketcount", m_SpTicketCount);
			intent.putExtra("defaultWebItemId", defaultWebItemId);
			startActivityForResult(intent, REQUEST_CODE_CHECK_PRIZE);
		}
	}

	public void onClickDefaultSetting(View v)
	{
		if (m_ButtonEnabled == true && setClicked(true) == false)
		{
			Intent intent = new Intent(this, Lottery10DefaultSettingActivity.class);
			intent.putExtra("mainland", m_ContinentData);
			intent.putExtra("prizeData", m_LandPrizeData);
			startActivityForResult(intent, REQUEST_CODE_DEFAULT_SETTING);
		}
	}

	/**
	 * Removes the GL and video views from the contents container and hides the overlay; scene
	 * sounds are not touched here.
	 */
	private void clearLotteryContent()
	{
		LinearLayout contents = (LinearLayout) findViewById(R.id.ContentsView);
		contents.removeAllViews();

		FrameLayout root = (FrameLayout) findViewById(R.id.LotteryView);
		root.setVisibility(View.GONE);
	}

	/**
	 * Ends the animation phase and shows the rank dialog; its button leads to the prize list
	 * screen when any result offers a choice, otherwise straight to setitems.
	 */
	private void onGotoPrizeSelect(boolean isSkip)
	{
		clearLotteryContent();

		setBackButtonEnabled(true);
		m_SkippableSection = false;
		setClicked(true);

		// The skip sound plays only for a real skip and only when the ringer mode is normal.
		if (isSkip)
		{
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
			{
				m_SkipSoundPlayer = MediaPlayer.create(this, R.raw.se_15_9);
				m_SkipSoundPlayer.start();
			}
		}

		// The dialog is told zero SP tickets unless SP tickets can be obtained.
		int spTicketCount = 0;
		if (m_CanGetSPFukubiki)
		{
			spTicketCount = m_SpTicketCount;
		}

		new Lottery10RankDialog(this, m_LotteryResultList, spTicketCount, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				if (isSelectablePrize() == true)
				{
					startPrizeListActivity();
				}
				else
				{
					sendPrizeConfirmed();
				}
			}
		}).show();
	}

	private void onGotoConciergeActivity()
	{
		new RoxanneDialog.Builder(this)
				.setMessage(R.string.lottery251)
				.setPositiveButton(R.string.lottery252, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						Intent intent = new Intent(Lottery10Activity.this, Lottery10ConciergeActivity.class);
						startActivityForResult(intent, REQUEST_CODE_CONCIERGE);
					}
				})
				.show();
	}

	/**
	 * Joins ranks and chosen indices with commas in result order, e.g. ranks 2 and 7 with indices
	 * 0 and -1 give ranks=2,7 and indices=0,-1, and posts them with the ticket storage and total
	 * count.
	 */
	private void sendPrizeConfirmed()
	{
		// Without a ticket storage nothing is posted; controls are re-enabled and the decide
		// button refreshed instead.
		if (m_TicketStorageData != null)
		{
			String ranks = "";
			String indeces = "";

			for (Lottery.LotteryResult result : m_LotteryResultList)
			{
				if (ranks.length() > 0)
				{
					ranks += ",";
					indeces += ",";
				}

				ranks += result.m_PrizeRank;
				indeces += result.m_SelectedPrizeIndex;
			}

			//リプレイ時は大陸IDに99を使う
			int continentIndex;
			if (m_IsReplay)
			{
				continentIndex = 99;
			}
			else
			{
				continentIndex = m_ContinentData.m_Index;
			}

			//アイテムの選択を確定する
			m_Api.postHttps("/fukubiki/setitems/", false, new ApiRequest.OnApiJsonResult()
			{
				@Override
				public boolean onResult(int code, JSONObject json)
				{
					switch (code)
					{
						case 0:

							// The totalCount from this response is the one giftitems sends later.
							m_LotteryTotalCount = json.optInt("totalCount");

							if (isSelectablePrize() == true)
							{
								new Lottery10PrizeDialog(Lottery10Activity.this, m_LotteryResultList, m_CanGetSPFukubiki, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int id)
									{
										onCheckHappyShare();
									}
								}).show();
							}
							else
							{
								onCheckHappyShare();
							}
							break;

						// For a reload error, dismissing the error dialog finalizes the draw; the
						// case then falls into default with no other action.
						case ErrorCode.FUKUBIKI_RENZOKU_RELOAD:

							ErrorDialog.setListener(new DialogInterface.OnDismissListener()
							{
								@Override
								public void onDismiss(DialogInterface dialog)
								{
									finalizeGetPrize();
								}
							});

						default:
							break;
					}

					return true;
				}
			}, "totalcount=" + m_LotteryTotalCount, "continentid=" + continentIndex, "ranks=" + ranks, "indices=" + indeces, "storageid=" + m_TicketStorageData.m_StorageId, "storageindex=" + m_TicketStorageData.m_StorageIndex);
		}
		else
		{
			setViewControlEnabled(true);
			updateDecideButton();
		}
	}

	/**
	 * Chooses the step before delivery: SP tickets with a happy share go through two notices and
	 * friend selection, SP tickets without a share or SP eligibility with zero tickets show a
	 * notice first, and ineligible draws deliver at once. Each path leads to sendGiftItems, the
	 * happy share path only after friend selection returns OK.
	 */
	private void onCheckHappyShare()
	{
		if (m_CanGetSPFukubiki)
		{
			if (m_SpTicketCount > 0)
			{
				if (m_IsHappyShared)
				{
					startHappyShereActivity();
				}
				else
				{
					new RoxanneDialog.Builder(Lottery10Activity.this)
						.setMessage(R.string.lottery129)
						.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								sendGiftItems();
							}
						})
						.show();
				}
			}
			else
			{
				new RoxanneDialog.Builder(Lottery10Activity.this)
					.setMessage(R.string.lottery132)
					.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							sendGiftItems();
						}
					})
					.show();
			}
		}
		else
		{
			sendGiftItems();
		}
	}

	/**
	 * Builds and starts the draw animation. isAuto is true for replays and starts the video
	 * without the drag gesture; isSkip comes from the skip toggle. The main renderer plays the
	 * guide and drop scenes, or drop, change and drop2 when any result is fake, and SP scenes get
	 * their own renderer and GL view.
	 */
	private void setupLotteryAnimation( boolean isAuto, boolean isSkip, final boolean canGetSPFukubiki, final int spTicketCount, boolean isHappyShared)
	{
		setBackButtonEnabled(false);

		// Captured before the skip logic can change isAuto, so the extra image depends only on the
		// replay flag.
		final boolean isFukubikiBuff = isAuto;

		m_CanGetSPFukubiki = canGetSPFukubiki;
		m_SpTicketCount = spTicketCount;
		m_IsHappyShared = isHappyShared;

		// A skip sound left from an earlier draw is released before the new one starts.
		stopSkipSound();

		if (isSkip)
		{
			// A skip is honored only when no result has rank 4 or a lower number; otherwise the
			// animation plays automatically instead.
			if (isHaveNoSkipRank() == true)
			{
				isAuto = true;
				isSkip = false;
			}
			else
			{
				onGotoPrizeSelect(isSkip);
				return;
			}
		}

		final boolean isProductionSkip = isSkip;

		// From here on, a pause abandons the animation.
		m_SkippableSection = true;
		final FrameLayout root = (FrameLayout) findViewById(R.id.LotteryView);
		root.setBackgroundColor(0x80000000);
		root.setVisibility(View.VISIBLE);

		// The overlay consumes every touch so the screen beneath cannot be used during the
		// animation.
		root.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});

		final FrameLayout touchView = (FrameLayout) findViewById(R.id.TouchView);
		final GLSurfaceView glView = new GLSurfaceView(this);
		final GLSurfaceView glView2 = new GLSurfaceView(this);
		final VideoView video = new VideoView(this);
		final WindowManager wm = (WindowManager) Lottery10Activity.this.getSystemService(Context.WINDOW_SERVICE);
		final Display disp = wm.getDefaultDisplay();
		// The GL view is square: the shorter display side, capped at 512, minus 20 pixels on each
		// side. A 1080 by 1920 display gives min(1080, 512) - 40 = 472.
		final int disp_size = Math.min(disp.getWidth(), disp.getHeight());
		final int disp_size_max = Math.min(disp_size, 512);
		final int disp_size_ofs = 20;
		final int disp_size2 = disp_size_max - disp_size_ofs - disp_size_ofs;

		final LinearLayout contents = (LinearLayout) findViewById(R.id.ContentsView);
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			@Override
			public void onPrepared(android.media.MediaPlayer mp)
			{
				AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// The video is muted unless the ringer is in normal mode; marking it prepared
				// enables the drag gesture.
				if( am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL ){
					mp.setVolume(0, 0);
				}
				m_VideoPrepared = true;
			}
		});
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(final MediaPlayer mp)
			{
				startBallDropAnimation(contents, glView, video, mp);
			}
		});
		// Returning true marks the error as handled, so the completion listener is not also called
		// and the drop animation starts from here.
		video.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				//エラー時もボール落下の演出へ進める
				mp.setOnErrorListener(null);
				startBallDropAnimation(contents, glView, video, mp);
				return true;
			}
		});
		// The start video is added now with height 1 so it can prepare without showing;
		// startGaraponAnimation gives it full size.
		video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lottery10_start));
		contents.addView(video);
		if (video.getLayoutParams() != null)
		{
			video.getLayoutParams().height = 1;
		}

		// ranks holds the true rank of each result in order.
		ArrayList<SceneData> scenes = new ArrayList<>();
		List<Integer> ranks = getPrizeRankList(0);

		//案内
		lottery10_guide guide = new lottery10_guide(this);
		guide.m_Loop = true;
		scenes.add(guide);

		// With any fake result, the first drop and the change scene show the fake ranks, and drop2
		// reveals the true ranks against them.
		if (isHaveFakeResult() == true)
		{
			List<Integer> fakeRanks = getPrizeRankList(1);

			lottery10_drop drop = new lottery10_drop(this);
			setBallTexture(drop, fakeRanks, null);
			scenes.add(drop);

			lottery10_change change = new lottery10_change(this);
			setBallTexture(change, fakeRanks, null);
			scenes.add(change);

			lottery10_drop2 drop2 = new lottery10_drop2(this);
			setBallTexture(drop2, ranks, fakeRanks);
			scenes.add(drop2);
		}
		else
		{
			lottery10_drop drop = new lottery10_drop(this);
			setBallTexture(drop, ranks, null);
			scenes.add(drop);
		}

		for (SceneData scene : scenes)
		{
			for (SceneData.SoundTiming timing : scene.m_SoundTimings)
			{
				if (timing.resId == -1)
				{
					try
					{
						timing.player = MediaPlayer.create(this, timing.resId);
					}
					catch (IllegalStateException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					// The SoundPool id is kept on the timing for playback during the scene.
					timing.id = scene.m_SoundPool.load(this, timing.resId, 0);
				}
			}
		}

		// m_ActiveScenes is replaced with this draw's scenes so onResume releases only the current
		// sounds.
		m_ActiveScenes.clear();
		m_ActiveScenes.addAll(scenes);
		m_GLLotteryRenderer = new GLLotteryRenderer(this, scenes);

		// When the main scenes finish, a tap on the touch view releases their sounds and continues
		// to the SP animation or prize selection, and the message lists the ten ranks.
		m_GLLotteryRenderer.setOnSequenceFinishedListener(new GLLotteryRenderer.OnSequenceFinishedListener()
		{
			@Override
			public void onSequenceFinished()
			{
				touchView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						for (SceneData scene : scenes){
							for( SceneData.SoundTiming timing : scene.m_SoundTimings){
								if( timing.player != null ){
									timing.player.stop();
									timing.player.reset();
									timing.player.release();
									timing.player = null;
								}
							}
							if (scene.m_SoundPool != null)
							{
								scene.m_SoundPool.release();
								scene.m_SoundPool = null;
							}
						}

						touchView.setOnClickListener(null);

						m_Handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								// Same condition under which m_GLLotteryRenderer2 was built, so
								// the SP renderer exists whenever this branch runs.
								if (canGetSPFukubiki && spTicketCount > 0 )
								{
									startSpLotteryAnimation(glView, glView2, disp_size2);
								}
								else
								{
									onGotoPrizeSelect(isProductionSkip);
								}
							}
						});
					}
				});

				//演出終了後メッセージを出す
				m_Handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Expects at least ten results: the message formats positions 0 to 9, and
						// get throws IndexOutOfBoundsException with fewer.
						List<Integer> ranks = getPrizeRankList(0);
						findViewById(R.id.MessageView).setVisibility(View.VISIBLE);
						TextView text = (TextView) findViewById(R.id.TextViewLotteryMessage);
						String message = getString(R.string.lottery205,
								Lottery.getRankName(ranks.get(0)),
								Lottery.getRankName(ranks.get(1)),
								Lottery.getRankName(ranks.get(2)),
								Lottery.getRankName(ranks.get(3)),
								Lottery.getRankName(ranks.get(4)),
								Lottery.getRankName(ranks.get(5)),
								Lottery.getRankName(ranks.get(6)),
								Lottery.getRankName(ranks.get(7)),
								Lottery.getRankName(ranks.get(8)),
								Lottery.getRankName(ranks.get(9))
						);
						text.setText(message);
					}
				});
			}
		});

		glView.setRenderer(m_GLLotteryRenderer);

		if( canGetSPFukubiki && spTicketCount > 0 )
		{
			ArrayList<SceneData> scenes2 = new ArrayList<>();

			lottery_gara guide2 = new lottery_gara(this);
			scenes2.add(guide2);

			lottery_sp_ticket_get gara = new lottery_sp_ticket_get(this);
			scenes2.add(gara);

			// Every SP scene sound is loaded into its scene's SoundPool.
			for (SceneData scene : scenes2)
			{
				for (SceneData.SoundTiming timing : scene.m_SoundTimings)
				{
					timing.id = scene.m_SoundPool.load(this, timing.resId, 0);
				}
			}

			// Added to m_ActiveScenes so an interruption also releases the SP scene sounds.
			m_ActiveScenes.addAll(scenes2);
			m_GLLotteryRenderer2 = new GLLotteryRenderer(this, scenes2);

			// Same tap-to-continue pattern as the main renderer, but it always leads to prize
			// selection.
			m_GLLotteryRenderer2.setOnSequenceFinishedListener(new GLLotteryRenderer.OnSequenceFinishedListener()
			{
				@Override
				public void onSequenceFinished()
				{
					touchView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							for (SceneData scene : scenes2){
								for( SceneData.SoundTiming timing : scene.m_SoundTimings){
									if( timing.player != null ){
										timing.player.stop();
										timing.player.reset();
										timing.player.release();
										timing.player = null;
									}
								}
								if (scene.m_SoundPool != null)
								{
									scene.m_SoundPool.release();
									scene.m_SoundPool = null;
								}
							}

							touchView.setOnClickListener(null);

							m_Handler.post(new Runnable()
							{
								@Override
								public void run()
								{
									onGotoPrizeSelect(isProductionSkip);
								}
							});
						}
					});

					//演出終了後メッセージを出す
					m_Handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							findViewById(R.id.MessageView).setVisibility(View.VISIBLE);
							TextView text = (TextView) findViewById(R.id.TextViewLotteryMessage);
							String message = getString(R.string.lottery126, spTicketCount );
							text.setText(message);
						}
					});
				}
			});

			glView2.setRenderer(m_GLLotteryRenderer2);
		}

		// Drag-down gesture that starts the garapon video; touches pass through until the video is
		// prepared.
		touchView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (m_VideoPrepared == false)
				{
					return false;
				}

				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					m_SlideBeginY = event.getY();
				}

				if (event.getAction() == MotionEvent.ACTION_MOVE)
				{
					// The trigger is 35% of the GL view height: with a 472 pixel view, dragging
					// more than 165.2 pixels down from ACTION_DOWN starts the video.
					float trigger_height = glView.getHeight() * 0.35f;

					if( (event.getY() - m_SlideBeginY) > trigger_height ){
						startGaraponAnimation(touchView, glView, video, disp_size2, isFukubikiBuff);
						return false;
					}
				}

				return true;
			}
		});

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(disp_size2, disp_size2);
		params.gravity = Gravity.CENTER;

		LinearLayout contentsLayout = (LinearLayout) findViewById(R.id.ContentsView);
		contentsLayout.addView(glView, params);

		//演出中のメッセージを出す
		findViewById(R.id.MessageView).setVisibility(View.VISIBLE);
		TextView text = (TextView) findViewById(R.id.TextViewLotteryMessage);
		String message = getString(R.string.lottery204);
		text.setText(message);

		findViewById(R.id.imageView1).setVisibility(View.GONE);

		// Replays, and skips turned into automatic play, start the video at once; otherwise the
		// guide scene plays and waits for the drag.
		if (isAuto)
		{
			startGaraponAnimation(touchView, glView, video, disp_size2, isFukubikiBuff);
		}
		else
		{
			m_GLLotteryRenderer.play();
		}
	}

	/**
	 * Swaps the main GL view for the SP one at the same size; disp_size_ofs receives the square
	 * side disp_size2.
	 */
	private void startSpLotteryAnimation(GLSurfaceView glView, GLSurfaceView glView2, final int disp_size_ofs)
	{
		LinearLayout contents = (LinearLayout) findViewById(R.id.ContentsView);
		contents.removeView(glView);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(disp_size_ofs, disp_size_ofs);
		params.gravity = Gravity.CENTER;
		contents.addView(glView2, params);

		// The SP renderer is advanced one scene before it plays, then the SP message replaces the
		// ranks.
		m_GLLotteryRenderer2.nextScene();
		m_GLLotteryRenderer2.play();

		TextView text = (TextView) findViewById(R.id.TextViewLotteryMessage);
		text.setText(R.string.lottery133);
	}

	private void startGaraponAnimation(FrameLayout touchView, GLSurfaceView glView, VideoView video, int disp_size2, boolean isFukubikiBuff)
	{
		// Removing the listener first makes the gesture fire only once.
		touchView.setOnTouchListener(null);

		// The main renderer is advanced and paused here; startBallDropAnimation resumes it when
		// the video ends or fails.
		m_GLLotteryRenderer.nextScene();
		m_GLLotteryRenderer.pause();

		glView.setVisibility(View.GONE);
		video.setVisibility(View.VISIBLE);
		// The extra image is shown only for replay draws.
		findViewById(R.id.imageView1).setVisibility(isFukubikiBuff ? View.VISIBLE : View.GONE);
		m_VideoCompletion = false;
		video.start();

		if (video.getLayoutParams() != null)
		{
			video.getLayoutParams().width = disp_size2;
			video.getLayoutParams().height = disp_size2;
		}

		findViewById(R.id.MessageView).setVisibility(View.INVISIBLE);
	}

	/**
	 * Called from video completion or error; m_VideoCompletion lets only the first call act.
	 * Removing the video, releasing its player and playing the renderer are posted to the handler.
	 */
	private void startBallDropAnimation(final LinearLayout contents, final GLSurfaceView glView, final VideoView video, final MediaPlayer mp)
	{
		if (m_VideoCompletion == false)
		{
			m_VideoCompletion = true;

			m_Handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					contents.removeView(video);
					if (mp != null)
					{
						mp.release();
					}
					glView.setVisibility(View.VISIBLE);
					m_GLLotteryRenderer.play();
				}
			});
		}
	}

	/**
	 * Refreshes the ticket status before drawing, then chooses one of: a buff replay, the
	 * concierge screen, a ticket shortage error, a gem shortage notice, a direct draw when the
	 * confirmation is omitted, or a confirmation dialog.
	 */
	public void onClickDecide(View v)
	{
		if (m_ButtonEnabled == true && setClicked(true) == false)
		{
			//ステータスを更新してから処理を行う
			m_Api.getHttps("/fukubiki/ticketlist/", false, new ApiRequest.OnApiJsonResult()
			{
				@Override
				public boolean onResult(int code, JSONObject json)
				{
					if (code == 0)
					{
						boolean isFukubikiBuff = json.optBoolean("isRenzokuFukubiki");
						boolean isConcierge = json.optBoolean("isConcierge");
						if (isFukubikiBuff == true)
						{
							new RoxanneDialog.Builder(Lottery10Activity.this)
									.setMessage(R.string.lottery250)
									.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int id)
										{
											doLottery(0, true);
										}
									})
									.show();
						}
						else if (isConcierge == true)
						{
							onGotoConciergeActivity();
						}
						else
						{
							// The cost is the fukubiki10 consume rate from GlobalData, the same
							// value labelling the decide button.
							final int cost = GlobalData.inst().getConsumeRate("fukubiki10");
							String text;

							if (isHaveNeedLotteryTicket() == false)
							{
								new ErrorDialog(Lottery10Activity.this, ErrorCode.FUKUBIKI_TICKET_IS_SHORTAGE).show();
							}
							else if (GlobalData.inst().isConsumeGem(cost) == false)
							{
								text = getString(R.string.lottery257, cost);
								RoxanneDialog.showShortageGem(Lottery10Activity.this, text);
							}
							else if (SysData.m_bOmitDialogForFukubiki == true)
							{
								doLottery(cost, false);
							}
							else
							{
								// The confirmation shows the cost and the sub tickets per ticket,
								// 5.
								String message = getString(R.string.lottery255, cost, AVAILABLE_SUB_TICKET_COUNT);

								new RoxanneDialog.Builder(Lottery10Activity.this)
										.setMessage(message)
										.setPositiveButton(R.string.lottery256, new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int id)
											{
												// A button id of 1 passes isOmit, which doLottery
												// saves so later draws skip this dialog; other ids
												// draw without saving.
												if (id == 1)
												{
													doLottery(cost, false, true);
												}
												else
												{
													doLottery(cost, false);
												}
											}
										})
										.setNegativeButton(R.string.dialog_cancel, null)
										.show();
							}
						}
					}

					return true;
				}
			});
		}
	}

	private void doLottery(final int cost, boolean isReplay)
	{
		doLottery(cost, isReplay, false);
	}

	/**
	 * Disables controls, sends the draw request, and on success parses the results and starts the
	 * animation; a non-zero code that reaches the end of the callback re-enables controls.
	 */
	private void doLottery(final int cost, boolean isReplay, boolean isOmit)
	{
		setViewControlEnabled(false);

		m_IsReplay = isReplay;

		final Data.StorageData receiptStorage = getReceiptStorage();

		//リプレイ時は大陸IDに99を使う
		int continentIndex;
		if (m_IsReplay)
		{
			continentIndex = 99;
		}
		else
		{
			continentIndex = m_ContinentData.m_Index;
		}

		// The omit choice is saved only for normal draws and only while it is not yet set.
		if (m_IsReplay == false && SysData.m_bOmitDialogForFukubiki == false && isOmit == true)
		{
			SysData.m_bOmitDialogForFukubiki = true;
			SysData.saveParam();
		}

		// The skip toggle is read when the request is sent, not when the response arrives.
		final boolean isSkip = ((ToggleButton) findViewById(R.id.ToggleButtonSkip)).isChecked();

		String urlbs = "/fukubiki/renzokuplay";
		if (Def.DEV_MODE && m_DebugRichplay != 0)
		{
			urlbs = "/debug/renzokuplay";
		}
		// Example: continent 3, ticket storage 1/0 and receipt storage 2/4 give
		// /fukubiki/renzokuplay/3/1/0/2/4.
		final String url = urlbs + "/" + continentIndex + "/" + m_TicketStorageData.m_StorageId + "/" + m_TicketStorageData.m_StorageIndex + "/" + +receiptStorage.m_StorageId + "/" + receiptStorage.m_StorageIndex;

		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException
			{
				switch (code)
				{
					//成功
					case 0:

						m_LotteryResultList.clear();
						JSONArray jArray;
						int index;

						//くじ引き結果を取得
						if( json.has("renzokuPlayValueList") ){
							jArray = json.getJSONArray("renzokuPlayValueList");
							for (index = 0; index < jArray.length(); index++)
							{
								JSONObject jObj = jArray.getJSONObject(index);

								Lottery.LotteryResult result = new Lottery.LotteryResult();
								// Each result receives its position in the response array as its
								// index.
								result.setData(index, jObj);
								m_LotteryResultList.add(result);
							}
						}

						boolean canGetSPFukubiki = json.optBoolean("canGetSPFukubiki");
						int spTicketCount = json.optInt("spTicketCount");
						boolean isHappyShared = json.optBoolean("isHappyShared");
						m_HappyShareList.clear();

						if (isHappyShared == true && json.has("happyShareList") == true)
						{
							jArray = json.optJSONArray("happyShareList");
							if (jArray != null)
							{
								for (index = 0; index < jArray.length(); index++)
								{
									JSONObject jObj = jArray.getJSONObject(index);

									Lottery.HappyShareMember member = new Lottery.HappyShareMember();
									member.setHappyShareData(jObj);
									m_HappyShareList.add(member);
								}
							}
						}

						//受取倉庫を保存
						m_ReceiptStorageData = getReceiptStorage();

						// The receipt storage captured just above stays fixed for this draw, so
						// changing the receipt view later does not redirect delivery.
						m_SpTicketStorageName = json.optString("storageNameForSPTicket");
						m_LotteryTotalCount = json.optInt("totalCount");

						// Defaults are applied before the animation so the rank dialog and
						// setitems already see them.
						setDefaultSelectablePrize();
						setupLotteryAnimation(m_IsReplay, isSkip, canGetSPFukubiki, spTicketCount, isHappyShared);
						GlobalData.inst().setPurchaseJson(json);
						updateHeader();
						break;

					//受け取り先の容量が不足
					case ErrorCode.POSTOFFICE_BOX_FULL:
					case ErrorCode.ITEM_STORAGE_MAX:

						// The error text gets the receipt storage name and the needed space built
						// from storageDataValueList.
						String text = Lottery.getNecessarySpaceText(Lottery10Activity.this, json, "storageDataValueList");
						ErrorDialog.setActivityName("LotteryStart");
						String message = ErrorDialog.getText(Lottery10Activity.this, code);
						ErrorDialog.setText(String.format(message, receiptStorage.m_StorageName, text));
						break;

					//宝石が不足しているのでチャージ提案
					case 11001:
					{
						String shortageText = ErrorDialog.getText(Lottery10Activity.this, code);
						shortageText = String.format(shortageText, cost);
						RoxanneDialog.showShortageGem(Lottery10Activity.this, shortageText);
						return false;
					}

					//コンシェルジュが使われている
					case ErrorCode.FUKUBIKI_RENZOKU_PUT_ITEM_IN_THE_CONCIERGE:

						onGotoConciergeActivity();
						return false;

					default:
						break;
				}

				if (code != 0)
				{
					setViewControlEnabled(true);
				}

				return true;
			}
		});
	}

	/**
	 * m_ButtonEnabled guards the click handlers; the slide menu follows the same state.
	 */
	private void setViewControlEnabled(boolean enabled)
	{
		m_ButtonEnabled = enabled;
		setSlideMenuEnabled(enabled);
	}

	/**
	 * The button stays visible but is enabled only with a continent, a receipt storage, a ticket
	 * storage and enough tickets; its gem label is refreshed each time.
	 */
	private void updateDecideButton()
	{
		boolean enabled = true;

		if (m_ContinentData == null)
		{
			enabled = false;
		}

		if (getReceiptStorage() == null)
		{
			enabled = false;
		}

		if (m_TicketStorageData == null)
		{
			enabled = false;
		}

		//くじ引きチケットが不足している
		if (isHaveNeedLotteryTicket() == false)
		{
			enabled = false;
		}

		FlowerButtonWithGem button = (FlowerButtonWithGem) findViewById(R.id.ButtonDecide);
		button.setConsumeGemText(GlobalData.inst().getConsumeRate("fukubiki10"));
		button.setEnabled(enabled);
		button.setVisibility(View.VISIBLE);
	}

	protected Data.StorageData getReceiptStorage()
	{
		ReceiptStorageView view = (ReceiptStorageView) findViewById(R.id.ReceiptStorageView);

		// Null only when the receipt view is absent from the layout.
		return view != null ? view.getStorage() : null;
	}

	private boolean isHaveNeedLotteryTicket()
	{
		// Sub tickets convert with integer division: 8 tickets and 14 sub tickets give 8 + 2 = 10,
		// which is enough; 13 sub tickets would also give 2.
		int ticketCount = m_TicketCount + (m_SubTicketCount / AVAILABLE_SUB_TICKET_COUNT);

		return ticketCount >= AVAILABLE_TICKET_COUNT;
	}

	/**
	 * True when any result has rank 4 or a lower number; such draws cannot skip the animation.
	 */
	private boolean isHaveNoSkipRank()
	{
		for (Lottery.LotteryResult result : m_LotteryResultList)
		{
			if( result.m_PrizeRank <= 4 )
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * True when any result has a nonzero m_Fake1st, which selects the fake-reveal scene chain.
	 */
	private boolean isHaveFakeResult()
	{
		for (Lottery.LotteryResult result : m_LotteryResultList)
		{
			if( result.m_Fake1st > 0 )
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * True when any result offers two or more prizes to choose from.
	 */
	private boolean isSelectablePrize()
	{
		for (Lottery.LotteryResult result : m_LotteryResultList)
		{
			if( result.m_PrizeList.size() >= 2 )
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Level 0 gives true ranks; above 0 a nonzero m_Fake1st replaces the rank. Results (rank 5,
	 * fake 1) and (rank 3, fake 0) give [5, 3] at level 0 and [1, 3] at level 1.
	 */
	private List<Integer> getPrizeRankList(int fakeLevel)
	{
		ArrayList<Integer> ranks = new ArrayList<>();

		for (Lottery.LotteryResult result : m_LotteryResultList)
		{
			int rank = 0;

			if (fakeLevel > 0)
			{
				rank = result.m_Fake1st;
			}

			if (rank == 0)
			{
				rank = result.m_PrizeRank;
			}

			ranks.add(rank);
		}

		return ranks;
	}

	private int getBallResource(Integer rank)
	{
		int rankIndex = rank - 1;
		// Rank 1 maps to the special ball; any other rank n maps to the drawable ball_(n-1)_s
		// found by name, e.g. rank 3 to ball_2_s.
		return rankIndex == 0 ? R.drawable.ball_special_s : getResources().getIdentifier("ball_" + rankIndex + "_s", "drawable", getPackageName());
	}

	/**
	 * Sets one scene's hidden layers and replaced textures per ball position; position cnt indexes
	 * row cnt of the three layer tables, so at most ten ranks fit.
	 */
	private void setBallTexture(SceneData scene, List<Integer> ranks, List<Integer> fakeRanks)
	{
		// Per position: ball and shadow of the falling ball, then two large and two small sparkle
		// layers.
		final String[][] fallList = {
				{ "ball_common_0", "ball_shadow_0", "kira_l_0", "kira_l_0_1", "kira_s_0", "kira_s_0_1" },
				{ "ball_common_1", "ball_shadow_1", "kira_l_1", "kira_l_1_1", "kira_s_1", "kira_s_1_1" },
				{ "ball_common_2", "ball_shadow_2", "kira_l_2", "kira_l_2_1", "kira_s_2", "kira_s_2_1" },
				{ "ball_common_3", "ball_shadow_3", "kira_l_3", "kira_l_3_1", "kira_s_3", "kira_s_3_1" },
				{ "ball_common_4", "ball_shadow_4", "kira_l_4", "kira_l_4_1", "kira_s_4", "kira_s_4_1" },
				{ "ball_common_5", "ball_shadow_5", "kira_l_5", "kira_l_5_1", "kira_s_5", "kira_s_5_1" },
				{ "ball_common_6", "ball_shadow_6", "kira_l_6", "kira_l_6_1", "kira_s_6", "kira_s_6_1" },
				{ "ball_common_7", "ball_shadow_7", "kira_l_7", "kira_l_7_1", "kira_s_7", "kira_s_7_1" },
				{ "ball_common_8", "ball_shadow_8", "kira_l_8", "kira_l_8_1", "kira_s_8", "kira_s_8_1" },
				{ "ball_common_9", "ball_shadow_9", "kira_l_9", "kira_l_9_1", "kira_s_9", "kira_s_9_1" },
		};

		// Ball and shadow of a ball that stops, and below, of a ball that is repelled; only drop2
		// shows either.
		final String[][] stopList = {
				{ "ball_common_10", "ball_shadow_10" },
				{ "ball_common_11", "ball_shadow_11" },
				{ "ball_common_12", "ball_shadow_12" },
				{ "ball_common_13", "ball_shadow_13" },
				{ "ball_common_14", "ball_shadow_14" },
				{ "ball_common_15", "ball_shadow_15" },
				{ "ball_common_16", "ball_shadow_16" },
				{ "ball_common_17", "ball_shadow_17" },
				{ "ball_common_18", "ball_shadow_18" },
				{ "ball_common_19", "ball_shadow_19" },
		};

		final String[][] repelList = {
				{ "ball_common_20", "ball_shadow_20" },
				{ "ball_common_21", "ball_shadow_21" },
				{ "ball_common_22", "ball_shadow_22" },
				{ "ball_common_23", "ball_shadow_23" },
				{ "ball_common_24", "ball_shadow_24" },
				{ "ball_common_25", "ball_shadow_25" },
				{ "ball_common_26", "ball_shadow_26" },
				{ "ball_common_27", "ball_shadow_27" },
				{ "ball_common_28", "ball_shadow_28" },
				{ "ball_common_29", "ball_shadow_29" },
		};

		for (int cnt = 0; cnt < ranks.size(); cnt++)
		{
			boolean isDispFall = true;
			// Scenes without fake ranks never show stop or repel balls.
			if (fakeRanks == null)
			{
				for (String[] list : stopList)
				{
					for (String label : list)
					{
						scene.addHideLayer(label);
					}
				}
				for (String[] list : repelList)
				{
					for (String label : list)
					{
						scene.addHideLayer(label);
					}
				}
			}
			else
			{
				// The stop or repel ball wears the fake rank's texture.
				int ballResourceId = getBallResource(fakeRanks.get(cnt));

				//偽の結果と異なる場合、停止を隠して弾かれる演出を表示する
				if (ranks.get(cnt) != fakeRanks.get(cnt))
				{
					for (String label : stopList[cnt])
					{
						scene.addHideLayer(label);
					}
					scene.addReplaceTexture(repelList[cnt][0], ballResourceId);
				}
				else
				{
					isDispFall = false;

					//同じ場合、弾かれる演出を隠して停止を表示する
					for (String label : repelList[cnt])
					{
						scene.addHideLayer(label);
					}
					scene.addReplaceTexture(stopList[cnt][0], ballResourceId);
				}
			}

			if (isDispFall)
			{
				//落下シーンは余計なレイヤーを隠す
				int ballResourceId = getBallResource(ranks.get(cnt));
				scene.addReplaceTexture(fallList[cnt][0], ballResourceId);

				// The zero-based rank chooses sparkles: ranks 1 to 4 hide the small ones, 5 to 7
				// hide the large ones, higher ranks hide both. Rank 6 gives 5, so the large
				// sparkle layers are hidden.
				int rank = ranks.get(cnt) - 1;
				if (rank <= 3)
				{
					//上位は小さいきらきらを表示しない
					scene.addHideLayer(fallList[cnt][4]);
					scene.addHideLayer(fallList[cnt][5]);
				}
				else if (rank <= 6)
				{
					//中位は大きいきらきらを表示しない
					scene.addHideLayer(fallList[cnt][2]);
					scene.addHideLayer(fallList[cnt][3]);
				}
				else
				{
					//それ以外はどちらも表示しない
					scene.addHideLayer(fallList[cnt][2]);
					scene.addHideLayer(fallList[cnt][3]);
					scene.addHideLayer(fallList[cnt][4]);
					scene.addHideLayer(fallList[cnt][5]);
				}
			}
			else
			{
				//表示させないものはすべて非表示
				for (String label : fallList[cnt])
				{
					scene.addHideLayer(label);
				}
			}
		}
	}

	/**
	 * -1 means no prize chosen. Single-prize results take that prize; multi-prize results take the
	 * prize matching the continent's default for the rank, the last match winning, and stay -1
	 * without a default.
	 */
	private void setDefaultSelectablePrize()
	{
		for (Lottery.LotteryResult result : m_LotteryResultList){
			result.m_SelectedPrizeIndex = -1;

			if (result.m_PrizeList.size() >= 2)
			{
				String webItemId = Lottery.getDefaultPrize(m_ContinentData, result.m_PrizeRank);
				if (webItemId != null)
				{
					for (Lottery.PrizeData prize : result.m_PrizeList)
					{
						if (webItemId.equals(prize.m_WebItemId))
						{
							result.m_SelectedPrizeIndex = prize.m_Index;
						}
					}
				}
			}
			else if (result.m_PrizeList.size() > 0)
			{
				result.m_SelectedPrizeIndex = result.m_PrizeList.get(0).m_Index;
			}
		}
	}

	/**
	 * The list screen returns the edited results under lotteryResultList, which onActivityResult
	 * uses before posting setitems.
	 */
	private void startPrizeListActivity()
	{
		Intent intent = new Intent(this, Lottery10PrizeListActivity.class);
		intent.putExtra("continentData", m_ContinentData);
		intent.putExtra("lotteryResultList", m_LotteryResultList);
		startActivityForResult(intent, REQUEST_CODE_PRIZE_LIST);
	}

	/**
	 * Two notices in sequence, then the friend selection screen, whose OK result continues with
	 * sendGiftItems.
	 */
	private void startHappyShereActivity()
	{
		new RoxanneDialog.Builder(Lottery10Activity.this)
				.setMessage(R.string.lottery127)
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						new RoxanneDialog.Builder(Lottery10Activity.this)
								.setMessage(R.string.lottery128)
								.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int id)
									{
										Intent intent = new Intent(Lottery10Activity.this, LotterySendFriendActivity.class);
										intent.putExtra("happyShareList", m_HappyShareList);
										startActivityForResult(intent, REQUEST_CODE_HAPPYSHRE);
									}
								})
								.show();
					}
				})
				.show();
	}

	/**
	 * Posts delivery with the total count and the receipt storage captured at draw time, then
	 * splits the returned items into the concierge list and the storage list; a non-empty
	 * concierge list shows a notice before the result screen.
	 */
	private void sendGiftItems()
	{
		//アイテムの受け取り完了、景品の受け取り処理
		m_Api.postHttps("/fukubiki/giftitems/", false, new ApiRequest.OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException
			{
				switch (code)
				{
					case 0:

						final ArrayList<Lottery.GiftItemData> keepItemList = new ArrayList();
						final ArrayList<Lottery.GiftItemData> sendItemList = new ArrayList();

						//コンシェルジュ
						JSONArray jConciergeArray = json.optJSONArray("sendItemListToConcierge");
						if (jConciergeArray != null)
						{
							for (int cnt = 0; cnt < jConciergeArray.length(); cnt++)
							{
								JSONObject jObj = jConciergeArray.optJSONObject(cnt);

								Lottery.GiftItemData item = new Lottery.GiftItemData();
								item.setData(jObj);
								keepItemList.add(item);
							}
						}

						//受取倉庫
						JSONArray jStorageArray = json.optJSONArray("sendItemListToStorage");
						if (jStorageArray != null)
						{
							for (int cnt = 0; cnt < jStorageArray.length(); cnt++)
							{
								JSONObject jObj = jStorageArray.optJSONObject(cnt);

								Lottery.GiftItemData item = new Lottery.GiftItemData();
								item.setData(jObj);
								sendItemList.add(item);
							}
						}

						//受け取らなかった商品
						if (keepItemList.size() > 0)
						{
							new RoxanneDialog.Builder(Lottery10Activity.this)
									.setMessage(R.string.lottery224)
									.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int id)
										{
											startGetPrizeResultActivity(keepItemList, sendItemList);
										}
									})
									.show();
						}
						else
						{
							startGetPrizeResultActivity(keepItemList, sendItemList);
						}
						break;

					// Both errors finalize the draw when the error dialog is dismissed.
					case ErrorCode.FUKUBIKI_RENZOKU_RELOAD:
					case ErrorCode.FUKUBIKI_RENZOKU_PRIZE_IS_NONE_IN_THE_CONCIERGE:

						ErrorDialog.setListener(new DialogInterface.OnDismissListener()
						{
							@Override
							public void onDismiss(DialogInterface dialog)
							{
								finalizeGetPrize();
							}
						});

					default:
						break;
				}

				return true;
			}
		}, "indices=99", "totalcount=" + m_LotteryTotalCount, "sendstorageid=" + m_ReceiptStorageData.m_StorageId, "sendstorageindex=" + m_ReceiptStorageData.m_StorageIndex);
	}

	/**
	 * Controls are re-enabled before leaving; the result screen's return goes through
	 * finalizeGetPrize on OK or finish otherwise.
	 */
	private void startGetPrizeResultActivity(ArrayList<Lottery.GiftItemData> keepItemList, ArrayList<Lottery.GiftItemData> sendItemList)
	{
		setViewControlEnabled(true);

		Intent intent = new Intent(this, Lottery10GetPrizeResultActivity.class);
		intent.putExtra("keepItemList", keepItemList);
		intent.putExtra("sendItemList", sendItemList);
		intent.putExtra("prizeStorage", m_ReceiptStorageData);
		startActivityForResult(intent, REQUEST_CODE_GET_PRIZE_RESULT);
	}

	@Override
	protected void onPullToRefresh()
	{
		super.onPullToRefresh();

		// Pull to refresh reloads ticket counts and the receipt storage as a later, not first,
		// update.
		updateStatus(false);
	}
}
