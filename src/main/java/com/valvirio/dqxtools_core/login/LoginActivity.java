/*
 * Signs the user in through the GHPSDKApi login flow and trades its ticket for a server session.
 * onCreate reads an optional mode and saved character, initializes the SDK and calls createView,
 * which clears web cookies and starts the SDK login. A successful login passes the ticket to
 * onSdoLogin, which posts it to the secure login endpoint. Depending on the mode, it then either
 * updates the stored session of the re-login character or opens CharaSelectActivity with the
 * returned LoginData. Coming back from any started activity runs createView again, so the login
 * starts over.
 */
package com.valvirio.dqxtools_core.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quararex.ptsdk.api.GHPSDKApi;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.title.TitleActivity;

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

public class LoginActivity extends ActivityBase
{
	private static final String TOKEN_DISP_TAG = "<div id=\"dragon_quest_x_otp_app_enable\"></div>";

	private String m_SqexID = "";
	private LoginData m_LoginData = new LoginData();
	private Handler m_Handler = new Handler();
	/**
	 * The saved character passed as the "chara" extra; null for a normal login.
	 */
	private Data.SaveData m_ReloginChara;
	/**
	 * Either the "mode" extra, or "login" when none is given; onSdoLogin compares it with
	 * "relogin".
	 */
	private String m_Mode;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(!RebootCheck())
		{
			setBackEnabled(true);
			setSlideMenuEnabled(false);
			m_IsBonusCheckEnable = false;
			
			Bundle extras = getIntent().getExtras();
			if(extras != null){
				m_Mode = extras.getString("mode");
				m_ReloginChara = (Data.SaveData)extras.getSerializable("chara");
			}
			
			if(m_Mode == null)
				m_Mode = "login";
			
			// Initialization comes before createView, which calls GHPSDKApi.login.
			GHPSDKApi.initialize(this, Def.SDK_APP_ID, new GHPSDKApi.Callback() {
				@Override
				public void callback(int Code, String Msg, Map<String, String> ext) {}
			});
			createView();
		}
	}

	@Override
    protected void onResume()
    {
    	super.onResume();
    	if(isRebootCheck())
    		return;
    }
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any return, whatever the request or result code, rebuilds the view and starts a fresh
		// SDK login.
		createView();
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if(Sys.isDebug())
		{
		}
	}	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void createView()
	{
		String login = SysData.m_login;
		if(m_ReloginChara != null)
		{
			// selectServer changes global SysData state, so the current server number is kept and
			// restored right after reading m_login for the re-login character's server.
			int orgServerType = SysData.m_ServerNo;
			SysData.selectServer(m_ReloginChara.m_serverType);
			login = SysData.m_login;
			SysData.selectServer(orgServerType);
		}
				
		setContentView(R.layout.activity_login);

		//クッキー削除
		CookieSyncManager.createInstance(this);
		// Removing every cookie before each login leaves no cookie from an earlier web session
		// behind.
		CookieSyncManager.getInstance().startSync();
		CookieManager cm = CookieManager.getInstance();
		if(cm != null)
		{
			cm.removeAllCookie();
		}
		
		GHPSDKApi.login(
			this,
			"1",
			new GHPSDKApi.Callback() {
				@Override
				public void callback(int Code, String Msg, Map<String, String> ext) {
					// Only a zero result code continues, and the ticket from the SDK's result map
					// is what onSdoLogin sends.
					if (Code == 0) {
						String uid =ext.get("sndaId");
						String Token=ext.get("ticket");
						onSdoLogin(Token);
					}
				}
		  });
	}
	
	public void onSdoLogin(String Token)
	{
		// The ticket travels as the cis_sessid value, and JsonRoot is parsed only when r is 0.
		m_Api.postHttps("/login/securelogin/",false, new ApiRequest.OnApiJsonResult() {
            @Override
            public boolean onResult(int r, JSONObject JsonRoot) throws JSONException {
                Sys.LogDebug("Happy", "Login code = " + r);
                if(r == 0)
                {
                    LoginData data = new LoginData();
                    data.setData(JsonRoot);

                    // Only the saved character passed in as "chara" gets the new session id. If it
                    // is not in the returned list, nothing is saved and the screen stays open.
                    if(m_Mode.equals("relogin")) {
                        Data.SaveData saveData = GlobalData.inst().getData(m_ReloginChara.m_webPcNo);
                        for (LoginData.CharaData chara:data.m_CharaList) {
                            if(chara.m_WebPcNo.equals(saveData.m_webPcNo))
                            {
                                saveData.m_sessionId = data.m_SessionID;
                                GlobalData.inst().saveData(LoginActivity.this, null);
                                GlobalData.inst().m_SessionID = data.m_SessionID;
                                finish();
                            }
                        }
                    }else {
                        // The global session id is set before character selection, which receives
                        // the whole LoginData as a serializable extra.
                        GlobalData.inst().m_SessionID = data.m_SessionID;
                        Intent intent = new Intent(LoginActivity.this,
                                CharaSelectActivity.class);
                        intent.putExtra("sqexID", m_SqexID);
                        intent.putExtra("loginData", data);
                        startActivityForResult(intent, 0);
                    }
                }
                // 9018: the account has no character yet
                else if(r == ErrorCode.ORA_GETACCOUNT){
                    // The SDK session is logged out, and the toast shows only if that logout
                    // succeeds; any other error code does nothing here.
                    GHPSDKApi.logout(LoginActivity.this,new GHPSDKApi.Callback(){
                        @Override
                        public void callback(int Code,String Msg,Map<String, String>ext){
                            if(Code ==0){
                                Toast.makeText(getApplicationContext(),"账号没有建立角色！",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                return true;
            }
        },"cis_sessid="+Token);
	}
	
	//ソフトウェアトークン起動
	public void onClickSoftwareToken(View v)
	{
		if(!setClicked(true))
		{
			// If no app handles the sqextoken scheme, startActivity throws and the store page is
			// tried instead; if that fails too, the click flag is cleared, while on success it
			// stays set.
			try {
				//本来启动方式
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse("sqextoken://appviewotp"));
				startActivity(intent);
			} catch(Exception e){
			Sys.LogDebug("DBG", "对象应用不存在");
				    
				//触发方式2：跳转到市场
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valvirio_software_token"));
				try {
					startActivity(intent);
				} catch(Exception e2){
					setClicked(false);
					e2.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Throws JSONException when html is not a JSON object; setData clears the old character list
	 * before refilling it.
	 */
	void setCharaData(String html) throws JSONException
	{
		JSONObject jRoot = new JSONObject(html);
		m_LoginData.setData(jRoot);
	}
	
	/**
	 * Finds the re-login character by webPcNo in m_LoginData. With both account ids empty it
	 * returns to the title screen; otherwise it copies the ids and session into the stored
	 * character, saves it and selects it again. If the character is missing, cancelling the dialog
	 * restarts this activity with the same mode and character. Without a re-login character, the
	 * dialog ends the activity with RESULT_OK.
	 */
	private void reloginCheck()
	{
		if(m_ReloginChara != null)
		{
			for(LoginData.CharaData chara : m_LoginData.m_CharaList)
			{
				if(chara.m_WebPcNo.equals(m_ReloginChara.m_webPcNo))
				{
					final Data.SaveData data = GlobalData.inst().getData(m_ReloginChara.m_webPcNo);
					if(m_SqexID.equals("") && m_LoginData.m_CisUserID.equals(""))
					{
						Intent intent = new Intent(this, TitleActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						finish();
					}
					else
					{
						data.m_sqexID = m_SqexID;
						data.m_cisUserID = m_LoginData.m_CisUserID;
						data.m_sessionId = m_LoginData.m_SessionID;
						GlobalData.inst().saveData(this, null);
						relogin(data);
					}
					return;
				}
			}
			new RoxanneDialog.Builder(this)
				.setEmotion(RoxanneDialog.Emotion.SAD)
				.setMessage(getString(R.string.login100, m_ReloginChara.m_characterName))
				.setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog)
					{
						finish();
						Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("mode", m_Mode);
						intent.putExtra("chara", m_ReloginChara);
						startActivity(intent);
					}
				}).show().setCanceledOnTouchOutside(true);
		}
		else
		{
			new RoxanneDialog.Builder(this)
				.setEmotion(RoxanneDialog.Emotion.SAD)
				.setMessage(getString(R.string.login107))
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						setResult(RESULT_OK);
						finish();
					}
				}).show();
		}
	}

	private void relogin(Data.SaveData data)
	{
		m_Api.selectCharacter(data, true, new ApiRequest.OnApiResult(){
			@Override
			public void onResult(int r)
			{
				// The master data request runs without waiting for its result, and the activity
				// closes only when the character detail request returns 0.
				if(r == 0)
				{
					m_Api.getMaster(new ApiRequest.OnApiResult(){
						@Override
						public void onResult(int r2)
						{
						}
					});
					m_Api.getCharacterDetail(new ApiRequest.OnApiResult(){
						@Override
						public void onResult(int r2)
						{
							if(r2 == 0)
								finish();
						}
					}, false);
				}
			}
		});

	}

    class FlowerWebViewClient extends WebViewClient
    {
    	public FlowerWebViewClient()
    	{
    		
    	}

    }
}
