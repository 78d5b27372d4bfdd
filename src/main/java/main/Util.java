/*
 * Static helpers shared across screens: they read result codes and strings from server JSON,
 * format numbers and item values, style list rows and text views, fill item and friend cells,
 * start bazaar screens, and refresh gem, gold and storage data through ApiRequest callbacks.
 * compareString ranks Japanese strings in kana order. It reduces each differing character to a
 * base hiragana through the SORT_* tables, then breaks ties by small, voiced and symbol forms.
 * Reflection helpers save an object's non-final fields into a Bundle under "class,field" keys and
 * write them back later. Other helpers pick a storage path from system mount files, measure free
 * space and memory, and keep flags in Sys storage; the static last-error text is state shared
 * between calls.
 */
package main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.util.Inventory;
import com.smrtbeat.SmartBeat;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.bazaar.BazaarSearchResultActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Pattern;

import lib.Sys;
import lib.view.UrlImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汎用ユーティリティメソッド
 */
public class Util {
	/** エラー文字列. */
	protected static String m_ErrText = "";

	/** ソートテーブル. */
	private static final String SORT_KIGOU = "・ー～！？";
	/**
	 * The three kogaki tables are parallel. The character at an index in SORT_KOGAKI_K converts to
	 * the one at the same index in SORT_KOGAKI_H, and that one normalises to SORT_KOGAKI_H_NORMAL,
	 * so all three must keep the same length and order; for example ゃ at index 6 becomes や.
	 */
	private static final String SORT_KOGAKI_H        = "ぁぃぅぇぉっゃゅょゎ";
	private static final String SORT_KOGAKI_H_NORMAL = "あいうえおつやゆよわ";
	private static final String SORT_KOGAKI_K        = "ァィゥェォッャュョヮ";
	/**
	 * The voiced tables pair by index the same way: ガ at index 1 of SORT_DAKUON_K becomes が in
	 * SORT_DAKUON_H and then か in SORT_DAKUON_H_NORMAL. The five-entry handakuon triple below
	 * works the same way.
	 */
	private static final String SORT_DAKUON_H        = "ゔがぎぐげござじずぜぞだぢづでどばびぶべぼ";
	private static final String SORT_DAKUON_H_NORMAL = "うかきくけこさしすせそたちつてとはひふへほ";
	private static final String SORT_DAKUON_K        = "ヴガギグゲゴザジズゼゾダヂヅデドバビブベボ";
	private static final String SORT_HANDAKUON_H        = "ぱぴぷぺぽ";
	private static final String SORT_HANDAKUON_H_NORMAL = "はひふへほ";
	private static final String SORT_HANDAKUON_K        = "パピプペポ";
	/**
	 * Primary sort order for compareString: a character's index here is its rank, so あ is 0, ん is
	 * 47 and the trailing symbols take 48 to 52. replaceKatakana also uses membership in this
	 * table to recognise hiragana.
	 */
	private static final String SORT_LINE_HIRGANA = "あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわゐゑをん・ー～！？";
	/**
	 * Each SORT_LINE_H_* row lists the kana that share one vowel, so replaceChouon can map any
	 * kana to the vowel a following long mark extends; for example か in the あ row yields あ.
	 */
	private static final String SORT_LINE_H_A = "あかさたなはまやらわ";
	private static final String SORT_LINE_H_I = "いきしちにひみりゐ";
	private static final String SORT_LINE_H_U = "うくすつぬふむゆる";
	private static final String SORT_LINE_H_E = "えけせてねへめれゑ";
	private static final String SORT_LINE_H_O = "おこそとのほもよろを";
	private static final String SORT_LINE_H_N = "ん";
	/**
	 * replaceKatakana finds a katakana's index in one of these rows and returns the hiragana at
	 * the same index of the matching H row, so each pair of rows must line up; for example キ at
	 * index 1 of SORT_LINE_K_I gives き.
	 */
	private static final String SORT_LINE_K_A = "アカサタナハマヤラワ";
	private static final String SORT_LINE_K_I = "イキシチニヒミリイ";
	private static final String SORT_LINE_K_U = "ウクスツヌフムユル";
	private static final String SORT_LINE_K_E = "エケセテネヘメレエ";
	private static final String SORT_LINE_K_O = "オコソトノホモヨロヲ";
	private static final String SORT_LINE_K_N = "ン";
	
	/**
	 * Long-vowel marks; getValueForCharacter replaces such a mark with the vowel of the nearest
	 * earlier non-symbol character.
	 */
	private static final String SORT_CHOUON = "ー～";
	
	/** 文字色タイプ. */
	public static enum FontColor {
		/**
		 * NONE matches no case in setFontColor, so the view keeps its current text colour.
		 */
		NONE,	/** 未設定(色が動的に変化する場合用) */
		WHITE,
		BLACK,
		GRAY,
		YELLOW,
		ORANGE,
		BLUE,
		RED,
		PURPLE,
		BROWN,
		CRIMSON,
		CYAN,
	};

	/**
	 * 取得したステータスコードを返す.
	 * @param jRoot [in] JSONオブジェクト.
	 * @return ステータスコード.
	 */
	public static int getResultCode(JSONObject jRoot) throws JSONException {
		// 100 is returned when neither code key exists; when both exist, response_code is read
		// last and wins. On a non-zero code the shared error text changes only if a text field is
		// present, and a zero code never clears it, so getLastErrorText reports the latest error
		// message seen.
		int ret = 100;
		
		Integer responseCode = null;
		if (jRoot.has("resultCode")) {
			responseCode = jRoot.getInt("resultCode");
		}
		if (jRoot.has("response_code")) {
			responseCode = jRoot.getInt("response_code");
		}

		if (responseCode != null)
		{
			ret = responseCode;
			if (ret != 0) {
				if (jRoot.has("text")) {
					m_ErrText = jRoot.getString("text");
				}
			}
		}

		return ret;
	}
	
	/**
	 * 取得したステータスコードを返す.
	 * @param jsonStr [in] JSON文字列.
	 * @return ステータスコード.
	 */
	public static int getResultCode(String jsonStr) throws JSONException {
		// A null string gives the default 100 without parsing. Text that is not a JSON object
		// makes the JSONObject constructor throw JSONException to the caller.
		int ret = 100;
		
		if (jsonStr != null)
		{
			JSONObject jRoot = new JSONObject(jsonStr);
			ret = getResultCode(jRoot);
		}
		
		return ret;
	}
	
	/**
	 * エラー文字列を取得.
	 * @return エラー文字列
	 */
	final public static String getLastErrorText() { return m_ErrText; }
	
	/**
	 * エラー文字列をセット.
	 * @param text [in]
	 * @return なし
	 */
	public static void setLastErrorText(String text) { m_ErrText = text; }
	
	/**
	 * 装備品星のリソースIDを取得する.
	 * @param quality	[in]アイテムの保有星数
	 * @param maxQuality	[in]アイテムの最大星数
	 * @return アイテム星リソースID
	 */
	public static int getItemStarResoruceId(int quality, int maxQuality) {
		// 星数設定
		int resoruceId = 0;
		// maxQuality 0 yields resource id 0, meaning no image. 10 selects the half-step images, so
		// quality 3 gives star15. Any other maximum uses the 0 to 3 set, and a quality outside the
		// listed cases also leaves 0.
		switch (maxQuality) {
		case 0:
			break;
			
		case 10:
			switch (quality) {
			case 1:
				resoruceId = R.drawable.star05;
				break;
			case 2:
				resoruceId = R.drawable.star10;
				break;
			case 3:
				resoruceId = R.drawable.star15;
				break;
			case 4:
				resoruceId = R.drawable.star20;
				break;
			case 5:
				resoruceId = R.drawable.star25;
				break;
			case 6:
				resoruceId = R.drawable.star30;
				break;
			case 7:
				resoruceId = R.drawable.star35;
				break;
			case 8:
				resoruceId = R.drawable.star40;
				break;
			case 9:
				resoruceId = R.drawable.star45;
				break;
			case 10:
				resoruceId = R.drawable.star50;
				break;
			default:
				break;
			}
			break;

		default:
			switch (quality) {
			case 0:
				resoruceId = R.drawable.star00;
				break;
			case 1:
				resoruceId = R.drawable.star01;
				break;
			case 2:
				resoruceId = R.drawable.star02;
				break;
			case 3:
				resoruceId = R.drawable.star03;
				break;
			default:
				break;
			}
			break;
		}

		return resoruceId;
	}	
	
	/**
	 * アイテムの星数を文字列にして取得する.
	 * @param quality [in] 星数
	 * @return アイテムの星数文字列
	 */
	public static String getItemStarString(int quality) {
		// Only 1 to 3 produce stars; 0, negative values and values above 3 give an empty string.
		String ret = "";
		switch (quality) {
		case 1:
			ret = "★";
			break;
		case 2:
			ret = "★★";
			break;
		case 3:
			ret = "★★★";
			break;
		}
		
		return ret;
	}
	
	/**
	 * jsonから取り出す.
	 * @param jObj [in] json
	 * @param keyName [in] 取得したい要素
	 * @return
	 */
	public static String getStringFromJSON(JSONObject jObj, String keyName)
	{
		// Passes null as the default, so a missing or JSON-null key returns null.
		return getStringFromJSON(jObj, keyName, null);
	}
	public static String getStringFromJSON(JSONObject jObj, String keyName, String defaultValue)
	{
		// isNull is true both for an absent key and for an explicit JSON null, so either case
		// returns defaultValue. Non-string values that are present come back as text through
		// optString, so 5 becomes "5".
		String value = defaultValue;
		if (false == jObj.isNull(keyName)) {
			value = jObj.optString(keyName);
		}
		return value;
	}
	
	/**
	 * 数字の３ケタ区切り書式に変換.
	 * @param inNum [in] 数字
	 * @return 書式済み文字列
	 */
	public static String convertToNumberFormat(long inNum) {
		// The comma flag inserts the default locale's grouping separator, and 3 is only a minimum
		// width. In a locale that groups with commas, 1234567 becomes "1,234,567" and 5 is padded
		// to "  5".
		String retStr = String.format(Locale.getDefault(), "%1$,3d", inNum);
		return retStr;
	}

	/**
	 * 数字の３ケタ区切り書式に変換.
	 * @param inNumStr [in] 数字
	 * @return 書式済み文字列
	 */
	public static String convertToNumberFormat(String inNumStr) {
		// null is returned unchanged. Text that does not parse as a long, such as "12a" or "1.5",
		// is returned as given instead of throwing.
		String resultStr = inNumStr;
		if (inNumStr != null) {
			try {
				long num = Long.parseLong(inNumStr);
				resultStr = convertToNumberFormat(num);
			} catch (NumberFormatException e) {
				resultStr = inNumStr;
			}
		}
		
		return resultStr;
	}
	
