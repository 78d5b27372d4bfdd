/*
 * Lets the user choose which prizes held at the concierge to receive and which storage to send
 * them to, then submits that choice. onCreate restores the last receiving storage and calls
 * getServerData. That method first fetches the storage list and keeps only the storages of the
 * same kind as the receiving one. Only after that does it request the prize list, build PrizeData
 * rows and call createView. Toggling a row flips its PrizeData flag, and the decide button is
 * enabled only while at least one flag is set. onClickDecide posts the checked indices and the
 * chosen storage, and a non-empty result dialog triggers getServerData again.
 */
package com.valvirio.dqxtools_core.lottery.normal10;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.storage.StorageActivity;

import java.util.ArrayList;
import java.util.List;

import lib.Sys;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
    十奇王くじコンシェルジュ受け取りクラス.
 */
public class Lottery10ConciergeActivity extends ActivityBase
{
    // RequestCode.
    private static final int  REQUEST_CODE_STORAGE = 1;

    // 受け取りストレージ.
    private Data.StorageData m_ReceiptStorageData = null;
    /**
     * Storages shown in the storage panel; getServerData rebuilds this list, and a StorageActivity
     * result replaces it outright.
     */
    private ArrayList<Data.StorageData> m_DispStorageList = new ArrayList<Data.StorageData>();

    /**
     * Count taken from the concierge response's "totalCount" (0 when absent), sent back unchanged
     * as "totalcount" when prizes are claimed.
     */
    private int m_TotalCount = 0;
    /**
     * One entry per prize row; createView and updateButton both read it, and each PrizeData's
     * check flag is the only record of what the user selected.
     */
    private List<PrizeData> m_PrizeList = new ArrayList<PrizeData>();

    /**
        コンストラクタ.
    */
    public Lottery10ConciergeActivity()
    {
        super();
    }

    /**
        アクティビティ開始時イベント. 

        @param savedInstanceState 保存インスタンスステート.

     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // When RebootCheck returns true, onCreate stops before the layout is set and before any
        // data is loaded.
        if (RebootCheck() == true)
        {
            return;
        }

        // 戻るボタン有効.
        setBackEnabled( true );

        // レイアウトのロード.
        setContentView( R.layout.activity_lottery10_concirge );

        // 一旦リストを非表示にする.
        findViewById(R.id.PullToRefreshView).setVisibility( View.INVISIBLE );
        
        // 受け取り先ストレージ復元.
        m_ReceiptStorageData = Sys.loadStorageDataPrv( Def.SaveStorageType.RECEIVE_LOTTERY_PRIZE );

        // リスト情報の取得.
        getServerData();
    }

    /**
        アクティビティリザルト時イベント. 
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CANCELED(0:キャンセル) または RESULT_OK(-1:決定).
        if (resultCode == Activity.RESULT_OK )
        {
            Bundle bundle = null;
            if (data != null)
            {
                bundle = data.getExtras();
            }

            switch ( requestCode )
            {
            case REQUEST_CODE_STORAGE:
                // The "storage" key matches the extra sent in onClickSelectStorage. The
                // "storageList" value replaces the filtered list entirely instead of being merged
                // into it.
                m_ReceiptStorageData = (Data.StorageData)bundle.getSerializable( "storage" );
                m_DispStorageList = (ArrayList<Data.StorageData>)bundle.getSerializable( "storageList" );
                // Saves the new choice and redraws the panel before updateButton relabels the
                // decide button with the new storage name.
                updateReceiptStorage();
                updateButton();
                break;
            }
        }
    }

    /**
        サーバーからデータを受け取ります.
    */
    protected void getServerData()
    {
        // Cleared up front because pull-to-refresh and the result dialog's OK button both call
        // this method again; without clearing, the panel would show duplicate storages.
        m_DispStorageList.clear();

        Util.Storage.OnGetStorageListListener callback
                = new Util.Storage.OnGetStorageListListener()
                {
                    @Override
                    public void onGetStorageList( int result , List<Data.StorageData> storageList )
                    {
                        // Only result 0 continues to the prize request; any other result leaves
                        // the cleared storage list and the old views unchanged.
                        switch( result )
                        {
                        case 0 :
                            for( Data.StorageData storage : storageList )
                            {
                                // Matching rule: a storage matches when isEqual says so, but when
                                // the receiving storage is a dougu one, any dougu storage matches
                                // regardless of isEqual.
                                boolean isEqual = m_ReceiptStorageData.isEqual( storage );

                                if (m_ReceiptStorageData.isDougu())
                                {
                                    isEqual = storage.isDougu();
                                }

                                // 同じタイプであれば表示リストに追加.
                                if (isEqual)
                                {
                                    m_DispStorageList.add( storage );
                                }
                            }

                            // 同タイプストレージなし.
                            if (m_DispStorageList.size() == 0)
                            {
                                // When nothing matches, the receiving storage is switched with
                                // setPostOffice and becomes the only entry, so the panel and
                                // button always have a target.
                                m_ReceiptStorageData.setPostOffice();
                                m_DispStorageList.add(m_ReceiptStorageData);
                            }
                            
                            // 情報取得.
                            m_Api.getHttps("/fukubiki/concierge/", false, new ApiRequest.OnApiJsonResult() {
                                @Override
                                public boolean onResult(int apiResult, JSONObject rootObject) {
                                    if (apiResult == 0) {
                                        m_TotalCount = rootObject.optInt("totalCount");
                                        
                                        m_PrizeList.clear();
                                        // A missing "conciergeInfoValueList" leaves the array
                                        // null, which gives an empty prize list and leads to the
                                        // return-to-top branch below.
                                        JSONArray jArray = rootObject.optJSONArray("conciergeInfoValueList");
                                        
                                        if (jArray != null) {
                                            for( int cnt = 0; cnt < jArray.length(); cnt++ )
                                            {
                                                JSONObject jObj = jArray.optJSONObject( cnt );
                                                PrizeData prizeData = new PrizeData();
                                                prizeData.setData(jObj);
                                                m_PrizeList.add(prizeData);
                                            }
                                        }

                                        // 取得できない場合はトップに戻る.
                                        if (m_PrizeList.size() <= 0) {
                                            returnLottery10Top();
                                            return false;
                                        }
                                        
                                        createView();
                                    }
                                    return true;
                                }
                            });
                            break;
                        }
                    }
                };

        // ストレージ情報取得.
        Util.Storage.getStorageList( m_Api , callback );
    }

