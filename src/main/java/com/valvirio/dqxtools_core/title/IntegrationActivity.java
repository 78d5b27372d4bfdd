/*
 * Shows the step that merges coin balances before the present list. onCreate reads the present
 * list, the integration data and the top-menu flag from the intent extras. If the data is already
 * marked as united, it forwards at once to PresentActivity. Otherwise it shows a description built
 * from three coin counts. The integration button calls the unite endpoint, stores the returned
 * JSON, refreshes the header and confirms in a dialog. The dialog's OK forwards the same present
 * list and flag onward.
 */
package com.valvirio.dqxtools_core.title;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;

import main.ApiRequest;
import main.Data;
import main.GlobalData;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegrationActivity extends ActivityBase {

	/**
	 * Data received from the previous screen; m_IsUnite decides whether this screen is shown at
	 * all.
	 */
	protected Data.IntegrationData m_IntegrationData;
	/**
	 * Carried through unchanged and handed on to PresentActivity, which decides whether there is
	 * anything to show.
	 */
	protected ArrayList<Data.PresentData> m_PresentList;
	/**
	 * Passed on so that later screens can choose how to open the menu.
	 */
	protected boolean m_IsTopMenu = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// All setup runs only when RebootCheck() returns false; otherwise the activity builds no
		// views.
		if(RebootCheck() == false){

			setBackEnabled(true);
			setDispHeaderGem(true);
			setSlideMenuEnabled(false);
	

	        // インテントのデータ取得
	        Bundle extras = getIntent().getExtras();
	        if (extras != null) {
	            // プレゼント情報を取得
	        	m_PresentList = (ArrayList<Data.PresentData>)extras.getSerializable("present");
	            m_IntegrationData = (Data.IntegrationData)extras.getSerializable("integration");
	            m_IsTopMenu = extras.getBoolean("isTopMenu");
	        }
	
	        // 統合済み場合はスキップ
	        if(m_IntegrationData.m_IsUnite){
	        	// An already-united account never sees this layout and goes straight on to the
	        	// presents.
	        	changePresentActivity();
	        }else{
	
		        // 画面構築
		        setContentView(R.layout.activity_integration);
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

    	// 説明の差込
    	String desc = getString(R.string.integration002, 
    			Util.convertToNumberFormat(m_IntegrationData.m_iOSCoin),
    			Util.convertToNumberFormat(m_IntegrationData.m_AndroidCoin),
    			Util.convertToNumberFormat(m_IntegrationData.m_SumCoin));
    	// The formatted iOS, Android and sum coin values fill the placeholders of the
    	// integration002 string in that order.
    	TextView textDesc = (TextView)findViewById(R.id.TextViewDesc);
    	textDesc.setText(desc);
    }
	/**
	 * 統合を開始するボタンが押された
	 */
	public void onClickIntegration(View v) {

		// The request is sent only when setClicked(true) returns false, which keeps repeated taps
		// from sending it twice.
		if(setClicked(true) == false){
			m_Api.getHttps("/purchase/unitecoin/", false, new ApiRequest.OnApiJsonResult()
			{
				@Override
				public boolean onResult(int errorCode, JSONObject json)
						throws JSONException {
					
					// On a non-zero error code nothing is stored and no dialog opens; the callback
					// still returns true.
					if (errorCode == 0)
					{
						// プレゼント情報のJSONを保持
						GlobalData.inst().setPurchaseJson(json);
						
						// The header is refreshed after the JSON is stored, so the gem display
						// reflects the merged balance.
						updateHeader();

				        // 統合完了を表示
				        final String title = getString(R.string.integration100);
						new RoxanneDialog.Builder(IntegrationActivity.this)
								.setMessage(title)
								.setEmotion(RoxanneDialog.Emotion.GUIDE)
								.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1)
										{
											// The move to the presents happens only after the user
											// dismisses the completion dialog.
											changePresentActivity();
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
	 * Forwards the present list and the top-menu flag, then finishes this screen.
	 */
	protected void changePresentActivity(){
		Intent intent = new Intent(this, PresentActivity.class);
        // With NO_HISTORY, PresentActivity is dropped from the back stack once the user leaves it;
        // finish() below removes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // プレゼント情報を設定
        intent.putExtra("present", m_PresentList);
        intent.putExtra("isTopMenu", m_IsTopMenu);
 
        startActivityForResult(intent, 0);
        finish();
	}
}
