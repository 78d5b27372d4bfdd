/*
 * Shows dress-up characters from the server in a horizontal gallery, with a table of the search
 * conditions below it. onCreate restores the last results and conditions from GlobalData, and
 * getServerData then loads the master data. With no saved results it fetches a first list;
 * otherwise it redraws the saved one. Each successful list fetch goes through setDressupDataList
 * into createView, which rebuilds the gallery and the table. m_CurrSearchParam holds the
 * conditions of the last successful fetch and drives paging and reload, while m_NewSearchParam
 * holds the conditions edited on the select and search screens.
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
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;
import java.util.Locale;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DressupActivity
	extends ActivityBase
{
	// 定数
	private static final int		REQUEST_CODE_SELECT			= 1;			// リクエストコード:セレクション
	private static final int		REQUEST_CODE_DETAIL			= 2;			// リクエストコード:詳細
	/**
	 * One more than DISP_CHAR_MAX is requested, so a full reply of 31 shows there are more results
	 * beyond the 30 displayed.
	 */
	private static final int		GET_CHAR_MAX				= 31;			// サーバーから取得するキャラの数
	private static final int		DISP_CHAR_MAX				= 30;			// 表示する最大のキャラの数

	// データ
	private Dressup.MasterData				m_MasterData				= new Dressup.MasterData();
	private Dressup.SearchParam				m_CurrSearchParam			= new Dressup.SearchParam();
	private Dressup.SearchParam				m_NewSearchParam			= new Dressup.SearchParam();
	private ArrayList<Data.DressupData>	m_DressupDataList			= new ArrayList<Data.DressupData>();
	/**
	 * Number of characters shown in the gallery. It is also the gallery index of the trailing
	 * arrow item, so positions below it are characters.
	 */
	private int						m_CharNum					= 0;

	private GalleryItemArrayAdapter	m_Adapter;


	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		if( RebootCheck() )
		{
			return;
		}

		this.setBackEnabled( true );
		this.setSlideMenuEnabled( false );

		// 前回の検索条件を受け継ぐ
		m_CurrSearchParam = GlobalData.inst().m_DressupSearchParam;
		// Both params start as the same GlobalData object, so changes made through one are seen
		// through the other until either field is reassigned.
		m_NewSearchParam = GlobalData.inst().m_DressupSearchParam;
		m_DressupDataList = GlobalData.inst().m_DressupDataList;
		// A non-zero count here makes getServerData redraw the saved list instead of fetching a
		// new one.
		m_CharNum = m_DressupDataList.size();

		setContentView( R.layout.activity_dressup );

		// The main view stays hidden until createView runs after a server reply.
		findViewById( R.id.MainView ).setVisibility( View.GONE );

		getServerData( true );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		
		if( resultCode == RESULT_OK )
		{
			Bundle extras = data.getExtras();

			switch( requestCode )
			{
				// The select, search-form and name-history screens all return under this code. The
				// new conditions only redraw the table; no list is fetched until a search button
				// is pressed.
				case REQUEST_CODE_SELECT:
					m_NewSearchParam = (Dressup.SearchParam)extras.getSerializable( "search" );
					createView();
					break;

				default:
					break;
			}
		}
	}

	/**
	 * データをサーバーから取得
	 * @param isFirst 未使用
	 */
	protected void getServerData( boolean isFirst )
	{
		m_Api.getHttps( "/osyare/master/", false, new ApiRequest.OnApiJsonResult() {
			
			@Override
			public boolean onResult( int result, JSONObject json ) throws JSONException
			{
				if( result == 0 )
				{
					m_MasterData.setData( json );

					// 最初のリストの呼び出し
					// 初回だけ特別処理
					if( m_CharNum == 0 )
					{
						// 自分のデータを入れる
						m_NewSearchParam.setDefault( m_MasterData );
						
						getDressListData( m_NewSearchParam );
					}
					else
					{
						// 前回の表示データに戻す
						createView();
					}
				}
				return true;
			}
		});
	}

	/**
	 * データをサーバーから取得
	 * @param searchParam 検索条件
	 */
	@SuppressLint("DefaultLocale")
	void getDressListData( final Dressup.SearchParam searchParam )
	{
		// Path segments are the category, race, sex, target and sort ids, then the count to fetch
		// and the paging offset. Locale.US keeps the digits ASCII.
		String url = String.format( Locale.US, "/osyare/list/%d/%d/%d/%d/%d/%d/%d/", searchParam.m_CategoryType.m_Id, searchParam.m_RaceType.m_Id, searchParam.m_SexType.m_Id, searchParam.m_TargetType.m_Id, searchParam.m_SortType.m_Id, GET_CHAR_MAX, searchParam.m_Offset );
		m_Api.getHttps( url, false, new ApiRequest.OnApiJsonResult() {
			
			@Override
			public boolean onResult( int result, JSONObject json ) throws JSONException
			{
				setBackEnabled( true );
				
				if( result == 0 )
				{
					try
					{
						// 成功したら状態を移していく
						m_CurrSearchParam = searchParam;
						setDressupDataList( json );
					}
					catch( Exception e )
					{
						// A JSON error here is only logged, and the screen keeps its previous
						// contents.
						e.printStackTrace();
					}
				}
				return true;
			}
		});
	}
	
	/**
	 * データリストを作成
	 * @param json
	 * @throws JSONException
	 */
	void setDressupDataList( JSONObject json ) throws JSONException
	{
		// The list is cleared before parsing, so a reply without "osyareList" leaves an empty list
		// and createView shows the none text.
		m_DressupDataList.clear();
		m_CharNum = 0;
		JSONArray jArray = json.optJSONArray( "osyareList" );
		if( jArray != null )
		{
			// At most 30 entries are kept even when 31 arrive.
			m_CharNum = jArray.length() < DISP_CHAR_MAX ? jArray.length() : DISP_CHAR_MAX;
			// The offset moves to the next page before the reply length is checked. For example,
			// 31 entries move the offset from 30 to 60, while 12 entries reset it to 0, so the
			// next "more" request starts again from the top.
			m_CurrSearchParam.m_Offset += DISP_CHAR_MAX;
			if( jArray.length() < GET_CHAR_MAX )
			{
				m_CurrSearchParam.m_Offset = 0;
			}
			for( int cnt=0 ;cnt<m_CharNum ;cnt++ )
			{
				JSONObject jsonObject = jArray.getJSONObject( cnt );
				Data.DressupData dressupData = new Data.DressupData();
				dressupData.setData( jsonObject );
				m_DressupDataList.add( dressupData );
			}
		}
		
		// グローバルデータに飛ばす
		GlobalData.inst().m_DressupSearchParam = m_CurrSearchParam;
		// Storing the list and the conditions globally lets a later onCreate restore this screen
		// without a new list request.
		GlobalData.inst().m_DressupDataList = m_DressupDataList;
		
		// 画面を表示する
		createView();
	}

	/**
	 * 画面を作成
	 */
	void createView()
	{
		// The title image replaces the text title while the master data reports an event.
		findViewById( R.id.MainView ).setVisibility( View.VISIBLE );
		
		if( m_MasterData.m_IsEvent )
		{
			findViewById( R.id.TextViewTitle ).setVisibility( View.GONE );
			findViewById( R.id.ImageViewTitle ).setVisibility( View.VISIBLE );
		}
		else
		{
			findViewById( R.id.TextViewTitle ).setVisibility( View.VISIBLE );
			findViewById( R.id.ImageViewTitle ).setVisibility( View.GONE );
		}

		// A new adapter is built on every call, so the gallery always matches m_DressupDataList
		// exactly.
		m_Adapter = new GalleryItemArrayAdapter( this );
		Gallery listView = (Gallery)findViewById( R.id.gallery1 );
		listView.setAdapter( m_Adapter );
		listView.setOnItemClickListener( m_Adapter );
		listView.setOnItemSelectedListener( m_Adapter );

		if( m_DressupDataList.size() > 0 )
		{
			for( Data.DressupData dressupData : m_DressupDataList )
			{
				m_Adapter.add( new GalleryItem( R.layout.gallery_character, dressupData ) );
			}
			// 最後に次への矢印を表示させるタグ
			m_Adapter.add( new GalleryItem( R.layout.gallery_arrow, null ) );
			findViewById( R.id.TextViewNone ).setVisibility( View.GONE );
		}
		else
		{
			findViewById( R.id.TextViewNone ).setVisibility( View.VISIBLE );
		}

		// テーブルの設定
		TableLayout table = (TableLayout)findViewById( R.id.TableLayoutSearchList );
		table.removeAllViews();
		// The table shows m_NewSearchParam, the pending conditions, which may differ from those of
		// the displayed results.
		addMenu( table, Dressup.ParamType.RACE, m_NewSearchParam.m_RaceType.m_Name );
		addMenu( table, Dressup.ParamType.SEX, m_NewSearchParam.m_SexType.m_Name );
		addMenu( table, Dressup.ParamType.TARGET, m_NewSearchParam.m_TargetType.m_Name );
		addMenu( table, Dressup.ParamType.CATEGORY, m_NewSearchParam.m_CategoryType.m_Name );
		addMenu( table, Dressup.ParamType.SORT, m_NewSearchParam.m_SortType.m_Name );
		
		// 行ごとに縞模様の背景を設定
		Util.setStripeBackground( table );

	}

	/**
	 * 次へ。さらに検索するボタンが押された
	 * @param v
	 */
	public void onClickNextSearch( View v )
	{
		// Each click handler acts only when setClicked(true) returns false. The scroll buttons
		// reset it right away with setClicked(false).
		if( !setClicked(true) )
		{
			// m_CurrSearchParam already holds the advanced offset, so this loads the next page, or
			// the first page after a short reply.
			getDressListData( m_CurrSearchParam );
		}
	}

	/**
	 * 右にスクロールボタンが押された
	 * @param v
	 */
	public void onClickNext( View v )
	{
		if( !setClicked(true) )
		{
			Gallery listView = (Gallery)findViewById( R.id.gallery1 );

			int pos = listView.getSelectedItemPosition();
			pos++;
			// The position is clamped to m_CharNum, the arrow item, so scrolling right stops at
			// the arrow.
			if( pos > m_CharNum )
			{
				pos = m_CharNum;
			}

			listView.setSelection( pos, true );
			
			setClicked(false);
		}
	}

	/**
	 * 左にスクロールボタンが押された
	 * @param v
	 */
	public void onClickBack( View v )
	{
		if( !setClicked(true) )
		{
			Gallery listView = (Gallery)findViewById( R.id.gallery1 );

			int pos = listView.getSelectedItemPosition();
			pos--;
			if( pos<0 )
			{
				pos = 0;
			}

			listView.setSelection( pos, true );
			
			setClicked(false);
		}
	}

	/**
	 * メニューを追加
	 */
	protected void addMenu( ViewGroup tableLayout, Dressup.ParamType type, String value )
	{
		LayoutInflater li = LayoutInflater.from( this );
		View view = li.inflate( R.layout.table_bazaar_search, null );

		int titleId = Dressup.getSearchTitleStringId( type );
		String name = getString( titleId );
		
		((TextView)view.findViewById( R.id.textView1)).setText( name );
		((TextView)view.findViewById( R.id.textView2)).setText( value );

		// The row is tagged with its parameter type, which onClickSelect reads back from the
		// clicked view.
		view.setTag( type );
		tableLayout.addView( view );
	}

	/**
	 * 選択ボタンがクリックされた
	 * @param v
	 */
	public void onClickSelect( View v )
	{
		if( !setClicked(true) )
		{
			// This expects v's tag to be a Dressup.ParamType, as addMenu sets on each row.
			Dressup.ParamType type = (Dressup.ParamType)v.getTag();
			ArrayList<Dressup.ParamType> typeList = new ArrayList<Dressup.ParamType>();
			typeList.add( type );
			
			Intent intent = new Intent( DressupActivity.this, DressupSelectActivity.class );
			intent.putExtra( "master", m_MasterData );
			intent.putExtra( "search", m_NewSearchParam );
			intent.putExtra( "typeList", typeList );
			startActivityForResult( intent, REQUEST_CODE_SELECT );
		}
	}

	/**
	 * 再読み込みボタンが押された
	 * @param v
	 */
	public void onClickReload( View v )
	{
		if( !setClicked(true) )
		{
			// Reload repeats the last successful conditions from their first page.
			m_CurrSearchParam.m_Offset = 0;
			getDressListData( m_CurrSearchParam );
		}
	}

	/**
	 * 絞り込み検索ボタンが押された
	 * @param v
	 */
	public void onClickSearch( View v )
	{
		if( !setClicked(true) )
		{
			// This applies the pending conditions from their first page. When the reply succeeds
			// they become m_CurrSearchParam.
			m_NewSearchParam.m_Offset = 0;
			getDressListData( m_NewSearchParam );
		}
	}

	/**
	 * 検索条件画面へ（結果は選択画面と同じく受け取る）
	 * @param v
	 */
	public void onClickSearchForm( View v )
	{
		if( !setClicked(true) )
		{
			Intent intent = new Intent( DressupActivity.this, DressupSearchActivity.class );
			intent.putExtra( "master", m_MasterData );
			intent.putExtra( "search", m_NewSearchParam );
			startActivityForResult( intent, REQUEST_CODE_SELECT );
		}
	}

	/**
	 * 名声の経緯画面へ
	 * @param v
	 */
	public void onClickNiceHistory( View v )
	{
		if( !setClicked(true) )
		{
			Intent intent = new Intent( DressupActivity.this, DressupNiceHistoryActivity.class );
			intent.putExtra( "master", m_MasterData );
			startActivityForResult( intent, REQUEST_CODE_SELECT );
		}
	}
	
	/**
	 * ギャラリーアイテム
	 */
	class GalleryItem
	{
		public int			m_LayoutId		= 0;
		public Data.DressupData	m_Data;
		
		public GalleryItem( int layout, Data.DressupData data )
		{
			m_LayoutId = layout;
			m_Data = data;
		}
	}
	
	/**
	 * ギャラリー表示のアダプタ
	 */
	class GalleryItemArrayAdapter extends ArrayAdapter<GalleryItem>
		implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
	{
		Context m_Context;

		/**
		 * コンストラクタ
		 * @param context
		 */
		public GalleryItemArrayAdapter( Context context )
		{
			super( context, 0, new ArrayList<GalleryItem>() );
			m_Context = context;
		}
		
		// ArrayAdapterをオーバーライド
		@Override
		public View getView( int pos, View view, ViewGroup viewgroup )
		{
			GalleryItem item = getItem( pos );

			// A view is inflated from the item's own layout only when no recycled view is given.
			if( view == null )
			{
				LayoutInflater li = LayoutInflater.from( getContext() );
				view = li.inflate( item.m_LayoutId, null );
			}

			// Only character items carry data, so the arrow item gets no image setup.
			if( item.m_Data != null )
			{
				UrlImageView urlImageView = (UrlImageView)view.findViewById( R.id.UrlImageViewChara );
				if( urlImageView != null )
				{
					urlImageView.setOffLoadAnime();
					urlImageView.setLoadingResource( R.drawable.character_loading );
					urlImageView.setUrlImage( item.m_Data.m_LargeUrl, true );
				}

				ImageView imageView = (ImageView)view.findViewById( R.id.ImageViewRandom );
				if( imageView != null )
				{
					// The random marker is hidden for entries flagged m_IsEntry and shown for all
					// others.
					imageView.setVisibility( item.m_Data.m_IsEntry ? View.GONE : View.VISIBLE );
				}
			}

			return( view );
		}
		
		// ギャラリーのアイテムがクリックされた
		@Override
		public void onItemClick( AdapterView<?> parent, View view, int pos, long id )
		{
			// Positions below m_CharNum are characters. The only other position is the arrow item.
			if( pos < m_CharNum )
			{
				UrlImageView urlImageView = (UrlImageView)view.findViewById( R.id.UrlImageViewChara );

				// 少し黙らせる
				urlImageView.setLoadingResource( R.drawable.kara );

				// ローディング中でないなら実行
				if( !urlImageView.isLoading() )
				{
					if( !setClicked(true) )
					{
						Intent intent = new Intent( DressupActivity.this, DressupDetailActivity.class );
						// The whole list and the chosen index are passed, so the detail screen can
						// move between characters.
						intent.putExtra( "dressupList", m_DressupDataList );
						intent.putExtra( "select", pos );
						startActivityForResult( intent, REQUEST_CODE_DETAIL );
					}
				}
			}
			else
			{
				if( !setClicked(true) )
				{
					// The arrow fetches the next page, just as onClickNextSearch does.
					getDressListData( m_CurrSearchParam );
				}
			}
		}

		@Override
		public void onItemSelected( AdapterView<?> parent, View view, int pos, long id ) {}

		@Override
		public void onNothingSelected( AdapterView<?> parent ) {}
	}

}
