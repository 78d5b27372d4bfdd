/*
 * Lists the saved bazaar search history entries as rows, newest first, and returns the chosen
 * entry to the calling screen as the activity result. onCreate reads the mode extra, sets the
 * caption and menu mode, and then createView builds one row per entry from the shared GlobalData
 * history list. Each row and its lock toggle carry a reference to the same list element, so
 * onClickLock edits the shared list directly and marks it modified. onPause saves the history only
 * when such a change has happened.
 */
package com.valvirio.dqxtools_core.bazaar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.List;

import main.Data;
import main.Def;
import main.GlobalData;
import main.Util;

public class BazaarHistoryActivity extends ActivityBase {

  /**
   * The empty default means setCaption matches none of its branches when the intent carries no
   * extras at all.
   */
  private String m_Mode = "";

  /**
   * Set by onClickLock and cleared once the history is saved in onPause, so the save runs only
   * after a lock change and at most once per pause.
   */
  boolean m_IsModify;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Returns before any layout is set when RebootCheck reports true, so none of the views used
    // below exist in that case.
    if( this.RebootCheck() ) {
      return;
    }
    this.setSlideMenuEnabled( true );

    m_IsModify = false;

    Bundle extras = this.getIntent().getExtras();
    if( extras != null ){
      m_Mode = extras.getString("mode");
    }

    //画面の設定
    this.setContentView(R.layout.activity_bazaar_history);
    
    this.updateHeader();

    this.setCaption( m_Mode );
    
