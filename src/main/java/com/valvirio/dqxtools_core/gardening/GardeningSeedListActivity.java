/*
 * Lists every pair of seed and storage place returned by "/housing/seedlist/", numbered in order,
 * and lets the player pick one to plant. requestGetSeedList expands each seed's storageList into
 * separate SeedData rows. createView then shows either those rows or TextViewNone when the list is
 * empty. onClickSelect confirms the choice and calls "/housing/setgardening/..." with the seed
 * type, storage id and storage index. On success the activity closes with RESULT_OK; on
 * HOUSINGGARDENING_SEED_NO_DATA the list is refetched once the error dialog is dismissed.
 * onClickCatalog opens GardeningSeedCatalogActivity, and any result that comes back with
 * REQUEST_CODE_CATALOG reloads the list.
 */
package com.valvirio.dqxtools_core.gardening;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;
import java.util.Locale;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.ErrorCode;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class GardeningSeedListActivity extends ActivityBase
{
    /**
     * onActivityResult matches on this code alone and ignores resultCode, so backing out of the
     * catalog also refetches.
     */
    private static final int REQUEST_CODE_CATALOG = 1;

    /**
     * Holds one entry per seed and storage pair rather than per seed, so a seed stored in two
     * places gives two entries.
     */
    private ArrayList<SeedData> m_SeedList = new ArrayList<SeedData>();

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (RebootCheck()) return;
        setBackEnabled(true);
        // MainView is hidden next and stays hidden until createView runs on the first response, so
        // nothing is shown before data arrives.
        setContentView(R.layout.activity_gardening_seedlist);

        // メインビュー非表示
        findViewById(R.id.MainView).setVisibility(View.GONE);

        // 種リスト取得
        requestGetSeedList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // カタログから戻ったら、一覧取得
        if(requestCode == REQUEST_CODE_CATALOG){
            requestGetSeedList();
        }
    }

    // 種リスト取得
    protected void requestGetSeedList(){
        m_Api.getHttps("/housing/seedlist/", false, new ApiRequest.OnApiJsonResult() {
            @Override
            public boolean onResult(int code, JSONObject json) {
                // The list is cleared before parsing, so a failed call ends in createView showing
                // TextViewNone.
                m_SeedList.clear();
                if(code == 0){
                    try {
                        JSONArray jArraySeed = json.getJSONArray("seedList");
                        for(int cnt = 0; cnt < jArraySeed.length(); cnt++){
                            JSONObject jObjSeed = jArraySeed.getJSONObject(cnt);

                            // 保管場所リスト取得
                            JSONArray jArrayStorage = jObjSeed.optJSONArray("storageList");
                            // A seed without storageList adds no row at all. For example, a seed
                            // whose storageList has two objects yields two rows that share a name
                            // and icon but differ in their storage fields.
                            if(jArrayStorage != null){
                                for(int n=0; n<jArrayStorage.length(); n++){
                                    JSONObject jObjStorage = jArrayStorage.optJSONObject(n);
                                    if(jObjStorage != null){
                                        SeedData seed = new SeedData();
                                        // Seed fields are copied from the parent object, and
                                        // storage fields from this element.
                                        seed.setData(jObjSeed, jObjStorage);
                                        m_SeedList.add(seed);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure keeps the rows added before it, and they are still
                        // displayed.
                        e.printStackTrace();
                    }
                }
                // Runs for every code, so MainView becomes visible even after an error.
                createView();
                return true;
            }
        });
    }

    // ビュー作成
    protected void createView(){

        // メインビュー表示
        findViewById(R.id.MainView).setVisibility(View.VISIBLE);

        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.LinearLayoutSeedList);
        linearLayout.removeAllViews();

        // Only one of the list and TextViewNone is visible, chosen by whether any pair was parsed.
        if(m_SeedList.size() > 0){
            // Row numbers start at 1 and follow the order of the response.
            int index = 1;
            for(SeedData seed : m_SeedList){
                // 種を表組みに
                addTable(linearLayout, seed, index++);
            }
            Util.setStripeBackground(linearLayout, 0, true);

            linearLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.TextViewNone).setVisibility(View.GONE);
        }else{
            linearLayout.setVisibility(View.GONE);
            findViewById(R.id.TextViewNone).setVisibility(View.VISIBLE);
        }
    }

    // 与えられた種リストをレイアウトに表組で表示
    protected void addTable(LinearLayout linearLayout, SeedData seed, int index){
        // 表組みインフレート
        View view = getLayoutInflater().inflate(R.layout.table_gardening_seed, null);

        // onClickSelect reads the pair back from this tag to build the setgardening request.
        view.setTag(seed);

        // アイコン画像設定
        UrlImageView urlImage = (UrlImageView)view.findViewById(R.id.urlImageItem);
        urlImage.setUrlImage(seed.m_IconUrl);

        // 番号
        TextView textView = (TextView)view.findViewById(R.id.TextViewIndex);
        textView.setText(""+index);

        // 種リスト名
        textView = (TextView)view.findViewById(R.id.TextViewName);
        textView.setText(seed.m_Name);

        // 持ち数
        textView = (TextView)view.findViewById(R.id.TextViewStack);
        // Shows the amount in this one storage place, not a total across places as the catalog
        // does.
        textView.setText(seed.m_Size+getString(R.string.unit_item));

        // 保管場所
        textView = (TextView)view.findViewById(R.id.TextViewStorage);
        textView.setText(getString(R.string.syokunin065,seed.m_StorageName));

        // optBoolean yields false for a missing isCan, so such rows show the unavailable message
        // naming the storage place, and the row view is disabled.
        if(!seed.m_IsCan){
            // 保管場所が使用できない場合
            textView = (TextView)view.findViewById(R.id.TextViewDisable);
            textView.setText(getString(R.string.gardening090,seed.m_StorageName));
            textView.setVisibility(View.VISIBLE);

            view.setEnabled(false);
        }

        linearLayout.addView(view);
    }

    // クリックリスナー
    @SuppressLint("DefaultLocale")
    public void onClickSelect(View v){
        if (setClicked(true)) return;

        // This pair supplies both the dialog text and the three numbers in the request path.
        final SeedData seed = (SeedData) v.getTag();

        // ダイアログ出して確認
        final String name = getString(R.string.gardening140,seed.m_Name);

        RoxanneDialog.Builder alert = new RoxanneDialog.Builder(this);
        alert.setMessage(name);
        alert.setPositiveButton(R.string.gardening141, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The path is built from seed type, storage id and index, e.g. 12, 3, 0 give
                // "/housing/setgardening/12/3/0". Locale.US keeps the digits ASCII.
                String url = String.format(Locale.US, "/housing/setgardening/%d/%d/%d", seed.m_SeedType, seed.m_StorageId, seed.m_StorageIndex);
                m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
                    @Override
                    public boolean onResult(int code, JSONObject json) {
                        // On success, the result dialog's OK button ends the activity with
                        // RESULT_OK for whichever activity started it.
                        if(code == 0){
                            // ダイアログ表示
                            String text = getString(R.string.gardening146,seed.m_Name);

                            RoxanneDialog.Builder alert = new RoxanneDialog.Builder(GardeningSeedListActivity.this);
                            alert.setMessage(text);
                            alert.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                            alert.show();

                        }else if(code == ErrorCode.HOUSINGGARDENING_SEED_NO_DATA){
                            // エラーダイアログを閉じたら種リストを取得しなおす
                            ErrorDialog.setListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The refetch makes the list match the server again after the
                                    // no-data error.
                                    requestGetSeedList();
                                }
                            });
                        }
                        return true;
                    }
                });
            }
        });
        alert.setNegativeButton(R.string.dialog_cancel,null);
        alert.show();
    }
    // 種リストカタログクリック
    public void onClickCatalog(View v){
        if (setClicked(true)) return;
        Intent intent = new Intent(this, GardeningSeedCatalogActivity.class);
        // Started for a result so that onActivityResult can reload the list when the catalog
        // returns.
        startActivityForResult(intent, REQUEST_CODE_CATALOG);
    }


    // 種リストデータ
    class SeedData{
        public String m_Name;
        public String m_WebItemNo;
        public String m_IconUrl;
        public int m_SeedType;

        /**
         * These fields describe a single storage place and are filled from one storageList
         * element, not from the seed object.
         */
        String m_StorageName;
        int m_StorageId;
        int m_StorageIndex;
        boolean m_IsCan;
        int m_Size;

        /**
         * Missing keys fall back to an empty string, 0 or false through the opt getters, so a pair
         * lacking isCan is treated as unusable.
         */
        public void setData(JSONObject jObjSeed, JSONObject jObjStorage){
            m_Name = jObjSeed.optString("name");
            m_WebItemNo = jObjSeed.optString("webItemNo");
            m_IconUrl = jObjSeed.optString("iconUrl");
            m_SeedType = jObjSeed.optInt("seedType");

            m_StorageName = jObjStorage.optString("name");
            m_StorageId = jObjStorage.optInt("storageId");
            m_StorageIndex = jObjStorage.optInt("storageIndex");
            m_IsCan = jObjStorage.optBoolean("isCan");
            m_Size = jObjStorage.optInt("size");
        }
    }

}

/* EOF */
