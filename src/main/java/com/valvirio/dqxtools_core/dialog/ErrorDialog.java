/*
 * Shows a non-cancelable error dialog and runs the follow-up action when the user acknowledges it.
 * onCreate takes the message from a one-shot pending text stored by setText or setRoxanneText.
 * Without one, it builds the message from a string resource found by getText. It then strips
 * leading bracket tags that pick the layout and flags, makes web links clickable and wires the
 * buttons. onClickOk may log out through the SDK, open the store or a relogin screen, and finish
 * the activity with an error result that callers test with isSystemError. Static fields carry a
 * scope name and a dismiss listener from their setters to the next dialog, which consumes them.
 */
package com.valvirio.dqxtools_core.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.ptsdk.api.GHPSDKApi;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.debug.DebugLoginActivity;
import com.valvirio.dqxtools_core.login.LoginActivity;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.Sys;

import main.Data;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;
import main.Util;

public class ErrorDialog extends DialogBase {

	/**
	 * Span type used for the links found in the message; its onClick only defers to URLSpan.
	 */
	public class MyUrlSpan extends URLSpan{
	
		public MyUrlSpan(String url){
			super(url);
		}
	
		@Override
		public void onClick(View widget) {
			super.onClick(widget);
		}
	}

	enum DialogType{
		SYSTEM,
		ROXANNE,
		ROXANNE_SAD,
		YESNO,

	}

	/**
	 * Error code, used to build the resource name "code<n>" and passed to onClickOk; it is 0 for
	 * dialogs built from a message.
	 */
	int m_Code = 0;
	String m_CodeText = "";
	DialogType	   m_Type = DialogType.SYSTEM;
	/**
	 * When true, acknowledging the dialog finishes m_Activity with an error result; it is set by
	 * the constructor, a [finish] tag or the maintenance code.
	 */
	boolean m_bFinish = false;

	Activity m_Activity;
	/**
	 * One-shot scope for the next getText lookup, set by setActivityName and cleared once used.
	 */
	static String m_ActivityName = null;
	/**
	 * One-shot dismiss listener, attached by the next dialog's onCreate and then cleared.
	 */
	static OnDismissListener m_DismissListener = null;

	public ErrorDialog(Activity context, int code) {
		super(context);
		m_Activity = context;
		m_Code = code;
		m_CodeText = "code" + m_Code;
		m_bFinish = false;

	}

	/**
	 * The message is stored where a code's resource name would go, so onCreate passes it to
	 * getText as a resource name unless pending text is set; text with no matching resource
	 * resolves to codexx.
	 */
	public ErrorDialog(Activity context, String message, boolean bFinish) {
		super(context);
		m_Activity = context;
		m_Code = 0;
		m_CodeText = message;
		m_bFinish = bFinish;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);

		// Pending text wins and is shown without formatting, then cleared so it appears only once.
		String text = Util.getLastErrorText();
		if(text == null || text.length() == 0){
			text = getText(m_CodeText);

			// Example: code 2105 gives c1 = 2 and c2 = 105, which fill the first two format
			// arguments of the resource string.
			int c1 = (int)(m_Code / 1000);
			int c2 = (int)(m_Code % 1000);
			text = String.format(text, c1, c2);
		}else{
			Util.setLastErrorText(null);
		}

		// Strip leading [tag] markers that select the dialog style
		Pattern p = Pattern.compile("^\\[.*?\\]");
		boolean isFind = false;
		// Each pass removes one leading tag, so tags can stack, and unknown tags are dropped with
		// no effect. Example: "[roxanne_sad][finish]\nHi" sets ROXANNE_SAD and m_bFinish, leaving
		// "\nHi", which is trimmed to "Hi".
		while(true){
			Matcher m = p.matcher(text);
			if( !m.find() ){
				break;
			}
			isFind = true;
			String str = m.group();
			if(str.equals("[roxanne]")){
				m_Type = DialogType.ROXANNE;
			}else if(str.equals("[roxanne_sad]")){
				m_Type = DialogType.ROXANNE_SAD;
			}else if(str.equals("[yesno]")){
				m_Type = DialogType.YESNO;
			}else if(str.equals("[finish]")){
				m_bFinish = true;
			}
			text = text.substring(m.group().length());
		}
		if(isFind){
			text = text.trim();
		}

