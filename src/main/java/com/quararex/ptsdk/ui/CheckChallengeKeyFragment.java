/*
 * Shows a frameless dialog that displays a challenge code from the fragment arguments and submits
 * the user's typed response through LoginManager.dynamicLogin. onCreateView inflates the layout,
 * fills the prompt and wires every listener, and the text watcher keeps the clear button in step
 * with the field. The close icon, the back icon and a released BACK key all hand a new
 * StaticLoginFragment to LoginManager.replaceFragment. The register and forget links pass a URL to
 * whatever app handles ACTION_VIEW.
 */
package com.quararex.ptsdk.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.utils.ScreenOrientationUtil;

/**
 * 口令挑战码登录
 * 
 */
public class CheckChallengeKeyFragment extends DialogFragment implements View.OnClickListener {
	public static final String TAG = CheckChallengeKeyFragment.class.getSimpleName();
	/**
	 * These view references are null until onCreateView assigns them, and the click, key and text
	 * listeners all read them.
	 */
	ImageView close_fragment;
	ImageView back_fragment;
	TextView prompt;
	EditText secret;
	Button clear_secret;
	TextView do_submit;
	TextView register;
	TextView forget;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme id is resolved from its resource name at run time, as are the layout, view,
		// string and colour ids in this class.
		setStyle(STYLE_NO_FRAME,
				ResourceHelper.getId(getActivity(), "R.style.PTSDKDialogTheme"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_fragment_check_challenge_key"), container, false);
		close_fragment = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		back_fragment = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_back"));
		prompt = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.promptTextView"));
		
		
		secret = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.secretEditText"));
		clear_secret = (Button) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_secret"));
		do_submit = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));
		register = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.register"));
		forget = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.forget"));
		// The arguments bundle must be set before the view is created, or getString is called on
		// null and throws. A missing challengeCode key leaves the code null, which String.format
		// prints as the text null.
		Bundle bundle = getArguments();
		String challengeCode = bundle.getString("challengeCode");
		// The string resource is a format pattern whose placeholder receives the code, and the
		// result is parsed as HTML, so markup in the resource styles the prompt.
		Spanned text = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_challenge_key_notify")), challengeCode));
		prompt.setText(text);
		
		close_fragment.setOnClickListener(this);
		back_fragment.setOnClickListener(this);
		secret.addTextChangedListener(mTextWatcher);
		clear_secret.setOnClickListener(this);
		do_submit.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
		
		// Only in landscape (landscape or reverse landscape) does the field get a hint
		// repeating the challenge code and a selector hint colour.
		if(ScreenOrientationUtil.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 
				|| ScreenOrientationUtil.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
			secret.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_hint_challenge_key")), challengeCode));
			secret.setHintTextColor(getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
		}
		// Making the root focusable in touch mode lets it receive key events, so the BACK listener
		// works when no field has focus. The field carries the same listener because a focused
		// view gets keys first.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.setOnKeyListener(listner);
		secret.setOnKeyListener(listner);
		return v;
	}
	
	/**
	 * Releasing the BACK key returns to the static login screen; BACK events are consumed here,
	 * other keys are left for further handling.
	 */
	private View.OnKeyListener listner = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if(event.getAction() == KeyEvent.ACTION_UP){
                	closeFragment();
				}
				// The ACTION_DOWN of BACK is consumed too, so nothing else reacts to the press
				// before the UP closes the screen.
				return true;
			}
			return false;
		}
	};
	
	/**
	 * Builds a new StaticLoginFragment on every call and passes it to
	 * LoginManager.replaceFragment.
	 */
	private void closeFragment(){
		StaticLoginFragment staticLoginFragment = new StaticLoginFragment();
		LoginManager.replaceFragment(staticLoginFragment);
	}
	
	TextWatcher mTextWatcher = new TextWatcher(){
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
		@Override
		public void afterTextChanged(Editable arg0) {
			// The text is not trimmed here, so a field holding only spaces still shows the clear
			// button. INVISIBLE rather than GONE keeps the button's space in the layout.
			if(secret.getText().toString()!= null&& !secret.getText().toString().equals("")){
				clear_secret.setVisibility(View.VISIBLE);
			}else{
				clear_secret.setVisibility(View.INVISIBLE);
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// View does not override equals, so each branch matches the clicked view by identity.
		if(v.equals(register)){
			Uri uri = Uri.parse(String.format("http://register.portal.example/register/index?appId=%s&pageType=mini", ServiceApi.getAppId()));
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent1);
		}else if(v.equals(forget)){
			Uri uri = Uri.parse("http://safe.portal.example");
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent1);
		}else if(v.equals(close_fragment)){
			closeFragment();
		}else if(v.equals(back_fragment)){
			closeFragment();
		}else if(v.equals(clear_secret)){
			// Emptying the field fires the watcher, which hides the clear button again.
			secret.setText("");
		}else if(v.equals(do_submit)){
			// Only surrounding whitespace is removed, and an empty field is passed on as an empty
			// string, with the same first argument, 1, as the four-field secret screen.
			String secret_input = secret.getText().toString().trim();
			LoginManager.dynamicLogin(1, secret_input);
		}
	}
}
