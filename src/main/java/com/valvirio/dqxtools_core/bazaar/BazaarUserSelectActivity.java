/*
 * Lets the user set a maker filter: a name plus a character ID typed into three fields, two
 * uppercase letters then two groups of three digits. The fields are filled from the incoming
 * BazaarSelectData, or from a friend or team pick that returns under request code 1. Every edit
 * rechecks the fields and enables the button only for a well-formed ID. OK writes the name and the
 * joined ID into the select data and returns it, while All clears both and returns it. The letter
 * field is uppercased as the user types, except while underlined IME composing text is present.
 */
package com.valvirio.dqxtools_core.bazaar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.friend.FriendActivity;
import com.valvirio.dqxtools_core.team.TeamActivity;

import main.Data;
import main.GlobalData;
import main.Util;

/**
 * ユーザー選択アクティビティ
 */

public class BazaarUserSelectActivity extends ActivityBase {
	/**
	 * The filter object received from the caller; it is changed in place and sent back as the
	 * result.
	 */
	Data.BazaarSelectData m_Select = null;
	
	ArrayAdapter<String> m_adapterMin;
	ArrayAdapter<String> m_adapterMax;
	private String m_Mode = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if( !RebootCheck() ){
			
			// スライドメニューを使用する
			setSlideMenuEnabled(true);
			setBackEnabled(true);
			
			// 受け取ったパラメータ情報
			Bundle extras = getIntent().getExtras();
			m_Select	= (Data.BazaarSelectData)extras.getSerializable("select");
			// Must not be null, because setCaption calls equals on it.
			m_Mode 		= extras.getString("mode");
			
			
			// レイアウトをセットする
			setContentView(R.layout.activity_bazaar_user_select);
			setCaption(m_Mode);
			
			// テキスト変化イベント追加
			TextWatcher textWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}

