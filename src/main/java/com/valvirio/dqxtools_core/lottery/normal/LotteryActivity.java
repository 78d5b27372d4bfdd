/*
 * Runs a lottery draw screen. The user picks three things: a ticket storage, a continent and a
 * prize receipt storage. Each is chosen in a child activity, returned through onActivityResult and
 * saved with Sys. updateDecideButton allows a draw only when all three are set and the ticket
 * counts are high enough. A draw requests the play endpoint and stores the result's rank, prize
 * list and SP data in fields. It then builds a SceneData chain for GLLotteryRenderer, with a video
 * in between and an optional second renderer for the SP ticket sequence. onGotoPrizeSelect then
 * opens a prize chooser or a claim dialog, and onGetPrize, the happy share flow and
 * finalizeGetPrize finish by reloading the status. m_SkippableSection marks the animation span:
 * pausing during it clears the animation, and resuming jumps straight to prize selection.
 */
package com.valvirio.dqxtools_core.lottery.normal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.valvirio.dqxtools_core.debug.DebugLotteryDialog;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.GetPrizeDialog;
import com.valvirio.dqxtools_core.dialog.GetSpLotteryDialog;
import com.valvirio.dqxtools_core.dialog.HelpDialog;
import com.valvirio.dqxtools_core.dialog.PhotoDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.lottery.GLLotteryRenderer;
import com.valvirio.dqxtools_core.lottery.GLLotteryRenderer.OnSequenceFinishedListener;
import com.valvirio.dqxtools_core.lottery.Lottery;
import com.valvirio.dqxtools_core.lottery.Lottery.HappyShareMember;
import com.valvirio.dqxtools_core.lottery.SceneData;
import com.valvirio.dqxtools_core.shop.CautionDialog;

import java.util.ArrayList;
import java.util.Random;

import lib.Sys;
import lib.view.FlowerButtonWithFree;
import lib.view.FlowerButtonWithGem;
import lib.view.ReceiptStorageView;

