/*
 * Fetches one monster's profile from the server and renders it as a set of tables. onCreate takes
 * the monster's unique number from the intent extras, hides MainView and calls getServerData. A
 * successful reply (result 0) is parsed into m_Monster by MonsterDetailData.setData, and then
 * createView builds every table and makes MainView visible. The tokugi, skill and spell sections
 * each switch among three Detail states through their click handlers. Equipment rows carry their
 * Data.Equipment as the view tag, and onClickEquipment uses it to open ItemProfileActivity on the
 * tapped item.
 */
package com.valvirio.dqxtools_core.monster;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.item.ItemProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonsterDetailActivity extends ActivityBase {

	/**
	 * Display state of a collapsible section: None shows the section's "none" text, Open shows the
	 * full table, and Close shows the closed layout; the set*Detail methods keep exactly one of
	 * the three views visible.
	 */
	enum Detail {
		None,
		Open,
		Close;
	}
	
	/**
	 * Parsed monster profile; fields keep Java defaults (null, 0, false) until setData fills them,
	 * and the same instance is reused for every reply.
	 */
	class MonsterDetailData {
		public String m_NickName;
		public String m_MonsterName;
		public String m_IconUrl;
		public int m_Level;
		public int m_RebirthCount;
		public int m_NatsukiPoint;
		public String m_NextExp;
		public String m_Seikaku;
		public boolean m_IsLvMax;
		public boolean m_IsNatukiMax;
		public boolean m_IsRebirthMax;
		public boolean m_IsForFreeJob;
		public int m_Hp;
		public int m_Mp;
		public int m_Atk;
		public int m_AtkLeft;
		public int m_Def;
		public int m_BodyDef;
		public int m_AtkMagic;
		public int m_DefMagic;
		public int m_Speed;
		public int m_Dex;
		public int m_Stylish;
		public int m_Heavy;
		public boolean m_IsAtkLeft;
		
		
		//装備
		public HashMap<String, Data.Equipment> m_EquipmentMap = new HashMap<String, Data.Equipment>();
		//とくぎ
		public ArrayList<ListData> m_TokugiList = new ArrayList<ListData>();
		//スキル
		public ArrayList<ListData> m_SkillList = new ArrayList<ListData>();
		//呪文
		public ArrayList<String> m_JumonList = new ArrayList<String>();
		
		/**
		 * A null json leaves every field untouched; missing top-level keys become "" for strings,
		 * 0 for ints and false for booleans through the opt* getters.
		 */
		public void setData(JSONObject json) throws JSONException {
			if ( json != null ) {
				m_NickName = json.optString("nickName");
				m_MonsterName = json.optString("monsterName");
				m_IconUrl = json.optString("iconUrl");
				m_Level = json.optInt("monsterLevel");
				m_RebirthCount = json.optInt("rebirthCount");
				m_NatsukiPoint = json.optInt("natsukiPoint");
				// A missing monsterNextExp becomes "---" before formatting, so the row still shows
				// a value at max level or when the server omits it.
				m_NextExp = Util.convertToNumberFormat(Util.getStringFromJSON(json, "monsterNextExp", "---"));
				m_Seikaku = json.optString("seikakuStr");
				m_IsLvMax = json.optBoolean("isLvMax");
				m_IsNatukiMax = json.optBoolean("isNatukiMax");
				m_IsRebirthMax = json.optBoolean("isRebirthMax");
				m_IsForFreeJob = json.optBoolean("isForFreeJob", false);				
				
				// The stats are overwritten only when statusParam is present; otherwise the
				// previous values stay.
				if ( json.has("statusParam") ) {
					JSONObject jObj = json.getJSONObject("statusParam");
					m_Hp = jObj.optInt("hp");
					m_Mp = jObj.optInt("mp");
					m_Atk = jObj.optInt("atk");
					m_AtkLeft = jObj.optInt("atk_left");
					m_Def = jObj.optInt("def");
					m_BodyDef = jObj.optInt("bodydef");
					m_AtkMagic = jObj.optInt("atkmagic");
					m_DefMagic = jObj.optInt("defmagic");
					m_Speed = jObj.optInt("speed");
					m_Dex = jObj.optInt("dex");
					m_Stylish = jObj.optInt("stylish");
					m_Heavy = jObj.optInt("heavy");
					m_IsAtkLeft = jObj.optBoolean("isAtkLeft");
				}
				
				// A present key always clears the map, so an explicit JSON null yields no
				// equipment; entries are keyed by m_Part, so a later item with the same part
				// replaces an earlier one.
				if ( json.has("equipmentList") ) {
					m_EquipmentMap.clear();
					if (!json.isNull("equipmentList") ) {
						JSONArray jArray = json.getJSONArray("equipmentList");
		        		for ( int n = 0; n < jArray.length(); n++) {
		        			JSONObject jObj = jArray.getJSONObject(n);
		        			Data.Equipment eq = new Data.Equipment();
		        			eq.setData(jObj);
		        			m_EquipmentMap.put(eq.m_Part, eq);
		        		}
					}
				}
				
				parseList(json, "tokugiList", m_TokugiList);
				parseList(json, "skillList",  m_SkillList);
				
				// optJSONArray returns null when the key is missing or not an array, and in that
				// case the previous spell list is kept rather than cleared.
				JSONArray jArray = json.optJSONArray("spellList");
				if ( jArray != null) {
					m_JumonList.clear();
		    		for ( int n = 0; n < jArray.length(); n++ ) {
		    			String name = jArray.getString(n);
		    			m_JumonList.add(name);
		    		}
				}
			}
		}
		
		/**
		 * Rebuilds list only when keyName holds an array; non-object entries are skipped. Each
		 * entry's typeName becomes m_Name and its skillList strings are joined with newlines, e.g.
		 * ["A","B","C"] gives m_Word "A\nB\nC", while a missing skillList leaves m_Word "".
		 */
		protected void parseList(JSONObject json, String keyName, ArrayList<ListData> list) throws JSONException {
			JSONArray jArray = json.optJSONArray(keyName);
			if ( jArray != null) {
				list.clear();
				for ( int n = 0; n < jArray.length(); n++) {
					JSONObject jObj = jArray.optJSONObject(n);
					if ( jObj != null ) {							
						ListData data = new ListData();
						data.m_Name = jObj.optString("typeName");
						data.m_Word = "";
						
						JSONArray jList = jObj.optJSONArray("skillList");
						for ( int cnt = 0; jList != null && cnt < jList.length(); cnt++ ) {
							String name = jList.optString(cnt);
							if ( cnt >= 1 ) {
								data.m_Word += "\n";
							}
							data.m_Word += name;
						}
						list.add(data);
					}
				}
			}
		}
	}
	
	
	class ListData {
		public String m_Name;		//種別名または、とくぎ・スキル名
		public String m_Word;		//改行区切りのとくぎ名など
	}

	private String m_MonsterUniqueNo;		//渡されたモンスターのユニークＩＤ
	/**
	 * Single instance shared by the network callback, createView and onClickEquipment.
	 */
	private MonsterDetailData m_Monster = new MonsterDetailData();
	

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when RebootCheck returns false; otherwise no layout is set and no
        // request is made.
        if ( RebootCheck() == false ) {
        	setSlideMenuEnabled(true);
        	Bundle extras = getIntent().getExtras();
        	if (extras != null) {
        		m_MonsterUniqueNo = extras.getString("monsterUniqueNo");
        	} else {
        		// With no extras the number stays null and the request path becomes
        		// "/monster/profile/null/".
        		m_MonsterUniqueNo = null;
        	}
        	         
        	setContentView(R.layout.activity_monster_detail);
        	// MainView stays hidden until createView has filled all tables, so a partly built
        	// screen is never shown.
        	findViewById(R.id.MainView).setVisibility(View.GONE);
        	getServerData();
        }
    }

	protected void getServerData() {
		//サーバーからデータを持ってくる
		m_Api.getHttps("/monster/profile/" + m_MonsterUniqueNo + "/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int result, JSONObject json) throws JSONException {
				// Any non-zero result renders nothing, leaving MainView hidden; the callback
				// returns true in every case.
				if ( result == 0) {
					m_Monster.setData(json);
					createView();
				}
				return true;
			}
		});
	}
	
	/**
	 * Must run after m_Monster.setData; the parameter, equipment, tokugi, skill and spell tables
	 * are emptied before refilling, and stripes are applied only after a table's rows are added.
	 */
	protected void createView() {

		((TextView)findViewById(R.id.TextViewBasicTitle)).setText(m_Monster.m_NickName);
		((UrlImageView)findViewById(R.id.urlImageViewFace)).setUrlImage(m_Monster.m_IconUrl);
		
		ViewGroup table = (ViewGroup)findViewById(R.id.TableLayoutBasic);
		// Level row first, then next exp, natsuki and personality, in that fixed order.
		setViewLevel(table, m_Monster.m_MonsterName, m_Monster.m_Level, m_Monster.m_RebirthCount
				           , m_Monster.m_IsLvMax, m_Monster.m_IsRebirthMax  );
		setViewStatus(table, getString(R.string.monster022), getString(R.string.profile057, m_Monster.m_NextExp) );
		setViewNatsuki(table, getString(R.string.monster023), "" + m_Monster.m_NatsukiPoint
				            , m_Monster.m_IsNatukiMax, m_Monster.m_IsForFreeJob);
		setViewStatus(table, getString(R.string.monster024), m_Monster.m_Seikaku);
		Util.setStripeBackground(table);
		
		
		TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayoutParameter);
		tableLayout.removeAllViews();
		setViewParam(tableLayout, getString(R.string.mercenary012), m_Monster.m_Hp);
		setViewParam(tableLayout, getString(R.string.mercenary013), m_Monster.m_Mp);
		// Monsters with a left-hand attack get two attack rows (m_Atk and m_AtkLeft) with their
		// own labels; others get a single attack row.
		if ( m_Monster.m_IsAtkLeft ) {
			setViewParam(tableLayout, getString(R.string.mercenary036), m_Monster.m_Atk);
			setViewParam(tableLayout, getString(R.string.mercenary037), m_Monster.m_AtkLeft);
		} else {
			setViewParam(tableLayout, getString(R.string.mercenary014), m_Monster.m_Atk);
		}
		setViewParam(tableLayout, getString(R.string.mercenary015), m_Monster.m_BodyDef);
		setViewParam(tableLayout, getString(R.string.mercenary016), m_Monster.m_AtkMagic);
		setViewParam(tableLayout, getString(R.string.mercenary017), m_Monster.m_DefMagic);
		setViewParam(tableLayout, getString(R.string.mercenary030), m_Monster.m_Speed);
		setViewParam(tableLayout, getString(R.string.mercenary031), m_Monster.m_Dex);
		setViewParam(tableLayout, getString(R.string.mercenary032), m_Monster.m_Stylish);
		setViewParam(tableLayout, getString(R.string.mercenary033), m_Monster.m_Heavy);
		Util.setStripeBackground(tableLayout);

		tableLayout = (TableLayout)findViewById(R.id.TableLayoutEquipment);
		tableLayout.removeAllViews();
		HashMap<String, Data.Equipment> equipmentMap = m_Monster.m_EquipmentMap;
		// Rows follow SysData.m_EquipOrderList, one per listed part; a part absent from the map is
		// passed as null and shown as an empty, disabled row.
		for ( SysData.EquipOrder order : SysData.m_EquipOrderList ) {
			setViewEquipment(tableLayout, order.m_Name, equipmentMap.get(order.m_Part));
		}
		Util.setStripeBackground(tableLayout);

		//とくぎ
		tableLayout = (TableLayout)findViewById(R.id.TableLayoutTokugiOpen);
		tableLayout.removeAllViews();
		ArrayList<ListData> list = m_Monster.m_TokugiList;
		// A non-empty list starts collapsed (Close); an empty one shows only the "none" text.
		if ( list.size() > 0) {
			for ( ListData data : list ) {
				addViewTokugiColumn(tableLayout, data.m_Name, data.m_Word);
			}
			Util.setStripeBackground(tableLayout);
			setTokugiDetail(Detail.Close);
		} else {
			setTokugiDetail(Detail.None);
		}
		
		//スキル
		tableLayout = (TableLayout)findViewById(R.id.TableLayoutSkillOpen);
		tableLayout.removeAllViews();
		list = m_Monster.m_SkillList;
		if ( list.size() > 0 ) {
			for ( ListData data : list ) {
				addViewTokugiColumn(tableLayout, data.m_Name, data.m_Word);
			}
			Util.setStripeBackground(tableLayout);
			setSkillDetail(Detail.Close);
		} else {
			setSkillDetail(Detail.None);
		}
		
		//じゅもん
		tableLayout = (TableLayout)findViewById(R.id.TableLayoutSpellOpen);
		tableLayout.removeAllViews();
		ArrayList<String> listStr = m_Monster.m_JumonList;
		if ( listStr.size() > 0 ) {
			for ( String name : listStr ) {
				addViewSingleColumn(tableLayout, name);
			}
			Util.setStripeBackground(tableLayout);
			setSpellDetail(Detail.Close);
		} else {
			setSpellDetail(Detail.None);
		}
		
		findViewById(R.id.MainView).setVisibility(View.VISIBLE);
	}
	
    void setViewStatus(ViewGroup table, String name, String val) {
    	setViewStatus(table, name, val, false);
    }
    /**
     * isLimit recolours both the label and the value through Util.setLimitFontColor.
     */
    void setViewStatus(ViewGroup table, String name, String val, boolean isLimit) {
    	View view = getLayoutInflater().inflate(R.layout.table_profile_parameter, null);
    	view.setEnabled(false);
    	((TextView)view.findViewById(R.id.textView1)).setText(name);
    	((TextView)view.findViewById(R.id.textView2)).setText(val);
    	if ( isLimit ) {
    		Util.setLimitFontColor((TextView)view.findViewById(R.id.textView1));
    		Util.setLimitFontColor((TextView)view.findViewById(R.id.textView2));
    	}
    	table.addView(view);
    }
    
    /**
     * Level is formatted through string monster021; a rebirth count above zero adds a third cell,
     * e.g. rebirth 3 shows "＋3", recoloured when isRebirthMax is set; with zero rebirths that cell
     * is hidden.
     */
    void setViewLevel(ViewGroup table, String name, int level, int rebirth
    		         , boolean isLvMax, boolean isRebirthMax) {
    	View view = getLayoutInflater().inflate(R.layout.table_profile_level, null);
    	view.setEnabled(false);
    	((TextView)view.findViewById(R.id.textView1)).setText(name);
    	((TextView)view.findViewById(R.id.textView2)).setText(getString(R.string.monster021, level));
    	if ( isLvMax ) {
    		Util.setLimitFontColor((TextView)view.findViewById(R.id.textView2));
    	}
    	if ( rebirth > 0 ) {
    		((TextView)view.findViewById(R.id.textView3)).setText("＋" + rebirth);
    		if ( isRebirthMax ) {
    			Util.setLimitFontColor((TextView)view.findViewById(R.id.textView3));
    		}
    	} else {
    		view.findViewById(R.id.textView3).setVisibility(View.GONE);
    	}
    	table.addView(view);
    }
    
    
    /**
     * isLimit takes precedence: the intermediate colour is applied only when the value is not at
     * its limit and isInterMidiated is true.
     */
    void setViewNatsuki(ViewGroup table, String name, String val, boolean isLimit, boolean isInterMidiated) {
    	View view = getLayoutInflater().inflate(R.layout.table_profile_parameter, null);
    	view.setEnabled(false);
    	((TextView)view.findViewById(R.id.textView1)).setText(name);
    	((TextView)view.findViewById(R.id.textView2)).setText(val);
    	if ( isLimit ) {
    		Util.setLimitFontColor((TextView)view.findViewById(R.id.textView1));
    		Util.setLimitFontColor((TextView)view.findViewById(R.id.textView2));
    	} else if ( isInterMidiated ) {
    		Util.setInterMidiateFontColor((TextView)view.findViewById(R.id.textView1));
    		Util.setInterMidiateFontColor((TextView)view.findViewById(R.id.textView2));    		
    	}
    	table.addView(view);
    }

    void setViewParam(TableLayout table, String name, int val) {
    	View view = getLayoutInflater().inflate(R.layout.table_profile_parameter, null);
    	view.setEnabled(false);
    	((TextView)view.findViewById(R.id.textView1)).setText(name);
    	((TextView)view.findViewById(R.id.textView2)).setText(""+val);
    	// The label string is stored as the row tag.
    	view.setTag(name);
    	table.addView(view);
    }

	/**
	 * Rows start disabled with no image. Only a present, non-set item whose name is not the string
	 * "null" gets its Equipment as tag, a star image from its quality, the arrow and an enabled
	 * state, so only those rows lead to onClickEquipment with an Equipment tag. Set items show
	 * their name in parentheses in grey and stay disabled.
	 */
	@SuppressLint("InflateParams")
	void setViewEquipment(TableLayout table, String name, Data.Equipment data) {
    	View view = getLayoutInflater().inflate(R.layout.table_profile_equipment, null);
    	view.setEnabled(false);
    	((TextView)view.findViewById(R.id.textView1)).setText(name + "　");
    	ImageView img = ((ImageView)view.findViewById(R.id.imageView1));
    	img.setImageBitmap(null);
    	if ( data != null && ! data.m_Name.equals("null")) {
    		if ( data.m_IsSet ) {
    			((TextView)view.findViewById(R.id.textView2)).setText("(" + data.m_Name + ")");
    			((TextView)view.findViewById(R.id.textView2)).setTextColor(0xFF404040);
    		} else {
    			((TextView)view.findViewById(R.id.textView2)).setText(data.m_Name);
    			view.setTag(data);
    			int resourceId = Util.getItemStarResoruceId(data.m_Quality, data.m_QualityMax);
    			img.setImageResource(resourceId);
    			view.findViewById(R.id.ImageArrow).setVisibility(View.VISIBLE);
    			view.setEnabled(true);
    		}
    	}
    	table.addView(view);
    }
    
    
    /**
     * Shrinks text by length: a name of 9 characters uses size 12 and longer ones size 10. For the
     * value, num is the longest newline-separated line.
     */
    void addViewTokugiColumn(TableLayout tableLayout, String name, String val) {
    	View view = getLayoutInflater().inflate(R.layout.table_profile_skill, null);
    	((TextView)view.findViewById(R.id.textView1)).setText(name);
    	((TextView)view.findViewById(R.id.textView2)).setText(val);
    	if ( name.length() > 9 ) {
    		((TextView)view.findViewById(R.id.textView1)).setTextSize(10);
    	} else if ( name.length() > 8 ) {
    		((TextView)view.findViewById(R.id.textView1)).setTextSize(12);
    	}
    	
    	//長い名前の場合は文字のサイズを小さくする
    	String[] strs = val.split("\n");
    	// Example: lines of 5 and 14 characters give num 14, which is size 10 on a standard
    	// display but keeps the default size otherwise, where only lengths 16–17 (size 12) or
    	// above 17 (size 10) shrink.
    	int num = 0;
    	for ( int i = 0; i < strs.length; i++ ) {
    		if ( strs[i].length() > num ) {
    			num = strs[i].length();
    		}
    	}
    	if ( Util.isStandardDisplay(this.getWindowManager()) ) {
    		if ( num > 17 ) {
    			((TextView)view.findViewById(R.id.textView2)).setTextSize(8);
    		} else if ( num > 12 ) {
    			((TextView)view.findViewById(R.id.textView2)).setTextSize(10);
    		}
    	} else {
    		if ( num > 17 ) {
    			((TextView)view.findViewById(R.id.textView2)).setTextSize(10);
    		} else if ( num > 15 ) {
    			((TextView)view.findViewById(R.id.textView2)).setTextSize(12);
    		}
    	}
    	tableLayout.addView(view);
    }
    
    void addViewSingleColumn(TableLayout tableLayout, String name) {
      	View view = getLayoutInflater().inflate(R.layout.table_profile_single_column, null);
    	((TextView)view.findViewById(R.id.textView1)).setText(name);
    	
    	tableLayout.addView(view);
    }
    
    
    //装備ボタンを押した時
    public void onClickEquipment(View v) {
    	// When setClicked(true) returns true the tap is ignored.
    	if ( setClicked(true)) {
    		return;
    	}
    	Data.Equipment equip = (Data.Equipment)v.getTag();
    	if ( equip != null ) {
    		ArrayList<Data.ItemData> itemList = new ArrayList<Data.ItemData>();
    		// Stays 0 if the tapped part is not found among the collected items.
    		int index = 0;
    		for ( SysData.EquipOrder order : SysData.m_EquipOrderList ) {
    			Data.Equipment eq = m_Monster.m_EquipmentMap.get(order.m_Part);
    			// Only parts with a real item unique number (not null and not the string "null")
    			// are sent, so the profile screen can page through every equipped item in equip
    			// order.
    			if ( eq != null && eq.m_ItemUniqueNo != null && ! eq.m_ItemUniqueNo.equals("null")){
    				//全パーツデータを持ってくる
    				Data.ItemData item = new Data.ItemData();
    				item.setEquipData(eq, order.m_Name);
    				item.m_IsEquip = false;
    				item.m_IsEquipForMonster = true;
    				// Records where the tapped part lands in itemList, which is its position among
    				// the included items rather than in m_EquipOrderList.
    				if ( equip.m_Part == eq.m_Part) {
    					index = itemList.size();
    				}
    				itemList.add(item);
    			}
    		}
    		
    		//直接ItemProfileを呼ぶ
    		Intent intent = new Intent(this, ItemProfileActivity.class);
    		intent.putExtra("itemList", itemList);
    		intent.putExtra("itemIndex", index);
    		// Request code 0.
    		startActivityForResult(intent, 0);
    	}
    }
    
    
    
    /**
     * Close and Open handlers only switch the visible view; the tables' rows are built once in
     * createView.
     */
    public void onClickSkillClose(View view) {
    	setSkillDetail(Detail.Close);
    }

    public void onClickSkillOpen(View view) {
    	setSkillDetail(Detail.Open);
    }
    /**
     * Each of the three views is VISIBLE only for its own state and GONE otherwise.
     */
    protected void setSkillDetail(Detail d) {
    	findViewById(R.id.TableLayoutSkillOpen).setVisibility(d == Detail.Open ? View.VISIBLE : View.GONE);
    	findViewById(R.id.TableLayoutSkillClose).setVisibility(d == Detail.Close ? View.VISIBLE : View.GONE);
    	findViewById(R.id.TextViewSkillNone).setVisibility(d == Detail.None ? View.VISIBLE : View.GONE);
    }
    
    public void onClickTokugiClose(View view) {
    	setTokugiDetail(Detail.Close);
    }

    public void onClickTokugiOpen(View view) {
    	setTokugiDetail(Detail.Open);
    }
    /**
     * Same three-view switch as setSkillDetail, for the tokugi section.
     */
    protected void setTokugiDetail(Detail d) {
    	findViewById(R.id.TableLayoutTokugiOpen).setVisibility(d == Detail.Open ? View.VISIBLE : View.GONE);
    	findViewById(R.id.TableLayoutTokugiClose).setVisibility(d == Detail.Close ? View.VISIBLE : View.GONE);
    	findViewById(R.id.TextViewTokugiNone).setVisibility(d == Detail.None ? View.VISIBLE : View.GONE);
    }

    public void onClickSpellClose(View view) {
    	setSpellDetail(Detail.Close);
    }

    public void onClickSpellOpen(View view) {
    	setSpellDetail(Detail.Open);
    }
    /**
     * Same three-view switch, for the spell section, whose table rows are single column.
     */
    protected void setSpellDetail(Detail d) {
    	findViewById(R.id.TableLayoutSpellOpen).setVisibility(d == Detail.Open ? View.VISIBLE : View.GONE);
    	findViewById(R.id.TableLayoutSpellClose).setVisibility(d == Detail.Close ? View.VISIBLE : View.GONE);
    	findViewById(R.id.TextViewSpellNone).setVisibility(d == Detail.None ? View.VISIBLE : View.GONE);
    }

	
	
}
