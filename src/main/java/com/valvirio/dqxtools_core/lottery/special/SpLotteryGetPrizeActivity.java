/*
 * Shows the prizes of one lottery rank and lets the user receive one into a chosen storage.
 * onCreate reads the prize list, ticket storage, prize storage, rank name and mode from the intent
 * extras. setRankName then fills the message and title, and setPrizeList builds one table row per
 * prize. A row tap, or the photo dialog's positive button, calls onPrizeSelected, which shows a
 * GetPrizeDialog and, when confirmed, calls the gift API and finishes with RESULT_OK on success.
 * In "confirm" mode rows are not tappable and only photos can be opened.
 */
package com.valvirio.dqxtools_core.lottery.special;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.GetPrizeDialog;
import com.valvirio.dqxtools_core.dialog.PhotoDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.lottery.Lottery;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.ErrorCode;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * コンテナからの受け取り
 */
public class SpLotteryGetPrizeActivity extends ActivityBase {

	/**
	 * 引数：賞品リスト
	 */
	private JSONArray m_PrizeList = null;

	/**
	 * 引数：利用したチケットのストレージ
	 */
	private Data.StorageData m_TicketStorageData = null;

	/**
	 * 引数：受け取り先のストレージ
	 */
	private Data.StorageData m_PrizeStorageData = null;

	/**
	 * 引数：ランク名
	 */
	private String m_RankName = "";
	
	/**
	 * 引数：確認モード化否か
	 */
	private String m_Mode = "get";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When RebootCheck returns true, onCreate stops before the layout is set or any extras are
		// read.
		if (RebootCheck()) { return; }

		// The back button stays disabled in get mode; setPrizeList turns it back on only in
		// confirm mode.
		setBackButtonEnabled(false);

