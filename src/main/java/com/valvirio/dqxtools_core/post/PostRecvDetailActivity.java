/*
 * Shows one received mail and lets the player act on it. onCreate reads the slot number and title
 * passed by the list screen; getMailboxData then fetches /postoffice/maildetail2/, and setView
 * fills the fields and decides which buttons show. The letter image is composed only after two
 * asynchronous downloads, the stationery and an optional picture, have both reported back to
 * makeLetter. Take letter, take item (through StorageActivity and onActivityResult), take gold and
 * delete each end in a request whose success dialog sets m_IsUpdated and fetches the mail again.
 * The back key returns RESULT_OK when that flag is set, so the list reloads.
 */
package com.valvirio.dqxtools_core.post;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.storage.StorageActivity;

import lib.Sys;

import main.ApiRequest;
import main.BitmapMake;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRecvDetailActivity extends ActivityBase {
	//メンバ
	private int REQUEST_CODE_STORAGE = 1;
	/**
	 * Slot number from the list screen; every request URL here embeds it.
	 */
	String m_SlotNo = "";
	/**
	 * Sender number from the detail JSON, passed to PostSendActivity as the reply target.
	 */
	String m_WebPcNo = "";
	String m_SenderName;
	String m_LetterName;
	/**
	 * Filled by optString, so a mail without an item holds the text "null", and onClickTakeContent
	 * branches on that text.
	 */
	String m_ItemName = null;
	int    m_ItemStackCount = 0;
	int    m_ItemBagTypeNo = 0;
	int    m_Gold = 0;
	String m_Word="";
	String m_WordStatus="";
	boolean m_IsEspecialType = false;
	/**
	 * Set by the OK button of any successful action; it decides which result the back key returns.
	 */
	boolean m_IsUpdated = false;
	Data.StorageData m_Storage;
	
	/**
	 * Each flag turns true when its bitmap is ready, and makeLetter draws only when both are true.
	 */
	boolean m_IsLoadedBinsen   = false;
	boolean m_IsLoadedPicture  = false;
	/**
	 * Held only until makeLetter has drawn, then set back to null.
	 */
	Bitmap  m_BinsenBmp         = null;
	Bitmap  m_PictureBmp        = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//永続再起動確認
		if(RebootCheck()){
			return;
		}
		
		//Back可
		setSlideMenuEnabled(true);

		// Arriving here uses up a pending mail notice type, the same reset the list screen makes.
		if(SysData.m_NoticeType == Def.NOTICE_TYPE_MAIL){		//from戻る
			SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;
		}

		
		//遷移時に渡された情報を取得
	    Bundle extras = getIntent().getExtras();
	    // Expects the slotno and title extras that PostRecvActivity puts on the Intent.
	    m_SlotNo = extras.getString("slotno");
	    String title = extras.getString("title");
		
	    //保存先のストレージ情報を復元
	    m_Storage = Sys.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_POST);
	    
		setContentView(R.layout.activity_post_detail);

		// The main view stays hidden until setView has data to show.
		findViewById(R.id.MainView).setVisibility(View.GONE);

	    ((TextView)findViewById(R.id.TextViewCaption)).setText(title);//件名セット

	    //http通信
	    getMailboxData();
	    
	}
	@Override
	protected void onStart() {
		super.onStart();
		if(isRebootCheck()){
			return;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
	        Bundle extras = data.getExtras();	//Intentに設定されている値を取得
			if(requestCode == REQUEST_CODE_STORAGE){
				// The picker returns the chosen storage; if it differs from the remembered one, it
				// is saved and kept in m_Storage, which onClickTakeContent passes to the picker
				// next time.
				Data.StorageData storage = (Data.StorageData)extras.getSerializable("storage");
				//ストレージ情報の保持
				if(!storage.isEqual(m_Storage)){
					//変更されたので保存し、最新の状態にする
					Sys.saveStorageDataPrv(storage,Def.SaveStorageType.RECEIVE_POST);
					m_Storage = storage;
				}
				
				// The take request runs whether or not the choice changed.
				takeItem(storage);
			}
		}
	}
	
	protected void getMailboxData()
	{
		m_Api.getHttps("/postoffice/maildetail2/"+m_SlotNo+"/", false, new ApiRequest.OnApiJsonResult(){
			@Override
			public boolean onResult(int code, JSONObject json) {

				//イベントのキャンセルを許可する
				setBackEnabled(true);
				// Code 0 redraws. POSTOFFICE_MAIL_IS_NULL means the slot no longer exists, so the
				// screen finishes with RESULT_OK to make the list fetch again; this is the only
				// branch that returns false. Other codes leave the screen as it is.
				if(code == 0){
					try {
						setView(json);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				//スロットNoが存在しない(他の端末からゴールドの受け取りが行われた場合など)
				else if(code == ErrorCode.POSTOFFICE_MAIL_IS_NULL){
					setResult(RESULT_OK);
					finish();
					return false;
				}
				return true;

			}
		});
	}

	void setView(JSONObject jObj) throws JSONException{
		//メール本分中身情報
		m_WebPcNo = jObj.optString("webPcNo");	//返信用WebPcNo保持
		m_SenderName = jObj.optString("characterName");
		// Used as the placeholder in the take-letter confirmation and result messages.
		m_LetterName = m_SenderName +"的信";	//送信された手紙
		// m_Word and the status line built next are the text makeLetter draws onto the stationery;
		// the status line is the name, a full-width space, the smileUniqueNo in parentheses,
		// another full-width space, and the date.
		m_Word = jObj.optString("word");

		//差出人の名前、ID、日付のくっつけ
		//{0}\u3000({1})\u3000{2}
		m_WordStatus = jObj.optString("characterName") + "　" 
			+ "("+jObj.optString("smileUniqueNo")+")　"
			+ jObj.optString("dateStr");
		
		//その他の情報(アイテム、ゴールド数他
		m_ItemName = jObj.optString("itemName");
		m_ItemStackCount = jObj.optInt("itemStackCount");
		
		m_ItemBagTypeNo = jObj.optInt("itemBagTypeNo");
		
		//ゴールド(0の場合もある)
		m_Gold = jObj.optInt("gold");
		// When true, the take button below is relabelled and disabled, for item mails and gold
		// mails alike.
		m_IsEspecialType = jObj.optBoolean("isEspecialType");
		
		//返信するチェック
		int letterType = jObj.optInt("letterType");
		boolean canLetterToBag = jObj.optBoolean("canLetterToBag");
		//ビンセンの手紙画像URL
		String binsenImgUrl = jObj.optString("binsenImgUrl");
		//送信画像の大きい方のURL 
		String pictureLargeUrl = jObj.optString("pictureLargeUrl");

		//Layout
		findViewById(R.id.MainView).setVisibility(View.VISIBLE);
		// Every optional part starts hidden and is shown below only when the data calls for it, so
		// a redraw after an action never keeps buttons from the earlier state.
		findViewById(R.id.TextViewLetterNone).setVisibility(View.GONE);//出現途中
		findViewById(R.id.ButtonReply).setVisibility(View.GONE);
		findViewById(R.id.ButtonDelete).setVisibility(View.GONE);
		findViewById(R.id.ButtonTakeLetter).setVisibility(View.GONE);
		findViewById(R.id.TableLayoutContent).setVisibility(View.GONE);//出現途中
		findViewById(R.id.ButtonTakeContent).setVisibility(View.GONE);//出現途中
		findViewById(R.id.ImageViewLetter).setVisibility(View.INVISIBLE);
		
		ViewGroup group = (ViewGroup)findViewById(R.id.TableLayoutContent);
		// Clearing the table keeps a refetch from stacking item rows.
		group.removeAllViews();

		//手紙部分を作成
		if(m_Word.equals("null")){
			//テキストがない場合は、レイアウト表示
			findViewById(R.id.ImageViewWait).setVisibility(View.GONE);
			findViewById(R.id.ImageViewLetter).setVisibility(View.GONE);
			findViewById(R.id.TextViewLetterNone).setVisibility(View.VISIBLE);//表示
		}
		else{
			//ピクチャーが存在する場合は読み込む
			m_IsLoadedPicture = false;
			// The picture is optional: an empty, missing or JSON-null URL marks it as loaded at
			// once, so only the stationery download holds back makeLetter.
			if(pictureLargeUrl != null && pictureLargeUrl.length()>0 && !pictureLargeUrl.equals("null")){
				BitmapMake bm = new BitmapMake();
				bm.getBitmap(pictureLargeUrl, new BitmapMake.OnGetBitmapResult(){
					@Override
					public void onResult(Bitmap bmp) {
						m_IsLoadedPicture = true;
						m_PictureBmp = bmp;
						
						//手紙の画像を作成する
						makeLetter();
					}
				});
			}
			else{
				m_IsLoadedPicture = true;
			}
			
			// Reset before the request, so a true left over from an earlier load cannot let
			// makeLetter draw with only one fresh image.
			m_IsLoadedBinsen = false;
			//ビンセンを取得
			BitmapMake bm = new BitmapMake();
			// Whichever of the two downloads finishes second draws the letter; the first one's
			// call to makeLetter returns early.
			bm.getBitmap(binsenImgUrl, new BitmapMake.OnGetBitmapResult(){
				@Override
				public void onResult(Bitmap bmp) {
					m_IsLoadedBinsen = true;
					m_BinsenBmp = bmp;
					
					//手紙の画像を作成する
					makeLetter();
				}
			});
			
			//手紙アイテムを受け取れる場合
			if(canLetterToBag == true){
				//手をつける
				findViewById(R.id.ButtonTakeLetter).setVisibility(View.VISIBLE);
				//手紙を捨てる
				findViewById(R.id.ButtonDelete).setVisibility(View.VISIBLE);
			}
		}

		//返信が可能
		if(letterType == 1){
			//の場合は、返信ボタンが見える
			findViewById(R.id.ButtonReply).setVisibility(View.VISIBLE);
		}
		//中身表示（テーブル部分）
		if(m_ItemName.equals("null") == false){
			//アイテムがあるときは、アイテムの情報を表示
			TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayoutContent);
			View view = getLayoutInflater().inflate(R.layout.table_post_item, null);

			Data.ItemData item = new Data.ItemData();
			item.m_ItemName = m_ItemName;
			// The stack count and icon are read from the JSON directly; the count is shown with
			// the item unit suffix.
			item.m_StackCount = jObj.optInt("itemStackCount");
			item.m_IconUrl = jObj.optString("itemIconUrl");
			
			Util.setItemImage(view.findViewById(R.id.ImageItem), item);
			((TextView)view.findViewById(R.id.textViewName)).setText(item.m_ItemName);
			((TextView)view.findViewById(R.id.textViewStack)).setText(item.m_StackCount+getString(R.string.unit_item));
			tableLayout.addView(view);

			//１行１色にする
			Util.setStripeBackground(tableLayout);
			
			// Only the button label and enabled state change; the table row is still shown.
			if(m_IsEspecialType){
				Button btn = (Button)findViewById(R.id.ButtonTakeContent);
				btn.setText(R.string.post118);//受け取れないアイテム
				btn.setEnabled(false);
			}
			//テーブル表示
			tableLayout.setVisibility(View.VISIBLE);
			
			//受け取るボタン表示
			findViewById(R.id.ButtonTakeContent).setVisibility(View.VISIBLE);
		}
		else if(m_Gold > 0){
			//ゴールドが１つでもあれば表示
			TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayoutContent);
			// Reached only when there is no item, so a mail with both shows the item row, and
			// onClickTakeContent takes the item first; gold alone needs an amount of at least 1.
			View view = getLayoutInflater().inflate(R.layout.table_post_gold, null);

			//{0}G
			((TextView)view.findViewById(R.id.textView1)).setText(Util.convertToNumberFormat(m_Gold)+"G");
			tableLayout.addView(view);

			//１行１色にする
			Util.setStripeBackground(tableLayout);
			
			if(m_IsEspecialType){
				Button btn = (Button)findViewById(R.id.ButtonTakeContent);
				btn.setText(R.string.post118);//受け取れないアイテム
				btn.setEnabled(false);
			}
			//テーブル表示
			tableLayout.setVisibility(View.VISIBLE);
			
			//受け取るボタン表示
			findViewById(R.id.ButtonTakeContent).setVisibility(View.VISIBLE);
			
		}
		else{
			//データ入っていないときはレイアウトが見えないようにする
			findViewById(R.id.LinearLayoutContent).setVisibility(View.GONE);
		}

	}
	
	protected void makeLetter()
	{
		//ビンセンとピクチャーの両方が揃うまで待つ
		if(m_IsLoadedBinsen == false || m_IsLoadedPicture == false){
			return;
		}
		try{
			ImageView iv = (ImageView)findViewById(R.id.ImageViewLetter);
			if (iv != null) {
				// The bitmap is composed for the view's current width and then scaled to it; for
				// example, a 600x900 result in a view 300 pixels wide gets height 900*300/600 =
				// 450, which keeps the aspect ratio.
				int w = iv.getWidth();
				Bitmap bitmap = BitmapMake.getBinsenn(m_BinsenBmp,m_PictureBmp,m_Word,m_WordStatus,w);
				((ImageView)findViewById(R.id.ImageViewLetter)).setImageBitmap(bitmap);

				//表示幅に合わせて高さを調整
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				ViewGroup.LayoutParams lp = iv.getLayoutParams();
				// Multiplying before dividing keeps the integer result from losing precision.
				lp.height = height * w / width;
				iv.setLayoutParams(lp);
			}
			//表示
			findViewById(R.id.ImageViewLetter).setVisibility(View.VISIBLE);//表示＊
			findViewById(R.id.ImageViewWait).setVisibility(View.GONE);//非表示
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		// The source bitmaps are released once used, whether drawing succeeded or threw.
		m_BinsenBmp = null;
		m_PictureBmp = null;
	}
	
	public void onClickReply(View v) {
		if(setClicked(true)){
			return;
		}

		Intent intent = new Intent(this,PostSendActivity.class);
		//返信先のWebPcNo
		intent.putExtra("reply",m_WebPcNo);
		// Started with request code 0, whose result onActivityResult does nothing with beyond
		// reading its extras.
		startActivityForResult(intent,0);
	}
	public void onClickTakeLetter(View v) {
		if(setClicked(true)){
			return;
		}

		String message = getString(R.string.post110,m_LetterName);
		// Nothing is sent until the player confirms; cancel only closes the dialog.
		new RoxanneDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton(R.string.post111, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				//指述するhttp通信
				takeLetter();
			}
		})
		.setNegativeButton(R.string.dialog_cancel, null)
		.show();
	}
	public void onClickTakeContent(View v) {
		if(setClicked(true)){
			return;
		}

		//アイテムの受け取り
		if(m_ItemName.equals("null")==false){
			//ストレージの種類
			Intent intent = new Intent(this,StorageActivity.class);
			intent.putExtra("mode","storage_select");
			intent.putExtra("storage", m_Storage);
			//アイテム種類による分岐
			int bagTypeFlags = 1<<m_ItemBagTypeNo;
			intent.putExtra("bagTypeFlags", bagTypeFlags);
			// The picker comes back through onActivityResult with REQUEST_CODE_STORAGE, which then
			// calls takeItem.
			startActivityForResult(intent, REQUEST_CODE_STORAGE);
		}
		else if(m_Gold > 0){
			//ゴールドを受け取る
			takeGold();
		}
	}
	public void onClickDelete(View v) {
		if(setClicked(true)){
			return;
		}

		String message = getString(R.string.post107,m_SenderName);
		new RoxanneDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton(R.string.post109, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				//指定のHTTP通信
				dialog.dismiss();
				deleteLetter();
			}
		})
		.setNegativeButton(R.string.dialog_cancel, null)
		.show();
	}
	//手紙を受け取る
	protected void takeLetter()
	{
		// The path segments are slot, take-letter, take-item, storage ID, storage index and
		// take-gold, as laid out in takeItem; here only the letter flag is 1.
		m_Api.getHttps("/postoffice/doretrievemailbox/"+m_SlotNo+"/1/0/0/0/0/", false, new ApiRequest.OnApiJsonResult(){
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {

				switch(code){
				case 0:
					//指定通信完了後
					{
						//{0}を受け取りました。
						String message = getString(R.string.post102,m_LetterName);
						new RoxanneDialog.Builder(PostRecvDetailActivity.this)
						.setMessage(message)
						.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								m_IsUpdated = true;
								getMailboxData();
							}
						})
						.show();
					}
					break;
				// On 7004 only the activity name for ErrorDialog is set; no success dialog or
				// refetch follows.
				case 7004:	//忘却の眼鏡を所持していない
					ErrorDialog.setActivityName("PostTakeLetter");
					break;
				}
				return true;

			}
		});
	}
	/**
	 * アイテムを受け取る
	 */
	protected void takeItem(final Data.StorageData storage)
	{
		String str = "/postoffice/doretrievemailbox/"
			+m_SlotNo							//スロットNo
			+"/0"								//0:手紙を受け取らない 1:手紙を受け取る
			+"/1"								//0:アイテムを受け取らない 1:アイテムを受け取る
			+"/"+storage.m_StorageId		//ストレージID
			+"/"+storage.m_StorageIndex	//ストレージインデックス
			+"/0/";								//0:ゴールドを受け取らない 1:ゴールドを受け取る
		
		m_Api.getHttps(str, false, new ApiRequest.OnApiJsonResult(){
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {

				switch(code){
				case 0:
					{
						//{0}を受け取りました。
						String message = getString(R.string.post103,storage.m_StorageName);
						new RoxanneDialog.Builder(PostRecvDetailActivity.this)
						.setMessage(message)
						.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								m_IsUpdated = true;
								getMailboxData();
							}
						})
						.show();
					}
					break;
				case 7004:	// 忘却の眼鏡を所持していない
				// For both errors, the message for this code is fetched and passed through
				// String.format, which fills its format specifier with the chosen storage's name.
				case ErrorCode.ORA_DORETRIEVEMAILBOX:	// 選択したストレージ {0} には空き容量がありません。
					{
						ErrorDialog.setActivityName("PostTakeItem");
						//エラー文章の取得
						String error = ErrorDialog.getText(PostRecvDetailActivity.this, code);
						ErrorDialog.setText(String.format(error, storage.m_StorageName));
					}
					break;
				}
				return true;

			}
		});
	}
	/**
	 * ゴールドを受け取る
	 */
	protected void takeGold()
	{
		// Only the gold flag is 1; the storage ID and index are 0, and no storage is picked for
		// gold.
		String str = "/postoffice/doretrievemailbox/"
			+m_SlotNo	//スロットNo
			+"/0"	//0:手紙を受け取らない 1:手紙を受け取る
			+"/0"	//0:アイテムを受け取らない 1:アイテムを受け取る
			+"/0"	//ストレージID
			+"/0"	//ストレージインデックス
			+"/1"	//0:ゴールドを受け取らない 1:ゴールドを受け取る
			+"/";
		
		m_Api.getHttps(str, false, new ApiRequest.OnApiJsonResult(){
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				
				if(code == 0){
					//所持ゴールドを更新しておく
					GlobalData.inst().setMyGoldJson(json);
					
					//Gを受け取りました。現在の所持ゴールドはZGです
					long myGold = GlobalData.inst().getMyGold();
					// The pocket total shown is the one setMyGoldJson just stored from this
					// response, so the message gives the amount after receiving.
					String message = getString(R.string.post101,Util.convertToNumberFormat(m_Gold),Util.convertToNumberFormat(myGold));
					new RoxanneDialog.Builder(PostRecvDetailActivity.this)
					.setMessage(message)
					.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							m_IsUpdated = true;
							getMailboxData();
						}
					})
					.show();
				}
				return true;

			}
		});
	}
	//手紙を捨てる
	protected void deleteLetter()
	{
		m_Api.getHttps("/postoffice/delmailboxcontent/"+m_SlotNo+"/1/0/0/", false, new ApiRequest.OnApiJsonResult(){
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {

				// Non-zero codes get no dialog from this callback.
				if(code == 0){
					//{0}からの手紙を捨てました。
					String message = getString(R.string.post108,m_SenderName);
					new RoxanneDialog.Builder(PostRecvDetailActivity.this)
					.setMessage(message)
					.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							m_IsUpdated = true;
							getMailboxData();
						}
					})
					.show();
				}
				return true;

			}
		});
	}
	
	//戻るイベントの処理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bOK = false;
		
		// Only the back key is handled here. It finishes with RESULT_OK if any action succeeded
		// (m_IsUpdated), otherwise with RESULT_CANCELED, and the list reloads only on RESULT_OK.
		switch(event.getKeyCode()){
		case KeyEvent.KEYCODE_BACK:
			//多重クリック防止
			if(setClicked(true)){
				// A repeat press while a click is being handled is ignored and reported as not
				// consumed.
				return false;
			}
			
	    	if(m_IsUpdated){
	    		setResult(RESULT_OK);
	    	}
	    	else{
	    		setResult(RESULT_CANCELED);
	    	}
			//アクティビティの終了
			finish();
			bOK = true;
			break;
		default:
			bOK = super.onKeyDown(keyCode,event);
			//この場合は、親の処理で返す
			break;
		}
		return bOK;
	}
}
