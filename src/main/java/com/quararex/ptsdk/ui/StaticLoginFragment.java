/*
 * Shows the account and password login dialog and passes each user action to LoginManager.
 * onCreateView looks up every widget by resource name through ResourceHelper. It then shows or
 * hides the third-party and extra-account entries based on LoginManager state and installed apps,
 * and attaches one shared click handler and one key listener. A text watcher shows each clear
 * button only while its field has text. Submitting sends the trimmed fields to
 * LoginManager.staticLogin, while the close icon or the back key reports code 1 with "login
 * canceled" to LoginManager's callback.
 */
package com.quararex.ptsdk.ui;

import android.content.Intent;
import android.net.Uri;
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

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.thirdlogin.ThirdLoginManager;

public class StaticLoginFragment extends DialogFragment implements View.OnClickListener{	
    private final String TAG = "StaticLoginFragment";
    EditText login_account, login_pass;
    Button clear_account, clear_pass;
    ImageView close_fragment;
    TextView do_login, register, forget,third_login_btn;
    TextView snaccount_login_btn,snaccount_login_txt;
    /**
     * Hint text read from the ACCOUNT_TYPE manifest meta-data; it stays null when that entry is
     * absent, which leaves the layout's own hint in place.
     */
    String loginTypeHint;
    
