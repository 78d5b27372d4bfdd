/*
 * Shows the bundled usage-terms text with tappable web links and keeps the start button disabled
 * until the checkbox is ticked. onCreate loads the raw text into textView1, then replaces it with
 * a copy in which each http or https address is a link span. onClickCheck copies the checkbox
 * state onto button1, and onClickStart records agreement in SysData and opens the character
 * selection screen.
 */
package com.valvirio.dqxtools_core.title;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.login.LoginCharaSelectActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.SysData;

public class UserPolicyActivity extends ActivityBase{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup runs only when RebootCheck() returns false; otherwise no content view is set.
		if( !RebootCheck() ){
			
			setSlideMenuEnabled(false);		//スライドメニューの制御
			setBackEnabled(true);			//戻るボタン制御

			//----------------------------画面描画
			setContentView(R.layout.activity_userplicy);
			
			//----------------------------ｘｍｌ定義のボタン制御
			Button button1=(Button)findViewById(R.id.button1);
			// Starts disabled; only onClickCheck enables it, after the checkbox is ticked.
			button1.setEnabled(false);
			
			//----------------------------テキスト設定
			try {
				Resources res = getResources();
				InputStream in = res.openRawResource(R.raw.userplicy);
				DataInputStream dIn = new DataInputStream(new BufferedInputStream(in));
				// Bytes are decoded with the platform default charset.
				BufferedReader br = new BufferedReader(new InputStreamReader(dIn));
				StringBuffer sb = new StringBuffer();
				String line;

				// readLine drops line terminators, so each line gets "\n" added back and the text
				// always ends with a newline.
				while ((line = br.readLine()) != null) {
				  sb.append(new StringBuilder().append(line).append("\n").toString());
				}
				// Closing the outer reader closes the wrapped streams too.
				br.close();
				dIn.close();
				((TextView) findViewById(R.id.textView1)).setText(sb);
				
				//------------------------------下線つくる処理
				String str = "(https?://)[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+";
				Pattern p = Pattern.compile(str);
				Matcher m = p.matcher(sb);

				SpannableString spSentence = new SpannableString(sb);

				while (m.find()) {
					MyUrlSpan spUrl = new MyUrlSpan(m.group());
				    spSentence.setSpan(spUrl, m.start(1), m.start(1) + m.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				((TextView) findViewById(R.id.textView1)).setText(spSentence,TextView.BufferType.SPANNABLE);
				((TextView) findViewById(R.id.textView1)).setMovementMethod(LinkMovementMethod.getInstance());
				
			} catch (IOException e) {
				// On a read error, whatever text the view already holds stays unchanged.
				e.printStackTrace();
			}
			
		}
	}
	@Override
	 public void onWindowFocusChanged(boolean hasFocus) {
	  super.onWindowFocusChanged(hasFocus);
	  if( isRebootCheck() ){

	  }
	}
	public void onClickCheck(View v){
		CheckBox checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		if( checkBox1.isChecked() ){
			Button button1=(Button)findViewById(R.id.button1);
			button1.setEnabled(true);
		}else{
			Button button1=(Button)findViewById(R.id.button1);
			button1.setEnabled(false);
		}
	}
	/**
	 * Acts only when setClicked(true) returns false.
	 */
	public void onClickStart(View v){
		if( !setClicked(true) ){
			Intent intent = new Intent(this, LoginCharaSelectActivity.class);
			startActivityForResult(intent, 0);
			// The agreement flag is set and persisted through SysData.saveParam right after the
			// next screen is started.
			SysData.m_bUserPolicy2 = true;
			SysData.saveParam();
		}
	}
	//----------------------------------------------------------リンク
	public class MyUrlSpan extends URLSpan{
		public MyUrlSpan(String url){
			super(url);
		}
		@Override
		public void onClick(View widget) {
			super.onClick(widget);
		}
	}
}
