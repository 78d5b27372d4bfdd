/*
 * Edits the letter body kept in PostSendActivity.m_LetterText. setView loads the stored text, and
 * a TextWatcher trims it with roundLetterText after each edit, except while an input method is
 * still composing underlined text. onClickOk runs Util.fixToString with the asterisk symbol, trims
 * the result, and writes it back; when that call reports an error, a dialog is shown first and the
 * text is saved only from its OK button. onClickClear empties the field after a confirmation
 * dialog.
 */
package com.valvirio.dqxtools_core.post;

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

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.HashMap;

import main.Def;
import main.Util;

public class PostSendWriteTextActivity extends ActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if( RebootCheck() )
			return;
		
		setSlideMenuEnabled(false);
		setBackEnabled(true);
		
        setContentView(R.layout.activity_post_edittext);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setView();
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		
		if( isRebootCheck() ) {
			return;
		}
	}
	
	void setView()
	{
		EditText et = (EditText)findViewById(R.id.editText1);
		et.setText(PostSendActivity.m_LetterText);
		et.addTextChangedListener(watchHandler);
		et.setFocusable(true);
		// Puts the cursor after the loaded text.
		et.setSelection(PostSendActivity.m_LetterText.length());

		// 絵文字禁止
		Bundle option = et.getInputExtras(true);
		if (option!=null) {
			// Asks the input method to offer no emoji through the editor's input extras.
			option.putBoolean("allowEmoji", false);
		}
	}
	
	private TextWatcher watchHandler = new TextWatcher() {
		// Length before each change, kept so afterTextChanged can tell whether the text grew.
		int m_CurrentLength = 0;
		
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			m_CurrentLength = s.toString().length();
		}
		@Override
		public void afterTextChanged(Editable s) {
			//変換中（下線付き）なら無視
			boolean bSpen = false;
			// The underline check runs only when the text did not shrink, so deletions are always
			// trimmed at once.
			if( s.toString().length() >= m_CurrentLength ) {
				Object[] spans = s.getSpans(0, s.length(), Object.class);
				if( spans != null ) {
					for(Object l : spans){
						if( l instanceof UnderlineSpan ) {
							bSpen = true;
							break;
						}
					}
				}
			}

			if( bSpen == false ) {
				EditText tv = (EditText)findViewById(R.id.editText1);
				String str = tv.getText().toString();
				
				// 文字と行数のカット
				
				str = roundLetterText(str);
				String strLast = tv.getText().toString();
				// setText fires this watcher again; the second pass trims nothing, so the equality
				// test stops the loop.
				if( !strLast.equals(str) ) {
					tv.setText(str);
					tv.setSelection(str.length());
				}
			}
		}
	};

	public void onClickOk( View v )
	{
		if( setClicked(true) ) return;
		
		final EditText et = (EditText)findViewById(R.id.editText1);
		Editable edit = et.getText();
		String org_text = edit.toString();

		HashMap<String,Object> map = new HashMap<String, Object>();
		// The returned map carries the converted text under "text" and a Boolean under "isError".
		map = Util.fixToString( org_text, getString(R.string.symbole_asterisk) );
		final String text = roundLetterText( (String)map.get("text") );
		boolean bErr = (Boolean)map.get("isError");

		// On error the text is still saved, but only after the user dismisses the message.
		if( bErr == true ) {
			new AlertDialog.Builder(this).setMessage(R.string.henkan)
			.setNeutralButton(R.string.dialog_ok,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PostSendActivity.m_LetterText = text;
					Intent data = new Intent();
					setResult(RESULT_OK, data );
					finish();					
				}
			})
			.show();
		}
		else {
			PostSendActivity.m_LetterText = text;
			Intent data = new Intent();
			setResult(RESULT_OK, data );
			finish();			
		}
	}
	
	public void onClickClear( View v )
	{
		if( setClicked(true) ) return;
		
		RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this);
		builder.setMessage(R.string.post115);
		builder.setLayoutID(R.layout.dialog_simple);
		builder.setPositiveButton(R.string.post116, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				EditText et = (EditText)findViewById(R.id.editText1);
				// Clearing fires the watcher, and the empty string passes through roundLetterText
				// unchanged.
				et.setText("");
			}
		}).setNegativeButton(R.string.post117, null).show();
	}
	
	// 1行40（全角20文字）、7行、合計280までに切り詰める
	protected String roundLetterText(String str)
	{
		// Each half-width character counts 1 and each other character 2; with a 40-unit line,
		// twenty full-width characters fill it and the twenty-first moves the count to the next
		// line.
		int line_num = Def.LETTER_LINE_MAX;
		int line = 0;
		int letter = 0;
		int total = 0;
		StringBuffer strRet = new StringBuffer();
		if( str != null ) {
			int num = str.length();
			int size = 0;
			char c;
			for( int n=0; n<num; n++ ) {
				c = str.charAt(n);
				size = Util.isHalfCharacter(c) ? 1 : 2;
				// The wrap is tested before the character is counted, so a character that would
				// pass the line width opens the next line.
				if( letter + size > Def.LETTER_CHARACTER_MAX ) {
			    	letter=0;
					line++;
				}
				total+=size;
				letter+=size;
				// A newline also starts a new line, and it is appended unless that new line is
				// already past the limit, in which case it is dropped.
				if( c == (char)0x0a ) {
			    	letter=0;
					line++;
				}
				if( line >= line_num || total > Def.LETTER_CHARACTER_MAX * Def.LETTER_LINE_MAX ) {
					// Breaking here drops the current character and everything after it.
					break;
				}		    					
				strRet.append(c);
			}
		}
		return strRet.toString();
	}
}
