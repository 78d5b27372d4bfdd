/*
 * Shows one recipe's job detail screen: the materials it needs, where the player stores them, the
 * tool and optional bonus equipment to use, and a button that posts the job to the server. Startup
 * first checks the remembered tool against the item detail endpoint, then loads the job detail and
 * builds the views from it. The tool is held in three places that are kept in step: m_ToolData,
 * GlobalData's m_SyokuninTool and the saved per-PC m_SyokuninItemData. Each StorageData's
 * m_UseCount records how many items the player takes from that storage, and those counts decide
 * whether delivery is enabled. A successful delivery checks the tool again, then shows dialogs
 * that lead to the reward screen, and this screen finishes once that screen returns OK.
 */
package com.valvirio.dqxtools_core.syokunin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.debug.DebugSyokuninDialog;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.GuildSuccessDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.shop.CautionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.view.FlowerButtonWithGem;
import lib.view.SpinBoxView;
import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyokuninJobDetailActivity extends ActivityBase {

	private int m_WorkmanId;
	private int m_JobNo;
	private int m_RecipeNo;
	private String m_RecipeName;
	private String m_RecipeIconUrl;
	private String m_WebItemNoHash;
	private String m_RecipeDescription;
	private boolean m_IsNeedEquipment;
	private boolean m_IsCanDeliver;
	private String m_NotDeliverText;
	/**
	 * Rebuilt by every getServerData call. Each material holds its own storages, and their
	 * m_UseCount values are the player's current allocation.
	 */
	private List<MaterialData> m_MaterialList = new ArrayList<MaterialData>();
	/**
	 * Null means no tool is chosen yet, and onClickDeliver refuses to run while it is null.
	 * Whenever this class assigns it, the class mirrors it into GlobalData.inst().m_SyokuninTool.
	 */
	private Syokunin.ItemData m_ToolData = null;
	/**
	 * Only read when m_IsNeedEquipment is true. Unlike the tool, it is never written to the saved
	 * data.
	 */
	private Syokunin.ItemData m_EquipmentData = null;

	/**
	 * Request codes that onActivityResult uses to tell apart the screens launched from here.
	 */
	static final private int REQUEST_CODE_BAZAAR		= 1;
	static final private int REQUEST_CODE_TOOL			= 2;
	static final private int REQUEST_CODE_EQUIPMENT		= 3;
	static final private int REQUEST_CODE_RESULT		= 4;

	@SuppressLint("DefaultLocale")
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When RebootCheck reports true, setup stops before any extras are read or the layout is
		// inflated.
		if (RebootCheck()){
			return;
		}

		//スライドメニューと戻るボタンの有効
		setSlideMenuEnabled(true);
		setBackEnabled(true);


		//引数
		Bundle extras = getIntent().getExtras();
		// The extras are read without a null check, so the launching Intent must carry them. A
		// missing int key gives 0 and a missing string gives null.
		m_WorkmanId = extras.getInt("workmanId");
		m_JobNo = extras.getInt("jobNo");
		m_RecipeNo = extras.getInt("recipeNo");
		m_WebItemNoHash = extras.getString("webItemNoHash");
		m_IsCanDeliver = extras.getBoolean("isCanDeliver");
		m_NotDeliverText = extras.getString("notDeliverText");
		// A tool already held in memory takes precedence over the saved record when deciding how
		// to load below.
		m_ToolData = GlobalData.inst().m_SyokuninTool;

		//レイアウト
		setContentView(R.layout.activity_syokunin_job_detail);

		//オブジェクト
		findViewById(R.id.MainView).setVisibility(View.GONE);
		findViewById(R.id.Footer).setVisibility(View.GONE);
		findViewById(R.id.LinearLayoutSozaiCaution).setVisibility(View.GONE);

		((FlowerButtonWithGem)findViewById(R.id.ButtonDeliver)).setConsumeGemText(GlobalData.inst().getConsumeRate("syokunin"));

		Util.setTextViewLink((TextView)findViewById(R.id.TextViewWarning),new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dlg = new CautionDialog(SyokuninJobDetailActivity.this,R.layout.activity_caution_syokunin);
				dlg.show();
			}
		});

		//データ
		if (m_ToolData != null){
			dataFromRamData();
		}
		else
		if (GlobalData.inst().getData(GlobalData.inst().m_WebPcNo).m_SyokuninItemData != null){
			dataFromSavedData();
		}
		else{
			getServerData(true);
		}
	}

	protected void dataFromSavedData(){
		// Keeps the saved tool only if the server still reports it as equipment, not locked, and
		// at the same storage id and index. On success, working and global copies are set from a
		// clone of it. On any failure, including a non-zero code, all copies are cleared and the
		// empty record is saved.
		m_Api.getHttps("/item/detail/" + GlobalData.inst().getData(GlobalData.inst().m_WebPcNo).m_SyokuninItemData.m_ItemData.m_ItemUniqueNo + "/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				boolean result = false;
	    		Data.ItemDetail m_ItemDetail = new Data.ItemDetail();
				if (code == 0){
					m_ItemDetail.setData(json);
					Syokunin.ItemData savedData = GlobalData.inst().getData(GlobalData.inst().m_WebPcNo).m_SyokuninItemData;
					if (m_ItemDetail.m_IsEquipment && !m_ItemDetail.m_IsLock && (m_ItemDetail.m_StorageId == savedData.m_StorageId) && (m_ItemDetail.m_StorageIndex == savedData.m_StorageIndex)){
						// A clone is used so that the working tool is not the same instance as the
						// saved record.
						m_ToolData = (Syokunin.ItemData)savedData.clone();
						GlobalData.inst().m_SyokuninTool = m_ToolData;
						result = true;
					}
				}
				if (result != true){
					//新しく取得したデータが条件を満たさない場合、おかしいのでデータは削除する
					m_ToolData = null;
					GlobalData.inst().m_SyokuninTool = null;
					Data.SaveData addData = GlobalData.inst().getData(GlobalData.inst().m_WebPcNo);
					addData.m_SyokuninItemData = new Syokunin.ItemData();
					GlobalData.inst().saveData(SyokuninJobDetailActivity.this,null);
				}
				// The job detail is fetched whether or not the tool survived the check.
				getServerData(true);
				return false;
			}
		});
	}

	/**
	 * Runs the same server check as dataFromSavedData, but starting from the in-memory tool. When
	 * the check passes, the tool is also written back to the saved per-PC record.
	 */
	protected void dataFromRamData(){
		m_Api.getHttps("/item/detail/"+ m_ToolData.m_ItemData.m_ItemUniqueNo +"/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				boolean result = false;
				Data.SaveData addData = GlobalData.inst().getData(GlobalData.inst().m_WebPcNo);
	    		Data.ItemDetail m_ItemDetail = new Data.ItemDetail();
				if (code == 0){
					m_ItemDetail.setData(json);
					if (m_ItemDetail.m_IsEquipment && !m_ItemDetail.m_IsLock && (m_ItemDetail.m_StorageId == m_ToolData.m_StorageId) && (m_ItemDetail.m_StorageIndex == m_ToolData.m_StorageIndex)){
						GlobalData.inst().m_SyokuninTool = m_ToolData;
						if (addData.m_SyokuninItemData == null){
							addData.m_SyokuninItemData = new Syokunin.ItemData();
						}
						// An empty unique number leaves result false, so the block below clears
						// the tool even though the server check passed.
						if (m_ToolData.m_ItemData.m_ItemUniqueNo.equals("") != true){
							addData.m_SyokuninItemData = (Syokunin.ItemData)m_ToolData.clone();
							GlobalData.inst().saveData(SyokuninJobDetailActivity.this,null);
							result = true;
						}
					}
				}
				// The failure path resets the tool, the global mirror and the saved record
				// together, then persists the change.
				if (result != true){
					//新しく取得したデータが条件を満たさない場合、おかしいのでデータは削除する
					m_ToolData = null;
					GlobalData.inst().m_SyokuninTool = null;
					addData.m_SyokuninItemData = new Syokunin.ItemData();
					GlobalData.inst().saveData(SyokuninJobDetailActivity.this,null);
				}
				getServerData(true);
				return false;
			}
		});
	}


	@SuppressLint("DefaultLocale")
	protected void getServerData(boolean isInit){
		// Clearing first makes a reload replace the list rather than append to it. Every
		// StorageData is parsed fresh with m_UseCount 0, so a reload drops the player's current
		// allocation.
		m_MaterialList.clear();
		// Locale.US keeps the %d digits in ASCII. For example, jobNo 3 and recipeNo 12 give
		// "/syokunin/jobdetail/3/12/" followed by the hash and a slash.
		String url = String.format(Locale.US, "/syokunin/jobdetail/%d/%d/%s/", m_JobNo, m_RecipeNo, m_WebItemNoHash);
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				// On a non-zero code, the recipe fields keep their previous values and the list
				// stays empty, but createView below still runs.
				if (code == 0){
					m_RecipeDescription = json.optString("jobDetail");
					m_IsNeedEquipment = json.optBoolean("isEquipmentForRenkin");
					JSONObject jObj = json.optJSONObject("recipeDetail");
					if (jObj != null){
						m_RecipeName = jObj.optString("recipeName");
						m_RecipeIconUrl = jObj.optString("iconUrl");
						JSONArray jArray = jObj.optJSONArray("renkinTargetParts");
						int cnt;
						if (jArray != null){
							for (cnt = 0 ; cnt < jArray.length() ; cnt++){
							}
						}
						// Each entry becomes one MaterialData together with its storage list.
						jArray = jObj.optJSONArray("necessaryMaterialList");
						if (jArray != null){
							for (cnt = 0 ; cnt < jArray.length() ; cnt++){
								JSONObject jObjMaterial = jArray.getJSONObject(cnt);
								MaterialData material = new MaterialData();
								material.setData(jObjMaterial);
								m_MaterialList.add(material);
							}
						}
					}
				}
				// createView runs on every response, so the screen is shown even when the request
				// failed.
				createView();
				return true;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isRebootCheck()){
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only OK results reach the switch, and their data Intent is assumed to be non-null.
		if (resultCode == RESULT_OK){
			Bundle extras = data.getExtras();
			switch (requestCode){
			case REQUEST_CODE_BAZAAR:
				break;
			case REQUEST_CODE_TOOL:
				//道具選択
				m_ToolData = (Syokunin.ItemData)extras.getSerializable("item");
				GlobalData.inst().m_SyokuninTool = m_ToolData;
				onUpdateSelectToolSection();
				onUpdateDeliverButton();
				break;
			case REQUEST_CODE_EQUIPMENT:
				//装備選択
				if (extras.getBoolean("isEquip")){
					//装備する
					int storageId = extras.getInt("storageId");
					int storageIndex = extras.getInt("storageIndex");
					String itemUniqueNo = extras.getString("itemUniqueNo");
					//表示の更新をせずに新しいデータを取得するので注意
					getNewEquipList(storageId, storageIndex, itemUniqueNo);
				}
				else{
					//戻ってきて、装備解除
					m_EquipmentData = (Syokunin.ItemData)extras.getSerializable("item");
					onUpdateSelectEquipmentSection();
					onUpdateDeliverButton();
				}
				break;
			case REQUEST_CODE_RESULT:
				// Once the reward screen returns OK, this screen passes OK back to its own caller
				// and closes.
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		// Returning from the bazaar reloads the job detail whatever the result code was, which
		// also resets every m_UseCount to 0.
		if (requestCode == REQUEST_CODE_BAZAAR){
			//単に戻ってきたときのサーチも
			getServerData(false);
		}
	}

	/**
	 * Scans the equipment list, one storage at a time, for the entry whose storage id, storage
	 * index and unique number all match the ones passed in, and stores the first match. When there
	 * is no match or the request fails, the equipment selection is cleared. Both outcomes refresh
	 * the equipment section and the deliver button.
	 */
	protected void getNewEquipList(final int storageId, final int storageIndex, final String itemUniqueNo){
		m_Api.getHttps("/syokunin/equiplist/" + m_JobNo + "/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (code == 0){
		    		JSONArray jArray = json.optJSONArray("equipmentList");
					if (jArray != null){
			    		for (int cnt = 0 ; cnt < jArray.length() ; cnt++){
							JSONObject jObjStorage = jArray.getJSONObject(cnt);
				    		JSONArray jArrayTool = jObjStorage.optJSONArray("equipmentValueList");
				    		if (jArrayTool != null){
					    		for (int cnt2 = 0 ; cnt2 < jArrayTool.length() ; cnt2++){
					    			JSONObject jObjTool = jArrayTool.optJSONObject(cnt2);
					    			Syokunin.ItemData data = new Syokunin.ItemData();
					    			data.setEquipmentData(jObjStorage, jObjTool);
					    			if ((data.m_StorageId == storageId) && (data.m_StorageIndex == storageIndex)
					    					&& (data.m_ItemData.m_ItemUniqueNo.equals(itemUniqueNo))){
					    				m_EquipmentData = data;
					    				//表示の更新をここで
					    				onUpdateSelectEquipmentSection();
					    				onUpdateDeliverButton();
					    				return true;
					    			}
					    		}
				    		}
			    		}
					}
				}
				//見つけられなかった(新しい装備になっていなかった)場合
				m_EquipmentData = null;
				onUpdateSelectEquipmentSection();
				onUpdateDeliverButton();
				return true;
			}
		});
	}

	/**
	 * Rebuilds the whole screen from the current fields. It can run again after a reload because
	 * each container is emptied before it is refilled.
	 */
	void createView(){
		findViewById(R.id.MainView).setVisibility(View.VISIBLE);

		//見出し
		((TextView)findViewById(R.id.TextViewJobName)).setText(m_RecipeName);

		//説明
		((TextView)findViewById(R.id.TextViewDesc)).setText(m_RecipeDescription);

		//必要アイテム
		((UrlImageView)findViewById(R.id.UrlImageCategory)).setUrlImage(m_RecipeIconUrl);
		// The caution appears when any material lacks enough stock in storages it is allowed to
		// draw from, whatever the current allocation is.
		if (isHaveMaterial() != true){
			findViewById(R.id.LinearLayoutSozaiCaution).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.LinearLayoutSozaiCaution).setVisibility(View.GONE);
		}

		//必要アイテム簡易表示
		LinearLayout layoutMaterial = (LinearLayout)findViewById(R.id.LinearLayoutSimpleMaterial);
		layoutMaterial.removeAllViews();
		for (MaterialData material : m_MaterialList){
			addSimpleMaterialTable(layoutMaterial, material);
		}

		//アイテム選択
		if (m_IsNeedEquipment){
			((TextView)findViewById(R.id.TextViewSelectTitle)).setText(R.string.syokunin032);
		}
		else{
			((TextView)findViewById(R.id.TextViewSelectTitle)).setText(R.string.syokunin031);
		}
		// Both section refreshes run on every build, and the tool section also saves the tool each
		// time it is non-null.
		onUpdateSelectToolSection();
		onUpdateSelectEquipmentSection();

		//必要アイテム選択
		LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayoutMaterial);
		layout.removeAllViews();
		// onUpdateMaterialView finds the row by its tag inside LinearLayoutMaterial, so it has to
		// run after addMaterialTable has added that row.
		for (MaterialData material : m_MaterialList){
			addMaterialTable(layout, material);
			onUpdateMaterialView(material.m_WebItemId);
		}

		//下付近
		findViewById(R.id.Footer).setVisibility(View.VISIBLE);
		onUpdateDeliverButton();
		View footer = findViewById(R.id.Footer);
		if (footer != null){
			// INVISIBLE keeps the space for TextViewDisable when delivery is blocked.
			// onWindowFocusChanged later fills in its text and height.
			if (m_IsCanDeliver != true){
				footer.findViewById(R.id.TextViewDisable).setVisibility(View.INVISIBLE);
			}
			else{
				footer.findViewById(R.id.TextViewDisable).setVisibility(View.GONE);
				}
			}
	}


	/**
	 * Adds one summary row per material. The name and count turn crimson when the usable storages
	 * cannot cover the needed number.
	 */
	protected void addSimpleMaterialTable(LinearLayout layout, MaterialData material){
		View view = getLayoutInflater().inflate(R.layout.table_syokunin_simple_material,null);

		TextView viewName = (TextView)view.findViewById(R.id.TextViewName);
		viewName.setText(material.m_ItemName);
		TextView viewCount = (TextView)view.findViewById(R.id.TextViewNeedCount);
		viewCount.setText(Util.convertToNumberFormat(material.m_NeedNum) + getString(R.string.unit_item));

		ImageView imageView = (ImageView)view.findViewById(R.id.ImageViewBazaar);
		// The click handlers that read getTag as a MaterialData, such as onClickSearchFromSimple,
		// depend on this tag.
		imageView.setTag(material);

		if (isHaveMaterialAtUnit(material) != true){
			Util.setFontColor(viewName, Util.FontColor.CRIMSON);
			Util.setFontColor(viewCount, Util.FontColor.CRIMSON);
		}
		else{
			Util.setFontColor(viewName, Util.FontColor.BLACK);
			Util.setFontColor(viewCount, Util.FontColor.BLACK);
		}

		layout.addView(view);
	}

	/**
	 * Adds the detailed row for one material, with one sub-row and spin box per storage. Changing
	 * a spin box updates that storage's m_UseCount, then refreshes the row's limits and the
	 * deliver button.
	 */
	protected void addMaterialTable(LinearLayout layout, final MaterialData material){
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_syokunin_material,null);
		// getMaterialInfoView matches rows on this tag. If two materials shared a web item id,
		// only the first row would ever be found.
		view.setTag(material.m_WebItemId);

		((UrlImageView)view.findViewById(R.id.UrlImageItem)).setUrlImage(material.m_IconUrl);
		((TextView)view.findViewById(R.id.TextViewName)).setText(material.m_ItemName);
		((TextView)view.findViewById(R.id.TextViewUseCount)).setText(Util.convertToNumberFormat(0L) + getString(R.string.unit_item));
		((TextView)view.findViewById(R.id.TextViewNeedCount)).setText(Util.convertToNumberFormat(material.m_NeedNum) + getString(R.string.unit_item));

		view.findViewById(R.id.ImageViewBazaar).setTag(material);
		// onClickClear reads this tag as a String to know which material to reset.
		view.findViewById(R.id.ButtonClear).setTag(material.m_WebItemId);

		TableLayout storageLayout = (TableLayout)view.findViewById(R.id.TableLayoutStorage);
		for (final StorageData storage : material.m_StorageList){

			//保管場所のテーブル一つ
			View subView = li.inflate(R.layout.table_syokunin_material_storage,null);
			((TextView)subView.findViewById(R.id.TextViewName)).setText(storage.m_Name);
			((TextView)subView.findViewById(R.id.TextViewNum)).setText(Util.convertToNumberFormat(storage.m_Num) + getString(R.string.unit_item));
			final SpinBoxView spinbox = ((SpinBoxView)subView.findViewById(R.id.SpinBoxViewCount)); 
			// onUpdateMaterialView reads the StorageData back from this tag to set the value and
			// maximum.
			spinbox.setTag(storage);
			spinbox.setFormatText("%1$d"+getString(R.string.unit_item));
			spinbox.setOnValueChangedListener(new SpinBoxView.OnValueChangedListener() {
				@Override
				public void onValueChanged(View v, int newValue, int oldValue) {
					storage.m_UseCount = newValue;
					onUpdateMaterialView(material.m_WebItemId);
					onUpdateDeliverButton();
				}
			});
			// A storage the player may not draw from keeps its row visible but hides the spin box.
			// onUpdateMaterialView also caps its maximum at 0.
			if (storage.m_IsCan != true){
				Util.setDisableFontColor((TextView)subView.findViewById(R.id.TextViewName));
				spinbox.setVisibility(View.INVISIBLE);
				subView.findViewById(R.id.TextViewDeliminater).setVisibility(View.INVISIBLE);
			}

			//保管場所のテーブルを加える
			storageLayout.addView(subView);
		}
		// With no storages, the storage table is hidden and the "none" text stays visible.
		// Otherwise the reverse applies.
		if (material.m_StorageList.size() == 0){
			view.findViewById(R.id.LayoutStorageInfo).setVisibility(View.GONE);
		}
		else{
			view.findViewById(R.id.TextViewNone).setVisibility(View.GONE);
		}

		layout.addView(view);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LinearLayout foot = (LinearLayout)findViewById(R.id.LinearLayoutFooterAll);
		FrameLayout footFrame = (FrameLayout)findViewById(R.id.Footer);
		TextView text = (TextView)footFrame.findViewById(R.id.TextViewDisable);
		if (m_IsCanDeliver != true){
			text.setVisibility(View.INVISIBLE);
			text.setText(m_NotDeliverText);
			text.setHeight(foot.getHeight());
			text.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Fills each material's remaining need greedily, taking storages in list order, skipping any
	 * that may not be used, and never lowering existing counts. For example, need 5 with A (stock
	 * 3, used 0) and B (stock 10, used 1): the remaining need is 4, A takes 3, and B rises to 2.
	 * If any material stays short, the counts assigned so far are kept and a sad dialog is shown.
	 */
	public void onClickAutoSet(View v){

		//２重クリック防止
		if (setClicked(true)){
			return;
		}

		boolean isEnouth=true;
		for (MaterialData material : m_MaterialList){
			int needCount = material.m_NeedNum;
			int useCount = 0;
			for (StorageData storage2 : material.m_StorageList){
				useCount += storage2.m_UseCount;
			}
			needCount -= useCount;
			// An allocation already at or above the need makes needCount zero or negative, so that
			// material is left untouched.
			if (needCount > 0){
				for (StorageData storage : material.m_StorageList){
					if (storage.m_IsCan != true){
						continue;
					}
					// Only the stock not yet allocated from this storage can be added.
					int restCount = storage.m_Num - storage.m_UseCount;
					if (restCount >= needCount){
						storage.m_UseCount += needCount;
						needCount = 0;
						break;
					}
					storage.m_UseCount += restCount;
					needCount -= restCount;
				}
				onUpdateMaterialView(material.m_WebItemId);
			}
			if (needCount > 0){
				isEnouth = false;
			}
		}

		if (isEnouth != true){
			new RoxanneDialog.Builder(SyokuninJobDetailActivity.this)
			.setEmotion(RoxanneDialog.Emotion.SAD)
			.setMessage(getString(R.string.syokunin102))
			.setPositiveButton(R.string.dialog_ok, null)
			.show();
		}
		onUpdateDeliverButton();

		//２重クリック防止
		setClicked(false);
	}



	/**
	 * Asks for confirmation, then opens the bazaar purchase flow for the tapped material through
	 * Util. If that screen reports back under REQUEST_CODE_BAZAAR, onActivityResult reloads the
	 * job detail.
	 */
	public void onClickSearch(View v){
		//バザー
		if (setClicked(true)){
			return;
		}
		final MaterialData material = (MaterialData)v.getTag();
		new RoxanneDialog.Builder(SyokuninJobDetailActivity.this)
		.setMessage(getString(R.string.syokunin112, material.m_ItemName))
		.setPositiveButton(R.string.syokunin114, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Util.startBazaarBuyActivityAndReturnMode(SyokuninJobDetailActivity.this, material.m_WebItemId, 1, 1);
			}
		})
		.setNegativeButton(R.string.dialog_cancel,null)
		.show();
	}

	/**
	 * Same flow as onClickSearch, but started from a row in the summary table, which carries the
	 * same MaterialData tag.
	 */
	public void onClickSearchFromSimple(View v){
		//バザー
		if (setClicked(true)){
			return;
		}
		final MaterialData material = (MaterialData)v.getTag();
		new RoxanneDialog.Builder(SyokuninJobDetailActivity.this)
		.setMessage(getString(R.string.syokunin112, material.m_ItemName))
		.setPositiveButton(R.string.syokunin114, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Util.startBazaarBuyActivityAndReturnMode(SyokuninJobDetailActivity.this, material.m_WebItemId, 1, 1);
			}
		})
		.setNegativeButton(R.string.dialog_cancel,null)
		.show();
	}

	/**
	 * Zeroes every storage allocation of the tagged material, then refreshes its row and the
	 * deliver button. There is no click guard here.
	 */
	public void onClickClear(View v){
		String webItemId = (String)v.getTag();
		for (MaterialData material : m_MaterialList){
			if (material.m_WebItemId.equals(webItemId)){
				for (StorageData storage : material.m_StorageList){
					storage.m_UseCount = 0;
				}
			}
		}
		onUpdateMaterialView(webItemId);
		onUpdateDeliverButton();
	}


	/**
	 * A view tagged "tool" opens the tool chooser. Any other tag opens the equipment chooser,
	 * which also receives the recipe details. onUpdateSelectToolSection and
	 * onUpdateSelectEquipmentSection set these tags.
	 */
	public void onClickSelect(View v){
		if (setClicked(true)){
			return;
		}
		final String type = (String)v.getTag();
		if (type.equals("tool")){
			Intent intent = new Intent(SyokuninJobDetailActivity.this, SyokuninSelectToolActivity.class);
			intent.putExtra("workmanId", m_WorkmanId);
			intent.putExtra("jobNo", m_JobNo);
	    	startActivityForResult(intent, REQUEST_CODE_TOOL);
		}
		else{
			Intent intent = new Intent(SyokuninJobDetailActivity.this, SyokuninSelectEquipmentActivity.class);
			intent.putExtra("workmanId", m_WorkmanId);
			intent.putExtra("jobNo", m_JobNo);
			intent.putExtra("recipeNo", m_RecipeNo);
			intent.putExtra("recipeName", m_RecipeName);
	    	startActivityForResult(intent, REQUEST_CODE_EQUIPMENT);
		}
	}

	/**
	 * Opens the equipment chooser directly, with the same extras as the equipment branch of
	 * onClickSelect.
	 */
	public void onClickSelectEquipment(View v){
		//装備
		if (setClicked(true)){
			return;
		}
		Intent intent = new Intent(SyokuninJobDetailActivity.this, SyokuninSelectEquipmentActivity.class);
		intent.putExtra("workmanId", m_WorkmanId);
		intent.putExtra("jobNo", m_JobNo);
		intent.putExtra("recipeNo", m_RecipeNo);
		intent.putExtra("recipeName", m_RecipeName);
		startActivityForResult(intent, REQUEST_CODE_EQUIPMENT);
	}

	/**
	 * Opens the tool chooser directly, with the same extras as the tool branch of onClickSelect.
	 */
	public void onClickSelectTool(View v){
		//道具
		if (setClicked(true)){
			return;
		}
		Intent intent = new Intent(SyokuninJobDetailActivity.this, SyokuninSelectToolActivity.class);
		intent.putExtra("workmanId", m_WorkmanId);
		intent.putExtra("jobNo", m_JobNo);
    	startActivityForResult(intent, REQUEST_CODE_TOOL);
	}


	/**
	 * Returns silently while the required selections are incomplete, then checks the gem cost from
	 * the "syokunin" consume rate, then asks for confirmation before calling doDeliver.
	 */
	public void onClickDeliver(View v){
		//作る
		if ((m_ToolData == null) || (m_IsNeedEquipment && (m_EquipmentData == null))){
			return;
		}
		if (setClicked(true)){
			return;
		}

		int cost = GlobalData.inst().getConsumeRate("syokunin");
		if (GlobalData.inst().isConsumeGem(cost) != true){
			String text = this.getString(R.string.syokunin163,cost);
			RoxanneDialog.showShortageGem(this, text);
			return;
		}

		String text;
		// The confirmation text includes the equipment name only when the recipe needs equipment.
		if (m_IsNeedEquipment){
			text = getString(R.string.syokunin104,m_ToolData.m_ItemData.m_ItemName,m_RecipeName,m_EquipmentData.m_ItemData.m_ItemName,cost);
		}
		else{
			text = getString(R.string.syokunin103,m_ToolData.m_ItemData.m_ItemName,m_RecipeName,cost);
		}

		new RoxanneDialog.Builder(SyokuninJobDetailActivity.this)
		.setMessage(text)
		.setPositiveButton(R.string.syokunin120, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doDeliver();
			}
		})
		.setNegativeButton(R.string.dialog_cancel,null)
		.show();
	}

	/**
	 * Builds parallel comma-separated lists for the POST. The equipment lists always have two
	 * slots, bonus equipment first and tool second, with 0 filling the first slot when no
	 * equipment is needed. So a tool with unique number X, storage 2 and index 7 gives "0,X",
	 * "0,2" and "0,7". The material lists get one entry per storage in use, so material M drawn 2
	 * from (1,4) and 3 from (3,0) gives "M,M", "1,3", "4,0" and "2,3".
	 */
	protected void doDeliver(){
		//ボーナス装備
		String equipIdList = "" + (m_IsNeedEquipment ? m_EquipmentData.m_ItemData.m_ItemUniqueNo : 0 );
		String equipStorageIdList = "" + (m_IsNeedEquipment ? m_EquipmentData.m_StorageId : 0 );
		String equipStorageIndexList = "" + (m_IsNeedEquipment ? m_EquipmentData.m_StorageIndex : 0 );

		//装備道具
		equipIdList += "," + m_ToolData.m_ItemData.m_ItemUniqueNo;
		equipStorageIdList += "," + m_ToolData.m_StorageId;
		equipStorageIndexList += "," + m_ToolData.m_StorageIndex;

		//素材
		String	materialIdList = "";
		String	materialStorageIdList = "";
		String	materialStorageIndexList = "";
		String	materialCountList = "";
		for (MaterialData material : m_MaterialList){
			for (StorageData storage : material.m_StorageList){
				if (storage.m_UseCount > 0){
					String connect = "";
					// The length of materialIdList decides the separator for all four lists, so
					// only the first entry written has no leading comma.
					if (materialIdList.length() > 0){
						connect = ",";
					}
					materialIdList = materialIdList + connect + material.m_WebItemId;
					materialStorageIdList = materialStorageIdList + connect + storage.m_StorageId;
					materialStorageIndexList = materialStorageIndexList + connect + storage.m_StorageIndex;
					materialCountList = materialCountList + connect + storage.m_UseCount;
				}
			}
		}
		m_Api.postHttps("/syokunin/deliver/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json)
					throws JSONException {
				switch(code){
				case 0:
				{
					//情報を更新
					GlobalData.inst().setPurchaseJson(json);
					updateHeader();

					Syokunin.DeliverResult result = new Syokunin.DeliverResult();
					result.setData(json);
					updateUsedSyokuninTool(result);
					break;
				}
				// The only branch that returns false. Pressing OK reloads the job detail, which
				// resets every allocation.
				case ErrorCode.SYOKUNIN_MATERIAL_IS_SHORTAGE:
					new RoxanneDialog.Builder(SyokuninJobDetailActivity.this)
					.setMessage(R.string.syokunin102)
					.setEmotion(RoxanneDialog.Emotion.SAD)
					.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int id) {
							getServerData(false);
						}
					})
					.show();
					return false;
				case ErrorCode.SYOKUNIN_LIVETOOL_IS_NONE: //設定している装備品が足りなくなりました
				{
					// The message is formatted with the tool name before m_ToolData is cleared,
					// since the name cannot be read once it is null. All three copies of the tool
					// are then cleared and saved.
					String message = ErrorDialog.getText(SyokuninJobDetailActivity.this, code);
					message = String.format(message,  m_ToolData.m_ItemData.m_ItemName);
					ErrorDialog.setText(message);
					m_ToolData = null;
					GlobalData.inst().m_SyokuninTool = null;
					Data.SaveData addData = GlobalData.inst().getData(GlobalData.inst().m_WebPcNo);
					addData.m_SyokuninItemData = new Syokunin.ItemData();
					GlobalData.inst().saveData(SyokuninJobDetailActivity.this,null);
					onUpdateSelectToolSection();
					onUpdateDeliverButton();
					break;
				}
				case ErrorCode.SYOKUNIN_EQUIPMENT_IS_NONE: //設定しているボーナス装備が足りなくなりました
				{
					// Only the field is cleared here, because equipment is never stored in
					// GlobalData or in the saved data.
					String message = ErrorDialog.getText(SyokuninJobDetailActivity.this, code);
					message = String.format(message,  m_EquipmentData.m_ItemData.m_ItemName);
					ErrorDialog.setText(message);
					m_EquipmentData = null;
					onUpdateSelectEquipmentSection();
					onUpdateDeliverButton();
					break;
				}
				}
				// Other error codes fall through to here with no extra handling.
				return true;
			}
		}, "jobNo=" + m_JobNo, "recipeNo=" + m_RecipeNo
		,"equipnos=" + equipIdList, "equipstorageids=" + equipStorageIdList, "equipstorageindexs=" + equipStorageIndexList
		,"materialnos=" + materialIdList, "materialstorageids=" + materialStorageIdList, "materialstorageindexs=" + materialStorageIndexList, "stackcounts=" + materialCountList);
	}


	/**
	 * Clears the global tool, fetches the live tool list, and keeps the tool only if the same
	 * entry still exists. If it is gone, the saved record is cleared too. The success dialogs
	 * follow whatever the response code is. On a non-zero code the global stays null while
	 * m_ToolData keeps its old value.
	 */
	protected void updateUsedSyokuninTool(final Syokunin.DeliverResult result){

		GlobalData.inst().m_SyokuninTool = null;
		m_Api.getHttps("/syokunin/tools/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
	    		if (code == 0){
					// m_ToolData is non-null here, because onClickDeliver requires a tool before
					// it reaches doDeliver.
					m_ToolData = getSameItem(json, m_ToolData);
					GlobalData.inst().m_SyokuninTool = m_ToolData;
					if (m_ToolData == null){
						Data.SaveData addData = GlobalData.inst().getData(GlobalData.inst().m_WebPcNo);
						addData.m_SyokuninItemData = new Syokunin.ItemData();
						GlobalData.inst().saveData(SyokuninJobDetailActivity.this,null);
					}
	    		}
	    		doDeliverSuccess(result);
				return false;
			}
		});
	}

	/**
	 * Scans liveToolList, storage by storage, and returns a freshly parsed entry whose unique
	 * number, storage id and storage index all match toolData. The caller therefore gets the
	 * server's current values for that entry. Returns null when nothing matches.
	 */
	protected Syokunin.ItemData getSameItem(JSONObject json, Syokunin.ItemData toolData){
		JSONArray jArray = json.optJSONArray("liveToolList");
		if (jArray != null){
    		for (int cnt = 0 ; cnt < jArray.length() ; cnt++){
				JSONObject jObjStorage = jArray.optJSONObject(cnt);

	    		JSONArray jArrayTool = jObjStorage.optJSONArray("liveToolValueList");
	    		if (jArrayTool != null){
		    		for (int cnt2 = 0 ; cnt2 < jArrayTool.length() ; cnt2++){
		    			JSONObject jObjTool = jArrayTool.optJSONObject(cnt2);
		    			Syokunin.ItemData data = new Syokunin.ItemData();
		    			data.setToolData(jObjStorage, jObjTool);
		    			if (data.m_ItemData.m_ItemUniqueNo.equals(toolData.m_ItemData.m_ItemUniqueNo)
		    				&& (data.m_StorageId == toolData.m_StorageId)
		    				&& (data.m_StorageIndex == toolData.m_StorageIndex)){
		    				return data;
		    			}
		    		}
	    		}
    		}
		}
		return null;
	}

	/**
	 * Runs the same search as getSameItem, with the saved record as the reference.
	 */
	protected Syokunin.ItemData getSameItemBySaveData(JSONObject json, Syokunin.ItemData savedItemData){
		JSONArray jArray = json.optJSONArray("liveToolList");
		if (jArray != null){
    		for (int cnt = 0 ; cnt < jArray.length() ; cnt++){
				JSONObject jObjStorage = jArray.optJSONObject(cnt);

	    		JSONArray jArrayTool = jObjStorage.optJSONArray("liveToolValueList");
	    		if (jArrayTool != null){
		    		for (int cnt2 = 0 ; cnt2 < jArrayTool.length() ; cnt2++){
		    			JSONObject jObjTool = jArrayTool.optJSONObject(cnt2);
		    			Syokunin.ItemData data = new Syokunin.ItemData();
		    			data.setToolData(jObjStorage, jObjTool);
		    			if (data.m_ItemData.m_ItemUniqueNo.equals(savedItemData.m_ItemData.m_ItemUniqueNo)
		    				&& (data.m_StorageId == savedItemData.m_StorageId)
		    				&& (data.m_StorageIndex == savedItemData.m_StorageIndex)){
		    				return data;
		    			}
		    		}
	    		}
    		}
		}
		return null;
	}


	/**
	 * Chains three steps: the success dialog, then on its button a message with the experience and
	 * gold reward, then on OK the reward screen under REQUEST_CODE_RESULT. onActivityResult closes
	 * this screen when that one returns OK.
	 */
	protected void doDeliverSuccess(final Syokunin.DeliverResult result){
		GuildSuccessDialog dlg = new GuildSuccessDialog(this, m_RecipeIconUrl, result.getNameWithStar(), m_IsNeedEquipment,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id){
						String text2 = getString(R.string.syokunin106, Util.convertToNumberFormat(result.m_RewardExp), Util.convertToNumberFormat(result.m_RewardGold));
						new RoxanneDialog.Builder(SyokuninJobDetailActivity.this)
						.setMessage(text2)
						.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								//戦利品画面
								Intent intent = new Intent(SyokuninJobDetailActivity.this, SyokuninRewardActivity.class);
								intent.putExtra("result", result);
								startActivityForResult(intent, REQUEST_CODE_RESULT);
							}
						})
						.show();
					}
				});
		dlg.show();
	}

	protected boolean isSelectEquipment(){
		// True when a tool is chosen and equipment is either not needed or chosen too.
		return ((m_ToolData != null) && (m_IsNeedEquipment != true || (m_EquipmentData != null)));
	}


	/**
	 * Requires the allocation to match the need exactly for every material. For example, need 5
	 * with 6 allocated leaves -1 and returns false. An empty material list returns true.
	 */
	protected boolean isEnoughMaterial(){
		for (MaterialData material : m_MaterialList){
			int needCount = material.m_NeedNum;
			for (StorageData storage : material.m_StorageList){
				needCount -= storage.m_UseCount;
			}
			if (needCount != 0){
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks stock rather than allocation, counting only storages the player may use. For example,
	 * need 5 with usable stocks of 2 and 2 plus an unusable stock of 10 leaves 1, so the result is
	 * false.
	 */
	protected boolean isHaveMaterial(){
		for (MaterialData material : m_MaterialList){
			int needCount = material.m_NeedNum;
			for (StorageData storage : material.m_StorageList){
				if (storage.m_IsCan){
					needCount-=storage.m_Num;
				}
			}
			if (needCount > 0){
				return false;
			}
		}
		return true;
	}

	/**
	 * The single-material form of isHaveMaterial. It returns true when the usable stock reaches or
	 * exceeds the need.
	 */
	protected boolean isHaveMaterialAtUnit(MaterialData material){
		int needCount = material.m_NeedNum;
		for (StorageData storage : material.m_StorageList){
			if (storage.m_IsCan){
				needCount-=storage.m_Num;
			}
		}
		return (needCount <= 0);
	}

	/**
	 * Linear search of the detailed rows by their web item id tag. Returns null when no row
	 * matches.
	 */
	protected View getMaterialInfoView(String webItemId){
		LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayoutMaterial);
		int num = layout.getChildCount();
		for (int cnt = 0 ; cnt < num ; cnt++){
			View view = layout.getChildAt(cnt);
			String id1 = (String)view.getTag();
			if (webItemId.equals(id1)){
				return view;
			}
		}
		return null;
	}

	/**
	 * Recomputes one material's row. The spin box maximum for each storage is its own count plus
	 * the remaining need, capped at its stock, so the spin boxes cannot push the total past the
	 * need. For example, need 5 with A (stock 3, used 2) and B (stock 10, used 1) leaves range 2,
	 * so A's maximum is min(4,3)=3 and B's is 3.
	 */
	protected void onUpdateMaterialView(String webItemId){
		int totalUseCount = 0;
		int needCount = 0;
		MaterialData activeMaterial = null;
		for (MaterialData material : m_MaterialList){
			if (material.m_WebItemId.equals(webItemId)){
				activeMaterial = material;
				needCount = material.m_NeedNum;
				for (StorageData storage : material.m_StorageList){
					totalUseCount += storage.m_UseCount;
				}
				break;
			}
		}
		int range = needCount - totalUseCount;
		View materialView = getMaterialInfoView(webItemId);
		if (materialView != null){
			TextView textUseCount = (TextView)materialView.findViewById(R.id.TextViewUseCount);
			textUseCount.setText(Util.convertToNumberFormat(totalUseCount) + getString(R.string.unit_item));
			// Short stock replaces the count with a crimson notice. An exact allocation turns the
			// count yellow, and anything else leaves it black.
			if (isHaveMaterialAtUnit(activeMaterial) != true){
				textUseCount.setText(R.string.syokunin161);
				Util.setFontColor(textUseCount, Util.FontColor.CRIMSON);
			}
			else if (totalUseCount == needCount){
				Util.setFontColor(textUseCount, Util.FontColor.YELLOW);
			}
			else{
				Util.setFontColor(textUseCount, Util.FontColor.BLACK);
			}

			TableLayout layoutStorage = (TableLayout)materialView.findViewById(R.id.TableLayoutStorage);
			int num = layoutStorage.getChildCount();
			for (int cnt = 0 ; cnt < num ; cnt++){
				View viewStorage = layoutStorage.getChildAt(cnt); 
				SpinBoxView spinbox = ((SpinBoxView)viewStorage.findViewById(R.id.SpinBoxViewCount)); 
				StorageData storage = (StorageData)spinbox.getTag();
				spinbox.setValue(storage.m_UseCount);
				if (storage.m_IsCan == true){
					int max = storage.m_UseCount + range;
					if (max > storage.m_Num){
						max = storage.m_Num;
					}
					spinbox.setValueRangeMax(max);
				}
				else{
					spinbox.setValueRangeMax(0);
				}
			}
		}
	}

	/**
	 * Shows the equipment slot only when the recipe needs equipment. The slot shows either the
	 * chosen item or the empty placeholder row.
	 */
	protected void onUpdateSelectEquipmentSection(){
		if (m_IsNeedEquipment){
			findViewById(R.id.LayoutSelectEquipment).setVisibility(View.VISIBLE);
			LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayoutSelectEquipment);
			layout.removeAllViews();
			View view;
			if (m_EquipmentData != null){
    			view = Syokunin.createItemView(this, m_EquipmentData, "");
			}
			else{
				//初期データ
    			view = getLayoutInflater().inflate(R.layout.table_syokunin_select,null);
			}
			// onClickSelect reads this tag to decide which chooser to open.
			view.setTag("equipment");
			layout.addView(view);
			Util.setStripeBackground(layout);
		}
		else{
			findViewById(R.id.LayoutSelectEquipment).setVisibility(View.GONE);
		}
	}

	/**
	 * Redraws the tool slot. Whenever a tool is set, a clone of it is also written to the per-PC
	 * record and saved, so every refresh persists the current tool.
	 */
	protected void onUpdateSelectToolSection(){
		LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayoutSelectTool);
		layout.removeAllViews();
		View view;
		if (m_ToolData != null){
			view = Syokunin.createItemView(this, m_ToolData, "");
			//道具を保存しておく
			Data.SaveData addData = GlobalData.inst().getData(GlobalData.inst().m_WebPcNo);
			if (addData.m_SyokuninItemData == null){
				addData.m_SyokuninItemData = new Syokunin.ItemData();
			}
			addData.m_SyokuninItemData = (Syokunin.ItemData)m_ToolData.clone();
			GlobalData.inst().saveData(this,null);
		}
		else{
			//初期データ
    		view = getLayoutInflater().inflate(R.layout.table_syokunin_select,null);
		}
		view.setTag("tool");
		layout.addView(view);
		Util.setStripeBackground(layout);
	}



	/**
	 * Delivery requires the server's deliver flag, complete selections and an exact material
	 * allocation. Auto-set depends only on the deliver flag.
	 */
	protected void onUpdateDeliverButton(){
		boolean z = (m_IsCanDeliver && isSelectEquipment() && isEnoughMaterial());
		FlowerButtonWithGem button = (FlowerButtonWithGem)findViewById(R.id.ButtonDeliver);
		button.setEnabled(z);

		boolean isAutoEnable = m_IsCanDeliver;
		Button buttonAuto = (Button)findViewById(R.id.ButtonAuto);
		buttonAuto.setEnabled(isAutoEnable);
	}

	/**
	 * One needed material parsed from the job detail. m_NeedNum comes from the "length" key, and
	 * storage entries that are null or not objects are skipped.
	 */
	class MaterialData{
		String m_ItemName;
		String m_WebItemId;
		int m_NeedNum;
		String m_IconUrl;
		List<StorageData> m_StorageList = new ArrayList<StorageData>();
		public void setData(JSONObject jObj){
			m_ItemName = jObj.optString("itemName");
			m_WebItemId = jObj.optString("webItemNoHash");
			m_IconUrl = jObj.optString("iconUrl");
			m_NeedNum = jObj.optInt("length");

    		if (jObj.isNull("storageList") != true){
    			JSONArray jArrayStorage = jObj.optJSONArray("storageList");
    			if (jArrayStorage != null){
		    		for (int cnt = 0 ; cnt < jArrayStorage.length() ; cnt++){
						JSONObject jObjStorage = jArrayStorage.optJSONObject(cnt);
						if (jObjStorage != null){
							StorageData storage = new StorageData();
							storage.setData(jObjStorage);
							m_StorageList.add(storage);
						}
		    		}
    			}
    		}
		}
	}

	/**
	 * One storage location for a material. m_Num is its stock, taken from "size". m_UseCount is
	 * the player's allocation and always starts at 0 when parsed.
	 */
	class StorageData{
		String m_Name;
		int m_StorageId;
		int m_StorageIndex;
		boolean	m_IsCan;
		int m_Num;
		int m_UseCount;

		public void setData(JSONObject jObj){
			m_Name = jObj.optString("name");
			m_StorageId = jObj.optInt("storageId");
			m_StorageIndex = jObj.optInt("storageIndex");
			m_IsCan = jObj.optBoolean("isCan");
			m_Num = jObj.optInt("size");
			m_UseCount = 0;
		}
	}


	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		if (Def.DEV_MODE){
			switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
			{
				Dialog dlg = new DebugSyokuninDialog(this, m_JobNo, m_RecipeNo);
				dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
				dlg.show();
				m_IsExit = false;
				setClicked(false);
				return false;
			}
			default:
				break;
			}
		}
		return super.onKeyLongPress(keyCode, event);
	}

}
