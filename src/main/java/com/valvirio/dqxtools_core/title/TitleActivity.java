/*
 * Title screen, which runs a banner carousel, a version check and notification routing before it
 * allows Start. onCreate fetches banners once; on success it fills the ViewPager (at most five
 * pages), its dot indicator and a 100 ms timer that auto-advances the pages. Each onResume shows
 * the news badge and then runs checkAppVersion, which may query the server. checkAppVersion hands
 * off to checkNoticeExecMode, which opens the screen that matches a pending notification. That
 * handoff does not happen when an update dialog is shown. checkAppVersion hides the Start button,
 * and only checkNoticeExecMode makes it visible again. The shared banner list, timer and handler
 * are released in onDestroy.
 */
package com.valvirio.dqxtools_core.title;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.login.LoginCharaSelectActivity;
import com.valvirio.dqxtools_core.news.NewsActivity;
import com.valvirio.dqxtools_core.news.NewsDetailActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lib.Sys;
import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GCMUtil;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitleActivity extends ActivityBase {
    /**
     * Set while the update dialog is open, so that a later onResume does not stack a second
     * version request.
     */
    private boolean m_IsShowVersionDialog = false;

    /** ViewPager */
    private ViewPager m_ViewPager;
    /** Bannerデータリスト */
    private List<Data.BannerData> m_BannerList;
    /**
     * Created once after the first successful banner load; cancelled in onDestroy.
     */
    private Timer		m_Timer = null;
    /**
     * Created on the UI thread when the activity is constructed; timer ticks are posted through it
     * so that pager changes run on that thread.
     */
    private Handler		m_Handler = new Handler();
    /**
     * Counts 100 ms ticks since the last page change; a page advance happens once it exceeds 20,
     * roughly every 2.1 seconds.
     */
    private int		m_ElapsedTime = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// When a reboot is pending, only a debug log is written and no layout is set.
		if(RebootCheck() == true){
			Sys.LogDebug("DBG", "onCreate");
		}else{
	        setSlideMenuEnabled(false);
	        setBackEnabled(true);
	        
			// Both timestamps are reset so that the first checks after launch are not throttled by
			// earlier values.
			m_LastBonusCheckTime = 0;
	        m_LastBannerTime = 0;
	    	
	        m_BannerList = new ArrayList<Data.BannerData>();
	        
	    	setContentView(R.layout.activity_title);
	    	
	    	// Banner loading is asynchronous; the pager and timer are set up only inside its
	    	// callback.
	    	getBannerData();
		}
    }

    @Override
    protected void onResume()
    {
    	// Assigned before super.onResume() so that the base class already sees it disabled while
    	// it resumes.
    	m_IsBonusCheckEnable = false;	// 初回呼び出しのみの為にフラグを設定
        super.onResume();


		// Start is made visible here, but checkAppVersion hides it again at once until the checks
		// finish.
		if(isRebootCheck() == false){
			findViewById(R.id.ButtonStart).setVisibility(View.VISIBLE);
			findViewById(R.id.ButtonStart).setEnabled(true);// フラグを戻す
	
	        int iNewsNum = GlobalData.getStackNews(this);
	        TextView textNewsBadge = (TextView)findViewById(R.id.TextViewNewsBadge);
	        // The badge shows the stacked news count and is hidden (space kept) when there is
	        // none.
	        if(iNewsNum > 0){
	        	textNewsBadge.setText(iNewsNum + "");
	        	textNewsBadge.setVisibility(View.VISIBLE);
	        }else{
	        	textNewsBadge.setVisibility(View.INVISIBLE);
	        }
	
	        checkTitleState();
		}
    }

    @Override
    protected void onDestroy()
    {
    	if(m_Timer != null){
    		m_Timer.cancel();
    	}
    	m_Handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            	// The exit prompt appears only when back is enabled, no API call is loading and no
            	// other click is in progress. Start is disabled while the prompt is open.
            	if(m_bBackEnable == true && m_Api.isLoading() == false && m_bClick == false){
            		// 戻るキーが押された場合
            		// フラグ設定
            		m_bClick = true;
            		findViewById(R.id.ButtonStart).setEnabled(false);
            		new RoxanneDialog.Builder(this)
        			.setMessage(getString(R.string.title100))
					.setCancelable(false)
					.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								// Posting finish() defers it until the dialog's click callback has
								// returned.
								Handler handler = new Handler();
						        handler.post(
						                new Runnable(){
						                    @Override
						                    public void run() {
						            			m_IsExit = true;
						        				finish();
						                    }
						                }
						            );
							}
					})
					.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1)
							{
								// そのまま
		            			findViewById(R.id.ButtonStart).setEnabled(true);
								// Choosing No re-enables Start and clears the click lock, so the
								// screen is usable again.
								setClicked(false);
							}
						}
					).show();
            	}
            	// Back never falls through to the default handling, whether or not the prompt was
            	// shown.
            	return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * topMenuに遷移
     */
    public void onClickStart(View v) {

    	// The click lock and the disabled button together block a second navigation from rapid
    	// taps.
    	if(setClicked(true) == false){
			findViewById(R.id.ButtonStart).setEnabled(false);// フラグを戻す
    	
    	    // ユーザーポリシー画面を表示するか判定
            SysData.loadParam();
	        // The user policy screen comes first until the stored flag is set; NO_HISTORY keeps it
	        // off the back stack.
	        if(SysData.m_bUserPolicy2 == false || SysData.m_bUserPolicy2 == false){
	
	        	// ユーザーポリシー画面へ
	    		Intent userPolicyIntent = new Intent(TitleActivity.this, UserPolicyActivity.class);
	    		userPolicyIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	    		startActivityForResult(userPolicyIntent, 0);
	        }else{
				// ログインキャラセレクトへ
				Intent intent = new Intent(this, LoginCharaSelectActivity.class);
		        startActivityForResult(intent, 0);
	        }
    	}
    }
    
    /**
     * Returns 0 except in debug builds, where the server type of the first saved entry is used; an
     * empty save list also gives 0.
     */
    protected int getCurrentServerNo()
    {
        int iWebPcNo = 0;
        
        // デバッグ時は先頭のセーブデータのサーバーを使用
        if(Sys.isDebug()){
        	for(Data.SaveData Save : GlobalData.inst().m_SaveDataList){
        		iWebPcNo = Save.m_serverType;
        		break;
        	}
        }
        
        return iWebPcNo;
    }
    
    /**
     * Caps the page count at 5 and returns 0 if the list is null. The adapter, the dots and the
     * auto-advance all use this single value.
     */
    protected int getBannerNum()
    {
    	if(m_BannerList != null){
    		return Math.min(m_BannerList.size(), 5);
    	}else{
    		return 0;
    	}
    }
    
    protected void getBannerData()
    {
        int iWebPcno = getCurrentServerNo();
        
        
        // The server number from getCurrentServerNo selects the host for the banner request.
        m_Api.getHttpUrl(iWebPcno, "/incentive/banner/", "", true, false, false, true, new ApiRequest.OnApiJsonResult()
		{
			@SuppressWarnings("deprecation")
			@Override
			public boolean onResult(int errorCode, JSONObject json) throws JSONException
			{
				// On error the pager is never attached and no timer starts, so the carousel stays
				// empty.
				if(errorCode == 0){

					if(json.has("bannerResult2") == true){
		        		JSONArray jBanners = json.getJSONArray("bannerResult2");
			        	
			        	// Only the first five entries of bannerResult2 are parsed, for example 3
			        	// of 3 or 5 of 8.
			        	int iBannerCnt = Math.min(jBanners.length(), 5);
			        	
			    		if (iBannerCnt > 0)
			    		{
			    			
			    			for(int i = 0; i < iBannerCnt; i++){
			    				JSONObject jObj = jBanners.getJSONObject(i);
			    				
			    				Data.BannerData bannerData = new Data.BannerData();
			    				bannerData.setData(jObj);

			    				// Banners are appended; this runs only from onCreate, so the list
			    				// fills once per activity instance.
			    				m_BannerList.add(bannerData);
			    			}
			    		}
			    	}
					
					// ViewPagerとAdapterを関連付け
			    	// スクロール速度を調節
					{
						m_ViewPager = (ViewPager) findViewById(R.id.ViewPaper);
						try
						{
							final int DURATION = 300;
							// Replaces ViewPager's private mScroller field through reflection, so
							// page changes animate linearly over a fixed 300 ms. If the field
							// lookup fails, the exception is printed and the default scroller
							// stays.
							Field scroller = m_ViewPager.getClass().getDeclaredField("mScroller");
							scroller.setAccessible(true);
							Scroller scroll = new Scroller(m_ViewPager.getContext(), new LinearInterpolator()){
								
								@Override
								public void startScroll(int startX, int startY, int dx, int dy, int duration) {
									// ignore received duration, use fixed one instead
									super.startScroll(startX, startY, dx, dy, DURATION);
								}
								
								@Override
								public void startScroll(int startX, int startY, int dx, int dy) {
									// ignore received duration, use fixed one instead
									super.startScroll(startX, startY, dx, dy, DURATION);
								}
							};
							// Both startScroll overloads above discard the caller's duration and
							// pass 300, so swipe speed does not alter the animation length.
							scroller.set(m_ViewPager, scroll);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}

				    	PagerAdapter adapter = new CustomPagerAdapter(TitleActivity.this);
						m_ViewPager.setAdapter(adapter);
						m_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
						{
							@Override
							public void onPageScrollStateChanged(int arg0)
							{
							}

							@Override
							public void onPageScrolled(int arg0, // POS
									float arg1, // OFFSET
									int arg2) // OFFSET_PX
							{
							}

							@Override
							public void onPageSelected(int position)
							{
								// A manual swipe restarts the countdown, so auto-advance waits a
								// full interval after user interaction.
								m_ElapsedTime = 0;
								setSelectedPage(position);
							}
						});
						
						// 最初に呼び出しておく
						setSelectedPage(0);
					}
					
					// The null check prevents a second timer if this callback were to run again.
					if(m_Timer == null){
						m_Timer = new java.util.Timer();
						m_Timer.scheduleAtFixedRate(new TimerTask(){
				            @Override
				            public void run() {
								// TimerTask runs on a background thread, so the pager update is
								// posted to the UI-thread handler.
								m_Handler.post(new Runnable() {
				                    @Override
				                    public void run() {
				                    	m_ElapsedTime++;
				                    	
				                    	if(m_ViewPager != null && m_ElapsedTime > 20){
				                    		m_ElapsedTime = 0;
				                    		// Next index wraps at the page count; with 3 banners
				                    		// on page 2, 3 >= 3 gives page 0.
				                    		int iSelect = m_ViewPager.getCurrentItem() + 1;
				                    		if(iSelect >= getBannerNum()){
				                    			iSelect = 0;
				                    		}
				                    		m_ViewPager.setCurrentItem(iSelect, true);
				                    	}
				                    }
				                });
				    		}
				        }, 0, 100);    // タイマー遅延なし、１００ミリ秒毎
				    }
				}
				// The callback returns false on both success and failure.
				return false;
			}
        });

    }
    
    /**
     * ADAPTERクラス
     */
    public class CustomPagerAdapter extends PagerAdapter {
    	/**
    	 * Obtained once from the context passed to the constructor and reused for every page.
    	 */
    	private LayoutInflater m_Inflater = null;
    	/**
    	 * コンストラクタ.
    	 */
    	public CustomPagerAdapter(Context context) {
    		m_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is inflated fresh; the returned layout is the key that isViewFromObject
			// compares against.
			LinearLayout layout = (LinearLayout) m_Inflater.inflate(R.layout.layout_banner, null);
			
			UrlImageView img = (UrlImageView)layout.findViewById(R.id.UrlImageViewBanner);
			
			if(m_BannerList != null){
				Data.BannerData banner = m_BannerList.get(position);
				if(banner != null){
					img.setUrlImage(banner.m_FileUrl);
					// The link URL is stored as the view's tag and read back in the click handler.
					img.setTag(banner.m_LinkUrl);
					
					// リンクが無い場合はリスナーをセットしない
					if(banner.m_LinkUrl != null && banner.m_LinkUrl.length() != 0){
						img.setOnClickListener(new View.OnClickListener(){
							
							@Override
							public void onClick(View v) {
								
								// If no activity can handle the URL, or Uri parsing fails, the
								// exception is only logged, so a bad link does not crash the title
								// screen.
								try{
									// リンク先へのブラウザ
						    		String url = (String) v.getTag();
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(url));
									startActivity(intent);
								}catch(Exception e){
									Sys.LogDebug("DBG", "対象のリンク先がありません");
								}
							}
						});
					}
				}
			}

			container.addView(layout);

			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			// Uses the same capped count as the dots and the auto-advance, keeping their indices
			// in range.
			return getBannerNum();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
    }
    
    /**
     * ページャーのドットの選択
     */
    private void setSelectedPage(int currentPage) {
    	// Rebuilds every dot on each call. For example, with 3 banners and page 1 selected, the
    	// dots show off, on, off.
    	ViewGroup group = (ViewGroup) findViewById(R.id.LinearLayoutDot);
        group.removeAllViews();
        int iBannerSubNum = getBannerNum();
        for (int i = 0; i < iBannerSubNum; i++) {
            ImageView imageView = new ImageView(this);
            boolean ischeck = ((i == currentPage) ? true : false);
            int imagerId = ischeck ? R.drawable.news_dot_on : R.drawable.news_dot;
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Margins are in pixels: 10 left and top, 5 right and bottom.
            lParams.setMargins(10, 10, 5, 5);
            imageView.setImageResource(imagerId);
            group.addView(imageView, lParams);
        }
    }

    /**
     * お知らせ画面へ遷移
     */
    public void onClickNews(View v) {
		// Opens the news list with menu=false, marking that it was entered from the title screen.
		if(setClicked(true) == false){
	        // お知らせへ
	    	Intent intent = new Intent(this, NewsActivity.class);
	    	intent.putExtra("menu", false);
	    	startActivityForResult(intent, 0);
		}
    }

    /**
    * タイトル
    */
    private void checkTitleState(){
		// バージョンチェック
		checkAppVersion();
    }
    
	/*
	 * アプリのバージョンチェックを行う.
	 */
	private void checkAppVersion() {
		// Start stays hidden until checkNoticeExecMode runs; if the update dialog appears, that
		// call happens only on its negative button.
		findViewById(R.id.ButtonStart).setVisibility(View.INVISIBLE);
		
		// 1時間ごとにチェックすること
		boolean isAppVerCheckEnable = true;
		final long nowTime = System.currentTimeMillis();
		// A zero timestamp means no successful check yet, so the request is always made. Otherwise
		// the request is skipped until Def.APP_VERSION_CHECK_INTERVAL milliseconds have passed.
		if (m_LastAppVerCheckTime > 0) {
			long elapsedTime = nowTime - m_LastAppVerCheckTime;
			if (elapsedTime < Def.APP_VERSION_CHECK_INTERVAL) {
				isAppVerCheckEnable = false;
			}
		}

		// While the update dialog is open, or within the interval, the request is skipped and
		// notice handling runs directly.
		if (isAppVerCheckEnable && !m_IsShowVersionDialog) {
	        int iWebPcno = getCurrentServerNo();
			m_Api.getHttpUrl(iWebPcno, "/system/version/", "", true, false, false, true, new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int errorCode, JSONObject json) throws JSONException {
					if (errorCode == 0) {
						// The timestamp is updated only on success, so a failed request is retried
						// on the next resume.
						m_LastAppVerCheckTime = nowTime;
						// SmarBeat採取判定を取得
						Util.setSmartBeatEnable(json.optBoolean("smartBeatFlg"));
						
						// カレントバージョンを取得
						String curVerStr = null;
						try {
							curVerStr = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionName;

							// ストアで利用可能なバージョンを取得
							String strStoreAvaiVer = json.optString("storeAvailableVersion");
							// カレントバージョンからバージョンコードに変えて比較
							int iStoreAvaiVer = convertVersionStr2Int(strStoreAvaiVer);
							// Both versions become integers, and an update is offered only when
							// the store version is strictly greater.
							int iCurVer = convertVersionStr2Int(curVerStr);

							if(iStoreAvaiVer > iCurVer){
						        new RoxanneDialog.Builder(TitleActivity.this)
						        .setMessage(R.string.title101)
						        .setCancelable(false)
						        .setPositiveButton(R.string.title102, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The positive button only clears the flag; Start stays
										// hidden and notice handling is not run.
										m_IsShowVersionDialog = false;
									}
								})
								.setNegativeButton(R.string.title103, new DialogInterface.OnClickListener() {
			
									@Override
									public void onClick(DialogInterface dialog, int which) {
										m_IsShowVersionDialog = false;
										checkNoticeExecMode();
									}
									
								})
								.show();
								// Returning here skips the checkNoticeExecMode call below, leaving
								// navigation to the dialog's buttons.
								m_IsShowVersionDialog = true;	// 表示中フラグ設定
								return false;
							}
						}catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}

					}
					
					// Reached on error, when versions are equal or older, or after a package
					// lookup failure.
					checkNoticeExecMode();

					return false;
				}
			});
		} else {
			checkNoticeExecMode();
		}
	}

    /**
     * Packs a three-part dotted version into base-100 digits, for example "1.2.3" gives
     * ((1*100)+2)*100+3 = 10203. Null, empty or non-three-part strings give 0, and each part is
     * assumed to be below 100.
     */
    private int convertVersionStr2Int(String versionStr){
    	int iResult = 0;
    	
    	if(versionStr != null && versionStr.length() > 0){
	    	// The limit of 3 stops splitting after two dots, so any further dots stay in the last
	    	// part.
	    	String[] split = versionStr.split("\\.", 3);
	    	
	    	// セグメントの一致を確認
	    	if(split.length == 3){
		    	for(int i = 0; i < split.length; i++){
		    		iResult *= 100;
		    		iResult += Integer.parseInt(split[i]);
		    	}
	    	}
    	}
    	
    	return iResult;
    }
    
	/**
	 * 通知機能から呼び出された場合の判定
	 */
	private void checkNoticeExecMode() {
		findViewById(R.id.ButtonStart).setVisibility(View.INVISIBLE);
		
    	// Only a launch from a notification routes anywhere; clearing m_GcmOpen first ensures the
    	// routing happens once.
    	if(SysData.m_GcmOpen == true){
    		
    		SysData.m_GcmOpen = false;	// 他と重なると厄介なのでfalseに
            SysData.loadParam();
    		
    		switch(SysData.m_NoticeType){
    		case Def.NOTICE_TYPE_MAIL:
    		case Def.NOTICE_TYPE_WATERING:
    		case Def.NOTICE_TYPE_WEAK:
    		case Def.NOTICE_TYPE_HARVEST:
    		case Def.NOTICE_TYPE_FARM:
    		case Def.NOTICE_TYPE_HIROBA:
    		case Def.NOTICE_TYPE_MOMON:
    		case Def.NOTICE_TYPE_EXTRA1:
    		case Def.NOTICE_TYPE_EXTRA2:
    		case Def.NOTICE_TYPE_EXTRA3:
    		case Def.NOTICE_TYPE_EXTRA4:
    		case Def.NOTICE_TYPE_EXTRA5:
        		// These game notice types auto-login to the notice's server, but only if a save
        		// exists for it. Otherwise the type is just reset.
        		Data.SaveData Save = GlobalData.inst().getData(SysData.m_NoticeWebPcNo);
    			if(Save != null){
    				
    				// WebPcNoセット
    				SysData.m_AutoLoginWebPcNo = SysData.m_NoticeWebPcNo;
		            SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;
		            GCMUtil.clearPushOnSystem(this, SysData.m_NoticeType);

    				// ログイン画面を表示
    				Intent intent = new Intent(TitleActivity.this, LoginCharaSelectActivity.class);
    		        startActivityForResult(intent, 0);
    			}else{
    				SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;
    			}
    			break;
    		// Uses the current GlobalData server number for auto-login when one is set, then opens
    		// character select.
    		case 7:
                if(GlobalData.inst().m_WebPcNo != null){
                	SysData.m_AutoLoginWebPcNo = GlobalData.inst().m_WebPcNo;
                }
                SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;
                
                GCMUtil.clearPushOnSystem(this, SysData.m_NoticeType);

                // ログイン画面を表示
                Intent intent = new Intent(TitleActivity.this, LoginCharaSelectActivity.class);
                startActivityForResult(intent, 0);
    			break;
    		case Def.NOTICE_TYPE_NEWS:
	            // News notices open the specific article directly, with menu=false as in
	            // onClickNews.
	            Intent newsIntent = new Intent(TitleActivity.this, NewsDetailActivity.class);
	            newsIntent.putExtra("newsNo", SysData.m_NoticeNewsNo);
	            newsIntent.putExtra("menu", false);
	            startActivityForResult(newsIntent, 0);

	            GCMUtil.clearPushOnSystem(this, SysData.m_NoticeType);
    			break;
    		case Def.NOTICE_TYPE_BOARDINFO:
    			GCMUtil.clearPushOnSystem(this, SysData.m_NoticeType);
    			
    			Intent battleIntent = new Intent(TitleActivity.this, LoginCharaSelectActivity.class);
    	        startActivityForResult(battleIntent, 0);
    			break;
    		// An unrecognised type resets the type and clears every pending system notification.
    		default:
    			SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;
    			GCMUtil.clearAllPushOnSystem(this);
    			break;
    		}
    		// Cleared after any routed type, so a stale news or server number cannot affect a
    		// later launch.
    		SysData.m_NoticeNewsNo = null;
    		SysData.m_NoticeWebPcNo = null;
    	}else{
    		// 通知から起動していない場合は通知種別をリセット
    		SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;
    	}
    	
    	// This is the only place that shows Start again after checkAppVersion hid it.
    	findViewById(R.id.ButtonStart).setVisibility(View.VISIBLE);
		findViewById(R.id.ButtonStart).setEnabled(true);// フラグを戻す
	}
}
