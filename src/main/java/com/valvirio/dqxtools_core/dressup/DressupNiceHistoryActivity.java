/*
 * Shows the outfits the user has liked in a horizontal Gallery, fetched from
 * "/osyare/nicehistory/". onCreate first takes the list kept in GlobalData. The fetch then refills
 * it in setDressupDataList, stores it back to GlobalData, and createView builds a fresh adapter.
 * Tapping an item opens DressupDetailActivity with the whole list and the tapped position. The
 * Next and Back buttons move the selection one step, clamped to the ends using m_CharNum.
 */
package com.valvirio.dqxtools_core.dressup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data.DressupData;
import main.ErrorCode;
import main.GlobalData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * おしゃれキング/「いいね！」した履歴
 */
public class DressupNiceHistoryActivity extends ActivityBase {

	/**
	 * Request code for the detail screen; onActivityResult takes no action on its result.
	 */
	private static final int REQUEST_CODE_DETAIL = 2;
	private ArrayList<DressupData> m_DressupNiceHistoryDataList = new ArrayList<DressupData>();
	private GalleryItemArrayAdapter m_Adapter;
	/**
	 * Kept equal to the list size; it is the upper bound for onClickNext.
	 */
	private int m_CharNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(this.RebootCheck()) return;
		this.setBackEnabled(true);
		this.setSlideMenuEnabled(false);

		// Assigning the field shares the GlobalData list object, so the clear in
		// setDressupDataList also empties the global list until it is refilled.
		m_DressupNiceHistoryDataList = GlobalData.inst().m_DressupNiceHistoryDataList;
		m_CharNum = m_DressupNiceHistoryDataList.size();
		
		this.setContentView(R.layout.activity_dressup_nice_history);
		// Hidden until the fetch callback calls createView.
		this.findViewById(R.id.MainView).setVisibility(View.GONE);

