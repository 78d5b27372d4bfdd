/*
 * Runs Twitter's browser-based OAuth flow and stores the access token through TwitterUtils; each
 * path that finishes sets RESULT_OK with an empty intent, so the caller checks for a stored token.
 * The first onResume clears any stored token, fetches a request token on an AsyncTask and opens
 * its authorization URL in a browser. The browser returns through onNewIntent with the callback
 * URL, and its oauth_verifier is exchanged for an access token on a second AsyncTask. If the
 * activity resumes again with no callback, a 500 ms delayed check finishes it when no token is
 * stored.
 */
package com.valvirio.dqxtools_core.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

// twitterOAuth認証
public class TwitterOAuthActivity extends ActivityBase{
	
	/**
	 * Read from resources in onResume; onNewIntent ignores data that does not start with it.
	 */
	private String mCallbackURL;
	private Twitter mTwitter;
	/**
	 * Kept from startAuthorize for onNewIntent, because the exchange needs this same request token
	 * together with the verifier.
	 */
	private RequestToken mRequestToken;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_StartAuth = false;
		m_CompleteAuth = false;

	}

	private void startAuthorize() {
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String url = null;

				try {
					// Network call off the UI thread; on failure url stays null and onPostExecute
					// calls failOAuth.
					mRequestToken = mTwitter.getOAuthRequestToken(mCallbackURL);
					url = mRequestToken.getAuthorizationURL();
				} catch (TwitterException e) {
					e.printStackTrace();
				}
				return url;
			}

			@Override
			protected void onPostExecute(String url) {
				if (url != null) {
					// The browser takes the foreground, so this activity pauses until the callback
					// or the user brings it back.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					failOAuth();
				}
			}
		};
		task.execute();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if ( isRebootCheck() ) {

		}
	}

	// 認証開始フラグ
	private boolean m_StartAuth = false;
	// 認証完了フラグ
	private boolean m_CompleteAuth = false;
	
	@Override
	protected void onResume() {
		// 再開時チェック
		super.onResume();

		if ( !isRebootCheck() ) {
			// Only the first resume starts the flow; m_StartAuth keeps later resumes from
			// requesting a new token.
			if( !m_StartAuth ) {
				m_StartAuth = true;
				mCallbackURL = getString(R.string.twitter_callback_url);
				mTwitter = TwitterUtils.getTwitterInstance(this);
				// Clearing both the in-memory and the stored token means hasAccessToken is false
				// until successOAuth stores a new one.
				mTwitter.setOAuthAccessToken(null);
				TwitterUtils.storeAccessToken(this, null);
				startAuthorize();
			}
			else if( !m_CompleteAuth ) {
				// Reached when the user returns without a callback. Android calls onNewIntent
				// before onResume, so a real callback sets m_CompleteAuth first and skips this
				// timeout.
				setDelayFunc(500);
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Ignores intents without data or with another URL.
		if (intent == null || intent.getData() == null
				|| !intent.getData().toString().startsWith(mCallbackURL)) {
			return;
		}
		
		final String verifier = intent.getData().getQueryParameter("oauth_verifier");
		if (verifier != null && !verifier.equals(null)) {
			// Marked before the exchange starts, so a following onResume does not schedule the
			// timeout.
			m_CompleteAuth = true;
			clearDerayFunc();

			AsyncTask<String, Void, AccessToken> task = new AsyncTask<String, Void, AccessToken>() {
				@Override
				protected AccessToken doInBackground(String... params) {
					AccessToken token = null;
					try {
						clearDerayFunc();
						// Exchanges the request token and verifier; token stays null on any
						// TwitterException.
						token = mTwitter.getOAuthAccessToken(mRequestToken, params[0]);
					} catch (TwitterException e) {
						e.printStackTrace();
					}
					return token;
				}

				@Override
				protected void onPostExecute(AccessToken token) {
					if (token != null) {
						// showToast shows nothing.
						showToast("認証成功！");
						successOAuth(token);
					} else {
						showToast("認証失敗。。。");
						failOAuth();
					}
				}
			};
			task.execute(verifier);
		}
		else {
			failOAuth();
		}
	}
	
	private void successOAuth(AccessToken accessToken) {		
		// TwitterActivity checks this stored token to decide whether to tweet.
		TwitterUtils.storeAccessToken(this, accessToken);

		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	private void failOAuth() {
		// 認証失敗処理
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void showToast(String text) {
		// トースト表示は行わない
	}
	
	// Twitterダイアログ消去限界時間監視オブジェクト
	private Handler m_Handler;
	// ハンドラメッセージ識別用
	private final int HANDLER_MESSAGE_ON = 1;
	
	// 遅延処理
	private final Runnable delayFunc = new Runnable() {
		@Override
		public void run() {
			// Finishes only when no token has been stored by then.
			if(TwitterUtils.hasAccessToken(TwitterOAuthActivity.this) == false){
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	};
	
	private void setDelayFunc(int aDelayTime) {
		if( m_Handler == null ) {
			m_Handler = new Handler();
		}
		
		// 同一ハンドラのメッセージ削除
		if( m_Handler.hasMessages(HANDLER_MESSAGE_ON) ) {
			m_Handler.removeMessages( HANDLER_MESSAGE_ON, this );
			m_Handler.removeCallbacks(delayFunc, this);
		}
		
		// 新しく登録
		m_Handler.postDelayed(delayFunc, aDelayTime);
		m_Handler.obtainMessage(HANDLER_MESSAGE_ON, this);
	}
	
	// delayFuncを削除する
	private void clearDerayFunc() {
		if( m_Handler != null ) {
			// Cancels a pending timeout, so the timeout cannot finish the activity during the
			// token exchange.
			m_Handler.removeCallbacks(delayFunc);
			if( m_Handler.hasMessages(HANDLER_MESSAGE_ON) ) {
				m_Handler.removeMessages( HANDLER_MESSAGE_ON, this );
				m_Handler.removeCallbacks(delayFunc, this);
				m_Handler = null;
			}
		}
	}
}
