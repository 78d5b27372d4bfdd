/*
 * Shows news from three sources (a Facebook feed, a Twitter timeline and dorapara news) as one
 * scrolling list with a tab per source, and pays out Gem when an item is shared. onCreate requests
 * /news/master/; its reply sets which tabs are active and the install flags, then picks a tab and
 * calls getServerData, which fetches that tab's list, refills one of the three lists through
 * setListData and rebuilds the rows through createView. The share buttons confirm in a dialog,
 * reset the m_Is* flags and start FacebookActivity or TwitterActivity for a result.
 * onActivityResult reads the returned extras into those flags and calls getGemForShare, whose
 * dialog OK leads to checkInitialInstall and from there possibly to a reload. m_CurrentNews,
 * m_TargetKiji and m_ScrollPosition are shared by every step and must be set before getServerData
 * builds its URL.
 */
package com.valvirio.dqxtools_core.dqnews;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.facebook.FacebookActivity;
import com.valvirio.dqxtools_core.twitter.TwitterActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.Sys;
import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GCMUtil;
import main.GlobalData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all state in instance fields; server replies arrive in ApiRequest callbacks that read
 * these fields when the reply comes in, not when the request was made.
 */
public class DqNewsActivity extends ActivityBase {
	
	/**
	 * Passed to startActivityForResult and matched in onActivityResult; REQUESTCODE_NORMAL is used
	 * for the dorapara detail screen and has no case there, so its result is ignored.
	 */
	private static final int REQUESTCODE_NORMAL = 0;
	private static final int REQUESTCODE_FACEBOOK = 1;
	private static final int REQUESTCODE_TWITTER = 2;

	/**
	 * Sent as the share-type path segment of /news/post/ by getShareType; any tab other than
	 * Facebook or Twitter maps to 3.
	 */
	private static final int SHARETYPE_FACEBOOK = 1;
	private static final int SHARETYPE_TWITTER = 2;
	private static final int SHARETYPE_DORAPARANEWS = 3;

	/**
	 * Possible values of m_TargetKiji, appended as a path segment to the Facebook and Twitter list
	 * URLs, for example "/news/twitter/gem/".
	 */
	private static final String TARTGETKIJI_ALL = "all";
	private static final String TARTGETKIJI_GEM = "gem";	
	
	/**
	 * Each list is cleared and refilled only when its own tab is fetched; the same objects are set
	 * as row tags, and click handlers look them up again here by id or m_Sq.
	 */
	private ArrayList<Data.FacebookNewsFeed> m_FacebookNewsFeedList = new ArrayList<Data.FacebookNewsFeed>();
	private ArrayList<Data.TwitterTimeLine> m_TwitterTimeLineList = new ArrayList<Data.TwitterTimeLine>();
	private ArrayList<Data.DoraparaNewsData> m_DoraparaNewsList = new ArrayList<Data.DoraparaNewsData>();
	
	/**
	 * Holds a Def.CURRENT_NEWS_* value and is written only by updateNewsButton; getServerData,
	 * setListData, createView and checkInitialInstall all branch on it.
	 */
	private int m_CurrentNews;	// 表示中の記事
	/**
	 * Set by matching a clicked row's tag against the list; if no element matches, it keeps the
	 * index from an earlier click.
	 */
	private int m_SelectedNewsIndex; // 選択した個別記事
	private String m_TargetKiji; // バナーを選択した記事
	
	/**
	 * Set in onClickFacebook and onClickTwitter before the share screen opens, and read after it
	 * returns by getGemForShare and checkInitialInstall.
	 */
	private boolean m_IsGemOK = false;	// トーク、ツイートするとGemがもらえるが、Gemを受け取れるか
	/**
	 * These four flags are reset in the confirm dialog just before launching a share screen, then
	 * overwritten in onActivityResult from the returned extras.
	 */
	private boolean m_IsAuthOk = false; // 認証されたか
	private boolean m_IsPublishOk = false; // トーク、ツイートができたか
	private boolean m_IsAlreadyRePublish = false;	// すでにツイート済み
	private boolean m_IsGemAlready = false;	// 同じ記事で、他人にトーク済み
	
	/**
	 * Saved from getScrollY before leaving for another screen, reset to 0 on every tab or toggle
	 * change, and applied by scrollTo after the rows are rebuilt.
	 */
	private int m_ScrollPosition = 0;		// スクロールポジション
	
	/**
	 * Filled from the master reply; while false, updateNewsButton never touches that tab's button.
	 */
	private boolean m_IsActiveFacebook = false;
	private boolean m_IsActiveTwitter = false;
	private boolean m_IsActiveDoraparaNews = false;
	/**
	 * Filled from the master reply; once true, checkInitialInstall skips the /news/install/
	 * request for that service.
	 */
	private boolean m_IsFacebookInstall = false;
	private boolean m_IsTwitterInstall = false;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // When RebootCheck() reports true, setup stops here, before any layout is set or request
        // sent.
        if ( RebootCheck() ) return;
        
        setSlideMenuEnabled(true);
        
        // ドラクエニュースで表示する記事を取得
        m_TargetKiji = TARTGETKIJI_ALL;
        // With no extras, or with bonusView absent or false, the list target stays "all"; only a
        // true bonusView switches it to "gem".
        Bundle extras = getIntent().getExtras();
        if( extras != null ){
        	if( extras.getBoolean("bonusView") ){
        		m_TargetKiji = TARTGETKIJI_GEM; // プレゼントで遷移してきた場合
        	}
        }
        
        // Viewセット
		this.setContentView(R.layout.activity_dqnews);	
		this.setDispHeaderGem(true);
		updateHeader();
		updateNewsButton( Def.CURRENT_NEWS_NONE );
		// The list area stays invisible until one of the createViewFor* methods makes it visible
		// after data arrives.
		findViewById(R.id.PullToRefreshView).setVisibility(View.INVISIBLE);
		
		// GCM：ステータスバーとGCM情報をクリア
		GCMUtil.clearPushOnSystem(this, 7);
		GlobalData.pushClearDqNews(this, GlobalData.inst().getMySqexId());

		// ロクサーヌが初めて開くときに、解説する
		openRoxanneTutorial();

