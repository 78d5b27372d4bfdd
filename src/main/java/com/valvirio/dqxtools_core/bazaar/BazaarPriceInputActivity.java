/*
 * Lets the user enter a bazaar price on a numeric input view and returns it as the "price" result.
 * The subMode extra picks one of two layouts. For mode_price_min and mode_price_max it asks for a
 * search bound, hides the item and unit-price rows, and turns the search button into a "no bound"
 * shortcut returning 0 or 9999999999 as a long. Otherwise it shows the item with its stack count
 * and a per-unit price, and returns the price as an int. onValueChanged clamps each edit to the
 * min and max passed in, and updateView redraws the total and unit price.
 */
package com.valvirio.dqxtools_core.bazaar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.view.NumInputView;

import main.Data;
import main.GlobalData;
import main.Util;

public class BazaarPriceInputActivity extends ActivityBase implements NumInputView.OnValueChangedListener {

  /**
   * Ten digits is enough to hold 9999999999, the value onClickSearch returns for no upper bound.
   */
  static final int  BAZAAR_PRICE_DIGIT_MAX  = 10;

  long  m_Value = 0;
  long  m_ValueMin = 0;
  long  m_ValueMax = 0;
  Data.ItemDetail  m_ItemDetail;
  int       m_StackCount = 0;
  String    m_Mode = "";
  String    m_SubMode = "";
  /**
   * When true, onCreate swaps the caption, labels and decide-button text for the price-reset
   * variant of this screen.
   */
  boolean   m_resetPriceMode = false;

  @Override
  public void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    if( this.RebootCheck() ) {
      return;
    }
    this.setSlideMenuEnabled( true );
    this.setBackEnabled( true );

    //前のシーンのデータを取得
    Bundle extras = this.getIntent().getExtras();
    m_Value = extras.getLong( "value" );
    m_ValueMin = extras.getLong( "min" );
    m_ValueMax = extras.getLong( "max" );
    m_ItemDetail = (Data.ItemDetail)extras.getSerializable( "itemDetail" );
    m_StackCount = extras.getInt( "stackCount" );
    m_Mode = extras.getString("mode");
    m_SubMode = extras.getString( "subMode" );
    m_resetPriceMode = extras.getBoolean( "resetPriceMode" );

    // A missing subMode becomes "none" so the equals checks below can run and fall through to the
    // item layout.
    if( m_SubMode==null ) {
      m_SubMode = "none";
    }

    //画面の設定
    this.setContentView( R.layout.activity_bazaar_price_input );

    this.setCaption( m_Mode );

    if( m_resetPriceMode ) {
      ((TextView)findViewById( R.id.TextViewCaption )).setText( R.string.bazaar144 );
      ((TextView)this.findViewById( R.id.TextView01 ) ).setText( R.string.bazaar146 );
      ((TextView)this.findViewById( R.id.TextView10 ) ).setText( R.string.bazaar148 );
      ((Button)this.findViewById( R.id.ButtonDecide ) ).setText( R.string.bazaar147 );
    }

    //数値入力部品の標準セット
    NumInputView   numInputView = (NumInputView)this.findViewById( R.id.numInputView1 );
    numInputView.setOnValueChangedListener( this );
    numInputView.setValueRangeMin( 0 );
    numInputView.setValueDigitMax( BAZAAR_PRICE_DIGIT_MAX );
    // Clamps the starting value into the allowed range; with min 100 and max 1000, a passed value
    // of 50 becomes 100 and 5000 becomes 1000.
    m_Value = Math.min( Math.max( m_Value, m_ValueMin ), m_ValueMax );

    // 検索ボタンを選択禁止にする
    if( m_ItemDetail==null ) {
      this.findViewById( R.id.ButtonSearch ).setEnabled( false );
    }

