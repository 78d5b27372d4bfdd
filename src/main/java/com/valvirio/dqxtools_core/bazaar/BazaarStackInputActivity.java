/*
 * Lets the user pick a stack count within a min to max range passed in the launching intent, then
 * routes the choice onward by mode. On the plain path the count goes back to the caller. When
 * bazaarNo is positive, the price input screen opens first, and the price and count go back
 * together once it returns. In "send_goods_ready" mode the count is forwarded with the storage and
 * item data to the post send screen, and this screen closes when that one returns. If the caller
 * sets isUseDirect and the max is 1, the decision fires from onCreate without any input.
 */
package com.valvirio.dqxtools_core.bazaar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.post.PostSendActivity;

import lib.view.NumInputView;

import main.Data;
import main.GlobalData;
import main.Util;

/**
 * スタック数入力アクティビティ
 */

public class BazaarStackInputActivity extends ActivityBase implements NumInputView.OnValueChangedListener {
	/**
	 * Current count, updated by onValueChanged; it is clamped into m_ValueMin..m_ValueMax only
	 * when onClickDecide runs.
	 */
	private int m_Value = 0;
	private int m_ValueMin = 0;
	private int m_ValueMax = 0;

	
	private int m_BazaarNo = 0;							// 出品アイテム時に必要な情報
	private Data.ItemDetail m_ItemDetail = null;
	
	private Data.StorageData m_Storage = null;
	private Data.ItemData m_Item 	= null;
	
	private String m_Mode = "";
	/**
	 * Set only when the mode arrives as "send_goods_ready"; it makes nextSendGoods open
	 * PostSendActivity instead of returning to the caller.
	 */
	private boolean m_IsForcePostTop = false;			// 貯蔵庫アイテム選択時のみ
	/**
	 * Set when the decision is fired automatically from onCreate; like m_IsForcePostTop, it sends
	 * onClickDecide down the branch that ignores setClicked's result.
	 */
	private boolean m_IsDirect = false;
	
	// リクエストコード
	private final static int REQUEST_CODE_PRICE = 1;			// 価格入力アクティビティ呼び出し用
	/**
	 * The post send screen answers under this code, and this screen then finishes whatever the
	 * result code was.
	 */
	public final static int REQUEST_CODE_POST_STORAGE_ITEM = 2;	// 配達アイテムから貯蔵庫アイテム送付確定アクティビティ呼び出し用
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if( !RebootCheck() ){
			
			// スライドメニューを使用する
			setSlideMenuEnabled(true);
			setBackEnabled(true);

			// 受け取ったパラメータ情報
			Bundle extras = getIntent().getExtras();
			// getInt yields 0 for a missing key, so a caller that omits "max" gets a range of
			// 0..0.
			m_Value		= extras.getInt("value");
			m_ValueMin	= extras.getInt("min");
			m_ValueMax	= extras.getInt("max");
			m_BazaarNo	= extras.getInt("bazaarNo");
			// Must be supplied, since its item name is read unconditionally below.
			m_ItemDetail= (Data.ItemDetail)extras.getSerializable("itemDetail");
			m_Mode = extras.getString("mode");
			if( m_Mode == null ){
				m_Mode = "none";
			}else{
				// The ready mode is rewritten to "send_goods" so caption and labels take the
				// send_goods branches, while m_IsForcePostTop keeps the original intent.
				if( m_Mode.equals("send_goods_ready") ){
					m_IsForcePostTop = true;
					m_Mode = "send_goods";
					m_Storage	= (Data.StorageData)extras.getSerializable("storage");
					m_Item		= (Data.ItemData)extras.getSerializable("item");
				}
			}
			boolean isUseDirect = extras.getBoolean("isUseDirect");
			
			// レイアウトをセットする
			setContentView(R.layout.activity_bazaar_stack_input);
			
			// ヘッダーにタイトルを設定する
			setCaption(m_Mode);
			
			// キーパッドを登録する
			NumInputView num = (NumInputView)findViewById(R.id.numInputView1);
			num.setOnValueChangedListener(this);
			num.setValueRangeMin(m_ValueMin);
			num.setValueRangeMax(m_ValueMax);
			
			// アイテム名
			((TextView)findViewById(R.id.TextViewItem)).setText(m_ItemDetail.m_ItemName);
			
			// 入力範囲を表示
			((TextView)findViewById(R.id.textView2)).setText(m_ValueMin + "\uff5e" + m_ValueMax);
			
			if(m_Mode.equals("send_goods")){
				((TextView)findViewById(R.id.TextView01)).setVisibility(View.GONE);
				((TextView)findViewById(R.id.TextView10)).setText(getString(R.string.post035));
				((Button)findViewById(R.id.ButtonDecide)).setText(getString(R.string.post036));

			}
			
			// 表示を更新
			updateView();
			
			// 直接値決定
			if( isUseDirect && (m_ValueMax == 1) ){
				m_IsDirect = true;
				// onClickDecide clamps first, so with value 0, min 1 and max 1 the count sent on
				// is 1.
				onClickDecide(null);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if( isRebootCheck() ) return;
	}

	@Override   
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Extras of the returned data are read only on RESULT_OK, so a cancelled price screen
		// leaves this screen open.
		if (resultCode == RESULT_OK) { // 正常終了の場合
			// 価格入力
			Bundle extras = data.getExtras();	
	        switch(requestCode){
	        case REQUEST_CODE_PRICE:
				int price = extras.getInt("price");
	            
				// リターン
				Intent intent = new Intent();
				intent.putExtra("price", price);
				// m_Value is the count clamped in onClickDecide before the price screen was
				// launched.
				intent.putExtra("stackCount", m_Value);
				setResult(RESULT_OK, intent);
				finish();
	            break;
	        }
		}
		
		// Checked outside the RESULT_OK block, so even a cancel from the send screen closes this
		// one.
		if( requestCode == REQUEST_CODE_POST_STORAGE_ITEM ){
			finish();
		}
	}

