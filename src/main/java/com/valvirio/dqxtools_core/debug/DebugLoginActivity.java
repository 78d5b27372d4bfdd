/*
 * Provides a debug login screen that signs in to the game server either with an SDK ticket or by
 * posting the typed ID and password directly. onCreate reads the "mode" extra and starts the SDK,
 * and a code-0 SDK login callback passes its ticket to onSdoLogin; the login button uses
 * onClickLogin instead. Both paths parse the reply into LoginData and branch on m_Mode: "relogin"
 * updates the current save data and the global session ID, then closes the screen, while any other
 * mode opens character selection. Whatever activity this screen starts for a result, it finishes
 * itself when that activity returns.
 */
package com.valvirio.dqxtools_core.debug;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.ptsdk.api.GHPSDKApi;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.login.CharaSelectActivity;
import com.valvirio.dqxtools_core.login.LoginActivity;
import com.valvirio.dqxtools_core.login.LoginData;

import java.util.Map;

import lib.Sys;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugLoginActivity extends ActivityBase {

	boolean		m_bNext = false;
	/**
	 * Mode taken from the "mode" intent extra in onCreate; it is compared with "relogin" and
	 * "login" to decide what a successful login or a dismissed dialog leads to.
	 */
	String		m_Mode = "";

	//***************************************************************
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// サイドメニュー禁止
		super.setSlideMenuEnabled(false);

		// 戻る有効
		super.setBackEnabled(true);

		//------
		// 遷移元
		Bundle extras = getIntent().getExtras();
		// Expects the starting intent to carry extras, and the value read here steers both login
		// result handlers and onDismiss.
		m_Mode = extras.getString("mode");

		//------

        // ビュー設定
        setContentView( R.layout.activity_debug_login );

		//------

		// 接続先サーバー名を表示
		TextView tv = (TextView)findViewById( R.id.TextView01 );
		tv.setText( "接続先：" + SysData.m_ServerName );

		// Both labels show the server name, but only textView3 is refreshed later in onDismiss.
		tv = (TextView)findViewById( R.id.textView3 );
		tv.setText( "接続先：" + SysData.m_ServerName );
		tv.setTypeface( Typeface.create("Droid Sans",  Typeface.NORMAL) );

		//------
		// ＳＤＫを立ち上げる
		GHPSDKApi.initialize(this, Def.SDK_APP_ID, new GHPSDKApi.Callback() {
			@Override
			public void callback(int code, String message, Map<String, String> data) {}
		});
		GHPSDKApi.login(this, "1", new GHPSDKApi.Callback() {
            @Override
            public void callback(int code, String message,Map<String,String> data) {
                // Code 0 delivers the ticket in the result map under "ticket", and only that
                // ticket goes on to the server login; code -10862700 shows a short toast, and
                // every other code does nothing.
                if (code == 0) {
                    String sndaId = data.get("sndaId");
                    String ticket = data.get("ticket");
                    onSdoLogin(ticket);
                    Toast.makeText(getApplicationContext(), "DebugLogin登录成功:sndaId=" + sndaId + ";ticket=" + ticket, Toast.LENGTH_LONG).show();
                } else if (code == -10862700) {
                    Toast.makeText(getApplicationContext(), "登陆取消", Toast.LENGTH_SHORT).show();
                }
            }
        });
	}

	/**
	 * SDK ログインで得たチケットをセッションIDとしてサーバーにログインする
	 */
	public void onSdoLogin(String ticket) {
		String		sqexid = ((EditText)findViewById(R.id.editText1)).getText().toString();
		String		sqexpw = ((EditText)findViewById(R.id.editText2)).getText().toString();
		// The SDK ticket is sent as the cis_sessid parameter. The typed ID is still read because
		// the relogin branch stores it in the save data.
		m_Api.postHttps("/login/securelogin/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject data) throws JSONException {
				Sys.LogDebug("Happy", "Login code = " + code);
				// Only code 0 and ErrorCode.ORA_GETACCOUNT are handled, and every other code
				// returns true with no feedback from this handler.
				if( code == 0 ){
					// 成功！
					LoginData	login_data = new LoginData();
					login_data.setData(data);
					if( m_Mode.equals("relogin") ){
						//再ログイン
						Data.SaveData	save_data = GlobalData.inst().m_NowSaveData;
						// Looks for the character whose number matches the one in the current save
						// data. On a match, the new ID, user ID and session ID are written, saved
						// and set as the global session, and the activity finishes. With no match,
						// nothing is saved and the screen stays open.
						for( LoginData.CharaData chara : login_data.m_CharaList ){
							if( chara.m_WebPcNo.equals(save_data.m_webPcNo) ){
								// IDデータを更新
								save_data.m_sqexID = sqexid;
								save_data.m_cisUserID = login_data.m_CisUserID;
								save_data.m_sessionId = login_data.m_SessionID;
								GlobalData.inst().saveData( DebugLoginActivity.this , null );
								GlobalData.inst().m_SessionID = login_data.m_SessionID;
								// さよおなら
								finish();
							}
						}					
					}else{
						// 次の画面へ
						Intent intent = new Intent(DebugLoginActivity.this, CharaSelectActivity.class);
						intent.putExtra("sqexID", sqexid);
						// ログインで得たデータそのまんま
						intent.putExtra("loginData", login_data);
						
						// Request code 0; whatever CharaSelectActivity returns, onActivityResult
						// then finishes this screen.
						startActivityForResult(intent, 0);
					}
				}else if(code==ErrorCode.ORA_GETACCOUNT){
					// On this error the SDK session is logged out, and the toast appears only if
					// the logout itself reports code 0.
					GHPSDKApi.logout(DebugLoginActivity.this, new GHPSDKApi.Callback() {
			            @Override
			            public void callback(int code, String message,Map<String, String> data) {
			                if (code == 0) {
			                    Toast.makeText(getApplicationContext(), "账号没有建立角色！", Toast.LENGTH_SHORT).show();
			                }
			            }
			        });
				}
				return true;
			}
		} , "cis_sessid="+ticket);

	}
	//***************************************************************
	// サーバー選択から戻ってきた
	@Override
	public void onDismiss(DialogInterface dialog) {
		//サーバーを見直し
		TextView tv = (TextView)findViewById( R.id.textView3 );
		// Runs when a dialog opened over this activity, such as server selection, is dismissed, so
		// the label shows the server that may just have changed.
		tv.setText( "接続先：" + SysData.m_ServerName );
		Toast.makeText( this , "接続先：" + SysData.m_ServerName, Toast.LENGTH_LONG ).show();
		
		// 実験だったら
		if( SysData.m_ServerNo < 4 && m_Mode.equals("login") ){
			// ログイン ダイアログを開く
			Intent i = new Intent( this , LoginActivity.class );
			i.putExtra("mode", m_Mode);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivityForResult( i , 0 );
		}
	}

	//***************************************************************
	// ログインから戻ってきた
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity, whatever its request or result code, ends this debug screen.
		finish();
	}

	//***************************************************************
	public void onClickLogin(View view) {

		String		sqexid = ((EditText)findViewById(R.id.editText1)).getText().toString();
		String		sqexpw = ((EditText)findViewById(R.id.editText2)).getText().toString();
		// Handles the result the same way as onSdoLogin, but posts to /login/samplelogin/ with the
		// typed ID, the password and an empty otp instead of an SDK ticket.
		m_Api.postHttps("/login/samplelogin/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject data) throws JSONException {
				Sys.LogDebug("Happy", "Login code = " + code);
				if( code == 0 ){
					// 成功！
					LoginData	login_data = new LoginData();
					login_data.setData(data);
					if( m_Mode.equals("relogin") ){
						//再ログイン
						Data.SaveData	save_data = GlobalData.inst().m_NowSaveData;
						for( LoginData.CharaData chara : login_data.m_CharaList ){
							if( chara.m_WebPcNo.equals(save_data.m_webPcNo) ){
								// IDデータを更新
								save_data.m_sqexID = sqexid;
								save_data.m_cisUserID = login_data.m_CisUserID;
								save_data.m_sessionId = login_data.m_SessionID;
								GlobalData.inst().saveData( DebugLoginActivity.this , null );
								GlobalData.inst().m_SessionID = login_data.m_SessionID;
								// さよおなら
								finish();
							}
						}					
					}else{
						// 次の画面へ
						Intent intent = new Intent(DebugLoginActivity.this, CharaSelectActivity.class);
						intent.putExtra("sqexID", sqexid);
						// ログインで得たデータそのまんま
						intent.putExtra("loginData", login_data);
						
						startActivityForResult(intent, 0);
					}
				}else if(code==ErrorCode.ORA_GETACCOUNT){
					GHPSDKApi.logout(DebugLoginActivity.this, new GHPSDKApi.Callback() {
			            @Override
			            public void callback(int code, String message,Map<String, String> data) {
			                if (code == 0) {
			                    Toast.makeText(getApplicationContext(), "账号没有建立角色！", Toast.LENGTH_SHORT).show();
			                }
			            }
			        });
				}
				return true;
			}
		} , "sqexid="+sqexid , "sqexpw="+sqexpw , "otp="+"");
	}

	//***************************************************************
	public void onClickLogin2(View view) {
	}


}
