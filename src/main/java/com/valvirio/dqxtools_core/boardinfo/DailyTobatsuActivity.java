/*
 * Loads a player's subjugation point summary and then the daily and weekly subjugation list from
 * the server, and builds a screen with an in-progress section and one table per country. onCreate
 * hides MainView and calls getServerData. Its callback stores the points in m_TobatsuPointData and
 * only then requests the list. The list callback saves the result code in m_ResultCode and hands
 * the JSON to createView, which either rebuilds every table or shows an error text and an optional
 * retry dialog. Each row carries its ToBatsuData as a tag, and onClickSelect reads that tag to
 * open DailyTobatsuSendingTroopsActivity, gated by the clear and ticket flags that createView set.
 */
package com.valvirio.dqxtools_core.boardinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;
import java.util.List;

import main.ApiRequest;
import main.ErrorCode;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日替わり討伐結果画面
 */
public class DailyTobatsuActivity extends ActivityBase {
	/** 小国の表示文言 */
	public static final String TOBATSU_CONTINENT_SMALL = "小国";
	/** 大国の表示文言 */
	public static final String TOBATSU_CONTINENT_LARGE = "大国";
	/** レンダーシアの表示文言 */
	public static final String TOBATSU_CONTINENT_LENDERSIA = "レンダーシア";

	/** 小国のコンテンツ種類 */
	public static final int TOBATSU_CONTENT_SMALL = 1;
	/** 大国のコンテンツ種類 */
	public static final int TOBATSU_CONTENT_LARGE = 2;
	/** レンダーシアのコンテンツ種類 */
	public static final int TOBATSU_CONTENT_LENDERSIA = 3;
	/** 挑戦中のコンテンツ種類 */
	public static final int TOBATSU_CONTENT_ACTIVE = 0;

	/** 任務のステータス：ステータスなし */
	public static final int TOBATSU_QUESTSTATUS_IDLE = 0;
	/** 任務のステータス：挑戦中 */
	public static final int TOBATSU_QUESTSTATUS_ACTIVE = 1;
	/** 任務のステータス：達成済み */
	public static final int TOBATSU_QUESTSTATUS_COMPLETED = 2;

	/** 国ごとの討伐リスト格納 */
	final List<ContinentData> countryTobatsuDataList = new ArrayList<ContinentData>();

	/** 挑戦中の任務リスト格納 */
	final List<ContinentData> acceptedTobatsuDataList = new ArrayList<ContinentData>();

	/** 当日のゲーム内討伐数 */
	private int m_dailyClearCount = 0;
	/** 週のゲーム内討伐数 */
	private int m_weeklyClearCount = 0;

	/** デイリー討伐クリア状態 */
	private boolean m_bIsDailyCleared = false;
	/** 週間討伐クリア状態 */
	private boolean m_bIsWeeklyCleared = false;

	/** 初回の描画を済ませているか */
	private boolean m_bIsAlreadyFirstCheck = false;

	/** デイリー討伐チケットを所持しているか */
	private boolean m_bHasDailyMobTicket = false;

	/** 失敗時エラー格納 */
	private int m_ResultCode = 0;

	/**
	 * Filled by the point response in getServerData before the list is requested; createView reads
	 * m_LimitPoint and m_TotalPoint from it, and onClickSelect passes m_TotalCount on.
	 */
	TobatsuPointData m_TobatsuPointData = new TobatsuPointData();

