/*
 * A frameless dialog form collects a real name, an ID code and a mail account, and hands them to
 * LoginManager.fcmLogin only when all three are non-blank after trimming. onCreateView inflates
 * the layout and finds every view by resource name at runtime. It wires one shared TextWatcher to
 * the three fields and this fragment's click handler to the clear buttons, close icon and submit
 * text. The watcher shows each clear button only while its field holds text. Both the Back key and
 * the close icon replace this fragment with a new StaticLoginFragment through LoginManager.
 */
package com.quararex.ptsdk.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.utils.ScreenOrientationUtil;

public class UserDataFillFragment extends DialogFragment implements
		View.OnClickListener {

	public static final String TAG = "UserDataFillFragment";

	/**
	 * These view fields are set in onCreateView and read by the watcher and click handler, so they
	 * stay null until that view has been built.
	 */
	EditText user_name;
	EditText user_code;
	EditText user_mail;
	Button clear_name;
	Button clear_code;
	Button clear_mail;
	ImageView close_fragment;
	TextView do_submit;

	/**
	 * Back key swaps in the login fragment once, on key up, and is consumed. For other keys,
	 * returning false leaves the event unconsumed, so later handlers still receive it.
	 */
	private View.OnKeyListener listner = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					closeFragment();
				}
				return true;
			}

			}
			return false;
		}

	};

	public UserDataFillFragment() {
		Log.d(TAG, "UserDataFillFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// style 2: no frame
		setStyle(STYLE_NO_FRAME, ResourceHelper.getId(getActivity(),"R.style.PTSDKDialogTheme"));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d(TAG, "onCreateView");
		// Resource ids come from ResourceHelper by name, not from compile-time R constants.
		// Passing false returns the inflated root without attaching it to container.
		View v = inflater.inflate(ResourceHelper.getId(getActivity(),
				"R.layout.ptsdk_fragment_user_data_fill"), container, false);

		user_name = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.nameEditText"));
		user_code = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.codeEditText"));
		user_mail = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.mailEditText"));

		clear_name = (Button) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_name"));
		clear_code = (Button) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_code"));
		clear_mail = (Button) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_mail"));

		close_fragment = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		do_submit = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));

		// One watcher serves all three fields, so each change rechecks every field rather than
		// only the one edited.
		user_name.addTextChangedListener(mTextWatcher);
		user_code.addTextChangedListener(mTextWatcher);
		user_mail.addTextChangedListener(mTextWatcher);

		clear_name.setOnClickListener(this);
		clear_code.setOnClickListener(this);
		clear_mail.setOnClickListener(this);
		close_fragment.setOnClickListener(this);
		do_submit.setOnClickListener(this);

		// Hints and hint colours are set only in landscape or reverse landscape; in other
		// orientations the fields keep whatever the layout defines.
		if ((ScreenOrientationUtil.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				|| (ScreenOrientationUtil.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
			user_name.setHint(ResourceHelper.getId(getActivity(),
					"R.string.ptsdk_user_real_name"));
			user_code.setHint(ResourceHelper.getId(getActivity(),
					"R.string.ptsdk_user_ID_code"));
			user_mail.setHint(ResourceHelper.getId(getActivity(),
					"R.string.ptsdk_user_mail_account"));
			user_name.setHintTextColor(getResources().getColorStateList(
					ResourceHelper.getId(getActivity(),
							"R.drawable.ptsdk_hint_color_selector")));
			user_code.setHintTextColor(getResources().getColorStateList(
					ResourceHelper.getId(getActivity(),
							"R.drawable.ptsdk_hint_color_selector")));
			user_mail.setHintTextColor(getResources().getColorStateList(
					ResourceHelper.getId(getActivity(),
							"R.drawable.ptsdk_hint_color_selector")));
		}

		// A focusable root can receive key events, so Back still works when no field has focus.
		// The listener also goes on each field because a focused EditText gets the key first.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.setOnKeyListener(listner);
		user_name.setOnKeyListener(listner);
		user_code.setOnKeyListener(listner);
		user_mail.setOnKeyListener(listner);

		return v;

	}

	private void closeFragment() {
		Log.d(TAG, "closeFragment");
		// A new StaticLoginFragment is built on every close and nothing typed here is passed to
		// it, so the form's values are dropped.
		StaticLoginFragment staticLoginFragment = new StaticLoginFragment();
		LoginManager.replaceFragment(staticLoginFragment);
	}

	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// A field holding only spaces still counts as non-empty here and shows its button.
			// INVISIBLE hides the button but keeps its layout space, so the row does not shift.
			if (user_name.getText().toString() != null
					&& !user_name.getText().toString().equals("")) {
				clear_name.setVisibility(View.VISIBLE);
			} else {
				clear_name.setVisibility(View.INVISIBLE);
			}

			if (user_code.getText().toString() != null
					&& !user_code.getText().toString().equals("")) {
				clear_code.setVisibility(View.VISIBLE);
			} else {
				clear_code.setVisibility(View.INVISIBLE);
			}

			if (user_mail.getText().toString() != null
					&& !user_mail.getText().toString().equals("")) {
				clear_mail.setVisibility(View.VISIBLE);
			} else {
				clear_mail.setVisibility(View.INVISIBLE);
			}

		}

	};

	@Override
	public void onClick(View v) {
		// setText("") fires the shared watcher, which then hides that field's clear button.
		if (v.equals(clear_name)) {
			user_name.setText("");
		} else if (v.equals(clear_code)) {
			user_code.setText("");
		} else if (v.equals(clear_mail)) {
			user_mail.setText("");
		} else if (v.equals(close_fragment)) {
			closeFragment();
		} else if (v.equals(do_submit)) {

			// Trimming makes input of only spaces count as empty in the checks below.
			String name = user_name.getText().toString().trim();
			String code = user_code.getText().toString().trim();
			String mail = user_mail.getText().toString().trim();

			// Fields are checked in the order name, code, mail, and only the first empty one gets
			// a short toast; for example, with name and mail both empty, only the name prompt
			// appears and nothing is submitted.
			if (name == null || name.equals("")) {
				Toast.makeText(getActivity().getApplicationContext(), "请输入真实姓名",
						Toast.LENGTH_SHORT).show();
			} else if (code == null || code.equals("")) {
				Toast.makeText(getActivity().getApplicationContext(), "请输入身份证号",
						Toast.LENGTH_SHORT).show();
			} else if (mail == null || mail.equals("")) {
				Toast.makeText(getActivity().getApplicationContext(), "请输入邮箱账号",
						Toast.LENGTH_SHORT).show();
			} else {
				// do submit
				LoginManager.fcmLogin(name, code, mail);
			}

		}

	}

}
