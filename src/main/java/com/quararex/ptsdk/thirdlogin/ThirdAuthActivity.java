/*
 * Hosts a third-party login: ThirdLoginManager.Login starts it with a company id extra, onCreate
 * asks ThirdLoginManager.SdkLogin to run that provider's login, and activity results are forwarded
 * to the matching login object. For WEIXIN_LOGIN, every resume after the first schedules a loading
 * view two seconds later. It uses a daemon Timer plus a Handler, so the view is shown on the
 * thread that built the activity rather than on the timer thread. finish cancels any pending
 * timer.
 */
package com.quararex.ptsdk.thirdlogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.xwidget.OptionDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ThirdAuthActivity extends FragmentActivity{

    private static final String TAG = "ThirdAuthActivity";
    /**
     * Defaults to 0 (SNDAPT_LOGIN) when the intent has no COMPANY_KEY extra; no login object is
     * registered under 0, so SdkLogin then does nothing.
     */
    public int _company_id = 0;
    private OptionDialog _weixinNotifyDlg;
    private Timer timer;
    /**
     * Cleared after the first onResume, so the loading-view timer starts only on later resumes,
     * when the user returns from the external app.
     */
    private boolean _isFirst = true;

    /**
     * Runs on the timer thread, so it only posts message 1 to handler instead of touching views.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            L.d(TAG, "run");
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Built during activity construction, so handleMessage runs on that thread's looper; message 1
     * is the only case acted on.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                L.d(TAG, "handleMessage 1");
                WeiXinNotifyFragment.showLoadingView(ThirdAuthActivity.this);
                break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        L.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        _company_id = getIntent().getIntExtra(ThirdLoginManager.COMPANY_KEY, 0);
        L.d(TAG, "cmpid=" + Integer.toString(_company_id) + "integet=" + getIntent().toString() + ", this" + this);

        _weixinNotifyDlg = null;
        _isFirst = true;
        timer = null;

        // Passes this activity as the context, so any startActivityForResult made by the login
        // object delivers its result to this activity's onActivityResult.
        ThirdLoginManager.SdkLogin(this, _company_id);

        L.d(TAG, "onCreate 01");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // WEIBO_LOGIN and QQ_LOGIN are dispatched by company id, but the last branch matches the
        // request code; it still fetches the object by _company_id, so the cast expects that id to
        // map to an SDAccountKeyLogin.
        if (_company_id == ThirdLoginManager.WEIBO_LOGIN) {
            WeiBoLogin tmp = (WeiBoLogin)ThirdLoginManager.GetLoginObj(_company_id);
            if (tmp != null) {
                tmp.authorizeCallBack(requestCode, resultCode, data);
            }
        } else if (_company_id == ThirdLoginManager.QQ_LOGIN){
            QQLogin tmp = (QQLogin)ThirdLoginManager.GetLoginObj(_company_id);
            if (tmp != null) {
                tmp.onActivityResult(requestCode, resultCode, data);
            }
        }
        else if (requestCode == ThirdLoginManager.SDACCOUNTKEY_LOGIN){
            SDAccountKeyLogin tmp = (SDAccountKeyLogin)ThirdLoginManager.GetLoginObj(_company_id);
            if (tmp != null) {
                tmp.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.d(TAG, "onNewIntent intent=" + intent.toString());
        // Replaces the stored intent so later getIntent calls see the new one; _company_id is not
        // re-read from it.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(TAG, "onResume");

        if (_company_id == ThirdLoginManager.WEIXIN_LOGIN) {
            if (!_isFirst) {
                L.d(TAG, "dialog show");
                if (timer != null) {
                    timer.cancel();
                }
                // Cancelling any previous timer first leaves at most one pending loading-view
                // task; Timer(true) runs on a daemon thread, so it does not keep the process
                // alive.
                timer = new Timer(true);
                // a TimerTask can be scheduled only once, so wrap the shared task
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        task.run();
                    }
                }, 2000);
            }
            _isFirst = false;
        }

        L.d(TAG, "onResume 01");
    }

    @Override
    public void finish() {
        L.d(TAG, "finish");
        if (timer != null) {
            timer.cancel();
        }
        super.finish();
    }

}
