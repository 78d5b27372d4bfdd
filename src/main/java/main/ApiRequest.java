/*
 * Runs the app's server requests as AsyncTasks and hands each reply to a parser or callback on the
 * UI thread, while all requests of one instance share a single wait spinner and a single error
 * dialog. Each public request method builds a URL and creates an anonymous MyAsyncTask. Its
 * doInBackground performs the HTTP call, in some paths only after a cache lookup. Its
 * onPostExecute first closes the spinner, then passes the body to a GlobalData or SysData setter
 * or to an OnApiJsonResult callback. Result code 0 means success, and several paths then store the
 * body in ResManager; positive codes may open an ErrorDialog through callError.
 */
package main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.android.vending.billing.util.Base64;
import com.android.vending.billing.util.Purchase;
import com.smrtbeat.SmartBeat;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;

import java.util.Locale;

import lib.ResManager;
import lib.Sys;
import lib.net.HttpsConnect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * サーバからの情報を読み取るAPIリクエスト
 *
 */

public class ApiRequest {

    //-----------------------------------------------
    // 変数
    //-----------------------------------------------

    Activity m_Activity;                            ///< アクティビティ
    /**
     * One flag shared by every task of this instance. It is set when a dialog-showing task starts
     * and cleared when any such task finishes or is cancelled, or when the spinner is destroyed.
     * Tasks built with openDialog false never touch it.
     */
    Boolean m_IsLoading = false;                    ///< 読み込み中か
    /**
     * One spinner per ApiRequest; every dialog-showing task uses it and its show count, so
     * overlapping requests keep a single dialog on screen.
     */
    WaitDialog m_WaitDialog = null;                 ///< ウェイトダイアログ
    /**
     * Kept only so callError can see whether an error dialog is already showing and avoid opening
     * a second one.
     */
    ErrorDialog m_ErrorDialog = null;               ///< エラーダイアログ
    /**
     * Called from the WaitDialog close runnable once the show count is zero or below; null means
     * nobody is notified.
     */
    OnWaitDialogDismissListener m_OnWaitDialogDismissListener = null; ///< ダイアログを閉じた時のリスナー


    //-----------------------------------------------
    // 通知インターフェース

    /**
     * ダイアログを閉じた時のリスナー
     */
    public interface OnWaitDialogDismissListener {
        void onWaitDialogDismiss();
    }

    //-----------------------------------------------
    // 応答インターフェース

    /**
     * JSONがない場合のAPI応答
     */
    public interface OnApiResult {
        /**
         * resultCode is the value returned by the setter that parsed the reply, 0 meaning success;
         * callError runs afterwards whatever the callback does.
         */
        void onResult(int resultCode);
    }

    /**
     * JSONがある場合のAPI応答
     */
    public interface OnApiJsonResult {
        /**
         * Returning true makes the caller pass resultCode to callError, which ignores 0 and below;
         * returning false keeps the error dialog closed. jRoot is null for DQX_TOOLS_JSON_NULL and
         * DQX_TOOLS_JSON_EXCEPTION.
         */
        boolean onResult(int resultCode, JSONObject jRoot) throws JSONException;
    }


    //-----------------------------------------------
    // AsyncTaskクラス(共通機能持ち)
    //-----------------------------------------------

    /**
     * AsyncTask共通部分
     */
    abstract class MyAsyncTask<T> extends AsyncTask<T, Integer, String> implements DialogInterface.OnCancelListener{

        //---------------------------------------------------------
        // 変数

        OnApiResult m_onApiResult = null;           ///< JSONなし応答
        /**
         * Each constructor sets only one of m_onApiResult and m_onApiJsonResult, so a subclass
         * must read the one matching the constructor it used.
         */
        OnApiJsonResult m_onApiJsonResult = null;   ///< JSONあり応答
        Context m_context = null;                   ///< Context

        /** ウェイトダイアログ表示フラグ */
        boolean m_bViewDialog = true;

        //---------------------------------------------------------
        // コンストラクタ

        public MyAsyncTask() {
        }

        /**
         * Leaves m_bViewDialog at true, so the shared wait dialog is shown.
         */
        public MyAsyncTask(Context context, OnApiJsonResult onApiJsonResult) {
            m_context = context;
            m_onApiJsonResult = onApiJsonResult;
        }

