/*
 * Drives the app from login through the photo album to one photo's detail screen, saves that photo
 * to an external card, and then opens the full-screen pinch viewer. Screen text, the host's
 * recorded server requests, the files written and the media scanner's paths are all checked. Each
 * step acts on whichever activity the host holds as current, so the order of taps matters.
 * passTime and draw run before views are read so that image loads and list binding have finished.
 */
package com.valvirio.dqxtools_core.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import lib.view.UrlImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/** The saved characters live on in memory from an earlier test; this test's device has none. */
	/** Album list, a photo's view and save to the device, its full-screen pinch view. */
	@Test
	public void albumPhotoSaveAndPinchView() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("相册");
		host.passTime(500);
		// The album request carries the player's number in its path, and the list must bind both
		// rows it returns.
		assertTrue(host.server.requests().toString().contains("GET /capi/omoideAlbum/photolist/100001/"));
		assertEquals(2, ((android.widget.ListView) host.current().findViewById(AppHost.id("listView1"))).getCount());

		// Tapping the second thumbnail opens the detail screen, which only shows the date, place
		// and caption after time passes and a draw runs.
		host.click(AppHost.id("urlImageView2"));
		host.passTime(500);
		host.draw();
		String s = host.screen();
		assertTrue(s, s.contains("== PhotoDetailActivity") && s.contains("2024/04/02 18:05")
				&& s.contains("阿斯特尔提亚广场") && s.contains("樱花盛开的季节"));

		// a device with a mounted card and room on it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		// This registers 1000 blocks, with 500 free and 500 available, for the card root, so a
		// StatFs query on that path reports room to save.
		ShadowStatFs.registerStats(root, 1000, 500, 500);
		host.click(AppHost.id("button1"));
		// The folder is named by the app_name string under the card root. It must hold exactly one
		// .jpg, byte-for-byte equal to the served banner image, and that path must have been
		// handed to the media scanner.
		File dir = new File(root, host.current().getString(com.valvirio.dqxtools.R.string.app_name));
		File[] saved = dir.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/GET/img/banner2.png")), Files.readAllBytes(saved[0].toPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

		host.current().onWindowFocusChanged(true); // the save's dialog closed
		host.click(AppHost.id("urlImageView1"));
		assertEquals("PhotoDetailBrowseActivity", host.current().getClass().getSimpleName());
		host.current().onWindowFocusChanged(true);
		// The pinch view loads its image asynchronously, so time passes before the check: not
		// loading, not in error, and a drawable set.
		host.passTime(500);
		host.draw();
		UrlImageView pinch = host.current().findViewById(AppHost.id("urlImageView1"));
		assertTrue(!pinch.isLoading() && !pinch.isErr() && pinch.getDrawable() != null);
	}
}
