/*
 * Holds the options for an outfit search and draws a character's outfit panel. MasterData.setData
 * turns a JSON response into five option lists, SearchParam.setDefault picks the first entry of
 * each list, and the get*Type lookups map stored ids back to entries. setCharaView fills a
 * character view with the large image, name, id and 3D button, and hands the slots to
 * setEquipmentInfo, which rebuilds one inflated row per equipment part. startChara3DActivity opens
 * the 3D viewer with a URL and a request code.
 */
package com.valvirio.dqxtools_core.dressup;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.profile.Chara3DActivity;

import java.io.Serializable;
import java.util.ArrayList;

import lib.Sys;
import lib.view.UrlImageView;

import main.Data;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dressup {
	
	/**
	 * One value per search condition; getSearchTitleStringId maps each one to its label string.
	 */
	public enum ParamType {
		RACE,		//種族
		SEX,			//性別
		TARGET,		//検索対象
		CATEGORY,	//検索カテゴリ
		SORT			//並び順
	}
	
	/**
	 * マスターデータ
	 */
	public static class MasterData implements Serializable {
		private static final long serialVersionUID = 1L;

		public boolean				m_IsEvent;		//期間中フラグ
		public ArrayList<ParamData>	m_RaceList		= new ArrayList<ParamData>();			//種族リスト
		public ArrayList<ParamData>	m_SexList		= new ArrayList<ParamData>();			//性別リスト
		public ArrayList<ParamData>	m_TargetList	= new ArrayList<ParamData>();			//対象リスト
		public ArrayList<ParamData>	m_CategoryList	= new ArrayList<ParamData>();	//カテゴリリスト
		public ArrayList<ParamData>	m_SortList		= new ArrayList<ParamData>();			//並び順リスト
		
		/**
		 * マスターデータ取得
		 * @param json
		 */
		public void setData(JSONObject json) {

			// optBoolean gives false when the key is absent.
			m_IsEvent = json.optBoolean("isEvent");

			//種族データ取得
			m_RaceList.clear();
			// Each list is cleared before it is refilled, so a second call to setData replaces the
			// entries rather than appending to them. When a key is absent, the list gets a single
			// ParamData with id 0 and an empty name.
			JSONArray jArray = json.optJSONArray("raceTypeList");
			if ( jArray != null ){
				for ( int n = 0; n < jArray.length(); n++ ) {
					JSONObject jObj	= jArray.optJSONObject(n);
					ParamData newItem	= new ParamData();
					// optInt and optString give 0 and "" when a field is missing from an element.
					newItem.m_Id		= jObj.optInt("raceId");
					newItem.m_Name	= jObj.optString("raceName");
					m_RaceList.add(newItem);
				}
			} else {
				m_RaceList.add(new ParamData());
			}
			
			//性別データ取得
			m_SexList.clear();
			jArray = json.optJSONArray("sexTypeList");
			if ( jArray != null ){
				for ( int n = 0; n < jArray.length(); n++ ) {
					JSONObject jObj	= jArray.optJSONObject(n);
					ParamData newItem	= new ParamData();
					newItem.m_Id		= jObj.optInt("sexId");
					newItem.m_Name	= jObj.optString("sexName");
					m_SexList.add(newItem);
				}
			} else {
				m_SexList.add(new ParamData());
			}

			//検索対象データ作成
			m_TargetList.clear();
			// The target list is not read from JSON: it always holds these three fixed entries
			// with ids 0, 1 and 2.
			m_TargetList.add(new ParamData(0,"任何人"));
			m_TargetList.add(new ParamData(1,"仅限好友"));
			m_TargetList.add(new ParamData(2,"从部队成员选择"));
			
			//カテゴリデータ取得
			m_CategoryList.clear();
			jArray = json.optJSONArray("categoryList");
			if ( jArray != null ){
				for ( int n = 0; n < jArray.length(); n++ ) {
					JSONObject jObj	= jArray.optJSONObject(n);
					ParamData newItem	= new ParamData();
					newItem.m_Id		= jObj.optInt("categoryNo");
					newItem.m_Name	= jObj.optString("categoryName");
					m_CategoryList.add(newItem);
				}
			} else {
				m_CategoryList.add(new ParamData());
			}
			
			//並び順データ取得
			m_SortList.clear();
			jArray = json.optJSONArray("sortList");
			if ( jArray != null ){
				for ( int n = 0; n < jArray.length(); n++ ) {
					JSONObject jObj	= jArray.optJSONObject(n);
					ParamData newItem	= new ParamData();
					newItem.m_Id		= jObj.optInt("sortId");
					newItem.m_Name	= jObj.optString("sortName");
					m_SortList.add(newItem);
				}
			} else {
				m_SortList.add(new ParamData());
			}

		}

		/**
		 * 種族タイプ取得
		 */
		public ParamData getRaceType(int id) {
			// A linear search that returns the first entry with a matching id. An id that is not
			// in the list yields a new ParamData with id 0 and an empty name, and that object is
			// not added to the list. The four lookups below work the same way on their own lists.
			for ( ParamData info : m_RaceList ) {
				if ( info.m_Id == id ) return info;
			}
			return new ParamData();
		}
		
		/**
		 * 性別タイプ取得
		 */
		public ParamData getSexType(int id) {
			for ( ParamData info : m_SexList ) {
				if ( info.m_Id == id ) return info;
			}
			return new ParamData();
		}
		
		/**
		 * 公開タイプ取得
		 */
		public ParamData getTargetType(int id) {
			for ( ParamData info : m_TargetList ) {
				if ( info.m_Id == id ) return info;
			}
			return new ParamData();
		}
		
		/**
		 * カテゴリ取得
		 */
		public ParamData getCategoryType(int id) {
			for ( ParamData info : m_CategoryList ) {
				if ( info.m_Id == id ) return info;
			}
			return new ParamData();
		}
		
		/**
		 * 並び順取得
		 */
		public ParamData getSortType(int id) {
			for ( ParamData info : m_SortList ) {
				if ( info.m_Id == id ) return info;
			}
			return new ParamData();
		}

	}

	/**
	 * 検索条件データ
	 */
	public static class SearchParam implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Paging position; both the constructor and setDefault reset it to 0.
		 */
		public int			m_Offset;		//ページング要素
		public ParamData	m_RaceType;		//種族タイプ
		public ParamData	m_SexType;		//性別タイプ
		public ParamData	m_TargetType;	//検索対象
		public ParamData	m_CategoryType;	//カテゴリ
		public ParamData	m_SortType;		//並び順タイプ
		
		public SearchParam() {
			m_Offset	= 0;
			m_RaceType			= new ParamData();
			m_SexType			= new ParamData();
			m_TargetType		= new ParamData();
			m_CategoryType		= new ParamData();
			m_SortType			= new ParamData();
		}
		
		/**
		 * デフォルトを設定
		 * @param master
		 */
		public void setDefault(MasterData master) {
			m_Offset		= 0;
			// Assigns the master's own ParamData objects rather than copies, so a field changed
			// through either reference is seen through both. Each master list needs at least one
			// element, and setData supplies one when the key is missing.
			m_RaceType		= master.m_RaceList.get(0);
			m_SexType		= master.m_SexList.get(0);
			m_TargetType	= master.m_TargetList.get(0);
			m_CategoryType	= master.m_CategoryList.get(0);
			m_SortType		= master.m_SortList.get(0);
		}

	}

	/**
	 * パラメータデータ
	 */
	public static class ParamData implements Serializable {
		private static final long serialVersionUID = 1L;

		public int		m_Id	= 0;
		public String	m_Name	= "";
		
		ParamData() {
		}
		ParamData(int id, String name) {
			m_Id = id;
			m_Name = name;
		}

	}

	
	/**
	 * 検索条件ラベル文字取得
	 * @param paramType
	 * @return
	 */
	public static int getSearchTitleStringId(ParamType paramType) {
		// Stays 0 only if no case matches; each of the five ParamType constants has its own case.
		int id = 0;

		switch ( paramType ) {
			case RACE:		id = R.string.dress045;	break;
			case SEX:		id = R.string.dress046;	break;
			case TARGET:	id = R.string.dress047;	break;
			case CATEGORY:	id = R.string.dress048;	break;
			case SORT:		id = R.string.dress049;	break;
		}
		return id;
	}


	/**
	 * キャラレイアウト設定
	 * @param parentView
	 * @param inflater
	 * @param data
	 */
	public static void setCharaView(View parentView, LayoutInflater inflater, Data.DressupData data) {
		
		//立ち絵
		((UrlImageView)parentView.findViewById(R.id.urlImageView1)).setCacheTime(180L);
		((UrlImageView)parentView.findViewById(R.id.urlImageView1)).setUrlImage(data.m_LargeUrl);
		
		//装備品セット
		LinearLayout areaEquipment = (LinearLayout)parentView.findViewById(R.id.LinearSimpleInfo);
		Dressup.setEquipmentInfo(areaEquipment, inflater, data);
		
		//ユーザー情報
		if ((data.m_PcName != null) && (data.m_SmileUniqueId != null)) {
			((TextView)parentView.findViewById(R.id.TextViewName)).setText(data.m_PcName);
			((TextView)parentView.findViewById(R.id.TextViewCharaId)).setText(data.m_SmileUniqueId);
		} else {
			// Name and id are shown only when both are non-null; otherwise both are hidden with
			// INVISIBLE, which keeps their layout space.
			parentView.findViewById(R.id.TextViewName).setVisibility(View.INVISIBLE);
			parentView.findViewById(R.id.TextViewCharaId).setVisibility(View.INVISIBLE);
		}
		
		//3Dボタン
		Button button3D = (Button)parentView.findViewById(R.id.Button3D);
		// The tag is set before the null check, so a null URL also replaces a tag left over from
		// an earlier call.
		button3D.setTag(data.m_Web3dUrl);
		if ( data.m_Web3dUrl != null ) {
			button3D.setEnabled(true);
			button3D.setVisibility(View.VISIBLE);
		} else {
			button3D.setEnabled(false);
			button3D.setVisibility(View.GONE);
		}
	}

	/**
	 * 装備品表示セット
	 * @param dressupData
	 */
	private static void setEquipmentInfo(LinearLayout areaEquipment, LayoutInflater inflater, Data.DressupData dressupData) {
		
		// Without an application context the string resources can't be read, so the equipment area
		// is left as it was.
		if ( Sys.CONTEXT == null ) return;
		
		Resources res = Sys.CONTEXT.getResources();

		//部位定義クラス
		class PartData {
			public String		m_PartId;
			public boolean		m_IsDispColor;
			public boolean		m_IsDispHide;
			/**
			 * The third argument is stored in m_IsDispHide; m_IsDispColor controls the dye text
			 * and m_IsDispHide controls the hide/print label.
			 */
			PartData(String partId, boolean isDispColor, boolean isDispPrint) {
				m_PartId = partId;
				m_IsDispColor = isDispColor;
				m_IsDispHide = isDispPrint;
			}
		};
		
		//部位情報セット
		PartData[] partInfoTable = {
				new PartData("equipmenthandr",	false,	false),	//武器右
				new PartData("equipmenthandl",	false,	false),	//武器左
				new PartData("accessorface",	true,	true),	//眼鏡
				new PartData("equipmenthead",	true,	true),	//頭
				new PartData("equipmentchest",	true,	false),	//胴
				new PartData("equipmentfeet",	true,	false),	//脚
				new PartData("equipmentarm",	true,	false),	//腕
				new PartData("equipmentlegs",	true,	false),	//足
		};

		// Removes rows from an earlier call so repeated calls don't stack duplicate rows; the new
		// rows are added in table order.
		areaEquipment.removeAllViews();
		
		//部位単位で表示処理
		for ( PartData partInfo : partInfoTable ) {
			
			View partView = inflater.inflate(R.layout.table_dressup_info, null);
			UrlImageView urlImageView = (UrlImageView)partView.findViewById(R.id.urlImageView);
			// The icon starts INVISIBLE and becomes visible only when a named item fills the slot.
			urlImageView.setVisibility(View.INVISIBLE);
			
			// Parts without the hide label drop it with GONE; other parts keep its space as
			// INVISIBLE until an item shows it.
			if ( ! partInfo.m_IsDispHide )	partView.findViewById(R.id.TextViewHide).setVisibility(View.GONE); 
			else								partView.findViewById(R.id.TextViewHide).setVisibility(View.INVISIBLE);

			//部位装備取得
			Util.FontColor fontColor = Util.FontColor.GRAY;
			Data.DressupEquipment equipmentData = null;
			// Takes the first equipment whose category equals the part id; later entries for the
			// same slot are ignored.
			for ( Data.DressupEquipment dispInfo : dressupData.m_EquipmentList ) {
				if ( partInfo.m_PartId.equals(dispInfo.m_Category) ) {
					equipmentData = dispInfo;
					break;
				}

			}

			//装備品を表示
			String equipmentName = res.getString(R.string.dress014); //未装備
			// An empty slot, or an item with a null name, keeps the default name from dress014,
			// drawn in gray.
			if ( equipmentData != null ){
				if ( equipmentData.m_Name != null ) {
					
					//装備品アイコン
					urlImageView.setUrlImage(equipmentData.m_IconUrl);
					urlImageView.setLoadingScaleType(ImageView.ScaleType.FIT_CENTER);
					urlImageView.setVisibility(View.VISIBLE);
					
					//装備品作成過去
					equipmentName = equipmentData.m_Name;
					// Set items are wrapped in parentheses, so "Cap" becomes "(Cap)". The dress-up
					// check runs after this one, so an item that is both set and dress-up ends up
					// yellow.
					if ( equipmentData.m_IsSet ) {
						equipmentName = "("+equipmentName+")";
						fontColor = Util.FontColor.GRAY;
					}
					//着せかえ有効だったら黄色 
					if ( equipmentData.m_IsDressUp )
						fontColor = Util.FontColor.YELLOW;

					//着せかえ隠し表示
					if ( partInfo.m_IsDispHide )
					{
						// Only reached for named items on parts that have the label; dress018 is
						// used for print items and dress019 otherwise.
						partView.findViewById(R.id.TextViewHide).setVisibility(View.VISIBLE); 
						if ( equipmentData.m_IsPrint )	// プリントだったらプリント表示
							((TextView)partView.findViewById(R.id.TextViewHide)).setText(R.string.dress018);
						else							// プリントじゃなかったら着せ替え表示
							((TextView)partView.findViewById(R.id.TextViewHide)).setText(R.string.dress019);
					}
				}
			}
			
			
			//アイテム名
			((TextView)partView.findViewById(R.id.TextViewName)).setText(equipmentName);
			if ( fontColor != Util.FontColor.NONE )
				Util.setFontColor((TextView)partView.findViewById(R.id.TextViewName), fontColor);

			//染色名
			if ( partInfo.m_IsDispColor ) {
				String colorNameText = "";
				if ( equipmentData != null ) {
					// Joins the two dye names: red and blue give "red/blue", only a second name
					// gives "blue", and neither gives an empty string.
					if ( equipmentData.m_Color1.m_Name != null )
						colorNameText = equipmentData.m_Color1.m_Name;
					if ( equipmentData.m_Color2.m_Name != null ) {
						if ( equipmentData.m_Color1.m_Name != null )
							colorNameText += "/";
						colorNameText += equipmentData.m_Color2.m_Name;
					}
				}

				//染色名を設定
				((TextView)partView.findViewById(R.id.TextViewColor)).setText(colorNameText);
			} else {
				// Parts with m_IsDispColor false drop the dye text entirely.
				partView.findViewById(R.id.TextViewColor).setVisibility(View.GONE);
			}
			
			//罫線を消す
			if (partInfo.m_PartId.equals("equipmentlegs"))
			{
				// equipmentlegs is the last table entry, so hiding its divider leaves no line
				// under the final row.
				partView.findViewById(R.id.ImageViewLine).setVisibility(View.GONE);
			}
			
			//装備欄に補充
			areaEquipment.addView(partView);
		}
		
		
	}
	/**
	 * 3D表示Activityの開始
	 * @param web3dUrl
	 * @param tag
	 */
	public static void startChara3DActivity(ActivityBase activity, String web3dUrl, int tag) {
		Intent intent = new Intent(activity, Chara3DActivity.class);
		// FLAG_ACTIVITY_NO_HISTORY keeps the 3D screen out of the back stack once the user leaves
		// it; tag becomes the request code returned to the caller's onActivityResult.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.putExtra("web3durl", web3dUrl);
		activity.startActivityForResult(intent, tag);
	}


}
