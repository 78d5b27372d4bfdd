/*
 * Fetches the pending garden harvest from the server, shows it as two rarity-sorted lists, and
 * sends a harvest request into a chosen storage box. onCreate hides the main view and footer,
 * restores the saved storage choice and calls getServerData. getServerData fills m_CropList and
 * m_HarvestList from the response, then calls createView, which builds the rows or shows an error
 * dialog when there are no crops. onClickHarvest builds a confirmation message from m_HarvestList
 * and, once confirmed, calls the harvest endpoint with the selected storage's id and index; on
 * success it sets RESULT_OK and closes. A storage box picked on the receipt screen comes back
 * through onActivityResult and is applied and saved by setStorage.
 */
package com.valvirio.dqxtools_core.gardening;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import lib.Sys;
import lib.view.ReceiptStorageView;
import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GardeningHarvestActivity extends ActivityBase {

	/**
	 * One harvested item parsed from a "harvestList" entry; a missing key leaves "" or 0 because
	 * only optString and optInt are used.
	 */
	class HarvestData {
		String m_Name;
		String m_WebItemNo;
		String m_IconUrl;
		int m_Rarity;
		int m_Count;
		
		public void setData(JSONObject jObj) {
			m_Name = jObj.optString("name");
			m_WebItemNo = jObj.optString("webItemNo");
			m_IconUrl = jObj.optString("iconUrl");
			m_Rarity = jObj.optInt("rarity");
			m_Count = jObj.optInt("count");
		}
	}
	/**
	 * One crop parsed from a "flowerList" entry; getServerData merges entries that share a name
	 * into a single CropData.
	 */
	class CropData {
		String  m_Name;
		int     m_Count;
		int     m_Rarity;

		public void setData(JSONObject jObj) {
			m_Name = jObj.optString("name");
			m_Count = jObj.optInt("count");
			m_Rarity = jObj.optInt("rarity");
		}
	}


	/**
	 * Both lists are cleared and refilled by getServerData and then read by createView and
	 * onClickHarvest.
	 */
	List<CropData> m_CropList = new ArrayList<CropData>();
	List<HarvestData> m_HarvestList = new ArrayList<HarvestData>();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// リブート確認
		if (RebootCheck() == false) {
			setBackEnabled(true);

			// レイアウトの設定
			setContentView(R.layout.activity_gardening_harvest);

			// Kept hidden until createView finds at least one crop, so an empty result shows only
			// the error dialog.
			findViewById(R.id.MainView).setVisibility(View.GONE);
			findViewById(R.id.Footer).setVisibility(View.GONE);

			// 収納ボックスの設定
			setStorage(Sys.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_HARVEST));
			
			// サーバ情報取得
			getServerData();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 戻り確認
		if (resultCode == RESULT_OK) {
			// 結果取得
			Bundle extras = data.getExtras();

			switch (requestCode) {
			// The chosen storage arrives as the serializable "storage" extra; setStorage shows it
			// and saves it as the new default.
			case Def.COMMON_REQUEST_CODE_RECEIPT:
				// 保管先
				Data.StorageData st = (Data.StorageData)extras.getSerializable("storage");
				setStorage(st);
				break;
			}
		}
	}

	void getServerData(){

		// Clearing first keeps a repeated call from adding duplicate rows.
		m_CropList.clear();
		m_HarvestList.clear();
		
		m_Api.getHttps("/housing/harvestcheck/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int result_code, JSONObject jRoot) throws JSONException {
				// Only result code 0 parses the lists and calls createView; any other code leaves
				// the views hidden.
				if(result_code == 0){

					//作物の収穫物一覧
					JSONArray jArray;
					int cnt;
					jArray = jRoot.optJSONArray("flowerList");
					if (jArray != null) {
						for (cnt = 0; cnt < jArray.length(); cnt++) {
							JSONObject jObj = jArray.getJSONObject(cnt);
							String name = jObj.optString("name");
							// Merge by name: "A" count 2 followed by "A" count 3 gives one
							// CropData with count 5, keeping the rarity of the first entry.
							boolean isFound = false;
							for(CropData crop : m_CropList){
								if(crop.m_Name.equals(name)){
									isFound = true;
									int count = jObj.optInt("count");
									crop.m_Count += count;
								}
							}
							if(isFound == false){
								CropData crop = new CropData();
								crop.setData(jObj);
								m_CropList.add(crop);
							}
						}
						
						// レアリティ順にソート
						Collections.sort(m_CropList, new Comparator<CropData>() {
							@Override
							public int compare(CropData obj0, CropData obj1) {
								// Sorts in descending rarity, so rarity 5 is listed before rarity
								// 2.
								return obj1.m_Rarity - obj0.m_Rarity;
							}
						});
					}
					
					//収穫物一覧
					jArray = jRoot.optJSONArray("harvestList");
					if(jArray != null){
						for (cnt = 0; cnt < jArray.length(); cnt++) {
							JSONObject jObj = jArray.getJSONObject(cnt);

							HarvestData data = new HarvestData();
							data.setData(jObj);
							
							m_HarvestList.add(data);
						}

						// レアリティ順にソート
						Collections.sort(m_HarvestList, new Comparator<HarvestData>() {
							@Override
							public int compare(HarvestData obj0, HarvestData obj1) {
								return obj1.m_Rarity - obj0.m_Rarity;
							}
						});
					}

					// 収穫できるものがあるかどうか
					createView();
				}
				return true;
			}
		});
		
		// 預かり箱の情報更新(預かり箱を選ぶまではなし)
		if (getReceiptStorage() != null) Util.updateStorage(m_Api, getReceiptStorage(), new Util.OnFoundResultListener() {
			@Override
			public void onFoundResult(Data.StorageData data) {
				// The refreshed storage data replaces the displayed box and is saved again.
				setStorage(data);
			}
		});
	}


	/**
	 * Rebuilds both lists from scratch. Visibility depends only on m_CropList, so harvest items
	 * without any crops still lead to the error dialog.
	 */
	protected void createView(){
		
		// 収穫できるものがあるかどうか
		if((m_CropList.size() > 0)){
			// 作物一覧の表示
			findViewById(R.id.MainView).setVisibility(View.VISIBLE);
			findViewById(R.id.Footer).setVisibility(View.VISIBLE);

			LinearLayout linearLayout = (LinearLayout)findViewById(R.id.LinearLayoutCrop);
			// Removing old rows first stops a re-render from stacking duplicates.
			linearLayout.removeAllViews();
			for(CropData crop : m_CropList){
				View view = getLayoutInflater().inflate(R.layout.table_gardening_crop, null);
				
				((TextView)view.findViewById(R.id.TextViewName)).setText(crop.m_Name);
				((TextView)view.findViewById(R.id.TextViewStack)).setText(Integer.toString(crop.m_Count) + getString(R.string.unit_item));

				linearLayout.addView(view);
			}
			Util.setStripeBackground(linearLayout);

			
			// 収穫物の表示
			linearLayout = (LinearLayout)findViewById(R.id.LinearLayoutHarvest);
			linearLayout.removeAllViews();
			for(HarvestData Harvest : m_HarvestList){
				View view = getLayoutInflater().inflate(R.layout.table_gardening_harvest, null);
				
				UrlImageView urlImage = (UrlImageView)view.findViewById(R.id.urlImageItem);
				urlImage.setUrlImage(Harvest.m_IconUrl);
				((TextView)view.findViewById(R.id.TextViewName)).setText(Harvest.m_Name);
				((TextView)view.findViewById(R.id.TextViewStack)).setText(Integer.toString(Harvest.m_Count) + getString(R.string.unit_item));

				linearLayout.addView(view);
			}
			Util.setStripeBackground(linearLayout);

		}else{
			// エラーダイアログ表示
			Dialog dlg = new ErrorDialog(this, ErrorCode.HOUSINGGARDENING_HARVEST_ITEM_NO_DATA);
			dlg.show();
		}
	}
	
	// 預かり箱を取得
	protected Data.StorageData getReceiptStorage() {
		ReceiptStorageView storageView = (ReceiptStorageView)findViewById(R.id.ReceiptStorageView);
		// Returns null when the layout has no ReceiptStorageView, and onClickHarvest then stops
		// without showing a dialog.
		if(storageView != null)
			return storageView.getStorage();
		else
			return null;
	}
	
	// 利用収納箱の設定
	protected void setStorage(Data.StorageData st) {
		// Saves under RECEIVE_HARVEST, the same key onCreate loads, so the choice persists across
		// visits.
		ReceiptStorageView storageView = (ReceiptStorageView)findViewById(R.id.ReceiptStorageView);
		storageView.setStorage(st);

		// 保存
		Sys.saveStorageDataPrv(st, Def.SaveStorageType.RECEIVE_HARVEST);
	}

	@SuppressLint("DefaultLocale")
	public void onClickHarvest(View v){
		// 二重タップ防止
		if (setClicked(true) == false) {

			// 選択している収納箱
			final Data.StorageData storage = getReceiptStorage();
			if (storage == null)
				return;

			// 収穫物の文字列を作成
			{
				// Example: items X with 2 and Y with 1 give "X2" plus the unit, then "と\n", then
				// "Y1" plus the unit. The separator goes only before the second and later items.
				String harvestText = "";
				for(HarvestData Harvest : m_HarvestList){
					String connect = "";
					if(harvestText.length() != 0)
						connect = "と\n";
					harvestText += connect + Harvest.m_Name + Harvest.m_Count + getString(R.string.unit_item);
				}
				
				// 収穫ダイアログ
				final String harvestText2 = harvestText;
				String message = getString(R.string.gardening142, harvestText);
				RoxanneDialog.Builder dlg = new RoxanneDialog.Builder(this);
				dlg.setMessage(message);
				dlg.setPositiveButton(R.string.gardening143, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Example: storage id 3, index 1 gives "/housing/harvest/3/1/". %d uses
						// Locale.US so the path always has ASCII digits.
						String strUrl = String.format(Locale.US, "/housing/harvest/%d/%d/", 
										storage.m_StorageId, storage.m_StorageIndex);
						
						m_Api.getHttps(strUrl, false, new ApiRequest.OnApiJsonResult() {
							@Override
							public boolean onResult(int result_code, JSONObject jRoot) throws JSONException {
								if(result_code == 0){
									// The success message names both the harvested items and the
									// destination box.
									String message = getString(R.string.gardening147, harvestText2, storage.m_StorageName);
									RoxanneDialog.Builder dlg = new RoxanneDialog.Builder(GardeningHarvestActivity.this);
									dlg.setMessage(message);
									dlg.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// 押され時の処理
											Intent intent = new Intent();
											// RESULT_OK tells the caller that the harvest
											// completed.
											setResult(RESULT_OK, intent);

											// 画面を閉じる
											finish();
										}
									}).show();
								}else{
									switch (result_code) {
									// For a full box or full storage, the error text is formatted
									// with the storage name and passed to ErrorDialog.setText.
									// Other codes leave the text unchanged.
									case ErrorCode.POSTOFFICE_BOX_FULL:
									case ErrorCode.ITEM_STORAGE_MAX:
										String errorMessage = ErrorDialog.getText(GardeningHarvestActivity.this, result_code);
										errorMessage = String.format(errorMessage, storage.m_StorageName);
										ErrorDialog.setText(errorMessage);
										break;
									default:
										break;
									}
								}
								return true;
							}
						});
					}
				}).setNegativeButton(R.string.dialog_cancel, null).show();
			}
		}
	}
	
}
