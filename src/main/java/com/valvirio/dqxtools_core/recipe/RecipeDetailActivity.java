/*
 * Shows the detail of one crafting recipe passed in the "recipe" intent extra. getServerData
 * requests the recipe detail and fills the material list (with per-storage counts) and the
 * target-part flags. When the response names a created item, it chains a second request for that
 * item before createView builds the screen; until then the main view stays hidden. Tapping a
 * material's bazaar icon can open the bazaar buy screen, and returning from it refetches
 * everything. The return buttons finish with returnTop/returnKind flags that RecipeSelectActivity
 * uses to decide how many selection screens to close as well.
 */
package com.valvirio.dqxtools_core.recipe;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各種レシピ詳細画面
 */
public class RecipeDetailActivity extends ActivityBase {
	/**
	 * Request code for the bazaar buy screen; onActivityResult refetches the detail only for this
	 * code.
	 */
	private static final int REQUEST_CODE_BAZAAR=1;
	
	private RecipeData m_Recipe;
	
	/**
	 * One storage location of a material: its name and how many are held there.
	 */
	class StorageData {
		String m_Name;
		int m_Num;
	}
	
	/**
	 * One required material. m_NeedNum is the count the recipe needs and m_TotalNum is the sum of
	 * m_Num over m_StorageList, e.g. storages holding 3 and 5 give 8. m_WebItemId is what the
	 * bazaar search is opened with.
	 */
	class MaterialData {
		String m_ItemName;
		int m_NeedNum;
		int m_TotalNum;
		String m_WebItemId;
		List<StorageData> m_StorageList = new ArrayList<StorageData>();
	}
	/**
	 * Filled by getServerData and read by createView; it is cleared at the start of each fetch, so
	 * a refetch replaces the list rather than appending to it.
	 */
	private List<MaterialData> m_MaterialList;
	
	private Data.ItemDetail m_ItemDetail;					/// 生成可能な装備品の情報
	/**
	 * Same length and order as SysData.m_RenkinTargetPartsList; entry i is true when the server
	 * listed part i.
	 */
	private List<Boolean> m_TargetPartsList;				/// 錬金対象部位ごとの該当フラグ
	/**
	 * True only when the last response had a renkinTargetParts array and the system part list is
	 * non-empty; it decides whether the target-part table is shown.
	 */
	private Boolean m_TargetParts;
	private int m_SyokuninLv;
	private String m_RecipeName;
	private String m_IconUrl;
	private String m_RenkinDetail;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup and the first fetch run only when RebootCheck() returns false.
		if (!RebootCheck()) {
			super.setSlideMenuEnabled(true);		//スライドメニュー有効化
			Bundle extras = getIntent().getExtras();
			m_Recipe = (RecipeData)extras.getSerializable("recipe");
			m_MaterialList = new ArrayList<MaterialData>();
			m_ItemDetail = new Data.ItemDetail();
			m_TargetPartsList = new ArrayList<Boolean>();
			m_TargetParts = false;
			setContentView(R.layout.activity_recipe_detail);
			
			//まずは画面を非表示
			findViewById(R.id.MainView).setVisibility(View.GONE);
			getServerData();
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any return from the bazaar restores menu mode 0, turns
        // the header gem display back off (both set in onClickSearch) and reloads the material
        // counts.
        switch (requestCode) {
        	case REQUEST_CODE_BAZAAR:
      		  GlobalData.inst().m_MenuMode = 0;
      		  setDispHeaderGem(false);
              getServerData();
        }
    }
	
