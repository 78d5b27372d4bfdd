/*
 * Implements DownloadFile.IDownloadProgress by logging each failure, progress and success
 * callback. The public context, iv and savePath fields are not read by any of these methods.
 */
package com.quararex.ptsdk.common.network;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.quararex.mcommon.notification.download.DownloadFile;

public class DownloadImageFile implements DownloadFile.IDownloadProgress {

	public Context context = null;
	public ImageView iv = null;
	public String savePath;
	

	@Override
	public void downloadFailure() {
		Log.d("DownloadImageFile", "downloadFailure");
	}

	@Override
	public void downloadProgress(int progress) {
		// The progress value is logged as received, with no range check.
		Log.d("DownloadImageFile", "downloadProgress arg0=" + progress);
	}

	@Override
	public void downloadSuccess() {
		Log.d("DownloadImageFile", "downloadSuccess ");
	}
}
