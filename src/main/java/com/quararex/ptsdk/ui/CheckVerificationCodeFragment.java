/*
 * Shows a verification-code image in a frameless dialog and lets the user type the code and submit
 * it to LoginManager.checkCodeLogin. The image URL comes from the fragment arguments and is stored
 * in vcodeUrl, which the refresh button reuses to reload the picture. Close, back and the Back key
 * (through the shared key listener) all call closeFragment, which swaps in a new
 * StaticLoginFragment via LoginManager.replaceFragment. Two text links open external web pages
 * with ACTION_VIEW intents.
 */
package com.quararex.ptsdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.utils.ImageViewHelper;

public class CheckVerificationCodeFragment extends DialogFragment implements View.OnClickListener {
	public static final String TAG = CheckVerificationCodeFragment.class.getSimpleName();

	ImageView vcode_image;
	ImageView close_fragment;
	ImageView back_fragment;
	ImageView fresh_image;
	Button clear_vcode;
	EditText vcode;
	TextView do_submit;

	TextView register;
	TextView forget;

	/**
	 * URL of the first image load, which already carries one "&t=" stamp. Refreshes append a
	 * further stamp to this value rather than replacing the first one.
	 */
	String vcodeUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme, layout and view ids are all looked up at runtime by their string names through
		// ResourceHelper, not through generated R fields.
		setStyle(STYLE_NO_FRAME,
				ResourceHelper.getId(getActivity(), "R.style.PTSDKDialogTheme"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_fragment_check_verification_code"), container, false);
		close_fragment = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		back_fragment = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_back"));
		vcode_image = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.imageVcode"));
		fresh_image = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.imageFresh"));
		vcode = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.vcodeEditText"));
		clear_vcode = (Button) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_vcode"));
		do_submit = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));
		register = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.register"));
		forget = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.forget"));

		// Arguments must hold "checkCodeUrl". The format uses "&", so the URL is expected to
		// already have a query, e.g. "…/code?id=1" becomes "…/code?id=1&t=12345".
		String checkCodeUrl = getArguments().getString("checkCodeUrl");
		// The current millisecond count gives each load a distinct URL.
		checkCodeUrl = String.format("%s&t=%s", checkCodeUrl, System.currentTimeMillis());
		ImageViewHelper.show(vcode_image,
				getActivity().getApplicationContext(), checkCodeUrl);
		vcodeUrl = checkCodeUrl;

		close_fragment.setOnClickListener(this);
		back_fragment.setOnClickListener(this);
		fresh_image.setOnClickListener(this);
		do_submit.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);

		// The root view must be focusable to receive key events. The same listener also goes on
		// the EditText, which holds focus while the user types.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.setOnKeyListener(listner);
		vcode.setOnKeyListener(listner);
		return v;
	}

	private View.OnKeyListener listner = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// This fires for both the down and up events of one Back press. Only the up event
			// closes, and Back is consumed; other keys still reach other handlers.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					closeFragment();
				}
				return true;
			}
			return false;
		}
	};


	/**
	 * Each close builds a fresh StaticLoginFragment rather than returning to an earlier instance.
	 */
	private void closeFragment() {
		StaticLoginFragment staticLoginFragment = new StaticLoginFragment();
		LoginManager.replaceFragment(staticLoginFragment);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by comparing the clicked view with each stored widget. A view matching none
		// of them does nothing.
		if (v.equals(register)) {
			Uri uri = Uri.parse(String.format(
					"http://register.example/register/index?appId=%s&pageType=mini",
					ServiceApi.getAppId()));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} else
			if (v.equals(forget)) {
			Uri uri = Uri.parse("http://safe.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} else
		if (v.equals(close_fragment)) {
			closeFragment();
		} else if (v.equals(back_fragment)) {
			closeFragment();
		} else if (v.equals(do_submit)) {
			// Trimming makes whitespace-only input count as empty, which shows a short toast
			// instead of submitting.
			String input_vcode = vcode.getText().toString().trim();
			if (input_vcode != null && !input_vcode.equals("")) {
				LoginManager.checkCodeLogin(input_vcode);
			} else {
				Toast.makeText(getActivity().getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			}
		} else if (v.equals(fresh_image)) {
			// Built from vcodeUrl, so a refresh yields e.g. "…&t=12345&t=67890", with a new final
			// stamp on every click.
			String url = String.format("%s&t=%s", vcodeUrl, System.currentTimeMillis());
			ImageViewHelper.show(vcode_image,
					getActivity().getApplicationContext(), url);
		}
	}
}