		// Maintenance finishes the activity whatever the tags say.
		if(m_Code == ErrorCode.DQX_TOOLS_SERVER_MAINTENANCE){
			m_bFinish = true;
		}

		switch(m_Type){
		case ROXANNE:
			setContentView(R.layout.dialog_roxanne);

			// ColorDrawable(0) is fully transparent, so only the layout's own artwork shows.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));

			ImageView roxanne = (ImageView)findViewById(R.id.imageViewRoxanne);
			roxanne.setImageResource(R.drawable.window_roxanne_1);
			break;
		case ROXANNE_SAD:
			setContentView(R.layout.dialog_roxanne);

			getWindow().setBackgroundDrawable(new ColorDrawable(0));

			ImageView roxanne2 = (ImageView)findViewById(R.id.imageViewRoxanne);
			roxanne2.setImageResource(R.drawable.window_roxanne_2);
			break;
		case YESNO:
			setContentView(R.layout.dialog_yesno);
			break;
		default:
			setContentView(R.layout.dialog_error);
			break;
		}

		Pattern webLinkMatcher = Pattern.compile("(https?://)[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+");
		Matcher matcher = webLinkMatcher.matcher(text);
		SpannableString sp = new SpannableString(text);

		while(matcher.find()) {
			MyUrlSpan clickLink = new MyUrlSpan(matcher.group());
			// Group 1 starts where the match starts, so the span covers the whole URL.
			sp.setSpan(clickLink,matcher.start(1),matcher.start(1)+(matcher.group().length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		TextView msg = (TextView)findViewById(R.id.textViewMessage);
		msg.setText(sp, TextView.BufferType.SPANNABLE);

		// Without LinkMovementMethod the URL spans would not respond to taps.
		msg.setMovementMethod(LinkMovementMethod.getInstance());


		switch(m_Type){
		case ROXANNE:
		case ROXANNE_SAD:
			Button ok = (Button)findViewById(R.id.buttonDecide);
			ok.setText(R.string.dialog_ok);
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onClickOk(m_Code);
					cancel();
				}
			});
			View cancel = findViewById(R.id.buttonCancel);
			cancel.setVisibility(View.GONE);
			break;
		// YESNO gets no handlers here; the caller adds buttons with setButtonForYesNo once the
		// content view exists.
		case YESNO:
			break;
		default:
			Button button1 = (Button)findViewById(R.id.button1);
			button1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onClickOk(m_Code);
					cancel();
				}
			});
			break;
		}

		if (m_DismissListener != null) {
			this.setOnDismissListener(m_DismissListener);
			m_DismissListener = null;
		}
	}

	/**
	 * "right" selects button2, and any other value selects button1. The button is made visible and
	 * gets only the given listener, so onClickOk does not run for it.
	 */
	public void setButtonForYesNo(String aButtonPosition, String aButtonName, View.OnClickListener aFunc) {
		int buttonId = R.id.button1;
		if (aButtonPosition.equals("right")) {
			buttonId = R.id.button2;
		}

		Button btn = (Button)findViewById(buttonId);
		btn.setText(aButtonName);
		btn.setOnClickListener(aFunc);
		btn.setVisibility(View.VISIBLE);
	}

	protected void onClickOk(int errorCode){

		// Codes below 2001, including 0 for message dialogs, log the user out through the SDK; the
		// toast shows only for result 0.
		if (2001 > errorCode)
		{
			GHPSDKApi.logout(m_Activity, new GHPSDKApi.Callback() {
				@Override
				public void callback(int i, String s, Map<String, String> map) {
					if (i == 0){
						Toast.makeText(m_Activity.getApplicationContext(), "由于错误导致盛大登出成功", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		switch(errorCode){
		case ErrorCode.NEED_CLIENT_VERSION_UP:
			Util.startMyGooglePlay(m_Activity);
			ActivityBase.m_IsExit = true;
			break;
		case ErrorCode.DQX_TOOLS_SESSION_INVALID:
		    // Relogin passes the current save data, except on the two character-select screens,
		    // which pass the selected one and keep the activity open.
		    Data.SaveData chara = GlobalData.inst().m_NowSaveData;
            String nowActivityName = m_Activity.getClass().getSimpleName();
		    if (nowActivityName.equals("LoginCharaSelectActivity") || nowActivityName.equals("LoginCharaSelectActivityMenu")){
	            chara = GlobalData.inst().m_SelectedSaveData;
	            m_bFinish = false;
		    }

			Intent intent;
			// Server numbers below 4 open LoginActivity; all others open DebugLoginActivity.
			if (SysData.m_ServerNo < 4)
			{
            intent = new Intent(m_Activity, LoginActivity.class);
			}
			else
			{
				intent = new Intent(m_Activity, DebugLoginActivity.class);
			}

            // CLEAR_TOP with SINGLE_TOP reuses a login activity already in the task and removes
            // the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            intent.putExtra("chara", chara);
            intent.putExtra("mode", "relogin");
		    m_Activity.startActivityForResult(intent, 0);
		    break;
		}
		// This runs after the switch, so the store or relogin launch comes before finish; the
		// "errorCode" extra is what isSystemError reads.
		if(m_bFinish){
			Intent data = new Intent();
			data.putExtra("errorCode", errorCode);
			m_Activity.setResult(Def.ACTIVITY_RESULT_ERROR, data);
			m_Activity.finish();
		}

	}


	protected String getText(String target_name){
		return getText(m_Activity, target_name);
	}

	public static void setText(String text){
		Util.setLastErrorText(text);
	}
	/**
	 * Builds the tag prefix that onCreate consumes, e.g. (true, true, "x") gives
	 * "[roxanne_sad][finish]\nx".
	 */
	public static void setRoxanneText(boolean bSADIcon, boolean finish, String text){
		String head = "[roxanne]";
		if(bSADIcon){
			head = "[roxanne_sad]";
		}
		if(finish){
			head = head + "[finish]";
		}
		text = head + "\n" + text;

		Util.setLastErrorText(text);
	}

	public static String getText(Activity activity, int code){
		return getText(activity, "code" + code);
	}

	/**
	 * Lookup order is "<target>.<scope>", then "<target>", then R.string.codexx. For example,
	 * "code2105" shown from LoginActivity tries "code2105.LoginActivity" first.
	 */
	protected static String getText(Activity activity, String target_name){
		 int target_string_id = 0;
		 Sys.LogDebug("LOG", "ErrorDialog class="+activity.getClass().getSimpleName());

	 	Resources r = activity.getResources();


	 	String scope = "";
	 	if (m_ActivityName != null && m_ActivityName.length() != 0)
	 	{
			scope = m_ActivityName;
			m_ActivityName = null;
	 	}
	 	else
	 	{
			scope = activity.getClass().getSimpleName();
	 	}

		String name = target_name + "." + scope;
		target_string_id = r.getIdentifier(name, "string", activity.getPackageName());
		if(target_string_id == 0){
			target_string_id = r.getIdentifier(target_name, "string", activity.getPackageName());
			if(target_string_id == 0){
				target_string_id = R.string.codexx;
			}
		}


		return r.getString(target_string_id);
	}

	public static void setActivityName(String name)
	{
		m_ActivityName = name;
	}

	public static void setListener(OnDismissListener listener)
	{
		m_DismissListener = listener;
	}

	/**
	 * A null intent, missing extras or a missing key (read as 0) count as system errors. Codes
	 * 2001 through 99998 and FRIEND_MAX do not.
	 */
	public static boolean isSystemError(Intent data){
		if(data == null){
			return true;
		}
		Bundle extras = data.getExtras();
		if(extras == null){
			return true;
		}
		int errorCode = extras.getInt("errorCode");
		if(2001 <= errorCode && errorCode < 99999){
			return false;
		}
		if (errorCode == ErrorCode.FRIEND_MAX) {
			return false;
		}

		return true;
	}
}
