/*
 * Shows a paged news list that loads more entries as the user scrolls to its end. onCreate reads
 * the menu extra, builds ListItemArrayAdapter on listView1 and empties GlobalData's news list; it
 * requests nothing itself, since onScroll with only the footer in the list triggers getNews. Each
 * successful fetch appends GlobalData.m_NewNewsList as rows, and an empty batch marks the end and
 * removes the footer. Tapping a row opens NewsDetailActivity for the tagged news, and
 * pull-to-refresh clears the rows and restores the footer so loading starts again.
 */
package com.valvirio.dqxtools_core.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GCMUtil;
import main.GlobalData;

// お知らせ 画面
public class NewsActivity extends ActivityBase {

	/**
	 * One row: the layout resource getView inflates when no view is recycled, and the news entry
	 * it displays.
	 */
	class ListItem {
		public int m_layoutId		= 0;// レイアウト
		public Data.NewsData m_news;

		public ListItem(int layout,Data.NewsData news) {
			m_layoutId	= layout;
			m_news	=	news;
		}
	}
	class ListItemArrayAdapter extends ArrayAdapter<ListItem> implements AdapterView.OnItemClickListener 
	, AbsListView.OnScrollListener
	{
		Context m_context;// コンテキスト
    	ListView m_listView;
    	View	m_view;	// フッター

		/**
		 * Set once a fetch returns no new entries; it stops further requests in onScroll until
		 * onPullToRefresh resets it.
		 */
		Boolean m_LastNews = false;

		public ListItemArrayAdapter(ListView list, Context context) {
			super(context, 0, new ArrayList<ListItem>());
			m_context = context;
			m_listView = list;

			// The footer is added before setAdapter, so the list wraps this adapter and counts the
			// footer in totalItemCount.
			m_view = getLayoutInflater().inflate(R.layout.list_news_footer, null);
			m_listView.addFooterView(m_view);
			m_listView.setAdapter(this);
			m_listView.setOnItemClickListener(this);
			m_listView.setOnScrollListener(this);
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int pos, View view, ViewGroup viewgroup) {
			ListItem item = this.getItem(pos);
			
	        if( view == null ){
				LayoutInflater li = LayoutInflater.from(this.getContext());
	            // Recycled views are reused as they are, which works because every row added here
	            // uses R.layout.list_news.
	            view = li.inflate(item.m_layoutId,null);
	        }

	        ImageView imageView1 = null;
			imageView1 = (ImageView) view.findViewById(R.id.imageView1);
			if( item.m_news.m_isnew == false )
			{
				imageView1.setVisibility(View.GONE);
			}
			else
			{
				imageView1.setVisibility(View.VISIBLE);
			}
			
	        TextView textView1 = null;
			textView1 = (TextView) view.findViewById(R.id.textView1);
			textView1.setText(item.m_news.m_title);

	        TextView textView2 = null;
			textView2 = (TextView) view.findViewById(R.id.textView2);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo")); 
			long time = Long.parseLong(item.m_news.m_update);
			time *= 1000;
			// m_update is in seconds: it is scaled to milliseconds and shifted by a fixed offset
			// plus nine hours plus one second, so a value of 60 becomes 60000 ms past that offset
			// before it is formatted in Asia/Tokyo time.
			time += (946652400000L + 1L*60*60*1000*9 + 1000L);	//+ 保険をいれておく
			Date date = new Date(time);
			String datestr = sdf.format(date);
			textView2.setText(datestr);
			
			// onItemClick reads this tag; it is taken from GlobalData by position, and a null tag
			// makes a tap do nothing.
			view.setTag(GlobalData.inst().getNewsData(pos));
			return view;
		}
		
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
			if( view.getTag() == null ) return ;
			if( setClicked(true) == true ) return ;
			Data.NewsData news = (Data.NewsData) view.getTag();
			
			{
				Intent it = new Intent(NewsActivity.this, NewsDetailActivity.class);
				it.putExtra("newsNo", news.m_newsNo);
				it.putExtra("menu", m_bMenu);	// サイドメニュー
				startActivityForResult(it, 0);		// コールバック
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {
			
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

	    // 取得時に再度取得しようとしない
            int lastInScreen = firstVisibleItem + visibleItemCount;
            // totalItemCount includes the footer, so with 10 rows plus the footer (11), first 0
            // and visible 10, lastInScreen is 10 and 10 <= 10 triggers a load; with only the
            // footer, 0 <= 1 triggers the first one.
            if( (totalItemCount-1) <= lastInScreen )
            {
            	if(m_Api.isLoading() == false && !m_LastNews)
            	{
                    // The offset passed is totalItemCount-1, the row count without the footer, so
                    // the request is given the number of rows already shown.
                    m_Api.getNews(totalItemCount-1, new ApiRequest.OnApiResult()  {
    		            @Override
    		            public void onResult(int code) {
    		        		setBackEnabled(true);
                    	
    		        		if (code != 0)
                			{
                			}
                			else
                			{
						    	// An empty batch means there is no more news: the footer is
						    	// removed and m_LastNews blocks later requests; on a non-zero code
						    	// nothing changes, so scrolling again retries.
						    	if( GlobalData.inst().m_NewNewsList.size() == 0 )
						    	{
						    		m_LastNews =true;
						    		m_listView.removeFooterView(m_view);
						    	}
						    	else
						    	{
						    		NewsActivity.ListItemArrayAdapter adapter = NewsActivity.ListItemArrayAdapter.this;

							    	for( Data.NewsData news : GlobalData.inst().m_NewNewsList )
							    	{
										adapter.add(new ListItem(R.layout.list_news,news));
							    	}
						    	}
	    		                m_listView.invalidateViews();
                			}
    		            }
    				});
            	}
            }
		}
	}
	ListItemArrayAdapter	m_adapter;

	boolean	m_bMenu = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( RebootCheck() ) return ;

		m_bMenu = true;
		{
			Intent intent = getIntent();
			if( intent != null )
			{
				m_bMenu	= intent.getBooleanExtra("menu", true);
			}
		}
		
		setSlideMenuEnabled(m_bMenu);
		
		if( m_bMenu == true )
		{
			openTutorial();
		}
		
		setContentView(R.layout.activity_news);
		
		ListView listView1 = null;
		listView1 = (ListView) findViewById(R.id.listView1);
		m_adapter = new ListItemArrayAdapter(listView1,this);
		
		// プッシュ通知の解除
		GCMUtil.clearPushOnSystem(this, Def.NOTICE_TYPE_NEWS);
		// プッシュ通知管理の解除
		GlobalData.pushClearNews(this);
		
		// ニュース一覧をクリア
		GlobalData.inst().m_NewsList.clear();
		
	}

	// プルしたらすべて消す
	@Override
	protected void onPullToRefresh() {
		super.onPullToRefresh();

		m_adapter.clear();
		// The footer is re-added only if it was removed, so the list never holds two footer views.
		if( m_adapter.m_LastNews )
		{
			m_adapter.m_listView.addFooterView(m_adapter.m_view);
		}
		m_adapter.m_LastNews = false;
	}
	
	
}
