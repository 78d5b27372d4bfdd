/*
 * Shows the character's photo album as a list whose rows hold three thumbnails each. onCreate and
 * pull-to-refresh both call update. update requests the album through m_Api, and when the result
 * is 0 it rebuilds the screen from the photo list held by GlobalData. With no photos it shows an
 * empty layout; otherwise it fills a ListView, with one ListItem per three photos. Each thumbnail
 * carries its album index as a view tag, and onClickSelect sends that index to PhotoDetailActivity
 * in the "photo" extra.
 */
package com.valvirio.dqxtools_core.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.GlobalData;

public class PhotoActivity extends ActivityBase {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stops here when RebootCheck returns true, so no menu, layout or album request is set up.
		if (RebootCheck()) return;

		// スライドメニュー有効
		setSlideMenuEnabled(true);

		openTutorial();
		// A plain list layout is shown first; update replaces it once the album request returns.
		setContentView(R.layout.activity_listview);
		
		update();
	}
	
	private void update() {
		// アルバム更新
		m_Api.getOmoideAlbum(new ApiRequest.OnApiResult() {
			@Override
			public void onResult(int result) {
				// Back is enabled for any result, including failures, but the layout changes only
				// for result 0.
				setBackEnabled(true);
				if (result == 0) {
					// アルバム更新成功
					int num = GlobalData.inst().getMyCharaProfile().m_PhotoList.size();
					// With zero photos the empty-album layout is shown and no adapter is created.
					if (num == 0) {
						// アルバムが無い
						setContentView(R.layout.activity_photo_null);
					} else {
						// アルバムあり
						setContentView(R.layout.activity_photo_listview);
						
						// A new adapter is made on each successful update, so a refresh replaces
						// the earlier rows instead of adding to them.
						m_adapter = new ListItemArrayAdapter(PhotoActivity.this);
						ListView list = (ListView)findViewById(R.id.listView1);
						list.setAdapter(m_adapter);
						list.setOnItemClickListener(m_adapter);
						
						// i moves forward by up to three per row. For 7 photos the rows hold
						// indices 0-2, 3-5, then 6 alone. In that last row pos2 and pos3 are both
						// 7, but their photos stay null, and getView hides those cells.
						for (int i = 0; i < num;) {
							Data.Photo p1 = null;
							Data.Photo p2 = null;
							Data.Photo p3 = null;
							int pos1 = i;
							// The first slot is always filled because the loop runs only while i <
							// num; getView relies on this and does not null-check m_photo1.
							p1 = GlobalData.inst().getMyCharaProfile().m_PhotoList.get(i++);
							int pos2 = i;
							if (i < num) {
								p2 = GlobalData.inst().getMyCharaProfile().m_PhotoList.get(i++);
							}
							int pos3 = i;
							if (i < num) {
								p3 = GlobalData.inst().getMyCharaProfile().m_PhotoList.get(i++);
							}
							m_adapter.add(new ListItem(p1, p2, p3, pos1, pos2, pos3));
						}
					}
				}
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (isRebootCheck()) return;
	}
	
	/***************************************************************************
	 * 表示データクラス
	 **************************************************************************/
	class ListItem {
		/**
		 * One list row: up to three photos and their album indices; photo2 and photo3 may be null
		 * only in the final row.
		 */
		Data.Photo	m_photo1;
		Data.Photo	m_photo2;
		Data.Photo	m_photo3;
		int		m_pos1;
		int		m_pos2;
		int		m_pos3;
		
		ListItem(Data.Photo photo1, Data.Photo photo2, Data.Photo photo3, int pos1, int pos2, int pos3) {
			m_photo1 = photo1;
			m_photo2 = photo2;
			m_photo3 = photo3;
			m_pos1 = pos1;
			m_pos2 = pos2;
			m_pos3 = pos3;
		}
	}
	
	/***************************************************************************
	 * リストビュー表示アダプタ
	 **************************************************************************/
	ListItemArrayAdapter m_adapter;
	
	class ListItemArrayAdapter extends ArrayAdapter<ListItem>
	implements AdapterView.OnItemClickListener {
		Context m_context;
		
		public ListItemArrayAdapter(Context context) {
			// Resource id 0 with an empty list: getView inflates its own row layout, and rows
			// arrive later through add.
			super(context, 0, new ArrayList<ListItem>());
			m_context = context;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
		
		@Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ListItem item = getItem(pos);
            // A row is inflated only when no recycled view is given; otherwise the recycled row's
            // three image views are rebound below.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.table_photo_list, null);
            }
            // 5 * 60 = 300, the same cache time given to all three image views.
            long cache = 5 * 60;
            UrlImageView iv1 = (UrlImageView) convertView.findViewById(R.id.urlImageView1);
            iv1.setCacheTime(cache);
            iv1.setLoadingResource(R.drawable.kara);
            iv1.setUrlImage(item.m_photo1.m_smallurl);
            // The tag holds the album index that onClickSelect reads back, boxed as an Integer.
            iv1.setTag(item.m_pos1);

            UrlImageView iv2 = (UrlImageView) convertView.findViewById(R.id.urlImageView2);
            iv2.setCacheTime(cache);
            iv2.setLoadingResource(R.drawable.kara);
            if (item.m_photo2 != null) {
            	iv2.setUrlImage(item.m_photo2.m_smallurl);
            	iv2.setTag(item.m_pos2);
            	iv2.setEnabled(true);
            	iv2.setVisibility(View.VISIBLE);
            } else {
            	// INVISIBLE rather than GONE keeps the empty cell's space, so the filled cells
            	// stay in their columns.
            	iv2.setVisibility(View.INVISIBLE);
            	iv2.setEnabled(false);
            }

            UrlImageView iv3 = (UrlImageView) convertView.findViewById(R.id.urlImageView3);
            iv3.setCacheTime(cache);
            iv3.setLoadingResource(R.drawable.kara);
            if (item.m_photo3 != null) {
            	iv3.setUrlImage(item.m_photo3.m_smallurl);
            	iv3.setTag(item.m_pos3);
            	iv3.setEnabled(true);
            	iv3.setVisibility(View.VISIBLE);
            } else {
            	iv3.setVisibility(View.INVISIBLE);
            	iv3.setEnabled(false);
            }
            
            return convertView;
        }
	}
	
	/***************************************************************************
	 * 選択されたので詳細表示に切り替え
	 **************************************************************************/
	public void onClickSelect(View v) {
		// Returns without opening the detail screen when setClicked(true) returns true.
		if (setClicked(true)) return;
		// The cast unboxes the Integer tag set in getView.
		int pos = (int) v.getTag();
    	Intent intent = new Intent(this, PhotoDetailActivity.class);
    	intent.putExtra("photo", pos);
    	startActivityForResult(intent, 0);
	}

	@Override
	protected void onPullToRefresh() {
		super.onPullToRefresh();
		// Requests the album again and rebuilds the whole list, as onCreate does.
		update();
	}
}
