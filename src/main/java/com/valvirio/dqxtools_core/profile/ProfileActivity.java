/*
 * Shows the player's own character summary: face icon, name, ID, class, level and login status,
 * plus the mercenary figures for experience or training points, fame and gold. getServerData
 * chains two requests. The mercenary data comes first, and the top profile is requested only after
 * that succeeds. createView draws the screen only once both have returned code 0. The
 * pull-to-refresh container stays hidden until the first draw, and a pull repeats the same chain.
 * The buttons open the detail, mercenary and character-selection screens.
 */
package com.valvirio.dqxtools_core.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.login.LoginCharaSelectActivityMenu;
import com.valvirio.dqxtools_core.shop.ShopActivity;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GlobalData;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends ActivityBase
{
    protected Data.Mercenary m_Mercenary = new Data.Mercenary();
    /**
     * When m_Mode is 1, createView opens the shop after drawing. It is reset once the shop is
     * opened, so a later rebuild, including a pull-to-refresh, does not open the shop again.
     */
    private int m_Mode = 0;	// 0=通常 1=ショップから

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

    	Bundle bundle = getIntent().getExtras();
    	if (bundle != null) {
    		// getInt returns 0 when "profileMode" is absent, so a missing extra leaves the normal
    		// mode.
    		m_Mode = bundle.getInt("profileMode");
    	}

        // Viewの設定
        setContentView(R.layout.activity_profile);

        // プルトゥリフレッシュを非表示
        findViewById(R.id.PullToRefreshView).setVisibility(View.INVISIBLE);

        // チュートリアルのオープン
        openTutorial();

        getServerData(true);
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
    
	protected void getServerData(boolean isCache)
	{
		m_Api.getHttps("/profile/mercenary/", false, new ApiRequest.OnApiJsonResult()
		{
			// Back is re-enabled on every response, including error codes.
			public boolean onResult(int code, JSONObject jRoot) throws JSONException
			{
            	// 戻る有効化
                setBackEnabled( true );

                // A non-zero code on either request skips createView and leaves the previous
                // display unchanged. m_Mercenary is filled before the second request because
                // createView reads its training flag, points, experience, fame and gold.
                if ( code==0 ) {
		    		// パーティの更新
		    		m_Mercenary.setData(jRoot);

		    		// ユーザステータスの更新
		    		m_Api.getHttps("/profile/top/", false, new ApiRequest.OnApiJsonResult()
		    		{
		    			@Override
		    			public boolean onResult(int code, JSONObject jRoot) throws JSONException
		    			{
		    				if ( code==0 ) {
				    			// createView reads the profile back from GlobalData, so the top
				    			// response is stored before drawing.
				    			GlobalData.inst().setMyCharaProfileTop(jRoot);
				    			createView();
		    				}
						return true;
		    			}
		    		});
                }

		    	return true;
		    }
		});
	}

	/**
	 * Builds the view from GlobalData's profile and from m_Mercenary, which must both already hold
	 * server data. getServerData ensures this by calling it only from the inner success callback.
	 * In training mode the second status line shows training points; otherwise it shows
	 * experience. Both are formatted by Util.convertToNumberFormat.
	 */
	void createView() {
		Data.CharaProfile data = GlobalData.inst().getMyCharaProfile();
		Data.CharacterDetail detail = data.m_Detail;

		GlobalData.inst().setCharaIconUrl(this, detail.m_IconUrl);

		// キャラの顔
		UrlImageView urlImage = (UrlImageView)findViewById(R.id.urlImageView1);
		urlImage.setUrlImage(detail.m_IconUrl);
		// キャラの名前
		TextView textView = (TextView)findViewById(R.id.textView1);
		textView.setText(detail.m_CharacterName);

		// プロフィールIDとクラス
		textView = (TextView)findViewById(R.id.textView2);
		textView.setText(getString(R.string.profile051, detail.m_SmileUniqueNo));
		textView = (TextView)findViewById(R.id.textView3);
		textView.setText(getString(R.string.profile052, detail.m_Job));
		// Lv
		textView = (TextView)findViewById(R.id.textView4);
		textView.setText(getString(R.string.profile053, detail.m_Lv));

		// ログイン状態
		int resLoginStatusId = R.drawable.img_offline;

		// Any status value not matched here keeps the offline image set above.
		switch (detail.m_LoginStatus) {
		case Def.LOGIN_STATUS_ONLINE:
			resLoginStatusId = R.drawable.img_online;
			break;
		case Def.LOGIN_STATUS_HIDE:
			resLoginStatusId = R.drawable.img_nondisplay;
			break;
		case Def.LOGIN_STATUS_ALWAYS_OFFLINE:
			resLoginStatusId = R.drawable.img_nondisplay_2;
			break;
		case Def.LOGIN_STATUS_OFFLINE:
			resLoginStatusId = R.drawable.img_offline;
			break;
		}

		ImageView imageViewLoginStatus = (ImageView)findViewById(R.id.ImageViewLoginStatus);
		imageViewLoginStatus.setImageResource(resLoginStatusId);

		// 交流状況
		if (m_Mercenary.m_IsTrainingMode) {
			((TextView)findViewById(R.id.textView7)).setText(R.string.profile004);
			((TextView)findViewById(R.id.textView8)).setText(getString(R.string.profile055, Util.convertToNumberFormat(m_Mercenary.m_TrainingPoint)));
		} else {
			((TextView)findViewById(R.id.textView7)).setText(R.string.profile003);
			((TextView)findViewById(R.id.textView8)).setText(getString(R.string.profile057, Util.convertToNumberFormat(m_Mercenary.m_Exp)));
		}

		// 名声
		((TextView)findViewById(R.id.textView10)).setText(getString(R.string.profile057, Util.convertToNumberFormat(m_Mercenary.m_Fame)));
		// ゴールド
		((TextView)findViewById(R.id.textView12)).setText(getString(R.string.profile058, Util.convertToNumberFormat(m_Mercenary.m_Gold)));

        // プルトゥリフレッシュを表示
        findViewById(R.id.PullToRefreshView).setVisibility(View.VISIBLE);

        // Modeがショップの用事なのでショップにジャンプする
        if ( m_Mode==1 ) {
        	Intent intent = new Intent(this, ShopActivity.class);
        	startActivityForResult(intent, 0);
        	m_Mode = 0;
        }
	}

    @Override
    protected void onPullToRefresh()
    {
        getServerData(false);
    }
    
    /**
	 * 詳細ボタンを押したとき.
	 * 
	 * @params view
	 * */
	public void	onClickDetail(View view)
	{
		// When setClicked(true) returns true the handler ends without opening anything. The same
		// check starts each button handler here.
		if ( setClicked(true) ) return;
    	Intent intent = new Intent( this, ProfileDetailActivity.class );
    	startActivityForResult( intent, 0 );
	}

	/**
	 * 傭兵画面を開くボタンを押したとき.
	 * 
	 * @params view
	 * */
	public void	onClickMercenary(View view)
	{
		if ( setClicked(true) ) return;
    	Intent intent = new Intent( this, ProfileMercenaryActivity.class );
    	startActivityForResult( intent, 0 );
	}

	/**
	 * キャラクター切り替えを押したとき.
	 * 
	 * @params view
	 * */
	public void	onClickCharaChange(View view)
	{
		if ( setClicked(true) ) return;

		Intent intent = new Intent( this, LoginCharaSelectActivityMenu.class );
		// With CLEAR_TOP and SINGLE_TOP, a selection screen already in the task is brought to the
		// front and the activities above it are removed, instead of a new instance being stacked.
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
		startActivityForResult( intent, 0 );
	}
}
