/*
 * Fetches the doll part list of one storage from the server and shows one row per equipment slot,
 * in the order of SysData.m_EquipOrderList. The storage comes from the starting intent;
 * requestGetItemList sends the request, onResultItemList fills m_EquipList, and setView draws the
 * rows. Tapping a filled row makes onClickEquipment build an item list from m_EquipList and open
 * ItemProfileActivity. When that activity returns OK, onActivityResult passes the picked item, its
 * detail, the stack count and m_Storage back to this activity's caller and finishes.
 */
package com.valvirio.dqxtools_core.storage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.item.ItemProfileActivity;

import java.util.ArrayList;

import main.ApiRequest;
import main.Data;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StorageDollActivity extends ActivityBase {

	//=========================================================================
	//　定数
	//=========================================================================
	private static final int REQUEST_CODE_DOLL = 1;
	/**
	 * Equal to REQUEST_CODE_DOLL, so a "send_goods" pick and a normal pick come back under the
	 * same code and are handled by the same branch of onActivityResult.
	 */
	private static final int REQUEST_CODE_GOODS = REQUEST_CODE_DOLL;

	//=========================================================================
	//　変数
	//=========================================================================
	private String m_Mode = "";
	private String m_Type = "";
	private String m_Caller = "";
	private String m_Caption = "";
	/**
	 * Read from the "storage" extra. When it is null, requestGetItemList sends nothing and the
	 * table stays empty. Otherwise it is also handed to ItemProfileActivity and returned to the
	 * caller.
	 */
	private Data.StorageData m_Storage = null;
	/**
	 * Holds the parts parsed from the latest successful response. setView and onClickEquipment
	 * both read it.
	 */
	private ArrayList<Data.Equipment>	m_EquipList = new ArrayList<Data.Equipment>();

	//=========================================================================
	//　処理
	//=========================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When RebootCheck reports true, the layout is not set and no request is sent.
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
        }
		// getString gives null for a missing key. Defaulting to "none" keeps the later
		// m_Mode.equals calls from throwing.
		if(m_Mode == null)			m_Mode = "none";

		setContentView(R.layout.activity_storage_doll);

		((TextView)findViewById(R.id.TextViewCaption)).setText(m_Caption);
		setCaptionBackground();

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

		// A cancelled child is ignored, so this activity stays open with its current rows.
		if(resultCode != RESULT_OK)		return;	//返値が無い場合は無視

		Bundle extras = data.getExtras();
		// Forwards the child's pick, adds m_Storage so the caller knows which storage it came
		// from, and closes this screen.
		if(requestCode == REQUEST_CODE_DOLL) {
			Data.ItemData item          = (Data.ItemData)extras.getSerializable("item");
			Data.ItemDetail itemDetail  = (Data.ItemDetail)extras.getSerializable("itemDetail");
			int stackCount         = extras.getInt("stackCount");
			int itemIndex          = extras.getInt("itemIndex");

			Intent intent = new Intent();
			intent.putExtra("item", item);
			intent.putExtra("itemDetail", itemDetail);
			intent.putExtra("stackCount", stackCount);
			intent.putExtra("storage", m_Storage);
			setResult(resultCode, intent);
			finish();
			return;
		}
	}

	//=========================================================================
	//	リクエスト送信
	//=========================================================================
	//--------------------------------------------------------
	//　人形リスト取得
	//--------------------------------------------------------
	protected void requestGetItemList() {

		if(m_Storage != null) {

			// The path is built from the storage index; for example, index 3 gives
			// "/profile/doll/3/".
			String method = String.format("/profile/doll/" + m_Storage.m_StorageIndex + "/");
			m_Api.getHttps(method, false, new ApiRequest.OnApiJsonResult() {
				@Override
                public boolean onResult(int code, JSONObject json) throws JSONException {
	                // A nonzero code is dropped without redrawing. The callback returns true in
	                // every case.
	                if(code == 0) {
	                	onResultItemList(code, json);
	                }
	                return true;
                }
			});
		}
	}

	//--------------------------------------------------------
	//　リスト取得通知
	//--------------------------------------------------------
	boolean onResultItemList(int code, JSONObject json){
		try {
        	if (code == 0) {
        		// The list is cleared only on code 0, so setView never shows parts mixed with
        		// those of an earlier response.
        		m_EquipList.clear();

                // Without "dollPartList" the list stays empty, the title is unchanged, and setView
                // draws every slot as blank.
                if(json.has("dollPartList")) {
                	JSONArray jArray = json.getJSONArray("dollPartList");
                    for(int cnt = 0; cnt < jArray.length(); cnt++) {
	                    JSONObject jObj  = jArray.getJSONObject(cnt);

	            		Data.Equipment equip = new Data.Equipment();
	            		equip.setData(jObj);
	            		m_EquipList.add(equip);
                    }
                    ((TextView)findViewById(R.id.TextViewTitle)).setText(json.getString("name"));
				}
            }
        	// If any JSON getter throws, for example because "name" is missing, the exception is
        	// printed and setView is skipped, so the table keeps its previous rows.
        	setView();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
    }

    //--------------------------------------------------------
	//　リスト表示
	//--------------------------------------------------------
	protected void setView(){
        //アイテムを表示する

		TableLayout tableLayout= (TableLayout)findViewById(R.id.TableLayout1);
        // The old rows are removed first, so a redraw does not append duplicates.
        tableLayout.removeAllViews();

        for(SysData.EquipOrder order : SysData.m_EquipOrderList) {
        	boolean isSet = false;

        	for(Data.Equipment equip : m_EquipList) {
        		// Every part whose slot matches gets its own row, and a slot with no match gets
        		// one blank row. For example, slots [head, body] with parts [body] give a blank
        		// head row and a filled body row.
        		if(equip.m_Part.equals(order.m_Part)) {
                    setViewEquipment(tableLayout, order.m_Name, equip);
                    isSet = true;
        		}
            }

        	if(!isSet) {
        		//空欄
                setViewEquipment(tableLayout, order.m_Name, null);
        	}
        }

        // Striping is applied after all rows are added, so it alternates over the final row set.
        Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));
	}

	//--------------------------------------------------------
	//　装備のセット
	//--------------------------------------------------------
	void setViewEquipment(TableLayout tableLayout, String name, Data.Equipment data){

        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_profile_equipment, null);

        ((TextView)view.findViewById(R.id.textView1)).setText(name+"　");

        ImageView img = (ImageView)view.findViewById(R.id.imageView1);
        // The image is cleared first, so blank and item-less rows show no quality star.
        img.setImageBitmap(null);

        if(data != null) {

        	// A set part first shows its name in grey parentheses. If it also has an item, the
        	// next branch overwrites the text with the plain name.
        	if(data.m_IsSet) {
        		((TextView)view.findViewById(R.id.textView2)).setText("(" + data.m_Name + ")");
	            ((TextView)view.findViewById(R.id.textView2)).setTextColor(0xff404040);
        	}

        	// The literal string "null" marks a part with no item. Such rows get no tag and are
        	// disabled.
        	if(!data.m_ItemUniqueNo.equals("null")) {
        		((TextView)view.findViewById(R.id.textView2)).setText(data.m_Name);

        		// The tag is what onClickEquipment reads; untagged rows make it return early.
        		view.setTag(data);

	    		// 品質の星を表示
	    		int resourceId = Util.getItemStarResoruceId(data.m_Quality, data.m_QualityMax);
	    		img.setImageResource(resourceId);
	    		
        		view.findViewById(R.id.ImageArrow).setVisibility(View.VISIBLE);
        	} else {
        		view.setEnabled(false);
        	}
        } else {
        	view.setEnabled(false);
        }

        tableLayout.addView(view);
	}

	//--------------------------------------------------------
	//　装備クリック
	//--------------------------------------------------------
	public void onClickEquipment(View v){

		// setClicked(true) returning true means a click is already being handled, so repeated taps
		// are ignored.
		if(setClicked(true))	return;

		Data.Equipment data = (Data.Equipment)v.getTag();
		if(data == null)	return;

		//選択情報を作成
		ArrayList<Data.ItemData> itemList = new ArrayList<Data.ItemData>();
		int index = 0;
    	// Builds the list in slot order, using only parts that carry an item. index is the tapped
    	// part's position in that list. For example, with slots head, body and legs and items on
    	// head and legs, tapping legs gives index 1.
    	for(SysData.EquipOrder order : SysData.m_EquipOrderList) {
        	for(Data.Equipment equip : m_EquipList) {
        		if(equip == null)	continue;

        		if(equip.m_Part.equals(order.m_Part)) {
        			if(equip.m_ItemUniqueNo != null && !equip.m_ItemUniqueNo.equals("null")) {
        				Data.ItemData item = new Data.ItemData();
        				item.setEquipData(equip, order.m_Name);
        				item.m_IsEquip = equip.m_IsEquip;
        				item.m_IsNew = equip.m_IsNew;
        	        	if(data.m_Part == equip.m_Part){
        	        		// The size is read before the add, so it equals the position the
        	        		// tapped item is about to take.
        	        		index = itemList.size();
        	        	}
        				itemList.add(item);
        			}
        			// Only the first part matching a slot is considered here, while setView draws
        			// a row for every matching part.
        			break;
        		}
            }
        }

    	Intent intent = new Intent(this, ItemProfileActivity.class);
		intent.putExtra("mode", m_Mode);
		intent.putExtra("itemList", itemList);
		intent.putExtra("itemIndex", index);
		intent.putExtra("storage", m_Storage);
		int requestCode = REQUEST_CODE_DOLL;
		if (m_Mode.equals("send_goods")) {
			requestCode = REQUEST_CODE_GOODS;
		}
		startActivityForResult(intent, requestCode);
	}

}