		this.getDressListData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}	
	

	/***
	 * サーバーからコーデ情報を取得
	 * 
	 */
	@SuppressLint("DefaultLocale")
	void getDressListData() {
		String url = String.format("/osyare/nicehistory/");

		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				// Back is re-enabled whatever code the server returns.
				DressupNiceHistoryActivity.this.setBackEnabled(true);
				if(code == 0) {
					setDressupDataList(json);
				} else if(code == ErrorCode.OSYARE_NO_NICEPUSHHISTORYDATA) {
					m_DressupNiceHistoryDataList.clear();
					m_CharNum = 0;
					createView();
					return false;
				}
				return true;
			}
		});
	}

	/***
	 * 全員コーデ情報を登録する
	 * @param json
	 */
	void setDressupDataList(JSONObject json) throws JSONException {
		// Reset first, so a response without "osyareList" ends with an empty list and the
		// empty-state view.
		m_DressupNiceHistoryDataList.clear();
		m_CharNum = 0;

		JSONArray jArray = json.optJSONArray("osyareList");
		if(jArray != null) {
			m_CharNum = jArray.length();
			for(int n = 0; n < m_CharNum; ++n) {
				// getJSONObject throws JSONException for a non-object element, and onResult
				// declares it.
				JSONObject jObj = jArray.getJSONObject(n);
				DressupData dressupData = new DressupData();
				dressupData.setData(jObj);
				m_DressupNiceHistoryDataList.add(dressupData);
			}
		}
		// Stored back so the next opening of this screen starts from this list.
		GlobalData.inst().m_DressupNiceHistoryDataList = m_DressupNiceHistoryDataList;
		createView();
	}

	/***
	 * 全員コーデをギャラリーに登録する
	 * 
	 */
	void createView() {
		// Each call builds a new adapter that replaces the old one and also acts as the item click
		// and selection listener.
		this.findViewById(R.id.MainView).setVisibility(View.VISIBLE);
		this.findViewById(R.id.TextViewTitle).setVisibility(View.VISIBLE);
		
		// アダプター生成
		m_Adapter = new GalleryItemArrayAdapter(this);
		final Gallery gallery = (Gallery)this.findViewById(R.id.gallery1);
		gallery.setAdapter(m_Adapter);
		gallery.setOnItemClickListener(m_Adapter);
		gallery.setOnItemSelectedListener(m_Adapter);

		// With no items, the "none" text is shown and the guide buttons stop taking clicks.
		if(m_DressupNiceHistoryDataList.size() > 0) {
			for(DressupData data : m_DressupNiceHistoryDataList) {
				m_Adapter.add(new GalleryItem(R.layout.gallery_character, data));
			}
			
			this.findViewById(R.id.TextViewNone).setVisibility(View.GONE);
			this.findViewById(R.id.ButtonGuideBack).setClickable(true);
			this.findViewById(R.id.ButtonGuideNext).setClickable(true);
		} else {
			this.findViewById(R.id.TextViewNone).setVisibility(View.VISIBLE);
			this.findViewById(R.id.ButtonGuideBack).setClickable(false);
			this.findViewById(R.id.ButtonGuideNext).setClickable(false);
		}
	}

	/***
	 * Gallery用クラス ギャラリーアイテムの配置情報
	 * 
	 */
	class GalleryItem {
		/** ギャラリーアイテムのレイアウトID */
		public int m_LayoutId = 0;
		/** コーデ情報 */
		public DressupData m_Data;
		
		public GalleryItem(int layoutId, DressupData data) {
			m_LayoutId = layoutId;
			m_Data = data;
		}
	}
	
	/***
	 * Gallery用クラス ギャラリーの各項目を制御するクラス
	 * 
	 */
	class GalleryItemArrayAdapter extends ArrayAdapter<GalleryItem> 
			implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener {
		/** コンテキスト */
		Context m_Context;
		
		public GalleryItemArrayAdapter(Context context) {
			// Resource id 0 is passed because getView inflates each item's own m_LayoutId. The
			// backing list starts empty and is filled through add.
			super(context, 0, new ArrayList<GalleryItem>());
			m_Context = context;
		}
		
		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			GalleryItem item = this.getItem(pos);

			// A recycled view is reused; inflation happens only when none is given.
			if(view == null) {
				LayoutInflater li = LayoutInflater.from(this.getContext());
				view = li.inflate(item.m_LayoutId, null);
			}
			
			// Items with null data keep the view as inflated or recycled.
			if(item.m_Data != null) {
				UrlImageView urlImageView = (UrlImageView)view.findViewById(R.id.UrlImageViewChara);
				if(urlImageView != null) {
					urlImageView.setOffLoadAnime();
					urlImageView.setLoadingResource(R.drawable.character_loading);
					urlImageView.setUrlImage(item.m_Data.m_LargeUrl, true);
				}
				
				ImageView imageView = (ImageView)view.findViewById(R.id.ImageViewRandom);
				if(imageView != null) {
					// The ImageViewRandom marker is hidden for data with m_IsEntry set and shown
					// otherwise.
					imageView.setVisibility(item.m_Data.m_IsEntry ? View.GONE : View.VISIBLE);
				}
			}

			return view;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
			UrlImageView urlImageView = (UrlImageView)view.findViewById(R.id.UrlImageViewChara);
			// The loading resource is swapped before the check. A tap while the image is still
			// loading is ignored.
			urlImageView.setLoadingResource(R.drawable.kara);

			if(urlImageView.isLoading()) return;
			if(DressupNiceHistoryActivity.this.setClicked(true)) return;
			
			Intent intent = new Intent(DressupNiceHistoryActivity.this, DressupDetailActivity.class);
			// The whole list and the tapped index are passed so the detail screen starts at that
			// item.
			intent.putExtra("dressupList", m_DressupNiceHistoryDataList);
			intent.putExtra("select", pos);
			DressupNiceHistoryActivity.this.startActivityForResult(intent, REQUEST_CODE_DETAIL);
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View selectedView, int pos,
				long id) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/***
	 * 次へボタン
	 * @param v
	 */
    public void onClickNext(View v) {
        if(this.setClicked(true)) return;
    	final Gallery gallery = (Gallery)this.findViewById(R.id.gallery1);
		int pos = gallery.getSelectedItemPosition();

		// Example: with m_CharNum 5 and item 4 selected, pos becomes 5 and is clamped back to 4.
		++pos;
		if(pos > m_CharNum-1)	pos = m_CharNum-1;

		gallery.setSelection(pos, true);

		// The clicked state is set back to false before returning, unlike the handlers that open
		// another screen.
		this.setClicked(false);
    } 
    
    /***
     * 前へボタン
     * @param v
     */
    public void onClickBack(View v) {
        if(this.setClicked(true)) return;
    	final Gallery gallery = (Gallery)this.findViewById(R.id.gallery1);
		int pos = gallery.getSelectedItemPosition();

		--pos;
		// Example: at item 0, pos becomes -1 and is clamped to 0.
		if(pos < 0)	pos = 0;

		gallery.setSelection(pos, true);
		this.setClicked(false);
    }  
}
