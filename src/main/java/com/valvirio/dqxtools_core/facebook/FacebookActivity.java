/*
 * Posts a link to Facebook on the caller's behalf and reports the outcome as extras on a RESULT_OK
 * result. onCreate reads the id and link, shows a spinner and sets up the SDK lifecycle helper.
 * The first onResume either shares straight away with an open session or starts login; a later
 * resume decides from the session state whether to share or to give up. share prefers the native
 * share dialog, whose result arrives through onActivityResult, and falls back to the web feed
 * dialog with its own listener. The outcomes end in successFacebook, closeFacebook or
 * cancelFacebook, each of which dismisses the spinner and finishes.
 */
package com.valvirio.dqxtools_core.facebook;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.Sys;

import main.Def;
import main.Util;

// Facebook投稿
public class FacebookActivity extends ActivityBase {

    /**
     * Progress dialog shown from onCreate until a result method or onDestroy dismisses it.
     */
    private ProgressDialog m_Spinner;
    /**
     * True only until the first onResume; it separates the launch from later resumes after login
     * or a dialog returns.
     */
    private boolean m_IsFirstDisplay = true;
    /**
     * Set once a session is seen open and share has been started; on later resumes it selects
     * closeFacebook(true) instead of checking the session again.
     */
    private boolean m_IsAuthOk = false;
    /**
     * Id from the caller, returned unchanged as the id extra, and only on success.
     */
    private String m_Id;
    /**
     * Link passed to both the native share dialog and the web feed dialog.
     */
    private String m_Alternate;
    /**
     * Receives the activity's lifecycle calls and tracks the pending native share dialog, so that
     * its result can be matched in onActivityResult.
     */
    private UiLifecycleHelper uiHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 開発モードではアプリIDを設定しない
        if (!Def.DEV_MODE)
        {
            // In DEV_MODE this call is skipped; otherwise the app_id string resource goes through
            // Util.getReconstString before being set.
            Settings.setApplicationId(Util.getReconstString(getString(R.string.app_id)));
        }
        Window win = getWindow();
        // A transparent window background leaves only the spinner and the Facebook dialogs drawn
        // over the previous screen.
        win.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // 変数初期化
        m_IsFirstDisplay = true;
        m_IsAuthOk = false;
        // getExtras is not null-checked, so the caller must start this activity with the id and
        // alternate extras.
        Bundle bundle = getIntent().getExtras();
        m_Id = bundle.getString("id");
        m_Alternate = bundle.getString("alternate");

        // スピナー作成
        createSpinner(getString(R.string.doraquenews012));

