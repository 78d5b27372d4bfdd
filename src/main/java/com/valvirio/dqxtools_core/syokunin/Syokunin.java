/*
 * Shared data types and a row builder for craftsman screens. DeliverResult fills the request name,
 * quality, rewards and remaining rewards from a delivery response and can add stars to the name.
 * ItemData pairs a Data.ItemData with the storage it is in and usage details taken from two JSON
 * objects, with setToolData or setEquipmentData choosing how the item part is parsed.
 * createItemView inflates a row for an ItemData, picking the detail content by the item's
 * m_DetailMode and disabling rows the player cannot use.
 */
package com.valvirio.dqxtools_core.syokunin;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.io.Serializable;

import main.Data;
import main.Def;
import main.Util;

import org.json.JSONObject;

/**
 * 職人共通.
 *
 */
public class Syokunin
{
	/**
	 * 納品結果.
	 *
	 */
	public static class DeliverResult implements Serializable
	{
		private static final long serialVersionUID = 1L;


		//依頼名
		public String m_Name;

		//出来の良さ
		public int m_Quality;

		//経験値獲得
		public int m_RewardExp;
		//ゴールド獲得
		public int m_RewardGold;

		/**
		 * 結果情報更新.
		 */
		public void setData(JSONObject jObj)
		{
			// The opt getters give "" or 0 when a key is absent.
			m_Name = jObj.optString("jobName");
			m_Quality = jObj.optInt("dekinoyosa");

			JSONObject jReward = jObj.optJSONObject("reward");
			// The reward fields change only when "reward" is present; otherwise they keep their
			// earlier values, 0 on a new instance.
			if(jReward!=null)
			{
				m_RewardExp = jReward.optInt("exp");
				m_RewardGold = jReward.optInt("gold");
			}

			JSONObject jRemainingReward = jObj.optJSONObject("remainingReward");
			if(jRemainingReward!=null)
			{
				// Same rule as the reward block: without "remainingReward" the remaining fields
				// are left as they were.
				m_RemainingRewardExp = jRemainingReward.optInt("exp");;
				m_RemainingRewardGold = jRemainingReward.optInt("gold");
			}
		}

		//残りの報酬
		public int m_RemainingRewardExp;
		public int m_RemainingRewardGold;

		//名称に星を付ける
		public String getNameWithStar()
		{
			// Quality 0 or below returns the plain name; quality 3 returns the name, a space and
			// Util's star string for 3.
			if(m_Quality>0)
			{
				return m_Name + " " + Util.getItemStarString(m_Quality);
			}
			else
			{
				return m_Name;
			}
		}
	}


	/**
	 * 職人専用のアイテムデータ.
	 *
	 */
	public static class ItemData implements Serializable,Cloneable
	{
		private static final long serialVersionUID = 1L;

		//アイテム情報
		public Data.ItemData m_ItemData = new Data.ItemData();

		//storageInfoList
		//アイテムを入れた倉庫名
		public String m_StorageName;
		//アイテムを入れた倉庫Id
		public int m_StorageId;
		//アイテムを入れた倉庫Index
		public int m_StorageIndex;
		//使用可能な場合はtrue
		public boolean m_IsCan;


		//itemInfoList
		//使う予定の数
		public String m_UseCount;
		//最後の場合はtrue
		public boolean m_IsLast;


		/**
		 * 道具のアイテム情報をセットする.
		 *
		 */
		public void setToolData(JSONObject jObjStorage,JSONObject jObjItem)
		{
			//storageInfoList
			//アイテムを入れた倉庫名
			m_StorageName = jObjStorage.optString("storageName");
			//アイテムを入れた倉庫Id
			m_StorageId = jObjStorage.optInt("storageId");
			//アイテムを入れた倉庫Index
			m_StorageIndex = jObjStorage.optInt("storageIndex");
			//使用可能な場合はtrue
			m_IsCan = jObjStorage.optBoolean("isCan");

			//itemInfoList
			//使う予定の数
			m_UseCount = jObjItem.optString("useCount");
			//最後の場合はtrue
			m_IsLast = jObjItem.optBoolean("isLast");

			// Only the tool variant sets m_UseCount and m_IsLast; setEquipmentData leaves them as
			// they were.
			m_ItemData.setToolData(jObjItem);
		}

