/*
 * Fetches the player's seeds from "/housing/seedlist/" and shows one row per seed with its icon,
 * name and the total held across all storage places. requestGetSeedList parses the response into
 * m_SeedList through SeedData.setData and then calls createView, which rebuilds the list layout
 * with addTable. Each row and its bazaar image carry the SeedData as a view tag, so onClickSearch
 * can read the seed back, ask for confirmation and open the bazaar purchase screen. Any activity
 * result that arrives with REQUEST_CODE_BAZAAR triggers a fresh fetch.
 */
package com.valvirio.dqxtools_core.gardening;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class GardeningSeedCatalogActivity extends ActivityBase
{
    /**
     * onActivityResult matches on this request code alone and ignores resultCode, so even a
     * cancelled bazaar visit reloads the list.
     */
    private static final int REQUEST_CODE_BAZAAR = 1;

    /**
     * Holds the seeds from the latest response and is cleared before each parse, so a reload never
     * duplicates entries.
     */
    private ArrayList<SeedData> m_SeedList = new ArrayList<SeedData>();

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When RebootCheck reports true, setup stops before the layout is set and no request is
        // sent.
        if (RebootCheck()) return;
        setBackEnabled(true);
        setContentView(R.layout.activity_gardening_seedcatalog);

        // 種リスト取得
        requestGetSeedList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRebootCheck()) return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // バザーから戻ったら、一覧取得
        if(requestCode == REQUEST_CODE_BAZAAR){
            requestGetSeedList();
        }
    }

    // 種リスト取得
    protected void requestGetSeedList(){
        m_Api.getHttps("/housing/seedlist/", false, new ApiRequest.OnApiJsonResult() {
            @Override
            public boolean onResult(int code, JSONObject json) {
                // The list is cleared even when code is non-zero, so a failed request leaves an
                // empty list and createView shows no rows.
                m_SeedList.clear();
                if(code == 0){
                    // A parse error stops at the failing entry, and seeds already added are still
                    // shown.
                    try {
                        JSONArray jArray = json.getJSONArray("seedList");
                        for(int cnt = 0; cnt < jArray.length(); cnt++){
                            JSONObject jObj = jArray.getJSONObject(cnt);

                            SeedData seed = new SeedData();
                            seed.setData(jObj);
                            m_SeedList.add(seed);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on success and failure alike, so the rows always match m_SeedList.
                createView();
                return true;
            }
        });
    }

    // ビュー作成
    protected void createView(){
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.LinearLayoutSeedList);
        // Old rows are removed first so that a reload does not append to the rows already shown.
        linearLayout.removeAllViews();

        for(SeedData seed : m_SeedList){
            // 種を表組みに
            addTable(linearLayout ,seed);
        }
        // Applied after every row is added, so the alternating backgrounds cover the final set of
        // rows.
        Util.setStripeBackground(linearLayout);
    }

    // 与えられた種リストをレイアウトに表組で表示
    protected void addTable(LinearLayout linearLayout ,SeedData seed){
        // 表組みインフレート
        View view = getLayoutInflater().inflate(R.layout.table_gardening_seedinfo, null);

        view.setTag(seed);

        // アイコン画像設定
        UrlImageView urlImage = (UrlImageView)view.findViewById(R.id.urlImageItem);
        urlImage.setUrlImage(seed.m_IconUrl);

        // 種リスト名
        TextView textView = (TextView)view.findViewById(R.id.TextViewName);
        textView.setText(seed.m_Name);

        // 持数
        int num = 0;
        // The count is the sum of m_Size over all storage places. For example, sizes 3 and 5
        // display 8, and a seed with no storage entries displays 0.
        for(SeedData.StorageData storage : seed.m_StorageList){
            num += storage.m_Size;
        }
        textView = (TextView)view.findViewById(R.id.TextViewHave);
        textView.setText("所持数："+num+"个");

        // onClickSearch receives this image view and reads the seed from its tag.
        view.findViewById(R.id.ImageViewBazaar).setTag(seed);

        linearLayout.addView(view);

    }

    // クリックリスナー
    public void onClickSelect(View v){
        if (setClicked(true)) return;
    }

    public void onClickSearch(View v){
        if (setClicked(true)) return;

        final SeedData seed = (SeedData)v.getTag();

        // ダイアログ出して確認
        RoxanneDialog.Builder alert = new RoxanneDialog.Builder(this);
        alert.setMessage(getString(R.string.recipe100,seed.m_Name));
        alert.setPositiveButton(R.string.recipe101, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only from the positive button, so cancelling the dialog opens nothing.
                Util.startBazaarBuyActivityAndReturnMode(GardeningSeedCatalogActivity.this, seed.m_WebItemNo, 1, 1);
            }
        });
        alert.setNegativeButton(R.string.dialog_cancel,null);
        alert.show();
    }

    // 種リストデータ
    class SeedData{
        public String m_Name;
        public String m_WebItemNo;
        public String m_IconUrl;
        public int m_SeedType;
        /**
         * One entry per storage place holding this seed. It stays empty when the JSON has no
         * storageList.
         */
        public ArrayList<StorageData> m_StorageList = new ArrayList<SeedData.StorageData>();

        /**
         * optString and optInt return an empty string or 0 for missing keys instead of throwing,
         * so a partial entry still yields a seed.
         */
        public void setData(JSONObject jObj){
            m_Name = jObj.optString("name");
            m_WebItemNo = jObj.optString("webItemNo");
            m_IconUrl = jObj.optString("iconUrl");
            m_SeedType = jObj.optInt("seedType");

            JSONArray jArray = jObj.optJSONArray("storageList");
            if(jArray != null){
                for(int n=0; n<jArray.length(); n++){
                    JSONObject jStorage = jArray.optJSONObject(n);
                    // Array elements that are not JSON objects are skipped, which leaves them out
                    // of the total.
                    if(jStorage != null){
                        StorageData data = new StorageData();
                        data.setData(jStorage);
                        m_StorageList.add(data);
                    }
                }
            }
        }

        // 保管場所データ
        class StorageData{
            String m_Name;
            int m_StorageId;
            int m_StorageIndex;
            int m_Size;

            /**
             * A missing size reads as 0, so it adds nothing to the count shown in addTable.
             */
            public void setData(JSONObject jObj){
                m_Name = jObj.optString("name");
                m_StorageId = jObj.optInt("storageId");
                m_StorageIndex = jObj.optInt("storageIndex");
                m_Size = jObj.optInt("size");
            }
        }
    }

}

/* EOF */