		setContentView(R.layout.activity_lottery_get_prize);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			try {
				String prizelist = extras.getString("prizelist");
				m_PrizeList = new JSONArray(prizelist);
				m_TicketStorageData = (Data.StorageData)extras.getSerializable("ticketStorage");
				m_PrizeStorageData = (Data.StorageData)extras.getSerializable("prizeStorage");
				m_RankName = extras.getString("rankname");
				m_Mode = extras.getString("mode");
				// A missing mode falls back to "get", so isConfirm always has a non-null string to
				// compare.
				if (m_Mode == null)
					m_Mode = "get";
			} catch (JSONException e) {
				// A malformed prize list throws before the storages, rank and mode are read, so
				// those fields keep their defaults.
				e.printStackTrace();
			}
		}

		// setRankName reads the size of m_PrizeList, so both calls must follow the parsing of the
		// extras.
		setRankName(m_RankName);
		setPrizeList(m_PrizeList);
	}
	
	/**
	 * @return 確認モードか否か
	 */
	private boolean isConfirm(){
		return m_Mode.equals("confirm");
	}
	
	/**
	 * ランク名を表示する
	 * @param strRank ランク名
	 */
	private void setRankName(String strRank) {
		// With more than one prize the user picks one; with exactly one prize a tap receives it
		// directly.
		boolean isSelectable = (m_PrizeList.length() > 1);
		boolean isConfirm = isConfirm();
		TextView tv;
		String text;

		// Without a prize storage, the fallback name fills the storage slot of the message.
		String storageName = (m_PrizeStorageData != null) ? m_PrizeStorageData.m_StorageName : "テスト倉庫";

		// メッセージ
		tv = (TextView)findViewById(R.id.TextViewMessage);
		text = getString((isSelectable) ? R.string.lottery061 : R.string.lottery060, strRank, storageName);
		tv.setText(text);

		// タイトル
		int messageId = 0;
		// Confirm mode takes precedence over the prize count; for example, confirm mode with three
		// prizes uses lottery064, and get mode with one prize uses lottery066.
		messageId = (isConfirm) ? R.string.lottery064 : (isSelectable) ? R.string.lottery065 : R.string.lottery066; 
		tv = (TextView)findViewById(R.id.TextViewTitlePrize);
		text = getString(messageId, strRank);
		tv.setText(text);
	}

	/**
	 * 賞品の一覧を表示する
	 * @param jArray 景品一覧
	 */
	private void setPrizeList(JSONArray jArray) {

		TableLayout table = (TableLayout)findViewById(R.id.TableLayoutPrize);
		// Old rows are cleared so that a repeated call does not duplicate them.
		table.removeAllViews();
		if (jArray != null) {

			boolean isSelectable = (jArray.length() > 1);

			final boolean isSelectableFinal = isSelectable;

			final boolean isConfirm = isConfirm();
			
			View.OnClickListener listener = new View.OnClickListener() {
				public void onClick(View v) {
					
					// The tap is dropped whenever setClicked(true) reports true; the camera icon
					// listener applies the same check.
					if (setClicked(true))
						return;
					
					if (isSelectableFinal) {

						// Each row's tag holds its prize JSON, which is set in the loop below.
						final JSONObject jItem = (JSONObject)v.getTag();

						String sName = jItem.optString("itemName");
						int iStackCount = jItem.optInt("stackCount");
						String prizeName = Lottery.getPrizeName(sName, iStackCount);

						String message = getString(R.string.lottery101, prizeName);

						new RoxanneDialog.Builder(SpLotteryGetPrizeActivity.this)
							.setMessage(message)
							.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									onPrizeSelected(jItem);
								}
							})
							.setNegativeButton(R.string.dialog_cancel, null)
							.show();
					}
					else {
						try {
							// A single prize is taken from index 0 of m_PrizeList rather than from
							// the row tag.
							JSONObject jItem = m_PrizeList.getJSONObject(0);
							onPrizeSelected(jItem);
						}
						catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			};

			try {
				
				for (int n = 0; n < jArray.length(); n++) {
					
					final JSONObject jObj = jArray.getJSONObject(n);

					String sName = jObj.optString("itemName");
					String sUrl = jObj.optString("iconUrl");
					int iStackCount = jObj.optInt("stackCount");
					String housingIconUrl = jObj.optString("housingIconUrl", null);

					// 賞品名を取得
					final String sPrizeName = Lottery.getPrizeName(sName, iStackCount);
					// A missing key yields null and the server may send the text "null"; either
					// case hides the camera icon.
					boolean hasPhoto = housingIconUrl != null && !housingIconUrl.equals("null");

					// レイアウトを構築
					final View rowGift = getLayoutInflater().inflate(R.layout.table_lottery_prize, null);
					UrlImageView urlImageView = (UrlImageView)rowGift.findViewById(R.id.UrlImageView);
					TextView textView = (TextView)rowGift.findViewById(R.id.TextViewPrizeName);
					final View cameraIconView = rowGift.findViewById(R.id.ImageViewCamera);
					urlImageView.setUrlImage(sUrl);
					textView.setText(sPrizeName);
					// INVISIBLE rather than GONE keeps the icon's space, so rows with and without
					// photos keep the same layout.
					cameraIconView.setVisibility(hasPhoto ? View.VISIBLE : View.INVISIBLE);

					// 家具写真のダイアログを表示
					if (hasPhoto) {
						final String housingIconUrl2 = housingIconUrl;
						cameraIconView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								
								if (setClicked(true))
									return;
								
								// In confirm mode the photo is only viewed; otherwise the dialog
								// also offers to receive the prize shown.
								if (isConfirm) {
									new PhotoDialog(SpLotteryGetPrizeActivity.this, housingIconUrl2)
										.show();
								}
								else {
									new PhotoDialog(SpLotteryGetPrizeActivity.this, housingIconUrl2,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												if (which == DialogInterface.BUTTON_POSITIVE) {
													// 「はい」がクリックされたときだけ景品を受け取る
													final JSONObject jObj = (JSONObject)rowGift.getTag();
													onPrizeSelected(jObj);
												}
											}
										},
										sPrizeName,
										(m_PrizeStorageData != null) ? m_PrizeStorageData.m_StorageName : "テスト倉庫")
										.show();
								}
							}
						});
					}

					// 景品クリック時に受け取りに移行する
					rowGift.setTag(jObj);
					// Rows without a listener in confirm mode make the list read-only.
					if (!isConfirm) {
						rowGift.setOnClickListener(listener);
					}

					// TableRowに追加
					table.addView(rowGift);
				}

				// Stripes are applied after every row has been added so that each row gets its
				// alternating background.
				Util.setStripeBackground(table);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			TextView tv = (TextView)findViewById(R.id.TextViewMessage);
			tv.setVisibility(isConfirm() ? View.GONE : View.VISIBLE);
			
			// In get mode the back button keeps the disabled state set in onCreate.
			if (isConfirm)
				setBackButtonEnabled(true);
		}
	}

	/**
	 * Builds the confirmation text and the API path, then shows a GetPrizeDialog whose OK button
	 * sends the request; nothing is shown unless both storages are set.
	 */
	public void onPrizeSelected(JSONObject jItem) {

		final int prizeIndex = jItem.optInt("index");
		String sName = jItem.optString("itemName");
		final String imageUrl = jItem.optString("iconUrl");
		int iStackCount = jItem.optInt("stackCount");
		int itemType = jItem.optInt("itemType");
		int nowStackCount = jItem.optInt("nowStackCount");
		final String message;
		
		// For itemType 2 the message shows the count after receipt; for example, stackCount 3 with
		// nowStackCount 5 displays 8.
		if (itemType == 2){
			//重複可能な家具
			message = getString(R.string.lottery135, Lottery.getPrizeName2(sName, iStackCount), Util.convertToNumberFormat(iStackCount + nowStackCount));
		}
		else{
			message = Lottery.getPrizeName(sName, iStackCount);
		}

		// APIにアクセス
		if (m_TicketStorageData != null && m_PrizeStorageData != null) {
			
			final String storageName = m_PrizeStorageData.m_StorageName;
			
			final String getstorageName;
			// For itemType 2 the dialog receives a null storage name, while the error text below
			// still uses storageName.
			if(itemType == 2){
				//重複可家具だったら null
				getstorageName = null;
			}
			else{
				getstorageName = storageName;
			}
			
			// A dougu storage sends 0 for both its id and its index.
			final int receiptStorageId    = (m_PrizeStorageData.isDougu()) ? 0 : m_PrizeStorageData.m_StorageId;
			final int receiptStorageIndex = (m_PrizeStorageData.isDougu()) ? 0 : m_PrizeStorageData.m_StorageIndex;
			// For example, ticket storage 4 at index 2, a dougu target and prizeIndex 7 give
			// "/fukubiki/sp/giftitem2/4/2/0/0/7".
			final String url = "/fukubiki/sp/giftitem2/"
					+ m_TicketStorageData.m_StorageId + "/"
					+ m_TicketStorageData.m_StorageIndex + "/"
					+ receiptStorageId + "/"
					+ receiptStorageIndex + "/"
					+ prizeIndex;
				
			// 交換ダイアログを表示
			new GetPrizeDialog(this, imageUrl, m_RankName, message, getstorageName, true, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// ARG1:prizeIndexを指定し景品を受け取る
					m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
						public boolean onResult(int code, JSONObject json) throws JSONException {
							// Code 0 closes the screen with RESULT_OK; the two capacity errors
							// rewrite the error dialog text, and every code returns true.
							switch (code) {
							case 0: {
								// 正常な結果が帰ってきたのでこの画面を閉じる
								setResult(RESULT_OK);
								finish();
								break;
							}
							case ErrorCode.POSTOFFICE_BOX_FULL:
							case ErrorCode.ITEM_STORAGE_MAX:
								String spaceText = Lottery.getNecessarySpaceText(SpLotteryGetPrizeActivity.this, json, "storageDataValueList");
								String formatString = ErrorDialog.getText(SpLotteryGetPrizeActivity.this, code);
								// The error format receives the storage name, the prize message
								// and the required-space text, in that order.
								ErrorDialog.setText(String.format(formatString, storageName, message, spaceText));
								break;
							}
							return true;
						}
					});
				}
			}).show();
		}
	}

}
