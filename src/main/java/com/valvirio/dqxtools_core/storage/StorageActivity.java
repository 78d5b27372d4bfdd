/*
 * Shows the signed-in character's storages as a list from which the user picks one, then hands the
 * chosen storage back to the calling screen. onCreate reads the mode, type, caller, preselected
 * storage, bag-type flags and invalid-item list from the intent, picks a direct-tap or radio
 * layout, then requests "/profile/storagelist2/". onResultStorageList filters the response into
 * m_StorageList, and createView builds the own, second, shared and history tables from it. A tap
 * or the Decide and Detail buttons either finish at once or open StorageItemActivity or
 * StorageDollActivity. onActivityResult relays their result through setResult. m_Mode, m_Type,
 * m_Storage and m_StorageList are shared by nearly every method, so the intent must be read before
 * getServerData runs.
 */
package com.valvirio.dqxtools_core.storage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.bazaar.BazaarCancelActivity;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.post.PostRecvActivity;

import java.util.ArrayList;
import java.util.List;

import lib.Sys;
import lib.view.FlowerRadioButton;
import lib.view.FlowerRadioButtonChara;
import lib.view.FlowerRadioButtonStorage;
import lib.view.FlowerRadioGroup;

import main.ApiRequest;
import main.Data.ItemData;
import main.Data.ItemDetail;
import main.Data.SaveData;
import main.Data.SaveData.SendToData;
import main.Data.StorageData;
import main.Def;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************************************************//**
 *
 * @class       ストレージアクティビティ
 *
 ***********************************************************************************************************************/
public class StorageActivity extends ActivityBase {

	/***************************************************************************************************************//**
	 *
	 * onCreateイベント
	 *
	 *******************************************************************************************************************/
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class must be set up before RebootCheck and the layout calls below can use it.
        super.onCreate(savedInstanceState);

        // When RebootCheck reports true, onCreate stops here: no layout is set and no server
        // request is made.
        if ( RebootCheck() )
        {
    		return;
        }

        setBackEnabled(true);

    	// Extras can be null when the activity is started without any. Every field then keeps its
    	// declared default and the null checks below turn the strings into "none".
    	Bundle intent = getIntent().getExtras();

    	/** インテントからの情報を保持しておく */
    	if ( intent != null ){
    		m_Mode = intent.getString("mode");
    		m_Type = intent.getString("type");
    		m_Caller = intent.getString("caller");
    		m_Storage = (StorageData)intent.getSerializable("storage");
    		// A missing key yields -1, which onResultStorageList treats as "no bag-type
    		// filtering". bazaar_sell later overwrites this value.
    		m_BagTypeFlags = intent.getInt("bagTypeFlags", -1);
			m_InvalidItemList = (ArrayList<String>)intent.getSerializable("invalidItemList");
    	}

    	// 空のときはnoneとする
		if ( m_Mode == null )
			m_Mode = "none";
		// Mode, type and caller are compared with equals() throughout the class and forwarded as
		// extras, so they must never stay null.
		if ( m_Type == null )
			m_Type = "none";
		if ( m_Caller == null )
			m_Caller = "none";

   		Sys.LogDebug("Trace", "StorageActivity mode=" + m_Mode + ", type=" + m_Type + ", caller=" + m_Caller);

		// Only these three modes use the radio layout with Decide and Detail buttons. Every other
		// mode, including "none", "normal", "bazaar_sell" and "send_goods", uses direct-tap rows.
		// m_IsModeRadio later decides which row builder addTable uses, whether the separate
		// STORAGE_ID_DOLL table is filled, and whether updateButton does anything.
		if ( m_Mode.equals("select") || m_Mode.equals("storage_select") || m_Mode.equals("select_purchase") ) {
    		m_IsModeRadio = true;
    	}
    	else {
    		m_IsModeRadio = false;
    	}

		if ( m_IsModeRadio ){
			// The radio layout starts with the LinearLayoutOther section hidden. createView shows
			// it again only in "select_purchase" mode.
			setContentView(R.layout.activity_storage_radio);
	    	findViewById(R.id.LinearLayoutOther).setVisibility(View.GONE);
		}
		else {
			setContentView(R.layout.activity_storage);
	    	findViewById(R.id.TextViewDescription).setVisibility(View.GONE);	// 定形文は消す
		}

		setCaptionBackground();

