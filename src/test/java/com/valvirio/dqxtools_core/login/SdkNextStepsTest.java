/*
 * Drives the SDK's sign-in chain under Robolectric, from the password form through captcha,
 * challenge key, secret positions, security card and real-name form, back to the password form and
 * on to the character list. Each step's server answer is copied into a temporary answers directory
 * that the AppHost is built with, just before the submit that should fetch it. The test must
 * create that directory and the host before the first answer() call, because answer() writes into
 * m_Answers. After each submit the test checks which auth call went out and which SDK field or
 * text now shows.
 */
package com.valvirio.dqxtools_core.login;

import static com.valvirio.dqxtools_core.login.AddCharacterTest.fillAndSubmit;
import static com.valvirio.dqxtools_core.login.AddCharacterTest.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** The SDK's follow-up screens that the auth answer's nextAction selects, each submitted in turn. */
@RunWith(RobolectricTestRunner.class)
public class SdkNextStepsTest {
	/**
	 * Holds one JSON answer per step under steps/, plus the test's other answers, which are passed
	 * to the AppHost as its second directory.
	 */
	private static final Path DATA = Paths.get("src/test/resources/standin/SdkNextStepsTest");
	/**
	 * Set by the test before any answer() call; answer() would throw a NullPointerException on an
	 * unset field.
	 */
	private Path m_Answers;

	/** The auth server answers this call next with the step's file. */
	private void answer(String call, String step) throws Exception {
		// For call "dynamicLogin" the target is <answers>/GET/authen/dynamicLogin.json, the path
		// of a GET /authen/dynamicLogin.json request.
		Path to = m_Answers.resolve("GET/authen/" + call + ".json");
		Files.createDirectories(to.getParent());
		// REPLACE_EXISTING lets a later step overwrite the same call's answer, as dynamicLogin is
		// answered three times in a row.
		Files.copy(DATA.resolve("steps/" + step + ".json"), to, StandardCopyOption.REPLACE_EXISTING);
	}

	private static String text(AppHost host, String id) {
		// Throws a ClassCastException if the SDK view with this id is not a TextView.
		return ((TextView) sdk(host, id)).getText().toString();
	}

	private static String lastAuthCall(AppHost host) {
		List<?> r = host.server.requests();
		// Scans from the newest request backwards, so the most recent auth call wins. The prefix
		// "GET /authen/" is 12 characters, so "GET /authen/fcmLogin.json" yields "fcmLogin.json".
		// The match must cover the whole string, and \w+ admits only letters, digits and
		// underscores before ".json".
		for (int i = r.size() - 1; i >= 0; i--) if (r.get(i).toString().matches("GET /authen/\\w+\\.json")) return r.get(i).toString().substring(12);
		// Null when no auth call has been made yet.
		return null;
	}

	@Test
	public void eachNextActionShowsItsScreenAndItsSubmitReachesItsCall() throws Exception {
		// A fresh directory per run, so answers written here never carry over into another run.
		m_Answers = Files.createTempDirectory("sdk-steps");
		AppHost host = new AppHost(m_Answers, DATA);
		AddCharacterTest.tapAddCharacter(host);

		// Answers the first sign-in with the captcha step. This file stays in place until it is
		// deleted before the final sign-in.
		answer("staticLogin", "captcha");
		fillAndSubmit(host, "accountEditText", "player01", "passwordEditText", "dq10pass");
		assertNotNull("captcha (8)", sdk(host, "vcodeEditText"));

		// Back on the captcha's field (down, then up) goes back to one sign-in screen, not two.
		sdk(host, "vcodeEditText").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		sdk(host, "vcodeEditText").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.settle();
		assertNotNull("sign-in again", sdk(host, "accountEditText"));
		// Counts the fragments tagged "dialog_fragment" on the current activity. Exactly one means
		// the back key replaced the captcha with the sign-in form instead of stacking a second
		// form.
		assertEquals("login dialogs", 1, host.current().getFragmentManager().getFragments().stream().filter(f -> "dialog_fragment".equals(f.getTag())).count());
		fillAndSubmit(host, "accountEditText", "player01", "passwordEditText", "dq10pass");
		assertNotNull("captcha again", sdk(host, "vcodeEditText"));

		answer("checkCodeLogin", "challenge");
		fillAndSubmit(host, "vcodeEditText", "K7WD");
		// The captcha submit must go out as checkCodeLogin.
		assertEquals("checkCodeLogin.json", lastAuthCall(host));
		assertTrue("challenge key (13, A8)", text(host, "promptTextView").contains("5836"));

		answer("dynamicLogin", "secret");
		fillAndSubmit(host, "secretEditText", "904217");
		assertEquals("dynamicLogin.json", lastAuthCall(host));
		assertEquals("secret positions (13)", "第2位 第5位 第1位 第4位", text(host, "oneTextView") + " " + text(host, "twoTextView")
				+ " " + text(host, "threeTextView") + " " + text(host, "fourTextView"));

		answer("dynamicLogin", "card");
		// The request count is taken before the submit, because the previous step already ended on
		// a dynamicLogin call. lastAuthCall alone could not tell the old call from a new one, so
		// the assertion reads the first request sent after this point.
		int calls = host.server.requests().size();
		fillAndSubmit(host, "oneEditText", "3", "twoEditText", "8", "threeEditText", "1", "fourEditText", "6");
		assertEquals("dynamicLogin.json", host.server.requests().get(calls).toString().substring(12));
		assertEquals("security card (18)", "坐标F7", text(host, "threeTextView"));
		// The card step asks for three values, so the fourth field from the secret step is gone.
		assertNull(sdk(host, "fourEditText"));

		answer("dynamicLogin", "realname");
		calls = host.server.requests().size();
		fillAndSubmit(host, "oneEditText", "27", "twoEditText", "90", "threeEditText", "44");
		assertEquals("dynamicLogin.json", host.server.requests().get(calls).toString().substring(12));
		assertNotNull("real-name form (202)", sdk(host, "nameEditText"));

		answer("fcmLogin", "password");
		fillAndSubmit(host, "nameEditText", "张伟", "codeEditText", "110101199003071234", "mailEditText", "player01@example.com");
		assertEquals("fcmLogin.json", lastAuthCall(host));
		assertNotNull("password again (2)", sdk(host, "accountEditText"));

		// Removing the step answer for staticLogin takes away the captcha answer written earlier.
		// The same password submit then leads to the character list instead of the captcha.
		Files.delete(m_Answers.resolve("GET/authen/staticLogin.json"));
		fillAndSubmit(host, "accountEditText", "player01", "passwordEditText", "dq10pass");
		assertEquals("staticLogin.json", lastAuthCall(host));
		assertTrue(host.screen(), host.screen().startsWith("== CharaSelectActivity"));
	}
}
