/*
 * Holds the data of a character found by the matching API and shows the confirmation dialog that
 * comes before a friend request. MatchingCharaData is filled from a server JSON object in one of
 * two ways, which differ only in the friend code they store. dispConfirmDialog shows a dialog with
 * an empty message, then inflates a layout with the character's icon and name and adds it to the
 * dialog's content area. The content area is looked up only after show().
 */
package com.valvirio.dqxtools_core.friendrequest;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import lib.view.UrlImageView;

import org.json.JSONObject;

public class FriendRequest {

	public static class MatchingCharaData {
		public String m_CharacterName;
		public String m_IconUrl;
		public String m_SmileUniqueNo;
		public String m_WebPcNo;
		public String m_FriendCode;

		/**
		 * For results that did not come from a code, so the friend code is set to an empty string.
		 * optString gives an empty string for any missing key.
		 */
		public void setGpsData(JSONObject jObj) {
			this.m_CharacterName = jObj.optString("characterName");
			this.m_IconUrl = jObj.optString("iconUrl");
			this.m_SmileUniqueNo = jObj.optString("smileUniqueNo");
			this.m_WebPcNo = jObj.optString("webPcNo");
			this.m_FriendCode = "";

		}

		public void setCodeData(JSONObject jObj, String friendCode) {
			this.m_CharacterName = jObj.optString("characterName");
			this.m_IconUrl = jObj.optString("iconUrl");
			this.m_SmileUniqueNo = jObj.optString("smileUniqueNo");
			this.m_WebPcNo = jObj.optString("webPcNo");
			// Keeps the code the user entered instead of reading one from the JSON.
			this.m_FriendCode = friendCode;

		}
	}

	@SuppressLint("InflateParams")
	public static void dispConfirmDialog(ActivityBase anActivity, MatchingCharaData theData,
			DialogInterface.OnClickListener positiveOnClickListener,
			DialogInterface.OnClickListener negativeOnClickListener) {
		// The message is left empty because the body comes from the layout inserted below.
		RoxanneDialog.Builder builder = new RoxanneDialog.Builder(anActivity).setMessage("")
				.setPositiveButton(R.string.FRIEND_BECOMEFRIEND_BTN, positiveOnClickListener)
				.setNegativeButton(R.string.dialog_no, negativeOnClickListener);
		RoxanneDialog dialog = builder.show();
		// 画像設定
		LayoutInflater inflater = dialog.getLayoutInflater();
		View layout = inflater.inflate(R.layout.layout_friend_confirm, null);

		UrlImageView face = (UrlImageView) layout.findViewById(R.id.urlImageFace);
		face.setUrlImage(theData.m_IconUrl);
		// テキスト設定
		TextView textView = (TextView) layout.findViewById(R.id.TextViewName);
		// The character name is filled into the question text.
		textView.setText(anActivity.getString(R.string.FRIEND_CONFIRM_ASK_1, theData.m_CharacterName));
		ViewGroup linerLayoutContent = (ViewGroup) dialog.findViewById(R.id.LinerLayoutContent);
		linerLayoutContent.addView(layout);

	}

}
