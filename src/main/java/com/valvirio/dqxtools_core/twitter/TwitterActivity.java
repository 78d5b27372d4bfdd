/*
 * Retweets the tweet whose id arrives in the "id" extra, running Twitter OAuth first when no
 * access token is stored, and returns the outcome to the caller as extras on a RESULT_OK intent.
 * mStatus drives a small state machine in updateStatus, which runs on each onResume. From NORMAL
 * it either starts TwitterOAuthActivity or tweets, and after OAuth returns it tweets if a token
 * now exists or reports failure. tweet() retweets on an AsyncTask and routes to successTweet or
 * failTweet. The first authentication error on an instance starts a fresh OAuth round.
 */
package com.valvirio.dqxtools_core.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.io.IOException;
import java.net.MalformedURLException;

import twitter4j.Twitter;
import twitter4j.TwitterException;

public class TwitterActivity extends ActivityBase{
	
	// 認証管理用
	// 認証処理開始してよい
	private final int 	OAUTH_STATUS_NORMAL		= 0;	
	// OAuth画面表示中
	private final int 	OAUTH_STATUS_DOOAUTH	= 1;	
	// トークン取得済み
	private final int 	OAUTH_STATUS_TOKEN_OK	= 5;	
	// トークンNG
	private final int 	OAUTH_STATUS_TOKEN_NG	= 6;
	
	// Twitterエラーコード=======================================================
	private final int	TWITTER_COMMON_ERRORCODE = 999;		//独自エラー
	/**
	 * Assigned here when an I/O exception occurs, and then formatted into the failure message.
	 */
	private final int   TWITTER_LINK_ERRORCODE = 67;	//通信エラー
	/**
	 * A retweet failure with this code triggers one re-authentication in onPostExecute.
	 */
	private final int   TWITTER_ACCOUNT_ERRORCODE = 89;	//認証エラー
	
	/**
	 * Holds one of the OAUTH_STATUS_* values.
	 */
	private int mStatus;
	
	private Twitter mTwitter;
	private twitter4j.Status m_ReturnStatus;
	private ProgressDialog m_Spinner;	

	/**
	 * Sent as createId by failTweet unless a lookup finds this user's existing retweet.
	 */
	private String m_CreatedId = "99999999";	
	private boolean m_IsRetweetAlready = false;   //既にリツイート済みか
	
	/**
	 * Keeps 999 unless a status lookup fails or an I/O exception occurs.
	 */
	private int m_TwitterApiErrorCode = TWITTER_COMMON_ERRORCODE;
	
	/**
	 * Must be a decimal long, because tweet() parses it with Long.parseLong.
	 */
	private String m_Id;
	
	// 再認証防止フラグ
	private boolean m_IsFirstOAuthError = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Intentデータ受け取り
		m_Id = getIntent().getExtras().getString("id");

		// 0 is OAUTH_STATUS_NORMAL.
		mStatus = 0;
		
