/*
 * Shows a frameless dialog with three labelled entry fields and submits the three trimmed entries,
 * joined by pipes, through LoginManager.dynamicLogin. The labels come from a card argument split
 * on the pipe character. onCreateView fills the labels, attaches one shared text watcher to every
 * field and, in landscape, copies each label into its field's hint. The watcher treats a field as
 * complete once its trimmed text has at least two characters and keeps focus on the first field
 * that is not complete. The close icon, the back icon and a released BACK key return to a new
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
 * 3组密保卡的登录
 * 
 */
public class CheckSecurityCardFragment extends DialogFragment implements View.OnClickListener{
	public static final String TAG = CheckSecurityCardFragment.class.getSimpleName();
	ImageView close_fragment;
	ImageView back_fragment;
	/**
	 * These are label views; label n shows part n of the card argument.
	 */
	TextView text_one;
	TextView text_two;
	TextView text_three;
	EditText edit_one;
	EditText edit_two;
	EditText edit_three;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_fragment_check_security_card"), container, false);
		close_fragment = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		back_fragment = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_back"));
		text_one = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.oneTextView"));
		text_two = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.twoTextView"));
		text_three = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.threeTextView"));
		edit_one = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.oneEditText"));
		edit_two = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.twoEditText"));
		edit_three = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.threeEditText"));
		do_submit = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));
		register = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.register"));
		forget = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.forget"));
		Bundle bundle = getArguments();
		String card = bundle.getString("card");
		// The pipe is escaped because split takes a regular expression. The argument needs at
		// least three parts, or str[2] throws ArrayIndexOutOfBoundsException; a missing key throws
		// at split, and parts after the third are ignored. For "A1|B2|C3" the labels get A1, B2
		// and C3.
		String str[] = card.split("\\|");
		Spanned text_html_one = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_security_card_number")), str[0]));
		Spanned text_html_two = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_security_card_number")), str[1]));
		Spanned text_html_three = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_security_card_number")), str[2]));
		text_one.setText(text_html_one);
		text_two.setText(text_html_two);
		text_three.setText(text_html_three);
		close_fragment.setOnClickListener(this);
		back_fragment.setOnClickListener(this);
		do_submit.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
		
		edit_one.addTextChangedListener(mTextWatcher);
		edit_two.addTextChangedListener(mTextWatcher);
		edit_three.addTextChangedListener(mTextWatcher);
		
		// Only in landscape (landscape or reverse landscape) do the fields get hints and a
		// selector hint colour.
		if(ScreenOrientationUtil.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 
				|| ScreenOrientationUtil.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
			// The Spanned label passes through String.format as plain text, so its HTML styling is
			// not carried into the hint.
			edit_one.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_hint_security_card")), text_html_one));
			edit_two.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_hint_security_card")), text_html_two));
			edit_three.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.ptsdk_hint_security_card")), text_html_three));
			edit_one.setHintTextColor(getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			edit_two.setHintTextColor(getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			edit_three.setHintTextColor(getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
		}
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		// The root and the fields share the BACK listener, so the key is caught whichever of them
		// has focus.
		v.setOnKeyListener(listner);
		edit_one.setOnKeyListener(listner);
		edit_two.setOnKeyListener(listner);
		edit_three.setOnKeyListener(listner);
		
		return v;
	}
	
	/**
	 * BACK is handled as on the other screens: both the press and the release are consumed, and
	 * only the release closes this one.
	 */
	private View.OnKeyListener listner = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if(event.getAction() == KeyEvent.ACTION_UP){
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
			// A field counts as complete when its trimmed text has two or more characters, and
			// focus goes to the first field that is not complete. With one="12" and two="3", field
			// two is not empty but is one character short, so focus stays on it.
			if(edit_one.getText().toString() != null && !edit_one.getText().toString().trim().equals("")){
				if(edit_one.getText().toString().trim().length() >= 2){
					if(edit_two.getText().toString() != null && !edit_two.getText().toString().trim().equals("")){
						if(edit_two.getText().toString().trim().length() >= 2){
							// If field three is blank or holds only one character, control falls
							// through to the requestFocus on field three below.
							if(edit_three.getText().toString() != null && !edit_three.getText().toString().trim().equals("")){
								if(edit_three.getText().toString().trim().length() >= 2){
									// When all three fields are complete, focus is dropped and the
									// return skips the request below. There is no upper length
									// limit, so longer entries also count as complete.
									edit_three.clearFocus();
									return;
								}
							}
							edit_three.requestFocus();
						}else{
							edit_two.requestFocus();
						}
					}else{
						edit_two.requestFocus();
					}
				}else{
					edit_one.requestFocus();
				}
			}else{
				edit_one.requestFocus();
			}
		}
	};
	
	@Override
	public void onClick(View v) {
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
			String card_input_one = edit_one.getText().toString().trim();
			String card_input_two = edit_two.getText().toString().trim();
			String card_input_three = edit_three.getText().toString().trim();
			// The entries are rejoined with pipes, the same separator the card argument uses:
			// "12", "34", "56" gives "12|34|56". A blank field leaves two pipes side by side, as
			// in "12||56".
			String password = card_input_one+"|"+card_input_two+"|"+card_input_three;
			// The first argument here is 2, while the other two screens pass 1.
			LoginManager.dynamicLogin(2, password);
		}
	}
}
