/*
 * Shows one album photo at large size with its date, stage name and comment, and lets the user
 * open it full screen or save it to external storage. The photo is found by the "photo" index
 * extra, which onCreate stores in m_photoPos for both click handlers. Saving first checks for
 * missing image data, unmounted storage and low free space. It then writes the bytes ResManager
 * holds for the large image URL, registers the file with the media scanner and shows the folder in
 * a dialog.
 */
package com.valvirio.dqxtools_core.photo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import lib.ResManager;
import lib.view.UrlImageView;

import main.Data;
import main.GlobalData;

public class PhotoDetailActivity extends ActivityBase {

	/**
	 * Album index of the shown photo; it is 0 until onCreate reads the extra.
	 */
	int	m_photoPos;
	
	public PhotoDetailActivity() {
		m_photoPos = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (RebootCheck()) return;

		// スライドメニュー有効
		setSlideMenuEnabled(true);
		setBackEnabled(true);
		// Must come before setContentView below, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_photo_view);
		
		
		// Index 0 is used when the extra is missing.
		m_photoPos = getIntent().getIntExtra("photo", 0);
		Data.Photo p = GlobalData.inst().getPhoto(m_photoPos);
		UrlImageView iv = (UrlImageView) findViewById(R.id.urlImageView1);
		iv.setUrlImage(p.m_largeurl, false);
		TextView tv5 = (TextView)findViewById(R.id.textView5);
		tv5.setText(p.m_date);
		TextView tv3 = (TextView)findViewById(R.id.textView3);
		tv3.setText(p.m_stagename);
		
		String comment = "";
		// A comment ending in the text "null" is shown as empty; any other comment is shown as it
		// is.
		if (p.m_comment.endsWith("null") == false) {
			comment = p.m_comment;
		}
		TextView tv2 = (TextView)findViewById(R.id.textView2);
		tv2.setText(comment);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (isRebootCheck()) return;
	}
	
	/***************************************************************************
	 * 選択されたので詳細表示に切り替え
	 **************************************************************************/
	public void onClickImage(View v) {
		UrlImageView iv = (UrlImageView) findViewById(R.id.urlImageView1);
		// Does nothing while the large image is loading or after it failed, so the browse screen
		// opens only for a loaded picture.
		if (iv.isLoading() || iv.isErr()) return;
		
		if (setClicked(true)) return;
    	Intent intent = new Intent(this, PhotoDetailBrowseActivity.class);
    	intent.putExtra("photo", m_photoPos);
    	startActivityForResult(intent, 0);
	}
	
	/***************************************************************************
	 * 保存
	 **************************************************************************/
	@SuppressLint("SimpleDateFormat")
	public void onClickSave(View v) {
		UrlImageView iv = (UrlImageView) findViewById(R.id.urlImageView1);
		// Only a loading image stops the save here; an image with an error goes on to the byte
		// lookup below.
		if (iv.isLoading()) return;

		if (setClicked(true)) return;
		
		// The button stays disabled from here. Each early return and each exception path turns it
		// back on, while a successful save leaves it off.
		findViewById(R.id.button1).setEnabled(false);
		
		Data.Photo p = GlobalData.inst().getPhoto(m_photoPos);
		// Takes the bytes ResManager holds for the large URL, so the file gets that data as it is,
		// with no re-encoding.
		final byte[] bitmap = ResManager.inst().getBinary(p.m_largeurl);
		if (bitmap == null) {
			// 画像なし
			new RoxanneDialog.Builder(PhotoDetailActivity.this)
			.setEmotion(RoxanneDialog.Emotion.SAD)
			.setMessage(R.string.photo104)
			.setCancelable(true)
			.show()
			.setCanceledOnTouchOutside(true);
			findViewById(R.id.button1).setEnabled(true);
			return;
		}
		
		// SDピーク
		String key = Environment.MEDIA_MOUNTED;
		String state = Environment.getExternalStorageState();
		// Any state other than mounted, compared ignoring case, counts as no storage.
		if (key.equalsIgnoreCase(state) == false) {
			// SDカードが無い
			new RoxanneDialog.Builder(PhotoDetailActivity.this)
			.setEmotion(RoxanneDialog.Emotion.SAD)
			.setMessage(R.string.photo100)
			.setCancelable(true)
			.show()
			.setCanceledOnTouchOutside(true);
			findViewById(R.id.button1).setEnabled(true);
			return;
		}

		// 容量ピーク
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		StatFs statFs = new StatFs(path);
		@SuppressWarnings("deprecation")
		int free = statFs.getAvailableBlocks();
		// Counts blocks, not bytes: with 4096-byte blocks, 20 blocks is 81,920 bytes, so the room
		// needed depends on the block size.
		if (free < 20) {
			// 容量不足
			new RoxanneDialog.Builder(PhotoDetailActivity.this)
			.setEmotion(RoxanneDialog.Emotion.SAD)
			.setMessage(R.string.photo101)
			.setCancelable(true)
			.show()
			.setCanceledOnTouchOutside(true);
			findViewById(R.id.button1).setEnabled(true);
			return;
		}
		
		// ファイル名
		SimpleDateFormat sdf1 = new SimpleDateFormat(getString(R.string.photo102));
		Date now1 = new Date();
		String now = sdf1.format(now1);
		String fname = now + ".jpg";

		// フォルダパス
		String sdpath = Environment.getExternalStorageDirectory().getPath()
			+ File.separator
			+ getString(R.string.app_name)
			+ File.separator;
		String fpath = sdpath + fname;
		final String dir = sdpath;
		
		// 指定フォルダがない場合は作成する
		File file = new File(fpath);
		// mkdir creates only the app-name folder; if that fails, opening the stream throws
		// FileNotFoundException, which is caught below.
		if (file.getParentFile().exists() == false) {
			// フォルダ作成
			file.getParentFile().mkdir();
		}
		
		// 保存
		try {
			OutputStream out = new FileOutputStream(file);
			// The inner finally closes the stream even when write or flush throws, and the
			// exception then goes to the outer catch.
			try {
				out.write(bitmap);
				out.flush();
			} finally {
				out.close();
			}
			
			// メディアスキャンしてギャラリーに追加
			final Handler handler = new Handler();
			String paths[] = { fpath };
			String mimeTypes[] = { "image/jpeg" };
			MediaScannerConnection.scanFile(this, paths, mimeTypes, new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// photo103 is formatted with the folder path, not the file name.
							new AlertDialog.Builder(PhotoDetailActivity.this)
							.setMessage(getString(R.string.photo103, dir))
							.setCancelable(true)
							.show()
							.setCanceledOnTouchOutside(true);
						}
					});
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Turns the button back on so the user can try again.
			findViewById(R.id.button1).setEnabled(true);
		} catch (IOException e) {
			e.printStackTrace();
			findViewById(R.id.button1).setEnabled(true);
		}
	}
}
