package standin;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import main.SysData;

/**
 * Runs the app as Android would on a device, under Robolectric: the stand-in server answering,
 * the app's server settings pointed at it, a Google account on the device, the launcher started
 * with the launcher's intent, and each activity that the app starts followed in turn.
 */
public class AppHost {
	public final StandInServer server;
	private final List<ActivityController<? extends Activity>> m_Stack = new ArrayList<>();

	/** The stand-in answers from the given data folders first, then from the default data. */
	public AppHost(Path... dataDirs) throws IOException {
		Path[] dirs = new Path[dataDirs.length + 1];
		System.arraycopy(dataDirs, 0, dirs, 0, dataDirs.length);
		dirs[dataDirs.length] = StandInServer.DEFAULT_DATA;
		server = new StandInServer(dirs);
		SysData.m_https = server.baseUrl() + "/capi";
		SysData.m_http = server.baseUrl() + "/sc/gameRequest";
		SysData.m_login = server.baseUrl() + "/oauth/oa/oauthauth";
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("player@example.com", "com.google"));
	}

	/** Launches the launcher activity and follows the app until a screen waits for the user. */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), "com.valvirio.dqxtools_core.MainActivity");
		return start(intent);
	}

	/** Starts an activity of the app with the given intent, and follows the app from there. */
	@SuppressWarnings("unchecked")
	public Activity start(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			m_Stack.add(Robolectric.buildActivity(c, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return settle();
	}

	/** The activity on top. */
	public Activity current() {
		return m_Stack.isEmpty() ? null : m_Stack.get(m_Stack.size() - 1).get();
	}

	/** Clicks the view with this id on the current screen, then follows the app. */
	public Activity click(int id) {
		View v = current().findViewById(id);
		if (v == null) throw new IllegalStateException("no view " + id + " on " + current());
		v.performClick();
		return settle();
	}

	/**
	 * Lets the app run (main looper and background requests) and follows each activity it starts,
	 * and each that finishes back to the one below it, until nothing more happens.
	 */
	public Activity settle() {
		int quiet = 0;
		for (int round = 0; round < 600 && quiet < 8; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			Activity top = current();
			if (top == null) break;
			Intent next = shadowOf(top).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(top.getPackageName())) {
				start(next);
				return current();
			}
			if (top.isFinishing() && m_Stack.size() > 1) {
				ActivityController<? extends Activity> done = m_Stack.remove(m_Stack.size() - 1);
				Activity below = current();
				shadowOf(below).receiveResult(done.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
				done.pause().stop().destroy();
				m_Stack.get(m_Stack.size() - 1).resume();
				quiet = 0;
				continue;
			}
			quiet++;
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return current();
	}

	/** The visible texts and buttons of the current screen and of a dialog shown over it. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity a = current();
		sb.append("== ").append(a == null ? "(no screen)" : a.getClass().getSimpleName()).append('\n');
		if (a != null) describe(a.getWindow().getDecorView(), sb);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			sb.append("== dialog\n");
			describe(d.getWindow().getDecorView(), sb);
		}
		return sb.toString();
	}

	private static void describe(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			boolean button = v instanceof Button && !(v instanceof CompoundButton);
			if (t != null && t.length() > 0) sb.append(button ? "[" + t + "]" : t).append('\n');
		} else if (v.isClickable() && !(v instanceof ViewGroup)) {
			sb.append("[").append(v.getContentDescription() != null ? v.getContentDescription() : "button").append("]\n");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), sb);
		}
	}
}
