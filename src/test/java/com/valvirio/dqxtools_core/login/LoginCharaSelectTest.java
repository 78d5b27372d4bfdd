/*
 * Tests the saved-character list. AppHost.saveCharacter stores character 100001, and
 * toCharacterList goes from the launcher through title, start and terms to
 * LoginCharaSelectActivity. From there the tests check the account row, log in through a coin
 * merge and the present screen to the menu, delete the character, or renew an expired session
 * through the sign-in window. The subfolders of DATA choose the server's answers for each test.
 */
package com.valvirio.dqxtools_core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirio.dqxtools_core.menu.MenuActivity;
import com.valvirio.dqxtools_core.title.IntegrationActivity;
import com.valvirio.dqxtools_core.title.PresentActivity;
import com.valvirio.dqxtools_core.title.TitleActivity;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import main.Data;
import main.GlobalData;
import standin.AppHost;

/** The saved characters, logging in with one, deleting one, logging in again. */
@RunWith(RobolectricTestRunner.class)
public class LoginCharaSelectTest {
	private static final Path DATA = Paths.get("src/test/resources/standin/LoginCharaSelectTest");

	/** The saved character 100001, then launcher, title, start and terms: the character list. */
	private static Activity toCharacterList(AppHost host) {
		// The character has to be saved before launch, or the list would be empty.
		AppHost.saveCharacter("100001", "艾莉娜", "AB123-456");
		host.launch();
		host.click(AppHost.id("ButtonStart"));
		host.click(AppHost.id("checkBox1"));
		// Returns the activity the terms button leads to, which is the list.
		return host.click(AppHost.id("button1"));
	}

	private static String text(View root, String id) {
		return ((TextView) root.findViewById(AppHost.id(id))).getText().toString();
	}

	private static Data.SaveData saved() {
		// Reloads from the application's storage, so the check sees what was saved and not only
		// what is held in memory.
		GlobalData.inst().loadData(RuntimeEnvironment.getApplication());
		// null when nothing is saved, which the deletion test expects.
		return GlobalData.inst().m_SaveDataList.isEmpty() ? null : GlobalData.inst().m_SaveDataList.get(0);
	}

	@Test
	public void listShowsEachAccountWithGemsAndPresent() throws Exception {
		AppHost host = new AppHost();
		Activity list = toCharacterList(host);
		assertEquals(LoginCharaSelectActivity.class, list.getClass());
		// Showing the list fetches coins and then the login bonus, as its last two requests.
		assertTrue(host.server.requests().toString().endsWith("GET /capi/purchase/coin, GET /capi/incentive/loginbonus/]"));
		View account = list.findViewById(AppHost.id("LinearLayoutAccount"));
		assertEquals("账号1", text(account, "textViewTitle"));
		assertEquals("150", text(account, "textGem"));
		assertEquals(View.VISIBLE, account.findViewById(AppHost.id("textUnitGem")).getVisibility());
		assertEquals(View.VISIBLE, account.findViewById(AppHost.id("imageViewPresent")).getVisibility());
		assertEquals("艾莉娜", text(account, "textView1"));
		assertEquals("AB123-456", text(account, "textView2"));
	}

	@Test
	public void loginMergesCoinsAndTakesPresentsOnTheWayToTheMenu() throws Exception {
		AppHost host = new AppHost(DATA.resolve("merge"));
		toCharacterList(host);
		// With the merge data the list opens with a dialog, which must be closed before a row can
		// be tapped.
		assertTrue(host.screen(), ShadowDialog.getLatestDialog().isShowing());
		host.clickText("关闭");
		// The request count is kept so the later check covers only what logging in sends.
		int before = host.server.requests().size();

		// The character row is the view tagged with a SaveData.
		Activity merge = host.clickView(host.find(v -> v.getTag() instanceof Data.SaveData));
		assertEquals(IntegrationActivity.class, merge.getClass());
		// 100 gems on iOS plus 30 on Android give 130 after the merge.
		assertEquals("可以把iOS版和Android版的晶石合并在一起。\niOS版：100晶石\nAndroid版： 30晶石\n合并后：130晶石",
				text(merge.getWindow().getDecorView(), "TextViewDesc"));
		host.clickText("合并");
		assertTrue(host.screen(), host.screen().contains("晶石已合并。"));
		Activity presents = host.clickText("确定");
		assertEquals(PresentActivity.class, presents.getClass());
		assertTrue(host.screen(), host.screen().contains("每日登录奖励\n5晶石礼物"));
		host.clickText("全部领取");
		assertTrue(host.screen(), host.screen().contains("领取了5个晶石。"));
		assertEquals(MenuActivity.class, host.clickText("确定").getClass());

		// The exact sequence from character select to receiving every present, with nothing else
		// in between.
		assertEquals("[GET /capi/login/characterselect/100001/, GET /capi/system/master/, GET /capi/purchase/, "
				+ "GET /capi/purchase/coin/, GET /capi/profile/gold/, GET /capi/profile/top/, GET /capi/purchase/unitecoin/, "
				+ "GET /capi/incentive/loginbonus/receiveAll/]",
				host.server.requests().subList(before, host.server.requests().size()).toString());
		assertEquals("100001", GlobalData.inst().m_NowSaveData.m_webPcNo);
		assertEquals("session-100001", GlobalData.inst().m_SessionID);
		assertEquals(155, GlobalData.inst().getGemNum());
	}

	@Test
	public void deletingACharacterStopsItsPushAndGoesBackToTheTitle() throws Exception {
		AppHost host = new AppHost();
		toCharacterList(host);
		// The delete button is found by its content description, not by an id.
		host.clickView(host.find(v -> "删除".contentEquals(String.valueOf(v.getContentDescription()))));
		assertTrue(host.screen(), host.screen().contains("要删除艾莉娜吗？"));
		assertEquals(TitleActivity.class, host.clickText("是").getClass());
		assertTrue(host.server.requests().toString().contains("GET /capi/setting/pushallstop/100001/"));
		// After the reload no character is saved.
		assertEquals(null, saved());
	}

	@Test
	public void expiredSessionIsRenewedBySigningInAgain() throws Exception {
		AppHost host = new AppHost(DATA.resolve("relogin"));
		toCharacterList(host);
		host.clickView(host.find(v -> v.getTag() instanceof Data.SaveData));
		assertTrue(host.screen(), host.screen().contains("登录已失效。请重新登录。"));
		// OK on the expired-session message opens LoginActivity.
		assertEquals(LoginActivity.class, host.clickText("确定").getClass());

		// The sign-in service's own window asks for the account.
		View signIn = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) signIn.findViewById(AppHost.id("accountEditText"))).setText("player01");
		((EditText) signIn.findViewById(AppHost.id("passwordEditText"))).setText("secret01");
		// Submitting signs in and returns to the character list.
		Activity back = host.clickView(signIn.findViewById(AppHost.id("submitTextView")));

		assertEquals(LoginCharaSelectActivity.class, back.getClass());
		assertTrue(host.server.requests().toString().contains("POST /capi/login/securelogin/ cis_sessid=ST-20240601-8842"));
		// The saved session is the renewed one, read back from storage.
		assertEquals("session-100001-renewed", saved().m_sessionId);
	}
}