    this.createView();

  }

  @Override
  protected void onPause() {
    if( m_IsModify ) {
      //履歴データを保存する
      GlobalData.inst().saveBazaarHistoryData( this );
      m_IsModify = false;
    }
    super.onPause();
  }

  protected void createView() {
    // This is the shared global list, not a copy, so the rows built from it point at its live
    // elements.
    List<Data.BazaarSelectData>  historyList = GlobalData.inst().m_BazaarHistory;

    ViewGroup viewGroup = (ViewGroup)findViewById( R.id.LinearLayoutHistory );
    viewGroup.removeAllViews();

    int num = historyList.size();
    if( num > 0 ) {
      int cnt = 1;
      // Walks from the last element back to the first while numbering rows from 1; with three
      // entries, element 2 is shown as row 1 and element 0 as row 3.
      for( ;num>0; ) {
        Data.BazaarSelectData data = historyList.get( --num );
        this.addTable( viewGroup, data, cnt++ );
      }

      //縞模様
      Util.setStripeBackground( viewGroup );

      viewGroup.setVisibility( View.VISIBLE );
      this.findViewById( R.id.TextViewNone ).setVisibility( View.GONE );

    } else {
      viewGroup.setVisibility( View.GONE );
      this.findViewById( R.id.TextViewNone ).setVisibility( View.VISIBLE );
    }
  }

  protected void addTable( ViewGroup parent , Data.BazaarSelectData data , int index ) {
    TextView textView;
    
    //ビューをレイアウト
    View view = getLayoutInflater().inflate(R.layout.table_bazaar_history, null);
    // The row's tag holds the entry so onClickSelect can read it back from the tapped view.
    view.setTag( data );

    textView = (TextView)view.findViewById( R.id.TextViewIndex );
    textView.setText( "" + index );

    if( data.m_IsSmallCategory ) {
      ((TextView)view.findViewById( R.id.TextViewName2 )).setText( "种类２" );
      ((TextView)view.findViewById( R.id.TextViewValue2 )).setText( data.m_SmallCategoryName );
    } else {
      ((TextView)view.findViewById( R.id.TextViewName2 )).setText( "种类" );
      ((TextView)view.findViewById( R.id.TextViewValue2 )).setText( data.m_LargeCategoryName );
    }
      
    // Monster-quest entries show a difficulty range in the third row and never use the fourth row.
    if( data.m_DetailMode == Def.DETAIL_MODE_MONSTER_QUEST ) {
      ((TextView)view.findViewById( R.id.TextViewName3 )).setText( "难度" );
      // Strips any ～ from both names before joining them with a single one, so "A～" and "B" give
      // "A～B" instead of a doubled separator.
      String str = data.m_DiffMinName.replace("～","")+"～"+data.m_DiffMaxName.replace("～","");
      ((TextView)view.findViewById( R.id.TextViewValue3 )).setText( str );

      view.findViewById( R.id.LinearLayout4 ).setVisibility( View.GONE );
    } else {
      ((TextView)view.findViewById( R.id.TextViewName3 )).setText( "道具名" );
      ((TextView)view.findViewById( R.id.TextViewValue3 )).setText( data.m_ItemName );
      
      // Only tool, equipment and food entries have a quality value; every other detail mode hides
      // the fourth row.
      switch( data.m_DetailMode ) {
      case Def.DETAIL_MODE_SYOKUNIN_TOOL:
      case Def.DETAIL_MODE_EQUIPMENT:
      case Def.DETAIL_MODE_FOOD:
        ((TextView)view.findViewById( R.id.TextViewName4 )).setText( "品质" );
        ((TextView)view.findViewById( R.id.TextViewValue4 )).setText( data.m_StarName );
        break;
      default:
        view.findViewById( R.id.LinearLayout4 ).setVisibility( View.GONE );
        break;
      }
    }

    ToggleButton toggleButon = (ToggleButton)view.findViewById( R.id.ToggleButtonLock );
    toggleButon.setChecked( data.m_IsLock );
    // The toggle gets the same entry object as the row, which is what lets onClickLock write the
    // lock flag into the history list.
    toggleButon.setTag( data );

    parent.addView( view );

  }

  public void onClickSelect( View v ) {
    if( setClicked(true) ) {
      return;
    }

    //ボタンの設定データを取得
    Data.BazaarSelectData data = (Data.BazaarSelectData)v.getTag();

    //ボタンの選択をクライアントにかえす
    Intent intent = new Intent();
    // The whole entry travels as the "select" extra, so the caller reads it back from the result
    // intent under that key.
    intent.putExtra( "select", data );
    setResult( RESULT_OK, intent );
    finish();
  }

  public void onClickLock( View v ) {
    ToggleButton toggleButon = (ToggleButton)v.findViewById( R.id.ToggleButtonLock );
    // The stored flag is read after this inversion, so it ends up opposite to the checked state
    // seen just before the call.
    toggleButon.setChecked(!toggleButon.isChecked());
    Data.BazaarSelectData data = (Data.BazaarSelectData)toggleButon.getTag();
    data.m_IsLock = toggleButon.isChecked();

    // Defers the write to onPause instead of saving on every tap.
    m_IsModify = true;
  }
  /**
   * キャプションをセット
   */
  private void setCaption( String mode ) {
    // Purchase and sell modes set menu mode 1 with the premium style and gem header, and search
    // sets 0 with the normal style. Premium and basic only change style and menu mode, and any
    // other string changes nothing.
    if( mode.equals( "bazaar_purchase" ) ) {
      Util.setText( this, R.id.TextViewCaption, R.string.menu081 );
      GlobalData.inst().m_MenuMode = 1;
      Util.setStyle( this, R.id.TextViewCaption, R.style.CaptionPremium );
      this.setDispHeaderGem( true );
    } else if( mode.equals( "bazaar_sell" ) ) {
      Util.setText( this, R.id.TextViewCaption, R.string.menu082 );
      GlobalData.inst().m_MenuMode = 1;
      Util.setStyle( this, R.id.TextViewCaption, R.style.CaptionPremium );
      this.setDispHeaderGem( true );
    } else if( mode.equals( "bazaar_search" ) ) {
      Util.setText( this, R.id.TextViewCaption, R.string.menu030 );
      GlobalData.inst().m_MenuMode = 0;
      Util.setStyle( this, R.id.TextViewCaption, R.style.CaptionNormal );   
      this.setDispHeaderGem( false );
    } else if( mode.equals( "premium" ) ) {
      GlobalData.inst().m_MenuMode = 1;
      Util.setStyle( this, R.id.TextViewCaption, R.style.CaptionPremium );
      this.setDispHeaderGem( true );
    } else if( mode.equals( "basic" ) ) {
      GlobalData.inst().m_MenuMode = 0;
      Util.setStyle( this, R.id.TextViewCaption, R.style.CaptionNormal );
      this.setDispHeaderGem( false );
    }
    
  }
}