        // 初期化
        uiHelper = new UiLifecycleHelper(this, new Session.StatusCallback() {
            // The status callback only logs; session state is acted on in onResume instead.
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                Sys.LogDebug("facebook", "SessionState : " + state);
            }
        });
        // Receives the saved state so the helper can restore what it stored in
        // onSaveInstanceState.
        uiHelper.onCreate(savedInstanceState);
    }

    private void share() {
        // Without an open session nothing is posted, and the caller gets a cancel with isAuthOk
        // true.
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            // The native share dialog is used when the installed Facebook app supports it;
            // otherwise the web feed dialog below is used.
            if (FacebookDialog.canPresentShareDialog(getApplicationContext(),
                    FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

                try {
                    FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
                            .setLink(m_Alternate)
                            .build();
                    // Registering the pending call lets uiHelper.onActivityResult route the
                    // dialog's result to the callback there.
                    uiHelper.trackPendingDialogCall(shareDialog.present());
                }
                catch (FacebookException e)
                {
                    // showToast has an empty body, so the caller learns of this only through the
                    // cancel result.
                    showToast("Facebook Error!!!");
                    cancelFacebook(true);
                }
            } else {
                publishFeedDialog();
            }
        } else {
            cancelFacebook(true);
        }
    }

    private void publishFeedDialog() {
        Bundle params = new Bundle();
        params.putString("link", m_Alternate);

        try {
            // Web dialog outcomes: a post_id means success, a missing post_id means the Cancel
            // button (a cancel with isAuthOk true), and the close button or any other error ends
            // with closeFacebook(false).
            WebDialog feedDialog = (
                    new WebDialog.FeedDialogBuilder(this,
                            Session.getActiveSession(),
                            params
                    )).setOnCompleteListener(new WebDialog.OnCompleteListener() {

                        @Override
                        public void onComplete(Bundle values,
                                FacebookException error) {
                            if (error == null) {
                                // When the story is posted, echo the success
                                // and the post Id.
                                final String postId = values.getString("post_id");
                                if (postId != null) {
                                    showToast("Posted story, id: "+postId);
                                    successFacebook(postId);
                                } else {
                                    // User clicked the Cancel button
                                    showToast("Publish cancelled");
                                    cancelFacebook(true);
                                }
                            } else if (error instanceof FacebookOperationCanceledException) {
                                // User clicked the "x" button
                                showToast("Publish cancelled");
                                closeFacebook(false);
                            } else {
                                // Generic, ex: network error
                                showToast("Error posting story");
                                closeFacebook(false);
                            }
                        }

                    }).build();
            feedDialog.show();
        } catch (FacebookException e) {
            // If building or showing the dialog throws, the caller gets a failure with isAuthOk
            // false.
            closeFacebook(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();

        // Reboot
        if (isRebootCheck()) {
        }
        else {
            // 初回表示のみ
            if (m_IsFirstDisplay) {
                // The flag is cleared first, so the resume that follows login takes the
                // later-resume branch below.
                m_IsFirstDisplay = false;
                Session session = Session.getActiveSession();
                if (session != null && session.isOpened()) {
                    m_IsAuthOk = true;
                    share();
                }
                else {
                    // With no open session, a LoginButton created in code asks for publish_actions
                    // and loginStart is invoked; the outcome is examined on the next resume.
                    LoginButton authButton = new LoginButton(this);
                    authButton.setPublishPermissions("publish_actions");
                    authButton.loginStart(findViewById(R.id.action_start_oauth));
                }
            }
            // アプリ復帰時は認証結果をみて投稿へ向かう
            else {
                // Back from login: share if the session is now open, otherwise fail with isAuthOk
                // false.
                if (!m_IsAuthOk) {

                    Session session = Session.getActiveSession();
                    if (session != null && session.isOpened()) {
                        m_IsAuthOk = true;
                        share();
                    }
                    else {
                        closeFacebook(false);
                    }
                }
                else {
                    // Already authorized and sharing started, so a further resume ends the
                    // activity as a failure with isAuthOk true.
                    closeFacebook(true);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHelper.onPause();

        // Reboot
        if (isRebootCheck()) {
        }
        else {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is torn down, then the spinner is dismissed so it does not outlive the
        // finished activity.
        uiHelper.onDestroy();

        // スピナー削除
        dismissSpinner();

        // Reboot
        if (isRebootCheck()) {
        }
        else {

        }
    }

    // 共有ダイアログから戻った時に呼ばれる
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Native share dialog results: a completion with a null or "cancel" gesture is a cancel,
        // any other gesture is a success carrying the post id, and a dialog that did not complete
        // is a failure with isAuthOk true.
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                showToast(error.getMessage());
                closeFacebook(false);
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {

                // Success
                if (FacebookDialog.getNativeDialogDidComplete(data)) {
                    if (FacebookDialog.getNativeDialogCompletionGesture(data) == null
                            || "cancel".equals(FacebookDialog.getNativeDialogCompletionGesture(data))) {
                        showToast("Facebook Cancel!!!");
                        cancelFacebook(true);
                    }
                    else {
                        showToast("Facebook Success!!!");
                        String postId = FacebookDialog.getNativeDialogPostId(data);
                        successFacebook(postId);
                    }
                }
                // Fail
                else {
                    closeFacebook(true);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the helper keep its pending-call state when the activity is recreated.
        uiHelper.onSaveInstanceState(outState);
    }

    //--------------------------------------------------
    // Facebook投稿終了
    //--------------------------------------------------

    protected void successFacebook(String aPostId) {
        // スピナー削除
        dismissSpinner();

        // 結果を呼び出し元へ返す
        Intent intent = new Intent();
        // All three result methods use RESULT_OK, so callers must read isOk and isCancel. Only
        // this one sets id and createId, and isCancel is not put here at all.
        intent.putExtra("isAuthOk", true);
        intent.putExtra("isOk", true);
        intent.putExtra("id", m_Id);
        intent.putExtra("createId", aPostId);
        setResult(RESULT_OK,  intent);
        finish();
    }

    // ・Facebook投稿失敗
    protected void closeFacebook(boolean anIsAuthOk) {
        // スピナー削除
        dismissSpinner();

        // 結果を呼び出し元へ返す
        Intent intent = new Intent();
        // isCancel false is the only extra that separates this failure result from
        // cancelFacebook's.
        intent.putExtra("isAuthOk", anIsAuthOk);
        intent.putExtra("isOk", false);
        intent.putExtra("isCancel", false);
        setResult(RESULT_OK,  intent);
        finish();
    }

    // ・Facebook投稿キャンセル
    protected void cancelFacebook(boolean anIsAuthOk) {
        // スピナー削除
        dismissSpinner();

        // 結果を呼び出し元へ返す
        Intent intent = new Intent();
        intent.putExtra("isAuthOk", anIsAuthOk);
        intent.putExtra("isOk", false);
        intent.putExtra("isCancel", true);
        setResult(RESULT_OK,  intent);
        finish();
    }

    //--------------------------------------------------
    // メニュー
    //--------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is
        // present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    //--------------------------------------------------
    // スピナー
    //--------------------------------------------------

    /**
     * スピナーを作成
     */
    private void createSpinner(String aMessage) {
        // Any spinner still showing is dismissed before being replaced, so two are never stacked.
        if (m_Spinner != null && m_Spinner.isShowing()) {
            m_Spinner.dismiss();
        }

        m_Spinner = new ProgressDialog(this);
        m_Spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_Spinner.setMessage(aMessage);
        // Cancelling the spinner only hides it; the posting flow keeps going.
        m_Spinner.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface aDialogInterface) {
                if (m_Spinner.isShowing()) {
                    m_Spinner.dismiss();
                }

            }
        });
        m_Spinner.show();
    }

    /**
     * スピナーを削除
     */
    private void dismissSpinner() {
        // The field is cleared only when the dialog was still showing; a spinner already hidden by
        // its cancel listener stays referenced and is skipped here.
        if (m_Spinner != null && m_Spinner.isShowing()) {
            m_Spinner.dismiss();
            m_Spinner = null;
        }
    }

    /**
     * トースト表示（何もしない）
     */
    private void showToast(String aText) {
    }
}