    /**
        ビューの作成.
    */
    @SuppressLint("InflateParams")
    private void createView()
    {
        // リストを表示.
        findViewById(R.id.PullToRefreshView).setVisibility( View.VISIBLE );

        updateReceiptStorage();
        // Row numbers start at 1, so the third prize row shows "3".
        int cnt = 1;

        // LinearLayout.
        ViewGroup viewGroup = (ViewGroup)findViewById(R.id.LinearLayoutPrizeList);
        viewGroup.removeAllViews();

        // 景品情報配置.
        for (PrizeData prize : m_PrizeList)
        {
            // Inflated with no parent and then added to viewGroup explicitly; removeAllViews above
            // keeps a redraw from stacking rows.
            View view = getLayoutInflater().inflate( R.layout.table_lottery10_concierge_prize , null );

            // 番号.
            TextView textView
             = (TextView) view.findViewById( R.id.TextViewIndex );
            textView.setText( ""+ cnt++ );

            // 名前.
            textView
             = (TextView) view.findViewById( R.id.TextViewName );
            textView.setText( prize.m_ItemName);

            // 枚数.
            textView
             = (TextView) view.findViewById( R.id.TextViewStack );
            textView.setText (
                        prize.m_StackCount +getString( R.string.unit_item ) );

            ToggleButton textToggle 
             = (ToggleButton) view.findViewById( R.id.ToggleCheck );
            // setData sets every flag to true, so all prizes start checked and the decide button
            // is enabled right after loading.
            textToggle.setChecked( prize.m_IsCkeck ); 
            // The tag goes on FrameLayoutCheck because onClickCheck reads the PrizeData from the
            // clicked view's tag and then looks for ToggleCheck inside that same view.
            view.findViewById( R.id.FrameLayoutCheck ).setTag( prize );

            viewGroup.addView( view );
        }

        // Applied only after every row is added, so the striping covers the whole list.
        Util.setStripeBackground(viewGroup);

        // Runs after the rows exist, so the button state matches the check flags as loaded.
        updateButton();
    }

