/*
 * Edits a short profile memo of one of two types and posts it to the server. onCreate reads the
 * memo type and current text from the intent extras. createView fills the field, cut by
 * roundMemoText to the width limit. A TextWatcher re-applies that limit after edits unless text is
 * still being composed. onClickDecide filters the text through Util.fixToString and then either
 * shows an alert with the replaced text or calls updateMemo. updateMemo returns the server's saved
 * comment to the caller as the activity result and finishes.
 */
package com.valvirio.dqxtools_core.profile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import main.ApiRequest;
import main.Def;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEditMemoActivity extends ActivityBase
{
	private int m_Type;
	
	/**
	 * Width budget counted by roundMemoText: half-width characters cost 1 and all others 2, so at
	 * most 40 half-width or 20 full-width characters fit.
	 */
	private static final int MEMO_MAX_LENGTH = 40;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (RebootCheck())
        {
            return;
        }
    	// スライドメニューを使わない
        setSlideMenuEnabled(false);

        // 戻るを有効化
        setBackEnabled( true );

        // データ取得
        Bundle extras = getIntent().getExtras();
        // The caller must supply the extras bundle. "type" selects the description text and is
        // sent back with the result.
        m_Type = extras.getInt("type");
        String memo = extras.getString("memo");

        // Viewの設定
        setContentView(R.layout.activity_profile_edit_memo);
        
        // Asks for the soft keyboard to be shown whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        createView(memo);
    }

    void createView(String memo)
    {
    	TextView textViewDesc = (TextView)findViewById(R.id.TextViewDescription);
    	if ( m_Type==Def.MEMO_TYPE_FRIEND ) textViewDesc.setText(R.string.profile021);
    	else textViewDesc.setText(R.string.profile022);
    	
    	// 40文字で丸める
    	String s1 = roundMemoText(memo);

    	final EditText editText = (EditText)findViewById(R.id.EditTextMemo);
    	editText.setText(s1);
    	editText.setFocusable(true);
		editText.setSelection(s1.length());
		
    	editText.addTextChangedListener(new TextWatcher()
        {
    		// Length before the latest change, recorded in beforeTextChanged, lets
    		// afterTextChanged tell insertions from deletions.
    		int m_CurrentLength = 0;
    		
            public void afterTextChanged(Editable s)
            {
            	// Spans are scanned only when the text did not get shorter; a deletion goes
            	// straight to the limit check.
            	boolean bExComp = false;
            	
            	// 入力有りの場合のみ
            	if ( s.toString().length()>=m_CurrentLength )
            	{
            		Object[] spans = s.getSpans(0, s.length(), Object.class);
                	
                    if ( spans!=null ) 
                    {	
                    	for ( Object o : spans ) 
                    	{    
                            // Any UnderlineSpan is taken as input-method composition in progress,
                            // and truncation is postponed until it is gone.
                            if ( o instanceof UnderlineSpan ) 
                            {    	
                            	bExComp = true;
                                break;    	
                            }
                        }    	
                    }
                    
            	}
            	
            	if ( bExComp==false )
            	{
            		String str = editText.getText().toString();
            		String s2 = roundMemoText(str);
                	if ( s2.equals(str)==false )
                	{
                		// setText re-enters this watcher. The second pass finds the text already
                		// within the limit and makes no change.
                		editText.setText(s2);
		        		editText.setSelection(s2.length());
                	}
            	}
            }
            
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
        		m_CurrentLength = s.toString().length();
			}
        });

	    // The "allowEmoji" flag is placed in the input extras that the keyboard can read for this
	    // field.
	    Bundle b = editText.getInputExtras(true);
	    if (b != null) {
	    	// 絵文字入力を無効化
	    	b.putBoolean("allowEmoji", false);
	    }
    }

    public void	onClickDecide(View view)
    {
		if ( setClicked(true) ) return;
    	EditText editText = (EditText)findViewById(R.id.EditTextMemo);
		final Editable editable = editText.getText();
		String str = editable.toString();
		
		// 変換させて返還後の文字のリストを出す---------------------------
		Map<String,Object> fixMap = new HashMap<String,Object>();
		fixMap = Util.fixToString(str, this.getString(R.string.symbole_asterisk));
		// The filtered text goes through roundMemoText again, so the width limit holds for
		// whatever fixToString returns.
		String s2 = roundMemoText((String)fixMap.get("text"));
		boolean isError = (Boolean) fixMap.get("isError");
		
		if ( isError )
		{
			final EditText editText2 = (EditText)findViewById(R.id.EditTextMemo);
			// NGワードがあったのでアラート
			new AlertDialog.Builder(this)
			.setMessage(R.string.henkan)
    		.setNeutralButton(R.string.dialog_ok,
	            
	        new DialogInterface.OnClickListener()
	        {
	            @Override
	            public void onClick(DialogInterface arg0, int arg1)
	            {
	        		// 置き換えが発生。一端保留。
	            	editText2.setText(s2);
	            	// Only the field is updated with the replaced text. Nothing is sent, so the
	            	// user must press decide again to save it.
	            	editText2.setFocusable(true);
	            	editText2.setSelection(s2.length());
	            }
	        })
	        .show();
			return;
		}
		// ------------------------------------------------------------
		
    	// 入力された文字で更新
    	updateMemo(s2);
    }
	
	@SuppressLint("DefaultLocale")
	protected void updateMemo(String memo)
    {
    	// 送信用にURLエンコード
    	String encodeStr = "";
    	try
    	{
			encodeStr = URLEncoder.encode(memo, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			encodeStr = "";
			e.printStackTrace();
		}
    	
    	// The memo goes as loadingcomment and its type as commenttype; showflag is sent empty. If
    	// encoding failed, loadingcomment is empty.
    	m_Api.postHttps("/profile/kakiokimemo/", false, new ApiRequest.OnApiJsonResult()
		{
			public boolean onResult(int code, JSONObject jRoot) throws JSONException
			{
				if ( code==0 )
				{
	    			// メッセージ　その後に画面を閉じる
	    			String comment = Util.getStringFromJSON(jRoot, "comment", "");
					RoxanneDialog.Builder b = new RoxanneDialog.Builder( ProfileEditMemoActivity.this ).setMessage(R.string.profile101)
	    					.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
							{
								public void onClick( DialogInterface dialog, int id )
								{
				            		Intent intent = new Intent();
				                	intent.putExtra("type", m_Type);
				                	// The result carries the server's "comment" field, or "" when
				                	// it is absent, rather than the text typed here.
				                	intent.putExtra("memo", comment);
				                	setResult( RESULT_OK, intent );
									finish();
								}
							});
	    			b.show();
				}
		    	return true;
		    }
		}, "commenttype="+m_Type, "loadingcomment="+encodeStr, "showflag=");
    }
	
	/**
	 * Keeps characters while the running cost stays within MEMO_MAX_LENGTH. Example: "A" followed
	 * by 20 full-width characters reaches 1 + 19×2 = 39, and the next one would make 41. So "A"
	 * and 19 full-width characters are kept. Null input returns "".
	 */
	protected String roundMemoText(String str)
	{
		StringBuffer strRet = new StringBuffer();
		if ( str!=null )
		{
	    	int total = 0;
		    char ch;
		    int add;
		    int i;
			for (i = 0; i < str.length(); i++) {
		  		ch = str.charAt(i);
		  		add = Util.isHalfCharacter(ch) ? 1 : 2;
		  		if (total + add > MEMO_MAX_LENGTH) {
		  			break;
		  		}
		  		total += add;
		  		strRet.append(ch);
			}
		}
		return strRet.toString();
	}
}
