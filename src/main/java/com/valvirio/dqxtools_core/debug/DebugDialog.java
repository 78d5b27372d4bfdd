/*
 * A debug menu dialog for testers that changes connection and login settings and calls server
 * debug endpoints. onCreate inflates the layout, shows the current character name and web PC
 * number, syncs the server radio group with SysData.m_ServerNo, and restores a saved local IP
 * address. Every button then gets its own listener. Some change static fields in Def, SysData or
 * GlobalData and restart at TitleActivity, some open other debug activities, and many send a GET
 * through the host activity's m_Api and toast only when the callback gets ret == 0. Account
 * buttons are built only when the host activity's simple class name is LoginActivity.
 */
package com.valvirio.dqxtools_core.debug;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.DialogBase;
import com.valvirio.dqxtools_core.title.TitleActivity;

import lib.Sys;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GlobalData;
import main.SysData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * デバッグ用ダイアログ.
 *
 */
public class DebugDialog extends DialogBase {
	/*-----------------------------------------------------------*/
	/* Object variables                                          */
	/*-----------------------------------------------------------*/
	ActivityBase m_Activity;
	/*-----------------------------------------------------------*/
	/* Initialized methods                                       */
	/*-----------------------------------------------------------*/
	public DebugDialog(ActivityBase act) {
		// DialogBase receives the host activity. The same activity is kept in m_Activity so the
		// listeners can start activities, show toasts and reach its m_Api.
		super(act);
		m_Activity = act;
	}
	/*-----------------------------------------------------------*/
	/* Locals methods                                            */
	/*-----------------------------------------------------------*/
	protected void Msg(String message) {
		// Shows a short toast on the host activity. The API callbacks below use it to report
		// success, and the profile checks use it to report a missing account.
		Toast.makeText(m_Activity, message, Toast.LENGTH_SHORT).show();
	}
	/*-----------------------------------------------------------*/
	/* Overrided methods                                         */
	/*-----------------------------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_debug);
        // タイトル
	    String title = "デバッグメニュー\n";
	    // The name and number are appended only when the name is non-empty. For example, name N
	    // with web PC number 12 gives "デバッグメニュー\nN(12)".
	    if (GlobalData.inst().getMyCharacterName().length() > 0 ) {
	    	title += GlobalData.inst().getMyCharacterName() + "(" + GlobalData.inst().getMyWebPcNo() + ")";
	    }
	    TextView viewTitle = (TextView)findViewById(R.id.TextView01);
	    viewTitle.setText(title);
	    
	    // 接続サーバー
		RadioGroup group = (RadioGroup)findViewById(R.id.radioGroup1);
		// Only values 0 to 7 match a radio button, so any other m_ServerNo leaves nothing checked.
		// These checks run before the listener is attached, so opening the dialog does not call
		// selectServer or saveParam.
		if(SysData.m_ServerNo == 0) group.check(R.id.radio0);
    	if(SysData.m_ServerNo == 1) group.check(R.id.radio1);
		if(SysData.m_ServerNo == 2) group.check(R.id.radio2);
		if(SysData.m_ServerNo == 3) group.check(R.id.radio3);
		if(SysData.m_ServerNo == 4) group.check(R.id.radio4);
		if(SysData.m_ServerNo == 5) group.check(R.id.radio5);
		if(SysData.m_ServerNo == 6) group.check(R.id.radio6);
		if(SysData.m_ServerNo == 7) group.check(R.id.radio7);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	        public void onCheckedChanged(RadioGroup group, int checkedId) {
	     	   RadioButton radio = (RadioButton)findViewById(checkedId);
	     	   // The server number comes from the RadioButton's tag, not its id. The tag must be a
	     	   // numeric string or parseInt throws NumberFormatException. The choice is applied
	     	   // and saved at once, with no confirm step.
	     	   int no = Integer.parseInt((String)radio.getTag());
	     	   SysData.selectServer(no);
	     	   SysData.saveParam();
	        }
	    });
		// Reads the stored "localIP" value, a host:port string, and falls back to the literal
		// default when nothing has been saved yet.
		String ip = Sys.loadDataPrv("localIP", "10.21.236.217:8080");
		EditText editIP = (EditText)findViewById(R.id.editTextIPAddress);
		editIP.setText(ip);
		// Puts the cursor after the last character so the tester can edit from the end.
		editIP.setSelection(ip.length());
		// The watcher is attached after setText, so filling in the stored value does not trigger a
		// save.
		editIP.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable editable) {
				// Every keystroke is saved, so partial addresses and an empty string are stored as
				// they are typed.
				String ip = editable.toString();
				Sys.saveDataPrv("localIP", ip);
			}
		});
	    // デバッグアカウント一覧を作成
	    if(Def.DEBUG_ACCOUNT.size() > 0) {
	    	Def.DEBUG_ID = Def.DEBUG_ACCOUNT.get(0).m_ID;
	    	Def.DEBUG_PASS = Def.DEBUG_ACCOUNT.get(0).m_Pass;
	    }
	    // The host is detected by comparing its simple class name as a string, so the account list
	    // appears only on that screen.
	    if (m_Activity.getClass().getSimpleName().equals("LoginActivity")) {
		    LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayoutAccount);
		    // The null check lets a layout without this container skip the account list instead of
		    // crashing.
		    if (layout != null) {
		    	layout.setVisibility(LinearLayout.VISIBLE);
		    	// One button is added per DebugAccount, in list order. The loop variable is final
		    	// so each anonymous listener captures its own account.
		    	for(final Data.DebugAccount account : Def.DEBUG_ACCOUNT) {
		    		Button button = new Button(m_Activity);
		    		button.setText(account.m_Name);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Def.DEBUG_ID = account.m_ID;
							Def.DEBUG_PASS = account.m_Pass;
							// Closes the dialog once an account is picked. The chosen ID and
							// password stay in Def's static fields.
							cancel();
						}
					});
					layout.addView(button);
		    	}
		    }
	    }
	    
	    // 追加シーケンステスト
	    Button buttonk0_Add = (Button)findViewById(R.id.button_k0Add);
		buttonk0_Add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sys.LogDebug("BILL", "キャラ追加");
				Sys.Msg("キャラ枠を追加しました。");
				// The slot limit is set to 10, saved, and mirrored into GlobalData.m_MaxSlot
				// before the app restarts at TitleActivity with
				// FLAG_ACTIVITY_RESET_TASK_IF_NEEDED. The dialog is then closed.
				SysData.m_MaxSlotLocal = 10;
				SysData.saveParam();		
                GlobalData.inst().m_MaxSlot = 10;
				Intent intent = new Intent(m_Activity, TitleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				m_Activity.startActivityForResult(intent, 0);
				cancel();
			}
		});
        // キャラ追加テスト
	    Button buttonk0 = (Button)findViewById(R.id.button_k0);
		buttonk0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sys.LogDebug("BILL", "キャラ追加");
				Sys.Msg("デバッグでキャラ追加の課金情報をクリアしました。");
				// Same sequence as the button above, but it sets the limit to 1. BILL_WAKU_CONSUME
				// is set after startActivityForResult. That call only queues the launch, so the
				// flag is already set before TitleActivity's onCreate runs on the main thread.
				SysData.m_MaxSlotLocal = 1;
				SysData.saveParam();		
                GlobalData.inst().m_MaxSlot = 1;
				Intent intent = new Intent(m_Activity, TitleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				m_Activity.startActivityForResult(intent, 0);
				Def.BILL_WAKU_CONSUME = true;
				cancel();
			}
		});
		// 課金テスト
	    Button buttonk1 = (Button)findViewById(R.id.button_k1);
		buttonk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restarts at TitleActivity without touching the slot limit, then raises
				// BILL_GEM_CONSUME before closing.
				Intent intent = new Intent(m_Activity, TitleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				m_Activity.startActivityForResult(intent, 0);
				Def.BILL_GEM_CONSUME = true;
				cancel();
			}
		});

	    // google cloud messageのアンレジストテスト
	    Button button1 = (Button)findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The toast appears before unregister is called, so it does not confirm that
			    // unregistering succeeded.
			    Msg("GCM アンレジストしました。");
				GCMRegistrar.unregister(m_Activity);
			}
		});
	    // google cloud messageのレジスターテスト
	    Button button2 = (Button)findViewById(R.id.button2);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    Msg("GCM レジストしました。");
				// checkDevice and checkManifest run before any registration attempt. An empty
				// registration id means the device is not registered yet, so register is called
				// with the sender id. Otherwise the existing id is stored in
				// GlobalData.m_registrationId.
				GCMRegistrar.checkDevice(m_Activity);
				GCMRegistrar.checkManifest(m_Activity);
				final String regId = GCMRegistrar.getRegistrationId(m_Activity);
				if (regId.equals("")) {
					GCMRegistrar.register(m_Activity, Def.getGcmSenderId());
				} else {
				    Sys.LogVerbose("GCM", "Already registered");
				    GlobalData.m_registrationId = regId;
				}
			}
		});
        //セッション破棄ボタン
		Button button3 = (Button)findViewById(R.id.button3);
		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Data.CharaProfile profile = GlobalData.inst().getMyCharaProfile();
				// The request is sent only when a character profile is loaded. Without one, only
				// the warning toast appears.
				if (profile != null) {
					m_Activity.m_Api.getHttps("/login/logoutall/", false, new ApiRequest.OnApiJsonResult() {
						public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
							if(ret == 0) Msg("セッション破棄 しました。");
							return true;
						}
					});
				} else {
				   Msg("アカウントが指定されていません");
				}
				// This runs on both branches, so the client holds an invalid session id even when
				// no profile exists and no request was sent.
				GlobalData.inst().m_SessionID = "hogefoobar";		// 正しくないセッションを突っ込む
			}
		});
        //所持ジェム数を0にする
		Button button4 = (Button)findViewById(R.id.button4);
		button4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Data.CharaProfile profile = GlobalData.inst().getMyCharaProfile();
				if (profile != null) {
					// The path carries paid then free gem counts, here 0 and 0. The local profile
					// is updated only when ret == 0. The callback reads the profile again instead
					// of using the outer variable.
					m_Activity.m_Api.getHttps("/purchase/debugsetcoin/0/0/", false, new ApiRequest.OnApiJsonResult() {
						public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
							if(ret == 0) {
								Data.CharaProfile profile = GlobalData.inst().getMyCharaProfile();
								profile.m_PaidGemNum = 0;
								profile.m_FreeGemNum = 0;							
								Msg("所持ジェム数を0にしました");
							}
							return true;
						}
					});
				} else {
				   Msg("アカウントが指定されていません");
				}
			}
		});
		
        //所持ジェム数を1000にする
		Button button5 = (Button)findViewById(R.id.button5);
		button5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Data.CharaProfile profile = GlobalData.inst().getMyCharaProfile();
				if (profile != null) {
					// Same as the zero button, with paid 400 and free 600. Their sum, 400 + 600 =
					// 1000, matches the toast.
					m_Activity.m_Api.getHttps("/purchase/debugsetcoin/400/600/", false, new ApiRequest.OnApiJsonResult() {
						public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
							if(ret == 0) {
								Data.CharaProfile profile = GlobalData.inst().getMyCharaProfile();
								profile.m_PaidGemNum = 400;
								profile.m_FreeGemNum = 600;
								
								Msg("所持ジェム数を1000にしました");
							}
							return true;
						}
					});
				} else {
				   Msg("アカウントが指定されていません");
				}
			}
		});
		
		 //取得済みログインボーナスをクリアする
		Button button6 = (Button)findViewById(R.id.button6);
		button6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Data.CharaProfile profile = GlobalData.inst().getMyCharaProfile();
				if (profile != null) {
					m_Activity.m_Api.getHttps("/incentive/loginbonus/debugDelete/", false, new ApiRequest.OnApiJsonResult() {
						public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
							if(ret == 0) {
								// On success the host's last access time is also cleared, so the
								// client drops its local timing state together with the server's
								// bonus record.
								m_Activity.clearLastAccessTime();
								Msg("取得済みログインボーナスをクリアしました");
							}
							return true;
						}
					});
				} else {
				   Msg("アカウントが指定されていません");
				}
			}
		});
		
		//SNS報酬を初期化する
				Button button8 = (Button)findViewById(R.id.button8);
				button8.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Data.CharaProfile profile = GlobalData.inst().getMyCharaProfile();
						if (profile != null) {
							// Follows the same pattern as the gem buttons: a profile check, then a
							// toast only on ret == 0.
							m_Activity.m_Api.getHttps("/news/reset/", false, new ApiRequest.OnApiJsonResult() {
								public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
									if(ret == 0) Msg("SNS報酬を初期化しました");
									return true;
								}
							});
						} else {
						   Msg("アカウントが指定されていません");
						}
					}
				});

		//元気チャージ済みにする
				Button buttonCharge = (Button)findViewById(R.id.buttonCharge);
				buttonCharge.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Unlike the buttons above, this one sends the request without checking
						// for a profile.
						m_Activity.m_Api.getHttps("/genki/setchargetime/440/", false, new ApiRequest.OnApiJsonResult() {
							public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
								if(ret == 0) {
									Msg("元気チャージ：満タン");
								}
								return true;
							}
						   });
					}
				});
				
		//ビンゴ券チャージ
		Button buttonbingo = (Button)findViewById(R.id.buttonBingoTicket);
		buttonbingo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The URL is built from getMyWebPcNo with fixed trailing segments. For example,
				// web PC number 12 gives "/debug/payment/12/2/7/".
				String url = "/debug/payment/"+ GlobalData.inst().getMyWebPcNo() +"/2/7/";
				m_Activity.m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
					public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
						if(ret == 0) Msg("ビンゴ券チャージ ");
						return true;
					}
				   });
			}
		});
		//本購入クリア
		Button buttonbookclear = (Button)findViewById(R.id.buttonBookClear);
		buttonbookclear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the m_WebPcNo field directly instead of the getter. For example, 12 gives
				// "/debug/clearbooklicense/12/".
				String url = "/debug/clearbooklicense/"+GlobalData.inst().m_WebPcNo + "/";
				m_Activity.m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
					public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
						if (ret == 0) {
							Msg("本購入をクリアしました");
						}
						return true;
					}
				});

			}
		});
		// json転送フックテスト
	    Button j0 = (Button)findViewById(R.id.button_j0);
		j0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the debug activity through the host for a result. The dialog stays open
				// because cancel is not called.
				Intent intent = new Intent(m_Activity, DebugBreakJsonActivity.class);
				m_Activity.startActivityForResult(intent, 0);
			}
		});

		// お知らせテスト
	    Button s0 = (Button)findViewById(R.id.button_s0);
		s0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(m_Activity, DebugNoticeActivity.class);
				m_Activity.startActivityForResult(intent, 0);
			}
		});
	    // クライアントデータクリア
	    Button c0 = (Button)findViewById(R.id.button_c0);
		c0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the data stored through Sys and toasts. Nothing is reloaded, and the
				// dialog stays open.
				Sys.clearDataPrv();
				Msg("保存情報を初期化しました");
			}
		});
		//時間情報クリア
		Button c1 = (Button)findViewById(R.id.button_c1);
		c1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears only the host's last access time and keeps the rest of the saved data.
				m_Activity.clearLastAccessTime();
				Msg("時間情報を初期化しました");
			}
		});
		
		// 圧縮テスト
	    Button b0 = (Button)findViewById(R.id.button_compress);
	    b0.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// Opens the compression test activity through the host. The dialog stays open.
	    		Intent intent = new Intent(m_Activity, DebugJsonCompressActivity.class);
	    		m_Activity.startActivityForResult(intent, 0);
	    	}
	    });
	    
		//10連ふくびきリセット
		Button lot10CLear = (Button)findViewById(R.id.button_lottery10_clear);
		lot10CLear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends a request with no profile check or player number in the path. It toasts
				// only on ret == 0.
				m_Activity.m_Api.getHttps("/debug/clearrenzokuresult/", false, new ApiRequest.OnApiJsonResult() {
					public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
						if(ret == 0) Msg("１０連ふくびきリセット");
						return true;
					}
				   });
			}
		});
		
		// 討伐のタイムバック
	    Button timeBack = (Button)findViewById(R.id.ButtonTobatsuTimeBack);
	    timeBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No trailing slash is added here. For example, web PC number 12 gives
				// "/debug/tobatsu/timeback/12".
				String url = "/debug/tobatsu/timeback/"+ GlobalData.inst().getMyWebPcNo();
				m_Activity.m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
					public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
						if (ret == 0) {
							Msg("Time Back 成功！");
						}
						return true;
					}
				});
			}
		});

		// 討伐の全クリア
	    Button allClear = (Button)findViewById(R.id.ButtonTobatsuAllClear);
	    allClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built the same way as the time-back URL, with "allclear" in the path and no
				// trailing slash.
				String url = "/debug/tobatsu/allclear/"+ GlobalData.inst().getMyWebPcNo();
				m_Activity.m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
					public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
						if (ret == 0) {
							Msg("All Clear 成功！");
						}
						return true;
					}
				});
			}
		});

	    // 討伐ポイントを499,000にセット
	    Button point1 = (Button)findViewById(R.id.ButtonTobatsuPoint1);
	    point1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The segments after the player number are the point value and two fixed fields.
				// For example, 12 gives "/debug/tobatsu/setpoint/12/499000/0/1/". This value is
				// one point below the next button's.
				String url = "/debug/tobatsu/setpoint/"+ GlobalData.inst().getMyWebPcNo() + "/499000/0/1/";
				m_Activity.m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
					public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
						if (ret == 0) {
							Msg("貯まっている討伐ポイントが499,000にセットされました。");
						}
						return true;
					}
				});
			}
		});

	    // 討伐ポイントを500,000にセット
	    Button point2 = (Button)findViewById(R.id.ButtonTobatsuPoint2);
	    point2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Identical to the button above except for the value 500000, so the two buttons
				// test either side of that total.
				String url = "/debug/tobatsu/setpoint/"+ GlobalData.inst().getMyWebPcNo() + "/500000/0/1/";
				m_Activity.m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
					public boolean onResult(int ret, JSONObject jsonResult) throws JSONException {
						if (ret == 0) {
							Msg("貯まっている討伐ポイントが500,000にセットされました。");
						}
						return true;
					}
				});
			}
		});
    }
}