    /**
        受け取りストレージ表示を更新します.
    */
    @SuppressLint("InflateParams")
    private void updateReceiptStorage()
    {
        // Saved every time the panel is drawn, so the next onCreate reloads whichever storage was
        // shown last.
        Sys.saveStorageDataPrv( m_ReceiptStorageData , Def.SaveStorageType.RECEIVE_LOTTERY_PRIZE );

        ViewGroup viewGroup = (ViewGroup)findViewById( R.id.LinearLayoutStorage );
        viewGroup.removeAllViews();

        for (Data.StorageData storageData : m_DispStorageList) {
            View tableView = getLayoutInflater().inflate(
                    R.layout.table_lottery10_concierge_storage , null );

            String name = storageData.m_StorageName;

            // Dougu storage names are shown through the storage012 format string instead of as the
            // raw name.
            if (storageData.isDougu()) {
                name = getString( R.string.storage012 , storageData.m_StorageName );
            }

            ((TextView) tableView.findViewById( R.id.TextViewStorageName )).setText( name );

            // A positive max size shows the usage as "use/max", for example "35/100"; a max of 0
            // or less leaves the size blank.
            if (storageData.m_StorageMaxSize > 0) {
                ((TextView) tableView.findViewById( R.id.TextViewStorageSize )).setText( storageData.m_StorageUse + "/" + storageData.m_StorageMaxSize );
            } else {
                ((TextView) tableView.findViewById( R.id.TextViewStorageSize )).setText( "" );
            }

            // 表示.
            viewGroup.addView( tableView );
        }
    }

    /**
        受け取りボタンの表示を切り替えます.
    */
    private void updateButton()
    {
        Button btnDecide = (Button)findViewById(R.id.ButtonDecide);
        btnDecide.setText( getString(R.string.lottery217,m_ReceiptStorageData.m_StorageName ));

        // Enabled as soon as one prize is checked; with all prizes unchecked the button is
        // disabled, so onClickDecide is never reached with an empty selection from this button.
        boolean isButtonEnable = false;
        for (PrizeData prize : m_PrizeList) {
            if (prize.m_IsCkeck) {
                isButtonEnable = true;
                break;
            }
        }

        findViewById(R.id.ButtonDecide).setEnabled(isButtonEnable);
    }

    /**
        ストレージ選択.
    */
    public void onClickSelectStorage( View v )
    {
        // Navigation happens only when setClicked(true) returns false; onClickDecide and the
        // default-setting screen use the same pattern.
        if (setClicked( true ) == false)
        {
            // 次画面スタートアップパラメーター設定.
            Intent intent = new Intent( this , StorageActivity.class );
            intent.putExtra("mode", "select");
            intent.putExtra("type", "advanced");
            // Passes the current receiving storage so the picker can start from it; the chosen
            // storage comes back through onActivityResult under REQUEST_CODE_STORAGE.
            intent.putExtra("storage", m_ReceiptStorageData);
            intent.putExtra("bagTypeFlags", 3);

            // 所定の応答を待って、次画面呼び出し.
            startActivityForResult(intent, REQUEST_CODE_STORAGE);
        }
    }
        
