/*
 * A keypad screen for entering the total value of one renkin effect within float bounds from the
 * intent, returning the clamped number as the "value" extra. The entry is kept as the string
 * m_Number. onClickNumber appends digits or a point, limited by the decimal places of the
 * formatted minimum and by the maximum. onClickClear resets the entry to the minimum, and
 * updateView formats the string through Util for display. createView labels the screen with the
 * effect name and allowed range, and hides the point key for whole-number effects.
 */
package com.valvirio.dqxtools_core.bazaar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import main.SysData;
import main.Util;

public class BazaarRenkinValueActivity extends ActivityBase {

  /**
   * While true, the next key press replaces the shown value with "0" before appending, so a
   * preloaded or cleared value is overwritten rather than extended.
   */
  boolean m_IsFirst = true;
  String  m_Number = "";
  String  m_NumberMin = "";
  String  m_NumberMax = "";
  SysData.RenkinData  m_RenkinData = null;
  int     m_Type = 0;
  /**
   * The maximum number of digits allowed after the point. It is 1 for whole-number effects, where
   * the hidden point key keeps that count at 0, so it never blocks input.
   */
  int     m_DigitLimit = 0;
  float   m_ValueMin = 0;
  float   m_ValueMax = 0;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if( this.RebootCheck() ) {
      return;
    }
    this.setSlideMenuEnabled( true );
    this.setBackEnabled( true );

    //画面の設定
    this.setContentView( R.layout.activity_bazaar_value_input );

    Bundle extras = this.getIntent().getExtras();
    int     renkinNo = extras.getInt( "renkinNo" );
    m_ValueMin = extras.getFloat( "min" );
    m_ValueMax = extras.getFloat( "max" );
    float  value = extras.getFloat( "value" );
    m_RenkinData = SysData.getRenkinData( renkinNo );

    m_NumberMin = Util.getRenkinValueString( m_RenkinData.m_NumType, m_ValueMin, false );
    m_NumberMax = Util.getRenkinValueString( m_RenkinData.m_NumType, m_ValueMax, false );

    // Whether the effect takes decimals is decided by the formatted minimum containing a point;
    // "0.5" gives one decimal place and "1.25" gives two.
    if( m_NumberMin.indexOf( "." )<0 ) {
      //小数なし
      m_Type = 0;
      m_DigitLimit = 1;
    } else {
      //小数あり
      m_Type = 1;
      //小数点以下の表示桁数
      m_DigitLimit = this.getPointDigitNum( m_NumberMin );
    }
    
    m_Number = Util.getRenkinValueString( m_RenkinData.m_NumType, value, false );

    this.createView();
  }

  @Override
  protected void onStart() {
    super.onStart();
    if( this.isRebootCheck() ) {
      return;
    }
  }

  public void onClickOk( View v ) {
    if( setClicked(true) ) {
      return;
    }
    float value = 0;
    // An empty entry counts as 0 and is then raised to the minimum.
    if( m_Number.length()>0 ) value = Float.valueOf( m_Number );
    if( m_ValueMax<value ) value = m_ValueMax;
    if( m_ValueMin>value ) value = m_ValueMin;
    
    Intent intent = new Intent();
    intent.putExtra( "value" , value );
    this.setResult( RESULT_OK, intent );
    this.finish();
  }

  public void onClickClear( View v ) {
    m_Number = m_NumberMin;
    m_IsFirst = true;
    updateView();
  }

  public void onClickNumber( View v ) {
    if( m_IsFirst ) {
      m_Number = "0";
      m_IsFirst = false;
    }
    // With a limit of 1, "2." has 0 decimals and accepts input, while "2.5" has 1 and ignores
    // every further key, including the point.
    int len = getPointDigitNum( m_Number );
    if( len<m_DigitLimit ) {
      int id = v.getId();
      if( id==R.id.button10 ) {
        // A second point is ignored.
        if( m_Number.indexOf(".")>=0 ) return;
        m_Number += ".";
      } else {
        String strValue;
        if( id==R.id.button0 ) strValue = "0";
        else if( id==R.id.button1 ) strValue = "1";
        else if( id==R.id.button2 ) strValue = "2";
        else if( id==R.id.button3 ) strValue = "3";
        else if( id==R.id.button4 ) strValue = "4";
        else if( id==R.id.button5 ) strValue = "5";
        else if( id==R.id.button6 ) strValue = "6";
        else if( id==R.id.button7 ) strValue = "7";
        else if( id==R.id.button8 ) strValue = "8";
        else if( id==R.id.button9 ) strValue = "9";
        else return;
        // Replaces a lone leading zero instead of appending to it, so pressing 0 on "0" keeps "0"
        // and pressing 7 gives "7".
        if( m_Number.equals( "0" ) ) {
          if( !strValue.equals("0") ) {
            m_Number = strValue;
          }
        } else {
          m_Number += strValue;
        }
      }
      float value = 0;
      if( m_Number.length()>0 ) value = Float.valueOf( m_Number );
      // An entry above the maximum snaps to the formatted maximum; with a max of 30, "25" followed
      // by 5 gives "255", which becomes the max string.
      if( m_ValueMax<value ) m_Number = m_NumberMax;
      
      this.updateView();
    }
  }

  /**
   * Counts the characters, minus one if a point is present, so "12.5" gives 3.
   */
  protected int getDigitNum( String str ) {
    int ret = 0;
    if( str!=null ) {
      ret = str.length();
      if( str.indexOf("." ) >= 0 ) {
        ret--;
      }
    }
    return ret;
  }

  /**
   * Counts the characters that come after a point, so "1.25" gives 2 and a string with no point
   * gives 0.
   */
  protected int getPointDigitNum( String str ) {
    int ret = 0;
    if( str!=null ) {
      boolean  isPoint = false;
      int  len = str.length();
      for( int cnt=0; cnt<len; cnt++ ) {
        if( str.charAt( cnt )=='.' ) { 
          isPoint = true;
        } else if( isPoint ) {
          ret++;
        }
      }
    }
    return ret;
  }
  
  protected void createView() {
    ((TextView)this.findViewById( R.id.TextView01 ) ).setText( "效果的合计值" );
    ((TextView)this.findViewById( R.id.TextView02 ) ).setText( m_RenkinData.m_Name );

    String str;
    str = Util.getRenkinValueString( m_RenkinData.m_NumType, m_ValueMin, true );
    String str2 = Util.getRenkinValueString( m_RenkinData.m_NumType, m_ValueMax, true );
    ((TextView)this.findViewById( R.id.TextView04 ) ).setText( "可输入范围："+str+"～"+str2 );
    
    // Whole-number effects lose the point key, so the entry can never contain a decimal.
    if( m_Type==0 ) {
      ((Button)this.findViewById( R.id.button10 ) ).setVisibility( View.INVISIBLE );
    }

    updateView();
  }

  protected void updateView() {
    if( m_RenkinData!=null ) {
      String str = Util.getRenkinValueStringFromString( m_RenkinData.m_NumType, " "+m_Number+" ", true );
      ((TextView)this.findViewById( R.id.TextView03 ) ).setText( str );
    }
  }
}
