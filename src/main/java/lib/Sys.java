/*
 * Static helpers built on the application Context stored by init: log wrappers, short toasts, and
 * a private SharedPreferences file named "sys" for typed values and serialized objects. Storage
 * and continent data are Java-serialized, Base64-encoded without line breaks and stored as a
 * string under a key made from a class prefix and the enum constant's name; loading reverses those
 * steps. Every preference and toast call dereferences CONTEXT, so init must run before any of
 * them. All writes use commit and so finish before the call returns.
 */
package lib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import main.Data;
import main.Def;

/**
 * システム共通処理
 * アプリのContext、ログ出力、トースト、プライベート設定(SharedPreferences)の保存と読み込みを提供します。
 * 設定はファイルに書かれるので、プロセスが終わっても残ります。
 */
public class Sys {
	/** 設定ファイル名 */
	private static final String PREF_NAME = "sys";

	/** アプリのContext(init前はnull) */
	public static Context CONTEXT = null;

	/**
	 * 初期化 何度呼んでも構いません。
	 */
	public static void init(Context context) {
		// Holding the application context rather than the passed one keeps a static reference from
		// pinning an Activity; repeat calls just store it again.
		CONTEXT = context.getApplicationContext();
	}

	/** 開発モードかどうか */
	public static boolean isDebug() {
		return Def.DEV_MODE;
	}

	//---------------------------------------------
	// ログ
	public static void LogDebug(String tag, String msg) {
		// String.valueOf makes a null message print as the text "null".
		Log.d(tag, String.valueOf(msg));
	}

	public static void LogInfo(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void LogWarning(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void LogError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void LogVerbose(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	/** トースト表示 */
	public static void Msg(String msg) {
		// Uses the application context, so the toast is not tied to any screen.
		Toast.makeText(CONTEXT, msg, Toast.LENGTH_SHORT).show();
	}

	//---------------------------------------------
	// プライベート設定
	private static SharedPreferences getPrv() {
		return CONTEXT.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void saveDataPrv(String key, boolean value) {
		// commit blocks until the value is written; its success flag is ignored.
		getPrv().edit().putBoolean(key, value).commit();
	}

	public static void saveDataPrv(String key, int value) {
		getPrv().edit().putInt(key, value).commit();
	}

	public static void saveDataPrv(String key, String value) {
		getPrv().edit().putString(key, value).commit();
	}

	/**
	 * Longs use their own method names; reading a key through a getter of another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static void saveLongDataPrv(String key, long value) {
		getPrv().edit().putLong(key, value).commit();
	}

	public static boolean loadDataPrv(String key, boolean defValue) {
		return getPrv().getBoolean(key, defValue);
	}

	public static int loadDataPrv(String key, int defValue) {
		return getPrv().getInt(key, defValue);
	}

	public static String loadDataPrv(String key, String defValue) {
		return getPrv().getString(key, defValue);
	}

	public static long loadLongDataPrv(String key, long defValue) {
		return getPrv().getLong(key, defValue);
	}

	/** 設定をすべて消去 */
	public static void clearDataPrv() {
		getPrv().edit().clear().commit();
	}

	/** 収納の保存(nullで消去) */
	public static void saveStorageDataPrv(Data.StorageData storage, Def.SaveStorageType type) {
		// Each enum constant gets its own slot, "StorageData." plus its name, so renaming a
		// constant leaves earlier saved data unreachable.
		saveObjectPrv("StorageData." + type.name(), storage);
	}

	/** 収納の読み込み(保存がなければnull) */
	public static Data.StorageData loadStorageDataPrv(Def.SaveStorageType type) {
		return (Data.StorageData) loadObjectPrv("StorageData." + type.name());
	}

	/** 大陸の保存(nullで消去) */
	public static void saveContinentDataPrv(Data.ContinentData continent, Def.SaveContinentType type) {
		saveObjectPrv("ContinentData." + type.name(), continent);
	}

	/** 大陸の読み込み(保存がなければnull) */
	public static Data.ContinentData loadContinentDataPrv(Def.SaveContinentType type) {
		return (Data.ContinentData) loadObjectPrv("ContinentData." + type.name());
	}

	// Serializableなデータを文字列にして保存します。
	private static void saveObjectPrv(String key, Serializable data) {
		if (data == null) {
			// null removes the key, so the matching load then returns null.
			getPrv().edit().remove(key).commit();
			return;
		}
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bo);
			oos.writeObject(data);
			oos.close();
			// NO_WRAP keeps the text on one line, and loadObjectPrv must decode with the same
			// flag.
			saveDataPrv(key, Base64.encodeToString(bo.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			// On failure nothing is written and any previously saved value stays.
			e.printStackTrace();
		}
	}

	// 読めなければnullを返します。
	private static Object loadObjectPrv(String key) {
		String text = loadDataPrv(key, null);
		if (text == null) {
			return null;
		}
		try {
			// Corrupt text or a class that no longer deserializes lands in the catch and yields
			// null.
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			Object data = ois.readObject();
			ois.close();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