		// 透明背景にする
		Window win = getWindow();
		// Fully transparent, so only the progress dialog appears over the previous screen.
		win.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs both on first start and when TwitterOAuthActivity finishes, so
		// updateStatus is where the flow resumes.
		if ( !isRebootCheck() ) {
			updateStatus();
		}
	}

	private void updateStatus() 
	{
		// TOKEN_OK falls through to default, so a resume after tweeting has begun starts nothing
		// new.
		switch (mStatus) {
		case OAUTH_STATUS_NORMAL:
			if (!TwitterUtils.hasAccessToken(this)) {
				doAuth();
			} else {
				doTweet();
			}
			break;
			
		// TwitterOAuthActivity stores a token only on success, so a missing token here means the
		// OAuth round failed or was abandoned.
		case OAUTH_STATUS_DOOAUTH:
			if (TwitterUtils.hasAccessToken(this)) {
				doTweet();
			} else {
				failAuth();
			}
			break;
			
		case OAUTH_STATUS_TOKEN_NG:
			failAuth();
			break;
		default:
			break;
		}
	}
	
	private void doAuth() 
	{
		// Set before starting the OAuth screen so that the next onResume takes the DOOAUTH branch.
		mStatus = OAUTH_STATUS_DOOAUTH;		
		Intent intent = new Intent(this, TwitterOAuthActivity.class); //OAuth認証
		startActivity(intent);
	}

	private void doTweet() 
	{
		mStatus = OAUTH_STATUS_TOKEN_OK;// 次回以降、認証処理をしないように
		// Dismisses an earlier dialog, for example when the re-authentication path calls doTweet a
		// second time, so dialogs don't stack.
		if(m_Spinner != null && m_Spinner.isShowing()){
			m_Spinner.dismiss();
		}
		m_Spinner = new ProgressDialog(this);
		m_Spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_Spinner.setMessage(getString(R.string.doraquenews011));
		// Cancelling only hides the dialog; the retweet task keeps running and still finishes the
		// activity.
		m_Spinner.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(m_Spinner.isShowing()){
					m_Spinner.dismiss();
				}
			}
		});
		m_Spinner.show();
		try {
		 	mTwitter = TwitterUtils.getTwitterInstance(this);
			tweet();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			
			m_TwitterApiErrorCode = TWITTER_LINK_ERRORCODE;	//通信エラー
			failTweet();
		} catch (IOException e) {
			e.printStackTrace();
			
			m_TwitterApiErrorCode = TWITTER_LINK_ERRORCODE;	//通信エラー
			failTweet();
		}
	}

	/**
	 * MalformedURLException is a subclass of IOException, so both catch blocks map to code 67.
	 */
	private void tweet() throws MalformedURLException, IOException {
		AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(String... params) {
				try {
					// Runs off the UI thread; on success m_ReturnStatus holds the returned status,
					// whose id becomes createId.
					m_ReturnStatus = mTwitter.retweetStatus(Long.parseLong(m_Id));
					return true;	//successTweetへ
				}
				catch (TwitterException e) {
					// After a failed retweet, the status is fetched again to detect an existing
					// retweet by this user. Either way the result is false, and m_TwitterApiErrorCode
					// keeps the default code unless this lookup fails.
					m_TwitterApiErrorCode = TWITTER_COMMON_ERRORCODE;
					try {
						TwitterActivity.this.m_ReturnStatus = TwitterActivity.this.mTwitter.showStatus( Long.parseLong(TwitterActivity.this.m_Id) );
					} catch (TwitterException e2) {
						// A failed lookup replaces the default 999 with Twitter's own code, for
						// example 89, which triggers re-authentication.
						m_TwitterApiErrorCode = e2.getErrorCode();
						return false;
					}
					// 既にリツイート済みの場合の処理
					if(m_ReturnStatus.isRetweeted() == true){
						m_IsRetweetAlready = true;
						// On this path failTweet reports the id of this user's existing retweet
						// instead of the default.
						m_CreatedId = Long.toString(m_ReturnStatus.getCurrentUserRetweetId());
					}
					return false;	//failTweetへ
				}
			}
			@Override
			protected void onPostExecute(Boolean result) {
				if(result){
					successTweet();
				}
				else{
					// 二回目は再認証しない
					if(m_TwitterApiErrorCode == TWITTER_ACCOUNT_ERRORCODE && m_IsFirstOAuthError == true){
						m_IsFirstOAuthError = false;
						doAuth();
					}
					else {
						failTweet();
					}
				}
			}
		};
		task.execute();
	}

	private void successTweet() //ツイート成功処理
	{
		if(m_Spinner != null && m_Spinner.isShowing()){
			m_Spinner.dismiss();
		}
		// All outcomes use RESULT_OK, so the caller must read isAuthOk and isTweetOk.
		Intent intent = new Intent();
		intent.putExtra("isAuthOk", true);
		intent.putExtra("isTweetOk", true);
		intent.putExtra("id", m_Id);
		intent.putExtra("isAlreadyReTweet", m_IsRetweetAlready);
		// The id of the status returned by retweetStatus.
		intent.putExtra("createId", Long.toString(m_ReturnStatus.getId()));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	private void failTweet() // ツイート失敗処理 
	{
		if(m_Spinner != null && m_Spinner.isShowing()){
			m_Spinner.dismiss();
		}
		Intent intent = new Intent();
		intent.putExtra("isAuthOk", true);
		intent.putExtra("isTweetOk", false);
		intent.putExtra("isAlreadyReTweet", m_IsRetweetAlready);
		intent.putExtra("id", m_Id);
		intent.putExtra("createId", m_CreatedId);
		// For example, code 67 gives doraquenews111 followed by "\n\nエラーコード:DQT-000-067TT".
		intent.putExtra("twitterApiComment", getStringErrorCode(m_TwitterApiErrorCode));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void failAuth() //認証失敗
	{
		if(m_Spinner != null && m_Spinner.isShowing()){
			m_Spinner.dismiss();
		}
		Intent intent = new Intent();
		// Unlike the tweet results, this one carries no id, createId or message.
		intent.putExtra("isAuthOk", false);
		intent.putExtra("isTweetOk", false);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	// Twitter APIのエラーコードに応じたメッセージを返す
	private String getStringErrorCode(int anErrorCode) {
		String result;
		// Each case picks a string resource and appends the formatted code; unlisted codes,
		// including the default 999, use doraquenews060.
		switch(anErrorCode){
		case 32:
			result = getString(R.string.doraquenews100);
			result += getErrorCodeString(anErrorCode);
			break;
		case 135:
			result = getString(R.string.doraquenews100);
			result += getErrorCodeString(anErrorCode);
			break;
		case TWITTER_ACCOUNT_ERRORCODE:
			result = getString(R.string.doraquenews102);
			result += getErrorCodeString(anErrorCode);
			break;
		case 99:
			result = getString(R.string.doraquenews103);
			result += getErrorCodeString(anErrorCode);
			break;
		case 64:
			result = getString(R.string.doraquenews101);
			result += getErrorCodeString(anErrorCode);
			break;
		case TWITTER_LINK_ERRORCODE:
			result = getString(R.string.doraquenews111);
			result += getErrorCodeString(anErrorCode);
			break;
		case 215:
			result = getString(R.string.doraquenews104);
			result += getErrorCodeString(anErrorCode);
			break;
		case 231:
			result = getString(R.string.doraquenews105);
			result += getErrorCodeString(anErrorCode);
			break;
		case 88:
			result = getString(R.string.doraquenews110);
			result += getErrorCodeString(anErrorCode);
			break;
		case 226:
			result = getString(R.string.doraquenews066);
			result += getErrorCodeString(anErrorCode);
			break;
		case 188:
			result = getString(R.string.doraquenews065);
			result += getErrorCodeString(anErrorCode);
			break;
		case 187:
			result = getString(R.string.doraquenews064);
			result += getErrorCodeString(anErrorCode);
			break;
		case 130:
			result = getString(R.string.doraquenews112);
			result += getErrorCodeString(anErrorCode);
			break;
		case 179:
			result = getString(R.string.doraquenews067);
			result += getErrorCodeString(anErrorCode);
			break;
		case 190:
			result = getString(R.string.doraquenews068);
			result += getErrorCodeString(anErrorCode);
			break;
		case 185:
			result = getString(R.string.doraquenews063);
			result += getErrorCodeString(anErrorCode);
			break;
		case 131:
			result = getString(R.string.doraquenews113);
			result += getErrorCodeString(anErrorCode);
			break;
		default:
			result = getString(R.string.doraquenews060);
			result += getErrorCodeString(anErrorCode);
			break;
		}
		return result;
	}
	
	private String getErrorCodeString(int anErrorCode) {
		
		// Pads the code to three digits after "000-" and appends "TT", so 89 gives "DQT-000-089TT"
		// and 7 gives "DQT-000-007TT". Code 231 gets one leading newline, the rest get two,
		// negative codes show 999, and codes of 1000 or more yield an empty string.
		if(anErrorCode == 231){
			return "\n"+"エラーコード:DQT-"+"000-"+anErrorCode+"TT";
		}
		if(anErrorCode < 0){
			return "\n\n"+"エラーコード:DQT-"+"000-999"+"TT";
		}else if(anErrorCode < 10){
			return "\n\n"+"エラーコード:DQT-"+"000-00"+anErrorCode+"TT";
		}else if(anErrorCode < 100){
			return "\n\n"+"エラーコード:DQT-"+"000-0"+anErrorCode+"TT";
		}else if(anErrorCode < 1000){
			return "\n\n"+"エラーコード:DQT-"+"000-"+anErrorCode+"TT";
		}
		return "";
	}
}
