package com.valvirio.dqxtools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.Sys;
import main.GlobalData;
import main.SysData;
import standin.AppHost;

/** A GCM message posts the notification; tapping it opens GCMActivity, which hands the notice to the title. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/** GCM delivers a message: the manifest's receiver hands it to GCMIntentService, which runs it. */
	private static List<Notification> push(String type, String pn, String body) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("type", type).putExtra("pn", pn).putExtra("body", body));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
		// the service works on its own thread
		for (int i = 0; i < 300 && shadowOf(nm).getAllNotifications().stream().noneMatch(
				n -> body.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))); i++) Thread.sleep(10);
		return shadowOf(nm).getAllNotifications();
	}

	@Test
	public void mailPushTappedOpensCharacterList() throws Exception {
		AppHost host = new AppHost();
		AppHost.saveCharacter("100001", "艾莉娜", "AB123-456");
		List<Notification> shown = push("2", "100001", "收到了一封新信件。");
		assertEquals(1, shown.size());
		Notification n = shown.get(0);
		assertEquals("收到了一封新信件。", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(1, GlobalData.inst().getData("100001").m_push_mail);
		// one notification is shown at most (the default count): the next replaces it
		shown = push("2", "100001", "又收到了一封信件。");
		assertEquals(1, shown.size());
		n = shown.get(0);
		assertEquals("又收到了一封信件。", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(2, GlobalData.inst().getData("100001").m_push_mail);

		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(GCMActivity.class.getName(), tap.getComponent().getClassName());
		host.start(tap);
		// the title routes a mail notice of a saved character to the character list
		assertEquals("LoginCharaSelectActivity", host.current().getClass().getSimpleName());
		assertEquals(0, SysData.m_NoticeType);
		assertEquals(null, SysData.m_NoticeWebPcNo);
	}

	/** With two shown per character, mails of two characters each keep their own notification and character. */
	@Test
	public void mailPushesOfTwoCharactersKeepTheirOwnCharacter() throws Exception {
		new AppHost();
		Sys.init(RuntimeEnvironment.getApplication());
		Sys.saveDataPrv("m_NumberOfNotification", 2);
		// ten slots bought: both characters are kept
		GlobalData.inst().m_MaxSlot = 10;
		AppHost.saveCharacter("100001", "艾莉娜", "AB123-456");
		AppHost.saveCharacter("100002", "雷恩", "CD789-012");
		push("2", "100001", "艾莉娜收到了信件。");
		push("2", "100001", "艾莉娜又收到了信件。");
		List<Notification> shown = push("2", "100002", "雷恩收到了信件。");
		// both of hers stay under the limit of two
		assertEquals(3, shown.size());
		Notification first = shown.stream().filter(
				n -> "艾莉娜收到了信件。".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();
		assertEquals("100001", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("webPcNo"));
	}

	@Test
	public void newsPushesKeepOneNotificationAndTheirRecords() throws Exception {
		new AppHost();
		AppHost.saveCharacter("100001", "艾莉娜", "AB123-456");
		// official news carries no character: its record has no WebPcNo
		push("1", null, "有新的公告。");
		List<Notification> shown = push("1", null, "又有新的公告。");
		assertEquals(1, shown.size());
		assertEquals("又有新的公告。", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		GlobalData.inst().loadNotificationData(RuntimeEnvironment.getApplication());
		assertEquals(1, GlobalData.inst().m_NotificationDataList.size());
		assertEquals(null, GlobalData.inst().m_NotificationDataList.get(0).m_WebPcNo);
	}
}
