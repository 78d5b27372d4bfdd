/*
 * Lists every prize rank of one land's prize data for a given continent and opens a detail screen
 * for the rank the user taps. onCreate reads the continent and prize data from the intent extras
 * "mainland" and "prizeData" before building the list. When the detail screen returns RESULT_OK,
 * the list is rebuilt from the same objects.
 */
package com.valvirio.dqxtools_core.lottery.normal10;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.lottery.Lottery;

import main.Data;
import main.Util;

/**
    十奇王くじ景品デフォルト設定クラス.
 */
public class Lottery10DefaultSettingActivity extends ActivityBase
{
    // RequestCode.
    private static final int  REQUEST_CODE_DEFAULT_SETTING_DETAIL = 1;

    // ContinentData.
    private Data.ContinentData m_ContinentData = null;
    /**
     * Source of the rank rows; only its m_RankList is read here.
     */
    private Lottery.LandPrizeData m_LandPrizeData = null;

    /**
        コンストラクタ.
    */
    public Lottery10DefaultSettingActivity()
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

        if (RebootCheck() == true )
        {
            return;
        }

        // 戻るボタン有効.
        setBackEnabled( true );

        // パラメーター取得.
        Bundle bundle = getIntent().getExtras();
        // Both fields are read before createView, because createView reads the continent name and
        // the rank list.
        if (bundle != null)
        {
            m_ContinentData = ( Data.ContinentData )bundle.getSerializable("mainland");
            m_LandPrizeData = ( Lottery.LandPrizeData )bundle.getSerializable("prizeData");
        }

        // レイアウトのロード.
        setContentView( R.layout.activity_lottery10_default_setting );
        createView();
    }

    /**
        アクティビティリザルト時イベント. 
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CANCELED(0:キャンセル) または RESULT_OK(-1:決定).
        if( resultCode == Activity.RESULT_OK )
        {
            switch(requestCode)
            {
            case REQUEST_CODE_DEFAULT_SETTING_DETAIL:
                // Only a RESULT_OK from the detail screen redraws the list; a cancelled result
                // leaves it unchanged.
                createView();
                break;
            default:
                break;
            }
        }
    }

    /**
        ビューを作成します.
     */
    private void createView()
    {
        // タイトル.
        TextView textView = (TextView)findViewById(R.id.TextViewTitle);
        textView.setText(getString(R.string.lottery271,m_ContinentData.m_Name));

        // リスト.
        ViewGroup viewGroup = (ViewGroup)findViewById(R.id.TableLayoutList);
        // Cleared first so a redraw after the detail screen does not duplicate rows.
        viewGroup.removeAllViews();

        // 設定ランク.
        for (Lottery.RankData rankData : m_LandPrizeData.m_RankList)
        {
            // One row per rank, in m_RankList order. Each row's click listener forwards to
            // onClickPrize, which expects the clicked view's tag to be that row's RankData.
            View tableView = Lottery.createPrizeLayout(
                this,
                rankData,
                false,
                m_ContinentData,
                true,
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        onClickPrize(v);
                    }
                });

            // 表示.
            viewGroup.addView(tableView);
        }

        // Applied after all rows are added so the stripes cover the whole table.
        Util.setStripeBackground(viewGroup);
    }

    /**
         ランクボタン選択.
     */
    public void onClickPrize( View v )
    {
        // Opens the detail screen only when setClicked(true) returns false, the same pattern the
        // concierge screen uses.
        if (setClicked( true ) == false)
        {
            Lottery.RankData rankData = (Lottery.RankData)v.getTag();

            // 次画面スタートアップパラメーター設定.
            Intent intent = new Intent( this , Lottery10DefaultSettingDetailActivity.class );
            // The detail screen receives the continent and the one tapped rank; its RESULT_OK
            // triggers the redraw in onActivityResult.
            intent.putExtra( "mainland" , m_ContinentData );
            intent.putExtra( "rankData" , rankData );
            startActivityForResult( intent , REQUEST_CODE_DEFAULT_SETTING_DETAIL );
        }
    }
}
