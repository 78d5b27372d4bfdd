/*
 * Process-wide singleton caching network results under string keys in three maps: JSON strings and
 * bitmaps are held in memory, while binary data is written to numbered files under the app cache's
 * "res" folder and only the File is mapped. Each entry carries an absolute expiry that get checks
 * on every read, dropping expired entries and deleting the file of a binary one. Public data
 * methods are synchronized on the instance so the maps and the file counter change together. File
 * calls go through Sys.CONTEXT, so Sys.init must have run first.
 */
package lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import android.graphics.Bitmap;
import android.os.StatFs;

import main.Def;

/**
 * 通信で得たデータのキャッシュ
 * JSON文字列と画像はメモリに、バイナリ(3Dデータや写真)はアプリのキャッシュフォルダに置きます。
 * 保持時間は秒で、負の値は無期限、0はすぐに期限切れです。
 */
public class ResManager {
	/** キャッシュに必要な空き容量(byte) */
	private static final long CACHE_FREE_SIZE = 1024L * 1024L * 50L;

	private static ResManager m_Instance = null;

	// キャッシュ1件
	private static class Entry {
		final Object m_Data;
		final long m_Expire;

		Entry(Object data, long time) {
			m_Data = data;
			// Seconds become an absolute time in ms: time 60 at now T gives T + 60000; a negative
			// time gives Long.MAX_VALUE, never reached; time 0 gives T, which get's >= test treats
			// as expired at once.
			m_Expire = (time < 0) ? Long.MAX_VALUE : System.currentTimeMillis() + time * 1000L;
		}
	}

	private final Map<String, Entry> m_Json = new HashMap<String, Entry>();
	private final Map<String, Entry> m_Bitmap = new HashMap<String, Entry>();
	private final Map<String, Entry> m_Binary = new HashMap<String, Entry>();
	/**
	 * Counter for file names; it starts at 0 in each process and release does not reset it.
	 */
	private int m_FileNo = 0;

	/**
	 * Synchronized on the class so concurrent first calls still create one instance.
	 */
	public static synchronized ResManager inst() {
		if (m_Instance == null) {
			m_Instance = new ResManager();
		}
		return m_Instance;
	}

	/**
	 * キャッシュに必要なディスク容量が空いているか
	 */
	public boolean isCache() {
		// Measures free space on the volume holding the res folder against the 50 MB threshold.
		return new StatFs(getDir().getPath()).getAvailableBytes() >= CACHE_FREE_SIZE;
	}

	/**
	 * キャッシュをすべて破棄
	 */
	public synchronized void release() {
		m_Json.clear();
		m_Bitmap.clear();
		m_Binary.clear();
		// listFiles returns null when the folder cannot be listed; only files directly in the
		// folder are deleted.
		File[] files = getDir().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	//---------------------------------------------
	// JSON
	/**
	 * @param bCache falseならキャッシュを使わずnullを返します。
	 * @return 期限内のJSON文字列、なければnull
	 */
	public synchronized String getJson(boolean bCache, String key) {
		if (!bCache) {
			return null;
		}
		return (String) get(m_Json, key);
	}

	public synchronized void setJson(String key, String json) {
		setJson(key, json, Def.CACHE_LIVE_TIME);
	}

	public synchronized void setJson(String key, String json, long time) {
		m_Json.put(key, new Entry(json, time));
	}

	public synchronized void clearJson(String key) {
		m_Json.remove(key);
	}

	//---------------------------------------------
	// 画像
	public synchronized Bitmap getBitmap(String url) {
		return (Bitmap) get(m_Bitmap, url);
	}

	public synchronized void setBitmap(String url, Bitmap bmp) {
		setBitmap(url, bmp, Def.CACHE_2D_TIME);
	}

	public synchronized void setBitmap(String url, Bitmap bmp, long time) {
		// A null bitmap is ignored and leaves any existing entry for the url in place.
		if (bmp != null) {
			m_Bitmap.put(url, new Entry(bmp, time));
		}
	}

	//---------------------------------------------
	// バイナリ
	/**
	 * @return 期限内のデータ、なければnull
	 */
	public synchronized byte[] getBinary(String url) {
		File file = (File) get(m_Binary, url);
		if (file == null) {
			return null;
		}
		try {
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			try {
				int pos = 0;
				int n;
				// read may return fewer bytes than asked, so the loop keeps reading until the
				// buffer is full or read reports no more data.
				while (pos < data.length && (n = in.read(data, pos, data.length - pos)) > 0) {
					pos += n;
				}
			} finally {
				in.close();
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed read drops the entry and its file, so later calls return null instead of
			// failing the same way.
			delBinary(url);
			return null;
		}
	}

	public synchronized void setBinary(String url, byte[] data, long time) {
		// Removing the old entry first keeps a replaced url from leaving its earlier file behind;
		// null data thus acts as a delete.
		delBinary(url);
		if (data == null) {
			return;
		}
		// Files are named bin0, bin1, and so on in call order.
		File file = new File(getDir(), "bin" + (m_FileNo++));
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			// The entry is mapped only after the whole write succeeds; on failure the partial file
			// is deleted and nothing is mapped.
			m_Binary.put(url, new Entry(file, time));
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
	}

	public synchronized void delBinary(String url) {
		Entry e = m_Binary.remove(url);
		if (e != null) {
			((File) e.m_Data).delete();
		}
	}

	//---------------------------------------------
	// 期限切れは消してnullを返します。
	private Object get(Map<String, Entry> map, String key) {
		Entry e = map.get(key);
		if (e == null) {
			return null;
		}
		if (System.currentTimeMillis() >= e.m_Expire) {
			map.remove(key);
			// Reference comparison picks out the binary map, whose entries own a file that must
			// also be removed.
			if (map == m_Binary) {
				((File) e.m_Data).delete();
			}
			return null;
		}
		return e.m_Data;
	}

	// バイナリの置き場所
	private File getDir() {
		File dir = new File(Sys.CONTEXT.getCacheDir(), "res");
		// mkdirs on every call recreates the folder if it has been removed since the last call;
		// its result is ignored.
		dir.mkdirs();
		return dir;
	}
}