	/**
	 * 描画に必要なサーバデータ取得
	 */
	@SuppressLint("DefaultLocale") protected void getServerData() {
		m_MaterialList.clear();
		// Locale.US keeps the %d numbers in ASCII digits whatever the device locale; the path
		// carries the large category number, the recipe number and the created item id.
		String url = String.format(Locale.US, "/syokunin/recipedetail/%d/%d/%s/",
				                    m_Recipe.m_Large.m_No,  //大分類
									m_Recipe.m_RecipeNo,    //レシピNo
									m_Recipe.m_CreateWebItemId);	//生成アイテムのwebItemId
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				// A non-zero code leaves every field untouched and the screen hidden.
				if (code == 0) {
					JSONArray jArray = json.optJSONArray("necessaryMaterialList");
					if (jArray != null) {
						for (int cnt = 0; cnt < jArray.length(); cnt++) {
							JSONObject jObj = jArray.getJSONObject(cnt);
							MaterialData material = new MaterialData();
							material.m_ItemName = jObj.optString("itemName");
							material.m_WebItemId = jObj.optString("webItemNoHash");
							material.m_NeedNum = jObj.optInt("length");
							material.m_TotalNum = 0;
							//保管先の内訳を取得しておく
							if (!jObj.isNull("storageList")) {
								JSONArray jArrayStorage = jObj.getJSONArray("storageList");
								for (int cnt2 = 0; cnt2 < jArrayStorage.length(); cnt2++) {
									JSONObject jObjStorage = jArrayStorage.getJSONObject(cnt2);
									StorageData storage = new StorageData();
									storage.m_Name = jObjStorage.optString("name");
									storage.m_Num = jObjStorage.optInt("size");
									material.m_TotalNum += storage.m_Num;
									material.m_StorageList.add(storage);
								}
							}
							m_MaterialList.add(material);
						}
					}
					// 錬金対象部位の確認
					m_TargetParts = false;
					m_TargetPartsList.clear();
					JSONArray jArrayTP = json.optJSONArray("renkinTargetParts");
					if ((jArrayTP != null) && (SysData.m_RenkinTargetPartsList.size() > 0)) {
						m_TargetParts = true;
						int pt = 0;
						// Pre-filled with false so the indexes line up with the system list.
						// Example: a system list [A, B, C] and a response [C] give [false, false,
						// true]. Names not in the system list are ignored, and a name that occurs
						// twice in the system list marks both positions.
						for (pt = 0; pt < SysData.m_RenkinTargetPartsList.size(); pt++) {
							m_TargetPartsList.add(false);
						}
						for (int cnt = 0; cnt < jArrayTP.length(); cnt++) {
							String name = jArrayTP.optString(cnt);
							for (pt = 0; pt < SysData.m_RenkinTargetPartsList.size(); pt++) {
								if (SysData.m_RenkinTargetPartsList.get(pt).equals(name)) {
									m_TargetPartsList.set(pt, true);
								}
							}
							
						}
					}
					m_SyokuninLv = json.optInt("syokuninLv");	//職人レベル
					m_RecipeName = json.optString("recipeName");//レシピ名
					m_IconUrl = json.optString("iconUrl");		//レシピアイコンURL
					m_RenkinDetail = json.optString("renkinDetail"); //錬金説明文
					
					//ここから装備品詳細の取得
					String webItemId = Util.getStringFromJSON(json,"createWebItemNoHash");
					if (webItemId != null) {
						String url = String.format("/item/simple/%s/", webItemId);
						m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
							@Override
							public boolean onResult(int code, JSONObject json) throws JSONException {
								if (code == 0) {
									// m_ItemDetail must be filled before createView, since
									// setItemBasic and the job table read it.
									m_ItemDetail.setData(json);
									createView(json);
								}
								return true;
							}
						});
					} else {
						createView(null);
					}
				}
				return true;
			}
		});
	}
	
	/**
	 * Rebuilds every section from fields filled by getServerData; each container is emptied first
	 * so a refetch does not duplicate rows.
	 */
	protected void createView(JSONObject json) throws JSONException {
		setBackEnabled(true);
		findViewById(R.id.MainView).setVisibility(View.VISIBLE);
		LayoutInflater li=LayoutInflater.from(this);
		LinearLayout layout1 = (LinearLayout)findViewById(R.id.LinearLayoutItem);
		layout1.removeAllViews();
		setItemBasic(layout1, m_ItemDetail);
		
		// 素材テーブル
		TableLayout layout2 = (TableLayout)findViewById(R.id.TableLayoutMaterial);
		layout2.removeAllViews();
		View header = li.inflate(R.layout.table_recipe_detail_material_header, null);
		layout2.addView(header);
		for (MaterialData material : m_MaterialList) {
			addMaterialTable(layout2, material);
		}
		// Stripes are applied before the divider is inserted at index 1, directly under the header
		// row.
		Util.setStripeBackground(layout2);
		View line = li.inflate(R.layout.table_common_hr, null);
		layout2.addView(line,1);
		
		// 装備可能職業一覧
		if (m_ItemDetail.m_EquipmentJobIdList.size()>0) {
			TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayoutJob);
			tableLayout.removeAllViews();		
			
			// Lays the jobs out in two columns. With 5 jobs half is 3, giving rows (0,3), (1,4)
			// and (2, none); setViewJob hides the missing cell.
			int half = (SysData.m_JobDataList.size() + 1) / 2;
			for (int pos = 0; pos < half; pos++) {
				SysData.JobData job = null;
				if (pos < SysData.m_JobDataList.size()) {
					job = SysData.m_JobDataList.get(pos);
				}
				SysData.JobData job2 = null;
				if ((pos + half) < SysData.m_JobDataList.size()) {
					job2 = SysData.m_JobDataList.get(pos + half);
				}
				setViewJob(tableLayout, job, job2);
			}
			Util.setStripeBackground(tableLayout);
			findViewById(R.id.TextViewJob).setVisibility(View.VISIBLE);
			findViewById(R.id.TableLayoutJob).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.TextViewJob).setVisibility(View.GONE);
			findViewById(R.id.TableLayoutJob).setVisibility(View.GONE);			
		}
		
		// 種類へ戻るボタン有効・無効
		findViewById(R.id.ButtonReturnKind).setEnabled(m_Recipe.m_Small.m_IsValid);
		
		// 錬金対象部位の表示
		if (m_TargetParts)
		{
			TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayoutTargetParts);
			tableLayout.removeAllViews();		
			
			// Uses the same two-column split as the job table, pairing each part name with its
			// flag at the same index.
			int half = (SysData.m_RenkinTargetPartsList.size() + 1) / 2;
			for (int pos = 0; pos < half; pos++) {
				String trg = null;
				Boolean ton = false;
				if (pos < SysData.m_RenkinTargetPartsList.size()) {
					trg = SysData.m_RenkinTargetPartsList.get(pos);
					ton = m_TargetPartsList.get(pos);
				}
				String trg2 = null;
				Boolean ton2 = false;
				if ((pos + half) < SysData.m_RenkinTargetPartsList.size()) {
					trg2 = SysData.m_RenkinTargetPartsList.get(pos + half);
					ton2 = m_TargetPartsList.get(pos + half);
				}
				setViewTargetParts(tableLayout, trg,ton, trg2,ton2);
			}
			Util.setStripeBackground(tableLayout);
			findViewById(R.id.TextViewTargetParts).setVisibility(View.VISIBLE);
			findViewById(R.id.TableLayoutTargetParts).setVisibility(View.VISIBLE);			
		}
		else
		{
			findViewById(R.id.TextViewTargetParts).setVisibility(View.GONE);
			findViewById(R.id.TableLayoutTargetParts).setVisibility(View.GONE);						
		}	
	}
	
	/**
	 * 装備品の基本情報の表示
	 * @param itemDetail
	 */
	protected void setItemBasic(LinearLayout layout, Data.ItemDetail itemDetail) {
		// Renkin recipes show only the name row and the renkin description; other recipes show the
		// created item's data.
		if (m_Recipe.m_IsRenkin) {
			addTableItemName(layout, m_RecipeName, m_SyokuninLv);
			addTableImTxTx(layout, "说明", m_RenkinDetail);
		} else {
			addTableItemName(layout, m_RecipeName, m_SyokuninLv);
			addTableImTxTx(layout, "说明", m_ItemDetail.m_ItemDetail);
			addTableTxTx(layout, "类别", m_ItemDetail.m_ItemCategory);
			addTableTxTx(layout, "稀有度", m_ItemDetail.m_Rare);
			// A price of -1 shows a market label and 0 shows "---"; any other value is formatted
			// with a G suffix.
			if (m_ItemDetail.m_Price == -1) {
				addTableTxTx(layout, "购买价格", "旅行者市场");
			} else if (m_ItemDetail.m_Price == 0) {
				addTableTxTx(layout, "购买价格", "---");
			} else {
				addTableTxTx(layout, "购买价格", Util.convertToNumberFormat(m_ItemDetail.m_Price) + "G");
			}
			// A sell price of 0 or less shows the market-price label instead of a number.
			if (m_ItemDetail.m_Tradein > 0) {
				addTableTxTx(layout, "出售价格", Util.convertToNumberFormat(m_ItemDetail.m_Tradein) + "G");
			} else {
				addTableTxTx(layout, "出售价格", "市场价格");
			}
			// The level row is added only when the item has equippable jobs.
			if (m_ItemDetail.m_EquipmentJobIdList.size() > 0) {
				addTableTxTx(layout, "可装备等级", "" + m_ItemDetail.m_Lv);
			}
		}
		Util.setStripeBackground(layout);
	}

	/**
	 * Row with the recipe name and the crafter level needed to make it.
	 */
	void addTableItemName(LinearLayout layout1, String name, int syokuninLv) {
		LayoutInflater li=LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_recipe_detail_tximg, null);
		((TextView) view.findViewById(R.id.TextViewName)).setText(name);
		((TextView) view.findViewById(R.id.TextViewSyokuninLv)).setText(syokuninLv + "级可以制作");
		layout1.addView(view);
	}
	/**
	 * Every row built here shows the recipe icon from m_IconUrl next to the label and value.
	 */
	void addTableImTxTx(LinearLayout layout1, String name, String val) {
		LayoutInflater li=LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_recipe_detail_imtxtx, null);
		((UrlImageView) view.findViewById(R.id.urlImageItem)).setUrlImage(m_IconUrl);
		((TextView) view.findViewById(R.id.textView1)).setText(name+":　");
		((TextView) view.findViewById(R.id.textView2)).setText(val);
		layout1.addView(view);
	}
	void addTableTxTx(LinearLayout layout1, String name, String val) {
		LayoutInflater li=LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_recipe_detail_txtx, null);
		((TextView) view.findViewById(R.id.textView1)).setText(name);
		((TextView) view.findViewById(R.id.textView2)).setText(val + "");
		layout1.addView(view);
	}	
	
    /**
     * 素材情報の表示
     * @param material
     */
	protected void addMaterialTable(TableLayout layout1, MaterialData material) {		
		LayoutInflater li=LayoutInflater.from(this);        
        View view = li.inflate(R.layout.table_recipe_detail_material, null);
        //アイテム名
        ((TextView)view.findViewById(R.id.TextViewName)).setText(material.m_ItemName);
        //必要個数
        ((TextView)view.findViewById(R.id.TextViewNeed)).setText(Util.convertToNumberFormat(material.m_NeedNum) + getString(R.string.unit_item));
        //所持個数
        ((TextView)view.findViewById(R.id.TextViewHave)).setText(Util.convertToNumberFormat(material.m_TotalNum) + getString(R.string.unit_item));
        //旅市検索アイコン
        view.findViewById(R.id.ImageViewBazaar).setTag(material);
        
        //保存先リスト
        LinearLayout storageLayout = (LinearLayout)view.findViewById(R.id.LinearLayoutStorage);
        // A separator goes above each storage row and one more after the last, so n storages give
        // n+1 separators, and none appear when there are no storages.
        for (StorageData storage : material.m_StorageList) {
        	//保存先行
            View line = li.inflate(R.layout.table_recipe_detail_storage_line, null);
            storageLayout.addView(line);
        	//保存先行ここまで
            View subView = li.inflate(R.layout.table_recipe_detail_storage, null);
            //保存先倉庫名
            ((TextView)subView.findViewById(R.id.TextViewName)).setText(storage.m_Name);
            //個数
            ((TextView)subView.findViewById(R.id.TextViewNum)).setText(Util.convertToNumberFormat(storage.m_Num) + getString(R.string.unit_item));
            storageLayout.addView(subView);
        }
        //保存先が存在する場合、最後に行を追加
        if (material.m_StorageList.size() > 0) {
            //保存先行
            View line = li.inflate(R.layout.table_recipe_detail_storage_line, null);
            storageLayout.addView(line);
        	//保存先行ここまで
        }
        
        //追加
        layout1.addView(view);
	}
	
	/**
	 * Linear search of the item's equippable job ids; a null job is never equippable.
	 */
	protected boolean isCanEquip(SysData.JobData job) {
		if (job != null) {
			for (int jobId : m_ItemDetail.m_EquipmentJobIdList) {
				if (job.m_JobId == jobId) {
					//装備可
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Fills one two-column row. A null job hides its cell with INVISIBLE so the cell keeps its
	 * space, and jobs that cannot equip the item are drawn in the disabled font colour.
	 */
	protected void setViewJob(TableLayout tableLayout, SysData.JobData job, SysData.JobData job2) {
		LayoutInflater li=LayoutInflater.from(this); 
		View view = li.inflate(R.layout.table_item_job_txtx, null);
		TextView textView1;
		TextView textView2;
		textView1 = (TextView) view.findViewById(R.id.textView1);
		if (job != null) {
			textView1.setText(job.m_JobName);
			if (!isCanEquip(job)) {
				Util.setDisableFontColor(textView1);
			}
		} else {
			textView1.setVisibility(View.INVISIBLE);
		}
		textView2 = (TextView) view.findViewById(R.id.textView2);
		if (job2 != null) {
			textView2.setText(job2.m_JobName);
			if (!isCanEquip(job2)) {
				Util.setDisableFontColor(textView2);
			}
		} else {
			textView2.setVisibility(View.INVISIBLE);
		}
		tableLayout.addView(view);
	}
	
	/**
	 * Same layout as setViewJob: a null or empty part name hides the cell, and parts whose flag is
	 * false get the disabled font colour.
	 */
	protected void setViewTargetParts(TableLayout tableLayout, String trg,Boolean ton, String trg2,Boolean ton2) {
		LayoutInflater li=LayoutInflater.from(this); 
		View view = li.inflate(R.layout.table_item_job_txtx, null);
		TextView textView1;
		TextView textView2;
		textView1 = (TextView) view.findViewById(R.id.textView1);
		if ((trg != null) && (!trg.isEmpty())) {
			textView1.setText(trg);
			if (!ton) {
				Util.setDisableFontColor(textView1);
			}
		} else {
			textView1.setVisibility(View.INVISIBLE);
		}
		textView2 = (TextView) view.findViewById(R.id.textView2);
		if ((trg2 != null) && (!trg2.isEmpty())) {
			textView2.setText(trg2);
			if (!ton2) {
				Util.setDisableFontColor(textView2);
			}
		} else {
			textView2.setVisibility(View.INVISIBLE);
		}
		tableLayout.addView(view);
	}	
    
	/**
	 * 素材検索アイコン押下
	 * @param v
	 */
	@SuppressLint("DefaultLocale")
	public void onClickSearch(View v) {
		// Acts only when setClicked(true) returns false.
		if (!setClicked(true)) {
			final MaterialData material = (MaterialData)v.getTag();
			new RoxanneDialog.Builder(this)
							 .setMessage(getString(R.string.recipe100,material.m_ItemName))
							 .setPositiveButton(R.string.recipe101, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Menu mode 1 and the header gem display are switched back to
									// 0 and off in onActivityResult when the bazaar screen
									// returns.
									GlobalData.inst().m_MenuMode = 1;
									setDispHeaderGem(true);
									Util.startBazaarBuyActivityAndReturnMode(RecipeDetailActivity.this,material.m_WebItemId,1,1);
								}
							 })
							 .setNegativeButton(R.string.dialog_cancel, null)
							 .show();
		}
	}
	
	/**
	 * TOPへ戻る押下
	 * @param v
	 */
	public void onClickReturnTop(View v) {
		// With returnTop and returnKind both true, RecipeSelectActivity in recipe mode finishes
		// and passes returnTop up, and the category-mode screen above it then finishes too.
		if (!setClicked(true)) {
			Intent intent = new Intent();
			intent.putExtra("returnTop", true);
			intent.putExtra("returnKind", true);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * 種類へ戻る押下
	 * @param v
	 */
	public void onClickReturnKind(View v) {
		// With returnKind true and returnTop false, the recipe-list screen also closes, leaving
		// the category screen open.
		if (!setClicked(true)) {
			Intent intent = new Intent();
			intent.putExtra("returnTop", false);
			intent.putExtra("returnKind", true);
			setResult(RESULT_OK, intent);
			finish();
		}
	}	
	
	/**
	 * 種類２へ戻る押下
	 * @param v
	 */
	public void onClickReturnKind2(View v) {
		// With both flags false, only this screen closes and the recipe list stays.
		if (!setClicked(true)) {
			Intent intent = new Intent();
			intent.putExtra("returnTop", false);
			intent.putExtra("returnKind", false);
			setResult(RESULT_OK, intent);
			finish();
		}
	}		
}