        /**
         * openDialog false keeps the task away from the wait dialog and m_IsLoading for its whole
         * life.
         */
        public MyAsyncTask(Context context, OnApiJsonResult onApiJsonResult, boolean openDialog) {
            m_context = context;
            m_onApiJsonResult = onApiJsonResult;
            m_bViewDialog = openDialog;
        }

        public MyAsyncTask(Context context, OnApiResult onApiResult) {
            m_context = context;
            m_onApiResult = onApiResult;
        }

        public MyAsyncTask(Context context, OnApiResult onApiResult, boolean openDialog) {
            m_context = context;
            m_onApiResult = onApiResult;
            m_bViewDialog = openDialog;
        }

        //---------------------------------------------------------
        // 処理

        protected void waitDlg()
        {
        }

        /**
         * オーバーライド Do In Backgroundの前実行
         */
        @Override
        protected void onPreExecute() {

            // 通信中ウェイトの表示
            if(m_bViewDialog) {
                // Adds one to the shared show count; the dialog itself appears on a later
                // message-loop pass, as WaitDialog.show explains.
                m_WaitDialog.show();
                m_IsLoading = true;
            }
        }

        /**
         * オーバーライド 実行中の更新
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * オーバーライド キャンセル
         */
        @Override
        protected void onCancelled() {

            // 通信中ウェイトを閉じる
            if(m_bViewDialog) {
                // Balances the show from onPreExecute, so a cancelled task does not leave the
                // count raised.
                m_WaitDialog.close();
                m_IsLoading = false;
            }
        }

        /**
         * オーバーライド Do In Backgroundの実行後に実行
         */
        @Override
        protected void onPostExecute(String result) {

            // 通信中ウェイトを閉じる
            if(m_bViewDialog) {
                // Subclasses call super.onPostExecute before their own handling, so the spinner
                // count drops before callbacks run and before callError may show its dialog.
                m_WaitDialog.close();
                m_IsLoading = false;
            }
        }

        /**
         * オーバーライド ダイアログのキャンセル
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            if(m_bViewDialog) {
                // cancel(true) may interrupt a running doInBackground; AsyncTask then calls
                // onCancelled instead of onPostExecute, and onCancelled closes the dialog.
                cancel(true);
                m_IsLoading = false;
            }
        }

        /**
         * オーバーライド 処理
         */
        @Override
        protected abstract String doInBackground(T... args);
    };


    /**
     * 待ちダイアログクラス
     * 連打された場合に、通信中が消えたらすぐ出現されないようにする
     *
     */
    public class WaitDialog extends ProgressDialog implements DialogInterface.OnCancelListener{

        //---------------------------------------------------------
        // 変数

        Handler showHandler = new Handler();    ///< 表示
        /**
         * Handlers built with the no-argument constructor bind to the Looper of the creating
         * thread, so ApiRequest must be created on a thread with a Looper, normally the UI thread.
         * execHandler also works as an alive flag: once destroy or onCancel sets it to null, show,
         * close and every runnable already posted do nothing.
         */
        Handler execHandler = new Handler();    ///< 実行
        /**
         * Net count of show calls minus close calls; the delayed show needs it above zero and the
         * delayed dismiss needs it at zero or below.
         */
        int m_ShowCount = 0;                    ///< 表示回数


        //---------------------------------------------------------
        // コンストラクタ

        public WaitDialog(Context context) {
            super(context);

            this.setMessage(context.getText(R.string.dialog_communicating));
            this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // With setCancelable(false) the back key does not cancel the dialog, so onCancel runs
            // only if cancel is called on it in code.
            this.setCancelable(false);
            this.setOnCancelListener(this);
            
            // While the spinner has focus, the hardware volume keys change media volume instead of
            // the ringer.
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }

        //---------------------------------------------------------
        // 処理