	/**
	 * 画面生成
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 再起動時
		if (RebootCheck()) {
			// When RebootCheck returns true, no layout is set and no request is sent.
			return;
		}
		// メニュー/戻るボタンの設定
		setSlideMenuEnabled(true);
		setBackEnabled(true);

		// 画面生成
		setContentView(R.layout.activity_daily_tobatsu);

		// Kept hidden until createView finishes, so the user never sees half-built tables on first
		// load.
		this.findViewById(R.id.MainView).setVisibility(View.GONE);

		//一度目のチェックのフラグをオフ
		m_bIsAlreadyFirstCheck = false;

		// JSONリクエスト
		getServerData(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isRebootCheck()) {
			return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRebootCheck()) {
			return;
		}
	}

	/**
	 * 他画面からの戻り時処理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates, so coming back from the troops screen does not re-request the list;
		// pull-to-refresh or the retry dialog does that.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * JSONリクエスト
	 */
	protected void getServerData( final boolean isRetry ) {

		// Two requests run in a chain: the list is fetched only when this point request returns 0.
		// With any other code, createView is never called, and on first load MainView stays
		// hidden.
		m_Api.getHttps("/tobatsu/point/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int resultCode, JSONObject resultJson) throws JSONException {

				if (resultCode == 0) {
					m_TobatsuPointData.setData(resultJson);
					getTobatsuList();
				}
				return true;
			}
		});

		return;
	}

	// 討伐リスト取得
	void getTobatsuList() {
		m_Api.getHttps("/tobatsu/tobatsulist/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int resultCode, JSONObject resultJson) throws JSONException {

				// Stored before branching because createView decides between parsing and the error
				// path from this field, not from an argument.
				m_ResultCode = resultCode;

				// 成功時描画処理へ
				if (resultCode == 0) {
					createView(resultJson);
				} else if (resultCode == ErrorCode.TOBATSU_LIST_UPDATE) {
					// With a nonzero m_ResultCode, createView skips parsing and goes straight to
					// its error block, so for these codes the JSON body is not read.
					createView(resultJson);
					return false;
				} else if (resultCode == ErrorCode.TOBATSU_LIST_UPDATE_IN_GAME || resultCode == ErrorCode.TOBATSU_IMPOSSIBLE_UPDATE_FOR_GAMEIN || resultCode == ErrorCode.NOW_PC_GAMEIN) {
					createView(resultJson);
				}
				return true;
			}
		});
		return;
	}

	/**
	 * 描画処理
	 * @param jsonRoot
	 */
	void createView(JSONObject jsonRoot){

		// Becomes true only when the parse-and-render block reaches its end; it stays false for
		// any nonzero code or a JSONException, which sends control to the error block below.
		boolean result = false;
		boolean isDisplaySmall = false;
		boolean isDisplayLarge = false;
		boolean isDisplayLendersia = false;

		this.findViewById(R.id.MainView).setVisibility(View.GONE);

		LinearLayout layoutActiveDaily = (LinearLayout) findViewById(R.id.LinearLayoutActiveOperationDaily);
		LinearLayout layoutActiveWeek = (LinearLayout) findViewById(R.id.LinearLayoutActiveOperationWeek);
		LinearLayout layoutSmall = (LinearLayout) findViewById(R.id.LinearLayoutSmallOperation);
		LinearLayout layoutLarge = (LinearLayout) findViewById(R.id.LinearLayoutLargeOperation);
		LinearLayout layoutLendersia = (LinearLayout) findViewById(R.id.LinearLayoutLendersiaOperation);

		// Cleared on every call so that pull-to-refresh or a retry rebuilds the rows instead of
		// appending duplicates.
		layoutActiveDaily.removeAllViews();
		layoutActiveWeek.removeAllViews();
		layoutSmall.removeAllViews();
		layoutLarge.removeAllViews();
		layoutLendersia.removeAllViews();

		// Only code 0 is parsed; every other code that reaches here falls through to the error
		// block.
		if(m_ResultCode == 0){
			try {
				// Missing keys default to 0 and false, so an incomplete response reads as "nothing
				// cleared".
				m_dailyClearCount = jsonRoot.optInt("dailyClearCount", 0);
				m_weeklyClearCount = jsonRoot.optInt("weeklyClearCount", 0);
				m_bIsDailyCleared = jsonRoot.optBoolean("isTermDailyFlag", false);
				m_bIsWeeklyCleared = jsonRoot.optBoolean("isTermWeeklyFlag", false);

				List<ContinentData> countryTobatsuDataList = new ArrayList<ContinentData>();
				List<ContinentData> acceptedTobatsuDataList = new ArrayList<ContinentData>();

				JSONArray jArray = jsonRoot.optJSONArray("countryTobatsuDataList");
				JSONArray jArrayAccepted = jsonRoot.optJSONArray("acceptedTobatsuDataList");
				ContinentData continentData;
				ToBatsuData toubatsuActiveDataSmallAndLarge = null;
				ToBatsuData toubatsuActiveDataLendersia = null;

				// getJSONObject throws JSONException for a non-object element; the catch below
				// then leaves result false and the error text is shown.
				for (int cont = 0; cont < jArray.length(); cont++) {
					JSONObject jObjCont = jArray.getJSONObject(cont);
					continentData = new ContinentData();
					continentData.setData(jObjCont);
					countryTobatsuDataList.add(continentData);
				}
				for (int cont = 0; cont < jArrayAccepted.length(); cont++) {
					JSONObject jObjCont = jArrayAccepted.getJSONObject(cont);
					continentData = new ContinentData();
					continentData.setData(jObjCont);
					acceptedTobatsuDataList.add(continentData);
				}

				// Accepted entries are matched by substring, while the country lists below use
				// exact equality. Names containing the small or large country text fill the daily
				// slot, and names containing the Lendersia text fill the weekly slot. Only status
				// 1 or 2 counts, and a later match overwrites an earlier one: with ACTIVE then
				// COMPLETED in one list, the COMPLETED entry is kept. Only the daily-slot entry
				// gets m_IsAcceptedTicket, which onClickSelect checks.
				for(ContinentData contData : acceptedTobatsuDataList){
					if (contData.m_ContinentName.indexOf(TOBATSU_CONTINENT_SMALL) != -1 ||
						contData.m_ContinentName.indexOf(TOBATSU_CONTINENT_LARGE) != -1) {
						for (ToBatsuData tobatsu : contData.m_TobatuDataList) {
							if (tobatsu.m_QuestStatus == TOBATSU_QUESTSTATUS_ACTIVE ||
								tobatsu.m_QuestStatus == TOBATSU_QUESTSTATUS_COMPLETED) {

								toubatsuActiveDataSmallAndLarge = tobatsu;
								toubatsuActiveDataSmallAndLarge.m_IsAcceptedTicket = true;
							}
						}
					}else if (contData.m_ContinentName.indexOf(TOBATSU_CONTINENT_LENDERSIA) != -1) {
						for (ToBatsuData tobatsu : contData.m_TobatuDataList) {
							if (tobatsu.m_QuestStatus == TOBATSU_QUESTSTATUS_ACTIVE ||
									tobatsu.m_QuestStatus == TOBATSU_QUESTSTATUS_COMPLETED) {

								toubatsuActiveDataLendersia = tobatsu;
							}
						}
					}
				}
				// Holding a ticket means an accepted small or large country quest in status 1 or 2
				// was found; onClickSelect uses this to block other rows.
				if(toubatsuActiveDataSmallAndLarge!= null){
					m_bHasDailyMobTicket = true;
				}else{
					m_bHasDailyMobTicket = false;
				}

				// 挑戦中の任務リスト表示
				this.findViewById(R.id.TextViewTitleActiveOperation).setVisibility(View.VISIBLE);

				// The branches depend on the two clear flags first and then on which slots were
				// found. Both cleared shows only message 024. Daily cleared shows 023 plus the
				// weekly table if a Lendersia quest exists. Weekly cleared shows 025 in the second
				// label plus the daily table if one exists. With neither cleared, what is shown
				// depends on which of the two quests exist.
				if (m_bIsDailyCleared && m_bIsWeeklyCleared) {
					layoutActiveDaily.setVisibility(View.GONE);
					layoutActiveWeek.setVisibility(View.GONE);

					this.findViewById(R.id.TextViewWeeklyNotation).setVisibility(View.GONE);
					this.findViewById(R.id.TextViewActiveOperation).setVisibility(View.GONE);
					this.findViewById(R.id.TextViewActiveOperationUpdating).setVisibility(View.VISIBLE);
					((TextView)this.findViewById(R.id.TextViewActiveOperationUpdating)).setText(getString(R.string.dailytobatsu024));
					this.findViewById(R.id.TextViewActiveOperationUpdating2).setVisibility(View.GONE);
				} else if (m_bIsDailyCleared && !m_bIsWeeklyCleared) {
					// デイリークエストクリア済み＆週間クエスト未クリアの場合
					this.findViewById(R.id.TextViewActiveOperation).setVisibility(View.GONE);
					this.findViewById(R.id.TextViewActiveOperationUpdating).setVisibility(View.VISIBLE);
					((TextView)this.findViewById(R.id.TextViewActiveOperationUpdating)).setText(getString(R.string.dailytobatsu023));
					layoutActiveDaily.setVisibility(View.GONE);

					// No Lendersia quest means nothing is left to list under the daily-cleared
					// message, so the weekly area and its notation are hidden.
					if (toubatsuActiveDataLendersia == null) {
						this.findViewById(R.id.TextViewActiveOperationUpdating2).setVisibility(View.GONE);
						layoutActiveWeek.setVisibility(View.GONE);
						this.findViewById(R.id.TextViewWeeklyNotation).setVisibility(View.GONE);
					} else {
						this.findViewById(R.id.TextViewActiveOperation).setVisibility(View.VISIBLE);
						((TextView)this.findViewById(R.id.TextViewActiveOperation)).setText(getString(R.string.dailytobatsu003));
						this.findViewById(R.id.TextViewActiveOperationUpdating2).setVisibility(View.GONE);
						layoutActiveWeek.setVisibility(View.VISIBLE);
						this.findViewById(R.id.TextViewWeeklyNotation).setVisibility(View.VISIBLE);
						addTable(layoutActiveWeek, toubatsuActiveDataLendersia, true);
						Util.setStripeBackground(layoutActiveWeek);
					}
				} else if (!m_bIsDailyCleared && m_bIsWeeklyCleared) {
					// デイリークエスト未クリア＆週間クエストクリア済みの場合
					this.findViewById(R.id.TextViewActiveOperation).setVisibility(View.GONE);
					this.findViewById(R.id.TextViewActiveOperationUpdating2).setVisibility(View.VISIBLE);
					((TextView)this.findViewById(R.id.TextViewActiveOperationUpdating2)).setText(getString(R.string.dailytobatsu025));
					layoutActiveWeek.setVisibility(View.GONE);
					this.findViewById(R.id.TextViewWeeklyNotation).setVisibility(View.GONE);

					// The mirror of the daily-cleared case: only the daily table can appear, and
					// only if a small or large quest was accepted.
					if (toubatsuActiveDataSmallAndLarge == null) {
						this.findViewById(R.id.TextViewActiveOperationUpdating).setVisibility(View.GONE);
						layoutActiveDaily.setVisibility(View.GONE);
					} else {
						this.findViewById(R.id.TextViewActiveOperation).setVisibility(View.VISIBLE);
						((TextView)this.findViewById(R.id.TextViewActiveOperation)).setText(getString(R.string.dailytobatsu003));
						this.findViewById(R.id.TextViewActiveOperationUpdating).setVisibility(View.GONE);
						layoutActiveDaily.setVisibility(View.VISIBLE);
						addTable(layoutActiveDaily, toubatsuActiveDataSmallAndLarge, true);
						Util.setStripeBackground(layoutActiveDaily);
					}
				} else if (toubatsuActiveDataSmallAndLarge == null && toubatsuActiveDataLendersia == null){
					// 挑戦中の任務なしの場合
					this.findViewById(R.id.TextViewActiveOperationUpdating).setVisibility(View.VISIBLE);
					((TextView)this.findViewById(R.id.TextViewActiveOperationUpdating)).setText(getString(R.string.dailytobatsu020));
					this.findViewById(R.id.TextViewActiveOperation).setVisibility(View.GONE);
					this.findViewById(R.id.TextViewActiveOperationUpdating2).setVisibility(View.GONE);
					layoutActiveDaily.setVisibility(View.GONE);
					layoutActiveWeek.setVisibility(View.GONE);
					this.findViewById(R.id.TextViewWeeklyNotation).setVisibility(View.GONE);
					// Hides the point box, but the check near the end of the try block can make it
					// visible again when any country table has rows.
					this.findViewById(R.id.LinearLayoutCurrentPoint).setVisibility(View.GONE);
				} else if (toubatsuActiveDataLendersia == null) {
					// The Lendersia slot is empty, so only the daily table is shown.
					this.findViewById(R.id.TextViewActiveOperationUpdating2).setVisibility(View.GONE);
					layoutActiveWeek.setVisibility(View.GONE);
					this.findViewById(R.id.TextViewWeeklyNotation).setVisibility(View.GONE);
					this.findViewById(R.id.TextViewActiveOperation).setVisibility(View.VISIBLE);
					((TextView)this.findViewById(R.id.TextViewActiveOperation)).setText(getString(R.string.dailytobatsu003));
					this.findViewById(R.id.TextViewActiveOperationUpdating).setVisibility(View.GONE);
					layoutActiveDaily.setVisibility(View.VISIBLE);
					addTable(layoutActiveDaily, toubatsuActiveDataSmallAndLarge, true);
					Util.setStripeBackground(layoutActiveDaily);
				} else if (toubatsuActiveDataSmallAndLarge == null) {
					// The daily slot is empty, so only the weekly table is shown.
					layoutActiveDaily.setVisibility(View.GONE);
					this.findViewById(R.id.TextViewActiveOperationUpdating).setVisibility(View.GONE);
					this.findViewById(R.id.TextViewActiveOperation).setVisibility(View.VISIBLE);
					((TextView)this.findViewById(R.id.TextViewActiveOperation)).setText(getString(R.string.dailytobatsu003));
					this.findViewById(R.id.TextViewActiveOperationUpdating2).setVisibility(View.GONE);
					layoutActiveWeek.setVisibility(View.VISIBLE);
					this.findViewById(R.id.TextViewWeeklyNotation).setVisibility(View.VISIBLE);
					addTable(layoutActiveWeek, toubatsuActiveDataLendersia, true);
					Util.setStripeBackground(layoutActiveWeek);
				} else {
					// Both slots are filled, so both tables are shown and striped.
					layoutActiveDaily.setVisibility(View.VISIBLE);
					addTable(layoutActiveDaily, toubatsuActiveDataSmallAndLarge, true);
					layoutActiveWeek.setVisibility(View.VISIBLE);
					this.findViewById(R.id.TextViewWeeklyNotation).setVisibility(View.VISIBLE);
					addTable(layoutActiveWeek, toubatsuActiveDataLendersia, true);
					this.findViewById(R.id.TextViewActiveOperation).setVisibility(View.VISIBLE);
					((TextView)this.findViewById(R.id.TextViewActiveOperation)).setText(getString(R.string.dailytobatsu003));
					this.findViewById(R.id.TextViewActiveOperationUpdating).setVisibility(View.GONE);
					this.findViewById(R.id.TextViewActiveOperationUpdating2).setVisibility(View.GONE);
					Util.setStripeBackground(layoutActiveDaily);
					Util.setStripeBackground(layoutActiveWeek);
				}

				// 国ごとの討伐リスト表示
				for(ContinentData contData : countryTobatsuDataList){
					// Exact name match. The three loops run in a fixed order: small, large, then
					// Lendersia. Duplicate entries with the same name append into the same layout.
					if (contData.m_ContinentName.equals(TOBATSU_CONTINENT_SMALL)) {
						if(contData.m_TobatuDataList.size()>0){
							this.findViewById(R.id.TextViewTitleSmallOperation).setVisibility(View.VISIBLE);
							((TextView)this.findViewById(R.id.TextViewTitleSmallOperation)).setText( String.format(getString(R.string.dailytobatsu009), contData.m_ContinentName) );
							this.findViewById(R.id.TextViewSmallOperation).setVisibility(View.VISIBLE);
							((TextView)this.findViewById(R.id.TextViewSmallOperation)).setText( String.format(getString(R.string.dailytobatsu010), contData.m_ContinentName) );
							for (ToBatsuData tobatsu : contData.m_TobatuDataList) {
								addTable(layoutSmall, tobatsu);
								// Re-applied after each row, so the final call covers every row
								// that was added.
								Util.setStripeBackground(layoutSmall);
								isDisplaySmall = true;
							}
						}
					}
				}

				for(ContinentData contData : countryTobatsuDataList){
					if (contData.m_ContinentName.equals(TOBATSU_CONTINENT_LARGE)) {
						if(contData.m_TobatuDataList.size()>0){
							this.findViewById(R.id.TextViewTitleLargeOperation).setVisibility(View.VISIBLE);
							((TextView)this.findViewById(R.id.TextViewTitleLargeOperation)).setText( String.format(getString(R.string.dailytobatsu009), contData.m_ContinentName) );
							this.findViewById(R.id.TextViewLargeOperation).setVisibility(View.VISIBLE);
							((TextView)this.findViewById(R.id.TextViewLargeOperation)).setText( String.format(getString(R.string.dailytobatsu010), contData.m_ContinentName) );
							for (ToBatsuData tobatsu : contData.m_TobatuDataList) {
								addTable(layoutLarge, tobatsu);
								Util.setStripeBackground(layoutLarge);
								isDisplayLarge = true;
							}
						}
					}
				}

				for(ContinentData contData : countryTobatsuDataList){
					if (contData.m_ContinentName.equals(TOBATSU_CONTINENT_LENDERSIA)) {
						if(contData.m_TobatuDataList.size()>0){
							this.findViewById(R.id.TextViewTitleLendersiaOperation).setVisibility(View.VISIBLE);
							((TextView)this.findViewById(R.id.TextViewTitleLendersiaOperation)).setText( String.format(getString(R.string.dailytobatsu009), contData.m_ContinentName) );
							this.findViewById(R.id.TextViewLendersiaOperation).setVisibility(View.VISIBLE);
							this.findViewById(R.id.TextViewWeeklyNotation2).setVisibility(View.VISIBLE);

							((TextView)this.findViewById(R.id.TextViewLendersiaOperation)).setText( String.format(getString(R.string.dailytobatsu010), contData.m_ContinentName) );
							// Shrinks only the Lendersia description, to size 12, when Util
							// reports a standard display.
							if(Util.isStandardDisplay(getWindowManager())){
								((TextView)this.findViewById(R.id.TextViewLendersiaOperation)).setTextSize(12);
							}
							for (ToBatsuData tobatsu : contData.m_TobatuDataList) {
								addTable(layoutLendersia, tobatsu);
								Util.setStripeBackground(layoutLendersia);
								isDisplayLendersia = true;
							}
						}
					}
				}

				// A country section top is shown only when at least one row was added; a missing
				// country or an empty list hides it.
				updateDisplayContentError(TOBATSU_CONTENT_SMALL, isDisplaySmall);
				updateDisplayContentError(TOBATSU_CONTENT_LARGE, isDisplayLarge);
				updateDisplayContentError(TOBATSU_CONTENT_LENDERSIA, isDisplayLendersia);
				result = true;

			} catch (JSONException e) {
			}

			// Runs for code 0 even when parsing threw, because it sits outside the try; in that
			// case the error block then hides these point views again.
			TextView textViewLimitPoint = (TextView)this.findViewById(R.id.TextViewLimitPoint);
			textViewLimitPoint.setText(String.format(getString(R.string.dailytobatsu062), Util.convertToNumberFormat(m_TobatsuPointData.m_LimitPoint)));
			this.findViewById(R.id.TextViewLimitPoint).setVisibility(View.VISIBLE);
			int currentPoint = m_TobatsuPointData.m_TotalPoint;

			//取得ポイント表示
			TextView textViewCurrentPointValue = (TextView)this.findViewById(R.id.TextViewCurrentPointValue);
			textViewCurrentPointValue.setText(String.format(getString(R.string.dailytobatsu031), Util.convertToNumberFormat(currentPoint)));
			// The limit counts as reached at equality: a total of 1000 with a limit of 1000, or
			// 1200 with 1000, gets the limit colour.
			if(currentPoint >= m_TobatsuPointData.m_LimitPoint){
				Util.setLimitFontColor(textViewCurrentPointValue);
			} else {
				Resources res = getResources();
				textViewCurrentPointValue.setTextColor(res.getColor(R.color.font_main_enable));
			}

			// Only ever sets the box visible, never hidden, which is how it can undo the hide done
			// in the no-quest branch.
			if (isDisplaySmall || isDisplayLarge || isDisplayLendersia) {
				this.findViewById(R.id.LinearLayoutCurrentPoint).setVisibility(View.VISIBLE);
			}
		}

		// Reached for a nonzero code or a parse failure. A parse failure with code 0 gets the
		// default text 020 from getErrorText.
		if (!result) {
			layoutActiveDaily.setVisibility(View.GONE);
			layoutActiveWeek.setVisibility(View.GONE);
			this.findViewById(R.id.TextViewWeeklyNotation).setVisibility(View.GONE);
			this.findViewById(R.id.TextViewWeeklyNotation2).setVisibility(View.GONE);
			this.findViewById(R.id.LinearLayoutSmallOperationTop).setVisibility(View.GONE);
			this.findViewById(R.id.LinearLayoutLargeOperationTop).setVisibility(View.GONE);
			this.findViewById(R.id.LinearLayoutLendersiaOperationTop).setVisibility(View.GONE);
			this.findViewById(R.id.TextViewActiveOperation).setVisibility(View.GONE);
			this.findViewById(R.id.TextViewActiveOperationUpdating2).setVisibility(View.GONE);
			this.findViewById(R.id.TextViewLimitPoint).setVisibility(View.GONE);
			this.findViewById(R.id.LinearLayoutCurrentPoint).setVisibility(View.GONE);

			this.findViewById(R.id.TextViewActiveOperationUpdating).setVisibility(View.VISIBLE);
			((TextView) this.findViewById(R.id.TextViewActiveOperationUpdating)).setText(getErrorText(m_ResultCode));

			// INVISIBLE rather than GONE keeps the title's space in the layout for the in-game
			// codes.
			if(m_ResultCode == ErrorCode.TOBATSU_LIST_UPDATE_IN_GAME || m_ResultCode == ErrorCode.TOBATSU_IMPOSSIBLE_UPDATE_FOR_GAMEIN || m_ResultCode == ErrorCode.NOW_PC_GAMEIN){
				this.findViewById(R.id.TextViewTitleActiveOperation).setVisibility(View.INVISIBLE);
			}

			// Shown only on the first render. On that pass getErrorText returns an empty string
			// for this code, so the dialog carries the message. OK re-runs the whole
			// point-then-list chain; by then the flag below is true, so a repeated update code
			// shows text 021 and no dialog.
			if(!m_bIsAlreadyFirstCheck && m_ResultCode == ErrorCode.TOBATSU_LIST_UPDATE){
				//カスタムダイアログ
				RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this)
					.setEmotion(RoxanneDialog.Emotion.GUIDE)
					.setMessage(R.string.dailytobatsu029);
				builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						getServerData(false);
					}
				});
				builder.show();
			}
		}

		// Set on both the success and error paths, after the dialog decision, so only the first
		// render can show the dialog.
		m_bIsAlreadyFirstCheck = true;

		this.findViewById(R.id.MainView).setVisibility(View.VISIBLE);

		return;
	}

	/**
	 * 既定項目を内包した討伐対象の列をテーブルに追加
	 *
	 * @param tobatsuData
	 */
	protected void addTable(LinearLayout layout, ToBatsuData tobatsuData) {
		// Always passes true, so in every call shown the count columns are hidden.
		addTable(layout, tobatsuData, true);
	}

	/**
	 * 討伐対象の列をテーブルに追加
	 *
	 * @param tobatsuData
	 */
	protected void addTable(LinearLayout layout, ToBatsuData tobatsuData, boolean hideKilledNum)
	{
		// Inflated with no parent. The tag is the object onClickSelect casts back when the row is
		// tapped.
		View view = getLayoutInflater().inflate(R.layout.table_tobatsu, null);
		view.setTag(tobatsuData);

		// モンスター名＋討伐数
		TextView title = (TextView) view.findViewById(R.id.TextViewTitle);
		TextView titleValue = (TextView) view.findViewById(R.id.TextViewTitleValue);
		title.setText(tobatsuData.m_MonsterName);
		titleValue.setText(String.format(getString(R.string.dailytobatsu006), tobatsuData.m_Count));

		// Special targets colour both the name and the count with the limit colour.
		if (tobatsuData.m_IsSpecial) {
			title.setTextColor(getResources().getColor(R.color.font_main_limit));
			titleValue.setTextColor(getResources().getColor(R.color.font_main_limit));
		}

		TextView textView;
		textView = (TextView) view.findViewById(R.id.TextViewAreaValue);
		textView.setText(tobatsuData.m_Area);

		// When true, both the count label and its value are hidden. When false, m_TotalCount is
		// shown through the same 006 format as m_Count.
		if (hideKilledNum == true) {
			textView = (TextView) view.findViewById(R.id.TextViewCount);
			textView.setVisibility(View.GONE);
			textView = (TextView) view.findViewById(R.id.TextViewCountValue);
			textView.setVisibility(View.GONE);
		} else {
			textView = (TextView) view.findViewById(R.id.TextViewCount);
			textView.setVisibility(View.VISIBLE);
			textView = (TextView) view.findViewById(R.id.TextViewCountValue);
			textView.setVisibility(View.VISIBLE);
			textView.setText(String.format(getString(R.string.dailytobatsu006), tobatsuData.m_TotalCount));
		}

		textView = (TextView) view.findViewById(R.id.TextViewPointValue);
		textView.setText(String.format(getString(R.string.dailytobatsu008), Util.convertToNumberFormat(tobatsuData.m_Point)));

		// Rows whose area contains the continentAbb006 string lose their arrow and are disabled.
		if (tobatsuData.m_Area.contains(getString(R.string.continentAbb006))) {
			view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
			view.setEnabled(false);
		}

		layout.addView(view);
	}

	/**
	 * 本日の討伐対象表示エラー表示を更新
	 * @param aContent	表示種類
	 * @param isDisplay	TrueならEnable
	 */
	protected void updateDisplayContentError(int aContent, boolean isDisplay) {
		// Codes outside 1 to 3, such as TOBATSU_CONTENT_ACTIVE, match no case and change nothing.
		switch (aContent) {
		case TOBATSU_CONTENT_SMALL:
			this.findViewById(R.id.LinearLayoutSmallOperationTop).setVisibility(isDisplay ? View.VISIBLE : View.GONE);
			break;

		case TOBATSU_CONTENT_LARGE:
			this.findViewById(R.id.LinearLayoutLargeOperationTop).setVisibility(isDisplay ? View.VISIBLE : View.GONE);
			break;

		case TOBATSU_CONTENT_LENDERSIA:
			this.findViewById(R.id.LinearLayoutLendersiaOperationTop).setVisibility(isDisplay ? View.VISIBLE : View.GONE);
			break;
		}
	}

	/**
	 * エラー時テキスト取得
	 * @return エラー文言
	 */
	protected String getErrorText( int ResultCode ) {
		// Maps a result code to the error label text. The default case, 020, also covers code 0
		// when createView reached the error block through a parse failure.
		String text = "";
		switch(ResultCode) {
		case ErrorCode.TOBATSU_LIST_UPDATE:
			// Empty on the first render because the retry dialog shows the message then; later
			// renders use 021.
			if (m_bIsAlreadyFirstCheck) {
				text = getString(R.string.dailytobatsu021);
			}
			else {
				text = "";
			}
			break;
		case ErrorCode.TOBATSU_LIST_UPDATE_IN_GAME:
			text = getString(R.string.dailytobatsu026);
			break;
		case ErrorCode.TOBATSU_IMPOSSIBLE_UPDATE_FOR_GAMEIN:
		case ErrorCode.NOW_PC_GAMEIN:
			text = getString(R.string.dailytobatsu027);
			break;
		default:
			text = getString(R.string.dailytobatsu020);
			break;
		}
		return text;
	}

	@Override
	protected void onPullToRefresh() {
		// Repeats the full chain. m_bIsAlreadyFirstCheck is already true by then, so an update
		// code shows text rather than the dialog.
		getServerData(false);
	}

	/***
	 * 討伐選択処理
	 * @param v
	 */
	public void onClickSelect(View v) {
		// When setClicked(true) returns true, the tap ends with no dialog and no navigation.
		if (setClicked(true)) {
			return;
		}

		// The ToBatsuData attached in addTable.
		ToBatsuData item = (ToBatsuData)v.getTag();
		// The checks run in order. A cleared daily blocks every row, weekly rows included. Holding
		// a ticket then blocks any row without m_IsAcceptedTicket. Lendersia rows are never
		// flagged, so with a small country quest accepted, tapping a Lendersia row shows message
		// 051.
		if (m_bIsDailyCleared) {
			new RoxanneDialog.Builder(this)
			.setEmotion(RoxanneDialog.Emotion.SAD)
			.setMessage(R.string.dailytobatsu059)
			.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					return;
				}
			})
			.show();
		}
		else if(m_bHasDailyMobTicket && !item.m_IsAcceptedTicket){
			new RoxanneDialog.Builder(this)
			.setEmotion(RoxanneDialog.Emotion.SAD)
			.setMessage(R.string.dailytobatsu051)
			.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					return;
				}
			})
			.show();
		}else{
			//選択したモンスターの情報を次画面に渡し、派遣数選択へ
			GlobalData.inst().m_MenuMode = 1;

			ToBatsuData selectedData = (ToBatsuData)v.getTag();

			Intent intent = new Intent(this, DailyTobatsuSendingTroopsActivity.class);

			// WebCount comes from the point summary and InGameCount from the list response, so the
			// next screen gets both counts.
			intent.putExtra("WebCount", m_TobatsuPointData.m_TotalCount);
			intent.putExtra("InGameCount", m_dailyClearCount);
			intent.putExtra("IssueDate", selectedData.m_IssueDate);
			intent.putExtra("QuestNo", selectedData.m_QuestNo);
			intent.putExtra("CountrySize", selectedData.m_CountrySize);

			// Status 0 maps to 0, and both 1 (active) and 2 (completed) map to 1.
			if(selectedData.m_QuestStatus == TOBATSU_QUESTSTATUS_IDLE) {
				intent.putExtra("AcceptedStatus", 0);	//挑戦する
			}
			else {
				intent.putExtra("AcceptedStatus", 1);	//挑戦済み
			}
			// Request code 0; onActivityResult here only calls super, so the result is not
			// inspected.
			startActivityForResult(intent, 0);
		}
	}
}
