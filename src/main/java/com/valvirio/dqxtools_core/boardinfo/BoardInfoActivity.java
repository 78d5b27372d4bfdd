/*
 * Loads notice-board data from "/bulletinBoard/oshirase/" and shows it as a list of
 * picture-postcard cards. onCreate hides MainView and calls getServerData, and pull-to-refresh
 * calls it again. The request callback stores the result code and, on success, passes the JSON to
 * createView. createView rebuilds LinearLayoutList from scratch, adding one layout_mail_body view
 * per postcard with its PicturePostcardData attached as the view's tag. If no card is added, it
 * shows the boardinfo006 text instead of the list.
 */
package com.valvirio.dqxtools_core.boardinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.view.UrlImageView;

import main.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardInfoActivity extends ActivityBase {

	/*==========================================================*/
	/* メンバ変数                                               */
	/*==========================================================*/

	/* サーバーからの結果コード */
	private	int			m_ResultCode				= 0;

	/*=======================================================================*/
	/** onCreate																										*/
	/*=======================================================================*/
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		/* 端末が再起動された場合は、ActivityBaseの再起動処理で落とすので、何もせずに制御を戻します */
		if (RebootCheck() == false) {

			/* メニューの有り無しを設定 */
			setSlideMenuEnabled(true);

			/* 戻るボタンの有り無しを設定 */
			setBackEnabled(true);

			/* 画面レイアウトの設定 */
			setContentView(R.layout.activity_board_info);

			/* 掲示板を非表示にします */
			findViewById(R.id.MainView).setVisibility(View.GONE);

			/* API呼び出し */
			getServerData(/*isRetry*/false);
		}
	}

	/*=======================================================================*/
	/** onStart                                                               */
	/*=======================================================================*/
	@Override
	protected void onStart() {

		super.onStart();

		/* 端末が再起動された場合は、ActivityBaseの再起動処理で落とすので、何もせずに制御を戻します */
		if (isRebootCheck()) {
		}
	}

	/**
	 * 再開
	 */
	@Override
	protected void onResume() {
		super.onResume();

		/* 端末が再起動された場合は、ActivityBaseの再起動処理で落とすので、何もせずに制御を戻します */
		if (isRebootCheck()) {
		}
	}
	
	/*=======================================================================*/
	/** ActivityのResultを受け取る                                           */
	/*=======================================================================*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){

		super.onActivityResult(requestCode, resultCode, data);
	}

	/*=======================================================================*/
	/** サーバーからデータを読み込む                                         */
	/*=======================================================================*/
	protected void getServerData(boolean isRetry) {

		// The callback writes m_ResultCode before calling createView, because createView checks
		// that field again rather than taking the code as an argument.
		m_Api.getHttps("/bulletinBoard/oshirase/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int resultCode, JSONObject jObj)
					throws JSONException {

				/* 結果コードを保存します */
				m_ResultCode = resultCode;

				/* 通信に成功した場合は画面を構成します */
				if (resultCode == 0) {
					// Reached only with resultCode 0, so the m_ResultCode check inside createView
					// always passes on this path.
					createView(jObj);
				}
				return true;
			}
		});
	}


	/*=======================================================================*/
	/** 画面の生成                                                           */
	/*=======================================================================*/
	void createView(JSONObject jObj)
	{
		// Set to true once at least one card has been added. At the end it decides whether the
		// list or the no-data text is shown.
		boolean	IsDisplay = false;

		/* メインビューを表示します */
		findViewById(R.id.MainView).setVisibility(View.VISIBLE);

		/* ロード中のインフォ表示を設定します */
		findViewById(R.id.LinearLayoutInfo).setVisibility(View.VISIBLE);

		/* レイアウトを取得します */
		LinearLayout layout_base = (LinearLayout) findViewById(R.id.LinearLayoutList);

		/* 今あるデータをクリアします */
		layout_base.removeAllViews();

		/* 通信に成功している場合 */
		if (m_ResultCode == 0) {

			// A JSONException from any getJSONObject ends both loops at once. Cards added before
			// it stay in the layout and IsDisplay keeps its value.
			try {
				/* JSONデータの取得 */
				JSONArray jArray = jObj.optJSONArray("oshiraseHirobaList");
				if (jArray != null) {
					for (int cnt = 0; cnt < jArray.length(); cnt++) {
						// jObj is reused as the loop variable because the root object is not read
						// again after oshiraseHirobaList has been taken from it.
						jObj = jArray.getJSONObject(cnt);
						// DateStr is null when publishDate is missing, and that null is passed to
						// setText for the first card of the group.
						String DateStr = jObj.optString("publishDate", /*fallback*/null);
						JSONArray jArray2 = jObj.optJSONArray("picturePostcardList");
						if (jArray2 != null) {
							// Only the first card of each date shows the date. For example, dates
							// with 3 cards and 1 card give 4 views, and the title is visible on
							// views 1 and 4 only.
							for (int cnt2 = 0; cnt2 < jArray2.length(); cnt2++) {
								jObj = jArray2.getJSONObject(cnt2);
								PicturePostcardData picPostData = new PicturePostcardData();
								picPostData.setData(jObj);
								/* ビューを生成します */
								View view = getLayoutInflater().inflate(R.layout.layout_mail_body, null);
								// The tag is what the click handlers read back with getTag to find
								// the card's data.
								view.setTag(picPostData);
								
								/* 日付の設定 */
								TextView textViewTitle = ((TextView) view.findViewById(R.id.TextViewTitle));
								if (cnt2 == 0) {
									textViewTitle.setText(DateStr);
								}
								else {
									textViewTitle.setVisibility(View.GONE);
								}

								/* 'まだ見ぬ誰かから'とロードの表示を消します */
								view.findViewById(R.id.TextViewLetterNone).setVisibility(View.GONE);
								view.findViewById(R.id.ImageViewWait).setVisibility(View.GONE);

								/* イメージをロード */
								UrlImageView imageView = ((UrlImageView) view.findViewById(R.id.ImageViewLetter));
								try {
									// If the image load throws, the card is still added with its
									// other content.
									imageView.setUrlImage(picPostData.m_ImageUrl);
								} catch (RuntimeException error) {
									/* ここでエラーが発生した場合は無視します */
								}

								/* いいね不可の場合はボタンを無効にします */
								if (picPostData.m_IsGoodEnable == false) {
									((Button) view.findViewById(R.id.ButtonNice)).setEnabled(false);
								}

								/* おひねり不可の場合 */
								if (picPostData.m_IsOhineriEnable == false) {
									((Button) view.findViewById(R.id.ButtonOhineri)).setEnabled(false);
								}

								// Views are appended in JSON order: date groups in array order,
								// then cards within each group.
								layout_base.addView(view);
								IsDisplay = true;
							}
						}
					}
				}
			}catch(JSONException error){
				// The parse error is swallowed; whether the no-data text appears depends only on
				// whether a card was added before the error.
				;
			}
		}

		/* データが一つも無い場合 */
		if (IsDisplay == false) {

			/* セパレータを消す */
			findViewById(R.id.LinearLayoutList).setVisibility(View.GONE);
			// This branch runs on an empty or missing list, groups without picturePostcardList, or
			// a parse error before the first card. The list and its title are hidden.
			findViewById(R.id.TextViewListTitle).setVisibility(View.GONE);
			// TextViewUpdating is hidden first, then given the boardinfo006 text, then made
			// visible.
			findViewById(R.id.TextViewUpdating).setVisibility(View.GONE);

			/* テキストの設定 */
			((TextView)findViewById(R.id.TextViewUpdating)).setText(R.string.boardinfo006);

			/* テキストの可視化 */
			findViewById(R.id.TextViewUpdating).setVisibility(View.VISIBLE);
		}
		/* どれか残っている場合は、テキストを消します */
		else{
			// Restores the list and title in case an earlier refresh with no data had hidden them.
			findViewById(R.id.LinearLayoutList).setVisibility(View.VISIBLE);
			findViewById(R.id.TextViewListTitle).setVisibility(View.VISIBLE);
			findViewById(R.id.TextViewUpdating).setVisibility(View.GONE);
		}
	}

	/*=======================================================================*/
	/** いいねボタン押下                                                     */
	/*=======================================================================*/
	public void onClickNice(View view)
	{
		/* クリック可か調べます */
		if (setClicked(true)) {
			// When setClicked(true) returns true, the handler returns at once and does not call
			// setClicked(false).
			return;
		}

		/* データの取得 */
		PicturePostcardData picPostData = (PicturePostcardData)view.getTag();

		// Releases the click state taken at the start of the handler.
		setClicked(false);
	}

	/*=======================================================================*/
	/** おひねりボタン押下                                                   */
	/*=======================================================================*/
	public void ButtonOhineri(View view)
	{
		/* クリック可か調べます */
		if (setClicked(true)) {
			// Same guard as onClickNice: a true result returns without releasing the click state.
			return;
		}

		/* データの取得 */
		PicturePostcardData picPostData = (PicturePostcardData)view.getTag();

		setClicked(false);
	}

	@Override
	protected void onPullToRefresh() {
		// Running the same request again is safe because createView calls removeAllViews before
		// adding cards, so cards are not duplicated.
		getServerData(/*isRetry*/false);
	}
	
	/*==========================================================*/
	/**
	 * 絵葉書データクラス
	 */
	/*==========================================================*/
	class PicturePostcardData {

		public int			m_GoodCount;		// いいね数
		public boolean		m_IsGoodEnable;		// いいね(リアクション)の状態
		public boolean		m_IsOhineriEnable;	// おひねりの状態
		public String		m_ImageUrl;			// イメージURL
		public String		m_Name;				// 名前
		public String		m_Tittle;			// タイトル

		/**
		 * Missing keys leave 0, false or null. The JSON key for the title is spelled "tittle". Of
		 * these fields, only m_ImageUrl, m_IsGoodEnable and m_IsOhineriEnable are read in
		 * createView.
		 */
		public void setData(JSONObject jObj) {
			m_GoodCount			= jObj.optInt("goodCount", 0);
			m_IsGoodEnable		= jObj.optBoolean("isGoodEnable", false);
			m_IsOhineriEnable	= jObj.optBoolean("isOhineriEnable", false);
			m_ImageUrl			= jObj.optString("imageUrl", /*fallback*/null);
			m_Name				= jObj.optString("name", /*fallback*/null);
			m_Tittle			= jObj.optString("tittle", /*fallback*/null);
		}
	}
	
}