    /**
     * The root view and both edit fields share this listener, so back is handled wherever focus
     * is. Returning true consumes back when closing is disabled. Otherwise the cancel callback
     * fires only on key release, so a single press reports once, and returning false lets the
     * dialog handle back as usual.
     */
    private View.OnKeyListener listner = new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// back is swallowed when the dialog may not be closed
				if (!LoginManager.IsCloseEnable())
					return true;
				if (event.getAction() == KeyEvent.ACTION_UP)
					LoginManager.GetCallback().callback(
            				1,
            				"login canceled",null);
			}
			return false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Frameless style with the SDK theme; like every resource in this class, the style id is
		// resolved by name at runtime.
		setStyle(STYLE_NO_FRAME, ResourceHelper.getId(
				getActivity(), "R.style.PTSDKDialogTheme"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_fragment_static_login"), container,
				false);

		login_account = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.accountEditText"));
		login_pass = (EditText) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.passwordEditText"));
		clear_account = (Button) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_account"));
		clear_pass = (Button) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_password"));
		close_fragment = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		do_login = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));
		register = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.register"));
		forget = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.forget"));
		third_login_btn = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.third_login"));
        snaccount_login_btn = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.snaccount_login_btn"));
        snaccount_login_txt = (TextView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.snaccount_login_txt"));
		
		// Company ids configured for third-party login; here they are used only to check whether
		// the extra-account entry is among them.
		int[] tmpIds = getResources().getIntArray(ResourceHelper.getId(getActivity(), "R.array.ptsdk_third_login_companyId_list"));

		// The generic third-party button starts hidden; the only later change is the third-login
		// branch below, which sets it GONE.
		third_login_btn.setVisibility(View.INVISIBLE);
		// The extra-account widgets may be missing from the layout, hence the null checks. They
		// are shown and made clickable only when the matching app is installed and its id is in
		// the configured list.
		if (snaccount_login_txt != null && snaccount_login_btn != null) {
			if (LoginManager.CheckThirdApp(LoginManager.GetContext(), ThirdLoginManager.SDACCOUNTKEY_LOGIN) && ThirdLoginManager.hasSnAccount(tmpIds)) {
				Log.d(TAG, "snaccount exist");
				snaccount_login_btn.setVisibility(View.VISIBLE);
				snaccount_login_txt.setVisibility(View.VISIBLE);   
			    snaccount_login_btn.setOnClickListener(this);
			    snaccount_login_txt.setOnClickListener(this); 
			}
		}
		        
		// In third-login mode the registration, recovery and every third-party entry are removed,
		// leaving only the account and password fields.
		if (LoginManager.IsThirdLogin()){
			if (register != null)
			    register.setVisibility(View.GONE);
				if (forget != null)
				    forget.setVisibility(View.GONE);
			if (third_login_btn != null)
					third_login_btn.setVisibility(View.GONE);
			if (snaccount_login_btn != null) {
                snaccount_login_btn.setVisibility(View.GONE);
            }
            if (snaccount_login_txt != null) {
            	snaccount_login_txt.setVisibility(View.GONE);
            }
		}
		// When closing is disabled the close icon is removed, matching the back-key handler that
		// swallows back in the same case.
		if (!LoginManager.IsCloseEnable()) {
			close_fragment.setVisibility(View.GONE);
		}

		loginTypeHint = ManifestUtil.getMetaData(this.getActivity(), "ACCOUNT_TYPE");
		if (loginTypeHint != null)
			login_account.setHint(loginTypeHint);

		// One watcher serves both fields because it re-checks both of them on every change.
		login_account.addTextChangedListener(mTextWatcher);
		login_pass.addTextChangedListener(mTextWatcher);
		clear_account.setOnClickListener(this);
		clear_pass.setOnClickListener(this);
		close_fragment.setOnClickListener(this);
		do_login.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
		third_login_btn.setOnClickListener(this);
		
		// The root view takes focus so that its key listener receives back even before either
		// field is focused.
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		v.setOnKeyListener(listner);
		login_account.setOnKeyListener(listner);
		login_pass.setOnKeyListener(listner);

		return v;
	}
	
	/**
	 * Only afterTextChanged acts: it re-reads both fields and shows a clear button only when that
	 * field is non-empty. For example, typing one character into the account field shows the
	 * account clear button, while the password clear button stays invisible.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {  

		public void onTextChanged(CharSequence s, int start, int before,  
				int count) {  

		}  

		public void beforeTextChanged(CharSequence s, int start, int count,  
				int after) {  


		}  

		public void afterTextChanged(Editable s) {  
			if ((login_account.getText().toString() != null) && !(login_account.getText().toString().equals(""))){
				clear_account.setVisibility(View.VISIBLE);
			}
			else {
				clear_account.setVisibility(View.INVISIBLE);
			}
			
			if ((login_pass.getText().toString() != null) && !(login_pass.getText().toString().equals(""))){
				clear_pass.setVisibility(View.VISIBLE);
			}
			else {
				clear_pass.setVisibility(View.INVISIBLE);
			}
		}  
	};  

	
	/**
	 * Removes this dialog with a plain transaction commit, then reports code 1 to the LoginManager
	 * callback, the same code the back key sends.
	 */
	private void closeFragment(){
		this.getFragmentManager().beginTransaction().remove(this).commit();
		
		LoginManager.GetCallback().callback(1, "login canceled",null);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by which view was clicked; register and forget open browser pages through
		// ACTION_VIEW, and the registration address carries the app id from ServiceApi.
		if (v.equals(register)){
			Uri uri = Uri.parse(String.format("http://register.example/register/index?"+"appId=%s&pageType=mini", ServiceApi.getAppId()));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
		else if (v.equals(forget)) {
			Uri uri = Uri.parse("http://safe.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
		else if (v.equals(clear_account)){
			login_account.setText("");
		}
		else if (v.equals(clear_pass)){
			login_pass.setText("");
		}
		else if (v.equals(close_fragment)){
			closeFragment();
		}
		else if (v.equals(do_login)){
			// Both fields are trimmed first, so whitespace-only input counts as empty. The account
			// is checked before the password, so each click shows at most one prompt toast.
			String account = login_account.getText().toString().trim();
			String pass = login_pass.getText().toString().trim();
			
			if (account == null || account.equals("")){
				Toast.makeText(getActivity().getApplicationContext(), "请输入账号", Toast.LENGTH_SHORT).show();
			} else if (pass == null || pass .equals("")) {
				Toast.makeText(getActivity().getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				// Only a non-empty account and password reach LoginManager; this fragment does not
				// close itself after submitting.
				LoginManager.staticLogin(account, pass);
			}
			
		}
		else if (v.equals(third_login_btn)) {
			L.d(TAG,"onClick third_login_btn");
			LoginManager.ShowThirdLoginFragment();
		} else if (v.equals(snaccount_login_btn)) {
            L.d(TAG,"onClick snaccount_login_btn");
            LoginManager.thirdLogin(LoginManager.GetContext(), ThirdLoginManager.SDACCOUNTKEY_LOGIN, LoginManager.GetCallback());
        } else if (v.equals(snaccount_login_txt)) {
            L.d(TAG,"onClick snaccount_login_txt");
            LoginManager.thirdLogin(LoginManager.GetContext(), ThirdLoginManager.SDACCOUNTKEY_LOGIN, LoginManager.GetCallback());
        }
	}

	
}