    if( m_SubMode.equals( "mode_price_min" ) ||
       m_SubMode.equals( "mode_price_max" ) ){
      // A zero stack count makes updateView skip the unit-price calculation, which leaves that
      // value at 0.
      m_StackCount = 0;
      ((LinearLayout)findViewById(R.id.LinearLayoutUnitPrice)).setVisibility( LinearLayout.GONE );
      ((LinearLayout)findViewById(R.id.LinearLayoutBazaarItem)).setVisibility( LinearLayout.GONE );
      ((TextView)findViewById(R.id.TextViewContinent)).setVisibility( LinearLayout.GONE );
      ((TextView)findViewById(R.id.TextViewUnitPrice)).setVisibility( LinearLayout.GONE );
      // 検索ボタンを選択可にする
      this.findViewById( R.id.ButtonSearch ).setEnabled( true );
      ((TextView)this.findViewById(R.id.TextViewPriceInputComment)).setVisibility( LinearLayout.VISIBLE );

      if( m_SubMode.equals( "mode_price_min" ) ) {
        ((TextView)this.findViewById( R.id.TextView01 ) ).setText( "下限价格设定" );
        ((TextView)this.findViewById(R.id.TextViewPriceInputComment)).setText("请输入价格下限");
        ((Button)this.findViewById( R.id.ButtonSearch ) ).setText("无下限");
      } else {
        ((TextView)this.findViewById( R.id.TextView01 ) ).setText( "上限价格设定" );
        ((TextView)this.findViewById(R.id.TextViewPriceInputComment)).setText("请输入价格上限");
        ((Button)this.findViewById( R.id.ButtonSearch ) ).setText("无上限");
      }
      ((Button)this.findViewById( R.id.ButtonDecide ) ).setText("确定");
      if (m_Value == 0) {
        m_Value = 0;            
      }
      if (m_Value > m_ValueMax) {
        m_Value = 999999999;          
      }
    } else {
      ((TextView)findViewById(R.id.TextViewItem)).setText( m_ItemDetail.m_ItemName+" "+m_StackCount+getString(R.string.unit_item) );

      ((TextView)findViewById(R.id.TextViewContinent)).setVisibility( LinearLayout.GONE );
    }

    //数値の表示を更新
    this.updateView();
  }

  @Override
  protected void onStart() {
    super.onStart();
    if( this.isRebootCheck() ) {
      return;
    }
  }

  @Override
  public void onValueChanged(int newValue,int oldValue) {
    // Both values being 0 stores 0 even when the minimum is higher. Otherwise the value is
    // clamped: with min 100 and max 1000, 5000 stores 1000 and 50 stores 100.
    if( newValue==0 && oldValue==0 ) {
      m_Value = 0;
    } else if( m_ValueMax<newValue ) {
      m_Value = m_ValueMax;
    } else if( m_ValueMin>newValue ) {
      m_Value = m_ValueMin;
    } else {
      m_Value = newValue;
    }
    this.updateView();
  }

  /**
   * 画面を更新
   */
  protected void updateView() {
    TextView       textView;
    
    textView = (TextView)this.findViewById( R.id.TextViewPrice );
    textView.setText( Util.convertToNumberFormat( m_Value ) );

    int unitPrice = 0;
    if( m_StackCount>0 ) {
      // The long value is cast to int for Util.calcUnitPrice, and the call only happens when there
      // is a stack to divide over.
      unitPrice = Util.calcUnitPrice( (int)m_Value, m_StackCount );
    }
    textView = (TextView)this.findViewById( R.id.TextViewUnitPrice );
    textView.setText( Util.convertToNumberFormat( unitPrice ) );

    this.findViewById( R.id.ButtonDecide ).setEnabled( true );
  }


  public void onClickDecide(View v){
    if( setClicked(true) ) {
      return;
    }
    // Clamps again because onValueChanged can store 0 below the minimum; with min 100, a stored 0
    // is returned as 100.
    long value = m_Value;
    if( m_ValueMax<value ) value = m_ValueMax;
    if( m_ValueMin>value ) value = m_ValueMin;

    // Bound modes return the price as a long extra and item mode as an int extra, so the caller
    // must read it with the matching type.
    if( m_SubMode.equals( "mode_price_min" ) ||
       m_SubMode.equals( "mode_price_max" ) ){
      Intent intent = new Intent();
      intent.putExtra("price", value);
      this.setResult(RESULT_OK,intent);
      this.finish();
    } else {
      //価格をクライアントに渡して戻る
      Intent  intent = new Intent();
      intent.putExtra( "price", (int)value );
      this.setResult( RESULT_OK, intent );
      this.finish();
    }
  }


  public void onClickSearch( View v ) {
    if( setClicked(true) ) {
      return;
    }
    
    // 無下限無上限
    if( m_SubMode.equals( "mode_price_min" ) ){
      Intent intent = new Intent();
      // 0 stands for no lower bound.
      intent.putExtra("price", (long)0);
      this.setResult(RESULT_OK,intent);
      this.finish();
    } else if( m_SubMode.equals( "mode_price_max" ) ){
      Intent intent = new Intent();
      // 9999999999 stands for no upper bound; it is outside the int range, which is why the bound
      // modes use a long extra.
      intent.putExtra("price", (long)9999999999L);
      this.setResult(RESULT_OK,intent);
      this.finish();
    } else {
      // In item mode this opens the search results for the item and leaves this screen open
      // without setting a result.
      Util.startBazaarSearchResultActivity( this, m_ItemDetail, getString(R.string.bazaar071) , 0 );
    }
  }

  /**
   * キャプションをセット
   */
  private void setCaption( String mode ) {
    // Same mapping as in the history screen. Purchase and sell set menu mode 1, search sets 0, and
    // premium and basic change only style and menu mode.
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