        /**
         * 表示
         */
        @Override
        public void show() {

            if(execHandler != null) {
                m_ShowCount++;
                Sys.LogDebug("WaitDialog", "ShowCount(+) : " + m_ShowCount);

                //まだ出てなかったら出します
                if (!this.isShowing()) {
                    // Posting, even with zero delay, moves the real show to a later pass of the
                    // message loop. The runnable re-checks the count, so a close that comes first
                    // wins. Example: show then close in the same pass leaves m_ShowCount at 0, and
                    // the runnable skips super.show.
                    showHandler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if(execHandler != null) {
                                        if(m_ShowCount > 0) {
                                            // super.show skips this override, so the count is not
                                            // raised a second time.
                                            WaitDialog.super.show();
                                        }
                                    }
                                }
                            }
                            , 0L); // 0.0秒後に実行

                }
            }
        }

        /**
         * 閉じる
         */
        public void close() {
            if(execHandler != null) {
                // Only the count changes now; dismissal is decided 300 ms later, so a request that
                // starts right after another ends keeps the same dialog up. Example: show gives 1,
                // close gives 0, a new show within 300 ms gives 1, and the delayed runnable then
                // sees 1 and leaves the dialog open.
                m_ShowCount--;
                Sys.LogDebug("WaitDialog", "ShowCount(-) : " + m_ShowCount);
                execHandler.postDelayed(
                       new Runnable() {
                           @Override
                           public void run() {
                               if(execHandler != null) {
                                   if (m_ShowCount <= 0) {
                                       // Each close posts its own runnable, so two closes that
                                       // both bring the count to zero call the listener twice. The
                                       // listener is called before dismiss, even when the dialog
                                       // never became visible.
                                       callOnWaitDialogDismissListener();
                                       // The count can reach zero for a dialog whose delayed show
                                       // was skipped, so dismiss runs only when it is really
                                       // showing.
                                       if(WaitDialog.this.isShowing()) {
                                           WaitDialog.this.dismiss();
                                       }
                                   }
                               }
                           }
                       }
                       , 300L); // 0.3秒後に実行
            }

        }

        /**
         * 破棄
         */
        public void destroy() {
            // Zeroing the count and nulling execHandler turns every pending show and close
            // runnable into a no-op, and later calls are ignored, so the dialog cannot reappear
            // over a finishing Activity.
            m_ShowCount = 0;
            execHandler = null;
            if(WaitDialog.this.isShowing()) {
                WaitDialog.this.dismiss();
            }
            // Clears the outer flag as well, because no task can close the dialog after this.
            m_IsLoading = false;
        }

        /**
         * オーバーライド キャンセル
         */
        @Override
        public void onCancel(DialogInterface arg0) {
            // With execHandler null, the close call below returns at once and pending runnables do
            // nothing; from here on this WaitDialog behaves as after destroy.
            execHandler = null;
            close();
            m_IsLoading = false;
        }
    };

    //-----------------------------------------------
    // 処理
    //-----------------------------------------------

    /**
     * コンストラクタ
     */
    public ApiRequest(Activity activity) {
        m_Activity = activity;
        m_IsLoading = false;
        // The WaitDialog is built here with the Activity as its Context, which ties the thread
        // requirement of its Handlers to this constructor.
        m_WaitDialog = new WaitDialog(m_Activity);
    }

    /**
     * ダイアログを閉じた時のリスナー登録
     */
    public void setOnWaitDialogDismissListener(OnWaitDialogDismissListener listener) {
        // Replaces any earlier listener; pass null to stop notifications.
        m_OnWaitDialogDismissListener = listener;
    }

    /**
     * ダイアログを閉じた時のリスナー処理を呼び出す
     */
    void callOnWaitDialogDismissListener() {
        if(m_OnWaitDialogDismissListener != null) {
            m_OnWaitDialogDismissListener.onWaitDialogDismiss();
        }
    }

    /**
     * 読み込み中か
     */
    public Boolean isLoading() {
        // Returns the shared flag; see m_IsLoading for when it changes.
        return m_IsLoading;
    }

    /**
     * 終了時にアクティビティ側から呼び出します
     */
    public void onDestroy() {
        // Call from the Activity's own teardown; the WaitDialog stays inactive afterwards.
        m_WaitDialog.destroy();
    }

    /**
     * エラーダイアログの設定
     */
    public void callError(int err) {
        // Codes of 0 or less are not treated as errors, so callers can pass every result code here
        // unconditionally.
        if(err <= 0) {
            return;
        }

        // At most one error dialog is on screen: while one shows, later errors are dropped, not
        // queued.
        if(m_ErrorDialog != null && m_ErrorDialog.isShowing()) {
            return;
        }

        if(m_Activity != null) {
            Sys.LogDebug("ErrorDialog", "Activity : isFinishing() = " + Boolean.toString(m_Activity.isFinishing()));
        }

        // A dialog cannot be shown on a finishing or destroyed Activity. Activity.isDestroyed
        // exists only from API 17 (JELLY_BEAN_MR1), and the version test comes first so it is
        // never called on older systems.
        if(m_Activity == null || m_Activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && m_Activity.isDestroyed())) {
            return;
        }

        // Replaces the reference to an earlier dialog, which the check above found not showing.
        m_ErrorDialog = new ErrorDialog(m_Activity, err);
        m_ErrorDialog.show();
    }

    /**
     * お知らせの取得
     */
    public void getNews(int start, OnApiResult onApiResult)
    {
        //お知らせのURLの作成 20件で固定
        final String sHttp = String.format(Locale.JAPAN, "%s/news/list/jp/20/%d/", SysData.m_http, start);

        //タスクの作成
        MyAsyncTask<String> task = new MyAsyncTask<String>(m_Activity, onApiResult) {
            @Override
            protected String doInBackground(String... params) {
                String json = null;
                // The cache key is the bare URL without m_WebPcNo, so news is shared between
                // characters. getJson(false, ...) never answers from the cache, so the news is
                // always fetched. Pages hold 20 items and start is the offset, e.g. start=40 gives
                // ".../news/list/jp/20/40/".
                json = ResManager.inst().getJson(false, sHttp.toString());
                if (json == null) {
                    // params[0] is the sHttp passed to execute.
                    HttpsConnect http = new HttpsConnect(params[0]);
                    json = http.connect("GET");
                }
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                Sys.LogDebug("JSON", "News = " + result);
                super.onPostExecute(result);

                // The setter's return value drives the callback, callError and the cache save
                // below.
                int ret = GlobalData.inst().setNewsJson(result);
                if(m_onApiResult != null) {
                    m_onApiResult.onResult(ret);
                }
                callError(ret);
                if(ret == 0) {
                    // Saved only when the setter returned 0, so a body that failed to parse is
                    // never stored.
                    ResManager.inst().setJson(sHttp, result, -1L);
                }
            }
        };

        //実行
        task.execute(sHttp);
    }

    
    
    
    /**
     * Selects a character on that character's own server and session instead of the current
     * SysData.m_ServerNo and m_SessionID, using HTTPS with no cache read or save and with the wait
     * dialog shown. On success with isUpdateCurrent true, it records the character, switches the
     * selected server and sets the SmartBeat user id from encWebPcNo, using an empty string when
     * that field is missing.
     */
    public void selectCharacter(final Data.SaveData inchara, final boolean isUpdateCurrent, final OnApiResult onApiResult) {
        // Example: m_webPcNo "123" gives "/login/characterselect/123/", which getHttpUrl appends
        // to that server's HTTPS base.
        String url = String.format("/login/characterselect/%s/",inchara.m_webPcNo);
        
        getHttpUrl(inchara.m_serverType, url, inchara.m_sessionId, true, false, false, true, new OnApiJsonResult() {
            @Override
            public boolean onResult(int code, JSONObject json) throws JSONException {
                // 選択したキャラクターの登録
                if( code == 0 && isUpdateCurrent) {
                    GlobalData.inst().setCharacterSelect(inchara);
                    
                    // 選択サーバーの登録
                    SysData.selectServer(inchara.m_serverType);
                    SmartBeat.setUserId(Util.getStringFromJSON(json, "encWebPcNo", ""));
                }

                // The caller's callback runs after the state updates above, so it can already read
                // the new selection.
                if(onApiResult != null) {
                    onApiResult.onResult(code);
                }

                // Returning true sends every code to callError, which ignores 0 and below.
                return true;
            }
        });
    }

    /**
     * キャラクター詳細の取得
     */
    public void getCharacterDetail(OnApiResult onApiResult, final Boolean bCache) {

        //キャラクター詳細のURLの作成
        final String sHttp = String.format("%s/profile/", SysData.m_https);

        //タスクの作成
        MyAsyncTask<String> task = new MyAsyncTask<String>(m_Activity, onApiResult) {
            @Override
            protected String doInBackground(String... params) {
                String json = null;
                // The cache key is the URL plus the current m_WebPcNo, so each character has its
                // own entry. With bCache false the request is always sent; with bCache true the
                // network is used only on a cache miss.
                json = ResManager.inst().getJson(bCache, sHttp + GlobalData.inst().m_WebPcNo);
                if (json == null || (bCache == false)) {
                    HttpsConnect http = new HttpsConnect(params[0]);
                    json = http.connect("GET");
                }
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                Sys.LogDebug("JSON", "CharacterDetail = " + result);
                super.onPostExecute(result);

                int ret = GlobalData.inst().setMyCharacterDetailString(result);
                if(m_onApiResult != null) {
                    m_onApiResult.onResult(ret);
                }
                callError(ret);
                if(ret == 0) {
                    // m_WebPcNo is read again here to rebuild the key. A reply taken from the
                    // cache is parsed and stored again, like a fresh one.
                    ResManager.inst().setJson(sHttp + GlobalData.inst().m_WebPcNo, result);
                }
            }
        };

        //実行
        task.execute(sHttp);
    }

    /**
     * 思い出アルバムの取得 GET
     */
    public void getOmoideAlbum(OnApiResult onApiResult) {

        //思い出アルバムのURLの作成
        final String sHttp = String.format("%s/omoideAlbum/photolist/%s/", SysData.m_https, GlobalData.inst().getMyWebPcNo());

        //タスクの作成
        MyAsyncTask<String> task = new MyAsyncTask<String>(m_Activity, onApiResult) {
            @Override
            protected String doInBackground(String... params) {
                String json = null;
                // No cache is read or written here; the character number inside the URL was read
                // when getOmoideAlbum was called, not when the task runs.
                HttpsConnect http = new HttpsConnect(params[0]);
                json = http.connect("GET");
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                Sys.LogDebug("JSON", "OmoideAlbum = " + result);
                super.onPostExecute(result);

                int ret = GlobalData.inst().setOmoideJson(result);
                if(m_onApiResult != null) {
                    m_onApiResult.onResult(ret);
                }
                callError(ret);
            }
        };

        //実行
        task.execute(sHttp);
    }

    /**
     * フレンドリストの取得
     */
    public void getFriend(OnApiResult onApiResult, final Boolean bCache) {

        //フレンドリストのURLの作成
        final String sHttp = String.format("%s/profile/friends/1/", SysData.m_https);

        //タスクの作成
        MyAsyncTask<String> task = new MyAsyncTask<String>(m_Activity, onApiResult) {
            @Override
            protected String doInBackground(String... params) {
                String json = null;
                // Same cache rule and per-character key as getCharacterDetail; page 1 is fixed in
                // the URL.
                json = ResManager.inst().getJson(bCache, sHttp.toString() + GlobalData.inst().m_WebPcNo);
                if (json == null || (bCache == false)) {
                    HttpsConnect http = new HttpsConnect(params[0]);
                    json = http.connect("GET");
                }
                return json;
            }


            @Override
            protected void onPostExecute(String result) {
                Sys.LogDebug("JSON", "Friend = " + result);
                super.onPostExecute(result);

                int ret = GlobalData.inst().setFriendJson(result);
                if(m_onApiResult != null) {
                    m_onApiResult.onResult(ret);
                }
                callError(ret);
                if(ret == 0) {
                    ResManager.inst().setJson(sHttp + GlobalData.inst().m_WebPcNo, result);
                }
            }
        };

        //実行
        task.execute(sHttp);
    }


    /**
     * チームメンバーの取得 GET
     */
    public void getTeamMember(OnApiResult onApiResult, final Boolean bCache) {

        //チームリストのURLの作成
        final String sHttp = String.format("%s/profile/teammembers/1/", SysData.m_https);

        //タスクの作成
        MyAsyncTask<String> task = new MyAsyncTask<String>(m_Activity, onApiResult) {
            @Override
            protected String doInBackground(String... params) {
                String json = null;
                json = ResManager.inst().getJson(bCache, sHttp.toString() + GlobalData.inst().m_WebPcNo);
                // Unlike getFriend, the network is used only when getJson returns null; bCache
                // reaches only getJson.
                if (json == null) {
                    HttpsConnect http = new HttpsConnect(params[0]);
                    json = http.connect("GET");
                }
                return json;
            }


            @Override
            protected void onPostExecute(String result) {
                Sys.LogDebug("JSON", "Team = " + result);
                super.onPostExecute(result);

                int ret = GlobalData.inst().setTeamJson(result);
                if(m_onApiResult != null) {
                    m_onApiResult.onResult(ret);
                }
                callError(ret);
                if(ret == 0) {
                    ResManager.inst().setJson(sHttp + GlobalData.inst().m_WebPcNo, result);
                }
            }
        };

        //実行
        task.execute(sHttp);
    }

    /**
     * LiveCam取得 GET
     */
    public void getLiveCam(OnApiResult onApiResult) {

        //LiveCamのURLの作成
        final String sHttp = String.format("%s/liveCam/detail/", SysData.m_https);

        //タスクの作成
        MyAsyncTask<String> task = new MyAsyncTask<String>(m_Activity, onApiResult) {
            @Override
            protected String doInBackground(String... params) {
                String json = null;
                // Always fetched and never cached; the setter stores the data from which
                // getLiveCamDetail later takes its URL.
                HttpsConnect http = new HttpsConnect(params[0]);
                json = http.connect("GET");
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                Sys.LogDebug("JSON", "LiveCam = " + result);
                super.onPostExecute(result);

                int ret = GlobalData.inst().setLiveCamJson(result);
                if(m_onApiResult != null) {
                    m_onApiResult.onResult(ret);
                }
                callError(ret);
            }
        };

        //実行
        task.execute(sHttp);
    }

    /**
     * LiveCam取得 GET
     * (LiveCamのJsonを先に読み込んでいないと実行できない)
     */
    public void getLiveCamDetail(OnApiResult onApiResult) {

        //LiveCamのURLの作成
        final String sHttp = GlobalData.inst().m_LiveCamData.m_liveCamJsonUrl;

        //タスクの作成 ウェイトダイアログを表示させない
        MyAsyncTask<String> task = new MyAsyncTask<String>(m_Activity, onApiResult, false) {
            @Override
            protected String doInBackground(String... params) {
                String json = null;
                m_bViewDialog = false;
                // params[0] is m_liveCamJsonUrl as read when getLiveCamDetail was called. No wait
                // dialog is shown and m_IsLoading stays as it was, so this can run quietly next to
                // a visible request.
                HttpsConnect http = new HttpsConnect(params[0]);
                json = http.connect("GET");
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                Sys.LogDebug("JSON", "LiveCamDetail = " + result);
                super.onPostExecute(result);

                int ret = GlobalData.inst().setLiveCamDetailJson(result);
                if(m_onApiResult != null) {
                    m_onApiResult.onResult(ret);
                }
                callError(ret);
            }
        };

        //実行
        task.execute(sHttp);
    }

    /**
     * バザーアイテムの一覧取得
     */
    public void getBazaarItemList(final String url, OnApiJsonResult onApiResult) {

        //バザーアイテム一覧のURLの作成
        final String sHttp = SysData.m_https + url;

        //タスクの作成
        MyAsyncTask<String> task = new MyAsyncTask<String>(m_Activity, onApiResult) {
            @Override
            protected String doInBackground(String... params) {
                String json = null;
                // sHttp is SysData.m_https plus the caller's path, fetched with no session id and
                // no cache.
                HttpsConnect http = new HttpsConnect(params[0]);
                json = http.connect("GET");
                return json;
            }


            @Override
            protected void onPostExecute(String result) {
                Sys.LogDebug("JSON", "BazaarItemList = " + result);
                super.onPostExecute(result);

                try {
                    if( result == null) {
                        // m_onApiJsonResult is called without a null check, so this method needs a
                        // non-null callback.
                        if (m_onApiJsonResult.onResult(ErrorCode.DQX_TOOLS_JSON_NULL, null)) {
                            callError(ErrorCode.DQX_TOOLS_JSON_NULL);
                        }
                        return;
                    }

                    JSONObject jRoot = new JSONObject(result);
                    // Util.getResultCode reads the server's code from the root; the callback's
                    // return value decides whether callError shows it.
                    int resultCode = Util.getResultCode(jRoot);

                    if (m_onApiJsonResult.onResult(resultCode, jRoot)) {
                        callError(resultCode);
                    }
                } catch (JSONException e1) {
                    // Reached both for a body that is not valid JSON and for a JSONException
                    // thrown by the callback, so the callback may run twice for one reply; if the
                    // second call throws too, the exception is only printed.
                    try {
                        if (m_onApiJsonResult.onResult(ErrorCode.DQX_TOOLS_JSON_EXCEPTION, null)) {
                            callError(ErrorCode.DQX_TOOLS_JSON_EXCEPTION);
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        };

        //実行
        task.execute(sHttp);
    }



    /**
     * マスター読み込み GET
     */
    public void getMaster(OnApiResult onApiResult) {

        //マスターのURLの作成
        final String sHttp = String.format("%s/system/master/", SysData.m_https);

        //タスクの作成
        MyAsyncTask<String> task = new MyAsyncTask<String>(m_Activity, onApiResult) {
            @Override
            protected String doInBackground(String... params) {
                String json = null;
                HttpsConnect http = new HttpsConnect(params[0]);
                json = http.connect("GET");
                // Master data goes to SysData rather than GlobalData and is never cached here.
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                Sys.LogDebug("JSON", "Master = " + result);
                super.onPostExecute(result);

                int ret = SysData.setMasterJson(result);
                if(m_onApiResult != null) {
                    m_onApiResult.onResult(ret);
                }
                callError(ret);
            }
        };

        //実行
        task.execute(sHttp);
    }

    /**
     * HTTPS通信
     */
    public void getHttps(String url, boolean bCache, OnApiJsonResult onApiResult) {
        // Current server and session over HTTPS; bCache controls both reading and saving the
        // cache.
        getHttpUrl(SysData.m_ServerNo, url, GlobalData.inst().m_SessionID, true, bCache, bCache, true, onApiResult);
    }

    /**
     * HTTPS通信 セーブ付き
     */
    public void getHttpsSave(String url, boolean bCache, OnApiJsonResult onApiResult) {
        // Reads the cache only when bCache is true but always saves a successful reply, so it
        // refreshes the entry a later cached getHttps call for the same url and m_WebPcNo finds.
        getHttpUrl(SysData.m_ServerNo, url, GlobalData.inst().m_SessionID, true, bCache, true , true , onApiResult);
    }

   /**
    * HTTPS通信 ダイアログの表示を変更
    */
    public void getHttpsCustom(String url, boolean bCache, boolean openDialog, OnApiJsonResult onApiResult) {
        // Like getHttps, but openDialog false runs with no wait dialog and leaves m_IsLoading
        // unchanged.
        getHttpUrl(SysData.m_ServerNo, url, GlobalData.inst().m_SessionID, true, bCache, bCache, openDialog, onApiResult);
    }

    /**
     * HTTP通信
     */
    public void getHttp(String url, boolean bCache, OnApiJsonResult onApiResult) {
        // Uses the plain HTTP base of the current server instead of the HTTPS one.
        getHttpUrl(SysData.m_ServerNo, url, GlobalData.inst().m_SessionID, false, bCache, bCache, true, onApiResult);
    }


    /**
     * GET通信 サーバー・セッションを指定
     */
    public void getHttpUrl(final int serverNo, String url, final String sessionId, boolean bHttps, final boolean bCache, final boolean bCacheSave, final boolean openDialog, OnApiJsonResult onApiResult) {

        //URLの作成
        String http;
        if(bHttps) {
            // serverNo picks the base URL and is also handed to HttpsConnect with sessionId, so a
            // request can target a server other than the selected one.
            http = SysData.m_SelectServer.getHttpsURL(serverNo);
        } else {
            http = SysData.m_SelectServer.getHttpURL(serverNo);
        }

        // url is appended unchanged, so the caller supplies the leading slash, as selectCharacter
        // does.
        final String sHttp =  http + url;

        //タスクの作成
        MyAsyncTask<String> task = new MyAsyncTask<String>(m_Activity, onApiResult, openDialog) {
            @Override
            protected String doInBackground(String... params) {
                String json = null;
                json = ResManager.inst().getJson(bCache, sHttp.toString() + GlobalData.inst().m_WebPcNo);
                if (json == null || (bCache == false)) {
                    // Only this path gives HttpsConnect a server number and session id; the other
                    // requests use the URL-only constructor.
                    HttpsConnect http = new HttpsConnect(serverNo, params[0], sessionId);
                    json = http.connect("GET");
                }
                return json;
            }


            @Override
            protected void onPostExecute(String result) {
                Sys.LogDebug("JSON", "GET JSONObject = " + result);
                super.onPostExecute(result);

                try {
                    if( result == null) {
                        if (m_onApiJsonResult.onResult(ErrorCode.DQX_TOOLS_JSON_NULL, null)) {
                            callError(ErrorCode.DQX_TOOLS_JSON_NULL);
                        }
                        return;
                    }

                    JSONObject jRoot = new JSONObject(result);
                    int resultCode = Util.getResultCode(jRoot);

                    if (m_onApiJsonResult.onResult(resultCode, jRoot)) {
                        callError(resultCode);
                    }
                    // Saving needs code 0 and either flag. Example: getHttpsSave with bCache false
                    // passes bCache false and bCacheSave true, so the reply is fetched fresh and
                    // stored; getHttps with bCache false passes both false, so nothing is stored.
                    // The save follows the callback, so a callback that throws JSONException also
                    // skips it.
                    if(resultCode == 0 && (bCacheSave || bCache)) {
                        ResManager.inst().setJson(sHttp.toString() + GlobalData.inst().m_WebPcNo, result);
                    }
                } catch (JSONException e1) {
                    try {
                        if (m_onApiJsonResult.onResult(ErrorCode.DQX_TOOLS_JSON_EXCEPTION, null)) {
                            callError(ErrorCode.DQX_TOOLS_JSON_EXCEPTION);
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        };

        //実行
        task.execute(sHttp);
    }

    /**
     * POST送信
     */
    public void postHttps(String url, final boolean bCache, OnApiJsonResult onApiResult, String... arg) {
        // Always shows the wait dialog; the arg entries are sent with the POST in the "name=value"
        // form that purchaseGemReceipt uses.
        postHttpsCustom(url, bCache, true, onApiResult, arg);
    }

    /**
     * POST送信 ダイアログの表示を変更
     */
    public void postHttpsCustom(String url, final boolean bCache, boolean openDialog, OnApiJsonResult onApiResult, String... arg) {

        //URLの作成
        final String sHttp = SysData.m_https + url;

        //タスクの作成
        MyAsyncTask<String> task = new MyAsyncTask<String>(m_Activity, onApiResult, openDialog) {
            @Override
            protected String doInBackground(String... params) {
                String json = null;
                // getJson(false, ...) never answers from the cache, so the POST is always sent,
                // whatever bCache is.
                json = ResManager.inst().getJson(false, sHttp.toString() + GlobalData.inst().m_WebPcNo);
                if (json == null || (bCache == false)) {
                    HttpsConnect http = new HttpsConnect(params[0]);
                    // arg is the enclosing method's varargs array captured by the task; params[0]
                    // is sHttp.
                    json = http.connect("POST", arg);
                }
                return json;
            }


            @Override
            protected void onPostExecute(String result) {
                Sys.LogDebug("JSON", "POST JSONObject = " + result);
                super.onPostExecute(result);

                try {
                    if( result == null) {
                        if (m_onApiJsonResult.onResult(ErrorCode.DQX_TOOLS_JSON_NULL, null)) {
                            callError(ErrorCode.DQX_TOOLS_JSON_NULL);
                        }
                        return;
                    }

                    JSONObject jRoot = new JSONObject(result);
                    int resultCode = Util.getResultCode(jRoot);

                    if (m_onApiJsonResult.onResult(resultCode, jRoot)) {
                        callError(resultCode);
                    }
                    // A successful POST reply is stored under the URL plus the current m_WebPcNo
                    // whatever bCache is, so clearCache with the same url removes it.
                    if(resultCode == 0) {
                        ResManager.inst().setJson(sHttp.toString() + GlobalData.inst().m_WebPcNo, result);
                    }
                } catch (JSONException e1) {
                    try {
                        if (m_onApiJsonResult.onResult(ErrorCode.DQX_TOOLS_JSON_EXCEPTION, null)) {
                            callError(ErrorCode.DQX_TOOLS_JSON_EXCEPTION);
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        };

        //実行
        task.execute(sHttp);
    }


    /**
     * getHTTPSのキャッシュデータ削除
     */
    public void clearCache(String url) {
        final String sHttp = SysData.m_https + url;
        // Builds the key the way postHttpsCustom and the fixed-path requests do, from
        // SysData.m_https, the path and the current m_WebPcNo, so only the current character's
        // entry is removed.
        ResManager.inst().clearJson(sHttp + GlobalData.inst().m_WebPcNo);
    }


    /**
     * 課金処理
     * @param  purchase   購入情報
     */
    public void purchaseGemReceipt(Purchase purchase, OnApiJsonResult onApiResult) {
        // The receipt is the purchase's original JSON, turned into bytes with the platform default
        // charset and Base64-encoded; the receipt and the signature then both go through
        // Util.encodeToSendString before posting.
        String recipe64 = Base64.encode( purchase.getOriginalJson().getBytes());
        String recipe = Util.encodeToSendString(recipe64);
        String signature = Util.encodeToSendString(purchase.getSignature());

        // サーバに課金情報を送信
        postHttps("/purchase/receipt/", false, onApiResult, "receipt=" + recipe, "signature=" + signature);
    }

    public void showWaitDialog() {
        // Each call adds one to the WaitDialog count and must be matched by closeWaitDialog, or
        // the spinner stays up; m_IsLoading is not changed.
        m_WaitDialog.show();
    }

    public void closeWaitDialog() {
        // The dialog closes 300 ms later, and only if no other show is still outstanding.
        m_WaitDialog.close();
    }
}
