/*
 * Shows one step of a chained selection screen. It receives the master option lists, the current
 * search conditions and a queue of screen types, takes the first type for itself and lists that
 * type's options as radio buttons with the current choice checked. Tapping an option writes it
 * into the search conditions. If types remain, another instance of this activity is started with
 * the shortened queue; otherwise the conditions are returned to the caller. Each finished step's
 * result is passed straight up through onActivityResult, so the whole chain closes back to the
 * first caller with one search object.
 */
package com.valvirio.dqxtools_core.dressup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;

import lib.view.FlowerRadioButtonBasic;
import lib.view.FlowerRadioGroup;

import main.Util;

// 選択画面 Activity
public class DressupSelectActivity extends ActivityBase {

    private Dressup.MasterData m_MasterData = new Dressup.MasterData(); // マスターデータ
    private Dressup.SearchParam m_SearchParam = new Dressup.SearchParam(); // 絞り込み条件
    private Dressup.ParamType m_Type; // 画面の種類（男女、カテゴリなど）
    private ArrayList<Dressup.ParamType> m_TypeList = new ArrayList<Dressup.ParamType>(); // 画面の種類リスト（男女、カテゴリなど）
    /**
     * Request code for the next step in the chain; only OK results carrying this code are relayed
     * to the caller.
     */
    private final static int REQUEST_CODE_SELECT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // リブートチェック
        if (RebootCheck()) {
            return;
        }
        setSlideMenuEnabled(true);

        //----------------------------------------------
        // intention
        //----------------------------------------------

        Bundle bundle = getIntent().getExtras();
        // The extras are read without a null check, so the caller must supply master, search and
        // typeList under these keys.
        m_MasterData = (Dressup.MasterData )bundle.getSerializable("master");
        m_SearchParam = (Dressup.SearchParam )bundle.getSerializable("search");
        m_TypeList = (ArrayList<Dressup.ParamType> )bundle.getSerializable("typeList");
        // The head of the queue becomes this screen's type and is removed, so the queue passed on
        // holds only later steps. For example, [SEX, CATEGORY] makes this screen SEX and leaves
        // [CATEGORY]. The extra must hold at least one entry, because get(0) on an empty list
        // throws.
        m_Type = m_TypeList.get(0);
        m_TypeList.remove(0);

        //----------------------------------------------
        // layout
        //----------------------------------------------

        setContentView(R.layout.activity_dressup_select);

        //----------------------------------------------
        // view
        //----------------------------------------------

