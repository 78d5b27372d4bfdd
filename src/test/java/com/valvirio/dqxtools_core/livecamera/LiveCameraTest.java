package com.valvirio.dqxtools_core.livecamera;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LiveCameraTest {

	/** The saved characters live on in memory from an earlier test; this test's device has none. */
	/** Menu, the camera's place and picture, reloaded after its interval; the large view with its countdown. */
	@Test
	public void cameraAndDetail() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("实况摄像头");
		String s = host.screen();
		assertTrue(s, s.contains("== LiveCameraActivity") && s.contains("阿斯特尔提亚广场") && s.contains("世界3"));
		String log = host.server.requests().toString();
		assertTrue(log, log.contains("GET /capi/liveCam/detail/, GET /livecam/latest"));

		host.passTime(61000);
		assertTrue(host.server.requests().toString().split("GET /livecam/latest", -1).length >= 3);

		host.draw();
		host.passTime(500);
		host.click(AppHost.id("urlImageView1"));
		host.passTime(1500);
		s = host.screen();
		assertTrue(s, s.contains("== LiveCameraDetailActivity") && s.contains("阿斯特尔提亚广场（世界3）") && s.contains("次の更新まで"));
	}
}
