/*
 * Shows the items held in one storage, or the sent-mail history, as a list fetched from the
 * server, and lets the user pick or inspect one. onCreate reads the mode, the storage and an
 * optional list of invalid unique numbers, then sets up the header and footer. requestGetItemList
 * chooses the endpoint from the storage id; each response handler rebuilds m_ItemList and calls
 * setViewItem, which tags every row with its index into that list. onClickSelect opens
 * ItemProfileActivity with the whole list. The request code it picks decides whether the returned
 * pick is forwarded to the caller or the list is reloaded. onClickDecide returns the storage
 * itself, and onClickToggleDetail switches between the detailed and light row layouts.
 */
package com.valvirio.dqxtools_core.storage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.item.ItemProfileActivity;

import java.util.ArrayList;

import lib.Sys;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageItemActivity extends ActivityBase {

	//=========================================================================
	//　定数
	//=========================================================================
	private static final int REQUEST_CODE_ITEM = 1;
	/**
	 * Each request code is distinct, so onActivityResult can tell a pick to forward with a price,
	 * a goods pick to forward, and a letter view that needs a reload.
	 */
	private static final int REQUEST_CODE_GOODS = 2;
	private static final int REQUEST_CODE_RECEIVED_LETTER = 3;

	//=========================================================================
	//　変数
	//=========================================================================
	private String m_Mode = "";
	private String m_Type = "";
	private String m_Caller = "";
	private String m_Caption = "";
	private Data.StorageData m_Storage = null;
	private ArrayList<Data.ItemData>	m_ItemList = new ArrayList<Data.ItemData>();
	/**
	 * null means no row is marked invalid. In "send_goods" mode a row whose unique number appears
	 * here is labelled as an invalid item.
	 */
	private ArrayList<String>	m_InvalidItemList = null;		// モード：一部アイテム送信ができない物を無効表示する

	//=========================================================================
	//　処理
	//=========================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (RebootCheck()) {
			return;
		}
		setBackEnabled(true);

        //渡された値の取得
        Bundle extras = getIntent().getExtras();
		if(extras != null){
			m_Mode				= extras.getString("mode");
			m_Type				= extras.getString("type");
			m_Caller			= extras.getString("caller");
			m_Caption			= extras.getString("caption");
			m_Storage			= (Data.StorageData)extras.getSerializable("storage");
			m_InvalidItemList	= (ArrayList<String>) extras.getSerializable("invalidItemList");
        }
		// getString gives null for a missing key. "none" keeps the m_Mode.equals calls safe from a
		// null mode.
		if(m_Mode == null)			m_Mode = "none";
		if (m_Storage != null) {
			// For the sent-mail history, any mode other than "send_goods" becomes "none". That
			// turns off the select-mode footer and the mode-specific row labels in addTable.
			if (m_Storage.m_StorageId == Def.STORAGE_ID_HISTORY_SENDMAIL &&
					!m_Mode.equals("send_goods"))		m_Mode = "none";
		}

		setContentView(R.layout.activity_storage_item);

		// 表示を設定する
		findViewById(R.id.LinearLayout1).setVisibility(View.GONE);
		findViewById(R.id.TextViewNone).setVisibility(View.GONE);
		findViewById(R.id.Footer).setVisibility(View.GONE);
		((TextView)findViewById(R.id.TextViewCaption)).setText(m_Caption);
		setCaptionBackground();
		((ToggleButton)findViewById(R.id.ToggleButtonDetail)).setChecked(GlobalData.inst().m_IsDispDetail);

		setViewStorage();

		// In the selection modes, the footer with the decide button appears only when
		// m_BagTypeNoFlag is nonzero.
		if (m_Mode.equals("select") || m_Mode.equals("storage_select") || m_Mode.equals("select_purchase")) {
			// アイテムの預かり所なら、上部に容量の表示を行う
			if (m_Storage.m_BagTypeNoFlag != 0) {
				((TextView)findViewById(R.id.TextViewTitle)).setText(m_Storage.m_StorageName);
				findViewById(R.id.Footer).setVisibility(View.VISIBLE);
			}
		} else if (m_Mode.equals("send_goods")) {
			Util.setText(this, R.id.TextViewCaption, R.string.post037); // 送るアイテムを選択
		}

		// Sent last, so the layout and header are ready before a response redraws the list.
		requestGetItemList();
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode != RESULT_OK)		return;	//返値が無い場合は無視

		Bundle extras = data.getExtras();
		// Forwards the picked item, its detail, the stack count and the price together with
		// m_Storage, then closes.
		if(requestCode == REQUEST_CODE_ITEM) {
			Data.ItemData item          = (Data.ItemData)extras.getSerializable("item");
			Data.ItemDetail itemDetail  = (Data.ItemDetail)extras.getSerializable("itemDetail");
			int stackCount         = extras.getInt("stackCount");
			int price              = extras.getInt("price");

			Intent intent = new Intent();
			intent.putExtra("storage", m_Storage);
			intent.putExtra("item", item);
			intent.putExtra("itemDetail", itemDetail);
			intent.putExtra("stackCount", stackCount);
			intent.putExtra("price", price);
			setResult(resultCode, intent);
			finish();
			return;
		}
		// Same as the item case but without a price.
		if(requestCode == REQUEST_CODE_GOODS) {
			Data.ItemData item          = (Data.ItemData)extras.getSerializable("item");
			Data.ItemDetail itemDetail  = (Data.ItemDetail)extras.getSerializable("itemDetail");
			int stackCount         = extras.getInt("stackCount");

			Intent intent = new Intent();
			intent.putExtra("item", item);
			intent.putExtra("itemDetail", itemDetail);
			intent.putExtra("stackCount", stackCount);
			intent.putExtra("storage", m_Storage);
			setResult(resultCode, intent);
			finish();
			return;
		}
		// A letter view may have changed the received letters, so the list is fetched again and
		// this screen stays open.
		if(requestCode == REQUEST_CODE_RECEIVED_LETTER) {
			requestGetItemList();	//リストをリロード
			return;
		}
	}
	
	//=========================================================================
	//	リクエスト送信
	//=========================================================================
	//--------------------------------------------------------
	//　リスト取得
	//--------------------------------------------------------
	protected void requestGetItemList() {

		if(m_Storage != null) {

			// The sent-mail history has its own endpoint. Any other storage uses its id and index;
			// for example, id 5 and index 2 give "/profile/itemlist/5/2/".
			if(m_Storage.m_StorageId == Def.STORAGE_ID_HISTORY_SENDMAIL) {
				m_Api.getHttps("/postoffice/sendmailhist/", false, new ApiRequest.OnApiJsonResult() {
					@Override
					public boolean onResult(int code, JSONObject json) {
						return onResultSendMailList(code, json);
					}
				});
			} else {
				m_Api.getHttps("/profile/itemlist/"+m_Storage.m_StorageId+"/"+m_Storage.m_StorageIndex+"/", false,
					new ApiRequest.OnApiJsonResult() {
						@Override
		                public boolean onResult(int code, JSONObject json) {
			                return onResultItemList(code, json);
		                }
					});
				}
		}
	}

    //--------------------------------------------------------
	//　リスト取得通知
	//--------------------------------------------------------
	boolean onResultItemList(int code, JSONObject json){

		// The list is cleared before the code is checked. A failed request therefore redraws as an
		// empty list with the "none" text.
		m_ItemList.clear();
		try {
        	if (code == 0 && json.has("itemBasicListValueList")) {
                JSONArray jArray = json.getJSONArray("itemBasicListValueList");
                for(int cnt = 0; cnt < jArray.length(); cnt++) {
                    JSONObject jObj  = jArray.getJSONObject(cnt);
                    Data.ItemData item = new Data.ItemData();
                    item.setData(jObj);
        			m_ItemList.add(item);

                }
			}
        	setViewItem();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
    }

	//--------------------------------------------------------
	//　リスト取得通知（送信履歴）
	//--------------------------------------------------------
	boolean onResultSendMailList(int code, JSONObject json){

		m_ItemList.clear();
		try {
        	if (code == 0 && json.has("sendMailHistValueList")) {
                JSONArray jArray = json.getJSONArray("sendMailHistValueList");
                for(int cnt = 0; cnt < jArray.length(); cnt++) {
                    JSONObject jObj  = jArray.getJSONObject(cnt);
                    
                    Data.SendMailData sendMail = new Data.SendMailData();
                    sendMail.setData(jObj);
                    
                    // Each sent mail becomes a pseudo-item with a stack of 1. It is flagged as not
                    // attachable and not tradable, so in "send_goods" mode addTable labels it as
                    // not attachable.
                    Data.ItemData item = new Data.ItemData();

                    // 送信した手紙をアイテムとしてセット
                    item.m_IconUrl = sendMail.m_ItemIconUrl;
                    // The item name is the mail title followed by a fixed suffix.
                    item.m_ItemName = sendMail.m_Title+"的信件";
                    item.m_StackCount = 1;
                    item.m_IsNotAttachable = true; // 送信できないアイテム
        			item.m_IsNotTradable = true;   // 取引できないアイテム
        			// The sent mail's unique id and sequence number are stored on the item.
        			item.m_ItemUniqueNo = sendMail.m_SendSmileUniqueId;
        			item.m_SendMailSeqNo = sendMail.m_SeqNo;
        			item.m_IsSendMail = true;
        			m_ItemList.add(item);

                }
			}
        	setViewItem();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
    }

    //--------------------------------------------------------
	//　情報表示
	//--------------------------------------------------------
	protected void setViewStorage(){

        //情報を表示する
		if(m_Storage != null) {
			((TextView)findViewById(R.id.TextViewTitle)).setText(m_Storage.m_StorageName);

		} else {
			// Without a storage, the list is emptied and the title keeps its layout text.
			m_ItemList.clear();
		}
	}

    //--------------------------------------------------------
	//　アイテム表示
	//--------------------------------------------------------
	protected void setViewItem(){

		// cnt gives each row its zero-based position, which becomes the row tag.
		int cnt = 0;
        // With an empty list the old rows are not removed; the layout is only hidden.
        if(m_ItemList.size() > 0) {
    		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.LinearLayout1);
    		linearLayout.removeAllViews();

    		for(Data.ItemData item : m_ItemList) {
				addTable(linearLayout, item, cnt++);
    		}
    		// Striping runs after all rows are added, so it covers the final set.
    		Util.setStripeBackground(linearLayout, 0, true);
    		linearLayout.setVisibility(View.VISIBLE);
    		findViewById(R.id.TextViewNone).setVisibility(View.GONE);

        } else {
    		findViewById(R.id.LinearLayout1).setVisibility(View.GONE);
    		findViewById(R.id.TextViewNone).setVisibility(View.VISIBLE);
        }

        // Clears the click guard set by the click handlers, so the first tap after a redraw is
        // accepted.
        setClicked(false);
	}

	//--------------------------------------------------------
	//　リストアイテムのセット
	//--------------------------------------------------------
	@SuppressLint("InflateParams")
	protected void addTable(LinearLayout linearLayout, Data.ItemData item, int index){

		View view;
		// The shared detail flag chooses the full layout, with image, star, request text, alchemy
		// effect and extra string, or the light layout.
		if (GlobalData.inst().m_IsDispDetail) {
			view = getLayoutInflater().inflate(R.layout.table_storage_item, null);
			Util.setItemImage(view.findViewById(R.id.ImageItem), item);

			int quality = item.m_ItemQuality;
			int itemQualityMax = item.m_ItemQualityMax;
			int resourceId = Util.getItemStarResoruceId(quality, itemQualityMax);
			ImageView imgview = (ImageView)view.findViewById(R.id.ImageViewStar);
			imgview.setImageResource(resourceId);

			// 依頼書テキストの表示
			if (item.m_IraisyoWord != null && item.m_IraisyoWord.length() != 0) {
				((TextView)view.findViewById(R.id.TextViewIraisyo)).setText(item.m_IraisyoWord);
			} else {
				((TextView)view.findViewById(R.id.TextViewIraisyo)).setVisibility(View.GONE);
			}

			// 錬金効果
			Util.setItemRenkinEffect(view, item);

			// バリアス文字列
			if (item.m_VariousStr != null && item.m_VariousStr.length() != 0) {
				((TextView)view.findViewById(R.id.TextViewVariousStr)).setText(item.m_VariousStr);
				((TextView)view.findViewById(R.id.TextViewVariousStr)).setVisibility(View.VISIBLE);
			} else {
				((TextView)view.findViewById(R.id.TextViewVariousStr)).setVisibility(View.GONE);
			}
		} else {
			view = getLayoutInflater().inflate(R.layout.table_storage_item_light, null);
		}

    	((TextView)view.findViewById(R.id.TextViewIndex)).setText(""+(index+1));
    	((TextView)view.findViewById(R.id.TextViewName)).setText(item.m_ItemName);

    	// The fish storage appends the fish unit. Every other storage, and a missing one, appends
    	// the item unit.
    	String stackCount = ""+item.m_StackCount;
    	if(m_Storage != null) {
       		if(m_Storage.m_StorageId == Def.STORAGE_ID_SAKANA) {
           		stackCount += getString(R.string.unit_fish);
           	}
    		else {
        		stackCount += getString(R.string.unit_item);
    		}
    	}
    	else {
    		stackCount += getString(R.string.unit_item);
    	}
   		((TextView)view.findViewById(R.id.TextViewStack)).setText(stackCount);

    	// In "bazaar_sell" mode unsellable rows are marked. In "send_goods" mode only the first
    	// matching reason is shown, in this order: locked, not attachable, invalid. For example, a
    	// locked and unattachable item shows the locked text.
    	if(m_Mode.equals("bazaar_sell")) {
			//売却時は色分け等で不可項目を表示
			if(!item.isCanSellBazaar(m_Storage))    	view.findViewById(R.id.TextViewDisable).setVisibility(View.VISIBLE);
		} else if (m_Mode.equals("send_goods")) {
			// ロックかかってる場合
			if (item.m_IsLock) {
				((TextView)view.findViewById(R.id.TextViewDisable)).setText(getString(R.string.post136)); // ロックされているアイテム
				view.findViewById(R.id.TextViewDisable).setVisibility(View.VISIBLE);
			} else if (item.m_IsNotAttachable) {
				((TextView)view.findViewById(R.id.TextViewDisable)).setText(getString(R.string.post135)); // 添付できないアイテム
				view.findViewById(R.id.TextViewDisable).setVisibility(View.VISIBLE);
			} else if (isInvalidItem(item.m_ItemUniqueNo)) {
				((TextView)view.findViewById(R.id.TextViewDisable)).setText(getString(R.string.post134)); // 無効アイテム
				view.findViewById(R.id.TextViewDisable).setVisibility(View.VISIBLE);
			}
		}
    	// onClickSelect reads this index back to choose the item in m_ItemList.
    	view.setTag(Integer.valueOf(index));
    	linearLayout.addView(view);
	}
	
	/**
	 * Linear scan with exact string equality; it returns false when no invalid list was passed.
	 */
	private boolean isInvalidItem(String itemUniqueNo) {
		if (m_InvalidItemList != null) {
			for (String str : m_InvalidItemList) {
				if (itemUniqueNo.equals(str))		return true;
			}
		}
		return false;
	}

	//--------------------------------------------------------
	//　アイテムリストの選択
	//--------------------------------------------------------
	public void onClickSelect(View v) {

		if(setClicked(true))    return;

		// The tag is the row's index into m_ItemList, as set in addTable.
		int index = (Integer)v.getTag();

		Intent intent = new Intent(this, ItemProfileActivity.class);
		intent.putExtra("mode", m_Mode);
		intent.putExtra("storage", m_Storage);
		intent.putExtra("itemList", m_ItemList);
		intent.putExtra("itemIndex", index);
		intent.putExtra("invalidItemList", m_InvalidItemList);
		// "send_goods" takes precedence over the received-letter storage when the request code is
		// chosen.
		int requestCode = REQUEST_CODE_ITEM;
		if (m_Mode.equals("send_goods")) {
			requestCode = REQUEST_CODE_GOODS;
		} else if (m_Storage.m_StorageId == Def.STORAGE_ID_RECEIVEDLETTER) {
			requestCode = REQUEST_CODE_RECEIVED_LETTER;
		}
		startActivityForResult(intent, requestCode);
	}

	//--------------------------------------------------------
	//　決定
	//--------------------------------------------------------
	public void onClickDecide(View v) {

		if(setClicked(true))    return;
		
		// The callback runs only when the storage check succeeds. It returns m_Storage as the
		// result and closes.
		Storage.checkStorageIsFree(this, m_Type, m_Caller, m_Storage, new Storage.OnSuccessListener() {
			@Override
			public void onResult(Data.StorageData storage) {
				Intent intent = new Intent();
				intent.putExtra("storage", m_Storage);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	//--------------------------------------------------------
	//　詳細表示切り替え
	//--------------------------------------------------------
	public void onClickToggleDetail(View v) {

		if(setClicked(true))    return;

		ToggleButton toggle = (ToggleButton)v;
		// The choice is kept in the shared global and saved, so later screens and launches use the
		// same layout.
		GlobalData.inst().m_IsDispDetail = toggle.isChecked();
		Sys.saveDataPrv("m_IsDispDetail", GlobalData.inst().m_IsDispDetail);

		// The redraw is posted, so it runs on a later turn of the main thread's message queue
		// instead of inside this click. That redraw also clears the click guard through
		// setViewItem.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				setViewItem();
			}
		});
	}
}