import main.ApiRequest.OnApiJsonResult;
import main.Data;
import main.Data.ContinentData;
import main.Data.LotteryStorageData;
import main.Data.StorageData;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryActivity extends ActivityBase
{
	// くじ引きに必要なチケット数
	public static final int AVAILABLE_TICKET_COUNT = 1;
	/**
	 * A draw is possible when either count reaches its threshold. For example, 0 tickets with 5
	 * sub tickets passes, but 0 tickets with 4 sub tickets does not.
	 */
	public static final int AVAILABLE_SUB_TICKET_COUNT = 5;

	/**
	 * Request codes routed by onActivityResult. REQUEST_CODE_CHECK_PRIZE has no case there, so
	 * returning from the confirm-mode prize screen only refreshes the decide button.
	 */
	private static final int REQUEST_CODE_TICKET = 1;
	private static final int REQUEST_CODE_CONTINENT = 2;
	private static final int REQUEST_CODE_GET_PRIZE = 4;
	private static final int REQUEST_CODE_CHECK_PRIZE = 5;
	private static final int REQUEST_CODE_HAPPYSHRE = 6;

	/**
	 * These mirror the selected LotteryStorageData and are written only by setTicketStorage. Both
	 * the decide button and onClickDecide compare them with the thresholds above.
	 */
	private int m_TicketCount = 0;
	private int m_SubTicketCount = 0;
	/**
	 * Null means no ticket storage is chosen, which disables the decide button. Its id and index
	 * form the ticket part of the play and giftitem2 URLs.
	 */
	private Data.LotteryStorageData m_TicketStorageData = null;
	/**
	 * Snapshot of the receipt storage taken when a draw succeeds, with the server's storageName
	 * written into it. Prize dialogs and the prize activity use this snapshot rather than the live
	 * view.
	 */
	private Data.StorageData m_ReceiptStorageData = null;
	/**
	 * Null when nothing is selected or when the selected continent fails isVaild. Only null
	 * disables the decide button.
	 */
	private Data.ContinentData m_ContinentData = null;
	private Lottery.LandPrizeData m_LandPrizeData = new Lottery.LandPrizeData();
	/**
	 * Created with the activity, so Runnables posted to it run on the main looper, where view
	 * changes are allowed.
	 */
	private android.os.Handler m_Handler = new android.os.Handler();
	/**
	 * True from the start of the animation until onGotoPrizeSelect. onPause and onResume use it to
	 * abandon an interrupted animation and show the result.
	 */
	private boolean m_SkippableSection = false;
	/**
	 * Set to false for the length of a draw by setViewControlEnabled. The continent picker, the
	 * prize preview and the decide button all check it.
	 */
	private boolean m_ButtonEnabled = true;
	private MediaPlayer m_SkipSoundPlayer = null;
	/**
	 * SP ticket and happy share results of the last successful draw, set in setupLotteryAnimation
	 * and read after the animation ends.
	 */
	private boolean m_CanGetSPFukubiki = false;
	private String m_SpTicketStorageName = "";
	private int m_SpTicketCount = 0;
	private boolean m_IsHappyShared = false;

	/**
	 * Free draw state taken from the ticketlist response by updateLotteryFree. When
	 * m_IsLotteryFree is true, the free button replaces the gem button and the gem check is
	 * bypassed.
	 */
	private boolean m_IsLotteryFree = false;
	private int m_FreeCount = 0;
	private int m_FreeCountMax = 0;
	
	/**
	 * Rebuilt on every successful draw and filled only when the server marks it as happy shared.
	 * It is passed to LotterySendFriendActivity.
	 */
	private ArrayList<Lottery.HappyShareMember> m_HappyShareList = new ArrayList<Lottery.HappyShareMember>();

	/**
	 * Restores the saved ticket, receipt and continent selections before asking the server for
	 * status. For a first-time user the help dialog shows first, and the button refresh and status
	 * request wait until it is dismissed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Setup stops here when RebootCheck reports true, before any layout is set.
		if(RebootCheck()) return;
		
		setBackEnabled(true);
		setContentView(R.layout.activity_lottery);

		Util.updateGemInfo(this, null);

		// Only the name is shown at this point. The ticket counts and the matching
		// LotteryStorageData arrive later from updateStatus(true).
		setTicketStorageName(Sys.loadStorageDataPrv(Def.SaveStorageType.CONSUME_LOTTERY_TICKET));
		setGiftStorage(Sys.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_LOTTERY_PRIZE));
		setContinent(Sys.loadContinentDataPrv(Def.SaveContinentType.LOTTERY));

		// 一番最初にくじ引きを行う場合はヘルプを出す
		if(!HelpDialog.isAlreadyDisp(Def.HelpType.LOTTERY_FIRST)){
			HelpDialog dialog = new HelpDialog(LotteryActivity.this, Def.HelpType.LOTTERY_FIRST, new HelpDialog.OnAfterDisListener() {
				@Override
				public void onResult(int result, int para)
				{
					updateDecideButton();
					updateStatus(true);
				}});
			dialog.show();
		}
		else
		{
			updateDecideButton();
			updateStatus(true);
		}
	}
	/**
	 * Runs after an interrupted animation, which onPause has already cleared. Both scene lists
	 * release their sounds and the drawn result goes to prize selection without the skip sound, so
	 * the prize is still offered.
	 */
	@Override protected void onResume()
	{
		super.onResume();

		// 抽選演出の途中で中断された場合ここで処理する。
		if(m_SkippableSection){
			releaseSceneSounds(m_Scenes);
			releaseSceneSounds(m_Scenes2);
			onGotoPrizeSelect(false, "");
		}
	}

	@Override protected void onPause()
	{
		// アクティビティが非表示になると描画されないのでスキップできない。そうなってしまった場合は抽選をリセットする。
		if(m_SkippableSection)
		{
			clearLotteryContent();
		}

		super.onPause();
	}

	@Override protected void onDestroy()
	{
		// Releases the skip sound player so it is not left allocated once the activity is gone.
		stopSkipSound();
		super.onDestroy();
	}
	
	/**
	 * Stops, resets and releases the player, then nulls it so repeated calls do nothing. It also
	 * runs before each new animation so the previous skip sound stops.
	 */
	private void stopSkipSound()
	{
		if(m_SkipSoundPlayer != null)
		{
			m_SkipSoundPlayer.stop();
			m_SkipSoundPlayer.reset();
			m_SkipSoundPlayer.release();
			m_SkipSoundPlayer = null;
		}
	}

	/**
	 * A null list is ignored, which covers the case where no animation or no SP sequence was
	 * built.
	 */
	private void releaseSceneSounds(ArrayList<SceneData> scenes)
	{
		if(scenes == null) return;
		for(SceneData scene : scenes)
		{
			scene.releaseSounds();
		}
	}

	/**
	 * Only in DEV_MODE does a long press of the back key open the debug dialog. When the dialog
	 * closes with a positive m_DebugRank, that rank is sent for the current continent and the
	 * status is refreshed on success; otherwise only the button is refreshed.
	 */
	@Override public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		if(Def.DEV_MODE)
		{
			switch(event.getKeyCode())
			{
				case KeyEvent.KEYCODE_BACK:
				{
					DebugLotteryDialog dlg = new DebugLotteryDialog(this);
					dlg.setOnDismissListener(new DialogInterface.OnDismissListener()
					{
						@Override
						public void onDismiss(DialogInterface dialog)
						{
							if(m_DebugRank > 0){
								int continentIndex = m_ContinentData.m_Index;
								String url = "/fukubiki/setfukubikirank/" + continentIndex + "/" + m_DebugRank;
								m_Api.getHttps(url, false, new OnApiJsonResult()
								{
									@Override
									public boolean onResult(int code, JSONObject json) throws JSONException
									{
										boolean ret = false;
										switch(code)
										{
											case 0:
												updateDecideButton();
												updateStatus(false);
												ret = true;
												break;
											default:
												break;
										}
										return ret;
									}
								});
							}
							else
							{
								updateDecideButton();
							}
						}
					});
					dlg.show();
					m_IsExit = false;
					setClicked(false);
					return false;
				}
			}
		}

		return super.onKeyLongPress(keyCode, event);
	}

	/**
	 * チケット保管場所を名前のみ変更します
	 * @param storage  ストレージデータ
	 */
	protected void setTicketStorageName(Data.StorageData storage)
	{
		if(storage != null && storage.isPostOffice()) storage = null;

		String strPlaceName = (String)getText(R.string.lottery052);
		if(storage != null)
		{
			strPlaceName = storage.m_StorageName;
		}

		TextView text = (TextView)findViewById(R.id.TextViewTicketStorageMessage);
		text.setVisibility(storage != null ? View.VISIBLE : View.GONE);
		text.setText(getString(R.string.lottery070, strPlaceName));

		TextView placeName = (TextView)findViewById(R.id.TextViewTicketStorage);
		placeName.setText(strPlaceName);
	}

	/**
	 * チケット保管場所を変更します
	 * @param storage  ストレージデータ
	 */
	protected void setTicketStorage(LotteryStorageData storage)
	{
		setTicketStorageName(storage);
		int ticketCount = 0;
		int subTicketCount = 0;
		if(storage != null)
		{
			ticketCount = storage.m_TicketCount;
			subTicketCount = storage.m_SubTicketCount;
		}

		TextView ticketCountView = (TextView)findViewById(R.id.TextViewTicketCount);
		TextView subTicketCountView = (TextView)findViewById(R.id.TextViewSubTicketCount);
		ticketCountView.setText(Util.convertToNumberFormat(ticketCount));

		subTicketCountView.setText(Util.convertToNumberFormat(subTicketCount));

		m_TicketStorageData = storage;
		m_TicketCount = ticketCount;
		m_SubTicketCount = subTicketCount;
		Sys.saveStorageDataPrv(storage, Def.SaveStorageType.CONSUME_LOTTERY_TICKET);

		updateDecideButton();
	}

	/**
	 * 景品受け取り場所を変更します
	 * @param storage  ストレージデータ
	 */
	protected void setGiftStorage(StorageData storage)
	{
		if(storage == null)
		{
			storage = new StorageData();
			storage.setPostOffice();
		}

		if(storage.isDougu()){
			storage.m_StorageName = getString(R.string.storage011);
			storage.m_StorageId = 0;
			storage.m_StorageIndex = 0;
		}

		ReceiptStorageView view = (ReceiptStorageView)findViewById(R.id.ReceiptStorageView);
		view.setStorage(storage);
		Sys.saveStorageDataPrv(storage, Def.SaveStorageType.RECEIVE_LOTTERY_PRIZE);

		updateDecideButton();
	}

	/**
	 * 大陸を変更します
	 * @param continent 大陸データ
	 */
	@SuppressLint("InflateParams")
	protected void setContinent(ContinentData continent)
	{
		// 不正なテーブルを除外
		if(continent != null)
		{
			if(!continent.isVaild()) continent = null;
		}

		// 景品一覧を更新
		m_LandPrizeData.clear();
		TableLayout table;
		table = (TableLayout)findViewById(R.id.TableLayoutGiftList);
		table.removeAllViews();
		boolean isSelected = continent != null && continent.m_Index != 0;

		View rowContinent = getLayoutInflater().inflate(R.layout.table_lottery_gift_mainland, null);

		// 景品情報を更新
		TextView view = (TextView)rowContinent.findViewById(R.id.TextViewMainlandName);
		if(isSelected == false)
			rowContinent.findViewById(R.id.ImageViewCautionMessage).setVisibility(View.VISIBLE);
		else
			rowContinent.findViewById(R.id.ImageViewCautionMessage).setVisibility(View.GONE);
		
		final String mainlandName = isSelected ? continent.m_Name : getString(R.string.lottery054);
		// Captured for the callback. The request is sent only when isSelected is true, so z is
		// always true inside it.
		final boolean z = isSelected;
		
		view.setText(mainlandName);
		rowContinent.setBackgroundResource(isSelected ? Util.getStripteBackgroundResource_WhiteTop() : Util.getStripteBackgroundResource_Single());
		table.addView(rowContinent);

		if(isSelected)
		{
			String url = "/fukubiki/itemlist/" + continent.m_Index + "/";
			
			final String s = mainlandName;

			m_Api.getHttps(url, false, new OnApiJsonResult()
			{
				@Override
				public boolean onResult(int code, JSONObject json) throws JSONException
				{
					switch(code)
					{
						case 0:
							// When the response lacks fukubikiItemListValue, the header row built
							// before the request stays in place.
							if(json.has("fukubikiItemListValue"))
							{
								TableLayout table;
								table = (TableLayout)findViewById(R.id.TableLayoutGiftList);
								table.removeAllViews();

								View rowContinent = getLayoutInflater().inflate(R.layout.table_lottery_gift_mainland, null);

								// 景品情報を更新
								rowContinent.findViewById(R.id.ImageViewCautionMessage).setVisibility(View.GONE);
								TextView view = (TextView)rowContinent.findViewById(R.id.TextViewMainlandName);
								view.setText(s);
								rowContinent.setBackgroundResource(z ? Util.getStripteBackgroundResource_WhiteTop() : Util.getStripteBackgroundResource_Single());
								table.addView(rowContinent);
								View rowHr = getLayoutInflater().inflate(R.layout.table_common_hr, null);
								table.addView(rowHr);
								
								// One listener shared by every selectable row. It reads the row's
								// JSON tag to get the detail list and rank.
								OnClickListener listener = new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										try
										{
											JSONObject jObj = (JSONObject)v.getTag();
											JSONArray jDetail = jObj.getJSONArray("fukubikiItemDetail");
											int rank = jObj.optInt("rank");
											onClickSelectablePrize(jDetail, rank);
										}
										catch(JSONException e)
										{
											e.printStackTrace();
										}
									}
								};
								
								// Each entry becomes a row. Entries with an empty detail list are
								// dropped. Entries with more than one detail show an arrow and
								// open the chooser on tap. Single-detail entries show a camera
								// icon when a housing icon URL exists and keep a blank INVISIBLE
								// space when it does not.
								JSONArray jArray = json.getJSONArray("fukubikiItemListValue");
								for(int n = 0; n < jArray.length(); n++)
								{
									JSONObject jObj = jArray.getJSONObject(n);
									JSONArray jDetail = jObj.getJSONArray("fukubikiItemDetail");
	
									// 候補が最低一つは居ないとダメ
									if(jDetail.length() >= 1)
									{
										final int rank = jObj.optInt("rank");
										final String sName = jObj.optString("prizeTitle");
										boolean isSelectable = jDetail.length() > 1;
										// Besides a missing key, the literal text null is also
										// treated as no photo, which is how optString renders a
										// JSON null value.
										String housingIconUrl = jDetail.getJSONObject(0).optString("housingIconUrl", null);
										boolean hasPhoto = housingIconUrl != null && ! housingIconUrl.equals("null");
	
										View rowGift = getLayoutInflater().inflate(R.layout.table_lottery_gift, null);
										((ImageView)rowGift.findViewById(R.id.ImageViewBall)).setImageResource(Lottery.getRankImageResource(rank, false));
										((TextView)rowGift.findViewById(R.id.TextViewGiftRank)).setText(Lottery.getRankName(rank));
										((TextView)rowGift.findViewById(R.id.TextViewGiftName)).setText(sName);
	
										rowGift.findViewById(R.id.LayoutArrow).setVisibility(isSelectable ? View.VISIBLE : View.GONE);
										rowGift.findViewById(R.id.ImageViewCamera).setVisibility(!isSelectable ? (hasPhoto ? View.VISIBLE : View.INVISIBLE) : View.GONE);
										if(hasPhoto)
										{
											rowGift.findViewById(R.id.ImageViewCamera).setOnClickListener(new OnClickListener()
											{
												public void onClick(View v)
												{
													if(!setClicked(true))
													{
														new PhotoDialog(LotteryActivity.this, housingIconUrl).show();
													}
												}
											});
										}
										// The tag carries this entry's JSON so that the shared
										// listener can read it.
										rowGift.setTag(jObj);
	
										// 選択可能な場合のみ選択画面へ進めるようにする
										if(isSelectable)
										{
											rowGift.setOnClickListener(listener);
										}
										
										table.addView(rowGift);
									}
								}

								table.setTag(jArray);

								Util.setStripeBackground(table, 2);
							}
							break;
						// Resets the header row created before the request to the no-continent
						// text. It returns false, unlike the other paths, and skips the
						// updateDecideButton call below.
						case ErrorCode.FUKUBIKI_CONTINENT_IS_NONE:
							TextView view = (TextView)rowContinent.findViewById(R.id.TextViewMainlandName);
							view.setText(R.string.lottery054);
							return false;
					}

					updateDecideButton();

					return true;
				}
			});
		}

		// Saved even when null, so an invalid continent clears the stored choice.
		Sys.saveContinentDataPrv(continent, Def.SaveContinentType.LOTTERY);

		m_ContinentData = continent;

		updateDecideButton();
	}

	/**
	 * アクティビティが返ってきた際に呼ばれます
	 * @param requestCode リクエストコード
	 * @param resultCode 結果コード
	 * @param data 返ってきたデータ
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK)
		{
			Bundle extras = data != null ? data.getExtras() : null;
			switch(requestCode)
			{
				case REQUEST_CODE_TICKET:
					{
						LotteryStorageData storage = (LotteryStorageData)extras.getSerializable("storage");
						setTicketStorage(storage);
					}
					break;
				case REQUEST_CODE_CONTINENT:
					{
						ContinentData continent = (ContinentData)extras.getSerializable("mainland");
						setContinent(continent);
					}
					break;
				case Def.COMMON_REQUEST_CODE_RECEIPT:
					{
						StorageData storage = (StorageData)extras.getSerializable("storage");
						setGiftStorage(storage);
					}
					break;
				case REQUEST_CODE_GET_PRIZE:
					onGetPrize();
					break;
				case REQUEST_CODE_HAPPYSHRE:
					finalizeGetPrize();
					break;
			}

			updateDecideButton();
		}
	}

	/**
	 * 景品のところに戻ります
	 */
	private void onGetPrize()
	{
		if(m_CanGetSPFukubiki)
		{
			if(m_SpTicketCount > 0)
			{
				onHappyShare();
			}
			else
			{
				new RoxanneDialog.Builder(this)
				.setMessage(R.string.lottery132)
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener(){
					@Override public void onClick(DialogInterface dialog, int id)
					{
						finalizeGetPrize();
					}
				}).show();
			}
		}
		else
		{
			finalizeGetPrize();
		}
	}

	/**
	 * When shared, two OK-only dialogs follow each other and the friend activity opens; its OK
	 * result calls finalizeGetPrize. When not shared, one dialog appears and its OK finishes
	 * directly.
	 */
	private void onHappyShare()
	{
		String text = getString(m_IsHappyShared ? R.string.lottery127 : R.string.lottery129);
		new RoxanneDialog.Builder(this)
			.setMessage(text)
			.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener(){
				@Override public void onClick(DialogInterface dialog, int id)
				{
					if(m_IsHappyShared)
					{
						new RoxanneDialog.Builder(LotteryActivity.this)
						.setMessage(R.string.lottery128)
						.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener(){
							@Override public void onClick(DialogInterface dialog, int id)
							{
								gotoHappyShere();
							}
						}).show();
					}
					else
					{
						finalizeGetPrize();
					}
				}
			}).show();
	}

	private void gotoHappyShere()
	{
		Intent intent = new Intent(this, LotterySendFriendActivity.class);
		intent.putExtra("happyShareList", m_HappyShareList);
		startActivityForResult(intent, REQUEST_CODE_HAPPYSHRE);
	}

	/**
	 * The scroll is posted so it runs after pending layout passes. updateStatus(false) then
	 * reloads the counts for the ticket storage already selected.
	 */
	private void finalizeGetPrize()
	{
		final ScrollView view = (ScrollView)findViewById(R.id.PullToRefreshView);
		view.post(new Runnable()
		{
			@Override public void run()
			{
				view.fullScroll(ScrollView.FOCUS_UP);
			}
		});
		updateStatus(false);
	}

	/**
	 * フリーくじ引き回数を設定します
	 * @param json チケット一覧の取得結果
	 */
	protected void updateLotteryFree(JSONObject json)
	{
		try
		{
			if(json.has("remaingFreeCount"))
			{
				m_FreeCountMax = json.getInt("maxFreeCount");
				m_FreeCount = json.getInt("remaingFreeCount");
				if(m_FreeCount > 0) m_IsLotteryFree = true;
				else m_IsLotteryFree = false;
			}
			else
			{
				m_IsLotteryFree = false;
				m_FreeCount = 0;
				m_FreeCountMax = 0;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			m_IsLotteryFree = false;
			m_FreeCount = 0;
			m_FreeCountMax = 0;
		}
	}

	/**
	 * ステータスを取得してそれをビューに反映します
	 */
	private void updateStatus(final boolean isFirst)
	{
		// チケットを読み込む
		m_Api.getHttps("/fukubiki/ticketlist/", false, new OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject json)
			{
				switch(code)
				{
					case 0:
					{
						if(isFirst){
							Data.StorageData savedStorage = Sys.loadStorageDataPrv(Def.SaveStorageType.CONSUME_LOTTERY_TICKET);
							Data.LotteryStorageData ticketStorage = null;
							try
							{
								if(json.has("myFukubikiTicketListValue"))
								{
									updateLotteryFree(json);
									JSONArray jArray = json.getJSONArray("myFukubikiTicketListValue");
									for(int cnt=0; cnt<jArray.length(); cnt++){
										JSONObject jObj = jArray.getJSONObject(cnt);
										Data.LotteryStorageData storage = new Data.LotteryStorageData();
										storage.setData(jObj);
										// A match with the saved storage wins and ends the loop. A
										// storage with id 0 and index 0 is kept only as a fallback
										// without breaking. If the list has the fallback first and
										// the saved one later, the saved one is chosen. If neither
										// exists, null is passed and the counts become 0.
										if(storage.isEqual(savedStorage)){
											ticketStorage = storage;
											break;
										}
										else if(storage.m_StorageId==0 && storage.m_StorageIndex==0){
											ticketStorage = storage;
										}
									}
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
							setTicketStorage(ticketStorage);
						}
						else{
							try
							{
								if(json.has("myFukubikiTicketListValue"))
								{
									updateLotteryFree(json);
									JSONArray jArray = json.getJSONArray("myFukubikiTicketListValue");
									for(int cnt=0; cnt<jArray.length(); cnt++){
										JSONObject jObj = jArray.getJSONObject(cnt);
										Data.LotteryStorageData storage = new Data.LotteryStorageData();
										storage.setData(jObj);
										// Only an entry equal to the current selection is applied.
										// When none matches, the displayed counts keep their old
										// values.
										if(m_TicketStorageData.isEqual(storage)){
											setTicketStorage(storage);
											break;
										}
									}
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}

					    // When the server reports the buff, OK on the dialog runs doLottery(0,
					    // true). That is an automatic draw with cost 0 that uses continent index
					    // 99 instead of the selection.
					    boolean isFukubikiBuff = json.optBoolean("isFukubikiBuff");
						if(isFukubikiBuff)
						{
							new RoxanneDialog.Builder(LotteryActivity.this)
							.setMessage(R.string.lottery104)
							.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
							{
								@Override public void onClick(DialogInterface dialog, int id)
								{
									doLottery(0, true);
								}
							}).show();
						}

						break;
					}
				}

				// Returns true for every code, including failures.
				return true;
			}
		});

		// The receipt storage is refreshed independently of the ticket list, and its result passes
		// through setGiftStorage, which normalizes and saves it.
		Util.updateStorage(m_Api, getReceiptStorage(), new Util.OnFoundResultListener(){
			@Override
			public void onFoundResult(StorageData storage)
			{
				setGiftStorage(storage);
			}
		});
	}

	/**
	 * 注意事項ボタンを押したときに呼ばれます
	 * @param v 押されたボタンのビュー
	 */
	public void onClickButtonHelp(View v)
	{
		Dialog dlg = new CautionDialog(this, R.layout.activity_caution_lottery);
		dlg.show();
	}

	/**
	 * チケットの保管場所をタップした際に呼ばれます
	 * @param v 押されたビュー
	 */
	public void onClickSelectTicketStorage(View v)
	{
		if(!setClicked(true))
		{
			Intent intent = new Intent(this, LotteryStorageActivity.class);
			intent.putExtra("storage", m_TicketStorageData);
			startActivityForResult(intent, REQUEST_CODE_TICKET);
		}
	}

	/**
	 * 大陸を変更します
	 * @param v 押されたビュー
	 */
	public void onClickSelectMainland(View v)
	{
		if(!setClicked(true))
		{
			if(m_ButtonEnabled)
			{
				Intent intent = new Intent(this, LotteryMainlandSelectActivity.class);
				intent.putExtra("mode", "select");
				intent.putExtra("mainland", m_ContinentData);
				startActivityForResult(intent, REQUEST_CODE_CONTINENT);
			}
		}
	}

	/**
	 * 景品を選択できるようにします
	 * @param jDetail 景品の詳細リスト
	 * @param rank 景品のランク
	 */
	private void onClickSelectablePrize(JSONArray jDetail, int rank)
	{
		if(!setClicked(true))
		{
			if(m_ButtonEnabled)
			{
				String s = jDetail != null ? jDetail.toString() : "";
				Intent intent = new Intent(this, LotteryGetPrizeActivity.class);
				intent.putExtra("prizelist", s);
				intent.putExtra("rankname", Lottery.getRankName(rank));
				intent.putExtra("mode", "confirm");
				intent.putExtra("cangetspf", m_CanGetSPFukubiki);
				intent.putExtra("spticketStorageName", m_SpTicketStorageName);
				intent.putExtra("spticketcount", m_SpTicketCount);
				startActivityForResult(intent, REQUEST_CODE_CHECK_PRIZE);
			}
		}
	}

	/**
	 * くじ引きの邪魔になるものを取り除きます
	 */
	private void clearLotteryContent()
	{
		LinearLayout contents = (LinearLayout)findViewById(R.id.ContentsView);
		contents.removeAllViews();

		((FrameLayout)findViewById(R.id.LotteryView)).setVisibility(View.GONE);
		setViewControlEnabled(true);
	}

	/**
	 * Ends the animation phase and picks a claim path from m_PrizeList. With more than one prize,
	 * LotteryGetPrizeActivity opens, behind a summary dialog when skipping. With one prize, a
	 * dialog asks to claim it through giftitem2. An empty list makes getJSONObject throw, which is
	 * caught, so no dialog appears.
	 */
	private void onGotoPrizeSelect(boolean isSkip, String prizeTitle)
	{
		clearLotteryContent();
		setBackButtonEnabled(true);
		m_SkippableSection = false;
		setClicked(true);

		if(isSkip)
		{
			// サウンド鳴らす
			AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			// The skip sound plays only in normal ringer mode. The player is kept in
			// m_SkipSoundPlayer so stopSkipSound can release it later.
			if(am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
				m_SkipSoundPlayer = MediaPlayer.create(this, R.raw.se_15_9);
				m_SkipSoundPlayer.start();
			}
		}

		// 選択かアニメーションか
		String prizelist = (m_PrizeList != null ? m_PrizeList.toString() : "");
		boolean isSelectable = (m_PrizeList != null ? m_PrizeList.length() > 1 : false);

		if(isSelectable)
		{
			if(isSkip)
			{
				// スキップ時はダイアログを出す
				final String rank = Lottery.getRankName(m_PrizeRank);
				final String s = prizelist;

				new GetPrizeDialog(
					this,
					rank,
					getString(R.string.lottery106, rank, prizeTitle),
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
							startGetPrizeActivity(s);
						}
					}).show();
			}
			else
			{
				startGetPrizeActivity(prizelist);
			}
		}
		else
		{
			try
			{
				// The prize index goes into the claim URL after the ticket ids and the ids of the
				// receipt storage snapshot from the draw.
				JSONObject jItem = m_PrizeList.getJSONObject(0);
				
				int prizeIndex = jItem.optInt("index");
				String sName = jItem.optString("itemName");
				String imageUrl = jItem.optString("iconUrl"); 
				int iStackCount = jItem.optInt("stackCount");
				final String prizeName = Lottery.getPrizeName(sName, iStackCount);
				final StorageData storage = m_ReceiptStorageData;
				final String storageName = storage.m_StorageName;

				final String url = "/fukubiki/giftitem2/" +
						m_TicketStorageData.m_StorageId + "/" +
						m_TicketStorageData.m_StorageIndex + "/" +
						storage.m_StorageId + "/" +
						storage.m_StorageIndex + "/" +
						prizeIndex;
				
				// Runs only after the user confirms in the dialog. A successful claim moves on to
				// onGetPrize.
				DialogInterface.OnClickListener onGetPrizeListener = new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id)
					{
						m_Api.getHttps(url, false, new OnApiJsonResult()
						{
							@Override
							public boolean onResult(int code, JSONObject json) throws JSONException
							{
								switch(code)
								{
									case 0:
										onGetPrize();
										break;
									// A full storage fills the error text with three values: the
									// storage name, the prize name and the required space text.
									// The text is then handed to ErrorDialog.
									case ErrorCode.ITEM_STORAGE_MAX:
									case ErrorCode.POSTOFFICE_BOX_FULL:
										{
											String text = Lottery.getNecessarySpaceText(LotteryActivity.this, json, "storageDataValueList");
											String message = ErrorDialog.getText(LotteryActivity.this, code);
											ErrorDialog.setText(String.format(message, storageName, prizeName, text));
										}
										break;
								}
								return true;
							}
						});
					}
				};
				
				// When SP tickets were won, the SP dialog variant shows the ticket storage name
				// and count. Otherwise the plain prize dialog is shown, which gets only the
				// eligibility flag.
				if(m_CanGetSPFukubiki && m_SpTicketCount > 0)
				{
					new GetSpLotteryDialog(
							this,
							imageUrl,
							Lottery.getRankName(m_PrizeRank),
							prizeName,
							storageName,
							m_SpTicketStorageName,
							m_SpTicketCount,
							onGetPrizeListener).show();
				}
				else
				{
					new GetPrizeDialog(
							this,
							imageUrl,
							Lottery.getRankName(m_PrizeRank),
							prizeName,
							storageName,
							m_CanGetSPFukubiki,
							onGetPrizeListener).show();
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The OK result of this activity comes back as REQUEST_CODE_GET_PRIZE and goes on to
	 * onGetPrize. It passes both storage snapshots so the chooser can claim the prize.
	 */
	private void startGetPrizeActivity(String prizelist)
	{
		Intent intent = new Intent(this, LotteryGetPrizeActivity.class);
		intent.putExtra("prizelist", prizelist);
		intent.putExtra("ticketStorage", m_TicketStorageData);
		intent.putExtra("prizeStorage", m_ReceiptStorageData);
		intent.putExtra("rankname", Lottery.getRankName(m_PrizeRank));
		intent.putExtra("cangetspf", m_CanGetSPFukubiki);
		intent.putExtra("spticketStorageName", m_SpTicketStorageName);
		intent.putExtra("spticketcount", m_SpTicketCount);
		startActivityForResult(intent, REQUEST_CODE_GET_PRIZE);
	}

	/**
	 * くじ引きのアニメーションを始めます
	 * @param chanceFlag チャンスフラグ
	 * @param fake1st 1つ目の偽装ランク。なければ0
	 * @param fake2nd 2つ目の偽装ランク。なければ0
	 * @param prizeRank 当選した賞のランク
	 * @param prizeTitle 賞名
	 * @param prizeList 賞品リスト
	 * @param isAuto ガラポンが自動的に回るならtrue
	 * @param isSkip スキップ指定ならtrue
	 * @param debugFake デバッグ用の偽装演出の種類
	 * @param canGetSPFukubiki ＳＰ福引獲得時
	 * @param spTicketCount ＳＰ福引チケット枚数
	 * @param isHappyShared ハッピーシェア対象ならtrue
	 */
	private void setupLotteryAnimation(
		int chanceFlag,
		int fake1st,
		int fake2nd,
		int prizeRank,
		final String prizeTitle,
		JSONArray prizeList,
		boolean isAuto,
		boolean isSkip,
		int debugFake,
		boolean canGetSPFukubiki,
		int spTicketCount,
		boolean isHappyShared)
	{
		setBackButtonEnabled(false);

		// 自動開始指定の有無は下で書き換わる前に保持しておく
		final boolean isFukubikiBuff = isAuto;

		// Stored before the skip check, because the skip path and later callbacks read these
		// fields.
		m_PrizeRank = prizeRank;
		m_PrizeList = prizeList;
		
		m_CanGetSPFukubiki = canGetSPFukubiki;
		m_SpTicketCount = spTicketCount;
		m_IsHappyShared = isHappyShared;

		// スキップ音停止
		stopSkipSound();

		// Ranks 1 to 4 are never skipped. For these, skip is turned into an automatic start, so
		// the video plays at once. For example, rank 3 with skip on still shows the full drop
		// sequence.
		if(isSkip && prizeRank<=4){
			isSkip = false;
			isAuto = true;
		}

		if(isSkip)
		{
			// スキップ中ならば途中経過を飛ばす。
			onGotoPrizeSelect(isSkip, prizeTitle);
			return;
		}

		// From here, onPause abandons the animation and onResume jumps to the result.
		m_SkippableSection = true;

		// UI上の初期化と、今後必要となるオブジェクト一覧の構築
		final FrameLayout root = (FrameLayout)findViewById(R.id.LotteryView);
		// Half-transparent black ARGB backdrop. The touch listener below consumes every touch so
		// the screen behind cannot be used.
		root.setBackgroundColor(0x80000000);
		root.setVisibility(View.VISIBLE);
		root.setOnTouchListener(new View.OnTouchListener()
		{
			@Override public boolean onTouch(View v, MotionEvent event)
			{
				// 下のレイヤーに普通どおりに伝搬しないようにここでハンドルする（true固定でok）
				return true;
			}
		});
		final FrameLayout touchView = (FrameLayout)findViewById(R.id.TouchView);
		final GLSurfaceView glView = new GLSurfaceView(this);
		final GLSurfaceView glView2 = new GLSurfaceView(this);
		final VideoView video = new VideoView(this);
		Display disp = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Side of the square view: the smaller screen side, capped at 512, minus 40. For example,
		// 720x1280 gives min(720, 512) - 40 = 472.
		final int disp_size = Math.min(Math.min(disp.getWidth(), disp.getHeight()), 512) - 20 - 20;
		final LinearLayout contents = (LinearLayout)findViewById(R.id.ContentsView);

		// 動画のプレパレーション完了に処理を追加する
		video.setOnPreparedListener(new OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				if(am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
				{
					mp.setVolume(0, 0);
				}

				m_VideoPrepared = true;
			}

		});
		// 完了に処理を追加する
		video.setOnCompletionListener(new OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				startBallDropAnimation(contents, glView, video, mp);
			}
		});
		// 動画のエラーに処理を追加する
		video.setOnErrorListener(new OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				// The error listener is cleared so a second error report does not call the handler
				// again.
				mp.setOnErrorListener(null);
				startBallDropAnimation(contents, glView, video, mp);
				return true;
			}
		});
		video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lottery_start));
		contents.addView(video);
		if(video.getLayoutParams() != null)
		{
			// The video is added now so it can prepare, but kept 1 pixel tall.
			// startGaraponAnimation later enlarges it.
			video.getLayoutParams().height = 1;	// 見えないようにサイズを制限する
		}

		// シーンワークを作る
		final ArrayList<SceneData> scenes = new ArrayList<SceneData>();
		m_Scenes = scenes;
		SceneData scene = new lottery_guide(this);
		scene.m_Loop = true;
		scenes.add(scene);

		// 偽装オーダを作成
		ArrayList<Integer> ranks = new ArrayList<Integer>();
		if(fake1st > 0)
			ranks.add(fake1st);
		if(fake2nd > 0)
			ranks.add(fake2nd);
		ranks.add(prizeRank);

		for(int i = 0, rankSize = ranks.size(); i < rankSize; i++)
		{
			boolean isFirst = (i == 0);
			boolean isLast = (i == rankSize - 1);
			// The index is zero-based, and index 0 uses the special drawables. For example, rank 3
			// gives index 2, so ball_2 and rank_2 are looked up by name.
			final int rankIndex = ranks.get(i) - 1;

			// ボールの種類決定
			int ballResourceId;
			if(rankIndex == 0)
				ballResourceId = R.drawable.ball_special;
			else
				ballResourceId = this.getResources().getIdentifier("ball_" + rankIndex, "drawable", this.getPackageName());

			// ガラポンを入れる
			if(!isFirst)
			{
				SceneData s = new lottery_gara(this);
				scenes.add(s);
			}

			// ボール落とし
			SceneData s = new lottery_drop(this);
			s.m_BallResourceId = ballResourceId;
			scenes.add(s);

			// ランク表示
			// captionRank画像の種類決定
			int rankResourceId;
			if(rankIndex == 0)
				rankResourceId = R.drawable.rank_special;
			else
				rankResourceId = this.getResources().getIdentifier("rank_" + rankIndex, "drawable", this.getPackageName());

			// The last scene depends on the real rank: index 0 uses lottery_rank_s, indexes 1 and
			// 2 use lottery_rank_s12, and the rest use lottery_rank. Earlier fake ranks get a
			// change scene chosen by debugFake 1 to 3, or at random otherwise.
			if(isLast)
			{
				// 最後の賞の場合
				if(rankIndex == 0)
					s = new lottery_rank_s(this);
				else if(rankIndex < 3)
				{
					s = new lottery_rank_s12(this);
				}
				else
				{
					s = new lottery_rank(this);
				}
			}
			else if(debugFake > 0)
			{
				if(debugFake == 1)
					s = new lottery_change(this);
				if(debugFake == 2)
					s = new lottery_change01(this);
				if(debugFake == 3)
					s = new lottery_change02(this);
			}
			else
			{
				// Random choice over [0, 1): below 0.4 gives lottery_change (40%), 0.4 to 0.6
				// gives lottery_change01 (20%), and the rest gives lottery_change02 (40%).
				float rate = new Random().nextFloat();
				if(rate < 0.4f)
					s = new lottery_change(this);
				else if(rate < 0.6f)
					s = new lottery_change01(this);
				else
					s = new lottery_change02(this);
			}

			s.m_BallResourceId = ballResourceId;
			s.m_RankResourceId = rankResourceId;
			scenes.add(s);
		}

		// 音声テロップの種類決定
		int[] telopse = new int[10];
		telopse[0] = R.raw.tokutou;
		telopse[1] = R.raw._1tou;
		telopse[2] = R.raw._1tou;
		telopse[3] = R.raw._3kara6tou;
		telopse[4] = R.raw._3kara6tou;
		telopse[5] = R.raw._3kara6tou;
		telopse[6] = R.raw._3kara6tou;
		telopse[7] = R.raw._7kara9tou;
		telopse[8] = R.raw._7kara9tou;
		telopse[9] = R.raw._7kara9tou;

		// サウンドファンファーレの種類決定
		int[] fanfare = new int[10];
		fanfare[0] = R.raw.se_06_0;
		fanfare[1] = R.raw.se_07_1;
		fanfare[2] = R.raw.se_08_2;
		fanfare[3] = R.raw.se_09_3;
		fanfare[4] = R.raw.se_10_4;
		fanfare[5] = R.raw.se_11_5;
		fanfare[6] = R.raw.se_12_6;
		fanfare[7] = R.raw.se_13_7;
		fanfare[8] = R.raw.se_14_8;
		fanfare[9] = R.raw.se_15_9;

		// どの賞にも要素はロードしておく
		for(SceneData s1 : scenes)
		{
			for(SceneData.SoundTiming t : s1.m_SoundTimings)
			{
				if(t.resId == -1)
				{
					// ファンファーレのリソースIDを取得
					t.resId = fanfare[m_PrizeRank - 1];

					// ロードを行う
					try
					{
						t.player = MediaPlayer.create(this, t.resId);
					}
					catch(IllegalStateException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					if(t.resId == -2)
					{
						// 音声テロップのリソースIDを取得
						t.resId = telopse[m_PrizeRank - 1];
					}

					// ロードを行う
					t.id = s1.m_SoundPool.load(this, t.resId, 0);
				}
			}
		}

		// アニメーションの終端に処理を追加する。
		final boolean isProductionSkip = isSkip;
		
		m_GLLotteryRenderer = new GLLotteryRenderer(this, scenes);
		// When the chain ends, the message shows the rank and title and the touch view waits for
		// one tap. The tap releases every player and SoundPool, removes itself, then starts the SP
		// sequence or goes to prize selection.
		m_GLLotteryRenderer.setOnSequenceFinishedListener(new OnSequenceFinishedListener()
		{
			@Override
			public void onSequenceFinished()
			{
				// 返事を待たずにボタンは早期に有効化する
				touchView.setOnClickListener(new OnClickListener()
				{
					@Override public void onClick(View v)
					{
						// サウンドリソースを開放
						for(SceneData scene : scenes)
						{
							for(SceneData.SoundTiming timing : scene.m_SoundTimings)
							{
								if(timing.player != null){
									timing.player.stop();
									timing.player.reset();
									timing.player.release();
									timing.player = null;
								}

							}
							if(scene.m_SoundPool != null){
								scene.m_SoundPool.release();
								scene.m_SoundPool = null;
							}
						}

						// 開放後、一回しか発動しないようにクリック処理を解除して抜ける
						touchView.setOnClickListener(null);

						// ＳＰ福引チケット表示アニメーション
						m_Handler.post(new Runnable(){
							@Override
							public void run()
							{
								// ＳＰ福引が拾えてるかどうか
								if(canGetSPFukubiki && spTicketCount > 0)
								{
									// SP福引アニメをフロントで表示・アニメ決定
									startSpLotteryAnimation(glView, glView2, disp_size);
								}
								else
								{
									onGotoPrizeSelect(isProductionSkip, prizeTitle);
								}
							}
						});

					}
				});

				m_Handler.post(new Runnable(){
					@Override
					public void run()
					{
						findViewById(R.id.MessageView).setVisibility(View.VISIBLE);
						TextView text = (TextView)findViewById(R.id.TextViewLotteryMessage);
						String message = getString(R.string.lottery068, Lottery.getRankName(m_PrizeRank), prizeTitle);
						text.setText(message);
					}
				});
			}
		});
		glView.setRenderer(m_GLLotteryRenderer);
		
		// ＳＰ福引チケットがもらえる場合、初期化クラスのインスタンスを生成
		if(canGetSPFukubiki && spTicketCount > 0){
			
			ArrayList<SceneData> scenes2 = new ArrayList<SceneData>();
			m_Scenes2 = scenes2;
			SceneData s = new lottery_gara(this);
			scenes2.add(s);
			s = new lottery_sp_ticket_get(this);
			scenes2.add(s);
			
	        // サウンドを読み込む
	        for(SceneData sd : scenes2)
	        {
	            for(SceneData.SoundTiming t : sd.m_SoundTimings)
	            {
	                t.id = sd.m_SoundPool.load(this, t.resId, 0);
	            }
	        }
			
			// The second renderer follows the same pattern as the first. At the end, the message
			// shows the ticket count from lottery126, and one tap releases the sounds and goes to
			// prize selection.
			m_GLLotteryRenderer2 = new GLLotteryRenderer(this, scenes2);
			m_GLLotteryRenderer2.setOnSequenceFinishedListener(new OnSequenceFinishedListener()
			{
				@Override
				public void onSequenceFinished()
				{
					// 返事を待たずにボタンは早期に有効化する
					touchView.setOnClickListener(new OnClickListener()
					{
						@Override public void onClick(View v)
						{
							// サウンドリソースを開放
							for(SceneData scene : scenes2)
							{
								for(SceneData.SoundTiming timing : scene.m_SoundTimings)
								{
									if(timing.player != null){
										timing.player.stop();
										timing.player.reset();
										timing.player.release();
										timing.player = null;
									}

								}
								if(scene.m_SoundPool != null){
									scene.m_SoundPool.release();
									scene.m_SoundPool = null;
								}
							}

							// 開放後、一回しか発動しないようにクリック処理を解除して抜ける
							touchView.setOnClickListener(null);

							m_Handler.post(new Runnable(){
								@Override
								public void run()
								{
									onGotoPrizeSelect(isProductionSkip, prizeTitle);
								}
							});
						}
					});
	
					m_Handler.post(new Runnable(){
						@Override
						public void run()
						{
							findViewById(R.id.MessageView).setVisibility(View.VISIBLE);
							TextView text = (TextView)findViewById(R.id.TextViewLotteryMessage);
							String message = getString(R.string.lottery126, spTicketCount);
							text.setText(message);
						}
					});
				}
			});
			glView2.setRenderer(m_GLLotteryRenderer2);
		}

		// アニメーションのビューにタッチリスナーをくっつける
		touchView.setOnTouchListener(new OnTouchListener()
		{
			@Override public boolean onTouch(View v, MotionEvent event)
			{
				if(!m_VideoPrepared) return false;

				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					m_SlideBeginY = event.getY();
				}

				if(event.getAction() == MotionEvent.ACTION_MOVE)
				{
					final float trigger_height = glView.getHeight() * 0.35f;
					if(event.getY() - m_SlideBeginY > trigger_height)
					{
						// 第一シーンをスキップして次に行く。といっても、ガラガラ箱を映像におきかえる要素編成だけだけど
						startGaraponAnimation(touchView, glView, video, disp_size, isFukubikiBuff);
						// Returns false after starting, and startGaraponAnimation has removed this
						// listener, so the drag fires only once.
						return false;
					}
				}
				return true;
			}
		});

		// レイアウトをビューにくっつける
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(disp_size, disp_size);
		params.gravity = Gravity.CENTER;
		LinearLayout contents1 = (LinearLayout)findViewById(R.id.ContentsView);
		contents1.addView(glView, params);
		findViewById(R.id.MessageView).setVisibility(View.VISIBLE);
		TextView text = (TextView)findViewById(R.id.TextViewLotteryMessage);
		String message = getString(R.string.lottery067);
		text.setText(message);
		findViewById(R.id.imageView1).setVisibility(View.GONE);

		// すぐにガラポンアニメーションを開始
		if(isAuto)
		{
			startGaraponAnimation(touchView, glView, video, disp_size, isFukubikiBuff);
		}
		else
		{
			// プレイ開始
			m_GLLotteryRenderer.play();
		}
	}

	/**
	 * ＳＰ福引が取れたときのアニメーションを始めます
	 */
	private void startSpLotteryAnimation(final GLSurfaceView glView, final GLSurfaceView glView2, int disp_size)
	{
		LinearLayout contents = (LinearLayout)findViewById(R.id.ContentsView);
		contents.removeView(glView);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(disp_size, disp_size);
		params.gravity = Gravity.CENTER;
		contents.addView(glView2, params);
		
		// ＳＰ福引アニメーション開始
		m_GLLotteryRenderer2.nextScene();
		m_GLLotteryRenderer2.play();
		
		TextView text = (TextView)findViewById(R.id.TextViewLotteryMessage);
		text.setText(R.string.lottery133);

	}
	
	/**
	 * ガラポンが回る動画を開始します
	 */
	private void startGaraponAnimation(final FrameLayout touchView, final GLSurfaceView glView, final VideoView video, int disp_size, boolean isFukubikiBuff)
	{
		touchView.setOnTouchListener(null);

		m_GLLotteryRenderer.nextScene();
		m_GLLotteryRenderer.pause();
		glView.setVisibility(View.GONE);

		video.setVisibility(View.VISIBLE);
		findViewById(R.id.imageView1).setVisibility(isFukubikiBuff ? View.VISIBLE : View.GONE);

		// Cleared before starting so the next completion or error can continue the sequence.
		m_VideoCompletion = false;
		video.start();
		if(video.getLayoutParams() != null)
		{
			video.getLayoutParams().width = disp_size;
			video.getLayoutParams().height = disp_size;
		}

		findViewById(R.id.MessageView).setVisibility(View.INVISIBLE);
	}

	/**
	 * ボールを落とすアニメーションを開始します
	 */
	private void startBallDropAnimation(final LinearLayout contents, final GLSurfaceView glView, final VideoView video, final MediaPlayer mp)
	{
		if(!m_VideoCompletion)
		{
			m_VideoCompletion = true;
			m_Handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					contents.removeView(video);
					if(mp != null) mp.release();
					glView.setVisibility(View.VISIBLE);
					m_GLLotteryRenderer.play();
				}
			});
		}
	}

	/**
	 * The ticket list is fetched again before each draw. A buff offers a free automatic draw.
	 * Otherwise the draw is refused if tickets are short, or if gems are short in non-free mode.
	 * After that, free mode asks for confirmation, the omit flag skips confirmation, and the
	 * default shows a confirmation with the cost.
	 */
	public void onClickDecide(View v){
		
		if(!setClicked(true) && m_ButtonEnabled)
		{
			m_Api.getHttps("/fukubiki/ticketlist/", false, new OnApiJsonResult()
			{
				@Override
				public boolean onResult(int code, JSONObject json)
				{
					if(code==0){

						boolean isFukubikiBuff = json.optBoolean("isFukubikiBuff");
						if(isFukubikiBuff)
						{
							new RoxanneDialog.Builder(LotteryActivity.this)
							.setMessage(R.string.lottery104)
							.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
							{
								@Override public void onClick(DialogInterface dialog, int id)
								{
									doLottery(0, true);
								}
							}).show();
						}
						else
						{
							// Gem cost of one draw. It is checked here and shown in messages; in
							// free mode it is passed on without the gem check.
							final int cost  = GlobalData.inst().getConsumeRate("fukubiki");

							// エラーチェック
							if(m_TicketCount < AVAILABLE_TICKET_COUNT && m_SubTicketCount < AVAILABLE_SUB_TICKET_COUNT)
								new ErrorDialog(LotteryActivity.this, ErrorCode.FUKUBIKI_TICKET_IS_SHORTAGE).show();	// くじ引き券が足りません
							else if(!m_IsLotteryFree && !GlobalData.inst().isConsumeGem(cost))
								RoxanneDialog.showShortageGem(LotteryActivity.this, getString(R.string.lottery102, cost));	// ジェムが足りません
							else
							{
								if(m_IsLotteryFree)
								{
									String message = getString(R.string.lottery150, m_FreeCount);

									new RoxanneDialog.Builder(LotteryActivity.this)
									.setMessage(message)
									.setPositiveButton(R.string.lottery056, new DialogInterface.OnClickListener()
									{
										@Override public void onClick(DialogInterface dialog, int id)
										{
											doLottery(cost, false);
										}
									}).setNegativeButton(R.string.dialog_cancel, null).show();
								}
								else
								{
									if(SysData.m_bOmitDialogForFukubiki){
										doLottery(cost, false);
									}
									else{
										String message = getString(R.string.lottery100, cost, AVAILABLE_SUB_TICKET_COUNT);
										if(SysData.m_bOmitDialogForFukubiki)
										{
										}

										new RoxanneDialog.Builder(LotteryActivity.this)
										.setMessage(message)
										.setPositiveButton(R.string.lottery056, new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int id)
											{
												// An id of 1 from the RoxanneDialog positive
												// callback selects the omit variant, which turns on
												// m_bOmitDialogForFukubiki in doLottery.
												if(id==1){
													doLottery(cost, false, true);
												}
												else{
													doLottery(cost, false);
												}
											}
										}).setNegativeButton(R.string.dialog_cancel, null).show();
									}
								}
							}
						}
					}

					return true;
				}
			});
		}
	}

	private void doLottery(final int cost, boolean isAuto)
	{
		doLottery(cost, isAuto, false);
	}
	
	/**
	 * Controls are disabled before the request so nothing can change mid-draw. An automatic draw
	 * uses continent index 99 whatever the selection is. The omit preference is saved only for
	 * manual draws, and only the first time it is requested. The skip toggle is read now and
	 * passed on.
	 */
	private void doLottery(final int cost, boolean isAuto, boolean isOmit)
	{
		setViewControlEnabled(false);

		final StorageData receiptStorage = getReceiptStorage();

		// 福引を行う
		int continentIndex = isAuto ? 99 : m_ContinentData.m_Index;
		if(!isAuto)
		{
			if(!SysData.m_bOmitDialogForFukubiki && isOmit)
			{
				SysData.m_bOmitDialogForFukubiki = true;
				SysData.saveParam();
			}
		}

		boolean isSkip = ((ToggleButton)findViewById(R.id.ToggleButtonSkip)).isChecked();

		doLotteryImpl(cost, isAuto, isSkip, continentIndex, receiptStorage);
	}

	private void doLotteryImpl(final int cost, boolean isAuto, boolean isSkip, int continentIndex, final StorageData receiptStorage){

		String urlbs = "/fukubiki/play2";
		if(Def.DEV_MODE && m_DebugRichplay != 0){
			urlbs = "/fukubiki/richplay";
		}

		// Path layout: base/continent/ticket storage id/ticket index/receipt storage id/receipt
		// index.
		final String url = urlbs + "/"+
				continentIndex + "/"+
				m_TicketStorageData.m_StorageId + "/"+
				m_TicketStorageData.m_StorageIndex + "/"+
				receiptStorage.m_StorageId + "/"+
				receiptStorage.m_StorageIndex;
		m_Api.getHttps(url, false, new OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException
			{
				switch(code)
				{
					case 0:
						{
							int chanceFlag = json.optInt("chanceFlag");
							int prizeRank = json.optInt("rankNo");
							// With a debug rank, the fakes are derived from it instead of the
							// server. For example, rank 3 gives fakes 5 and 4, rank 7 gives 9 and
							// 8, rank 8 gives 10 and 0, and rank 9 or more gives 0 and 0.
							int fake1st = Def.DEV_MODE && m_DebugRank > 0 ? (m_DebugRank < 9 ? Math.min(m_DebugRank + 2, 10) : 0) : json.optInt("fake1st");
							int fake2nd = Def.DEV_MODE && m_DebugRank > 0 ? (m_DebugRank < 8 ? Math.min(m_DebugRank + 1, 9) : 0) : json.optInt("fake2nd");
							String prizeTitle = json.optString("prizeTitle");
							JSONArray prizeList = json.getJSONArray("playFukubikiValueList");

                            boolean canGetSPFukubiki = json.optBoolean("canGetSPFukubiki");
                            int spTicketCount = json.optInt("spTicketCount");

                            boolean isHappyShared = json.optBoolean("isHappyShared");
                            
							int debugFake = Def.DEV_MODE && m_DebugFake > 0 ? m_DebugFake : 0;

							// ハッピーシェアゲットリストを作っておく
							m_HappyShareList.clear();
							if(isHappyShared){
								if(isHappyShared && json.has("happyShareList")){
									JSONArray jArray = json.getJSONArray("happyShareList");
									
									for(int n=0; n<jArray.length(); n++){
										JSONObject jObj = jArray.getJSONObject(n);
										HappyShareMember member = new HappyShareMember();
										member.setHappyShareData(jObj);
										m_HappyShareList.add(member);
									}
								}
							}

							// ＳＰ福引取得時の保管場所の名前を保持しておく
							m_SpTicketStorageName = json.optString("storageNameForSPTicket");
							
							// ストレージの更新
							m_ReceiptStorageData = getReceiptStorage();
							m_ReceiptStorageData.m_StorageName = json.optString("storageName");
							
							// アニメーション開始
							setupLotteryAnimation(chanceFlag, fake1st, fake2nd, prizeRank, prizeTitle, prizeList, isAuto, isSkip, debugFake, canGetSPFukubiki, spTicketCount, isHappyShared);

							// 最終更新結果を保持
							GlobalData.inst().setPurchaseJson(json);

							// ヘッダー更新
							updateHeader();
						}
						break;

					// Formats the full-storage message with the receipt storage name and the
					// required space text, then hands it to ErrorDialog.
					case ErrorCode.ITEM_STORAGE_MAX:
					case ErrorCode.POSTOFFICE_BOX_FULL:
					{
						String text = Lottery.getNecessarySpaceText(LotteryActivity.this, json, "storageDataValueList");
						ErrorDialog.setActivityName("LotteryStart");
						String message = ErrorDialog.getText(LotteryActivity.this, code);
						ErrorDialog.setText(String.format(message, receiptStorage.m_StorageName, text));
						break;
					}
					case 11001:	// ジェム不足
					{
						ActivityBase activity = LotteryActivity.this;
						String text = ErrorDialog.getText(activity, code);
						text = String.format(text, cost);
						RoxanneDialog.showShortageGem(LotteryActivity.this, text);
						return false;
					}
					default:
						break;
				}

				// Failures re-enable the controls. On success they stay disabled until
				// clearLotteryContent runs after the animation.
				if(code != 0) setViewControlEnabled(true);

				return true;
			}
		});
		
	}
	
	private void setViewControlEnabled(boolean enabled)
	{
		m_ButtonEnabled = enabled;
		setSlideMenuEnabled(enabled);
	}

	/**
	 * Enables the draw only when all three are true: a continent is set, a receipt storage exists,
	 * and a ticket storage is set with either count at its threshold. Free mode shows the free
	 * button with m_FreeCount instead of the gem button; both use the same enabled flag.
	 * m_ButtonEnabled is not checked here.
	 */
	private void updateDecideButton()
	{
		boolean enabled = true;

		// 大陸チェック
		if(m_ContinentData == null) enabled = false;

		// 景品受け取り場所チェック
		if(getReceiptStorage() == null) enabled = false;

		// チケット設定チェック
		if(m_TicketStorageData == null) enabled = false;

		// チケットカウントチェック
		if(m_TicketCount < AVAILABLE_TICKET_COUNT && m_SubTicketCount < AVAILABLE_SUB_TICKET_COUNT)
			enabled = false;

		if(!m_IsLotteryFree)
		{
			FlowerButtonWithFree buttonFree = (FlowerButtonWithFree)findViewById(R.id.ButtonDecideFree);
			buttonFree.setVisibility(View.GONE);

			FlowerButtonWithGem button = (FlowerButtonWithGem)findViewById(R.id.ButtonDecide);
			button.setConsumeGemText(GlobalData.inst().getConsumeRate("fukubiki"));
			button.setEnabled(enabled);
			button.setVisibility(View.VISIBLE);
		}
		else
		{
			FlowerButtonWithGem button = (FlowerButtonWithGem)findViewById(R.id.ButtonDecide);
			button.setVisibility(View.GONE);

			FlowerButtonWithFree buttonFree = (FlowerButtonWithFree)findViewById(R.id.ButtonDecideFree);
			buttonFree.setFreeCountText(m_FreeCount);
			buttonFree.setEnabled(enabled);
			buttonFree.setVisibility(View.VISIBLE);
		}

	}

	public String getRichName(int rich)
	{
		assert (1 <= rich && rich <= 2);
		final int[] list = {R.string.lottery_rich_0, R.string.lottery_rich_1};
		return getString(list[rich]);
	}

	// 景品受け取り場所を取得します
	protected StorageData getReceiptStorage()
	{
		ReceiptStorageView view = (ReceiptStorageView)findViewById(R.id.ReceiptStorageView);
		return view != null ? view.getStorage() : null;
	}

	@Override protected void onPullToRefresh()
	{
		super.onPullToRefresh();
		// Refreshes the counts of the current ticket storage and the receipt storage without
		// re-picking the ticket storage.
		updateStatus(false);
	}

	/**
	 * Set by the video's onPrepared. The drag handler ignores touches until it is true.
	 */
	private boolean m_VideoPrepared = false;
	/**
	 * Guard that makes startBallDropAnimation run once per video start. startGaraponAnimation
	 * resets it.
	 */
	private boolean m_VideoCompletion = false;
	/**
	 * Prize rank of the last draw, from 1 to 10. Rank 1 maps to the special images, and the sound
	 * tables are indexed with rank minus 1.
	 */
	private int m_PrizeRank = 0;
	private JSONArray m_PrizeList = null;
	private float m_SlideBeginY = 0;
	private GLLotteryRenderer m_GLLotteryRenderer = null;
	private GLLotteryRenderer m_GLLotteryRenderer2 = null;
	/**
	 * Kept so onResume can release the scene sounds after an interrupted animation. m_Scenes2
	 * stays null when no SP sequence was built.
	 */
	private ArrayList<SceneData> m_Scenes = null;
	private ArrayList<SceneData> m_Scenes2 = null;

	/**
	 * Read only when Def.DEV_MODE is true: the forced rank for fakes and setfukubikirank, the
	 * forced change scene, and a switch to the richplay endpoint.
	 */
	public int m_DebugRank = 0;
	public int m_DebugFake = 0;
	public int m_DebugRichplay = 0;
}
