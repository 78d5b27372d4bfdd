/*
 * Shows one entry of a news list passed in through the launching Intent, and lets the user step to
 * the previous or next entry on the same screen. onCreate reads the list, the start index and a
 * menu flag from the extras. updateView then fills the images, NEW badge, date, title and body,
 * turning any http or https address in the body into a tappable link. onClickBack and onClickNext
 * move the shared index and redraw only when setClicked(true) returns false, and updateView sets
 * the flag back with setClicked(false) when it finishes.
 */
package com.valvirio.dqxtools_core.dqnews;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.view.UrlImageView;

import main.Data;

public class DqNewsDoraparaNewsDetailActivity extends ActivityBase {

	/**
	 * Index of the shown entry in m_DoraparaNewsList; the navigation handlers keep it between 0
	 * and size minus one.
	 */
	private int m_CurrentNewsNumber;
	private ArrayList<Data.DoraparaNewsData> m_DoraparaNewsList;

	/**
	 * OnCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!RebootCheck()) {

			// 戻るボタンの有効化
			this.setBackEnabled(true);

			//コンテントビューをセット
			setContentView(R.layout.activity_dqnews_doraparanews_detail);
			
			//AIntentからパラメータを取得
			Bundle extras = getIntent().getExtras();
			if (extras != null)	{
				boolean menu = extras.getBoolean("menu", true);
				this.setSlideMenuEnabled(menu);
				m_CurrentNewsNumber = extras.getInt("currentNewsNumber", 0);
				m_DoraparaNewsList = (ArrayList<Data.DoraparaNewsData>)extras.getSerializable("list");
			}

			updateView(m_CurrentNewsNumber);
		}
	}
	
	protected void updateView(int currentNewsNumber){
		
		Data.DoraparaNewsData data = m_DoraparaNewsList.get(currentNewsNumber);
		
		// Resets the scroll so a newly selected entry opens at its top, not at the previous
		// entry's scroll position.
		this.findViewById(R.id.scrollView1).scrollTo(0, 0);
		
		//URLImageView ビューの準備
		if (data.m_Thumbnail == null || data.m_Thumbnail.equals("null")){
			((UrlImageView)this.findViewById(R.id.urlImageViewThumbnail)).setVisibility(View.GONE);
		}else{
			((UrlImageView)this.findViewById(R.id.urlImageViewThumbnail)).setUrlImage(data.m_Thumbnail);
			((UrlImageView)this.findViewById(R.id.urlImageViewThumbnail)).setVisibility(View.VISIBLE);
		}

		// The literal string "null" is treated the same as a missing URL and hides the icon.
		if (data.m_CategoryIconUrl == null || data.m_CategoryIconUrl.equals("null")){
			((UrlImageView)this.findViewById(R.id.urlImageViewCategory)).setVisibility(View.GONE);
		}else{
			((UrlImageView)this.findViewById(R.id.urlImageViewCategory)).setUrlImage(data.m_CategoryIconUrl);
			((UrlImageView)this.findViewById(R.id.urlImageViewCategory)).setVisibility(View.VISIBLE);
		}
		
		
		//NEWアイコンの表示
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm");
			Date d = new Date();
			// The pattern uses kk, which accepts hours 1 to 24. A parse failure skips the whole
			// block and leaves the badge's visibility as it was.
			long dTime = sdf.parse(data.m_OpenAt).getTime();
			// The badge shows only when the publish time is already past and at most 86400000 ms
			// (24 hours) ago; a future time hides it.
			long nowTime = System.currentTimeMillis();
			
			// 公開から24時間以内
			if ((nowTime > dTime) && ((nowTime - dTime) <= 86400000L)){
				((ImageView)this.findViewById(R.id.ImageViewNewIcon)).setVisibility(View.VISIBLE);
			}else{
				((ImageView)this.findViewById(R.id.ImageViewNewIcon)).setVisibility(View.GONE);
			}
		}
		catch(ParseException e){
		}
		
		((TextView)this.findViewById(R.id.TextViewOpenAt)).setText(data.m_OpenAt);
		
		//タイトル
		((TextView)this.findViewById(R.id.TextViewTiTle)).setText(data.m_Title);
		
		//テキストビュー部分リンク
		TextView tx = (TextView) this.findViewById(R.id.textViewBody);
		
		Pattern p = Pattern.compile("(https?://)[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+");
		Matcher m = p.matcher(data.m_Body);
		SpannableString s = new SpannableString(data.m_Body);
		
		while ( m.find() ){
			MyUrlSpan myUrlSpan = new MyUrlSpan(m.group());
			s.setSpan( myUrlSpan, m.start(1), m.start(1) + m.group().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		tx.setText(s, TextView.BufferType.SPANNABLE);
		
		// Without LinkMovementMethod the link spans would still be drawn, but taps would not reach
		// them.
		tx.setMovementMethod(LinkMovementMethod.getInstance());
		
	    //全てのViewを見えるようにする
		((ScrollView)this.findViewById(R.id.scrollView1)).setVisibility(View.VISIBLE);
		
		this.setClicked(false);

	}
	
	public void onClickBack(View v){
		// Back does nothing on the first entry and Next does nothing on the last, so the index
		// never leaves the list.
		if (m_CurrentNewsNumber > 0){
			if (!setClicked(true)){
				m_CurrentNewsNumber--;
				updateView(m_CurrentNewsNumber);
			}
		}
	}		

	public void onClickNext(View v){
		if (m_CurrentNewsNumber < m_DoraparaNewsList.size()-1){
			if (!setClicked(true)){
				m_CurrentNewsNumber++;
				updateView(m_CurrentNewsNumber);
			}
		}
	}

	//下線付リンク実現 
	public class MyUrlSpan extends URLSpan{
		String sLinkStr ="";

		public MyUrlSpan(String url) {
			super(url);

		}

		/**
		 * Delegates to URLSpan.onClick, which opens the span's URL with an ACTION_VIEW intent.
		 */
		@Override
		public void onClick(View widget){
			super.onClick(widget);
		}
	}

}
