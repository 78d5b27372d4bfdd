/*
 * Loads a zipped 3D model for a character and hands it to SmileViewActivity. onCreate reads the
 * "web3durl" extra. A worker thread then looks the binary up in ResManager's cache and, on a miss,
 * fetches it with an HTTPS POST and caches it under the same URL. When bytes are available the
 * viewer is started and this activity finishes. When both cache and network give nothing, the
 * main-thread Handler hides the progress bar and shows an error dialog.
 */
package com.valvirio.dqxtools_core.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.smile.web3d.lib.SmileLoader;
import com.smile.web3d.lib.SmileViewActivity;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;

import lib.ResManager;
import lib.net.HttpsConnect;

public class Chara3DActivity extends ActivityBase {
	String m_web3durl = null;
	private byte[] m_Bin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (RebootCheck()) {
            return;
        }

        setSlideMenuEnabled(false);
        setBackEnabled(false);
        
        SmileLoader.SetResources(getResources());
        // Viewの設定
        setContentView(R.layout.activity_chara_3d);
    
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
        	m_web3durl = extras.getString("web3durl");
        }
    	
        // Created on the main thread, so runnables posted to it from the worker thread run on the
        // UI thread.
        final Handler handler = new Handler();

    	boolean isDownload = true;
        if (isDownload) {
            new Thread(new Runnable() {
                public void run() {
                	m_Bin = ResManager.inst().getBinary(m_web3durl);
                	if (m_Bin == null) {
                		HttpsConnect http = new HttpsConnect(m_web3durl);
                    	m_Bin = http.getBinary("POST");
                    	if (m_Bin != null) {
                    		// Only a successful download is cached, so a failed fetch goes back to
                    		// the network on the next visit.
                    		ResManager.inst().setBinary(m_web3durl, m_Bin, 180);
                    	}
                	} else {
                    	try {
    						// On a cache hit the thread waits one second before starting the
    						// viewer.
    						Thread.sleep(1000);
    					} catch (InterruptedException e) {
    						e.printStackTrace();
    					}
                	}

                	if (m_Bin != null) {
				        // 3D表示アクティビティの開始.
				        Intent i = new Intent(Chara3DActivity.this, SmileViewActivity.class);
				        i.putExtra("zip_binary", m_Bin);
				        // With NO_HISTORY the viewer is not kept in the back stack once left, and
				        // finish() removes this loading screen as well.
				        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				        startActivity(i);
				        finish();
                	} else {
	                    // バックグラウンドからメインスレッドに戻って処理を実行
	                    handler.post(new Runnable() {
	                        public void run() {
								// Progressの非表示
								findViewById(R.id.progressBar1).setVisibility(View.GONE);

				        		// エラー
								Dialog dlg = new ErrorDialog(Chara3DActivity.this, "codexx", true);
								dlg.show();
	                        }
	                    });

                	}
                }
            }).start();
        } else {
        	m_Bin = SmileLoader.loadStaticResource("a0000C_t.zip");
        }

    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        
    	if ( isRebootCheck() ) return;
    	
    	if ( hasFocus ) {
    		// 戻るを無効化
            setBackEnabled(false);
    	}

    }

}
