/*
 * Shows the stationery entries from PostSendActivity.m_StationeryList in a Gallery and lets the
 * user pick one. A single adapter supplies the item views and also handles both taps and selection
 * changes. A selection change shows the item's name, and a tap stores the tapped position in
 * PostSendActivity.m_SelectStationery and finishes with RESULT_OK.
 */
package com.valvirio.dqxtools_core.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;

import lib.view.UrlImageView;

import main.Data;

public class PostSendSelectPaperActivity extends ActivityBase
{
	/**
	 * Holds the gallery items and also acts as the gallery's click and selection listener.
	 */
	GalleryItemArrayAdapter m_adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( RebootCheck() )
			return;

		setSlideMenuEnabled(false);
		setBackEnabled(true);

		setContentView(R.layout.activity_post_send_tmpselect);

		setView();
	}
    
	@Override
	protected void onStart() {
		super.onStart();

		if( isRebootCheck() ) {
			return;
		}
	}
	
	void setView()
	{
		// ギャラリーセット
		m_adapter = new GalleryItemArrayAdapter(this);

		Gallery gallery = (Gallery)findViewById(R.id.gallery1);
    	gallery.setAdapter(m_adapter);
    	gallery.setOnItemClickListener(m_adapter);
    	gallery.setOnItemSelectedListener(m_adapter);

    	//便箋リスト作成
    	for( Data.StationeryData data: PostSendActivity.m_StationeryList ) {
    		// Items are added in list order, so a gallery position equals the index in
    		// m_StationeryList, which onItemClick depends on.
    		m_adapter.add(new GalleryItem(R.layout.gallery_photo,data));
    	}
	}

	/**
	 * Pairs the row layout to inflate with the stationery data it shows.
	 */
	class GalleryItem
	{
		public int m_layoutId = 0;
		public Data.StationeryData m_data;
		public GalleryItem(int id, Data.StationeryData data)
		{
			m_layoutId = id;
			m_data = data;
		}
	}
	
	class GalleryItemArrayAdapter extends ArrayAdapter<GalleryItem> implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener{
		Context m_context;
		
		public GalleryItemArrayAdapter(Context context)
		{
			// The resource id is 0 because getView inflates each item's own m_layoutId instead of
			// using ArrayAdapter's default view.
			super( context, 0, new ArrayList<GalleryItem>() );
			m_context = context;
		}
		
		@Override
		public View getView(int pos, View view, ViewGroup viewgroup) {
			GalleryItem item = getItem(pos);
			// A recycled view is reused without inflating again; this works because every item
			// here uses the same gallery_photo layout.
			if( view == null ) {
				LayoutInflater li = LayoutInflater.from(getContext());			
				view = li.inflate(item.m_layoutId, null);
			}

			UrlImageView img = (UrlImageView)view.findViewById(R.id.urlImageView1);
	    	img.setOffLoadAnime();
	    	// The placeholder is set before the URL so that it shows while the image loads.
	    	img.setLoadingResource(R.drawable.binsen_000);
	    	img.setUrlImage(item.m_data.m_BinsenImgUrl);
	    	
			return( view );
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

	    	UrlImageView img = (UrlImageView)view.findViewById(R.id.urlImageView1);
	    	img.setLoadingResource(R.drawable.kara);

			// Taps are ignored while the tapped item's image is still loading.
			if( img.isLoading() ) return;
			if( setClicked(true) ) return;
			
			// The result intent carries no extras; the chosen index goes back through this static
			// field.
			PostSendActivity.m_SelectStationery = position;

		    Intent data = new Intent(); // Intentの生成		    
    	    setResult(RESULT_OK, data); //設定結果を投げる
    		finish();	    
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Selection shows the item name in textView2 without finishing the activity.
			GalleryItem item = getItem(position);
			TextView tv = (TextView)findViewById(R.id.textView2);
	    	tv.setText(item.m_data.m_ItemName);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	
}