	/**
	 * 錬金の値を取得する.
	 * @param valueType [in] 値のタイプ
	 * @param value [in] 値
	 * @param bNeedSign [in] 符号が必要か
	 * @return 文字列
	 */
	@SuppressLint("DefaultLocale")
	public static String getRenkinValueString(int valueType, float value, boolean bNeedSign) {
		// Types 3, 4 and 5 keep one decimal, in the default locale's notation. Other types
		// truncate toward zero through the int cast: type 0 with 12.7 gives "12", while type 3
		// with 2.5 gives "2.5". Sign and suffix are then added by getRenkinValueStringFromString.
		String retString = new String();
		switch (valueType) {
		case 3:
		case 4:
		case 5:
			retString = String.format("%.1f", value);
			break;
		default:
			retString = String.format("%d", (int)value);
			break;
		}

		retString = getRenkinValueStringFromString(valueType, retString, bNeedSign);
		
		return retString;
	}

	/**
	 * 錬金の値を取得する.
	 * @param valueType [in] 値のタイプ
	 * @param valueString [in] 値文字列
	 * @param bNeedSign [in] 符号が必要か
	 * @return 文字列
	 */
	@SuppressLint("DefaultLocale")
	public static String getRenkinValueStringFromString(int valueType, String valueString, boolean bNeedSign) {
		// Without bNeedSign the string is returned as given. With it, types 0, 1 and 3 get a
		// full-width plus, 1 and 3 also a full-width percent, 2 and 5 only the percent, and 4 the
		// 倍 suffix. For example, type 3 with "2.5" becomes "＋2.5％".
		String retString = valueString;
		
		if (bNeedSign) {
			retString = new String();
			switch (valueType) {
			case 0:
				retString = String.format("＋%s", valueString);
				break;
			case 1:
			case 3:
				retString = String.format("＋%s％", valueString);
				break;
			case 2:
			case 5:
				retString = String.format("%s％", valueString);
				break;
			case 4:
				retString = String.format("%s倍", valueString);
				break;
			default:
				retString = String.format("%s", valueString);
				break;
			}
		}
		
		return retString;
	}

	
	
	/** 白の背景状態選択用ドロアブルリソース. */
	public static int getStripteBackgroundResource_WhiteTop(){
		// Top, middle and bottom variants exist for both white and black, so setStripeBackground
		// can give the first and last rows of a group their own end pieces.
		return R.drawable.button_table_top_w;
	}
	public static int getStripteBackgroundResource_WhiteMiddle(){
		return R.drawable.button_table_mid_w;
	}
	public static int getStripteBackgroundResource_WhiteBottom(){
		return R.drawable.button_table_bot_w;
	}
	
	/** 黒の背景状態選択用ドロアブルリソース. */
	public static int getStripteBackgroundResource_BlackTop(){
		return R.drawable.button_table_top_b;
	}	
	public static int getStripteBackgroundResource_BlackMiddle(){
		return R.drawable.button_table_mid_b;
	}
	public static int getStripteBackgroundResource_BlackBottom(){
		return R.drawable.button_table_bot_b;
	}
	
	/** １項目の場合の背景状態選択用ドロアブルリソース. */
	public static int getStripteBackgroundResource_Single(){
		return R.drawable.button_table_sin_w;
	}
	
	/**
	 * 背景リソースセット.
	 * @param viewGroup [in] 親View
	 * @return なし
	 */	
	public static void setStripeBackground(ViewGroup viewGroup) {
		setStripeBackground(viewGroup, 0);
	}
	
	/**
	 * 背景リソースセット.
	 * @param viewGroup [in] 親View
	 * @param startIndex [in] 開始位置
	 * @return なし
	 */
	public static void setStripeBackground(ViewGroup viewGroup, int startIndex) {
		setStripeBackground(viewGroup, startIndex, false);
	}
	
