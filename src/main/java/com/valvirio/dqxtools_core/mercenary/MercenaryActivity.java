/*
 * Drives the mercenary screen. It loads master data from "/mercenary/master/": weapon types, hire
 * periods, a level cap and a limited-mode flag. It keeps the search criteria in one SelectData
 * and, outside limited mode, lists the currently hired mercenaries from "/mercenary/". Criteria
 * rows open MercenarySelectActivity or an LvSelectDialog; their results come back through
 * onActivityResult or onDismiss, update m_Select and redraw everything via createView. Searching
 * opens MercenaryResultActivity and tapping a hired row opens MercenaryDetailActivity; an OK
 * result from either reloads the server data, as does firing from a row's close icon.
 */
package com.valvirio.dqxtools_core.mercenary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.LvSelectDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.mercenary.Mercenary.PeriodData;
import com.valvirio.dqxtools_core.mercenary.Mercenary.ProfileData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import lib.view.UrlImageView;

import main.ApiRequest.OnApiJsonResult;
import main.ErrorCode;
import main.SysData;
import main.SysData.JobData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MercenaryActivity extends ActivityBase {

	
	/**
	 * 武器データ
	 */
	class WeaponData{
		public String m_Name;						// 名前
		/**
		 * Bit n set means job number n may equip this weapon type; 0, as after init, passes
		 * isEquippableJob only for jobNo of 0 or below.
		 */
		public int m_JobFlag;						// 職業フラグ
		/**
		 * Sent as the last path segment of the search URL; init sets 99 for the 任意 entry, and
		 * onActivityResult finds the picked weapon by matching this value.
		 */
		public int m_WeaponType;					// タイプ
		
		//------------------------------------------------------------------------------
		/**
		 * 初期化
		 */
		//------------------------------------------------------------------------------
		public void init(){
			m_Name = "任意";
			m_JobFlag = 0;
			m_WeaponType = 99;
		}
		
		//------------------------------------------------------------------------------
		/**
		 * 装備OKな職業
		 */
		//------------------------------------------------------------------------------
		public boolean isEquippableJob(int jobNo){
			// A job number of 0 or below (the 任意 job) accepts every weapon; otherwise bit jobNo of
			// the flag is tested. Example: jobNo 3 with m_JobFlag 0b1010 gives 8 & 10 = 8, so
			// true; with 0b0110 it gives 0, so false.
			return ((jobNo <= 0) || (m_JobFlag & (1 << jobNo)) > 0);
		}

	}

	/**
	 * 選択データ
	 */
	class SelectData{
		String m_JobName;							// 職業名
		int m_JobNo;								// 職業ID

		/**
		 * Owned by this selection and changed in place by setWeapon and init, so it always holds
		 * exactly one weapon-type choice.
		 */
		WeaponData m_Weapon = new WeaponData();		// 武器

		/**
		 * Kept between SysData.m_MinLv and the target's cap by setLevel.
		 */
		int m_LvMin = 1;							// レベル
		int m_LvMax = 1;

		String m_TargetName;						// 範囲
		/**
		 * 1, 2 or 3 as offered in onClickSelect; it picks the level cap in getMaxLevelByTarget and
		 * is the first segment of the search URL.
		 */
		int m_TargetNo;
		
		//------------------------------------------------------------------------------
		/**
		 * 初期化
		 */
		//------------------------------------------------------------------------------
		public void init(){
			// Order matters: setLevel runs before setTarget, so m_TargetNo is still 0 and the cap
			// falls to m_LvLimit, which onCreate sets before calling init.
			setJob("任意", 0);
			m_Weapon.init();
			setLevel(1, 1);
			setTarget("任何人", 1);
		}
		
		//------------------------------------------------------------------------------
		/**
		 * 職業セット
		 */
		//------------------------------------------------------------------------------
		public void setJob(String name, int no){
			m_JobName = name;
			m_JobNo = no;
			// A weapon the new job cannot equip is reset to 任意, so the weapon row never shows a
			// type the job excludes; choosing job 任意 (0) always keeps the weapon.
			if( !m_Weapon.isEquippableJob(no) ){
				m_Weapon.init();
			}
		}
		
		//------------------------------------------------------------------------------
		/**
		 * 武器セット
		 */
		//------------------------------------------------------------------------------
		public void setWeapon(String name, int no, int jobFlag){
			// No job check here; callers pass entries from m_WeapoinList, and onClickSelect only
			// offers types the current job can equip.
			m_Weapon.m_Name = name;
			m_Weapon.m_WeaponType = no;
			m_Weapon.m_JobFlag = jobFlag;
		}
		
		//------------------------------------------------------------------------------
		/**
		 * レベルセット（範囲内に補正）
		 */
		//------------------------------------------------------------------------------
		public void setLevel(int min, int max){
			m_LvMin = min;
			m_LvMax = max;
			
			// Reads the cap through the outer m_Select, which is this same object once onCreate
			// has assigned it. Example with a cap of 50: setLevel(60, 80) gives max 50, then min
			// 50 because min may not pass the cap; a min below SysData.m_MinLv is raised to it.
			if( m_LvMin < SysData.m_MinLv ) m_LvMin = SysData.m_MinLv;
			if( m_LvMax > getMaxLevelByTarget(m_Select.m_TargetNo) ) m_LvMax = getMaxLevelByTarget(m_Select.m_TargetNo);
			if( m_LvMin > getMaxLevelByTarget(m_Select.m_TargetNo) ) m_LvMin = getMaxLevelByTarget(m_Select.m_TargetNo);
		}

		//------------------------------------------------------------------------------
		/**
		 * 範囲セット
		 */
		//------------------------------------------------------------------------------
		public void setTarget(String name, int no){
			m_TargetName = name;
			m_TargetNo = no;
		}

	}

	/**
	 * 選択項目
	 */
	public static class SelectItem implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * Serializable so lists of these can travel as the "list" extra to MercenarySelectActivity
		 * and come back as the "item" result.
		 */
		public String m_Name;
		public int m_No;

		public SelectItem(String name, int no){
			m_Name = name;
			m_No = no;
		}
	}

	/**
	 * リクエストコード
	 */
	private static final int REQUEST_CODE_HIRE = 1;
	/**
	 * HIRE and DETAIL results only trigger a reload; SELECT results carry a "type" and an "item".
	 */
	private static final int REQUEST_CODE_SELECT = 2;
	private static final int REQUEST_CODE_DETAIL = 3;
	

	/**
	 * 選択データ
	 */
	private SelectData m_Select = null;

	/**
	 * 武器一覧
	 */
	private ArrayList<WeaponData> m_WeapoinList = new ArrayList<WeaponData>();
	
	/**
	 * 雇用期間一覧
	 */
	private ArrayList<PeriodData> m_PeriodList = new ArrayList<PeriodData>();
	
	/**
	 * 雇用一覧
	 */
	private ArrayList<ProfileData> m_MercenaryList = new ArrayList<ProfileData>();

	/**
	 * マスターデータを初期化したかのフラグ
	 */
	private boolean m_IsInitMaster;
	
	/**
	 * 制限モードのフラグ
	 */
	private boolean m_IsLimitedMode = true;
	
	/**
	 * Lv制限
	 */
	private int m_LvLimit;

	//------------------------------------------------------------------------------
	/**
	 * 画面生成
	 * @param savedInstanceState
	 */
	//------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup runs only when RebootCheck returns false; otherwise nothing is built here.
		if( RebootCheck() == false ){
			// 初期化
			m_IsInitMaster = false;
			// Must be set before m_Select.init, whose setLevel clamps against m_LvLimit while the
			// target is still 0.
			m_LvLimit = SysData.m_MaxLv;
			m_Select = new SelectData();
			m_Select.init();

			setContentView(R.layout.activity_mercenary);
			
			// Both list views stay hidden until the first createView decides which one to show.
			findViewById(R.id.TableLayoutMercenary).setVisibility(View.GONE);
			findViewById(R.id.TextViewMercenaryNone).setVisibility(View.GONE);
			
			openTutorial();
			
			// false skips the master cache on this first load; reloads after hire, detail or
			// firing pass true.
			getServerData(false);
		}
	}

	//------------------------------------------------------------------------------
	/**
	 * 画面再開
	 */
	//------------------------------------------------------------------------------
	@Override
	protected void onResume() {
		super.onResume();
		if( isRebootCheck() ){
		}

	}	// end of onResume()
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Nothing happens unless the child returned RESULT_OK, so a cancelled pick or search
    	// leaves the screen as it is.
    	if( resultCode == RESULT_OK ){
    		Bundle extras = data.getExtras();
    		switch( requestCode ){
    		case REQUEST_CODE_HIRE:
    		case REQUEST_CODE_DETAIL:
    			getServerData(true);
    			break;
    		case REQUEST_CODE_SELECT:
    			String type = extras.getString("type");
    			SelectItem item = (SelectItem) extras.getSerializable("item");
    			// These type strings are the row labels from addTable, sent out by
    			// startMercenarySelectActivity and expected back in the result.
    			if( type.equals("职业") ){
    				// May also reset the weapon to 任意 if the new job cannot equip it.
    				m_Select.setJob(item.m_Name, item.m_No);
    			}
    			else if( type.equals("武器种类") ){
    				// Looks the weapon up by type to recover its name and job flags; if no entry
    				// matches, the selection is left unchanged.
    				for( WeaponData weapon: m_WeapoinList ){
    					if( weapon.m_WeaponType == item.m_No ){
    						m_Select.setWeapon(weapon.m_Name, weapon.m_WeaponType, weapon.m_JobFlag);
    						break;
    					}
    				}
    			}
    			else if( type.equals("寻找的对象") ){
    				m_Select.setTarget(item.m_Name, item.m_No);
    			}

    			// Redraws so the changed row, and a level range re-clamped for a new target,
    			// appear.
    			createView();
    			break;
    		}
    	}
    }

	public void onClickSelectChara(View v){
		// Continues only when setClicked(true) returns false.
		if( setClicked(true) == false ){
	    	// The tag is the row's index in m_MercenaryList, set by addMercenaryTable.
	    	int index = (Integer) v.getTag();
			
	    	Intent intent = new Intent(this, MercenaryDetailActivity.class);
			
			intent.putExtra("mode", "fire");
			intent.putExtra("mercenaryList", m_MercenaryList);
			intent.putExtra("mercenaryIndex", index);
			intent.putExtra("periodList", m_PeriodList);
			
			startActivityForResult(intent, REQUEST_CODE_DETAIL);
		}
	}
	
	public void onClickFire(View v){
		// The tag is the ProfileData put on the row's close icon in addMercenaryTable.
		final ProfileData data = (ProfileData) v.getTag();
		
		String text = getString(R.string.mercenary102, data.m_CharacterName);

		new RoxanneDialog.Builder(this).
			setMessage(text).
			setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					doFire(data.m_EmployeeNo, data.m_MercenaryNo, data.m_CharacterName);
				}
			}).
			setNegativeButton(R.string.dialog_cancel, null).
			show();
		
	}
	
	@SuppressLint("DefaultLocale")
	protected void doFire(int slot, String mercenaryNo, final String characterName){
		// Locale.US keeps the digits ASCII; slot 2 and number "abc" give
		// "/mercenary/dofire/2/abc/".
		String url = String.format(Locale.US, "/mercenary/dofire/%1$d/%2$s/", slot, mercenaryNo);

		m_Api.getHttps(url, false, new OnApiJsonResult(){
			@Override
			public boolean onResult(int code, JSONObject json)  throws JSONException {
				boolean result = false;
				
				String text;
				switch( code ){
				// On success the list is reloaded only after the user taps OK.
				case 0:
					text = getString(R.string.mercenary103, characterName);
					new RoxanneDialog.Builder(MercenaryActivity.this).
						setMessage(text).
						setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getServerData(true);
							}
						}).
						show();
					break;
				// These two codes also reload after OK but return false, where every other path
				// returns true.
				case ErrorCode.INVALID_MERCENARY_NO:
				case ErrorCode.MERCENARY_RETURN_FIRED:		
					text = getString(R.string.mercenary108, characterName);
					new RoxanneDialog.Builder(MercenaryActivity.this).
						setMessage(text).
						setEmotion(RoxanneDialog.Emotion.SAD).
						setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getServerData(true);
							}
						}).
						show();
					return result;
				// The error text holds a format slot for the name; it is filled here and passed
				// back through ErrorDialog.setText.
				case ErrorCode.MERCENARY_RETURN_HP0:
					// エラー文言にキャラクター名を埋め込む
					text = ErrorDialog.getText(MercenaryActivity.this, code);
					ErrorDialog.setText(String.format(text, characterName));
					break;
				}

				return true;
			}
		});
	}
	
	@SuppressLint("DefaultLocale")
	public void onClickSearch(View v){
		if( setClicked(true) == false ){
	    	// Segments in order are target, min level, max level, job and weapon type; anyone,
	    	// levels 1～50, any job and any weapon give "/mercenary/list/1/1/50/0/99".
	    	String url = String.format(Locale.US, "/mercenary/list/%d/%d/%d/%d/%d", 
	    			m_Select.m_TargetNo,
	    			m_Select.m_LvMin,
	    			m_Select.m_LvMax,
	    			m_Select.m_JobNo,
	    			m_Select.m_Weapon.m_WeaponType);

	    	Intent intent = new Intent(this, MercenaryResultActivity.class);
			
			intent.putExtra("url", url);
			intent.putExtra("periodList", m_PeriodList);
			
			// An OK result from the search screen reloads master data and the hire list.
			startActivityForResult(intent, REQUEST_CODE_HIRE);
		}
	}
	
	public void onClickSelect(View v){
		if( setClicked(true) == false ){
			// The tag is the row label set in addTable, and it picks which selector to open.
			String name = (String) v.getTag();

	    	if( name.equals("等级") ){
				Dialog dlg = new LvSelectDialog(
						this, 
						m_Select.m_LvMin, 
						m_Select.m_LvMax, 
						getMaxLevelByTarget(m_Select.m_TargetNo), 
						new LvSelectDialog.OnDecideListener(){
							// Stores the picked range through setLevel, which re-clamps it; the
							// redraw happens in onDismiss.
							public void onResult(int lvMin, int lvMax){
								m_Select.setLevel(lvMin, lvMax);
							}
						}
				);
				
				// This activity is the dismiss listener, so every close of the dialog, picked or
				// not, redraws via createView.
				dlg.setOnDismissListener(this);
				dlg.show();
	    	}
	    	else if( name.equals("职业") ){
				ArrayList<SelectItem> selectList = new ArrayList<SelectItem>();
	    		// 0 is the 任意 job, which isEquippableJob treats as able to use every weapon.
	    		selectList.add(new SelectItem("任意", 0));
				
	    		for( JobData job: SysData.m_JobDataList ){
	    			selectList.add(new SelectItem(job.m_JobName, job.m_JobId));
	    		}

	    		startMercenarySelectActivity(name, selectList);
	    	}
	    	else if( name.equals("武器种类") ){
				ArrayList<SelectItem> selectList = new ArrayList<SelectItem>();
	    		for( WeaponData weapon: m_WeapoinList ){
	    			// Only types the current job can equip are offered; with job 任意 (0) that is
	    			// every type.
	    			if( weapon.isEquippableJob(m_Select.m_JobNo) ){
	    				selectList.add(new SelectItem(weapon.m_Name, weapon.m_WeaponType));
	    			}
	    		}

	    		startMercenarySelectActivity(name, selectList);
	    	}
	    	else if( name.equals("寻找的对象") ){
				ArrayList<SelectItem> selectList = new ArrayList<SelectItem>();
				// These are the only target values set from here; getMaxLevelByTarget caps 1 at
				// m_LvLimit and caps 2 and 3 at SysData.m_MaxLv.
				selectList.add(new SelectItem("任何人", 1));
				selectList.add(new SelectItem("仅限好友", 2));
				selectList.add(new SelectItem("仅限部队", 3));

	    		startMercenarySelectActivity(name, selectList);
	    	}
	    }
	}
	
	/**
	 * Starts the shared picker with the row label as "type" and the choices as "list";
	 * onActivityResult reads "type" and "item" from its result.
	 */
	void startMercenarySelectActivity(String type, ArrayList<SelectItem> list){
    	Intent intent = new Intent(this, MercenarySelectActivity.class);
		
		intent.putExtra("type", type);
		intent.putExtra("list", list);
		
		startActivityForResult(intent, REQUEST_CODE_SELECT);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		createView();
	}

	//------------------------------------------------------------------------------
	/**
	 * サーバーデータ取得
	 */
	//------------------------------------------------------------------------------
	protected void getServerData(boolean isUserMasterCache){
		// The flag goes to getHttps as the cache argument for the master request only; the hire
		// list below is always requested with false.
		m_Api.getHttps("/mercenary/master/", isUserMasterCache, new OnApiJsonResult(){
			@Override
			public boolean onResult(int code, JSONObject json)  throws JSONException {
				
				if( code == 0 ){
					// Limited mode stays on unless the response carries isLimitedMode set to
					// false; a missing key or an unreadable value keeps it true.
					m_IsLimitedMode = true;
					if( json.has("isLimitedMode") ){
						m_IsLimitedMode = json.optBoolean("isLimitedMode", true);
						if( m_IsLimitedMode ){
							String text = getString(R.string.mercenary115);
							
							new RoxanneDialog.Builder(MercenaryActivity.this).
								setEmotion(RoxanneDialog.Emotion.SAD).
								setMessage(text).
								setPositiveButton(R.string.dialog_ok, null).
								show();
						}
					}
					
					// optInt gives 0 when maxLv is absent.
					m_LvLimit = json.optInt("maxLv");
					
					JSONObject jObj;
					JSONArray jArray;
					
					// Both lists are cleared and rebuilt from scratch on each successful response,
					// so entries never pile up across reloads.
					m_WeapoinList.clear();
					
					if( json.has("weaponTypeList") ){
						jArray = json.getJSONArray("weaponTypeList");
						
						for( int cnt=0; cnt < jArray.length(); cnt++ ){
							jObj = jArray.getJSONObject(cnt);
							
							WeaponData data = new WeaponData();
							
							data.m_Name = jObj.optString("name");
							data.m_JobFlag = jObj.optInt("jobFlag");
							data.m_WeaponType = jObj.optInt("weaponType");
	
							m_WeapoinList.add(data);
						}
					}

					m_PeriodList.clear();
					
					if( json.has("periodList") ){
						jArray = json.getJSONArray("periodList");
						
						for( int cnt=0; cnt < jArray.length(); cnt++ ){
							jObj = jArray.getJSONObject(cnt);
							
							PeriodData data = new PeriodData();
							
							data.m_Hour = jObj.optInt("hour");
							data.m_Magnification = jObj.optInt("magnification");
	
							m_PeriodList.add(data);
						}
					}

					// Only the first successful load seeds the level range, from the player's
					// nowLv up to the cap; later reloads keep the user's choice. Example: nowLv 30
					// and maxLv 80 give 30～80.
					if( m_IsInitMaster == false ){
						m_IsInitMaster = true;
						m_Select.setLevel(json.optInt("nowLv"), m_LvLimit);
					}
					
					
					if( m_IsLimitedMode == false ){
						// The view is rebuilt only when this request returns code 0. Any other
						// code keeps the old list together with the old rows on screen.
						m_Api.getHttps("/mercenary/", false, new OnApiJsonResult(){
							@Override
							public boolean onResult(int code, JSONObject json)  throws JSONException {
								if( code == 0 ){
									// A successful response without "list" leaves the list empty,
									// and createView then shows the none message.
									m_MercenaryList.clear();
									if( json.has("list") ){
										JSONArray jArray = json.getJSONArray("list");
										JSONObject jObj;

										for( int cnt=0; cnt < jArray.length(); cnt++ ){
											jObj = jArray.getJSONObject(cnt);
												
											ProfileData data = new ProfileData();
											data.setHireData(jObj);
											m_MercenaryList.add(data);
										}
				
										// No順にソート
										Collections.sort(m_MercenaryList, new Comparator<ProfileData>(){
											@Override
											public int compare(ProfileData lhs, ProfileData rhs) {
												// Ascending by m_EmployeeNo; a negative difference
												// puts lhs first.
												return lhs.m_EmployeeNo - rhs.m_EmployeeNo;
											}
										});
									}
									
									createView();
								}
								return true;
							}
						});
					}
					else{
						// In limited mode no hire list is requested; the emptied list shows the
						// none message and createView disables button1.
						m_MercenaryList.clear();
						createView();
					}
				}
				// A non-zero code leaves all state and views untouched; on the first load both
				// list views then stay hidden.
				return true;
			}
		});
	}
	
	/**
	 * コンテンツ生成
	 */
	protected void createView(){
		setBackEnabled(true);
		updateHeader();
		
		// 検索テーブル
		TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayoutSearch);
		// Rows are rebuilt from scratch on each call, so this can run after every change without
		// duplicating rows.
		tableLayout.removeAllViews();

		// Re-clamps because the target may have changed: going from friends (cap SysData.m_MaxLv)
		// to anyone (cap m_LvLimit) can lower both ends.
		m_Select.setLevel(m_Select.m_LvMin, m_Select.m_LvMax);

		// Labels double as row tags that onClickSelect and onActivityResult compare against, so
		// they must match those strings exactly.
		addTable(tableLayout, "职业", m_Select.m_JobName, true);
		addTable(tableLayout, "武器种类", m_Select.m_Weapon.m_Name, true);
		addTable(tableLayout, "等级", m_Select.m_LvMin + "～" + m_Select.m_LvMax, true);
		addTable(tableLayout, "寻找的对象", m_Select.m_TargetName, true);
		Util.setStripeBackground(tableLayout);

		TableLayout tableLayout1 = (TableLayout)findViewById(R.id.TableLayoutMercenary);
		tableLayout1.removeAllViews();

		if( m_MercenaryList.size() > 0 ){
			int cnt = 0;
			for( ProfileData data: m_MercenaryList ){
				// The index passed here is what onClickSelectChara later sends as mercenaryIndex.
				addMercenaryTable(tableLayout1, data, cnt++);
			}
			
			Util.setStripeBackground(tableLayout1);

			tableLayout1.setVisibility(View.VISIBLE);		
			findViewById(R.id.TextViewMercenaryNone).setVisibility(View.GONE);
		}
		else{
			tableLayout1.setVisibility(View.GONE);		
			findViewById(R.id.TextViewMercenaryNone).setVisibility(View.VISIBLE);
		}
		((Button)findViewById(R.id.button1)).setEnabled(!m_IsLimitedMode);
	}

	//------------------------------------------------------------------------------
	/**
	 * メニューテーブル追加
	 * @param tableLayout
	 * @param name
	 * @param name2
	 * @param bEnable
	 */
	//------------------------------------------------------------------------------
	protected void addTable(ViewGroup tableLayout, String name, String name2, boolean bEnable){
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_mercenary_search, null);

		TextView textView1 = (TextView)view.findViewById(R.id.TextView1);
		TextView textView2 = (TextView)view.findViewById(R.id.TextView2);

		// 名前セット
		textView1.setText(name);
		textView2.setText(name2);
		
		// The label is the tag, which onClickSelect reads back to pick a selector.
		view.setTag(name);

		// Every call in this class passes true, so rows are always tappable with the arrow shown.
		if( bEnable == false ){
			Util.setDisableFontColor(textView1);
			Util.setDisableFontColor(textView2);
			view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
		}
	
		view.setEnabled(bEnable);
		
		tableLayout.addView(view);
	}
	
	protected void addMercenaryTable(ViewGroup tableLayout, ProfileData data, int index){
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_mercenary_chara, null);

		// The row's tag is its list index and the close icon's tag is the ProfileData;
		// onClickSelectChara and onClickFire read them respectively.
		view.setTag(index);
		
		String jobName = SysData.getJobData(data.m_JobId).m_JobShortName;

		// 名前セット
		((UrlImageView)view.findViewById(R.id.UrlImageViewFace)).setUrlImage(data.m_IconUrl);
		
		((TextView)view.findViewById(R.id.TextViewName)).setText(data.m_CharacterName);
		((TextView)view.findViewById(R.id.TextViewJob)).setText(jobName + "等级:" + data.m_Lv);
		
		// 残り時間
		int Remain = data.m_HireRemain / 60;
		// m_HireRemain is divided by 60 to whole minutes, then split into hours and minutes: 5430
		// gives 90, shown as 1 and 30.
		String text = getString(R.string.mercenary060, Remain / 60, Remain % 60);
		((TextView)view.findViewById(R.id.TextViewRemain)).setText(text);
		
		view.findViewById(R.id.ImageViewClose).setTag(data);
		
		tableLayout.addView(view);
		
		// 武器セット
		Mercenary.setWeaponField(view, R.id.UrlImageViewWeaponR, data.m_WeaponIconR, R.id.TextViewWeaponR, 
				data.m_ProfileCommon.m_EquipmentMap.get("equipmenthandr"));
		Mercenary.setWeaponField(view, R.id.UrlImageViewWeaponL, data.m_WeaponIconL, R.id.TextViewWeaponL, 
				data.m_ProfileCommon.m_EquipmentMap.get("equipmenthandl"));
	}

	//------------------------------------------------------------------------------
	/**
	 * 引っ張って離したイベント
	 */
	//------------------------------------------------------------------------------
	@Override
	protected void onPullToRefresh() {
		super.onPullToRefresh();
		// Pull-to-refresh reloads without the master cache, like the first load.
		getServerData(false);
	}

	/**
	 * The cap follows m_Select.m_TargetNo and the argument is not read; any target other than 2 or
	 * 3, including 0 during init, uses m_LvLimit.
	 */
	protected int getMaxLevelByTarget(int aTarget){
		int level;
		
		if( m_Select.m_TargetNo == 1 ){
			level = m_LvLimit;
		}
		else if( m_Select.m_TargetNo == 2 ){
			level = SysData.m_MaxLv;
		}
		else if( m_Select.m_TargetNo == 3 ){
			level = SysData.m_MaxLv;
		}
		else{
			level = m_LvLimit;
		}
		
		return level;
	}
}
