/*
 * Opens the share-for-gems news screen from the menu and walks its feeds, the news site's article
 * pager and two shares. The shared opener dismisses two first-time explanations that sit under the
 * wait dialog, lets time pass and returns focus. Screens call onWindowFocusChanged after each
 * switch for the same reason. The Facebook share ends without a sign-in and makes no post request.
 * The retweet goes through the OAuth callback to twitter4j endpoints aimed at the host's server,
 * then earns the share reward and a first-use reward. A data directory with no news site articles
 * checks the empty message.
 */
package com.valvirio.dqxtools_core.dqnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class DqNewsTest {

	private static AppHost openFromMenu(AppHost host) {
		host.loginToMenu();
		host.clickRow("分享领宝石");
		explanationOk(host); // the two first-time explanations, under the wait dialog
		explanationOk(host);
		// Half a second lets the wait dialog close before focus is given back, as a device would.
		host.passTime(500);
		host.current().onWindowFocusChanged(true);
		return host;
	}

	/** Taps OK on the explanation shown under the wait dialog. */
	private static void explanationOk(AppHost host) {
		// Dismissed dialogs are skipped by isShowing, and the first showing dialog with an OK text
		// is tapped; if there is none, the helper throws.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			View ok = d.isShowing() ? withText(d.getWindow().getDecorView(), "确定") : null;
			if (ok != null) {
				host.clickView(ok);
				return;
			}
		}
		throw new IllegalStateException("no explanation shown");
	}

	private static View withText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		// Depth first; the first match in child order wins, and null means none below this view.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = withText(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	private static String requests(AppHost host) {
		return host.server.requests().toString();
	}

	/** Menu, the three feeds, the third feed's article pager, a share on Facebook refused for want of a sign-in. */
	@Test
	public void feedsPagerAndFacebookNotAuthorised() throws Exception {
		AppHost host = openFromMenu(new AppHost());
		String s = host.screen();
		// The master data is fetched first and then the full feed, back to back.
		assertTrue(requests(host), requests(host).contains("GET /capi/news/master/, GET /capi/news/twitter/all/"));
		assertTrue(s, s.contains("@adventurer_app") && s.contains("分享可获得5个宝石") && s.contains("当前显示：全部文章"));

		host.clickText("只显示可获得宝石的文章");
		host.current().onWindowFocusChanged(true);
		assertTrue(requests(host).contains("GET /capi/news/twitter/gem/"));

		host.clickText("新闻站");
		host.current().onWindowFocusChanged(true);
		assertTrue(host.screen(), host.screen().contains("时尚王大赛投票指南") && host.screen().contains("钓鱼大会结果公布"));
		host.clickRow("时尚王大赛投票指南");
		s = host.screen();
		assertTrue(s, s.contains("== DqNewsDoraparaNewsDetailActivity") && s.contains("超级点赞需要使用宝石"));
		host.clickText("下一篇");
		assertTrue(host.screen(), host.screen().contains("钓鱼大会结果公布") && host.screen().contains("感谢各位冒险者的参与"));
		host.current().onBackPressed();
		host.settle();

		host.clickText("Facebook");
		host.current().onWindowFocusChanged(true);
		assertTrue(host.screen(), host.screen().contains("樱花浴衣上架"));
		host.clickText("分享");
		host.clickText("分享"); // the dialog's
		Activity fb = host.current();
		assertEquals("FacebookActivity", fb.getClass().getSimpleName());
		host.reenter(); // back from the sign-in, which the stand-in never opens
		assertEquals(Activity.RESULT_OK, shadowOf(fb).getResultCode());
		Intent r = shadowOf(fb).getResultIntent();
		// Both extras default to true here, so a false read proves they were set false.
		assertFalse(r.getBooleanExtra("isAuthOk", true));
		assertFalse(r.getBooleanExtra("isOk", true));
		assertEquals("DqNewsActivity", host.current().getClass().getSimpleName());
		// No news post request is made when the share is refused.
		assertFalse(requests(host), requests(host).contains("/news/post/"));
	}

	/** A retweet through the OAuth sign-in in the browser, then the gem rewards for it and for the first use. */
	@Test
	public void retweetEarnsGems() throws Exception {
		AppHost host = new AppHost();
		String base = host.server.baseUrl() + "/twitter";
		// The twitter4j endpoints are pointed under /twitter on the host's server before the
		// screen opens, so the OAuth and retweet calls land in its log.
		System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "/oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
		System.setProperty("twitter4j.oauth.authenticationURL", base + "/oauth/authenticate");
		openFromMenu(host);

		host.clickText("转发");
		host.clickText("转发"); // the dialog's
		assertEquals("TwitterOAuthActivity", host.current().getClass().getSimpleName());
		// the sign-in page opened in the browser comes back through the callback link
		host.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dqxtools://twitter_callback?oauth_token=req-7f3a&oauth_verifier=v-2718")));
		String log = requests(host);
		assertTrue(log, log.contains("POST /twitter/oauth/request_token") && log.contains("POST /twitter/oauth/access_token")
				&& log.contains("POST /twitter/1.1/statuses/retweet/1792450000000000001.json"));
		assertTrue(log, log.contains("GET /capi/news/post/2/1792450000000000001/1792460000000000009/"));
		assertTrue(host.screen(), host.screen().contains("转发成功，获得了5个宝石！\n（持有宝石：155个）"));
		host.clickText("确定");
		assertTrue(requests(host).contains("GET /capi/news/install/2/"));
		// The first-use reward of 10 raises the 155 held after the retweet to 165.
		assertTrue(host.screen(), host.screen().contains("首次使用Twitter转发，获得了10个宝石！\n（持有宝石：165个）"));
	}

	/** An empty third feed says so. */
	@Test
	public void emptyThirdFeedSaysSo() throws Exception {
		AppHost host = openFromMenu(new AppHost(Paths.get("src/test/resources/standin/DqNewsTest")));
		host.clickText("新闻站");
		assertTrue(host.screen(), host.screen().contains("没有可显示的文章。"));
	}
}