	/**
	 * 背景リソースセット.
	 * @param viewGroup [in] 親View
	 * @param startIndex [in] 開始位置
	 * @param isDisable [in] Disableの背景もぬり分けるか
	 * @return なし
	 */
	public static void setStripeBackground(ViewGroup viewGroup, int startIndex, boolean isDisable) {
		// Colour alternates by position counted from startIndex, while top and bottom depend on
		// the absolute child index. Four children from 0 get black top, white middle, black
		// middle, white bottom. startIndex 1 over three children gives black middle, then white
		// bottom. A group with at most one child gets the single background, and a null group is
		// ignored.
		if (viewGroup != null) {
			// 裏シマシマをセット
			int childNum = viewGroup.getChildCount();
			int num = childNum - startIndex;
			if (num > 0) {
				for (int i = 0; i < num; ++i) {
					int index = i + startIndex;
					View view = viewGroup.getChildAt(index);
					if (childNum <= 1) {
						view.setBackgroundResource(Util.getStripteBackgroundResource_Single());
					} else {
						// The num >= 2 term draws a lone striped row white, as when startIndex
						// points at the last of several children.
						boolean isBlack = i % 2 == 0 && num >= 2;
						
						// シマシマ背景のセット
						if (isBlack) {
							if (index == 0) {
								view.setBackgroundResource(Util.getStripteBackgroundResource_BlackTop());
									
							} else if (index == childNum-1) {
								view.setBackgroundResource(Util.getStripteBackgroundResource_BlackBottom());
								
							} else {
								view.setBackgroundResource(Util.getStripteBackgroundResource_BlackMiddle());
								
							}
						} else {
							if (index == 0) {
								view.setBackgroundResource(Util.getStripteBackgroundResource_WhiteTop());
								
							} else if (index == childNum-1) {
								view.setBackgroundResource(Util.getStripteBackgroundResource_WhiteBottom());
								
							} else {
								view.setBackgroundResource(Util.getStripteBackgroundResource_WhiteMiddle());
								
							}
						}
					}
					
					// Disable用バックグランドの切り替え
					if (isDisable) {
						// When a row contains the TextViewDisable overlay, it gets a single, top,
						// middle or bottom background chosen only by the absolute index, with no
						// black and white alternation.
						View view2 = view.findViewById(R.id.TextViewDisable);
						if (view2 != null) {
							if (childNum <= 1) {
								view2.setBackgroundResource(R.drawable.window_64_single_b);
							} else {
								if (index == 0) {
									view2.setBackgroundResource(R.drawable.window_64_top_b);
									
								} else if (index == childNum-1) {
									view2.setBackgroundResource(R.drawable.window_64_bottom_b);
									
								} else {
									view2.setBackgroundResource(R.drawable.window_64_middle_b);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 制限の色をセット.
	 * @param textView [in] textview
	 * @return なし
	 */
	public static void setLimitFontColor(TextView textView) {
		// Sets both text and shadow colour. A later setFontColor call changes only the text colour
		// and leaves this shadow in place.
		setFontColorDirect(textView, R.color.font_main_limit, R.color.font_main_limit_shadow);
	}
	
	/**
	 * disableの色をセット.
	 * @param textView [in] textview
	 * @return なし
	 */
	public static void setDisableFontColor(TextView textView) {
		setFontColorDirect(textView, R.color.font_main_disable, R.color.font_main_disable_shadow);
	}
	
	/**
	 * 中間色をセット.
	 * @param textView [in] textview
	 * @return なし
	 */
	public static void setInterMidiateFontColor(TextView textView) {
		// Goes through setFontColor, so only the text colour changes and the existing shadow
		// stays.
		setFontColor(textView, FontColor.CYAN);
	}
	
	/**
	 * 文字色を直接指定.
	 * @param textView [in] textview
	 * @param resId [in] 文字色
	 * @param shadowResId [in] 影色
	 * @return なし
	 */
	public static void setFontColorDirect(TextView textView, int resId, int shadowResId) {
		// Resources come from the static Sys.CONTEXT; if it is not yet set, or the view is null,
		// nothing changes. The shadow uses radius 1 and is offset one pixel downward.
		if (textView != null && Sys.CONTEXT != null) {
			Resources resoruces = Sys.CONTEXT.getResources();
			
			// 文字色と影色の設定
			textView.setTextColor(resoruces.getColor(resId));
			textView.setShadowLayer(1.0f, 0.0f, 1.0f, resoruces.getColor(shadowResId));
		}
	}
	
	/**
	 * 文字色をセット.
	 * @param textView [in] textview
	 * @param fontColor [in] 文字色タイプ
	 * @return なし
	 */
	public static void setFontColor(TextView textView, FontColor fontColor) {
		// Only the text colour is set here. The color > 0 test skips NONE, whose id stays 0, and
		// leaves the view as it was.
		if (textView != null && Sys.CONTEXT != null) {
			Resources resoruces = Sys.CONTEXT.getResources();
			int color = 0;
			switch (fontColor) {
			case WHITE:
				color = R.color.font_white;
				break;
			case BLACK:
				color = R.color.font_main_enable;
				break;
			case GRAY:
				color = R.color.font_main_disable;
				break;
			case YELLOW:
				color = R.color.font_main_limit;
				break;
			case ORANGE:
				color = R.color.font_orange;
				break;
			case BLUE:
				color = R.color.font_blue;
				break;
			case RED:
				color = R.color.font_red;
				break;
			case PURPLE:
				color = R.color.font_purple;
				break;
			case BROWN:
				color = R.color.font_brown;
				break;
			case CRIMSON:
				color = R.color.font_crimson;
				break;
			case CYAN:
				color = R.color.font_cyan;
				break;
			default:
				break;
			}
			if (color > 0) {
				// 文字色の設定
				int textColor = resoruces.getColor(color);
				textView.setTextColor(textColor);
			}
		}
	}
	
	/**
	 * 下線付きクリック用TextViewの設定を行う.
	 * @param textView
	 * @param listener
	 * @return なし
	 */
	public static void setTextViewLink(TextView textView, View.OnClickListener listener) {
		// textView must not be null. The underline flag is set on the view's Paint rather than
		// through a span, so it covers the whole text.
		textView.getPaint().setUnderlineText(true);
		textView.setOnClickListener(listener);
	}
	
	/**
	 * アイテムセル表示用汎用処理（アイコン画像のセット）.
	 * @param view [in]
	 * @param itemData [in]
	 * @return なし
	 */
	public static void setItemImage(View view, Data.ItemData itemData) {
		setItemImage(view, itemData, true);
	}
	
	/**
	 * アイテムセル表示用汎用処理（アイコン画像のセット）.
	 * @param view [in]
	 * @param itemData [in]
	 * @param isSubIcon [in]	サブアイコンを表示するか
	 * @return なし
	 */
	public static void setItemImage(View view, Data.ItemData itemData, boolean isSubIcon) {
		// 画像のセット
		UrlImageView itemIconImage = (UrlImageView) view.findViewById(R.id.urlImageItem);
		// The view must contain a UrlImageView with id urlImageItem, because the cast result is
		// used without a null check.
		itemIconImage.setUrlImage(itemData.m_IconUrl);
		
		// Each flag only switches its icon to visible. Hiding icons for items without the flag is
		// left to the layout's default or to the caller, and icon views missing from the layout
		// are skipped.
		if (isSubIcon) {
			// 装備画像の切り替え
			if (itemData.m_IsEquip) {
				View equipIconImage = view.findViewById(R.id.ImageEquip);
				if (equipIconImage != null) {
					equipIconImage.setVisibility(View.VISIBLE);
				}
			}
			// モンスター装備アイコン
			if (itemData.m_IsEquipForMonster) {
				View equipIconImage = view.findViewById(R.id.ImageMonsterEquip);
				if (equipIconImage != null) {
					equipIconImage.setVisibility(View.VISIBLE);
				}
			}
			// NEWアイコンの切り替え
			if (itemData.m_IsNew) {
				View equipIconImage = view.findViewById(R.id.ImageNew);
				if (equipIconImage != null) {
					equipIconImage.setVisibility(View.VISIBLE);
				}
			}
			// 水晶化アイコン
			if (itemData.m_IsProficient) {
				View equipIconImage = view.findViewById(R.id.ImageCrystal);
				if (equipIconImage != null) {
					equipIconImage.setVisibility(View.VISIBLE);
				}
			}

			// ロックアイコン
			if (itemData.m_IsLock) {
				View equipIconImage = view.findViewById(R.id.ImageLock);
				if (equipIconImage != null) {
					equipIconImage.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * 錬金効果を表示する.
	 * @param view [in] ViewGroup
	 * @param itemData [in] itemData
	 * @return なし
	 */
	public static void setItemRenkinEffect(View view, Data.ItemData itemData) {
		// 錬金リストのセット
		int rankMax = Math.min(itemData.m_RenkinList.size(), Def.ITEM_RENKIN_MAX);
		// At most Def.ITEM_RENKIN_MAX entries are shown, and the switch maps indices 0 to 7 to the
		// eight text view ids. Each shown entry becomes visible with its word; parupunte entries
		// turn purple and the others keep their current colour.
		for (int renkinIdx = 0; renkinIdx < rankMax; ++renkinIdx) {
			// 錬金ViewのID
			int renkinTextId = 0;
			switch (renkinIdx) {
			case 0:
				renkinTextId = R.id.TextViewRenkin1;
				break;
			case 1:
				renkinTextId = R.id.TextViewRenkin2;
				break;
			case 2:
				renkinTextId = R.id.TextViewRenkin3;
				break;
			case 3:
				renkinTextId = R.id.TextViewRenkin4;
				break;
			case 4:
				renkinTextId = R.id.TextViewRenkin5;
				break;
			case 5:
				renkinTextId = R.id.TextViewRenkin6;
				break;
			case 6:
				renkinTextId = R.id.TextViewRenkin7;
				break;
			case 7:
				renkinTextId = R.id.TextViewRenkin8;
				break;
			default:
				break;
			}
			
			// テキストの表示
			TextView rankTextView = (TextView)view.findViewById(renkinTextId);
			if (rankTextView != null) {
				Data.ItemRenkin renkin = itemData.m_RenkinList.get(renkinIdx);
				rankTextView.setVisibility(View.VISIBLE);
				rankTextView.setText(renkin.m_Word);
				if (renkin.m_IsParupunte) {
					Util.setFontColor(rankTextView, Util.FontColor.PURPLE);
				}
			}
		}
	}

	/**
	 * 仲間の個別データの表示設定
	 * @param charaView		[in]	表示元Viewクラス
	 * @param charaDetail	[in]	characterDetailデータ
	 * @param leaderWebPcNo	[in]	リーダーのWebPcNo
	 * @return
	 */
	public static void setFriendCharaView(View charaView, Data.CharacterDetail charaDetail, String leaderWebPcNo) {
		// Nothing is filled while Sys.CONTEXT is unset. Each view is looked up by id and skipped
		// when the layout lacks it, so cells that show only some of these fields can share this
		// method.
		if (Sys.CONTEXT != null) {
			Resources resources = Sys.CONTEXT.getResources();

			// 画像セット
			UrlImageView faceImage = (UrlImageView)charaView.findViewById(R.id.urlImageViewFace);
			if (faceImage != null) {
				faceImage.setUrlImage(charaDetail.m_IconUrl);
			}
			// 名前
			TextView nameTextView = (TextView)charaView.findViewById(R.id.TextViewName);
			if (nameTextView != null) {
				nameTextView.setText(charaDetail.m_CharacterName);
			}
			// ID
			TextView idTextView = (TextView)charaView.findViewById(R.id.TextViewId);
			if (idTextView != null) {
				idTextView.setText(resources.getString(R.string.friend051, charaDetail.m_SmileUniqueNo));
			}
			{
				// JOB・LV
				String levelString;
				// A level of 0 shows the friend054 string instead of a number; either way, job and
				// level go through the friend056 format.
				if (charaDetail.m_Lv == 0) {
					levelString = resources.getString(R.string.friend054);
				} else {
					levelString = Integer.toString(charaDetail.m_Lv);
				}
				TextView jobLvTextView = (TextView)charaView.findViewById(R.id.TextViewJobAndLevel);
				if (jobLvTextView != null) {
					jobLvTextView.setText(resources.getString(R.string.friend056, charaDetail.m_Job, levelString));
				}
				// オンラインアイコン
				ImageView onlineImage = (ImageView)charaView.findViewById(R.id.ImageViewOnline);
				if (onlineImage != null) {
					// The online image is toggled through its enabled state, and only an
					// m_IsLoggedin value of exactly 1 counts as online.
					onlineImage.setEnabled(charaDetail.m_IsLoggedin == 1);
				}
			}
			{
				// Memo
				TextView memoTextView = (TextView)charaView.findViewById(R.id.TextViewMemo);
				if (memoTextView != null) {
					Util.setMemoText(memoTextView, charaDetail.m_Memo);
					
					// New アイコン
					ImageView newIcon = (ImageView)charaView.findViewById(R.id.ImageViewNew);
					if (newIcon != null) {
						newIcon.setVisibility(charaDetail.m_IsMemoNew ? View.VISIBLE : View.INVISIBLE);
					}
				}
			}
			// leaderWebPcNo must be non-null, and an empty value skips the friend and leader icons
			// entirely. The sub-leader flag wins over a leader-number match, so a character marked
			// as both shows only the sub-leader icon.
			if (leaderWebPcNo.length() > 0) {
				// フレンドアイコンの設定
				if (charaDetail.m_IsFriends) {
					ImageView friendsIcon = (ImageView)charaView.findViewById(R.id.ImageViewFriend);
					if (friendsIcon != null) {
						friendsIcon.setVisibility(View.VISIBLE);
					}
				}
				// リーダーアイコン
				int flagResrouceId = 0;
				if (charaDetail.m_IsSubLeader) {
					flagResrouceId = R.drawable.subleader;
				} else if (leaderWebPcNo.equals(charaDetail.m_WebPcNo)) {
					flagResrouceId = R.drawable.leader;
				}

				if (flagResrouceId > 0) {
					ImageView statsFlagView = (ImageView)charaView.findViewById(R.id.ImageViewFlag);
					if (statsFlagView != null) {
						statsFlagView.setBackgroundResource(flagResrouceId);
					}
				}
			}
		}
	}

	/**
	 * Memo内容を表示する.
	 * @param memoTextView	[in] TextView
	 * @param memo	[in]	メモ文字列
	 * @return なし
	 */
	public static void setMemoText(TextView memoTextView, String memo) {
		if (memoTextView != null) {
			// memo must be non-null. An empty memo shows the friend057 placeholder (only when
			// Sys.CONTEXT is set) in the disabled colour. A non-empty memo restores the enabled
			// colour and shadow, because a view that showed the placeholder would otherwise keep
			// the grey.
			if (memo.length() > 0) {
				// 内容あり
				memoTextView.setText(memo);
				Util.setFontColorDirect(memoTextView, R.color.font_main_enable, R.color.font_main_enable_shadow);
			} else {
				// 内容なし
				if (Sys.CONTEXT != null) {
					Resources resoruces = Sys.CONTEXT.getResources();
					memoTextView.setText(resoruces.getString(R.string.friend057));
				}
				Util.setDisableFontColor(memoTextView);
			}
		}
	}
	
	/**
	 * 部分的にStorageDataを更新して、渡されたコールバックを実行する.
	 * @param storage [in] 現在のstorageData
	 * @param callback [in] コールバック
	 */
	public static void updateStorage(ApiRequest api, final Data.StorageData storage, final OnFoundResultListener callback) {
		// A post-office storage is passed back at once without a request. Otherwise the storage
		// list is fetched, and the callback gets the first entry that isEqual to the given
		// storage, or null if none matches.
		if (storage.isPostOffice()) {
			// 移動可能。集荷所ならそのままOK
			if (callback != null) {
				callback.onFoundResult(storage);
			}
		} else {
			// 部分的に更新してみる
			api.getHttps("/profile/storagelist/", false,
			new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int resultCode, JSONObject jRoot) {
					// A zero result returns false, and any other code returns true, which this
					// listener names a retry. On success, the callback is skipped when the list
					// key is missing or parsing throws, so the caller may get no call at all.
					boolean isRetry = false;

					switch (resultCode) {
					case 0:
						try {
							if (jRoot.has("storageListValueList")) {
								Data.StorageData resultData = null;
								
								JSONArray jArray = jRoot.getJSONArray("storageListValueList");
								for (int i = 0; i < jArray.length(); ++i) {
									JSONObject jObj = jArray.getJSONObject(i);

									Data.StorageData newStorage = new Data.StorageData();
									newStorage.setData(jObj);
									if (storage.isEqual(newStorage)) {
										resultData = newStorage;
										break;
									}
								}
								
								if (callback != null) {
									callback.onFoundResult(resultData);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						break;
					default:
						isRetry = true;
						break;
					}
					
					return isRetry;
				}
			});
		}
	}
	
	/**
	 * アプリの販売ページを開く.
	 * @param activity [in] Activity
	 * @return なし
	 */
	public static void startMyGooglePlay(Activity activity) {
		// Opens a market details URI for a fixed package id. startActivity throws
		// ActivityNotFoundException if no installed app handles that scheme.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.valvirio.dqxtools"));
		activity.startActivity(intent);
	}
	
	/**
	 * バザー：特定アイテムを購入する用のActivityを開始.
	 * @param activity [in] Activity
	 * @param webItemId [in] 購入する商品のWebItemId
	 * @param requestCode [in] 送信するリクエストコード
	 * @param returnMode [in] 戻りボタンのモード
	 * @return なし
	 */
	@SuppressLint("DefaultLocale")
	public static void startBazaarBuyActivityAndReturnMode(ActivityBase activity, String webItemId, int requestCode, int returnMode) {
		// 検索条件オブジェクト生成
		Data.BazaarSelectData select = new Data.BazaarSelectData();
		// init runs before the id is set, so every other search field keeps its initial value and
		// only this item is selected.
		select.init();
		select.m_WebItemId = webItemId;

		startBazaarBuyActivityDirect(activity, select, requestCode, returnMode);
	}
	
	/**
	 * バザー：特定アイテムを購入する用のActivityを開始.
	 * @param activity [in] Activity
	 * @param select [in] 商品を選択するためのBazaarSelectData.
	 * @param requestCode [in] 送信するリクエストコード
	 * @param returnMode [in] 戻りボタンのモード
	 * @return なし
	 */
	public static void startBazaarBuyActivityDirect(ActivityBase activity, Data.BazaarSelectData select, int requestCode, int returnMode) {
		// ヘッダの表示設定
		GlobalData.inst().m_MenuMode = 1;
		// The shared menu mode and header gem flag are set on the calling side before launch. The
		// result returns to this activity under requestCode, and select travels as an intent
		// extra.
		activity.setDispHeaderGem(true);

		// Activity開始
		Intent intent = new Intent(activity, BazaarSearchResultActivity.class);
		intent.putExtra("mode", "bazaar_purchase");		// 買い物するモードへ
		intent.putExtra("select", select);				// ↑で指定したアイテムのみ表示するように
		intent.putExtra("returnMode", returnMode);		// 戻る場合のモード
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * バザー：対象アイテムを売買している人達のバザーを表示.
	 * @param activity [in] Activity
	 * @param itemDetail [in] ターゲットとするアイテム
	 * @param buttonStr [in] 購入ボタンの文字列
	 * @param requestCode [in] 送信するリクエストコード
	 * @return なし
	 */
	@SuppressLint("DefaultLocale")
	public static void startBazaarSearchResultActivity(ActivityBase activity, Data.ItemDetail itemDetail, String buttonStr, int requestCode) {
		// 検索条件オブジェクト生成
		Data.BazaarSelectData select = new Data.BazaarSelectData();
		// After init, the star and renkin minimum and maximum are set to the same value, and for
		// monster-quest mode the difficulty bounds too, so the search matches this exact item. For
		// example, quality 2 sets both star bounds to 2.
		select.init();
		select.m_WebItemId = itemDetail.m_WebItemId;
		select.m_LargeCategoryNo = itemDetail.m_BazaarLargeCategory;
		select.m_SmallCategoryNo = itemDetail.m_BazaarSmallCategory;
		select.m_StarMin = itemDetail.m_Quality;
		select.m_StarMax = itemDetail.m_Quality;
		select.m_RenkinMin = itemDetail.m_RenkinCount;
		select.m_RenkinMax = itemDetail.m_RenkinCount;
		select.m_DetailMode = itemDetail.m_DetailMode;
		if (select.m_DetailMode == Def.DETAIL_MODE_MONSTER_QUEST) {
			select.m_DiffMin = itemDetail.m_Quality;
			select.m_DiffMax = itemDetail.m_Quality;
		}

		// Activity開始
		Intent intent = new Intent(activity, BazaarSearchResultActivity.class);
		intent.putExtra("mode", "bazaar_survey");
		intent.putExtra("select", select);
		intent.putExtra("title", activity.getString(R.string.bazaar083));
		intent.putExtra("buttonText", buttonStr);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * ジェム情報のアップデート.
	 * @param activity
	 * @param onApiResult
	 */
	public static void updateGemInfo(final ActivityBase activity, final ApiRequest.OnApiJsonResult onApiResult) {
		// On success the purchase JSON is stored in GlobalData and the header refreshed before the
		// caller's listener runs, so that listener sees the updated state. The boolean returned is
		// the caller's, or true when there is no caller listener.
		activity.m_Api.getHttps("/purchase/coin/", false,
			new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int resultCode, JSONObject jRoot) throws JSONException {
					
					if (resultCode == 0) {
						// 成功時にのみ情報の更新
						GlobalData.inst().setPurchaseJson(jRoot);
						activity.updateHeader();
					}

					return onApiResult != null ? onApiResult.onResult(resultCode, jRoot) : true;
				}
			}
		);
	}
	
	/**
	 * ゴールド情報のアップデート.
	 * @param activity
	 * @param onApiResult
	 */
	public static void updateGoldInfo(final ActivityBase activity, final ApiRequest.OnApiJsonResult onApiResult) {
		// On success the same gold response is stored twice, through setMyGoldJson and
		// setMySafeGoldJson. The caller's listener still runs for every result code, and its
		// result is returned, or true without one.
		activity.m_Api.getHttps("/profile/gold/", false,
			new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int resultCode, JSONObject jRoot) throws JSONException {
					if (resultCode == 0) {
						GlobalData.inst().setMyGoldJson(jRoot);
						GlobalData.inst().setMySafeGoldJson(jRoot);
					}
					
					return onApiResult != null ? onApiResult.onResult(resultCode, jRoot) : true;
				}
			}
		);
	}

	/**
	 * 単価計算.
	 * @param price
	 * @param amount
	 * @return
	 */
	public static int calcUnitPrice(int price, int amount) {
		// Rounds half up through Math.round and clamps a positive result to at least 1. 1000 for 3
		// gives 333, and 1 for 3 rounds to 0 and becomes 1. A zero or negative price or amount
		// gives 0.
		int unitPrice = 0; 
		if (price > 0 && amount > 0) {
			unitPrice = (int) Math.round((double) price / amount);
			if (unitPrice < 1) {
				unitPrice = 1;
			}
		}
		return unitPrice;
	}

	/** 
	 * 未納品のgemがあるか.
	 * @return
	 */
	public static boolean isLeftBillingProcess(Inventory inventory) {
		// True when the inventory owns any SKU other than character_unlock; a null inventory
		// counts as owning none.
		List<String> skulist = getAllGemSkuList(inventory);
		return skulist.size() > 0;
	}
	
	/**
	 * 未納品のskuのリストを返す.
	 * @param inventory
	 * @return List<String>
	 */
	public static List<String> getAllGemSkuList(Inventory inventory) {
		// A null inventory returns an empty list. Every owned SKU except character_unlock is kept,
		// in the order getAllOwnedSkus returns them.
		List<String> gemSkuList = new ArrayList<String>();

		List<String> skuList;
 		if(inventory != null) {
 			skuList = inventory.getAllOwnedSkus();
 		} else {
 			return gemSkuList;
 		}

		for (String skuName : skuList) {
			if(!skuName.equals("character_unlock")) {
				gemSkuList.add(skuName);
			}
		}
		return gemSkuList;
	}
	
	/**
	 * テキストセット.
	 * @param activity [in] Activity
	 * @param textViewId [in] TextViewId
	 * @param textResourceId [in] textResourceId
	 * @return なし
	 */
	public static void setText(Activity activity, int textViewId, int textResourceId) {
		// The string resource is resolved before the view is looked up, so a bad resource id
		// throws even when the view is missing.
		setText(activity, textViewId, activity.getString(textResourceId));
	}
	
	/**
	 * テキストセット.
	 * @param activity [in] Activity
	 * @param textViewId [in] TextViewId
	 * @param text [in] text
	 * @return なし
	 */
	public static void setText(Activity activity, int textViewId, CharSequence text) {
		TextView textView = (TextView)activity.findViewById(textViewId);
		if (textView != null) {
			textView.setText(text);
		}
	}
	
	/**
	 * スタイル設定.
	 * @param activity [in] Activity
	 * @param textViewId [in] TextViewId
	 * @param styleId [in] textResourceId
	 * @return なし
	 */
	public static void setStyle(Activity activity, int textViewId, int styleId){
		
		// Only the CaptionNormal and CaptionPremium style ids change anything, and only the
		// background drawable is set. Other ids and missing views are ignored.
		TextView textView = (TextView)activity.findViewById(textViewId);
		if(textView != null){
			// スタイル設定
			if(styleId == R.style.CaptionNormal){
				textView.setBackgroundResource(R.drawable.ttl_green_bg);
			}else if(styleId == R.style.CaptionPremium){
				textView.setBackgroundResource(R.drawable.ttl_red_bg);
			}
		}
	} 

	/**
	 * 半角数字を全角数字表記に変換.
	 * @param val [in] 変換前の数字
	 * @return ２バイト数字文字列.
	 */
	public static String convertToDoubleByteNumber(Context context, int val) {
		// Digits are read from the lowest place with % 10, and each digit's string is prepended,
		// so 205 yields the strings for 2, 0 and 5 in that order. The do-while still gives one
		// digit for 0. val is expected to be zero or more, since a negative remainder has no table
		// entry.
		int dbNumberResIdTbl[] = {
				R.string.number_db0,
				R.string.number_db1,
				R.string.number_db2,
				R.string.number_db3,
				R.string.number_db4,
				R.string.number_db5,
				R.string.number_db6,
				R.string.number_db7,
				R.string.number_db8,
				R.string.number_db9
		};
		String retStr = "";
		do {
			int num = val % 10;
			retStr = context.getString(dbNumberResIdTbl[num]) + retStr;
			val = val / 10;
		} while (val != 0);

		return retStr;
	}
	
	/**
	 * サーバーに送信できる文字列に.
	 * @param str
	 * @return
	 */
	public static final String encodeToSendString(String str) {
		// replaceAll treats its first argument as a regex, so Pattern.quote is needed for +. The
		// three swaps turn "a+b/c=" into "a.b-c*". The replacement strings hold no $ or backslash,
		// so they are taken literally.
		str = str.replaceAll(Pattern.quote("+"), ".");
		str = str.replaceAll(Pattern.quote("/"), "-");
		str = str.replaceAll(Pattern.quote("="), "*");
		return str;
	}
	
	/**
	 * 半角文字かどうかの検査.
	 * @param ch
	 * @return 半角文字ならtrue
	 */
	public static boolean isHalfCharacter(char ch) {
		// Counts as half-width every char up to '~' (control codes included), the yen sign, the
		// overline and the half-width katakana block U+FF61 to U+FF9F. convertBoxString gives
		// everything else width 2.
		return (ch <= '~') || (ch == '\u00A5')
				|| (ch == '\u203E')
				|| ('\uFF61' <= ch && ch <= '\uFF9F');
	}
	
	protected static boolean isSjis(String string) {
		boolean result= true;

		byte[] buf;
		try {
			// A trailing space is encoded and its byte then dropped, which leaves the byte length
			// of the string itself. An empty string ends with 0 bytes and is accepted.
			buf = (string + " ").getBytes("Shift_JIS");
		} catch(UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}

		int byteLength = buf.length;
		if(byteLength>0)
			--byteLength;
		
		// The check covers one character. More than two bytes fails, and two single-byte
		// characters such as "ab" fail because the first byte is not in the lead-byte ranges
		// below.
		if(byteLength==0) {}
		else if(byteLength>2) {
			result = false;
		} else if(byteLength==1){	// 1バイトコードチェック

			int c = buf[0] & 0xff;

			if	( (32<=c) && (c<=126) ) {		// AZ,09
				// The encoder writes byte 63 for a character it cannot map, so this byte passes
				// only when the input really starts with '?'.
				if(c == 63)
				{
					// '?'と判断された場合チェック
					if(string.charAt(0) != (char)63)
					{
						result = false;
					}
				}
			}
			else if	( ((161<=c) && (c<=223)) || (c == 10) || (c == 13)) {// 16進A1-DF

			} else {
				result= false;
			}

		} else {	// 2バイトコードチェック
			// A two-byte code must first have its lead and trail bytes inside the allowed ranges.
			// The switch then rejects further sub-ranges for particular lead bytes, and lead bytes
			// with no case in the switch are accepted.
			int c1 = buf[0] & 0xff;
			int c2 = buf[1] & 0xff;

			if	( !(((129<=c1) &&(c1<=159)) || ((224<=c1) && (c1<=239)))
					|| !((((64<=c2) && (c2<=126)) || ((128<=c2) && (c2<=252))))	) {
				result= false;
			} else {

				switch(c1) {
				case 129:	if((c2>=173) && (c2<=183)) result= false;
				else if((c2>=192) && (c2<=199)) result= false;
				else if((c2>=207) && (c2<=217)) result= false;
				else if((c2>=233) && (c2<=239)) result= false;
				else if((c2>=248) && (c2<=251)) result= false; break;
				case 130:	if((c2>=64) && (c2<=78)) result= false;
				else if((c2>=89) && (c2<=95)) result= false;
				else if((c2>=122) && (c2<=128)) result= false;
				else if((c2>=155) && (c2<=158)) result= false;
				else if((c2>=242) && (c2<=252)) result= false; break;
				case 131:	if((c2>=151) && (c2<=158)) result= false;
				else if((c2>=183) && (c2<=190)) result= false;
				else if((c2>=215) && (c2<=252)) result= false; break;
				case 132:	if((c2>=97) && (c2<=111)) result= false;
				else if((c2>=146) && (c2<=158)) result= false;
				else if((c2>=191) && (c2<=252)) result= false; break;
				case 133:
				case 134:
					result= false; break;
				case 135:	if((c2>=157) && (c2<=252)) result= false;	break;
				case 136:	if((c2>=97) && (c2<=158)) result= false;	break;
				case 137:
				case 138:
				case 139:
				case 140:
				case 141:
				case 142:
				case 143:
				case 144:
				case 145:
				case 146:
				case 147:
				case 148:
				case 149:
				case 150:
				case 151:	break;
				case 152:	if((c2>=115) && (c2<=158)) result= false;	break;
				case 234:	if((c2>=165) && (c2<=252)) result= false;	break;
				case 235:
				case 236:
				case 237:
				case 238:
				case 239:	result= false; break;

				default: break;
				}
			}
		}

		return result;
	}
	
	/**
	 * 固定の文字コードのみにチェックをかける
	 * @param Text チェック対象文字列
	 * @param NGMoji NG判定のあった文字の置換文字列
	 * @return チェック後の文字列
	 */
	public static HashMap fixToString(String Text, String NGMoji) {

		// スペースのみだったら、空文字に
		int space = 0;
		// Counts half-width spaces, full-width spaces and newlines. When every character is one of
		// these, the text is treated as empty, so "  \n" becomes "".
		for(int i=0; i<Text.length(); i++)
		{
			char ch = Text.charAt(i);
			if(ch==' ') space++;
			if(ch=='　') space++;	// SPACEなのだが、半角と全角で違うからな…
			if(ch=='\n') space++;
		}
		if(Text.length()==space) Text = "";

		// チェック開始
		String Str="";
		boolean isError = false; 
		for(int i=0, loop=Text.length(); i<loop; i++) {
			char ch = Text.charAt(i);
			String moji = Character.toString(ch);
			boolean bNGCharacter = false;

			if(bNGCharacter){
				Str = Str + NGMoji;
				isError = true;
			} else {
				Str += moji;	// NGでない文字追加
			}

		}

		// 設定
		HashMap ret = new HashMap();
		// Returned as a raw map whose "text" holds a String and whose "isError" holds a Boolean,
		// so callers must cast both values.
		ret.put("text", Str);
		ret.put("isError", isError);

		return ret;	// チェック後文字列
	}	
	
	/**
	 * 表示用の名前を作成
	 * @param str 変換対象文字列
	 * @param width 横幅（表示文字数）
	 * @param MaxLine 最大行数
	 * @return 表示用変換文字列　全角半角交じり
	 */
	public static String convertBoxString(String str, int width, int MaxLine) {
		String sConv=new String();
		// null gives an empty string, and widths come from isHalfCharacter as 1 or 2. With width 4
		// and MaxLine 2, "あいう" fills 4 with あい; う would reach 6, so a newline goes first and the
		// result is "あい\nう". With MaxLine 1 the output stops at "あい\n".
		if(str==null) return sConv;
		
		int size=0;
		int line=0;
		for(int i=0, loop=str.length(); i<loop; i++) {
			char ch = str.charAt(i);
			int charWidth;
			if(isHalfCharacter(ch)) charWidth = 1;
			else charWidth = 2;

			if(size + charWidth <= width) {
			} else {
				sConv = sConv + "\n";	// 幅を超えるなら改行
				size = 0;
				line ++;
				if(line >= MaxLine) return sConv;	// 最大行になったならリターン
			}

			sConv = sConv + ch;

			size += charWidth;
			// A newline from the input resets the running width and counts toward MaxLine like an
			// inserted one.
			if(ch=='\n') {
				size = 0;
				line ++;
				if(line >= MaxLine) return sConv;	// 最大行になったならリターン
			}

		}

		return sConv;
	}
	
	/**
	 * クラス階層リストを返す.
	 * クラス階層のうち、指定したクラス範囲のクラスリストを返す.
	 * @param classType		[in] クラスタイプ
	 * @param maxSuperType	[in] 最大クラス
	 * @param isLastInclude	[in] 一番上の階層を含むか
	 * @param isStartInclude [in] 一番下の階層を含むか
	 * @return
	 */
	public static List<Class<?>> getSuperClasses(Class<?> classType, Class<?> maxSuperType, boolean isStartInclude, boolean isLastInclude) {
		// The argument order is classType, maxSuperType, isStartInclude, isLastInclude. For C
		// extends B extends A, (C, A, true, false) gives [C, B] and (C, A, true, true) gives [C,
		// B, A]. A null maxSuperType stops below Object and ignores isLastInclude. If maxSuperType
		// is not an ancestor, the walk ends at Object and isLastInclude appends Object.
		if (classType == null) {
			throw new IllegalArgumentException();
		}
		
		List<Class<?>> retList = new ArrayList<Class<?>>();

		// スーパータイプの階層を調べる.
		Class<?> superType = null;
		if (isStartInclude) {
			// 初めのクラス自身を含む
			superType = classType;
		} else {
			// 初めのクラス自身を含まない
			superType = classType.getSuperclass();
		}
		if (maxSuperType == null) {
			// 最上位の設定がない
			while (superType != null && false == Object.class.equals(superType)) {
				retList.add(superType);
				superType = superType.getSuperclass();
			}
		} else {
			// 最上位クラスの手前まで追加し、指定があれば最上位も含む
			while (superType != null && false == maxSuperType.equals(superType) && false == Object.class.equals(superType)) {
				retList.add(superType);
				superType = superType.getSuperclass();
			}
			if (isLastInclude) {
				retList.add(superType);
			}
		}
		
		return retList;
	}
	
	/**
	 * クラスのインスタンスフィールドを取得する.
	 * @param classType		[in] クラスタイプ
	 * @return
	 */
	public static List<Field> getClassInstanceFields(Class<?> classType) {
		if (classType == null) {
			throw new IllegalArgumentException();
		}
		
		List<Field> retList = null;
		try {
			// getFields contributes public non-static fields, inherited ones included.
			// getDeclaredFields then adds this class's own non-static fields of any access, made
			// accessible first, so a public field declared here appears twice. Any failure becomes
			// an IllegalStateException without its cause.
			Field[] publicFields = classType.getFields();
			Field[] fields = classType.getDeclaredFields();
			retList = new ArrayList<Field>();
			
			// パブリック
			for (Field field: publicFields) {
				int modify = field.getModifiers();					
				if (false == Modifier.isStatic(modify)) {
					retList.add(field);
				}
			}
			// クラス内定義のフィールド
			int count = fields.length;
		
			for (int i = 0; i < count; ++i) {
				Field field = fields[i];
				
				int modify = field.getModifiers();					
				if (false == Modifier.isStatic(modify)) {
					field.setAccessible(true);
					retList.add(field);
				}
			}
		} catch (Throwable th) {
			throw new IllegalStateException();
		}
		
		return retList;
	}
	
	/**
	 * Bundleにオブジェクトを格納する.
	 * @param outState		[out]	フィールド名
	 * @param typeName		[in]	型名
	 * @param fieldName		[in]	フィールド名
	 * @param aObj			[in]	格納オブジェクト
	 * @return
	 */
	public static boolean putObjectBundle(Bundle outState, String typeName, String fieldName, Object aObj) {
		if (outState == null || typeName == null || fieldName == null) {
			throw new IllegalArgumentException();
		}

		// Keys take the form "className,fieldName", which restoreInstanceState splits on the
		// comma. Serializable is tried first, then Bundle; null and any other type store nothing
		// and return false.
		String addName = typeName + "," + fieldName;
		if (aObj instanceof Serializable) {
			Serializable obj = (Serializable) aObj;
			outState.putSerializable(addName, obj);
		} else if (aObj instanceof Bundle) {
			Bundle obj = (Bundle) aObj;
			outState.putBundle(addName, obj);
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * 文字列から適正なClass型を取得する.
	 * @param find		[in] 型を示す文字列
	 * @return
	 */
	public static Class<?> getClassObject(String find) {
		if (find == null) {
			throw new IllegalArgumentException();
		}
		
		Class<?> classObj = null;
		try {
			// Class.forName needs the binary name, such as Outer$Inner for a nested class, which
			// is the form Class.getName produces in saveInstanceState. An unknown name becomes an
			// IllegalStateException without its cause.
			classObj = Class.forName(find);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException();
		}
		
		return classObj;
	}
	
	/**
	 * インスタンスのフィールド値を設定する.
	 * @param classObject	[in]	保持クラスオブジェクト
	 * @param obj			[in]	設定対象インスタンス
	 * @param fieldName		[in]	変数名
	 * @param value			[in]	設定値
	 * @return
	 */
	public static void setInstanceFieldValue(Class<?> classObject, Object obj, String fieldName, Object value) {
		if (obj == null || fieldName == null) {
			throw new IllegalArgumentException();
		}
		
		// Without a class, the object's runtime class is searched. getField finds public fields,
		// inherited ones included; failing that, getDeclaredField looks only in that exact class
		// and opens the field for access. A missing field, a type mismatch or any other failure
		// surfaces as IllegalStateException.
		if (classObject == null) {
			classObject = obj.getClass();
		}

		try {
			Field field = null;
			try {
				field = classObject.getField(fieldName);
			} catch (Throwable th) {
				// 公開指定されてない。
				try {
					field = classObject.getDeclaredField(fieldName);
					field.setAccessible(true);
				} catch (Throwable th2) {
					throw new IllegalStateException();
				}
			}
			field.set(obj, value);
		} catch (IllegalStateException e) {
			throw e;
		} catch (Throwable th) {
			throw new IllegalStateException();
		}
	}
	
	/**
	 * オブジェクトからのインスタンスステータスを取得する.
	 * @param obj			[in]	ステータスを保存するオブジェクト
	 * @param outState		[out]	インスタンスステータス
	 * @param startClass	[in]	最下位クラス
	 * @param endClass		[in]	最上位クラス
	 * @param include		[in]	一番下の階層を含むか
	 * @param included		[in]	一番上の階層を含むか
	 * @return
	 */
	public static void saveInstanceState(Object obj, Bundle outState, Class<?> startClass, Class<?> endClass, boolean include, boolean included) {

		// Walks the classes chosen by getSuperClasses and stores every non-final instance field
		// under the current class's name and the field name. Values that are null, or neither
		// Serializable nor Bundle, are not stored and the false result is ignored, so on restore
		// those fields keep what the object already holds.
		List<Class<?>> classList = Util.getSuperClasses(startClass, endClass, include, included);
		
		for (Class<?> classType: classList) {
			List<Field> fieldList = Util.getClassInstanceFields(classType);
			for (Field field: fieldList) {
				int modify = field.getModifiers();
				if (false == Modifier.isFinal(modify)) {
					try {
						Util.putObjectBundle(outState, classType.getName(), field.getName(), field.get(obj));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * インスタンスからのインスタンスステータスを復元する.
	 * @param obj				[in]	ステータスを復元するオブジェクト
	 * @param savedInstanceState 	[in] 	ステータス
	 * @return
	 */
	public static void restoreInstanceState(Object obj, Bundle savedInstanceState) {
		
		// Keys without exactly one comma are skipped, leaving other entries in the same Bundle
		// alone. Each key is restored on its own: a failure prints its stack trace and the loop
		// goes on.
		Set<String> keySet = savedInstanceState.keySet();
		for (String key: keySet) {
			String[] splits = key.split(",");
			if (splits.length == 2) {
				String classType = splits[0];
				String fieldName = splits[1];
				
				try {
					Class<?> classObject = Util.getClassObject(classType);
					Util.setInstanceFieldValue(classObject, obj, fieldName, savedInstanceState.get(key));
				} catch (Throwable e) {
					e.printStackTrace();
				}			
			}
		}
	}
	
	/**
	 * ディープコピー.
	 * @param source [in] コピー元
	 * @return コピートデータ
	 */
	public static Object deepCopy(Serializable source) {
		// Serialises to an in-memory byte array and reads it back, so every object reachable from
		// source must be serialisable. A null source, or an IOException such as
		// NotSerializableException, or a missing class, yields null after the stack trace is
		// printed.
		Object newObject = null;
		try {
			if (source != null) {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(bo);
				oos.writeObject(source);

				ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
				ObjectInputStream ois = new ObjectInputStream(bi);
				newObject = ois.readObject();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		return newObject;
	}
	
	/**
	 * 購入制限データのセーブ.
	 * @return なし
	 */
	public static void savePurchaseLimitData() {
		// These three preference keys must match those read in loadPurchaseLimitData.
		Sys.saveDataPrv("IsOver20", GlobalData.inst().m_IsOver20);
		Sys.saveDataPrv("TotalAmount", GlobalData.inst().m_TotalAmount);
		Sys.saveLongDataPrv("LastPurchaseTime", GlobalData.inst().m_LastPurchaseTime);
	}
	
	/**
	 * 購入制限データのロード.
	 * @return なし
	 */
	public static void loadPurchaseLimitData() {
		// Keys mirror savePurchaseLimitData. Missing entries fall back to false, 0 and 0L, so with
		// nothing saved, the total and the last purchase time read as zero.
		GlobalData.inst().m_IsOver20 =Sys.loadDataPrv("IsOver20", false);
        GlobalData.inst().m_TotalAmount = Sys.loadDataPrv("TotalAmount", 0);
        GlobalData.inst().m_LastPurchaseTime = Sys.loadLongDataPrv("LastPurchaseTime", 0L);
	}
	
	/**
	 * ジェム購入画面の表示タイプを取得する.
	 * @return ジェム購入画面の表示タイプ
	 */
	public static int getShopDisplayType() {
		return 0;
	}
	
	/**
	 * 小型画面か判定する
	 * @param windowManager
	 * @return 横幅が480px以下なら true
	 */
	public static boolean isStandardDisplay(WindowManager windowManager)
	{
		boolean result = false;
		
		// ディスプレイ情報の取得
		Display disp = windowManager.getDefaultDisplay();		
		// widthPixels follows the current orientation, so the same device can give different
		// answers in portrait and landscape.
		DisplayMetrics dm = new DisplayMetrics();
		disp.getMetrics(dm);		

		if(dm.widthPixels<=480) result = true;
		
		return result;
	}
	
	/**
	 * 文字を反転にする
	 * @param aStr 元文字
	 * @return 反転後文字列
	 */
	public static String getReconstString(String aStr)
	{
		String aResultStr = null;

		if(aStr == null)
			return null;

		// Appends chars starting from the end, so "abc" gives "cba". null returns null and an
		// empty string returns an empty string.
		aResultStr = "";
		for(int i=0; i<aStr.length(); i++)
		{
			aResultStr = aResultStr.concat(String.valueOf(aStr.charAt(aStr.length()-1-i)));
		}

		return aResultStr;
	}
	
    // ココスを立ち上げるかないかのフラグ
    public static boolean isCocosWakeup()
    {
    	// Returns true as soon as any of the four saved open flags is true; all false or never
    	// saved gives false.
    	if(Sys.loadDataPrv("m_bOpenFarm", false))
    	{
            return true;
    	}
    	
    	if(Sys.loadDataPrv("m_bOpenBingo", false))
    	{
            return true;
    	}
    	
    	if(Sys.loadDataPrv("m_bOpenSlot", false))
    	{
            return true;
    	}
    	
    	if(Sys.loadDataPrv("m_bOpenBookViewer", false))
    	{
            return true;
    	}
    	
    	return false;
    }
    
    public static void cocosFlagInit()
    {
        // Clears both the saved flags and the static SysData copies so stored and in-memory values
        // agree; isCocosWakeup reads only the saved ones.
        Sys.saveDataPrv("m_bOpenFarm", false);
        Sys.saveDataPrv("m_bOpenBingo", false);
        Sys.saveDataPrv("m_bOpenSlot", false);
        Sys.saveDataPrv("m_bOpenBookViewer", false);

        SysData.m_bOpenFarm = false;
        SysData.m_bOpenBingo = false;
        SysData.m_bOpenSlot = false;
        SysData.m_bOpenBookViewer = false;
    }
        
    /**
	 * ２つの文字列を比較する
	 * @param lStr 比較対象文字列（左）
	 * @param rStr 比較対象文字列（右）
	 * @return 0 :同じ、　1:（左）＞　（右）　-1: （左）＜（右）
	 */
	public static int compareString(String lStr, String rStr)
	{
		// lStr and rStr must be non-null, and an empty string sorts after a non-empty one. At the
		// first differing char, firstTransfer and getValueForHiragana compare base kana. A tie
		// goes to getValueForCharacter's form rank, and only a tie there moves on. "かき" against
		// "がき" reduces both to か; か ranks 3 and が 4, giving -1.
		int lLength = lStr.length();
		int rLength = rStr.length();
		int returnValue = 0;
		
		if(lLength == 0 && rLength == 0)
		{
			returnValue = 0;	// 両方文字列無し
		}
		else if(lLength == 0)
		{
			returnValue = 1;	// 左：ブランク
		}
		else if(rLength == 0)
		{
			returnValue = -1;	// 右：ブランク
		}
		else
		{
			//--- 文字1文字づつ比較していく
			int minLength;
			if(lLength > rLength)
			{
				minLength = rLength;
			}
			else
			{
				minLength = lLength;
			}
			
			for(int i=0; i<minLength; i++)
			{
				String	lChara = lStr.substring(i, i+1);		// 左文字取得
				String 	rChara = rStr.substring(i, i+1);		// 右文字取得

				// Katakana and hiragana of the same kana tie on both checks, so "カ" against "か"
				// gives 0. A long mark takes the vowel of the char before it, so "かー" and "かあ"
				// also compare as equal.
				if(lChara.equals(rChara) == false)
				{
					//--- 文字が異なった

					// 「ひらがな」で1文字目だけを認識しやすい文字列へ変換する
					lChara = firstTransfer(lStr, i);
					rChara = firstTransfer(rStr, i);
					returnValue = compareFristCheck(lChara, rChara);
					
					if(returnValue != 0)
					{
						// 文字が異なっている場合は結果を返す
						return returnValue;
					}
					else
					{
						// 文字が同じ場合は表記の違いをチェックする
						int lValue = getValueForCharacter(lStr, i);
						int rValue = getValueForCharacter(rStr, i);

						if(lValue < rValue)
						{
							// 文字が異なっている(return)
							return -1;
						}
						else if(lValue > rValue)
						{
							// 文字が異なっている(return)
							return 1;
						}
					}
				}
			}
			
			// When one string matches the other up to the shorter length under these rules, the
			// shorter one sorts first.
			if(lLength < rLength)
			{
				returnValue = -1;	// L：左ブランク
			}
			else if(lLength > rLength)
			{
				returnValue = 1;	// R：右ブランク
			}
			else
			{
				returnValue = 0;	// 文字列同じ
			}
		}
					
		return returnValue;
	}
	
	/**
	 * ２つの文字列を比較する(1文字目)
	 * @param lStr 比較対象文字列（左）
	 * @param rStr 比較対象文字列（右）
	 * @return 0 :同じ、　1:（左）＞　（右）　-1: （左）＜（右）
	 */
	private static int compareFristCheck(String lStr, String rStr)
	{
		// Both strings were already reduced by firstTransfer, so voicing and small forms play no
		// part at this stage.
		int lValue = getValueForHiragana(lStr);		// 左
		int rValue = getValueForHiragana(rStr);		// 右
			
		if(lValue < rValue)
		{
			return -1;
		}
		else if(lValue > rValue)
		{
			return 1;
		}

		return 0;
	}
	
	/**
	 * ひらがなの文字順をチェックする
	 * @param str 比較対象文字列 
	 * @return 文字に応じた値　数字が低いほど優先順位が高い
	 */
	private static int getValueForHiragana(String str)
	{
		// Rank is the index in SORT_LINE_HIRGANA, and any char not found gets ん's index plus one,
		// 48. Symbols add 100, so ん is 47, a Latin letter 48 and ！ 151, which places symbols after
		// every other character.
		int positionValue = SORT_LINE_HIRGANA.indexOf(str);
			
		// ひらがな以外は「ん」の次にする　but、記号だけは別
		if(positionValue == -1)
		{
			positionValue = SORT_LINE_HIRGANA.indexOf(SORT_LINE_H_N) + 1;
		}
		
		if(isKigou(str)){
			positionValue += 100; // 記号は最後に
		}
		
		return positionValue;
	}
	
	/**
	 * 文字列を数値に変換する
	 * @param strOrig 比較に使う文字列
	 * @param index 何文字目か(0オリジン)
	 * @return 変換後数値
	 */
	private static int getValueForCharacter(String strOrig, int index)
	{
		// ～ and ？ are folded into ー and ！ so each pair ranks the same. Ranks are: small kana 1,
		// plain kana 3, voiced 4, semi-voiced 5, symbol 100. For example, ぱ is 5 while its base は
		// is 3.
		String str = strOrig.substring(index, index+1);
		
		// 紛らわしい記号の統一
		str = str.replaceAll("～", "ー");
		str = str.replaceAll("？", "！");

		// 長音の場合、前の文字で判断する
		if(isChouon(str) && index > 0)
		{
			// The walk skips earlier symbols and takes the vowel of the nearest non-symbol char,
			// so the last mark in "かーー" becomes あ. If only symbols come before it, the mark stays
			// ー and ranks 100.
			while(index > 0)
			{
				String preStr = strOrig.substring(index-1, index);
				if(isKigou(preStr) == false)
				{
					str = replaceChouon(preStr);
					break;
				}
				
				index--;
			}
		}
		
		// カタカナ→ひらがな
		str = replaceKatakana(str);
		
		// ひらがなの場合
		if(isKogaki(str)){
			// 小書き
			return 1;
		}else if(isDakuon(str)){
			// 濁音
			return 4;
		}else if(isHanDakuon(str)){
			// 半濁音
			return 5;		
		}else if(isKigou(str)){
			// 記号
			return 100;
		}

		// それ以外
		return 3;
	}
	
	/**
	 * 比較に使う文字を変換する
	 * @param strOrig 比較に使う文字列
	 * @param index 何文字目か(0オリジン)
	 * @return 変換後文字列
	 */
	private static String firstTransfer(String strOrig, int index)
	{
		String str = strOrig.substring(index, index+1);
		
		// 紛らわしい記号の統一
		str = str.replaceAll("～", "ー");
		str = str.replaceAll("？", "！");
		
		// A symbol at the start is compared as itself, and so are ・ and ！ anywhere (？ included,
		// folded to ！). Any other symbol, in practice ー after ～ is folded in, takes the vowel of
		// the nearest earlier non-symbol char, so "かー" at index 1 gives あ.
		if(isKigou(str))
		{
			// 先頭の文字、「・」と「！」の場合は置き換えない
			if(index == 0 || str.equals(SORT_KIGOU.substring(0, 1)) || str.equals(SORT_KIGOU.substring(3, 4)))
			{
			}
			else
			{
				// 記号の場合は前の文字で判断する
				while(index > 0)
				{
					String preStr = strOrig.substring(index-1, index);
					if(isKigou(preStr) == false)
					{
						str = replaceChouon(preStr);
						break;
					}
					
					index--;
				}
			}
		}
		else
		{
			// ひらがな・カタカナの場合は統一ひらがなに変換する
			str = replaceKatakana(str);
			// Katakana must become hiragana first, because the voiced, semi-voiced and small
			// tables used next hold only hiragana; ガ goes to が and then to か.
			str = replaceDakuon(str);
			str = replaceHanDakuon(str);
			str = replaceKogaki(str);
		}
		
		return str;
	}
	
	/**
	 * カタカナを統一ひらがなに変換する
	 * @param str カタカナ
	 * @return 統一ひらがな
	 */
	private static String replaceKatakana(String str){
		
		// Hiragana returns at once. Symbols are excluded from that test but match no katakana
		// table, so they come back unchanged at the end. Otherwise the first table that contains
		// the char decides, and the hiragana at the same index is returned, so ァ goes through
		// SORT_KOGAKI_K to ぁ.
		if(SORT_LINE_HIRGANA.indexOf(str) != -1 && SORT_KIGOU.indexOf(str) == -1){
			// ひらがなはOKとする
			return str;
		}else if(SORT_LINE_K_A.indexOf(str) != -1){
			int idx = SORT_LINE_K_A.indexOf(str);
			return SORT_LINE_H_A.substring(idx, idx+1);
		}else if(SORT_LINE_K_I.indexOf(str) != -1){
			int idx = SORT_LINE_K_I.indexOf(str);
			return SORT_LINE_H_I.substring(idx, idx+1);
		}else if(SORT_LINE_K_U.indexOf(str) != -1){
			int idx = SORT_LINE_K_U.indexOf(str);
			return SORT_LINE_H_U.substring(idx, idx+1);
		}else if(SORT_LINE_K_E.indexOf(str) != -1){
			int idx = SORT_LINE_K_E.indexOf(str);
			return SORT_LINE_H_E.substring(idx, idx+1);
		}else if(SORT_LINE_K_O.indexOf(str) != -1){
			int idx = SORT_LINE_K_O.indexOf(str);
			return SORT_LINE_H_O.substring(idx, idx+1);
		}else if(SORT_LINE_K_N.indexOf(str) != -1){
			int idx = SORT_LINE_K_N.indexOf(str);
			return SORT_LINE_H_N.substring(idx, idx+1);
		}else if(SORT_DAKUON_K.indexOf(str) != -1){
			int idx = SORT_DAKUON_K.indexOf(str);
			return SORT_DAKUON_H.substring(idx, idx+1);
		}else if(SORT_HANDAKUON_K.indexOf(str) != -1){
			int idx = SORT_HANDAKUON_K.indexOf(str);
			return SORT_HANDAKUON_H.substring(idx, idx+1);
		}else if(SORT_KOGAKI_K.indexOf(str) != -1){
			int idx = SORT_KOGAKI_K.indexOf(str);
			return SORT_KOGAKI_H.substring(idx, idx+1);
		}
		
		return str;
	}

	/**
	 * 小書きかなを通常かなに変換する
	 * @param str 持ち文字
	 * @return 小書きなら通常かな、それ以外は持ち文字を返す
	 */
	private static String replaceKogaki(String str){

		// The index pairing with SORT_KOGAKI_H_NORMAL maps small kana to full size, so っ becomes
		// つ; any other string comes back unchanged.
		if(SORT_KOGAKI_H.indexOf(str) != -1){
			int idx = SORT_KOGAKI_H.indexOf(str);
			return SORT_KOGAKI_H_NORMAL.substring(idx, idx+1);
		}
		
		return str;
	}

	/**
	 * 半濁音をかなに変換する
	 * @param str 持ち文字
	 * @return 半濁音なら通常かな、それ以外は持ち文字を返す
	 */
	private static String replaceHanDakuon(String str){

		if(SORT_HANDAKUON_H.indexOf(str) != -1){
			int idx = SORT_HANDAKUON_H.indexOf(str);
			return SORT_HANDAKUON_H_NORMAL.substring(idx, idx+1);
		}
		
		return str;
	}

	/**
	 * 濁音をかなに変換する
	 * @param str 持ち文字
	 * @return 濁音なら通常かな、それ以外は持ち文字を返す
	 */
	private static String replaceDakuon(String str){
		// ゔ pairs with う here, so after replaceKatakana the voiced ヴ shares the う base.
		if(SORT_DAKUON_H.indexOf(str) != -1){
			int idx = SORT_DAKUON_H.indexOf(str);
			return SORT_DAKUON_H_NORMAL.substring(idx, idx+1);
		}
		
		return str;
	}

	/**
	 * 長音を置き換える
	 * @param str 持ち文字
	 * @return 長音なら通常かな、それ以外は持ち文字を返す
	 */
	private static String replaceChouon(String str){
		String str1 = str;
		// The char is first reduced to plain hiragana so one row lookup finds its vowel: ガ becomes
		// か and then あ, and ゃ becomes や and then あ. A char found in no row, such as a Latin
		// letter, is returned after those reductions.
		str1 = replaceKatakana(str1);
		str1 = replaceDakuon(str1);
		str1 = replaceHanDakuon(str1);
		str1 = replaceKogaki(str1);

		if(SORT_LINE_H_A.indexOf(str1) != -1){
			str1 = "あ";
		}else if (SORT_LINE_H_I.indexOf(str1) != -1){
			str1 = "い";
		}else if (SORT_LINE_H_U.indexOf(str1) != -1){
			str1 = "う";
		}else if (SORT_LINE_H_E.indexOf(str1) != -1){
			str1 = "え";
		}else if (SORT_LINE_H_O.indexOf(str1) != -1){
			str1 = "お";
		}else if (SORT_LINE_H_N.indexOf(str1) != -1){
			str1 = "ん";
		}

		return str1;
	}

	/**
	 * 対象は長音記号か
	 * @param str 持ち文字
	 * @return 長音記号だったらtrue
	 */	
	private static boolean isChouon(String str)
	{
		// Tests membership in the two-char mark table; callers pass one-char strings taken with
		// substring.
		if(SORT_CHOUON.indexOf(str) != -1){
			return true;
		}
		return false;
	}

	/** 対象は濁音か	@param  str 持ち文字 @return 濁音だったらtrue
	 */	private static boolean isDakuon(String str)
	{
		if(SORT_DAKUON_H.indexOf(str) != -1){
			return true;
		}		
		return false;
	}
	
	/** 対象は半濁音か	@param  str 持ち文字 @return 半濁音だったらtrue
	 */	private static boolean isHanDakuon(String str)
	{
		if(SORT_HANDAKUON_H.indexOf(str) != -1){
			return true;
		}		
		return false;
	}

	/** 対象は小書きか	@param  str 持ち文字 @return 小書きだったらtrue
	 */	private static boolean isKogaki(String str)
	{
		if(SORT_KOGAKI_H.indexOf(str) != -1){
			return true;
		}		
		return false;
	}
	
	/** 対象は記号か	@param  str 持ち文字 @return 記号だったらtrue
	 */	private static boolean isKigou(String str)
	{
		// The symbol set is ・ ー ～ ！ ？. Callers fold ～ and ？ into ー and ！ before ranking, but both
		// still count as symbols here.
		if(SORT_KIGOU.indexOf(str) != -1){
			return true;
		}		
		return false;
	}
	
    /**
     * Each dev_mount or fuse_mount line has its tabs turned into spaces and its third
     * space-separated token taken as the path, so "dev_mount sdcard /mnt/sdcard auto" gives
     * /mnt/sdcard; duplicates are dropped. If opening or parsing throws, the external storage path
     * (or /mnt/sdcard when its canonical path fails) is appended after any paths already
     * collected. A readable file with no such lines gives an empty list.
     */
    public static List<String> getStoragePaths()
    {
		List<String> m_StorageList = new ArrayList<String>();
		// ユーザーストレージのマウントポイントを取得
        final String USER_STORAGE = "/mnt/sdcard";
		String extPath = USER_STORAGE;
		try {
            extPath = Environment.getExternalStorageDirectory().getCanonicalPath();
		} catch (Exception e) {}
        // システムのvoldファイルを読んでSDカード情報を取得する
		Scanner in = null;
    	try {
    		File file = new File("/system/etc/vold.fstab");
    		in = new Scanner(new FileInputStream(file));
    		while (in.hasNextLine()) { // ファイルを１行ずつ読む
    			String line = in.nextLine();
    			if (line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
    				String path = line.replaceAll("\t", " ").split(" ")[2];
    				if (!m_StorageList.contains(path)) m_StorageList.add(path);
    			}
    		}
    	} catch (FileNotFoundException e) {
    		m_StorageList.add(extPath);
    	} catch (Exception e) {
    		m_StorageList.add(extPath);
    	} finally {
    		if (in != null) {
    			in.close();
    		}
    	}
		return m_StorageList;
    }
	/**
	 * A path counts as mounted when it occurs anywhere in a /proc/mounts line, so /mnt/sdcard also
	 * matches a line for /mnt/sdcard2. An unreadable file throws RuntimeException.
	 */
	public static boolean isMounted(String aPath) {
		Scanner in = null;
		try {
			File file = new File("/proc/mounts");
			in = new Scanner(new FileInputStream(file));

			while (in.hasNextLine()) { // 一行ずつ読む
				String line = in.nextLine();
				if (line.contains(aPath)) return true;
			}

		} catch (FileNotFoundException e) { // /proc/mounts が読めない
			throw new RuntimeException(e);
		} finally {
			if (in != null) {
				in.close();
			}
		}
		
		return false;
    }
	/**
	 * Check whether an active sdcard is available <br>
	 * <i>paths are taken from "/system/etc/vold.fstab"</i>
	 * 
	 * @param aContext
	 * @return
	 */
	public static boolean isActiveSdCard(Context aContext) {

		// getStoragePaths builds an ArrayList, so the cast holds. Unmounted or empty paths are
		// removed with i--, so the element that shifts into the freed slot is checked too.
		ArrayList<String> m_StorageList = new ArrayList<String>();
		m_StorageList = (ArrayList<String>) Util.getStoragePaths();

		// 使用可能な系ストレージ以外があれば削除
		for (int i = 0; i < m_StorageList.size(); i++) {
			if (!Util.isMounted(m_StorageList.get(i)) || m_StorageList.get(i).equals("")) {
				m_StorageList.remove(i--);
			}
		}

		try {
			for (int i = 0; i < m_StorageList.size(); i++) {

				// Free MB is block size in KB times available blocks over 1024, so 4096-byte
				// blocks with 5000 free give 4 × 5000 / 1024 ≈ 19.5, above the limit of 10. A
				// qualifying path that holds the app's external files dir returns true at once,
				// and a qualifying last entry returns true even without it. A null external files
				// dir moves on to the next path; any other failure returns false.
				StatFs stat = new StatFs(m_StorageList.get(i));
				float blksize = stat.getBlockSize() / 1024.0f;
				float availableblk = (float) stat.getAvailableBlocks();
				float free = blksize * availableblk / 1024.0f;

				if (free > 10) {
					String sPath = m_StorageList.get(i);
					try {
						String path = aContext.getExternalFilesDir(null).getPath();
						if (path.startsWith(sPath)) return true;

						if (i < m_StorageList.size() - 1) continue;
						return true;
					} catch (NullPointerException e) {

					}
				}
			}
		} catch (Exception e) {
			return false;
		}

		return false;

	}
    
	/**
	 * Get active sdcard path <br>
	 * <i>paths are taken from "/system/etc/vold.fstab"</i>
	 *
	 * @param aContext
	 * @return
	 */
	public static String getActiveSdCardPath(Context aContext) {

		ArrayList<String> m_StorageList = new ArrayList<String>();
		m_StorageList = (ArrayList<String>) Util.getStoragePaths();
		String SdCardPath = "";
		
		// 使用可能な系ストレージ以外があれば削除
		for (int i = 0; i < m_StorageList.size(); i++) {
			if (!Util.isMounted(m_StorageList.get(i)) || m_StorageList.get(i).equals("")) {
				m_StorageList.remove(i--);
			}
		}
		
		// With no mounted candidate, the app's internal files dir is used; every path returned by
		// this method ends with "/".
		if (m_StorageList.size()==0) {
			return aContext.getFilesDir().getPath()+"/";
		}
		
		try {
			for (int i = 0; i < m_StorageList.size(); i++) {

				StatFs stat = new StatFs(m_StorageList.get(i));
				float blksize = stat.getBlockSize() / 1024.0f;
				float availableblk = (float) stat.getAvailableBlocks();
				float free = blksize * availableblk / 1024.0f;
				boolean wfree = false;
				// The first qualifying path that holds the external files dir returns that dir. If
				// the last entry qualifies without holding it, a path under its
				// Android/data/<package>/files is built. If the last entry does not qualify, or
				// its external files dir is null, the internal files dir is returned, as it is for
				// any exception.
				if (free > 10) {
					// 選定場所を保存
					SdCardPath = m_StorageList.get(i);
					wfree = false;

					try {
						String path = aContext.getExternalFilesDir(null).getPath();
						if (path.startsWith(SdCardPath)) {
							return aContext.getExternalFilesDir(null).getPath()+"/";
						}else{
							if (i < m_StorageList.size() - 1) continue;
				// 最後まで選定できない場合

							return SdCardPath+"/Android/data/"+aContext.getPackageName()+"/files/";
						}
					} catch (NullPointerException e) {
						wfree = false;
					}
				}
				if(wfree || i >= m_StorageList.size() - 1)
				{
					return aContext.getFilesDir().getPath()+"/";
				}
			}
		} catch (Exception e) {
			return aContext.getFilesDir().getPath()+"/";
		}

		return SdCardPath+"/";

	}
    
	/**
	 * 内部ストレージの残り容量を取得する
	 * @return 空き容量(KB)
	 */
	public static String getRemianStorageSize(Context aContext){
		String Return = "0";
		try{
			// KB free is block size in KB times available blocks, rounded, so 4096-byte blocks
			// with 1000 free give 4000; any failure leaves "0".
			StatFs stat = new StatFs(aContext.getFilesDir().getPath());
			float fBlksize = stat.getBlockSize() / 1024.0f;
			float fAvailableblk = stat.getAvailableBlocks();
			float fRemain = fBlksize * fAvailableblk;
			int sRemain=Math.round(fRemain);
			Return = String.valueOf(sRemain);
		}catch(Exception e){

		}
		return Return;
	}
	
	/**
	 * SDcardの残り容量を取得する
	 * @return 空き容量(KB)
	 */
	public static String getRemianSdCardSize(Context aContext){
		String Return = "0";
		try{
			String strPath = getActiveSdCardPath(aContext);
		    // getActiveSdCardPath ends its paths with "/", which is removed before StatFs. The KB
		    // figure is computed as in getRemianStorageSize, and failures give "0".
		    if(strPath.lastIndexOf("/")== strPath.length()-1){
		    	// 末尾に/があるなら削除
		    	strPath = strPath.substring(0,strPath.length()-1);
		    }
			StatFs stat = new StatFs(strPath);
			float fBlksize = stat.getBlockSize() / 1024.0f;
			float fAvailableblk = stat.getAvailableBlocks();
			float fRemain = fBlksize * fAvailableblk;
			int sRemain=Math.round(fRemain);
			Return = String.valueOf(sRemain);
		}catch(Exception e){

		}
		return Return;
	}
	
	/**
	 * 空きメモリが十分にあるか
	 * @param aContext
	 * @return 空きメモリが256MBを超えていればtrue
	 */
	public static boolean isDeviceMemoryHi(Context aContext)
	{
		ActivityManager manager = (ActivityManager)aContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(info);
		// availMem is in bytes, and the limit 256 × 1000 × 1000 is a decimal figure of 256,000,000
		// bytes.
		if(info.availMem > 256 * 1000 * 1000){	//256mByteを超えるか
			return true;
		}
		return false;
	}
	
	public static void startupSmartBeat()
	{	
		// SmartBeatの設定取得
		boolean isEnable = Sys.loadDataPrv("isEnableSmartBeat", true);
		Sys.LogDebug("SmartBeat", "startupSmartBeat:"+String.valueOf(isEnable));

		// The saved flag defaults to true, so SmartBeat stays enabled until setSmartBeatEnable
		// stores false under the same key.
		if (isEnable) {
			SmartBeat.enable();
		} else {
			SmartBeat.disable();
		}
	}
	
	public static void setSmartBeatEnable(boolean isEnable)
	{
		
		Sys.LogDebug("SmartBeat", "setSmartBeatEnable:"+String.valueOf(isEnable));

		// Applies the change at once and saves it under the key that startupSmartBeat reads, so
		// the choice also holds at the next start.
		if (isEnable) {
			SmartBeat.enable();
		} else {
			SmartBeat.disable();
		}
		// SmartBeat設定保存
		Sys.saveDataPrv("isEnableSmartBeat", isEnable);
	}
	
	/**
	 * ストレージリスト.
	 */
	public static class Storage {
		/**
		 * ストレージリスト取得完了リスナ.
		 */
		public interface OnGetStorageListListener {
			/**
			 * @param resultCode    [in]	APIの実行結果.
			 * @param storageList   [in]	ストレージリスト.
			 */
			abstract public void onGetStorageList(int resultCode, List<Data.StorageData> storageList);
		}
		
		/**
		 * ストレージリスト取得.
		 * @param api
		 * @param callback
		 */
		public static void getStorageList(ApiRequest api, final OnGetStorageListListener callback) {
			// With a null callback no request is made. Otherwise the callback runs for every
			// result code with whatever was parsed: an empty list on failure or a missing key, or
			// the entries read before a parse error. The listener returns true in every case.
			if (callback != null) {
				api.getHttps("/profile/storagelist/", false,
				new ApiRequest.OnApiJsonResult() {
					@Override
					public boolean onResult(int resultCode, JSONObject jRoot) {
						List<Data.StorageData> storageList = new ArrayList<Data.StorageData>();

						switch (resultCode) {
						case 0:
							try {
								if (jRoot.has("storageListValueList")) {
									JSONArray jArray = jRoot.getJSONArray("storageListValueList");
									for (int i = 0; i < jArray.length(); ++i) {
										JSONObject jObj = jArray.getJSONObject(i);

										Data.StorageData storage = new Data.StorageData();
										storage.setData(jObj);
										storageList.add(storage);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							break;
						}
						
						callback.onGetStorageList(resultCode, storageList);
						
						return true;
					}
				});
			}
		}
	}

	/**
	 * OnFoundResultList.
	 */
	public interface OnFoundResultListener {
		/**
		 * @param data [in]	StorageData.
		 */
		abstract public void onFoundResult(Data.StorageData data);
	}
}
