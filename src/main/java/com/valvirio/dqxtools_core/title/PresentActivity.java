/*
 * Lists pending presents and lets the user take them all at once. onCreate reads the present list
 * and the top-menu flag from the intent. A null or empty list skips straight to MenuActivity;
 * otherwise each present becomes one striped table row. The take button calls the receive-all
 * endpoint and stores the returned JSON. It then shows a dialog chosen by the number of coins
 * received, and dismissing that dialog opens the menu.
 */
package com.valvirio.dqxtools_core.title;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.menu.MenuActivity;

import java.util.ArrayList;

import main.ApiRequest;
import main.Data;
import main.GlobalData;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * プレゼント画面.
 */
public class PresentActivity extends ActivityBase {

	/**
	 * Null when the intent had no extras; onCreate treats null the same as an empty list.
	 */
	protected ArrayList<Data.PresentData> m_PresentList;
	/**
	 * When false, the menu is opened by reusing an existing MenuActivity rather than stacking a
	 * new one.
	 */
	protected boolean m_IsTopMenu = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Setup happens only when RebootCheck() returns false.
		if(RebootCheck() == false){

			setBackEnabled(true);
			setDispHeaderGem(true);
			setSlideMenuEnabled(false);
	

	        // インテントのデータ取得
	        Bundle extras = getIntent().getExtras();
	        if (extras != null) {
	            // プレゼント情報を取得
	        	m_PresentList = (ArrayList<Data.PresentData>)extras.getSerializable("present");
	            m_IsTopMenu = extras.getBoolean("isTopMenu");
	        }
	
	        // プレゼントがない場合はスキップ
	        if(m_PresentList == null || m_PresentList.size() == 0){
	        	// Nothing to receive, so the screen is skipped without inflating its layout.
	        	changeMenuActivity();
	        }else{
		        // 画面構築
		        setContentView(R.layout.activity_present);
		        updateHeader();
		
		        // ビューの作成
		        createView();
	        }
		}
    }

    /**
	 * ビューの作成
	 */
    @SuppressWarnings("deprecation")
	protected void createView(){
    	// テーブルレイアウトを作成する
    	TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayout1);

		// 既存のセルを削除する
		tableLayout.removeAllViews();

		// Rows are added in list order, so the table shows the presents in the order the intent
		// supplied them.
		for(Data.PresentData present : m_PresentList){
			addTable(tableLayout, present);
		}

		// 2行ごとに背景色を変える
		Util.setStripeBackground(tableLayout);
    }
    /**
     * テーブルの追加
     * @param tableLayout
     * @param present
     */
    protected void addTable(TableLayout tableLayout, Data.PresentData present) {

    	// テーブルレイアウトを作成する
        View child = getLayoutInflater().inflate(R.layout.table_present_item, null);

        // Each row is a freshly inflated table_present_item; textView1 carries the present's text.
        TextView textView1 = (TextView)child.findViewById(R.id.textView1);
        textView1.setText(present.m_Text);

        TextView textView2 = (TextView)child.findViewById(R.id.textView2);
        // The coin count is concatenated with a literal suffix; for example m_Coin 50 gives "50"
        // followed by the suffix.
        textView2.setText(present.m_Coin + "晶石礼物");

        tableLayout.addView(child);
    }

	/**
	 * OKボタンが押された
	 */
	public void onClickTake(View v) {
		// The request is sent only when setClicked(true) returns false, which prevents duplicate
		// receive calls.
		if(setClicked(true) == false){
			m_Api.getHttps("/incentive/loginbonus/receiveAll/", false, new ApiRequest.OnApiJsonResult()
			{
				@Override
				public boolean onResult(int errorCode, JSONObject json)
						throws JSONException {
					// On failure no dialog opens and the user stays on this screen.
					if (errorCode == 0)
					{
						// プレゼント情報のJSONを保持
						GlobalData.inst().setPurchaseJson(json);
						
						updateHeader();

						// optInt yields 0 when the key is absent, so a missing value takes the SAD
						// branch below.
						int iRecvCoin = json.optInt("coinReceived");
						final String title;
						RoxanneDialog.Emotion emotion;
						// A positive count puts the number into present105 with the GUIDE emotion;
						// 0 or less uses present106 with SAD.
						if(iRecvCoin > 0){
							title = getString(R.string.present105,iRecvCoin);
							emotion = RoxanneDialog.Emotion.GUIDE;
						}else{
							title = getString(R.string.present106);
							emotion = RoxanneDialog.Emotion.SAD;
						}
						
				        // 受け取り結果を表示
						new RoxanneDialog.Builder(PresentActivity.this)
								.setMessage(title)
								.setEmotion(emotion)
								.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1)
										{
											// The menu opens only after the result dialog is
											// dismissed.
											changeMenuActivity();
										}
								})
							.show();
					}

					return true;
				}
			});
		}
	}

	/**
	 * Opens MenuActivity and finishes this screen.
	 */
	protected void changeMenuActivity(){
		Intent intent = new Intent(this, MenuActivity.class);

        // CLEAR_TOP together with SINGLE_TOP removes the activities above an existing MenuActivity
        // and reuses that instance. When m_IsTopMenu is true, a plain new menu is started instead.
        if(m_IsTopMenu == false){
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        startActivityForResult(intent, 0);
        finish();
	}
}
