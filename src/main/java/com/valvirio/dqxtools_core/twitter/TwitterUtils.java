/*
 * Builds twitter4j clients preset with the app's consumer key and secret from string resources,
 * and keeps the user's access token in a private preferences file. getTwitterInstance attaches a
 * stored token only when both parts are present, so before storeAccessToken has run it returns a
 * client with the consumer credentials alone. storeAccessToken writes or clears the pair;
 * hasAccessToken and getTwitterInstance read it back through loadAccessToken.
 */
package com.valvirio.dqxtools_core.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvirio.dqxtools.R;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * Twitterのインスタンス生成とアクセストークンの保存
 * 接続先などの設定は twitter4j 自身の設定(twitter4j.properties やシステムプロパティ "twitter4j.*")に従います。
 */
public class TwitterUtils {
	/**
	 * The file name and both keys must stay in step between storeAccessToken and loadAccessToken,
	 * or stored tokens are no longer found.
	 */
	private static final String PREF_NAME = "twitter_access_token";
	private static final String TOKEN = "token";
	private static final String TOKEN_SECRET = "token_secret";

	/**
	 * コンシューマーキーと保存済みのアクセストークンを設定したTwitterを返します。
	 */
	public static Twitter getTwitterInstance(Context context) {
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(context.getString(R.string.twitter_consumer_key),
				context.getString(R.string.twitter_consumer_secret));
		if (hasAccessToken(context)) {
			twitter.setOAuthAccessToken(loadAccessToken(context));
		}
		return twitter;
	}

	/**
	 * アクセストークンを保存します。nullなら消去します。
	 */
	public static void storeAccessToken(Context context, AccessToken accessToken) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		if (accessToken == null) {
			// clear() removes every entry in this preferences file, not only the two token keys.
			editor.clear();
		} else {
			editor.putString(TOKEN, accessToken.getToken());
			editor.putString(TOKEN_SECRET, accessToken.getTokenSecret());
		}
		// commit writes synchronously, so a hasAccessToken call right after sees the new state;
		// its boolean result is ignored.
		editor.commit();
	}

	public static boolean hasAccessToken(Context context) {
		return loadAccessToken(context) != null;
	}

	private static AccessToken loadAccessToken(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String token = preferences.getString(TOKEN, null);
		String tokenSecret = preferences.getString(TOKEN_SECRET, null);
		// Either half missing counts as no token at all, so a half-present pair is never handed to
		// twitter4j.
		if (token == null || tokenSecret == null) {
			return null;
		}
		return new AccessToken(token, tokenSecret);
	}
}