    /**
        選択決定.
    */
    public void onClickDecide( View v )
    {
        if (setClicked( true ) == false)
        {
            // Builds a comma-separated list of the checked prizes' server indices in list order;
            // for example, with prizes 2 and 5 checked the value is "2,5".
            String indeces = "";
            for (PrizeData prize : m_PrizeList) {
                if (prize.m_IsCkeck) {
                    if (indeces.length()>0) {
                        indeces += ",";
                    }
                    indeces += prize.m_Index;
                }
            }

            // The form parameters after the callback send the selection, the unchanged total
            // count, and the receiving storage's id and index.
            m_Api.postHttps("/fukubiki/giftitems/", false, new ApiRequest.OnApiJsonResult() {
                @Override
                public boolean onResult(int apiResult, JSONObject rootObject) {
                    switch (apiResult) {
                        case 0 :
                        {
                            // 送信結果表示.
                            String sendItems = "";
                            // Each sent item becomes one line of "name", a full-width space, the
                            // stack count and the unit string; the lines are joined by newlines.
                            JSONArray jArray = rootObject.optJSONArray("sendItemListToStorage");
                            if (jArray != null) {
                                for( int cnt = 0; cnt < jArray.length(); cnt++ )
                                {
                                    JSONObject itemObj = jArray.optJSONObject( cnt );
                                    
                                    if (sendItems.length() > 0) {
                                        sendItems += "\n";
                                    }
                                    
                                    sendItems += itemObj.optString("itemName") +"　" +
                                            itemObj.optInt("stackCount") + getString(R.string.unit_item);
                                        
                                }
                            }

                            // 結果表示.
                            if (sendItems.length() > 0) {
                                String message = getString(
                                        R.string.lottery253,
                                        sendItems,m_ReceiptStorageData.m_StorageName);
                                new RoxanneDialog.Builder( Lottery10ConciergeActivity.this )
                                        .setMessage( message )
                                        .setPositiveButton(
                                                R.string.dialog_ok ,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        getServerData();
                                                    }
                                                })
                                        .show();
                            }
                            else
                            {
                                String message = getString(R.string.lottery254,m_ReceiptStorageData.m_StorageName);

                                new RoxanneDialog.Builder( Lottery10ConciergeActivity.this )
                                        .setMessage( message )
                                        .setPositiveButton(
                                                R.string.dialog_ok ,
                                                null )
                                        .show();

                            }
                            break;
                        }

                        // For these two error codes, a dismiss listener is registered so that
                        // closing the error dialog returns to the lottery top. Other non-zero
                        // results are not handled here.
                        case ErrorCode.FUKUBIKI_RENZOKU_RELOAD :
                        case ErrorCode.FUKUBIKI_RENZOKU_PRIZE_IS_NONE_IN_THE_CONCIERGE :
                            // エラーダイアログを閉じたら抽選トップへ戻る.
                            ErrorDialog.setListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    returnLottery10Top();
                                }
                            });
                            break;
                    }
                    
                    // Returns true for every result, including the error codes above.
                    return true;
                }
            },
            "indices=" + indeces,
            "totalcount=" + m_TotalCount,
            "sendstorageid=" + m_ReceiptStorageData.m_StorageId,
            "sendstorageindex=" + m_ReceiptStorageData.m_StorageIndex);
        }
    }

    /**
        チェック.
    */
    public void onClickCheck( View v )
    {
        PrizeData prizeData = (PrizeData)v.getTag();
        // Only the flag and this row's toggle change; the decide button is re-evaluated from the
        // whole list afterwards.
        prizeData.m_IsCkeck = !prizeData.m_IsCkeck;

        ToggleButton textToggle 
         = (ToggleButton) v.findViewById( R.id.ToggleCheck );
        textToggle.setChecked( prizeData.m_IsCkeck ); 

        updateButton();
    }
    
    /**
        十奇王くじトップへ戻る前処理.
    */
    private void returnLottery10Top()
    {
        Intent intent = new Intent();
        // Returns to the caller with RESULT_OK and an empty intent before finishing.
        setResult( Activity.RESULT_OK , intent );
        finish();
    }

    /**
        プルダウンリフレッシュ時処理.
    */
    @Override
    protected void onPullToRefresh()
    {
        super.onPullToRefresh();
        // Re-runs the full two-step fetch, which also rebuilds the storage panel from scratch.
        getServerData();
    }       
    

    /**
        景品情報.
     */
    private class PrizeData
    {
        // index.
        public int m_Index = 0;

        // item name.
        public String m_ItemName = "";

        // stack count.
        public int m_StackCount = 1;
        
        // ck.
        public boolean m_IsCkeck = false;

        /**
            要素のセット.

            @param  jRoot JSONからセットするために要素を取得.
         */
        public void setData( JSONObject jRoot )
        {
            // Fields missing from the JSON fall back to optInt/optString defaults, so an absent
            // "stackCount" gives 0 rather than the field's initial 1.
            m_Index = jRoot.optInt( "index" );
            m_ItemName = jRoot.optString( "itemName" );
            m_StackCount = jRoot.optInt( "stackCount" );
            // Every prize read from the server starts checked, whatever its state before a reload.
            m_IsCkeck = true;
        }
    }
}