				@Override
				public void afterTextChanged(Editable arg) {
					// Shared by the name field and the two digit fields; these only need the
					// button state rechecked.
					checkDecideButton();							
				}
			};
			((EditText)findViewById(R.id.editText1)).addTextChangedListener(textWatcher);
			((EditText)findViewById(R.id.EditText02)).addTextChangedListener(textWatcher);
			((EditText)findViewById(R.id.EditText03)).addTextChangedListener(textWatcher);
			((EditText)findViewById(R.id.EditText01)).addTextChangedListener(new TextWatcher() {
				// Text length just before each edit, used to tell growth from deletion.
				int m_CurrentLength = 0;
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					m_CurrentLength = s.toString().length();
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
				}

				@Override
				public void afterTextChanged(Editable arg) {
					// 下線付きの変換中文字列があれば確定まで処理しない
					boolean isCompositing = false;
					// Spans are scanned only when the text did not shrink; on a deletion
					// isCompositing stays false and uppercasing runs at once.
					if (arg.toString().length() >= m_CurrentLength) {
						Object[] spans = arg.getSpans(0, arg.length(),Object.class);
						if (spans != null){
							for (Object span : spans) {
								// An UnderlineSpan marks unconfirmed IME input; rewriting the text
								// with setText at that point would break the composition.
								if (span instanceof UnderlineSpan) {
									isCompositing = true;
									break;
								}
							}
						}
					}
					if (!isCompositing) {
						upperCharaId();
						checkDecideButton();							
					}
				}
			});
			
			((EditText)findViewById(R.id.EditText01)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Runs on both gaining and losing focus, so text left unconverted while
					// composing is uppercased when the user moves away.
					upperCharaId();					
					checkDecideButton();							
				}
			});
		
			// m_Select must be non-null here; its stored name and ID seed the fields.
			setEditMakerName(m_Select.m_MakerName, m_Select.m_MakerSmileUniqueNo);
			
		}
	}

	@Override   
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
		// Code 1 serves both the friend and team pickers, which return the same extras.
		case 1:
			if( resultCode == RESULT_OK ){
				Bundle extras = data.getExtras();	
				setEditMakerName(extras.getString("characterName"),extras.getString("smileUniqueNo"));
			}
			break;
        }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if( isRebootCheck() ) return;
	}
	
	public void onClickFriend(View v) {
		if( !setClicked(true) ){
			Intent intent = new Intent(BazaarUserSelectActivity.this, FriendActivity.class);
			intent.putExtra("mode", "select");
			startActivityForResult(intent,1);
		}
	}
	
	public void onClickTeam(View v) {
		if( !setClicked(true) ){
			Intent intent = new Intent(BazaarUserSelectActivity.this, TeamActivity.class);
			intent.putExtra("mode", "select");
			startActivityForResult(intent,1);
		}
	}
	
	public void onClickAll(View v) {
		if( !setClicked(true) ){
			// Both parts of the filter become null before returning.
			m_Select.m_MakerName = null;
			m_Select.m_MakerSmileUniqueNo = null;
			Intent intent = new Intent();
			intent.putExtra("select", m_Select);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	public void onClickOk(View v) {
		if( !setClicked(true) ){
			String makerName = ((EditText)findViewById(R.id.editText1)).getText().toString();
			// MojiCheck accepts every string, so the typed name is always kept.
			if( MojiCheck(makerName) ){
				m_Select.m_MakerName = makerName;
			}else{
				m_Select.m_MakerName = null;
			}
			
			String charaId1 = ((EditText)findViewById(R.id.EditText01)).getText().toString();
			String charaId2 = ((EditText)findViewById(R.id.EditText02)).getText().toString();
			String charaId3 = ((EditText)findViewById(R.id.EditText03)).getText().toString();
			if( CharIdCheck(charaId1,charaId2,charaId3) ){
				// "AB", "123" and "456" join as "AB123-456", the form that setEditMakerName splits
				// apart again.
				m_Select.m_MakerSmileUniqueNo = charaId1 + charaId2 + "-" + charaId3;
			}else{
				m_Select.m_MakerSmileUniqueNo = null;
			}
			
			Intent intent = new Intent();
			intent.putExtra("select", m_Select);
			setResult(RESULT_OK, intent);
			finish();
			
		}
	}
	
	
	/***************************************************************
	以下内部関数
	***************************************************************/	
	
	protected void setEditMakerName(String makerName, String makerSmileUniqueNo){
		
		
		EditText v = (EditText)findViewById(R.id.editText1);
		if( makerName != null ){
			v.setText(makerName);
		}else{
			v.setText("");
		}
		// Puts the caret after the filled name.
		v.setSelection(v.getText().length());
		
		// 作成者のキャラクターID
		EditText v01 = (EditText)findViewById(R.id.EditText01);
		EditText v02 = (EditText)findViewById(R.id.EditText02);
		EditText v03 = (EditText)findViewById(R.id.EditText03);
		if( makerSmileUniqueNo != null ){
			// Needs at least nine characters in the joined form: letters at 0-2, digits at 2-5 and
			// digits at 6-9, skipping the hyphen at index 5.
			v01.setText(makerSmileUniqueNo.substring(0,2));
			v02.setText(makerSmileUniqueNo.substring(2,5));
			v03.setText(makerSmileUniqueNo.substring(6,9));
		}else{
			v01.setText("");
			v02.setText("");
			v03.setText("");
		}
	}
	
	/**
	 * キャラクターIDの英字部分を大文字にします
	 */
	@SuppressLint("DefaultLocale")
	protected void upperCharaId(){
		EditText v01 = (EditText)findViewById(R.id.EditText01);
		String tmp = v01.getText().toString();
		// Matches when any lowercase ASCII letter appears anywhere in the field.
		Pattern pattern = Pattern.compile(".*[a-z].*");
        Matcher matcher = pattern.matcher(tmp);
        if (matcher.matches()) {
        	// setText fires the text watcher again, but the second pass finds no lowercase and
        	// stops; the caret is put back where it was.
        	int selectionEnd  = v01.getSelectionEnd();
        	v01.setText(tmp.toUpperCase());
        	v01.setSelection(selectionEnd);
        }

	}
	
	/**
	 * 決定ボタンの有効化処理
	 */
	protected void checkDecideButton(){
		String str01 = ((EditText)findViewById(R.id.editText1)).getText().toString();
		
		// 作成者のキャラクターID
		String str02 = ((EditText)findViewById(R.id.EditText01)).getText().toString();
		String str03 = ((EditText)findViewById(R.id.EditText02)).getText().toString();
		String str04 = ((EditText)findViewById(R.id.EditText03)).getText().toString();
		
		Button btn = (Button)findViewById(R.id.button1);
		// The button is enabled only when both checks pass; since MojiCheck always passes, the ID
		// fields alone decide it.
		if( MojiCheck(str01) &&
			CharIdCheck(str02,str03,str04)){
			btn.setEnabled(true);
		}else{
			btn.setEnabled(false);
		}
		
	}
	
	/**
	 * 指定文字列のすべてが合致
	 */
	protected String toMatchRegex(String enableCharactors){
		// E.g. "A-Z" gives "^[A-Z]+$", which matches a non-empty string made only of those
		// characters.
		return "^["+enableCharactors+"]+$";
	}
	
	/**
	 * 指定文字列以外が含まれている
	 */
	protected String toNotMatchRegex(String enableCharactors){
		// E.g. "0-9" gives ".*[^0-9].*", which matches any string holding at least one non-digit.
		return ".*[^"+enableCharactors+"].*";
		
	}
	
	/**
	 * 文字チェック
	 */
	protected boolean MojiCheck(String str){
		// Accepts any input, including an empty string.
		return true;
		
	}
	
	/**
	 * キャラクターIDの文字チェック
	 */
	protected boolean CharIdCheck(String str1, String str2, String str3){
		String MATCH_ALPHABET = "A-Z";		//半角アルファベットのみ
		String MATCH_DIGIT = "0-9";	//0～9
		
		// Each part needs an exact length and no outside character, e.g. "A1" fails on '1', and
		// "ab" fails until upperCharaId turns it into "AB".
		if( str1 == null || str1.length() != 2 || str1.matches(toNotMatchRegex(MATCH_ALPHABET)) ){
			return false;
		}
		if( str2 == null || str2.length() != 3 || str2.matches(toNotMatchRegex(MATCH_DIGIT)) ){
			return false;
		}
		if( str3 == null || str3.length() != 3 || str3.matches(toNotMatchRegex(MATCH_DIGIT)) ){
			return false;
		}
		return true;
	}
	
	/**
	 * Same caption mapping as the stack input screen, minus the send_goods branch; an unmatched
	 * mode changes nothing.
	 */
	private void setCaption(String mode){
		
		if(mode.equals("bazaar_purchase")){
			// キャプションをセット
			Util.setText(this,R.id.TextViewCaption,R.string.menu081);
			GlobalData.inst().m_MenuMode = 1;
			Util.setStyle(this,R.id.TextViewCaption,R.style.CaptionPremium);
			setDispHeaderGem(true);
        }else if(mode.equals("bazaar_sell")){
        	// キャプションをセット
        	Util.setText(this,R.id.TextViewCaption,R.string.menu082);
			GlobalData.inst().m_MenuMode = 1;
			Util.setStyle(this,R.id.TextViewCaption,R.style.CaptionPremium);
			setDispHeaderGem(true);
        }else if(mode.equals("bazaar_search")){
        	// キャプションをセット
        	Util.setText(this,R.id.TextViewCaption,R.string.menu030);
			GlobalData.inst().m_MenuMode = 0;
			Util.setStyle(this,R.id.TextViewCaption,R.style.CaptionNormal);
			setDispHeaderGem(false);
		}else if(mode.equals("premium")){
			GlobalData.inst().m_MenuMode = 1;
			Util.setStyle(this,R.id.TextViewCaption,R.style.CaptionPremium);
			setDispHeaderGem(true);
		}else if(mode.equals("basic")){
			GlobalData.inst().m_MenuMode = 0;
			Util.setStyle(this,R.id.TextViewCaption,R.style.CaptionNormal);
			setDispHeaderGem(false);
		}
		
	}
}
