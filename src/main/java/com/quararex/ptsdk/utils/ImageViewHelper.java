package com.quararex.ptsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quararex.gsk.utils.ResourceHelper;
import com.quararex.mcommon.notification.download.DownloadBean;
import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.common.network.DownloadImageFileThread;

import java.io.File;

public class ImageViewHelper {
	
	/**
	 * Static, so the most recently decoded bitmap is shared across all calls.
	 */
	private static Bitmap mBitMap;

	/**
	 * 显示 或者 下载后放到
	 * @param iv
	 * @param context
	 * @param url
	 */
	public static void show(ImageView iv, Context context, String url){
		L.d("ImageViewHelper", "show url="+url);
		// A null or empty URL shows the delete icon and starts no download.
		if (TextUtils.isEmpty(url)) {
			iv.setImageResource(ResourceHelper.getId(
					context, "R.drawable.ptsdk_icon_delete"));
			L.d("ImageViewHelper", "show 02 url="+url);
		}else{
			String savePath = "";
			try {
				// Each call uses its own file, and any old copy is deleted first. If the lookup
				// throws, savePath stays empty and downloadSuccess skips decoding.
				savePath = Environment.getExternalStorageDirectory()
						.getCanonicalPath() + "/snda/temp/check_" + System.nanoTime() + ".jpg";
				File file = new File(savePath);
				if (file != null && file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			DownloadBean db = new DownloadBean("", url, savePath);
			// Only the latest download for this view may set its image.
			iv.setTag(savePath);
			DownloadImageFileThread dift = new DownloadImageFileThread(db, context){
				@Override
				public void downloadSuccess() {
					super.downloadSuccess();
					L.d("DownloadImageFileThread", "downloadSuccess ");
					try {
						// context and savePath are the thread's own fields
						if(this.context != null && this.savePath != null && this.savePath.length() != 0){
							Bitmap bitmap = BitmapFactory
									.decodeFile(this.savePath);
							new File(this.savePath).delete();
							mBitMap = bitmap;
							if (bitmap != null && this.savePath.equals(this.iv.getTag())) {
								this.iv.setImageBitmap(bitmap);
							} 
						} 
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				@Override
				public void downloadFailure() {
					super.downloadFailure();
					new File(this.savePath).delete();
				}
			};
			// Set before start so the new thread sees them when it runs.
			dift.context= context;
			dift.savePath= savePath;
			dift.iv = iv;
			Thread t = new Thread(dift);
			t.start();
		}
	}
}