		// サーバーからマスターデータを取得
		getMasterDataFromServer();
    }
    
    /**
     * 開始時イベント
     */
    @Override
    protected void onStart() {
		super.onStart();
		if (isRebootCheck()) return;
    }
        
    /**
	 * 終了時イベント
	 */
    @Override
	protected void onStop() {
		super.onStop();
		if (isRebootCheck()) return;
	}
    
    /**
     * Records the tab in m_CurrentNews, then sets only the buttons whose m_IsActive flag is true.
     * For a single tab, the chosen button gets its _on background and the others the plain one.
     * The Facebook and Twitter tabs show the all/gem toggle row, while dorapara hides it. Each of
     * these three tabs is stored in GlobalData so the same tab is restored when the screen is
     * rebuilt. CURRENT_NEWS_ALL makes every active button visible and _on without touching
     * GlobalData, and any other value hides all three buttons.
     */
    protected void updateNewsButton(int anRequest) {
    	
    	// 現在表示中のニュース（どれかをONにし、残りをOFFにする）
    	m_CurrentNews = anRequest;
    	
    	// Buttonを取得
        Button facebookBtn = (Button)findViewById(R.id.ButtonToFacebookTimeLine);
        Button twitterBtn = (Button)findViewById(R.id.ButtonToTwitterTimeLine);
        Button doraparaNewsBtn = (Button)findViewById(R.id.ButtonToDoraparanews);
        
        switch (anRequest) {
		case Def.CURRENT_NEWS_FACEBOOK: // facebookNews
			if(m_IsActiveFacebook){
	        	facebookBtn.setBackgroundResource(R.drawable.news_tab_fb_on);
			}
			if(m_IsActiveTwitter){
	        	twitterBtn.setBackgroundResource(R.drawable.news_tab_tw);
			}
			if(m_IsActiveDoraparaNews){
	        	doraparaNewsBtn.setBackgroundResource(R.drawable.news_tab_dp);
			}
			
			// ドラクエニュースの切り替えメニューを表示
			findViewById(R.id.LinearLayoutToggleSelection).setVisibility(View.VISIBLE);
			// 選択してるタブを保持することで、記事を閲覧後の戻り時においても、
			// 最後に閲覧した記事のタブのデータが表示されるように
			GlobalData.inst().m_SelectedDqNews = anRequest;
			
			break;
		case Def.CURRENT_NEWS_TWITTER: // twitterNews
			if(m_IsActiveFacebook){
				facebookBtn.setBackgroundResource(R.drawable.news_tab_fb);
			}
			if(m_IsActiveTwitter){
	        	twitterBtn.setBackgroundResource(R.drawable.news_tab_tw_on);
			}
			if(m_IsActiveDoraparaNews){
	        	doraparaNewsBtn.setBackgroundResource(R.drawable.news_tab_dp);
			}
			
			// ドラクエニュースの切り替えメニューを表示
			findViewById(R.id.LinearLayoutToggleSelection).setVisibility(View.VISIBLE);
			// 選択してるタブを保持することで、記事を閲覧後の戻り時においても、
			// 最後に閲覧した記事のタブのデータが表示されるように
			GlobalData.inst().m_SelectedDqNews = anRequest;
			
			break;
		case Def.CURRENT_NEWS_DORAPARANEWS:	// doraparanews
			if(m_IsActiveFacebook){
				facebookBtn.setBackgroundResource(R.drawable.news_tab_fb);
			}
			if(m_IsActiveTwitter){
	        	twitterBtn.setBackgroundResource(R.drawable.news_tab_tw);
			}
			if(m_IsActiveDoraparaNews){
	        	doraparaNewsBtn.setBackgroundResource(R.drawable.news_tab_dp_on);
			}
			
			// ドラクエニュースの切り替えメニューを非表示
			findViewById(R.id.LinearLayoutToggleSelection).setVisibility(View.GONE);
			// 選択してるタブを保持することで、記事を閲覧後の戻り時においても、
			// 最後に閲覧した記事のタブのデータが表示されるように
			GlobalData.inst().m_SelectedDqNews = anRequest;
			
			break;
		case Def.CURRENT_NEWS_ALL:	// マスターデータ
			if(m_IsActiveFacebook){
				facebookBtn.setVisibility(View.VISIBLE);
				facebookBtn.setBackgroundResource(R.drawable.news_tab_fb_on);
			}
			if(m_IsActiveTwitter){
				twitterBtn.setVisibility(View.VISIBLE);
	        	twitterBtn.setBackgroundResource(R.drawable.news_tab_tw_on);
			}
			if(m_IsActiveDoraparaNews){
				doraparaNewsBtn.setVisibility(View.VISIBLE);
	        	doraparaNewsBtn.setBackgroundResource(R.drawable.news_tab_dp_on);
			}
			
			break;
		default:
			facebookBtn.setVisibility(View.GONE);
			twitterBtn.setVisibility(View.GONE);
			doraparaNewsBtn.setVisibility(View.GONE);
			
			break;
		}
    }
    
    protected void getMasterDataFromServer() {
		// On code 0 the reply is parsed, every active tab button is shown through
		// CURRENT_NEWS_ALL, one tab is picked and its list fetched; on any other code nothing is
		// loaded and the list area stays invisible.
		m_Api.getHttps("/news/master/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json)
					throws JSONException {
				setBackEnabled(true);
				if (code == 0){
					setMasterListData(json);
					
					updateNewsButton(Def.CURRENT_NEWS_ALL);
					// A tab stored in GlobalData is reused only if it is still active. For
					// example, with Twitter stored but inactive and Facebook active, every test
					// here fails and the fallback below chooses Facebook.
					if(GlobalData.inst().m_SelectedDqNews == Def.CURRENT_NEWS_TWITTER && m_IsActiveTwitter){
						// ツイッタータイムラインが選択されているのでその記事を表示
						updateNewsButton(Def.CURRENT_NEWS_TWITTER);
					} else if(GlobalData.inst().m_SelectedDqNews == Def.CURRENT_NEWS_FACEBOOK && m_IsActiveFacebook){
						// フェイスブックタイムラインが選択されているのでその記事を表示
						updateNewsButton(Def.CURRENT_NEWS_FACEBOOK);
					} else if(GlobalData.inst().m_SelectedDqNews == Def.CURRENT_NEWS_DORAPARANEWS && m_IsActiveDoraparaNews){
						// ドラパラニュースが選択されているのでその記事を表示
						updateNewsButton(Def.CURRENT_NEWS_DORAPARANEWS);
					} else {
						// 基本的にはTw→Fb→ドラパラニュースの順で表示するが、アクティブの状態でどれを表示するかを決める
						if(m_IsActiveTwitter){
							// 初期画面ではツイッタータイムラインを表示
							updateNewsButton(Def.CURRENT_NEWS_TWITTER);
						} else if(m_IsActiveFacebook){
							// ツイッタータイムラインがアクティブなものがなければ、フェイスブックタイムラインを表示
							updateNewsButton(Def.CURRENT_NEWS_FACEBOOK);
						} else {
							// ツイッタータイムライン、フェイスブックタイムラインがアクティブなものがなければ、ドラパラニュースを表示
							updateNewsButton(Def.CURRENT_NEWS_DORAPARANEWS);
						}
					}
					
					// Must run after updateNewsButton, because getServerData builds its URL from
					// m_CurrentNews.
					getServerData(true);
				}
				return true;
			}
		});
    }
    
    /**
     * 
     * サーバーからFacebookNews、TwitterNews、ドラパラニュースのデータを取得
     * 
     */
    protected void getServerData(boolean isCache) {
    	
    	String urlNews = "";
    	// Facebook and Twitter URLs carry m_TargetKiji, e.g. "/news/facebook/all/"; every other
    	// tab value falls to the default and uses /news/dq/ with no target segment.
    	switch( m_CurrentNews ){
    	case Def.CURRENT_NEWS_FACEBOOK: // facebookNews
    		urlNews = "/news/facebook/" + m_TargetKiji + "/";
    		break;
    	case Def.CURRENT_NEWS_TWITTER: // twitterNews
    		urlNews = "/news/twitter/" + m_TargetKiji + "/";
    		break;
    	default: // draquenews
    		urlNews = "/news/dq/";
    		break;
    	}
    		
		// The reply is parsed and drawn for whatever m_CurrentNews is when it arrives; a nonzero
		// code leaves the current rows and lists unchanged.
		m_Api.getHttps(urlNews, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				setBackEnabled(true);
				if (code == 0) {
					
					setListData(json);
					
					createView();
				}
				return true;
			}
		});

    }
    
    /**
     * 確定したシェア種別IDを返す
     * @return シェア種別ID　1=Facebook、2=Twitter、3=ドラパラ
     */
    protected int getShareType(int aCurrentNews){
    	// Facebook gives 1 and Twitter gives 2; every other value, including dorapara, keeps the
    	// initial 3.
    	int iResult = SHARETYPE_DORAPARANEWS; // 3固定
    	switch (aCurrentNews) {
		case Def.CURRENT_NEWS_FACEBOOK:
			// Facebook
			iResult = SHARETYPE_FACEBOOK;
			break;
		case Def.CURRENT_NEWS_TWITTER:
			// Twitter
			iResult = SHARETYPE_TWITTER;
			break;
		default:
			break;
		}
    	return iResult;
    }
    
    /**
     * 
     * Gemを取得する
     * 
     * @param　aCurrentNews 表示中の記事番号(0=ダミー、1=FB記事、2=Tw記事、3=ドラパラニュース)
     */
    protected void getGemForShare(int aCurrentNews, String anId, String aCreateId) {

    	// With a Gem possible, the server is asked to record the share and returns the new
    	// balances; without one, no request is made and only a message dialog appears.
    	if( m_IsGemOK ){

	        // With a Twitter share, for example, this builds "/news/post/2/" followed by the id
	        // and createId, each with a trailing slash.
	        String url = "/news/post/" + getShareType(aCurrentNews) + "/" + anId + "/" + aCreateId + "/";
	        m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
	            @Override 
	            public boolean onResult(int code, JSONObject json) throws JSONException{
	            	setBackEnabled( true );
	        		if( code == 0 ){
	        			
	        			// Gem更新
						updateGem(json.optInt("coin"), json.optInt("coinFree"));
	        			
	        			// Gem取得メッセージ
	        			int addGem = json.optInt("addGem");
	            		// The shown total is paid plus free, e.g. coin 10 and coinFree 5 give 15,
	            		// which is formatted into the message together with addGem.
	            		int totalGem = json.optInt("coin") + json.optInt("coinFree");
	        			if( addGem > 0 ){
	        				
	            	    	String okStr = "";
	            	    	// For any share type other than Facebook or Twitter, okStr stays empty
	            	    	// and the dialog shows no text.
	            	    	if( aCurrentNews == Def.CURRENT_NEWS_FACEBOOK ) {
	            	    		okStr = getString(R.string.doraquenews039, addGem, totalGem);
	            	    	} else if( aCurrentNews == Def.CURRENT_NEWS_TWITTER ) {
	            	    		// A Twitter result flagged as an existing retweet of one's own
	            	    		// uses a separate message for the same Gem amounts.
	            	    		if( m_IsAlreadyRePublish ){
	            	    			okStr = getString(R.string.doraquenews050, addGem, totalGem);
	            	    		} else {
	            	    			okStr = getString(R.string.doraquenews038, addGem, totalGem);
	            	    		}
	            	    	}
	            	    	
		        			// checkInitialInstall runs only when the user presses OK, so the
		        			// install request and reload wait until this dialog is dismissed.
		        			new RoxanneDialog.Builder(DqNewsActivity.this)
	            	        .setMessage(okStr)
	            	        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
	            	            @Override
	            	            public void onClick(DialogInterface dialog, int id) {
	            	            	// 初回インストールチェック
	            	            	checkInitialInstall();
	            				}
	            	        })
	            	        .show();
		        			
	        			} else {
	        				// いいねでもらえるGem無し
	        				String noGemStr = "";
	            	    	if( aCurrentNews == Def.CURRENT_NEWS_FACEBOOK ) {
	            	    		noGemStr = getString(R.string.doraquenews037);
	            	    	} else if( aCurrentNews == Def.CURRENT_NEWS_TWITTER ) {
	            	    		if( m_IsAlreadyRePublish ){
	            	    			noGemStr = getString(R.string.doraquenews052);
	            	    		} else {
	            	    			noGemStr = getString(R.string.doraquenews036);
	            	    		}
	            	    	}
		        			
	        				new RoxanneDialog.Builder(DqNewsActivity.this)
	        					.setMessage(noGemStr)
	        					.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
	        						@Override
	        						public void onClick(DialogInterface dialog, int id) {
	        	            	    	// 初回インストールチェック
	        							checkInitialInstall();
	        						}
	        					})
	        					.show();
		        			
	        			}
	        			
	        		}
	            	return true;
	           }
	        });
    	} else {
    		// Gemが取得できない場合
    		
    		String noGemStr = "";
	    	// Same message choice as the server path, except that for an existing retweet
	    	// m_IsGemAlready (copied from the item before launch) selects between two messages.
	    	if( aCurrentNews == Def.CURRENT_NEWS_FACEBOOK ) {
	    		noGemStr = getString(R.string.doraquenews037);
	    	} else if( aCurrentNews == Def.CURRENT_NEWS_TWITTER ) {
	    		if( m_IsAlreadyRePublish ){
	    			if( m_IsGemAlready ){
	    				noGemStr = getString(R.string.doraquenews052);
	    			} else {
	    				noGemStr = getString(R.string.doraquenews054);
	    			}
	    		} else {
	    			noGemStr = getString(R.string.doraquenews036);
	    		}
	    	}
	    	
			new RoxanneDialog.Builder(this)
				.setMessage(noGemStr)
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// 初回インストールチェック
						checkInitialInstall();
				}
			})
			.show();
    	}
    }
    
    /**
     * 
     * 初回インストールに対する条件対応
     * 
     */
    protected void checkInitialInstall() {

    	// Works on the current tab: if the service has no install flag yet, it calls
    	// /news/install/ with the same 1 or 2 used as the share type; otherwise it reloads the
    	// list only when this share was eligible for Gem.
    	switch (m_CurrentNews) {
		case Def.CURRENT_NEWS_FACEBOOK: // facebook
			// 初回インストールチェックがされているか？
	    	if( !m_IsFacebookInstall ){
	    		// インストールフラグを立てる
	            String url = "/news/install/1/";
		        m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
		            @Override 
		            public boolean onResult(int code, JSONObject json) throws JSONException{
		            	setBackEnabled( true );
		        		if( code == 0 ){
		        			
		        			// Gem更新
							updateGem(json.optInt("coin"), json.optInt("coinFree"));

							int addGem = json.optInt("addGem");
		            		int totalGem = json.optInt("coin") + json.optInt("coinFree");
		        			// m_IsFacebookInstall becomes true only when this reply grants Gem;
		        			// with addGem 0 it stays false, so the next Facebook share sends the
		        			// install request again.
		        			if( addGem > 0 ){
		        				// 初回インストールGem取得！
		        				m_IsFacebookInstall = true;
		            	    	new RoxanneDialog.Builder(DqNewsActivity.this)
		            	        .setMessage(getString(R.string.doraquenews033, addGem, totalGem))
		            	        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			            	        @Override
			            	        public void onClick(DialogInterface dialog, int id) {
		            	            	// 別途通信時に
		            					getServerData(true);
			            			}
		            	        })
		            	        .show();

		        			} else {
		            			// Gemが取得できていなくても、別途通信時なので、上の通信は処理だけ実行し、次の通信を行う!
		            			getServerData(true);
		        			}
		        			
		        		}
		            	return true;
		           }
		        });
	    	} else {
	    		// インストールチェック後、FBいいね後の通信
    			if( m_IsGemOK ){

    				getServerData(true);
	    		}
	    	}
			break;
		case Def.CURRENT_NEWS_TWITTER: // twitter
			// 初回インストールチェックがされているか？
	    	if( !m_IsTwitterInstall ){
	    		// インストールフラグを立てる
	            String url = "/news/install/2/";
		        m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
		            @Override 
		            public boolean onResult(int code, JSONObject json) throws JSONException{
		            	setBackEnabled( true );
		        		if( code == 0 ){
		        			
		        			// Unlike the Facebook branch, the Twitter flag is set on any
		        			// successful reply, whether or not Gem is granted.
		        			m_IsTwitterInstall = true;
		        			
		        			// Gem更新
							updateGem(json.optInt("coin"), json.optInt("coinFree"));

							int addGem = json.optInt("addGem");
		            		int totalGem = json.optInt("coin") + json.optInt("coinFree");
		        			// When addGem is 0 this branch shows no dialog and does not call
		        			// getServerData.
		        			if( addGem > 0 ){
		        				// 初回インストールGem取得！
		            	    	new RoxanneDialog.Builder(DqNewsActivity.this)
		            	        .setMessage(getString(R.string.doraquenews032, addGem, totalGem))
		            	        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			            	        @Override
			            	        public void onClick(DialogInterface dialog, int id) {
		            	            	// 別途通信時に
		            					getServerData(true);
			            			}
		            	        })
		            	        .show();
		        			}
		        			
		        		}
		            	return true;
		           }
		        });
	    	} else {
	    		// インストールチェック後、ツイート後の通信
    			if( m_IsGemOK ){

    				getServerData(true);
	    		}
	    	}
			break;

		default:
			
			break;
		}
    }
    
	/**
	 * JSONからマスター情報を取得
	 * 
	 * 各ニュースがアクティブなのかとインストール状態
	 */
    void setMasterListData(JSONObject json) throws JSONException{
		
		// Items are matched by "type" 1, 2 or 3; other types are skipped, and a missing newsList
		// leaves all three active flags as they were.
		JSONArray jArray = json.optJSONArray("newsList");
        if ( jArray != null ){
            int length = jArray.length();
            for(int n = 0; n < length; n++) {
                JSONObject jObj = jArray.getJSONObject(n);

                switch (jObj.optInt("type")) {
                case 1: // type=1のとき：facebookTimeLine
        			m_IsActiveFacebook = jObj.optBoolean("isActive");
					break;
                case 2: // type=2のとき：twitterTimeLine
        			m_IsActiveTwitter = jObj.optBoolean("isActive");
					break;
                case 3: // type=3のとき：doraparaNews
        			m_IsActiveDoraparaNews = jObj.optBoolean("isActive");
					break;
				default:
					break;
				}
            }
        }
        
        // optBoolean gives false for a missing key, so a reply without these fields marks both
        // services as not installed.
        m_IsFacebookInstall = json.optBoolean("isFacebookInstall");
        m_IsTwitterInstall = json.optBoolean("isTwitterInstall");
	}
	
	/**
	 * JSONからFacebook、Twitter、ドラパラの情報を取得
	 * @param json 
	 * @throws JSONException 
	 */
	void setListData( JSONObject json ) throws JSONException{
		// Only the list for the current tab is cleared and refilled; a reply without newsList
		// leaves that list empty, so the empty-list text is shown.
		switch (m_CurrentNews) {
		case Def.CURRENT_NEWS_FACEBOOK: // facebook
			
			m_FacebookNewsFeedList.clear();
			
			JSONArray jArray = json.optJSONArray("newsList");
	        if ( jArray != null ){
	            int newsNum = jArray.length();
	            for(int n = 0; n < newsNum; n++) {
	                JSONObject jObj = jArray.getJSONObject(n);
	                Data.FacebookNewsFeed tp = new Data.FacebookNewsFeed();
	                tp.setData( jObj );
	                m_FacebookNewsFeedList.add(tp);
	            }
	        }
			break;
		case Def.CURRENT_NEWS_TWITTER: // twitter
			
			m_TwitterTimeLineList.clear();
			
			// userName and screenName come once at the top level of the reply and are copied into
			// every timeline item through setCommonData.
			String userName = json.optString("userName");
			String screenName = json.optString("screenName");

			jArray = json.optJSONArray("newsList");
	        if ( jArray != null ){
	            int newsNum = jArray.length();
	            for(int n=0; n<newsNum; n++) {
	                JSONObject jObj = jArray.getJSONObject(n);
	                Data.TwitterTimeLine tp = new Data.TwitterTimeLine();
	                tp.setData( jObj );
	                tp.setCommonData(userName, screenName);
	                m_TwitterTimeLineList.add(tp);
	            }
	        }
	        
			break;
		case Def.CURRENT_NEWS_DORAPARANEWS: // Doraparanews
			
			m_DoraparaNewsList.clear();
			
			jArray = json.optJSONArray("newsList");
	        if ( jArray != null ){
	            int newsNum = jArray.length();
	            for(int n = 0; n < newsNum; n++) {
	                JSONObject jObj = jArray.getJSONObject(n);
	                Data.DoraparaNewsData tp = new Data.DoraparaNewsData();
	                tp.setData( jObj );
	                m_DoraparaNewsList.add(tp);
	            }
	        }
			break;
		default:
			break;
		}
    }
	
	/**
	 * 
	 * Gem更新
	 * 
	 * @param aCoin 有償ジェム
	 * @param aCoinFree 無償ジェム
	 */
	void updateGem(int aCoin, int aCoinFree) {
		
		// Writes both balances into the shared profile and redraws the header so the Gem count
		// shown matches the server's.
		GlobalData.inst().getMyCharaProfile().m_PaidGemNum = aCoin;
		GlobalData.inst().getMyCharaProfile().m_FreeGemNum = aCoinFree;
		
		updateHeader();
	}
    
    /**
     * Viewを作る
     */
    void createView(){
    	// ドラクエニュースのタイプによりViewを生成
		switch( m_CurrentNews ){
	    	case Def.CURRENT_NEWS_FACEBOOK: // facebook
	    		createViewForFacebook();
	    		break;
	    	case Def.CURRENT_NEWS_TWITTER: // twitter
	    		createViewForTwitter();
	    		break;
	    	case Def.CURRENT_NEWS_DORAPARANEWS: // doraparanews
	    		createViewForDoraparaNews();
	    		break;
	    	default:
	    		
	    		break;
    	}
    }
    
    /**
     * Rebuilds the Facebook rows from scratch in list order; an empty list hides the row container
     * and shows the doraquenews008 text. The toggle button and caption are then set from
     * m_TargetKiji, and the saved scroll position is restored.
     */
    private void createViewForFacebook(){
		// 記事があるかチェック
    	boolean hasNews = false;
		int newscount = m_FacebookNewsFeedList.size();
		if( newscount > 0){ hasNews = true; }
		
    	TextView textView =  (TextView)findViewById(R.id.textView2);
		if ( hasNews ) {
			ViewGroup vg = (ViewGroup) findViewById(R.id.LinearLayout1);
			vg.removeAllViews();

			// 記事を列挙
			for(Data.FacebookNewsFeed data : m_FacebookNewsFeedList){
				addTable(vg, data);
			}
	
			vg.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
		} else {
			((LinearLayout) findViewById(R.id.LinearLayout1)).setVisibility(View.GONE);
			textView.setText(R.string.doraquenews008);
			textView.setVisibility(View.VISIBLE);
		}
		
    	// ドラバナ情報を変更
    	Button toggletBtn = (Button)findViewById(R.id.ButtonToggleDraqueNews);
    	TextView currentDisplayText = (TextView)findViewById(R.id.textCurrentNews);
    	// Any target other than "all" (in practice "gem") takes the else branch, so the button
    	// offers the opposite view of the one currently shown.
    	if( m_TargetKiji.equals(TARTGETKIJI_ALL) ){
    		toggletBtn.setText(getString(R.string.doraquenews006));
    		currentDisplayText.setText(getString(R.string.doraquenews003));
		} else {
			toggletBtn.setText(getString(R.string.doraquenews005));
			currentDisplayText.setText(getString(R.string.doraquenews004));
		}
    	
    	// The scroll is applied while the view is still invisible, so it appears already at the
    	// saved position.
    	findViewById(R.id.PullToRefreshView).scrollTo(0, m_ScrollPosition);
		findViewById(R.id.PullToRefreshView).setVisibility(View.VISIBLE);
    }
    
    private void createViewForTwitter(){
		// 記事があるかチェック
    	boolean hasNews = false;
		int newscount = m_TwitterTimeLineList.size();
		if( newscount > 0){ hasNews = true; }
		
    	TextView textView =  (TextView)findViewById(R.id.textView2);
		if ( hasNews ) {
			ViewGroup vg = (ViewGroup) findViewById(R.id.LinearLayout1);
			vg.removeAllViews();

			// 記事を列挙
			for(Data.TwitterTimeLine data : m_TwitterTimeLineList){
				addTable(vg, data);
			}
	
			vg.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
		} else {
			((LinearLayout) findViewById(R.id.LinearLayout1)).setVisibility(View.GONE);
			textView.setText(R.string.doraquenews008);
			textView.setVisibility(View.VISIBLE);
		}
		
    	// ドラバナ情報を変更
    	Button toggletBtn = (Button)findViewById(R.id.ButtonToggleDraqueNews);
    	TextView currentDisplayText = (TextView)findViewById(R.id.textCurrentNews);
    	if( m_TargetKiji.equals(TARTGETKIJI_ALL) ){
    		toggletBtn.setText(getString(R.string.doraquenews006));
    		currentDisplayText.setText(getString(R.string.doraquenews003));
		} else {
			toggletBtn.setText(getString(R.string.doraquenews005));
			currentDisplayText.setText(getString(R.string.doraquenews004));
		}
		
		findViewById(R.id.PullToRefreshView).scrollTo(0, m_ScrollPosition);
		findViewById(R.id.PullToRefreshView).setVisibility(View.VISIBLE);
    }
    
    /**
     * Same as the Facebook and Twitter builders, but it leaves the toggle texts alone because
     * updateNewsButton hides the toggle row on this tab.
     */
    private void createViewForDoraparaNews(){
		// 記事があるかチェック
    	boolean hasNews = false;
		int newscount = m_DoraparaNewsList.size();
		if( newscount > 0){ hasNews = true; }
		
    	TextView textView =  (TextView)findViewById(R.id.textView2);
		if ( hasNews ) {
			ViewGroup vg = (ViewGroup) findViewById(R.id.LinearLayout1);
			vg.removeAllViews();

			// 記事を列挙
			for(Data.DoraparaNewsData data : m_DoraparaNewsList){
				addTable(vg, data);
			}
	
			vg.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
		} else {
			((LinearLayout) findViewById(R.id.LinearLayout1)).setVisibility(View.GONE);
			textView.setText(R.string.doraquenews008);
			textView.setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.PullToRefreshView).scrollTo(0, m_ScrollPosition);
		findViewById(R.id.PullToRefreshView).setVisibility(View.VISIBLE);
    }

	/**
	 * 更新ボタン・プルダウン完了時に呼ばれるメソッド
	 */
	@Override
	protected void onPullToRefresh() {
		// Reloads the current tab with the same target; m_ScrollPosition is not reset, so
		// createView scrolls back to the last saved position.
		getServerData(false);
	}
	
	// Facebook型用のテーブルを追加
	void addTable(ViewGroup vg, Data.FacebookNewsFeed data){
		// Inflated without a parent, then appended; the item is set as the row tag so click
		// handlers can read it back through getTag.
		LayoutInflater li = LayoutInflater.from(this);
		View tb = li.inflate(R.layout.table_dqnews_facebooktimeline_select, null);
		tb.setTag(data);
		setNewsView(tb, data);
		tb.setEnabled(true);
		vg.addView(tb);
	}
	
	// Twitter型用のテーブルを追加
	void addTable(ViewGroup vg, Data.TwitterTimeLine data){
		LayoutInflater li = LayoutInflater.from(this);
		View tb = li.inflate(R.layout.table_dqnews_twittertimeline_select, null);
		tb.setTag(data);
		setNewsView(tb, data);
		tb.setEnabled(true);
		vg.addView(tb);
	}
	
	// ドラパラニュース型用のテーブルを追加
	void addTable(ViewGroup vg, Data.DoraparaNewsData data){
		LayoutInflater li = LayoutInflater.from(this);
		View tb = li.inflate(R.layout.table_dqnews_doraparanews_select, null);
		tb.setTag(data);
		setNewsView(tb, data);
		tb.setEnabled(true);
		vg.addView(tb);
	}
	
	// Facebook型用のビュー設定
	void setNewsView(View v, Data.FacebookNewsFeed data){
		
		// 画像
		if( data.m_Picture != null && data.m_Picture.equals("null") == false ){
			((UrlImageView)v.findViewById(R.id.urlImageViewPicture)).setUrlImage(data.m_Picture);
			((UrlImageView)v.findViewById(R.id.urlImageViewPicture)).setVisibility(View.VISIBLE);
		} else {
			((UrlImageView)v.findViewById(R.id.urlImageViewPicture)).setVisibility(View.GONE);
		}
		
		// 名前
		((TextView)v.findViewById(R.id.TextViewAuthorName)).setText(data.m_Author);

		// NEWアイコン
		try {
			// kk reads hours 1 to 24 in the default time zone. The NEW icon shows when the age is
			// above 0 and at most 86400000 ms (24 hours); e.g. 2 hours old gives 7,200,000 and
			// shows it, while a future time gives a negative age and does not.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm");
			new Date();
			long newTime = sdf.parse(data.m_Published).getTime();
			long now = System.currentTimeMillis();
			if( 0 < now - newTime && now - newTime <= 86400000 ){ // 時間関係は全てミリ秒
				((ImageView)v.findViewById(R.id.ImageViewNewIcon)).setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
		}

		// 投稿時間
		((TextView)v.findViewById(R.id.TextViewOpenAt)).setText(data.m_Published);
		
		// タイトル
		if( data.m_Title != null && data.m_Title.equals("") == false && data.m_Title.equals("null") == false  ){
			((TextView)v.findViewById(R.id.TextViewTitle)).setText(data.m_Title);
		} else {
			((TextView)v.findViewById(R.id.TextViewTitle)).setVisibility(View.GONE);
		}
		
		// 本文
		((TextView)v.findViewById(R.id.TextViewWrapUp)).setText(data.m_Content);
		
		// Gem情報
		TextView tvaddGemInfo = (TextView)v.findViewById(R.id.TextViewAddGemInfo);
		TextView tvPeriod = (TextView)v.findViewById(R.id.TextViewPeriod);
		ImageView ivGemInfo = (ImageView)v.findViewById(R.id.ImageViewGemInfo);
		// Three cases: unclaimed Gem above 0 shows the amount and period; an already-claimed item
		// shows facebook003 and the period; otherwise both texts are hidden, and only in this last
		// case is the Gem icon hidden too.
		if( data.m_IsGemAlready == false && data.m_Gem > 0 ){
			// 初トークGem
			tvaddGemInfo.setVisibility(View.VISIBLE);
			tvaddGemInfo.setText(getString(R.string.facebook002, data.m_Gem) + "    ");
			tvPeriod.setVisibility(View.VISIBLE);
			tvPeriod.setText(getString(R.string.facebook004, data.m_GemPeriod));
		} else if( data.m_IsGemAlready ){
			// トーク済みの記事
			tvaddGemInfo.setVisibility(View.VISIBLE);
			tvaddGemInfo.setText(getString(R.string.facebook003));
			tvPeriod.setVisibility(View.VISIBLE);
			tvPeriod.setText(getString(R.string.facebook004, data.m_GemPeriod));

		} else {
			// 何もなし
			tvaddGemInfo.setVisibility(View.GONE);
			tvPeriod.setVisibility(View.GONE);
			ivGemInfo.setVisibility(View.GONE);
		}

		// ボタンに対し、タグを設定
		((Button)v.findViewById(R.id.ButtonFacebook)).setTag(data);
		
		// Replaces the plain content set above with a spannable copy whose URLs are clickable.
		setUrlLink( (TextView)v.findViewById(R.id.TextViewWrapUp), data.m_Content);
	}
	
	// Twitter型用のビュー設定
	void setNewsView(View v, Data.TwitterTimeLine data){
		// 画像
		if( data.m_Picture != null ){
			((UrlImageView)v.findViewById(R.id.urlImageViewPicture)).setUrlImage(data.m_Picture);
		} else {
			((UrlImageView)v.findViewById(R.id.urlImageViewPicture)).setVisibility(View.GONE);
		}
		
		// サムネイル画像
		((UrlImageView)v.findViewById(R.id.urlImageViewThumbnail)).setUrlImage(data.m_BiggerProfileImgageUrl);
		
		// ユーザーネーム
		((TextView)v.findViewById(R.id.TextViewUserName)).setText(data.m_UserName);
				
		// スクリーンネーム
		((TextView)v.findViewById(R.id.TextViewScreenName)).setText("@" + data.m_ScreenName);
		
		// NEWアイコン
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm");
			new Date();
			long newTime = sdf.parse(data.m_CreateAt).getTime();
			long now = System.currentTimeMillis();
			if( 0 < now - newTime && now - newTime <= 86400000 ){ // 時間関係は全てミリ秒
				((ImageView)v.findViewById(R.id.ImageViewNewIcon)).setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
		}

		// 投稿時間
		((TextView)v.findViewById(R.id.TextViewOpenAt)).setText(data.m_CreateAt);
		
		// 本文
		((TextView)v.findViewById(R.id.TextViewWrapUp)).setText(data.m_Text);
		
		// Gem情報
		TextView tvaddGemInfo = (TextView)v.findViewById(R.id.TextViewAddGemInfo);
		TextView tvPeriod = (TextView)v.findViewById(R.id.TextViewPeriod);
		ImageView ivGemInfo = (ImageView)v.findViewById(R.id.ImageViewGemInfo);
		if( data.m_IsGemAlready == false && data.m_Gem > 0 ){
			// 初ツイートGem取得
			tvaddGemInfo.setVisibility(View.VISIBLE);
			tvaddGemInfo.setText(getString(R.string.facebook002, data.m_Gem) + "    ");
			tvPeriod.setVisibility(View.VISIBLE);
			tvPeriod.setText(getString(R.string.facebook004, data.m_GemPeriod));
		} else if( data.m_IsGemAlready ){
			// ツイート済みの記事についてのメッセージ
			tvaddGemInfo.setVisibility(View.VISIBLE);
			tvaddGemInfo.setText(getString(R.string.facebook003));
			tvPeriod.setVisibility(View.VISIBLE);
			tvPeriod.setText(getString(R.string.facebook004, data.m_GemPeriod));

		} else {
			// 何もなし
			tvaddGemInfo.setVisibility(View.GONE);
			tvPeriod.setVisibility(View.GONE);
			ivGemInfo.setVisibility(View.GONE);
		}

		// ボタンに対し、タグを設定
		((Button)v.findViewById(R.id.ButtonTwitter)).setTag(data);
		
		// Replaces the plain text set above with a spannable copy whose URLs are clickable.
		setUrlLink( (TextView)v.findViewById(R.id.TextViewWrapUp), data.m_Text);
	}
	
	// ドラパラニュース型用のビュー設定
	void setNewsView(View v, Data.DoraparaNewsData data){
					
		// カテゴリーアイコン画像
		if( data.m_CategoryIconUrl != null && data.m_CategoryIconUrl.equals("null") == false ){
			((UrlImageView)v.findViewById(R.id.urlImageViewCategory)).setUrlImage(data.m_CategoryIconUrl);
			((UrlImageView)v.findViewById(R.id.urlImageViewCategory)).setTag(data);
			((UrlImageView)v.findViewById(R.id.urlImageViewCategory)).setVisibility(View.VISIBLE);
		} else {
			((UrlImageView)v.findViewById(R.id.urlImageViewCategory)).setVisibility(View.GONE);
		}
		
		// NEWアイコン
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm");
			new Date();
			long newTime = sdf.parse(data.m_OpenAt).getTime();
			long now = System.currentTimeMillis();
			if( 0 < now - newTime && now - newTime <= 86400000 ){ // 時間関係は全てミリ秒
				((ImageView)v.findViewById(R.id.ImageViewNewIcon)).setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
		}
		
		// 開始時間
		((TextView)v.findViewById(R.id.TextViewOpenAt)).setText(data.m_OpenAt);
		((TextView)v.findViewById(R.id.TextViewOpenAt)).setTag(data);
		
		// タイトル
		((TextView)v.findViewById(R.id.TextViewTiTle)).setText(data.m_Title);
		((TextView)v.findViewById(R.id.TextViewTiTle)).setTag(data);
		
		((LinearLayout)v.findViewById(R.id.LinearLayoutFrame)).setTag(data);
	}
	
	// Facebook、Twitter画面から戻ったことをキャッチ
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as leaving with back, are ignored, so the flags keep
        // the values reset before launch.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case REQUESTCODE_FACEBOOK:
                	
                	m_IsAuthOk = data.getBooleanExtra("isAuthOk", false);       // 認証されたか
                	m_IsPublishOk = data.getBooleanExtra("isOk", false);        // トークが成功したか
                	boolean isCancel = data.getBooleanExtra("isCancel", false); // キャンセルボタン押したか
                	String id = data.getStringExtra("id");						// トークID
                	String createId = data.getStringExtra("createId");			// 発行元トークID
                	
                	if( m_IsPublishOk ){
                		showToast("\u53d1\u5e03\u6210\u529f\u3000ID:" + id);
                		getGemForShare(Def.CURRENT_NEWS_FACEBOOK, id, createId);
                	} else {
                		// A failure message is shown only when the user was authenticated and did
                		// not cancel; unauthenticated returns show nothing.
                		if( m_IsAuthOk && isCancel == false ){
                			// トークに失敗した時の対処
                			notPublishedSns(Def.CURRENT_NEWS_FACEBOOK, null);
                		}
                	}
                	
                	break;
                case REQUESTCODE_TWITTER:
                	
                	m_IsAuthOk = data.getBooleanExtra("isAuthOk", false);       		// 認証されたか
                	m_IsPublishOk = data.getBooleanExtra("isTweetOk", false);   		// ツイートが成功したか
                	String twitterId = data.getStringExtra("id");						// ツイートID
                	String twitterCreateId = data.getStringExtra("createId");			// 発行元ツイートID
                	// An existing retweet of one's own is handled like a successful tweet, and
                	// getGemForShare then picks its own message.
                	m_IsAlreadyRePublish = data.getBooleanExtra("isAlreadyReTweet", false);	// 同じ自分のReTweet状態((IsPublishOk=trueと同じ状態なので同じ処理を行う。別でGem無しのメッセージを出す))
                	
                	if( m_IsPublishOk || m_IsAlreadyRePublish ){
                		showToast("\u56de\u590d\u6210\u529f\u3000ID:" + twitterId);
                		getGemForShare(Def.CURRENT_NEWS_TWITTER, twitterId, twitterCreateId);
                	} else {
                		// The comment from the Twitter API extra is shown instead of the generic
                		// text when present; a missing extra gives null and the generic text.
                		if( m_IsAuthOk ){
                			// ツイートに失敗した時の対処
                			notPublishedSns(Def.CURRENT_NEWS_TWITTER, data.getStringExtra("twitterApiComment"));
                		}
                	}
                	
                	break;
            }
        }
	}
	
	/**
	 * Facebook、Twitterに投稿しなかった場合と、投稿に失敗した場合の処理。
	 */
	protected void notPublishedSns(int aCurrentNews, String aComment) {
		// For a value other than Facebook or Twitter the message stays empty; the dialog uses the
		// SAD emotion and its OK does nothing more.
		String noGemStr = "";
    	if( aCurrentNews == Def.CURRENT_NEWS_FACEBOOK ) {
    		noGemStr = getString(R.string.doraquenews041);	// Facebook
    	} else if( aCurrentNews == Def.CURRENT_NEWS_TWITTER ) {
    		if( aComment != null ){
    			// Twitterの場合はApiのエラー発生時はツイッターから返ってきたコメントをだす
    			noGemStr = aComment;
    		} else {
    			noGemStr = getString(R.string.doraquenews040);	// Twitter
    		}
    	}
   		new RoxanneDialog.Builder(this)
		.setMessage(noGemStr)
		.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		})
		.setEmotion(RoxanneDialog.Emotion.SAD)
		.show();
	}
	
	/**
	 * Facebook、Twitterにログインしなかった場合の処理
	 */
	protected void notLoginSns(int aCurrentNews) {
		// Same dialog shape as notPublishedSns, using the login-refused messages.
		String noGemStr = "";
    	if( aCurrentNews == Def.CURRENT_NEWS_FACEBOOK ) {
    		noGemStr = getString(R.string.doraquenews043);	// Facebook
    	} else if( aCurrentNews == Def.CURRENT_NEWS_TWITTER ) {
    		noGemStr = getString(R.string.doraquenews061);	// Twitter
    	}
   		new RoxanneDialog.Builder(this)
		.setMessage(noGemStr)
		.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		})
		.setEmotion(RoxanneDialog.Emotion.SAD)
		.show();
	}
    
    /*******/
    /* 以下クリックイベントを制御する*/
    /*******/
    
    // ドラクエニュースの表示をFacebook or Twitterの切り替えボタンをクリックしたときのイベントを制御する
	public void onClickToggle(View v) {
		// When setClicked(true) reports true, the click is dropped.
		if ( setClicked(true) ) return;
		
		// Flips between "all" and "gem" on the current tab, hides the list until the reply is
		// drawn, and resets the scroll to the top.
		if( m_TargetKiji.equals(TARTGETKIJI_ALL) ){
			m_TargetKiji = TARTGETKIJI_GEM;
		} else {
			m_TargetKiji = TARTGETKIJI_ALL;			
		}
		findViewById(R.id.PullToRefreshView).setVisibility(View.INVISIBLE);
		m_ScrollPosition = 0;
		
		// サーバーから取得
		getServerData(true);
	}
	
	// FacebookTimeLineのタブの切り替えボタンをクリックしたときのイベントを制御する
	public void onClickFacebookTimeLine(View v) {
		// Tapping the tab already shown does nothing; updateNewsButton and the reset of
		// m_TargetKiji must come before getServerData, which reads both to build its URL.
		if (m_CurrentNews == Def.CURRENT_NEWS_FACEBOOK) return;
		if ( setClicked(true) ) return;

		// 強制的にFacebookNewsが表示されるようにするための処理
		// ドラクエニュースの Facebook or Twitter の記事をバナー選択時にあったとしても、いったん通常モードに戻す
		updateNewsButton(Def.CURRENT_NEWS_FACEBOOK);
		m_TargetKiji = TARTGETKIJI_ALL;
		m_ScrollPosition = 0;
		
		// サーバーから取得
		getServerData(true);
	}		
	
	// TwitterTimeLineのタブの切り替えボタンをクリックしたときのイベントを制御する
	public void onClickTwitterTimeLine(View v) {
		if (m_CurrentNews == Def.CURRENT_NEWS_TWITTER) return;
		if ( setClicked(true) ) return;

		// 強制的にTwitterNewsが表示されるようにするための処理
		// ドラクエニュースの Facebook or Twitter の記事をバナー選択時にあったとしても、いったん通常モードに戻す
		updateNewsButton(Def.CURRENT_NEWS_TWITTER);
		m_TargetKiji = TARTGETKIJI_ALL;
		m_ScrollPosition = 0;
				
		// サーバーから取得
		getServerData(true);
	}
	
	// Doraparanewsのタブの切り替えボタンをクリックしたときのイベントを制御する
	public void onClickDoraparanews(View v) {
		if (m_CurrentNews == Def.CURRENT_NEWS_DORAPARANEWS) return;
		if ( setClicked(true) ) return;

		// m_TargetKiji is reset even though the dorapara URL does not use it, so returning to
		// Facebook or Twitter starts from "all".
		updateNewsButton(Def.CURRENT_NEWS_DORAPARANEWS);
		m_TargetKiji = TARTGETKIJI_ALL;
		m_ScrollPosition = 0;
		
		// サーバーから取得
		getServerData(true);
	}
	
	// Facebookページボタンをクリックしたときのイベントを制御する
	public void onClickFacebook(View v){
		if ( setClicked(true) ) return;
		
		// 対象の記事を特定
		final Data.FacebookNewsFeed data = (Data.FacebookNewsFeed)v.getTag();
		// Finds the tapped item's position so the confirm handler can fetch it again from the
		// list.
		for(int i=0; i<m_FacebookNewsFeedList.size(); i++){
			if(m_FacebookNewsFeedList.get(i).m_Id == data.m_Id) {
				m_SelectedNewsIndex = i;
			    break;
			}
		}
		
		// Gemがもらえるかどうかで文言を変える
		if( data.m_IsGemAlready == false && data.m_Gem > 0){
			m_IsGemOK = true;
		} else {
			m_IsGemOK = false;
		}
		
		String comment = "";
		if( m_IsGemOK ){
			comment = getString(R.string.doraquenews057);
		} else {
			comment = getString(R.string.doraquenews031);
		}
		
		// 確認ポップアップを表示
		new RoxanneDialog.Builder(this)
			.setMessage(comment)
			.setPositiveButton(R.string.doraquenews010, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {

					Intent intent = new Intent(DqNewsActivity.this, com.valvirio.dqxtools_core.facebook.FacebookActivity.class);
					
					// The item is read again from the list by index when OK is pressed, hiding the
					// tagged data captured above.
					Data.FacebookNewsFeed data = m_FacebookNewsFeedList.get(m_SelectedNewsIndex);
					
					// FBログインのYes/No結果を取得するためのフラグを有効化
					// フラグの処理はonActivityResultにて
					m_IsAuthOk = false;     // 認証されたか
					m_IsPublishOk = false;  // トーク投稿されたか
					m_IsAlreadyRePublish = false;	// すでに自分のトークが存在するか
					m_IsGemAlready = data.m_IsGemAlready; // 他人記事で、自分がシェアしたか

		    		// スクロール位置を保持
					m_ScrollPosition = findViewById(R.id.PullToRefreshView).getScrollY();
					
					// The share screen receives the item fields as extras, and the returned id and
					// createId become part of the /news/post/ URL.
					intent.putExtra( "id", data.m_Id );
					intent.putExtra( "author", data.m_Author );
					intent.putExtra( "title", data.m_Title );
					intent.putExtra( "message", data.m_Content );
					intent.putExtra( "alternate", data.m_Alternate );
					intent.putExtra( "published", data.m_Published );
					intent.putExtra( "picture", data.m_Picture );
					startActivityForResult(intent, REQUESTCODE_FACEBOOK);
					
				}
			})
			.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					
				}
			})
			.show();
		
		return;
	}
	
	// Twitterページボタンをクリックしたときのイベントを制御する
	public void onClickTwitter(View v){
		if ( setClicked(true) ) return;
		
		// 対象の記事を特定
		final Data.TwitterTimeLine data = (Data.TwitterTimeLine)v.getTag();
		for(int i=0; i<m_TwitterTimeLineList.size(); i++){
			if(m_TwitterTimeLineList.get(i).m_Id == data.m_Id) {
				m_SelectedNewsIndex = i;
			    break;
			}
		}
		
		// Gemがもらえるかどうかで文言を変える
		if( data.m_IsGemAlready == false && data.m_Gem > 0){
			m_IsGemOK = true;
		} else {
			m_IsGemOK = false;
		}
		
		String comment = "";
		if( m_IsGemOK ){
			comment = getString(R.string.doraquenews056);
		} else {
			comment = getString(R.string.doraquenews030);
		}
		
		// 確認ポップアップを表示
		new RoxanneDialog.Builder(this)
			.setMessage(comment)
			.setPositiveButton(R.string.doraquenews009, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {

					Intent intent = new Intent(DqNewsActivity.this, com.valvirio.dqxtools_core.twitter.TwitterActivity.class);
					
					Data.TwitterTimeLine data = m_TwitterTimeLineList.get(m_SelectedNewsIndex);
					
					// Twitterログインのフラグを保持
					m_IsAuthOk = false;     // 認証されたか
					m_IsPublishOk = false;  // ツイート投稿できたか
					m_IsAlreadyRePublish = false;	// すでに自分のツイートが存在するか
					m_IsGemAlready = data.m_IsGemAlready; // 他人記事で、自分がシェアしたか

		    		// スクロール位置を保持
					m_ScrollPosition = findViewById(R.id.PullToRefreshView).getScrollY();
					
					// Twitterに渡したいデータがあれば、ここで渡す
					intent.putExtra( "id", data.m_Id );
					// Only the id is passed; the Twitter screen returns success, retweet and
					// comment extras that onActivityResult reads.
					startActivityForResult(intent, REQUESTCODE_TWITTER);
					
				}
			})
			.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					
				}
			})
			.show();
		
		return;
	}
	
	// ドラパラニュースの記事をクリックしたときのイベント制御
	public void onClickSelect(View v) {
		
		// ドラパラニュースのときだけ反応するようにする
		if (m_CurrentNews != Def.CURRENT_NEWS_DORAPARANEWS) return; 
		
		if ( setClicked(true) ) return;
		
		Intent intent = new Intent(this, DqNewsDoraparaNewsDetailActivity.class);
		
		// 対象の記事を特定
		final Data.DoraparaNewsData data = (Data.DoraparaNewsData)v.getTag();
		for(int i=0; i<m_DoraparaNewsList.size(); i++){
			// Items are matched by m_Sq; without a match the index from an earlier selection is
			// sent.
			if(m_DoraparaNewsList.get(i).m_Sq == data.m_Sq) {
				m_SelectedNewsIndex = i;
			    break;
			}
		}
	
		m_ScrollPosition = findViewById(R.id.PullToRefreshView).getScrollY();
		intent.putExtra("currentNewsNumber", m_SelectedNewsIndex);
		// The whole list goes through the Intent as a Serializable ArrayList together with the
		// index, so the detail screen can page through items itself.
		intent.putExtra("list", m_DoraparaNewsList);
		startActivityForResult(intent, REQUESTCODE_NORMAL);
    }
	
	 private void setUrlLink( TextView textView, String word ) {
	        // Matches http or https followed by a run of word characters and the listed URL
	        // punctuation, so a link ends at the first space or other character outside that set.
	        final Pattern webLinkMatcher = Pattern.compile("(https?://)[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+");
	        final Matcher matcher = webLinkMatcher.matcher(word);
	        SpannableString spannable = new SpannableString(word);
	        
	        while(matcher.find()) {
	        	final MyUrlSpan myUrlSpan = new MyUrlSpan(matcher.group());
	        	spannable.setSpan(myUrlSpan, matcher.start(1), matcher.start(1)+matcher.group().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }

	        textView.setText(spannable, TextView.BufferType.SPANNABLE);
	        // LinkMovementMethod makes the spans respond to taps; without it the links would be
	        // styled but not clickable.
	        textView.setMovementMethod(LinkMovementMethod.getInstance());
	    }
	 
	 /**
	  * Adds nothing to URLSpan's behaviour: a tap still goes to the superclass onClick, which
	  * opens the URL with a view intent.
	  */
	 public class MyUrlSpan extends URLSpan {

		 String sLinkStr = "";

		 public MyUrlSpan(String url){
			 super(url);
		 }

		 @Override
		 // メッセージ中のリンクURLをタップしたときの処理
		 public void onClick(View widget) {
			 super.onClick(widget);
		 }
	 }
	 
	 /**
	  * ロクサーヌが初めて開くときに、解説する
	  */
    private void openRoxanneTutorial(){
    	// The two-step explanation is shown until the stored flag is true, and the flag is saved
    	// only when OK is pressed on the second dialog, so stopping earlier shows it again next
    	// time.
    	if(Sys.loadDataPrv("m_bHelpSnsFirstByRoxanne", false) == false){
    		new RoxanneDialog.Builder(this)
    	        .setMessage(R.string.doraquenews080)
    	        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
    	            @Override
    	            public void onClick(DialogInterface dialog, int id) {
    	            	new RoxanneDialog.Builder(DqNewsActivity.this)
        	    	        .setMessage(R.string.doraquenews081)
        	    	        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
        	    	            @Override
        	    	            public void onClick(DialogInterface dialog, int id) {
        	    					Sys.saveDataPrv("m_bHelpSnsFirstByRoxanne", true);
        	    	            }
        	    	        })
        	    	        .show();
    				}
    	        })
    	        .show();
    	}
    }
    
    private void showToast(String text) {
    }

}
