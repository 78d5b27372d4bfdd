package com.valvirio.dqxtools_core.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/**
 * The 3D view: the model zip downloaded (and kept) by Chara3DActivity, unzipped by the viewer and
 * handed to the renderer on its frames; re-linking the images drops the kept zip. All 3D tests stay
 * in this class: the renderer's native library loads in one class loader per JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class Chara3DActivityTest {
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Taps the 3D button and waits for the viewer: the download runs on a thread of its own. */
	private static Activity open3D(AppHost host) throws Exception {
		host.clickText("3D显示");
		for (int i = 0; i < 300 && !host.current().getClass().getSimpleName().equals("SmileViewActivity"); i++) {
			Thread.sleep(20);
			host.settle();
		}
		assertEquals("SmileViewActivity", host.current().getClass().getSimpleName());
		return host.current();
	}

	private static long zipRequests(AppHost host) {
		return host.server.requests().stream().filter(r -> r.path.equals("/web3d/100001.zip")).count();
	}

	@Test
	public void viewerGetsTheUnzippedModelAndRenewalDropsTheKeptZip() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("角色资料");
		host.clickText("详细资料");
		Activity viewer = open3D(host);
		assertEquals(1, zipRequests(host));
		GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field(viewer, "m_Renderer");
		// the GL thread's calls, as the device makes them
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
		renderer.onDrawFrame(null);
		Object data = field(renderer, "m_DataArray");
		// the zip's two files, back to back
		assertEquals(2, data.getClass().getMethod("GetFileCount").invoke(data));
		assertEquals(true, field(renderer, "m_bLoadEnd"));
		// leaving and coming back sends the data again on the next frame
		host.leaveAndReturn();
		assertEquals(false, field(renderer, "m_bLoadEnd"));
		renderer.onDrawFrame(null);
		assertEquals(true, field(renderer, "m_bLoadEnd"));

		host.back();
		assertEquals("ProfileDetailActivity", host.current().getClass().getSimpleName());
		// Android restarts the detail screen on the way back, which enables the 3D button again
		host.leaveAndReturn();
		open3D(host);
		host.back();
		host.leaveAndReturn();
		assertEquals("kept zip", 1, zipRequests(host));

		host.clickText("更新图像");
		assertTrue(host.screen(), host.screen().contains("已申请更新角色图像。\n2D图像等待人数：3\n3D图像等待人数：7"));
		host.clickText("OK");
		String log = host.server.requests().toString();
		assertTrue(log, log.contains("GET /capi/profile/doupdateimage/1/, GET /capi/profile/]"));
		open3D(host);
		assertEquals("downloaded again", 2, zipRequests(host));
	}
}