		// The list stays hidden until createView runs after the server response, so nothing shows
		// before the data arrives.
		findViewById(R.id.PullToRefreshView).setVisibility(View.GONE);
    	if ( m_Mode.equals("bazaar_sell") ) {
        	Util.setText(this, R.id.TextViewCaption, R.string.menu082);
        	findViewById(R.id.TextViewDescription).setVisibility(View.VISIBLE);	// 定形文は表示
        	// In bazaar_sell mode any flags from the intent are replaced by 3. The flag filter in
        	// onResultStorageList therefore always applies in this mode.
        	m_BagTypeFlags = 3;

        	Util.updateGemInfo(this, null);
    	} else if (m_Mode.equals("send_goods")) {
        	Util.setText(this, R.id.TextViewCaption, R.string.post037);
        	// Both "send_goods" and "normal" reset the global m_MenuMode to 0 and hide the header
        	// gem display. Other modes leave both untouched.
        	GlobalData.inst().m_MenuMode = 0;
        	Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionNormal);
        	setDispHeaderGem(false);
    	} else if ( m_Mode.equals("normal") ) {
        	GlobalData.inst().m_MenuMode = 0;
        	Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionNormal);
        	setDispHeaderGem(false);
    	}

    	openTutorial();
    	// This runs last so that the response handler sees m_Mode, m_Storage and m_BagTypeFlags
    	// already filled in.
    	getServerData();
    }

	/***************************************************************************************************************//**
	 *
	 * アクティビティの戻り通知
	 *
	 *******************************************************************************************************************/
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

    	// Only RESULT_OK results are relayed. A cancelled child screen leaves this list showing so
    	// the user can pick again.
    	if ( resultCode == RESULT_OK ) {
    		Bundle extras = data.getExtras();
    		// Only three request codes have a case. A RESULT_OK coming back under
    		// REQUEST_CODE_DOLL matches none of them, so this activity stays open.
    		switch( requestCode) {
    		case REQUEST_CODE_ITEMLIST:
    			ItemData item = (ItemData)extras.getSerializable("item");
    			ItemDetail itemDetail = (ItemDetail)extras.getSerializable("itemDetail");
    			int stackCount = extras.getInt("stackCount");
    			int price = extras.getInt("price");
    			// The detail list is built from m_Storage, the storage this screen opened, and not
    			// from anything the child returned. Its contents therefore depend on m_Type
    			// through getStorageDetailList.
    			ArrayList<StorageData> storageList = getStorageDetailList(m_Storage);

    			/** 呼び出し元に結果を返す */
    			Intent intent = new Intent();
    			// The "storage" and "storageList" keys match those written by finishActivity, so
    			// the caller reads one format whether or not an item was chosen.
    			intent.putExtra("storage", m_Storage);
    			intent.putExtra("storageList", storageList);
    			intent.putExtra("item", item);
    			intent.putExtra("itemDetail", itemDetail);
    			intent.putExtra("stackCount", stackCount);
    			intent.putExtra("price", price);
    			setResult(resultCode, intent);
    			finish();
    			break;

    		// A friend or team pick from StorageSendSelectAddressActivity becomes a new
    		// StorageData built from the returned name and webPcNo. No "storageList" extra is
    		// added on this path.
    		case REQUEST_CODE_OTHER:
				String webPcNo = extras.getString("webPcNo");
				String characterName = extras.getString("characterName");
    			StorageData storage = new StorageData();
    			storage.setOtherPostData(characterName, webPcNo);

    			/** 呼び出し元に結果を返す */
    			Intent intent2 = new Intent();
    			intent2.putExtra("storage", storage);
    			setResult(resultCode, intent2);
    			finish();
    			break;

    		// This mirrors the REQUEST_CODE_ITEMLIST case but carries no "price". It is reached
    		// only when changeStorageItemList started the child in "send_goods" mode.
    		case REQUEST_CODE_GOODS:
    			ItemDetail goodDetail = (ItemDetail)extras.getSerializable("itemDetail");
    			ItemData goodItem = (ItemData)extras.getSerializable("item");
    			int stackGoodCount = extras.getInt("stackCount");
    			ArrayList<StorageData> storageGoodList = getStorageDetailList(m_Storage);

    			/** 呼び出し元に結果を返す */
    			Intent intentGood = new Intent();
    			intentGood.putExtra("storage", m_Storage);
    			intentGood.putExtra("storageList", storageGoodList);
    			intentGood.putExtra("item", goodItem);
    			intentGood.putExtra("itemDetail", goodDetail);
    			intentGood.putExtra("stackCount", stackGoodCount);
    			setResult(resultCode, intentGood);
    			finish();
    			break;

    		}
    	}
    }

	/***************************************************************************************************************//**
	 *
	 * onCreate時に呼び出される。ストレージ一覧を取得する
	 *
	 *******************************************************************************************************************/
    protected void getServerData()
    {
    	// This same request is reissued by onPullToRefresh. Each response rebuilds the list from
    	// scratch through onResultStorageList.
    	m_Api.getHttps("/profile/storagelist2/", false, new ApiRequest.OnApiJsonResult(){
    		@Override
			public boolean onResult(int code, JSONObject json) {
    			return onResultStorageList(code, json);
    		}});
    }

	/***************************************************************************************************************//**
	 *
	 * ストレージリストの取得通知
	 *
	 * @param code 結果コード
	 * @param json レスポンスJSONオブジェクト
	 *
	 *******************************************************************************************************************/
    boolean onResultStorageList( int code, JSONObject json ) {
		// The list is cleared before the code is checked. A failed request therefore ends with an
		// empty list and the "none" message from createView.
		m_StorageList.clear();

		/** ストレージリストを保存 */
		if ( code == 0 ){
			try	{
				// When the key is absent, no server entries are added, although the post office
				// entry below may still be.
				if ( json.has("storageListValueList") ){
					JSONArray jArray = json.getJSONArray("storageListValueList");
					for ( int cnt = 0; cnt < jArray.length(); cnt++ ) {
						JSONObject jObj = jArray.getJSONObject(cnt);
						StorageData storage = new StorageData();
						storage.setData(jObj);
						// フラグ条件と送付可否で絞り込む
						if( (m_BagTypeFlags < 0 || storage.isCanDispByFlags(m_BagTypeFlags) ) &&
							(!m_Mode.equals("send_goods") || storage.isUseSendGoods() ) ){
							// An entry is kept only if both tests pass. The first passes when
							// m_BagTypeFlags is negative or isCanDispByFlags accepts it. The
							// second passes outside "send_goods" mode or when isUseSendGoods is
							// true. For example, flags -1 in "normal" mode keep every entry.
							m_StorageList.add(storage);
						}
					}
				}

				/** 郵便局を追加 */
				if ( m_Mode.equals("select") || m_Mode.equals("select_purchase") ) {
					// The post office entry is appended after all server entries, so it is always
					// last. Only the two modes that can send goods elsewhere get it.
					StorageData storage = new StorageData();
					storage.setPostOffice();
					m_StorageList.add(storage);
				}
			}
			catch( Exception e ) {
				// An exception partway through the array keeps the entries parsed so far. The rest
				// is skipped, along with the post office entry, because it sits inside the same
				// try.
				e.printStackTrace();
			}
		}

		/** 選択されているストレージは存在する？ */
		boolean isFind = false;
		boolean isHaveReadOnly = false;
		// When a list entry isEqual to the preselected storage, m_Storage is replaced by that list
		// object. Later isEqual checks and the result extras then use the data from the response.
		for ( StorageData storage : m_StorageList ) {
			if ( storage.isEqual(m_Storage) ) {
				isFind = true;
				m_Storage = storage;
			}

			// Any entry with m_bCanShare makes createView build the shared table.
			if ( storage.m_bCanShare ) {
				isHaveReadOnly = true;
			}
		}

		/** 一覧に無いストレージは選択を解除する(種別3は除く) */
		if ( !isFind && m_Storage != null && m_Storage.m_Type != 3 ) {
			// A preselection that is missing from the list is dropped unless its m_Type is 3.
			// updateButton then disables Decide and Detail.
			m_Storage = null;
		}

		/** 一覧表示 */
		createView(m_StorageList, isHaveReadOnly);

		return true;
    }

	/***************************************************************************************************************//**
	 *
	 * ストレージ一覧表示作製
	 *
	 * @param storageList   ストレージリスト
	 *
	 *******************************************************************************************************************/
    protected void createView(List<StorageData> storageList, boolean isHaveReadOnly) {

		// Every section is hidden first and re-shown only when it has content. A refresh that
		// returns less data therefore leaves no stale section visible.
		findViewById(R.id.PullToRefreshView).setVisibility(View.VISIBLE);
		findViewById(R.id.TableLayoutOwn).setVisibility(View.GONE);
		findViewById(R.id.TextViewShareTitle).setVisibility(View.GONE);
		findViewById(R.id.TableLayoutShare).setVisibility(View.GONE);
		findViewById(R.id.TextViewCaution).setVisibility(View.GONE);
		findViewById(R.id.TextViewNone).setVisibility(View.GONE);
		// ラジオボタンがない表示の時、指南役表示は一旦消す
		if ( !m_IsModeRadio ) {
			// In direct mode the STORAGE_ID_DOLL section reappears only if such an entry is found
			// below.
			findViewById(R.id.LinearLayoutDoll).setVisibility(View.GONE);
		}

		/** タイトル表示 */
		String text = String.format(getString(R.string.storage008),
									GlobalData.inst().getMyCharacterName());
		((TextView)findViewById(R.id.TextViewOwnTitle)) .setText(text);

		/** ストレージ一覧表示 */
		if ( storageList.size() > 0 ) {
			TableLayout tableLayoutOwn = (TableLayout)findViewById(R.id.TableLayoutOwn);
			// Rows are removed before being added so that a refresh does not duplicate them.
			tableLayoutOwn.removeAllViews();

			boolean isDollActive = false;
			if ( !m_IsModeRadio ) {
				TableLayout tableLayoutDoll = (TableLayout)findViewById(R.id.TableLayoutDoll);
				tableLayoutDoll.removeAllViews();

				/** 自分のストレージ */
				for ( StorageData storage : storageList ) {
					// STORAGE_ID_DOLL entries go to their own table only in direct mode and
					// outside "send_goods". In "send_goods" they fall to the else branch and join
					// the own table unless m_bCanShare is set.
					if ( storage.m_StorageId == Def.STORAGE_ID_DOLL
						&& !m_Mode.equals("send_goods") ) {
						isDollActive = true;
						addTableDoll( tableLayoutDoll, storage );
					}
					else {
						if ( !storage.m_bCanShare ){
					   		addTable( tableLayoutOwn, storage );
						}
					}
				}

				// The separate table and its section are shown only when at least one
				// STORAGE_ID_DOLL row was added.
				if(isDollActive){
					Util.setStripeBackground(tableLayoutDoll);		// リストの縞描画
					tableLayoutDoll.setVisibility(View.VISIBLE);
					((LinearLayout)findViewById(R.id.LinearLayoutDoll)).setVisibility(View.VISIBLE);
				}
			}
			else {
				/** ラジオグループ版の場合は指南役を分けない **/
				for ( StorageData storage : storageList ) {
					if ( !storage.m_bCanShare ){
				   		addTable( tableLayoutOwn, storage );
					}
				}
			}
			// Stripes are applied after all rows exist, since the striping is based on the
			// finished table.
			Util.setStripeBackground(tableLayoutOwn);		// リストの縞描画
			tableLayoutOwn.setVisibility(View.VISIBLE);

			// Shared entries are skipped from the own table above and listed only here. The same
			// addTable is used, so they follow the current layout style.
			if ( isHaveReadOnly )
			{
				/** 権限付きのストレージ */
				TableLayout tableLayoutShare = (TableLayout)findViewById(R.id.TableLayoutShare);
				tableLayoutShare.removeAllViews();
				for ( StorageData storage : storageList ) {
					if ( storage.m_bCanShare ) {
						addTable( tableLayoutShare, storage );
					}
				}

				Util.setStripeBackground(tableLayoutShare);		// リストの縞描画
				tableLayoutShare.setVisibility(View.VISIBLE);
				findViewById(R.id.TextViewShareTitle).setVisibility(View.VISIBLE);
				// The caution text appears with the shared section in every mode except "normal".
				if ( !m_Mode.equals("normal") ) {
					findViewById(R.id.TextViewCaution).setVisibility(View.VISIBLE);
				}
			}

			// 送り主選択モードの場合はお届け履歴も表示
			if ( m_Mode.equals("select_purchase") )	{
				// In "select_purchase" the other section reappears with radio rows for the saved
				// send-to history from the current save data.
				findViewById(R.id.LinearLayoutOther).setVisibility(View.VISIBLE);
				TableLayout tableHistory = (TableLayout)findViewById(R.id.TableLayoutHistory);
				tableHistory.removeAllViews();

				// sendToList stays null when there is no current save data, and the history table
				// is then hidden.
				ArrayList<SaveData.SendToData> sendToList = null;
		  		if ( GlobalData.inst().m_NowSaveData != null ) {
		  			sendToList = GlobalData.inst().m_NowSaveData.m_SendToList;
		  		}
				if ( sendToList != null && sendToList.size() > 0 ) {
					for (SendToData send : sendToList ) {
						addCharaTable( tableHistory, send  );
					}
					Util.setStripeBackground(tableHistory);		// リストの縞描画
					tableHistory.setVisibility(View.VISIBLE);
				}
				else {
					tableHistory.setVisibility(View.GONE);
				}
			}
		}
		else {
			// With an empty list only the "none" text shows, and neither the shared section nor
			// the history table is built.
			findViewById(R.id.TextViewNone).setVisibility(View.VISIBLE);
		}

		// Runs on both branches so the Decide and Detail buttons match m_Storage after each load
		// or refresh.
		updateButton();
    }

	/***************************************************************************************************************//**
	 *
	 * テーブルに一行追加
	 *
	 * @param tableLayout   追加先テーブルレイアウト
	 * @param storage       追加ストレージデータ
	 *
	 *******************************************************************************************************************/
    protected void addTable(TableLayout tableLayout, StorageData storage) {
    	// The row type follows the layout chosen in onCreate: radio rows for radio modes, tappable
    	// rows otherwise.
    	if ( m_IsModeRadio ) {
    		addTableRadio( tableLayout, storage );
    	}
    	else {
    		addTableDirect( tableLayout, storage );
    	}
    }

	/***************************************************************************************************************//**
	 *
	 * テーブルに一行追加(通常版)
	 *
	 * @param tableLayout   追加先テーブルレイアウト
	 * @param storage       追加ストレージデータ
	 *
	 *******************************************************************************************************************/
    @SuppressLint("InflateParams")
	protected void addTableDirect(TableLayout tableLayout, StorageData storage) {

    	/* ストレージ情報 */
    	{
			View view = getLayoutInflater().inflate(R.layout.table_storage_txtxtx, null);
 			// The storage is stored as the row's tag. onClickSelect reads it back with getTag, so
 			// the click handler depends on this tag.
 			view.setTag(storage);
 			String storageName = storage.m_StorageName;
 			// With type "advanced", isDougu entries get their name wrapped by the storage012
 			// format string. addTableRadio applies the same rule.
 			if ( m_Type.equals("advanced") && storage.isDougu() ) {
 				storageName = getString(R.string.storage012, storage.m_StorageName);
 			}
 			// 名前
 			((TextView)view.findViewById(R.id.TextViewStorageName)).setText(storageName);

 			// 収納数
			if ( storage.m_StorageMaxSize > 0 ) {
				((TextView)view.findViewById(R.id.TextViewStorageSize)).setText(
						storage.m_StorageUse + "/" + storage.m_StorageMaxSize );
			}
			else {
				((TextView)view.findViewById(R.id.TextViewStorageSize)).setText("");

				// ボタン開かない
				view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
			}

			// Rows with no positive m_StorageMaxSize show no count and hide the arrow. This
			// matches onClickSelect, which finishes at once for size 0 instead of opening the item
			// screen.
			tableLayout.addView(view);
    	}
    }

	/***************************************************************************************************************//**
	 *
	 * テーブルに一行追加(ラジオチェック)
	 *
	 * @param tableLayout   追加先テーブルレイアウト
	 * @param storage       追加ストレージデータ
	 *
	 *******************************************************************************************************************/
    @SuppressLint("InflateParams")
	protected void addTableRadio(TableLayout tableLayout, StorageData storage) {

    	/* ストレージ情報 */
    	{
    		// Each radio row carries its storage as a tag for onClickRadioSelect, which copies it
    		// into m_Storage.
    		FlowerRadioButtonStorage view = (FlowerRadioButtonStorage)getLayoutInflater().inflate(R.layout.layout_radio_button_storage, null);
 			view.setTag(storage);
 			String storageName = storage.m_StorageName;
 			if ( m_Type.equals("advanced") && storage.isDougu() ) {
 				storageName = getString(R.string.storage012, storage.m_StorageName);
 			}
 			// 名前
 			view.setText( storageName );

 			// 収納数
			if ( storage.m_StorageMaxSize > 0 ) {
				// Shows usage as used/max, for example "12/100". A size of 0 leaves the text
				// empty.
				view.setStorageSizeText( storage.m_StorageUse + "/" + storage.m_StorageMaxSize );
			}
			else {
 				view.setStorageSizeText( "" );
			}
			FlowerRadioGroup.LayoutParams params = new FlowerRadioGroup.LayoutParams(
					FlowerRadioGroup.LayoutParams.MATCH_PARENT,
					FlowerRadioGroup.LayoutParams.WRAP_CONTENT );
			// Rows are added with full width and content height so each radio button spans the
			// table.
			tableLayout.addView(view, params);

			/** 選択済みであれば選択 */
			if ( storage.isEqual(m_Storage)) {
				// Rechecking the row that matches m_Storage keeps the selection visible after a
				// refresh rebuilds the table.
				view.setChecked(true);
			}
    	}
    }

	/***************************************************************************************************************//**
	 *
	 * テーブルに指南役一行追加
	 *
	 * @param tableLayout   追加先テーブルレイアウト
	 * @param storage       追加ストレージデータ
	 *
	 *******************************************************************************************************************/
    @SuppressLint("InflateParams")
	protected void addTableDoll(TableLayout tableLayout, StorageData storage) {

		// STORAGE_ID_DOLL rows never show a count, whatever the size. m_StorageMaxSize only
		// decides whether the arrow stays visible.
		View view = getLayoutInflater().inflate(R.layout.table_storage_txtxtx, null);
		view.setTag(storage);
		// 名前
		((TextView)view.findViewById(R.id.TextViewStorageName)).setText(storage.m_StorageName);
		// 人数(なし)
		if ( storage.m_StorageMaxSize > 0 ){
			((TextView)view.findViewById(R.id.TextViewStorageSize)).setText("");
		}
		else {
			((TextView)view.findViewById(R.id.TextViewStorageSize)).setText("");

			// ボタン開かない
			view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
		}

		tableLayout.addView(view);
    }

	/***************************************************************************************************************//**
	 *
	 * テーブルに送り主を一行追加
	 *
	 * @param tableLayout   追加先テーブルレイアウト
	 * @param chara         送り主
	 *
	 *******************************************************************************************************************/
    @SuppressLint("InflateParams")
	protected void addCharaTable(TableLayout tableLayout, SaveData.SendToData chara ) {
	    FlowerRadioButtonChara view = (FlowerRadioButtonChara)getLayoutInflater().inflate(R.layout.layout_radio_button_chara, null);

		// 送り主
		StorageData storage = new StorageData();
		// A history entry is wrapped in an other-post StorageData, the same shape
		// REQUEST_CODE_OTHER returns, so Decide hands it back exactly like a friend or team pick.
		storage.setOtherPostData(chara.m_CharacterName, chara.m_WebPcNo);
	    view.setTag(storage);

	    // アイコン
		view.setUrlImage( chara.m_IconUrl );

		// 名前
		view.setText(chara.m_CharacterName);
		// The view id is taken from m_SmileUniqueNo of the history entry.
		view.setId(chara.m_SmileUniqueNo);

		FlowerRadioGroup.LayoutParams params = new FlowerRadioGroup.LayoutParams(
				FlowerRadioGroup.LayoutParams.MATCH_PARENT, FlowerRadioGroup.LayoutParams.WRAP_CONTENT );
		tableLayout.addView(view, params);

		/** 選択済みであれば選択 */
   	 	if ( storage.isEqual(m_Storage)) {
   	 		// The row is pre-checked when the current selection isEqual to this history entry.
   	 		view.setChecked(true);
   	 	}
    }

	/***************************************************************************************************************//**
	 *
	 * 決定ボタン変更
	 *
	 *******************************************************************************************************************/
   	protected void updateButton() {
   		// Direct-tap layouts have no Decide or Detail button to manage.
   		if ( !m_IsModeRadio ) {
   			/** 直接選択タイプの時は不要 */
   			return;
   		}

   		/** 選択されていないとき・バッグ種別フラグが無いときは、決定不可 */
   		if ( m_Storage != null ) {
   			// A selected storage whose m_BagTypeNoFlag is 0 cannot be confirmed, even though it
   			// may still be opened with Detail.
   			if ( m_Storage.m_BagTypeNoFlag == 0 ) {
   				findViewById(R.id.ButtonDecide).setEnabled(false);
   			}
   			else {
   				findViewById(R.id.ButtonDecide).setEnabled(true);
   			}

   	   		/** 収容数０時は、詳細ボタン不要 */
   	   		if ( m_Storage.m_StorageMaxSize == 0 ) {
   	   			// Detail is disabled for size-0 storages, matching the direct layout, where such
   	   			// rows finish instead of opening.
   	   			findViewById(R.id.ButtonDetail).setEnabled(false);
   	   		}
   	   		else {
   	   			findViewById(R.id.ButtonDetail).setEnabled(true);
   	   		}
   		}
   		else {
   			// With nothing selected, both buttons stay disabled, for example after a preselection
   			// was dropped in onResultStorageList.
   			findViewById(R.id.ButtonDecide).setEnabled(false);
   			findViewById(R.id.ButtonDetail).setEnabled(false);
   		}
   	}

	/***************************************************************************************************************//**
	 *
	 * ストレージ選択イベント
	 *
	 * @param v イベント発生View
	 *
	 *******************************************************************************************************************/
	public void onClickSelect( View v ) {
		// When setClicked(true) reports true, the tap is ignored.
		if ( setClicked(true)) {
			return;
		}

		StorageData storage  = (StorageData)v.getTag();

		/** 収容数０のときはそのまま終了、それ以外は倉庫を開く */
		m_Storage = storage;
		// A size-0 storage is returned to the caller at once. Any other storage goes through
		// doStoragDetail, which may first check bazaar capacity.
		if( m_Storage.m_StorageMaxSize == 0 ) {
			finishActivity(m_Storage);
		}
		else {
			doStoragDetail(m_Storage);
		}
	}

	/***************************************************************************************************************//**
	 *
	 * ストレージ選択イベント(ラジオ)
	 *
	 * @param v イベント発生View
	 *
	 *******************************************************************************************************************/
 	public void onClickRadioSelect( View v ) {
		if ( setClicked(true)) {
			return;
		}

		StorageData ownGroup = (StorageData)v.getTag();

    	/** unselect other views */
        clearCheckGroup(R.id.TableLayoutOwn);
        // All three radio tables are cleared so that only one row, own, shared or history, is
        // checked at a time.
        clearCheckGroup(R.id.TableLayoutHistory);
        clearCheckGroup(R.id.TableLayoutShare);

        /** select new radio Button */
 		FlowerRadioButton stv = (FlowerRadioButton)v;
        stv.setChecked(true);
        // m_Storage is updated before updateButton, which reads it to enable the buttons.
        m_Storage = ownGroup;
        updateButton();

        // Resets the click guard so another row can be chosen.
        setClicked(false);
    }

	/***************************************************************************************************************//**
	 *
	 * 決定イベント
	 *
	 * @param v イベント発生View
	 *
	 *******************************************************************************************************************/
   	public void onClickDecide( View v ) {
   		// Storage.checkStorageIsFree receives m_Type, m_Caller and m_Storage. finishActivity runs
   		// only from its success callback, with the storage that callback passes.
   		if ( setClicked(true)) {
   			return;
   		}

   		/** ストレージの空きがあるかをチェック */
		Storage.checkStorageIsFree(this, m_Type, m_Caller, m_Storage, new Storage.OnSuccessListener(){
			@Override
			public void onResult(StorageData storage) {
				/** 空きがあるときは終了 */
				finishActivity(storage);
			}});
   	}

	/***************************************************************************************************************//**
	 *
	 * 詳細イベント
	 *
	 * @param v イベント発生View
	 *
	 *******************************************************************************************************************/
   	public void onClickDetail( View v ) {
   		if ( setClicked(true)) {
   			return;
   		}

   		// updateButton enables Detail only for a non-null m_Storage with a nonzero size, so this
   		// call relies on that state.
   		doStoragDetail(m_Storage);
   	}

	/***************************************************************************************************************//**
	 *
	 * その他の欄、フレンド選択ボタン押下イベント
	 *
	 * @param v イベント発生View
	 *
	 *******************************************************************************************************************/
	public void onClickSelectFriend( View v )
	{
		if ( setClicked(true)) {
			return;
		}
		Intent intent = new Intent(this, StorageSendSelectAddressActivity.class);
		intent.putExtra("mode", "friend");
		// The friend and team pickers share REQUEST_CODE_OTHER and differ only in the "mode"
		// extra.
		startActivityForResult(intent, REQUEST_CODE_OTHER);
	}

	/***************************************************************************************************************//**
	 *
	 * その他の欄、チーム選択ボタン押下イベント
	 *
	 * @param v イベント発生View
	 *
	 *******************************************************************************************************************/
	public void onClickSelectTeam( View v )
	{
		if ( setClicked(true)) {
			return;
		}
		Intent intent = new Intent(this, StorageSendSelectAddressActivity.class);
		intent.putExtra("mode", "team");
		startActivityForResult(intent, REQUEST_CODE_OTHER);
	}

	/***************************************************************************************************************//**
	 *
	 * アクティビティ選択で終了する場合
	 *
	 * @param selectedStorage   選択したストレージ
	 *
	 *******************************************************************************************************************/
	protected void finishActivity(StorageData selectedStorage)
	{
		// The detail list is computed before finishing. With type "advanced" it depends on the
		// current m_StorageList contents.
		ArrayList<StorageData> storageList = getStorageDetailList(selectedStorage);

		/** このアクティビティは消す */
		Intent intent = new Intent();
		intent.putExtra("storage", selectedStorage);			// 選択したストレージ
    	intent.putExtra("storageList", storageList);	// 詳細ストレージ
		setResult(RESULT_OK, intent);
		finish();
	}

	/***************************************************************************************************************//**
	 *
	 * 倉庫を開く
	 *
	 * @param storage   開くストレージ
	 *
	 *******************************************************************************************************************/
	protected void doStoragDetail(final StorageData storage)
	{
		/** 次の画面を表示, 結果を取得したら内部を更新 */
		if ( m_Mode.equals("bazaar_sell") ) {
			// Before opening a storage in bazaar_sell mode, the bazaar frame counts are fetched.
			// The item screen opens only from this callback, and only when both capacity checks
			// pass.
			m_Api.getHttps("/bazaar/frame/", false, new ApiRequest.OnApiJsonResult(){
				@Override
				public boolean onResult(int code, JSONObject json) throws JSONException {
					if ( code == 0 ){
						int bazaarMaxCount = json.optInt("bazaarMaxCount");			// 最大出品数
						int bazaarUsedCount = json.optInt("bazaarUsedCount");		// 出品中数
						int entryMaxCount = json.optInt("entryMaxCount");			// 最大予約数
						int entryUsedCount = json.optInt("entryUsedCount");			// 予約数

						boolean isFull = false;
						// For example, entryMaxCount 5 with entryUsedCount 5 is full. The dialog
						// offers BazaarCancelActivity, and the free-slot check is skipped.
						if ( entryUsedCount >= entryMaxCount ) {
							/** 予約数が一杯の時は予約一覧へ */
							isFull = true;

							new RoxanneDialog.Builder(StorageActivity.this).setMessage(R.string.bazaar126)
						    .setPositiveButton(R.string.bazaar130, new DialogInterface.OnClickListener() {
		    					@Override
		    					public void onClick(DialogInterface dialog, int which) {
		    						Intent intent = new Intent(StorageActivity.this, BazaarCancelActivity.class);
		    						startActivity(intent);
		    					}})
							.setNegativeButton(R.string.bazaar129, null)
							.setCancelable(false).setEmotion(RoxanneDialog.Emotion.SAD).show();
						}

						if ( !isFull ) {
							// Free slots are the maximum minus both used counts. For example, 10 -
							// 6 - 4 = 0, which counts as full and offers PostRecvActivity.
							int postFreeCount = bazaarMaxCount - bazaarUsedCount - entryUsedCount;
							if ( postFreeCount <= 0 ){
								/** 空きが無い時は郵便の受け取りへ */
								isFull = true;

								new RoxanneDialog.Builder(StorageActivity.this).setMessage(R.string.bazaar127)
							    .setPositiveButton(R.string.bazaar128, new DialogInterface.OnClickListener() {
			    					@Override
			    					public void onClick(DialogInterface dialog, int which) {
			    						Intent intent = new Intent(StorageActivity.this, PostRecvActivity.class);
			    						startActivity(intent);
			    					}})
								.setNegativeButton(R.string.bazaar129, null)
								.setCancelable(false).setEmotion(RoxanneDialog.Emotion.SAD).show();
							}
						}

						// A nonzero response code opens nothing and shows no dialog.
						if ( !isFull ) {
							changeStorageItemList(storage);
						}
					}
					return true;
				}});
		}
		else {
			// Outside bazaar_sell the next screen opens without any capacity check.
			changeStorageItemList(storage);
		}
	}

	/***************************************************************************************************************//**
	 *
	 * 次の画面に切り替える
	 *
	 * @param storage   切り替えるストレージ
	 *
	 *******************************************************************************************************************/
	protected void changeStorageItemList(StorageData storage)
	{
		// The current caption, set in onCreate, is forwarded so the next screen shows the same
		// title.
		String caption = ((TextView)findViewById(R.id.TextViewCaption)).getText().toString();

		// STORAGE_ID_DOLL storages open StorageDollActivity and all others open
		// StorageItemActivity. In both cases the request code decides which onActivityResult case
		// handles the result.
		if( storage.m_StorageId == Def.STORAGE_ID_DOLL ) { // 指南役かどうか判定
			Intent intent = new Intent(this, StorageDollActivity.class);
			intent.putExtra("mode", m_Mode);
			intent.putExtra("type", m_Type);
			intent.putExtra("caller", m_Caller);
			intent.putExtra("caption", caption);
			intent.putExtra("storage", storage);
			// In "send_goods" mode the result returns under REQUEST_CODE_GOODS and is relayed
			// without a price.
			if ( m_Mode.equals("send_goods") ) {
				startActivityForResult(intent, REQUEST_CODE_GOODS);
			}
			else {
				startActivityForResult(intent, REQUEST_CODE_DOLL);
			}
		}
		else {
			Intent intent = new Intent(this, StorageItemActivity.class);
			intent.putExtra("mode", m_Mode);
			intent.putExtra("type", m_Type);
			intent.putExtra("caller", m_Caller);
			intent.putExtra("caption", caption);
			intent.putExtra("storage", storage);
			// Only the item screen receives the invalid-item list.
			intent.putExtra("invalidItemList", m_InvalidItemList);
			if ( m_Mode.equals("send_goods") ) {
				startActivityForResult(intent, REQUEST_CODE_GOODS);
			}
			else {
				// Item results come back under REQUEST_CODE_ITEMLIST and are relayed with the
				// item, detail, stack count and price.
				startActivityForResult(intent, REQUEST_CODE_ITEMLIST);
			}
		}
   	}

	/***************************************************************************************************************//**
	 *
	 * 指定されたグループチェックを外す
	 *
	 * @param groupId 対象テーブルレイアウトのID
	 *
	 *******************************************************************************************************************/
    protected void clearCheckGroup( int groupId ) {
		TableLayout tableLayout = (TableLayout)findViewById(groupId);
    	// findViewById can return null when the current layout lacks the table. The method then
    	// does nothing.
    	if ( tableLayout != null ) {
    		int num = tableLayout.getChildCount();
       		for ( int cnt =0; cnt < num; cnt++ ) {
    			// Every child is cast to FlowerRadioButton, so these tables must hold only radio
    			// rows.
    			FlowerRadioButton view = (FlowerRadioButton)tableLayout.getChildAt(cnt);
    			if ( view != null ) {
    				view.setChecked(false);
    			}
    		}
    	}
    }

	/***************************************************************************************************************//**
	 *
	 * 選択されたストレージにアイテムリストに対する情報からストレージを取得する
	 *
	 * @param orgStorage 選択されたストレージ情報
     *
     * @return 詳細のストレージ情報
	 *
	 *******************************************************************************************************************/
    ArrayList<StorageData> getStorageDetailList(StorageData orgStorage) {
    	// Type "advanced" collects matches from m_StorageList. When orgStorage isDougu, every
    	// isDougu entry is collected; otherwise only entries isEqual to it. For example, picking
    	// one of three isDougu entries returns all three. Any other type returns a one-item list
    	// holding orgStorage itself.
    	ArrayList<StorageData> storageList = new ArrayList<StorageData>();

    	if( m_Type.equals("advanced") ) {
    		for ( StorageData storage : m_StorageList ) {
    			boolean isEqual = orgStorage.isEqual(storage);
    			// 道具系が選択されたときは道具系のストレージをすべて対象とする
    			if( orgStorage.isDougu() ) {
    				isEqual = storage.isDougu();
    			}
    			if ( isEqual ) {
    				storageList.add(storage);
    			}
    		}
    	}
    	else {
    		storageList.add(orgStorage);
    	}

    	return storageList;
    }

	/***************************************************************************************************************//**
	 *
	 * 引っぱり更新実行通知
	 *
	 *******************************************************************************************************************/
    @Override
	protected void onPullToRefresh() {
	    super.onPullToRefresh();

	    // A refresh repeats the initial request, and its response rebuilds every table.
	    getServerData();
	}

	/***********************************************************************************************************//**
	 * メンバ変数
	 *
	 **************************************************************************************************************/

    private final static int REQUEST_CODE_ITEMLIST 	= 1;
	/**
	 * Each code selects a different case in onActivityResult, so the values must stay distinct.
	 */
	private final static int REQUEST_CODE_OTHER 		= 2;
	private final static int REQUEST_CODE_GOODS		= 3;
	/**
	 * Used only when starting StorageDollActivity outside "send_goods" mode.
	 */
	private final static int REQUEST_CODE_DOLL		= 4;



	/** モード */
	private String m_Mode      	= "";
	/** 呼び出し種別 */
	private String m_Type      	= "";
	/** 呼び出し先 */
	private String m_Caller    	= "";
	/** 引数選択しているストレージ(戻り値もこれ) */
	private StorageData m_Storage   = null;

	/** ストレージリスト */
	private ArrayList<StorageData> m_StorageList = new ArrayList<StorageData>();
	/** 表示するバッグ種別のフラグ群 */
	private int m_BagTypeFlags = -1;
	/** ラジオモード？ */
	private boolean m_IsModeRadio = false;
	/** 無効なアイテムのリスト */
	private ArrayList<String> m_InvalidItemList = null;
	
}
