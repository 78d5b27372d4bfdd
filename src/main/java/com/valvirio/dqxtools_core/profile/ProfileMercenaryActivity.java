/*
 * Shows the character's mercenary data: a list of hired characters, and a parameter table of
 * experience or training points, fame, gold, class and level, experience to the next level and
 * total gold. getServerData requests the mercenary endpoint, and setView rebuilds both tables from
 * the JSON. It clears them first, so repeated loads and pull-to-refresh add no duplicate rows.
 * Each hired-character row carries its JSON as its tag, which onClickSelect reads to open the
 * detail screen for that character.
 */
package com.valvirio.dqxtools_core.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileMercenaryActivity extends ActivityBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (RebootCheck())
        {
        	return;
        }
        // スライドメニューを使う
        setSlideMenuEnabled(true);
        // Viewの設定
        setContentView(R.layout.activity_profile_mercenary);

        getServerData();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        if (isRebootCheck())
        {
            return;
        }
    }

	protected void getServerData()
	{
		m_Api.getHttps("/profile/mercenary/", false, new ApiRequest.OnApiJsonResult()
		{
			public boolean onResult(int code, JSONObject jRoot) throws JSONException
            {
            	// 戻る有効化
                setBackEnabled( true );

                if ( code==0 ) {
                	try {
                		// Any exception while building is printed and swallowed, so a malformed
                		// response can leave the tables partly filled.
                		setView(jRoot);
                	} catch (Exception e) {
                		e.printStackTrace();
                	}
                }

                return true;
            }
		});
	}

	protected void setView(JSONObject jRoot) throws JSONException
	{
		// The pull-to-refresh container is passed as owner to setViewParam and addTable, which
		// look up both tables inside it.
		View v = findViewById(R.id.PullToRefreshView);

        ViewGroup tableLayout = (ViewGroup)findViewById(R.id.TableLayout2);
        tableLayout.removeAllViews();

		// Without "hiredContractsList" the cleared table keeps its previous visibility, and the
		// empty-list message is left unchanged.
		if (jRoot.has("hiredContractsList")) {
			JSONArray jArray = jRoot.getJSONArray("hiredContractsList");
			
			boolean visible = jArray.length() > 0;
			tableLayout.setVisibility( visible ? View.VISIBLE:View.GONE );
			// The table and the empty-list message are shown alternately. For example, zero
			// entries hide the table and show textView1.
			findViewById(R.id.textView1).setVisibility( visible ? View.GONE:View.VISIBLE );

			for (int n=0; n<jArray.length(); n++)
			{
				JSONObject jObj = jArray.getJSONObject( n );
				addTable( v, jObj );
			}

			// Striping runs after the rows are added, so it covers the whole list.
			Util.setStripeBackground( (ViewGroup)tableLayout );
		}

        //キャラLv上限設定
        Boolean isLvCap     = jRoot.optBoolean("isLvCap");

        //次のLvまで
        String nextExp      = Util.convertToNumberFormat(jRoot.optInt("nextExp"));

        //キャラLv上限の場合
        if(isLvCap)
        {
        	// At the level cap the next-experience row shows "---" instead of a number, and the
        	// level row is drawn in the limit colour.
        	nextExp = "---";
        }
		
		//キャラバン登録関係
		boolean isRegistered = jRoot.optBoolean("isRegistered");
		// Only a registered character gets its open-mode text set here, yet TextViewOpenMode is
		// made visible below in either case.
		if(isRegistered)
		{
			//上位交流設定取得
			String openMode = jRoot.optString("openModeString");
			
			//TextViewに表示
			String textOpenMode = getString(R.string.profile011, openMode);
			Util.setText(this, R.id.TextViewOpenMode, textOpenMode);
		}
		
		//未登録メッセージの表示・非表示
		findViewById(R.id.TextViewNotRegistered).setVisibility(isRegistered?View.GONE:View.VISIBLE);
		//登録済の場合のみ表示
		findViewById(R.id.LinearLayoutPartyList).setVisibility(isRegistered?View.VISIBLE:View.GONE);
	
		//項目が無い場合モードだけ残す
		findViewById(R.id.TextViewOpenMode).setVisibility(View.VISIBLE);

        ((TableLayout)findViewById(R.id.TableLayout1)).removeAllViews();

        // optBoolean and optInt fall back to false and 0 for missing keys, so an absent field is
        // shown as 0.
        if ( jRoot.optBoolean("isTrainingMode") ) {
        	setViewParam( v, getString(R.string.profile004), getString(R.string.profile055, Util.convertToNumberFormat(jRoot.optInt("trainingPoint"))) );
        } else {
        	setViewParam( v, getString(R.string.profile003), getString(R.string.profile057, Util.convertToNumberFormat(jRoot.optInt("exp"))) );
        }

        setViewParam( v, getString(R.string.profile005), getString(R.string.profile057, Util.convertToNumberFormat(jRoot.optInt("fame"))) );
        setViewParam( v, getString(R.string.profile006), getString(R.string.profile058, Util.convertToNumberFormat(jRoot.optInt("gold")) ) );
        // Rows are appended in this order: experience or training points, fame, gold, class and
        // level, next experience, total gold. totalGold is read as a long.
        setViewParam( v, getString(R.string.profile063, jRoot.optString("job")), getString(R.string.profile064, Integer.toString(jRoot.optInt("lv")) ), isLvCap );
        setViewParam( v, getString(R.string.profile065), getString(R.string.profile057, nextExp) );
        setViewParam( v, getString(R.string.profile066), getString(R.string.profile058, Util.convertToNumberFormat(jRoot.optLong("totalGold"))) );
     
        // ストライプ
        Util.setStripeBackground( (TableLayout)findViewById(R.id.TableLayout1) );
	}

    @Override
    protected void onPullToRefresh()
    {
        getServerData();
    }

    protected void setViewParam(View owner, String name, String val)
    {
    	setViewParam(owner, name, val, false);
    }

    /**
     * Appends one name/value row to TableLayout1, tags it with the name and disables it.
     */
    protected void setViewParam(View owner, String name, String val, boolean bLimit)
    {
    	TableLayout tableLayout = (TableLayout)owner.findViewById( R.id.TableLayout1 );
    	LayoutInflater li = LayoutInflater.from( this );
        View v = li.inflate( R.layout.table_profile_parameter, null );
        
        TextView textView = (TextView)v.findViewById(R.id.textView1);
        textView.setText( name );
		textView = (TextView)v.findViewById(R.id.textView2);
		textView.setText( val );
        
        if ( bLimit ) {
        	Util.setLimitFontColor( (TextView)v.findViewById(R.id.textView1) );
        	Util.setLimitFontColor( (TextView)v.findViewById(R.id.textView2) );
        }

        v.setTag( name );
        v.setEnabled( false );

        tableLayout.addView( v );
    }

    /**
     * Appends one hired-character row to TableLayout2. Its profile ID text is always set to an
     * empty string.
     */
    protected void addTable(View owner, JSONObject jObj)
    {
    	TableLayout tableLayout = (TableLayout)owner.findViewById( R.id.TableLayout2 );
    	LayoutInflater li = LayoutInflater.from( this );
        View v = li.inflate( R.layout.table_profile_mercenary, null );
        
		v.setTag( jObj );

        // フレンドだったらアイコン表示
        if ( jObj.optBoolean("isFriends") )
		{
			((ImageView)v.findViewById(R.id.imageView3)).setVisibility( View.VISIBLE );
		}
        // キャラの顔
		UrlImageView urlImage = (UrlImageView)v.findViewById(R.id.urlImageViewFace);
        urlImage.setUrlImage( jObj.optString("iconUrl"));
        // キャラの名前
        TextView textView = (TextView)v.findViewById(R.id.textView1);
        textView.setText( jObj.optString("characterName") );
        // プロフID
  		textView = (TextView)v.findViewById(R.id.textView2);
  		textView.setText( "" );
        // クラス
  		textView = (TextView)v.findViewById(R.id.textView3);
  		textView.setText( getString(R.string.profile052, jObj.optString("job")) );

        // Lv ない場合は---,---
		String level;
		int lv = jObj.optInt("lv");
		// A level of 0, including a missing "lv", shows the profile054 text in place of a number,
		// hides the arrow and disables the row.
		if ( lv==0 ) level = getString(R.string.profile054);
		else level = Integer.toString(lv);
	    textView = (TextView)v.findViewById(R.id.textView4);
		textView.setText( getString(R.string.profile053, level) );

        // 矢印
        v.findViewById(R.id.ImageArrow).setVisibility( lv>0 ? View.VISIBLE:View.INVISIBLE );

        // Lvなし状態では選択を無効
        v.setEnabled( lv>0 );

        tableLayout.addView( v );
    }

	/**
	 * 詳細ボタンを押したとき.
	 * 
	 * @params view
	 * */
	public void	onClickSelect(View view)
	{
		if ( setClicked(true) ) return;

		// The tapped view must be a row from addTable, whose tag is its JSONObject. The detail
		// screen gets that entry's "webPcNo", or "" when it has none.
		JSONObject jObj = (JSONObject)view.getTag();

    	Intent intent = new Intent( this, ProfileDetailActivity.class );
    	intent.putExtra( "webPcNo", jObj.optString("webPcNo") );
    	startActivityForResult( intent, 0 );
	}
}