		/**
		 * 装備のアイテム情報をセットする.
		 */
		public void setEquipmentData(JSONObject jObjStorage,JSONObject jObjItem)
		{
			//storageInfoList
			//アイテムを入れた倉庫名
			m_StorageName = jObjStorage.optString("storageName");
			//アイテムを入れた倉庫Id
			m_StorageId = jObjStorage.optInt("storageId");
			//アイテムを入れた倉庫Index
			m_StorageIndex = jObjStorage.optInt("storageIndex");
			//使用可能な場合はtrue
			m_IsCan = jObjStorage.optBoolean("isCan");

			m_ItemData.setEquipmentData(jObjItem);
		}

		/**
		 * クローンを取得する.
		 */
		@Override
		public Object clone()
		{
			try
			{
				// Object.clone is shallow, so the copy shares the same m_ItemData instance with
				// the original.
				return super.clone();
			}
			catch (CloneNotSupportedException e)
			{
				// The class implements Cloneable, so this branch should not run; it turns the
				// checked exception into an unchecked error.
				throw new InternalError(e.toString());
			}
		}
	}


	/*
	 * 職人アイテムのViewを作成する
	 */
	public static View createItemView(ActivityBase activity,ItemData item,String index)
	{
		LayoutInflater li = LayoutInflater.from(activity);
		// Inflated with no parent; the caller attaches the returned view.
		View view = li.inflate(R.layout.table_syokunin_item, null);

		//順番
		((TextView)view.findViewById(R.id.TextViewIndex)).setText(index);
		//名前
		((TextView)view.findViewById(R.id.TextViewName)).setText(item.m_ItemData.m_ItemName);

		//画像
		Util.setItemImage(view.findViewById(R.id.ImageItem),item.m_ItemData);

		//レアリティ（星）
		{
			int quality = item.m_ItemData.m_ItemQuality;
			int itemQualityMax = item.m_ItemData.m_ItemQualityMax;
			//星の画像
			int resourceId = Util.getItemStarResoruceId(quality,itemQualityMax);
			ImageView imgview = (ImageView)view.findViewById(R.id.ImageViewStar);
			imgview.setImageResource(resourceId);
		}

		//倉庫の名前
		((TextView)view.findViewById(R.id.TextViewStorage)).setText(activity.getString(R.string.syokunin065,item.m_StorageName));

		//詳細表示設定
		switch (item.m_ItemData.m_DetailMode)
		{
			// For tools the detail text shows the use count, in red when the item is the last one.
			case Def.DETAIL_MODE_SYOKUNIN_TOOL:
				((TextView)view.findViewById(R.id.TextViewDetail)).setText(item.m_UseCount);
				if(item.m_IsLast)
				{
					//色設定
					Util.setFontColor((TextView)view.findViewById(R.id.TextViewDetail),Util.FontColor.RED);
				}
				break;
			// For equipment the detail text is hidden, alchemy effects are shown, and a locked
			// item shows the syokunin068 text; other modes leave the detail view as inflated.
			case Def.DETAIL_MODE_EQUIPMENT:
				//非表示
				view.findViewById(R.id.TextViewDetail).setVisibility(View.GONE);
				//錬金効果
				Util.setItemRenkinEffect(view,item.m_ItemData);
				//ロックされている場合
				if(item.m_ItemData.m_IsLock)
				{
					view.findViewById(R.id.TextViewDisable).setVisibility(View.VISIBLE);
					((TextView)view.findViewById(R.id.TextViewDisable)).setText(activity.getString(R.string.syokunin068));

				}
				break;
		}

		//使えないアイテムの場合
		if(item.m_IsCan==false)
		{
			// Runs after the switch, so for an unusable item this storage message replaces the
			// locked text, and the row is disabled.
			view.findViewById(R.id.TextViewDisable).setVisibility(View.VISIBLE);
			((TextView)view.findViewById(R.id.TextViewDisable)).setText(activity.getString(R.string.syokunin067,item.m_StorageName));
			view.setEnabled(false);
		}
		return view;
	}

}
