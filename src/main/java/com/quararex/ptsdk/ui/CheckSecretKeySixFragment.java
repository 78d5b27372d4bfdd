/*
 * Shows a frameless dialog with four labelled entry fields and submits their trimmed entries,
 * joined into one string, through LoginManager.dynamicLogin. Each label is built from one
 * character of the secret argument. onCreateView fills the labels, attaches one shared text
 * watcher to every field and, in landscape, copies each label into its field's hint. After any
 * edit the watcher re-reads all four fields and moves focus to the first blank one, clearing focus
 * once all are filled. The close icon, the back icon and a released BACK key return to a new
 * StaticLoginFragment.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.utils.ScreenOrientationUtil;

/**
 * 6位独立密码
 * 
 */
public class CheckSecretKeySixFragment extends DialogFragment implements View.OnClickListener{
	public static final String TAG = CheckSecretKeySixFragment.class.getSimpleName();
	ImageView close_fragment;
	ImageView back_fragment;
	/**
	 * These are label views, one per entry field in the same order; label n shows character n-1 of
	 * the secret argument.
	 */
	TextView text_one;
	TextView text_two;
	TextView text_three;
	TextView text_four;
	/**
	 * These are the entry fields; submit concatenates their trimmed text in this order, one to
	 * four.
	 */
	EditText edit_one;
	EditText edit_two;
	EditText edit_three;
	EditText edit_four;
	TextView do_submit;
	TextView register;
	TextView forget;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME,
				ResourceHelper.getId(getActivity(), "R.style.PTSDKDialogTheme"));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_fragment_check_secret"), container, false);
		close_fragment = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		back_fragment = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_back"));
		text_one = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.oneTextView"));
		text_two = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.twoTextView"));
		text_three = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.threeTextView"));
		text_four = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fourTextView"));
		edit_one = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.oneEditText"));
		edit_two = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.twoEditText"));
		edit_three = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.threeEditText"));
		edit_four = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fourEditText"));
		do_submit = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));
		register = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.register"));
		forget = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.forget"));
		Bundle bundle = getArguments();
		// The secret argument must hold at least four characters, or charAt throws
		// StringIndexOutOfBoundsException; a missing key throws NullPointerException. Characters
		// after the fourth are never shown. For "7352" the labels format 7, 3, 5 and 2 in turn.
		String secret = bundle.getString("secret");
		Spanned text_html_one = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_secret_number")), secret.charAt(0)));
		Spanned text_html_two = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_secret_number")), secret.charAt(1)));
		Spanned text_html_three = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_secret_number")), secret.charAt(2)));
		Spanned text_html_four = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_secret_number")), secret.charAt(3)));
		text_one.setText(text_html_one);
		text_two.setText(text_html_two);
		text_three.setText(text_html_three);
		text_four.setText(text_html_four);
		
		close_fragment.setOnClickListener(this);
		back_fragment.setOnClickListener(this);
		do_submit.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
		
		// One watcher instance serves all four fields; it ignores which field changed and
		// re-checks the whole form each time.
		edit_one.addTextChangedListener(mTextWatcher);
		edit_two.addTextChangedListener(mTextWatcher);
		edit_three.addTextChangedListener(mTextWatcher);
		edit_four.addTextChangedListener(mTextWatcher);
		
		// Only in landscape (landscape or reverse landscape) does each field get a hint
		// repeating its label, plus a selector hint colour.
		if(ScreenOrientationUtil.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 
				|| ScreenOrientationUtil.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
			// String.format turns the Spanned label into plain text through toString, so the hint
			// keeps the label's words but none of its HTML styling.
			edit_one.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_hint_secret")), text_html_one));
			edit_two.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_hint_secret")), text_html_two));
			edit_three.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_hint_secret")), text_html_three));
			edit_four.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_hint_secret")), text_html_four));
			edit_one.setHintTextColor(getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			edit_two.setHintTextColor(getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			edit_three.setHintTextColor(getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			edit_four.setHintTextColor(getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
		}
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		// The root and each field share the BACK listener because a focused field receives key
		// events before the root.
		v.setOnKeyListener(listner);
		edit_one.setOnKeyListener(listner);
		edit_two.setOnKeyListener(listner);
		edit_three.setOnKeyListener(listner);
		edit_four.setOnKeyListener(listner);
		
		return v;
	}
	
	/**
	 * Releasing the BACK key returns to the static login screen; BACK events are consumed, and
	 * returning false leaves other keys unconsumed.
	 */
	private View.OnKeyListener listner = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if(event.getAction() == KeyEvent.ACTION_UP){
                	// Only the release closes the screen, so a single press builds one
                	// StaticLoginFragment rather than two.
                	closeFragment();
				}
				return true;
			}
			return false;
		}
	};
	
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
			// Fields are checked in order, and focus goes to the first one whose trimmed text is
			// empty, so a field holding only spaces counts as blank. With one="3", two="" and an
			// edit in field three, focus jumps back to field two.
			if(edit_one.getText().toString() != null && !edit_one.getText().toString().trim().equals("")){
				if(edit_two.getText().toString() != null && !edit_two.getText().toString().trim().equals("")){
					if(edit_three.getText().toString() != null && !edit_three.getText().toString().trim().equals("")){
						if(edit_four.getText().toString() != null && !edit_four.getText().toString().trim().equals("")){
							// When all four fields are filled, focus is dropped and the return
							// skips the requestFocus below, so no field keeps focus.
							edit_four.clearFocus();
							return;
						}
						// This is reached only when fields one to three are filled and field four
						// is blank.
						edit_four.requestFocus();
					}else{
						edit_three.requestFocus();
					}
				}else{
					edit_two.requestFocus();
				}
			}else{
				edit_one.requestFocus();
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// The register link puts ServiceApi.getAppId into the query string of the page it opens.
		// If no ACTION_VIEW handler is installed, startActivity throws ActivityNotFoundException.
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
		}else if(v.equals(do_submit)){
			String secret_input_one = edit_one.getText().toString().trim();
			String secret_input_two = edit_two.getText().toString().trim();
			String secret_input_three = edit_three.getText().toString().trim();
			String secret_input_four = edit_four.getText().toString().trim();
			// The pieces are joined with no separator: "1", "2", "3", "4" gives "1234". A blank
			// field adds nothing, so the result can be shorter than four characters, and nothing
			// limits a field to one character.
			String password = secret_input_one+secret_input_two+secret_input_three+secret_input_four;
			// This passes the same first argument, 1, as the challenge-code screen.
			LoginManager.dynamicLogin(1, password);
		}
	}
}