	/***************************************************************
	以下イベント
	***************************************************************/
	@Override
	public void onValueChanged(int newValue, int oldValue) {
		m_Value = newValue;
		updateView();
	}
	
	/**
	* 最大を選択ボタン
	*/
	public void onClickMaxStack(View v) {
		// Goes through onValueChanged so the shown number and the decide button state refresh
		// together.
		onValueChanged(m_ValueMax, m_Value);
	}	
	
	public void onClickDecide(View v) {
		// Clamps the count into range, e.g. max 10 with value 25 gives 10, and min 1 with value 0
		// gives 1.
		if( m_ValueMax < m_Value ) m_Value = m_ValueMax;
		if( m_ValueMin > m_Value ) m_Value = m_ValueMin;
		int value = m_Value;
		
		// 直接値決定でも貯蔵庫アイテム選択時でもない場合
		if( !m_IsDirect && !m_IsForcePostTop ){
			
			// The normal path continues only when setClicked(true) returns false.
			if( !setClicked(true) ){
				if( m_Mode.equals("send_goods") ){
					nextSendGoods();
				}else{
					
					// 出品処理であれば次に金額入力を行う
					if( m_BazaarNo > 0 ){
						Intent intent = new Intent(BazaarStackInputActivity.this, BazaarPriceInputActivity.class);
						// The price screen gets long extras for its start value and its 0 to
						// 999999999 range, plus the item and the chosen count.
						intent.putExtra("value", (long)0);
						intent.putExtra("min", (long)0);
						intent.putExtra("max", (long)999999999);
						intent.putExtra("bazaarNo", m_BazaarNo);
						intent.putExtra("itemDetail", m_ItemDetail);
						intent.putExtra("stackCount", m_Value);
						startActivityForResult(intent, REQUEST_CODE_PRICE);
					}else{
						Intent intent = new Intent();
						intent.putExtra("stackCount", value);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		}else{
			// On the direct or forced path setClicked's return is ignored, so nextSendGoods always
			// runs.
			setClicked(true);
			nextSendGoods();
		}
	}
	
	/**
	 * Returns the count to the caller, or, when m_IsForcePostTop is set, passes it with the
	 * storage and item to the send screen and waits for REQUEST_CODE_POST_STORAGE_ITEM.
	 */
	private void nextSendGoods(){
		
		// 貯蔵庫アイテム選択時以外は呼び出し元へ返す
		if( m_IsForcePostTop == false ){
			Intent intent = new Intent();
			intent.putExtra("stackCount", m_Value);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			// 送付アクティビティに遷移
			Intent intent = new Intent(BazaarStackInputActivity.this, PostSendActivity.class);
			intent.putExtra("mode", "send_storage");
			intent.putExtra("storage", m_Storage);
			intent.putExtra("itemDetail", m_ItemDetail);
			intent.putExtra("item", m_Item);
			intent.putExtra("stackCount", m_Value);
			startActivityForResult(intent, REQUEST_CODE_POST_STORAGE_ITEM);
		}
	}

	/***************************************************************
	以下内部関数
	***************************************************************/	
	
	/**
	 * 表示にセットします。
	 */
	protected void updateView(){
		((TextView)findViewById(R.id.textView1)).setText(""+m_Value);
		Button decide = (Button)findViewById(R.id.ButtonDecide);
		// Deciding by button needs a count above zero, even when the range allows 0; the direct
		// path never touches the button.
		decide.setEnabled(m_Value>0);
	}
	
	/**
	 * Sets the caption text, the shared GlobalData menu mode (1 with the premium style, 0 with the
	 * normal one) and the header gem display; a mode that matches no branch, such as "none",
	 * changes nothing.
	 */
	private void setCaption(String mode){
		
		if(mode.equals("bazaar_purchase")){
			// キャプションをセット
			Util.setText(this,R.id.TextViewCaption,R.string.menu081);
			GlobalData.inst().m_MenuMode = 1;
			Util.setStyle(this,R.id.TextViewCaption,R.style.CaptionPremium);
			setDispHeaderGem(true);
        }else if(mode.equals("bazaar_sell")){
        	// キャプションをセット
        	Util.setText(this,R.id.TextViewCaption,R.string.menu082);
			GlobalData.inst().m_MenuMode = 1;
			Util.setStyle(this,R.id.TextViewCaption,R.style.CaptionPremium);
			setDispHeaderGem(true);
        }else if(mode.equals("bazaar_search")){
        	// キャプションをセット
        	Util.setText(this,R.id.TextViewCaption,R.string.menu030);
			GlobalData.inst().m_MenuMode = 0;
			Util.setStyle(this,R.id.TextViewCaption,R.style.CaptionNormal);
			setDispHeaderGem(false);
		}else if(mode.equals("premium")){
			GlobalData.inst().m_MenuMode = 1;
			Util.setStyle(this,R.id.TextViewCaption,R.style.CaptionPremium);
			setDispHeaderGem(true);
		}else if(mode.equals("basic")){
			GlobalData.inst().m_MenuMode = 0;
			Util.setStyle(this,R.id.TextViewCaption,R.style.CaptionNormal);
			setDispHeaderGem(false);
		}else if(mode.equals("send_goods")){
			// キャプションをセット
			Util.setText(this,R.id.TextViewCaption,R.string.post031);
			GlobalData.inst().m_MenuMode = 0;
			Util.setStyle(this,R.id.TextViewCaption,R.style.CaptionNormal);
			setDispHeaderGem(false);
		}
		
	}
}