        createView();
    }

    // Activityから戻って来た時に呼び出される
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back時は戻らない
        if (resultCode == RESULT_OK) {
            // 設定された値を取得
            Bundle extras = data.getExtras();
            switch (requestCode)
            {
                case REQUEST_CODE_SELECT:
                {
                    // 値を取得
                    Dressup.SearchParam search = (Dressup.SearchParam )extras.getSerializable("search");
                    // 受け取った絞り込み条件をそのまま返す
                    Intent it = new Intent();
                    // The returned conditions already include this screen's choice, since it was
                    // written before the next step was started. They are forwarded unchanged and
                    // this step finishes too, unwinding the chain one level.
                    it.putExtra("search", search);
                    // 呼び出し元へ返す
                    setResult(RESULT_OK,  it);
                    finish();
                    break;
                }
            }
        }
    }

    // View生成
    protected void createView() {

        // ------------------------------
        // テーブルを取得

        TableLayout table = (TableLayout )findViewById(R.id.TableLayoutSelect);
        // TableLayoutの中身をすべて削除する
        table.removeAllViews();

        // タイトルを設定
        String titleString = getString(Dressup.getSearchTitleStringId(m_Type));
        TextView title = (TextView )findViewById(R.id.TextViewTitle);
        title.setText(titleString);

        // Picks the option list and the id of the current choice from the search conditions for
        // this screen's type; addMenu compares that id with each option to pre-check one.
        ArrayList<Dressup.ParamData> list = null;
        int selectId = 0;
        switch (m_Type)
        {
            case RACE: // 種族
                list = m_MasterData.m_RaceList;
                selectId = m_SearchParam.m_RaceType.m_Id;
                break;
            case SEX: // 男女
                list = m_MasterData.m_SexList;
                selectId = m_SearchParam.m_SexType.m_Id;
                break;
            case TARGET: // 対象
                list = m_MasterData.m_TargetList;
                selectId = m_SearchParam.m_TargetType.m_Id;
                break;
            case CATEGORY: // カテゴリ
                list = m_MasterData.m_CategoryList;
                selectId = m_SearchParam.m_CategoryType.m_Id;
                break;
            case SORT: // ソート
                list = m_MasterData.m_SortList;
                selectId = m_SearchParam.m_SortType.m_Id;
                break;
        }

        // 各タイプ別に選択画面作成

        FlowerRadioGroup radioGroup = new FlowerRadioGroup(this);
        table.addView(radioGroup);

        for (Dressup.ParamData data : list)
        {
            // 選択項目作成
            this.addMenu(radioGroup, data, selectId);
        }

        // どうせひたすらメニュー項目が追加されるだけなので、ここで一度背景を交互に変えておく
        Util.setStripeBackground(radioGroup);
    }

    // メニュー追加
    protected void addMenu(FlowerRadioGroup radioGroup, Dressup.ParamData data, int selectId) {

        // The button is inflated without a parent, so the XML's own layout params are not applied;
        // explicit MATCH_PARENT by WRAP_CONTENT params are given when adding it to the group
        // instead.
        FlowerRadioButtonBasic view = (FlowerRadioButtonBasic )getLayoutInflater().inflate(R.layout.layout_radio_button_basic, null);
        // The tag carries the option itself so onClickSelect can read it back from the clicked
        // view.
        view.setTag(data);
        view.setText(data.m_Name);
        FlowerRadioGroup.LayoutParams layoutParams = new FlowerRadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        radioGroup.addView(view, layoutParams);

        // 選択済みの場合
        if (data.m_Id == selectId) {
            // Only the option whose id equals the current selection starts checked; if no id
            // matches, none does.
            view.setChecked(true);
        }

        // クリック処理（レイアウトのonClickからでは呼び出されない）
        view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSelect(v);
            }
        } );
    }

    // ・選択クリック時
    public void onClickSelect(View view) {

        // 連続クリックを禁止する場合
        if (setClicked(true)) {
            return;
        }

        // The tapped option replaces the previous choice in the field that matches this screen's
        // type.
        Dressup.ParamData data = (Dressup.ParamData )view.getTag();
        switch (m_Type)
        {
            case RACE: // 種族
                m_SearchParam.m_RaceType = data;
                break;
            case SEX: // 男女
                m_SearchParam.m_SexType = data;
                break;
            case TARGET: // 対象
                m_SearchParam.m_TargetType = data;
                break;
            case CATEGORY: // カテゴリ
                m_SearchParam.m_CategoryType = data;
                break;
            case SORT: // ソート
                m_SearchParam.m_SortType = data;
                break;
        }

        // まだ絞込があるなら戻らない
        if (m_TypeList.size() > 0) {
            // Types remain, so a new instance is started with the updated conditions and the
            // remaining queue; its OK result comes back to onActivityResult and is relayed from
            // there.
            Intent intent = new Intent(DressupSelectActivity.this, DressupSelectActivity.class);
            intent.putExtra("master", m_MasterData);
            intent.putExtra("search", m_SearchParam);
            intent.putExtra("typeList", m_TypeList);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
        // 絞込が終わったら呼び出し元へ返る
        else {
            // Last step in the chain: the complete conditions go back to the activity that started
            // this step.
            Intent it = new Intent();
            it.putExtra("search", m_SearchParam);
            setResult(RESULT_OK,  it);
            finish();
        }
    }
}
