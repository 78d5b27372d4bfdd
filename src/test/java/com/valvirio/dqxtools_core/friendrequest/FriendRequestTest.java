/*
 * Drives the friend-request screens through AppHost, which logs in, clicks by id, row or text, and
 * records each request its server receives. Every test starts at the hub through openHub, then
 * follows one path: a code typed on the keypad, a code handed out and polled until someone enters
 * it, or a search at the device's location. Checks match on the string form of the request list,
 * so order and exact paths matter. log(host, from) narrows that list to requests made after an
 * index, so earlier traffic can't satisfy a check.
 */
package com.valvirio.dqxtools_core.friendrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHost;

/** Friend requests (menu 好友申请): by a code entered, by a code handed out, and to players nearby. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
	/**
	 * The data folders go straight to AppHost; called with none, the host's default answers are
	 * used.
	 */
	private static AppHost openHub(Path... data) throws Exception {
		AppHost host = new AppHost(data);
		host.loginToMenu();
		host.clickRow("好友申请");
		// The friend count line shows the hub has loaded before any test clicks on it.
		assertTrue(host.screen(), host.screen().contains("朋友：3人（还可以添加47人）"));
		return host;
	}

	/** Types the digits on the code screen's keypad. */
	private static void type(AppHost host, String digits) {
		// Each character becomes the id "button" plus that character, so only digits map to keypad
		// buttons; "482173" clicks button4, button8, button2 and so on.
		for (char c : digits.toCharArray()) host.click(AppHost.id("button" + c));
	}

	private static String log(AppHost host) {
		return host.server.requests().toString();
	}

	/** The requests sent after the first ones given. */
	private static String log(AppHost host, int from) {
		// From 0 this is the whole log; an index past the list's size would make subList throw.
		return host.server.requests().subList(from, host.server.requests().size()).toString();
	}

	/** Lets the screen's own timer (a second a tick, on the device's real clock) run until the request is sent after the first ones given, and answered. */
	private static void waitFor(AppHost host, int from, String request) throws InterruptedException {
		// Up to 100 rounds of 100 ms, about ten seconds of real time, settling the host each round
		// so the timer's callbacks and the server's answers get handled.
		for (int i = 0; i < 100 && !log(host, from).contains(request); i++) {
			Thread.sleep(100);
			host.settle();
		}
		// One more settle after the request shows up lets its answer reach the screen before the
		// caller reads it.
		host.settle();
		// If the loop ran out without the request, this fails and prints the full log.
		assertTrue(log(host), log(host, from).contains(request));
	}

	/** Enters 4821736: six digits can't be sent, an eighth is not taken; the player found is asked for. */
	private static AppHost askByCode(Path... data) throws Exception {
		AppHost host = openHub(data);
		host.clickRow("输入好友代码");
		type(host, "482173");
		// With six digits the code is incomplete, so Decide stays disabled.
		assertFalse(host.current().findViewById(AppHost.id("ButtonDecide")).isEnabled());
		type(host, "69");
		// "69" adds the 6 as the seventh digit; the 9 is dropped, so seven digits is the limit.
		assertEquals("4821736", ((TextView) host.current().findViewById(AppHost.id("TextViewCode"))).getText().toString());
		host.click(AppHost.id("ButtonDecide"));
		assertTrue(host.screen(), host.screen().contains("要和罗兰成为朋友吗？"));
		host.clickText("成为朋友");
		return host;
	}

	@Test
	public void codeEnteredAndAccepted() throws Exception {
		AppHost host = askByCode();
		assertTrue(host.screen(), host.screen().contains("和罗兰成为了朋友！"));
		host.clickText("确定");
		// Confirming the new friend empties the code field for the next entry.
		assertEquals("", ((TextView) host.current().findViewById(AppHost.id("TextViewCode"))).getText().toString());
		// endsWith pins the info lookup just before the send, with nothing after them.
		assertTrue(log(host), log(host).endsWith("GET /capi/matching/friendcode/info/4821736, GET /capi/matching/friendcode/send/4821736]"));
	}

	@Test
	public void unansweredRequestIsResentThenCancelled() throws Exception {
		// This folder's answers leave the send unanswered, so the waiting dialog stays open.
		AppHost host = askByCode(Paths.get("src/test/resources/standin/FriendRequestTest"));
		assertTrue(host.screen(), host.screen().contains("正在向罗兰发送好友申请。\n正在等待对方回应…"));
		// the back key leaves it waiting: only 取消 withdraws the request
		ShadowDialog.getLatestDialog().onBackPressed();
		host.settle();
		assertTrue(host.screen(), host.screen().contains("正在等待对方回应…"));
		// Five seconds pass on the host's clock; the screen sends again, which is why two sends
		// come before the cancel.
		host.passTime(5000);
		host.clickText("取消");
		assertTrue(log(host), log(host).endsWith("GET /capi/matching/friendcode/send/4821736, GET /capi/matching/friendcode/send/4821736, GET /capi/matching/friendcode/cancel/4821736]"));
		assertFalse(host.screen(), host.screen().contains("正在等待对方回应"));
	}

	@Test
	public void handedOutCodeIsPolledAndTheAskerAccepted() throws Exception {
		AppHost host = openHub();
		host.clickRow("发行好友代码");
		String s = host.screen();
		assertTrue(s, s.contains("4821736\n有效时间：剩余") && s.contains("还没有人输入你的好友代码。"));
		// From 0 is enough here, since nothing before the code screen polls the list.
		waitFor(host, 0, "GET /capi/matching/friendcode/list/4821736");
		assertTrue(host.screen(), host.screen().contains("罗兰\nIJ567-890"));
		host.clickRow("罗兰");
		host.clickText("成为朋友");
		assertTrue(host.screen(), host.screen().contains("和罗兰成为了朋友！"));
		// The accept path carries the code and then a number for the asker who was chosen.
		assertTrue(log(host), log(host).contains("GET /capi/matching/friendcode/success/4821736/100005/"));
		host.clickText("确定");
		// Once the asker is accepted, the list is empty again.
		assertTrue(host.screen(), host.screen().contains("还没有人输入你的好友代码。"));
		host.back();
	}

	@Test
	public void playersNearbyAreFoundWhereTheDeviceIs() throws Exception {
		AppHost host = openHub();
		Context app = RuntimeEnvironment.getApplication();
		// The permissions are granted and the GPS provider enabled before the row is tapped, so
		// the search screen can listen for a fix as soon as it opens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		host.clickRow("搜索附近的玩家");
		assertEquals("FriendRequestGPSActivity", host.current().getClass().getSimpleName());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(35.5);
		here.setLongitude(139.25);
		here.setAccuracy(10);
		here.setTime(System.currentTimeMillis());
		// The simulated fix is posted with its coordinates as given, 35.5 and 139.25, which the
		// next wait matches.
		shadowOf(lm).simulateLocation(here);
		waitFor(host, 0, "POST /capi/matching/gps/ latitude=35.5&longitude=139.25");
		host.clickRow("奇拉");
		host.clickText("成为朋友");
		assertTrue(host.screen(), host.screen().contains("和奇拉成为了朋友！"));
		assertTrue(log(host), log(host).contains("GET /capi/matching/gps/send/100007"));
		host.clickText("确定");
		host.refocus();
		// the request is over: the players nearby are asked for again
		waitFor(host, host.server.requests().size(), "POST /capi/matching/gps/");
		host.back();
		// Back from the search screen returns to the hub.
		assertEquals("FriendRequestActivity", host.current().getClass().getSimpleName());
	}
}
