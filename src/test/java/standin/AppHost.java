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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import main.Data;
import main.GlobalData;
import main.SysData;

/**
 * Runs the app as Android would on a device, under Robolectric: the stand-in server answering,
 * the app's server settings pointed at it, a Google account on the device, the launcher started
 * with the launcher's intent, and each activity that the app starts followed in turn.
 */
public class AppHost {
	public final StandInServer server;
	private final List<ActivityController<? extends Activity>> m_Stack = new ArrayList<>();
	/** Intents the app sent to screens outside it (a browser, a store), in order, as settle saw them. */
	public final List<Intent> outside = new ArrayList<>();
	/** Background work the app has handed to AsyncTask and that hasn't ended yet. */
	private final AtomicInteger m_Pending = new AtomicInteger();

	/** The stand-in answers from the given data folders first, then from the default data. */
	public AppHost(Path... dataDirs) throws IOException {
		Path[] dirs = new Path[dataDirs.length + 1];
		System.arraycopy(dataDirs, 0, dirs, 0, dataDirs.length);
		dirs[dataDirs.length] = StandInServer.DEFAULT_DATA;
		server = new StandInServer(dirs);
		// Each run is a new process on the device: the app's in-memory state starts afresh.
		try {
			newProcess();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		SysData.m_https = server.baseUrl() + "/capi";
		SysData.m_http = server.baseUrl() + "/sc/gameRequest";
		SysData.m_login = server.baseUrl() + "/oauth/oa/oauthauth";
		com.quararex.ptsdk.service.ServiceApi.authHost = server.baseUrl();
		// A device with room to spare (200 MB free) where the app keeps its cache and its data.
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100000, 50000, 50000);
		ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 50000, 50000);
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("player@example.com", "com.google"));
		// AsyncTask runs its work one at a time, as on a device; here it is counted too.
		ExecutorService serial = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			m_Pending.incrementAndGet();
			serial.execute(() -> {
				try {
					r.run();
				} finally {
					m_Pending.decrementAndGet();
				}
			});
		});
	}

	/** A character saved on the device before the app starts, as an earlier log-in leaves it. */
	public static Data.SaveData saveCharacter(String webPcNo, String name, String smileUniqueNo) {
		Data.SaveData d = new Data.SaveData();
		d.m_sqexID = "PLAYER01";
		d.m_cisUserID = "cis-" + webPcNo;
		d.m_sessionId = "session-" + webPcNo;
		d.m_characterName = name;
		d.m_smileUniqueNo = smileUniqueNo;
		d.m_webPcNo = webPcNo;
		GlobalData.inst().saveData(RuntimeEnvironment.getApplication(), d);
		return d;
	}

	/**
	 * From the launcher to the menu with the saved character 100001: title, start, terms (first
	 * start), the character list, the character's row, coin merge and presents.
	 */
	public Activity loginToMenu() {
		saveCharacter("100001", "艾莉娜", "AB123-456");
		launch();
		click(id("ButtonStart"));
		if (current().getClass().getSimpleName().equals("UserPolicyActivity")) {
			click(id("checkBox1"));
			click(id("button1"));
		}
		clickView(find(v -> v.getTag() instanceof Data.SaveData));
		if (current().getClass().getSimpleName().equals("PresentActivity")) {
			clickText("全部领取");
			clickText("确定");
		}
		return current();
	}

	/** The app's id of this name. */
	public static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.valvirio.dqxtools");
	}

	/** The first view on the current screen that matches. */
	public View find(Predicate<View> p) {
		View v = find(current().getWindow().getDecorView(), p);
		if (v == null) throw new IllegalStateException("no such view on " + current());
		return v;
	}

	private static View find(View v, Predicate<View> p) {
		if (p.test(v)) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), p);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Clicks the visible view that shows this text, on a dialog shown over the screen or on the screen. */
	public Activity clickText(String text) {
		Predicate<View> p = v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText());
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), p) : null;
		return clickView(v != null ? v : find(p));
	}

	/** Clicks the row (the nearest clickable view holding it) that shows this text, as a finger on it does. */
	public Activity clickRow(String text) {
		return clickView(row(find(x -> x instanceof TextView && x.isShown() && text.contentEquals(((TextView) x).getText()) && row(x) != null)));
	}

	private static View row(View v) {
		for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
			if (v.hasOnClickListeners()) return v;
		return null;
	}

	/**
	 * The app's session state (GlobalData's singleton) starts anew, as in a new process; Robolectric
	 * keeps static fields between tests.
	 */
	private static void newProcess() throws ReflectiveOperationException {
		java.lang.reflect.Field inst = GlobalData.class.getDeclaredField("m_Inst");
		inst.setAccessible(true);
		inst.set(null, new GlobalData());
	}

	/** Presses the device's back key on the current screen, then follows the app. */
	public Activity back() {
		current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		return settle();
	}

	/**
	 * Lets this much time pass on the device's clock, so delayed work runs (drawing frames and the
	 * layout of lists, the wait dialog's close, timers), then follows the app.
	 */
	public Activity passTime(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
		return settle();
	}

	/** The user leaves the app (Home) and comes back to the screen on top, as Android runs it. */
	public Activity leaveAndReturn() {
		m_Stack.get(m_Stack.size() - 1).userLeaving().pause().stop().restart().resume();
		return settle();
	}

	/** Draws the current screen once, as the display does (views that load on their first draw start then), then follows the app. */
	public Activity draw() {
		View root = current().getWindow().getDecorView();
		root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
				Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
		return settle();
	}

	/** Hands the activity on top a new intent, as Android does for a single-task screen opened again by a link. */
	public Activity newIntent(Intent intent) {
		m_Stack.get(m_Stack.size() - 1).newIntent(intent);
		return settle();
	}

	/** The activity on top is left and shown again, as when a screen outside the app opens over it and closes. */
	public Activity reenter() {
		m_Stack.get(m_Stack.size() - 1).pause().resume();
		return settle();
	}

	/** Taps the view, as a finger can only when it is shown and enabled. */
	public static void tap(View v) {
		if (!v.isShown() || !v.isEnabled()) throw new IllegalStateException("no finger can tap " + v + ": it is hidden or disabled");
		v.performClick();
	}

	/** Taps the view, then follows the app. */
	public Activity clickView(View v) {
		tap(v);
		return settle();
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
			// As Android runs it: the screen below pauses, the new one comes up, the one below
			// stops (or is destroyed, when it finished itself).
			ActivityController<? extends Activity> below = m_Stack.isEmpty() ? null : m_Stack.get(m_Stack.size() - 1);
			if (below != null) below.pause();
			m_Stack.add(Robolectric.buildActivity(c, intent).setup());
			if (below != null && below.get().isFinishing()) {
				m_Stack.remove(below);
				below.stop().destroy();
			} else if (below != null) {
				below.stop();
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return settle();
	}

	/** Gives the screen's window focus back, as Android does when a dialog over it closes, then follows the app. */
	public Activity refocus() {
		current().onWindowFocusChanged(true);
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
		return clickView(v);
	}

	/**
	 * Lets the app run (main looper and background requests) and follows each activity it starts,
	 * and each that finishes back to the one below it, until nothing more happens.
	 */
	public Activity settle() {
		int quiet = 0;
		for (int round = 0; round < 2000 && quiet < 10; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			Activity top = current();
			if (top == null) break;
			if (m_Pending.get() > 0 || server.inFlight() > 0 || sdkCalls() > 0) {
				quiet = 0;
				pause();
				continue;
			}
			Intent next = shadowOf(top).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(top.getPackageName())) {
				start(next);
				return current();
			}
			if (next != null) outside.add(next);
			if (top.isFinishing() && m_Stack.size() > 1) {
				ActivityController<? extends Activity> done = m_Stack.remove(m_Stack.size() - 1);
				ActivityController<? extends Activity> below = m_Stack.get(m_Stack.size() - 1);
				done.pause();
				below.restart();
				shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
				below.resume();
				done.stop().destroy();
				quiet = 0;
				continue;
			}
			quiet++;
			pause();
		}
		return current();
	}

	/** The login SDK's HTTP calls queued or running on its own threads (they end after their answer is posted). */
	private static int sdkCalls() {
		try {
			java.lang.reflect.Field client = com.quararex.mcommon.network.Http.class.getDeclaredField("client");
			client.setAccessible(true);
			com.squareup.okhttp.Dispatcher d = ((com.squareup.okhttp.OkHttpClient) client.get(null)).getDispatcher();
			return d.getRunningCallCount() + d.getQueuedCallCount();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void pause() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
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
