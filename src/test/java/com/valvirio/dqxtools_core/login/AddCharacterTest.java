package com.valvirio.dqxtools_core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import java.nio.file.Paths;

import main.Data;
import main.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

/** Adding a character through the login SDK, signing in again with its key, and signing out on delete. */
@RunWith(RobolectricTestRunner.class)
public class AddCharacterTest {
	/** From the launcher to the SDK's sign-in, as a user adds a character while none is saved. */
	static void tapAddCharacter(AppHost host) {
		host.launch();
		host.click(AppHost.id("ButtonStart"));
		if (host.current().getClass().getSimpleName().equals("UserPolicyActivity")) {
			host.click(AppHost.id("checkBox1"));
			host.click(AppHost.id("button1"));
		}
		host.clickText("添加角色");
	}

	/** The view of this id on the SDK's current screen, or null. */
	static View sdk(AppHost host, String id) {
		DialogFragment f = (DialogFragment) host.current().getFragmentManager().findFragmentByTag("dialog_fragment");
		return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog().findViewById(AppHost.id(id));
	}

	/** Types into the fields of the SDK's current screen (id, text, id, text...) and presses its submit. */
	static void fillAndSubmit(AppHost host, String... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) ((EditText) sdk(host, idsAndTexts[i])).setText(idsAndTexts[i + 1]);
		host.clickView(sdk(host, "submitTextView"));
	}

	private static View row(AppHost host, String webPcNo) {
		return host.find(v -> v.getTag() instanceof LoginData.CharaData && ((LoginData.CharaData) v.getTag()).m_WebPcNo.equals(webPcNo));
	}

	@Test
	public void addsTheCharacterPickedAfterSigningIn() throws Exception {
		AppHost host = new AppHost();
		tapAddCharacter(host);
		fillAndSubmit(host, "accountEditText", "player01", "passwordEditText", "dq10pass");

		String list = host.screen();
		assertTrue(list, list.startsWith("== CharaSelectActivity") && list.contains("艾莉娜") && list.contains("洛伦"));
		assertEquals("POST /capi/login/securelogin/ cis_sessid=ST-20240601-8842", last(host, "/capi/login/securelogin/"));

		host.clickView(row(host, "100002"));
		assertEquals("GET /capi/login/characterselect/100002/", last(host, "/capi/login/characterselect/"));
		assertTrue(host.screen(), host.screen().startsWith("== LoginCharaSelectActivity") && host.screen().contains("洛伦"));
		Data.SaveData saved = GlobalData.inst().m_SaveDataList.get(0);
		assertEquals(1, GlobalData.inst().m_SaveDataList.size());
		assertEquals("session-100001", saved.m_sessionId);
		// The account the character is grouped under on the list: the server's user id.
		assertEquals("cis-100001:0", saved.getAccountID());
	}

	@Test
	public void wrongPasswordShowsTheSdkErrorAndStaysOnSignIn() throws Exception {
		AppHost host = new AppHost(Paths.get("src/test/resources/standin/AddCharacterTest"));
		tapAddCharacter(host);
		fillAndSubmit(host, "accountEditText", "player01", "passwordEditText", "wrong");

		assertEquals("账号或密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNotNull(sdk(host, "accountEditText"));
		assertNull(last(host, "/capi/login/securelogin/"));
	}

	@Test
	public void signsInAgainWithTheStoredKey() throws Exception {
		// The key an earlier sign-in on this device left in the SDK's preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.quararex.ptsdk", 0).edit()
				.putString("autoLoginSessionKey", "ALK-c3b9e47a").commit();
		AppHost host = new AppHost();
		tapAddCharacter(host);

		assertNotNull(last(host, "/authen/autoLogin.json"));
		assertNull(last(host, "/authen/staticLogin.json"));
		assertEquals("POST /capi/login/securelogin/ cis_sessid=ST-20240601-9107", last(host, "/capi/login/securelogin/"));
		assertTrue(host.screen(), host.screen().startsWith("== CharaSelectActivity"));
	}

	@Test
	public void deletingTheCharacterSignsOutOfTheSdk() throws Exception {
		AppHost host = new AppHost();
		tapAddCharacter(host);
		fillAndSubmit(host, "accountEditText", "player01", "passwordEditText", "dq10pass");
		host.clickView(row(host, "100001"));

		host.click(AppHost.id("imageView1"));
		host.clickText("是");
		assertNotNull(last(host, "/capi/setting/pushallstop/100001/"));
		assertNotNull(last(host, "/authen/logout.json"));
		assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
		assertTrue(GlobalData.inst().m_SaveDataList.isEmpty());

		// Signed out: adding again, from the title, asks for the password, not the stored key.
		host.click(AppHost.id("ButtonStart"));
		host.clickText("添加角色");
		assertNotNull(sdk(host, "accountEditText"));
		assertFalse(host.server.requests().toString().contains("autoLogin"));
	}

	/** The last request whose path starts so, as the server logged it, or null. */
	static String last(AppHost host, String path) {
		String found = null;
		for (Object r : host.server.requests()) if (r.toString().split(" ")[1].startsWith(path)) found = r.toString();
		return found;
	}
}
