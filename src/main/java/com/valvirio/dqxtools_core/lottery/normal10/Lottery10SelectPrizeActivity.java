/*
 * Lists every prize in one lottery result's prize list and returns the chosen one to the caller.
 * Each row is tagged with its PrizeData. Tapping a row, or confirming the photo dialog of a prize
 * that has a photo, leads to onPrizeSelected. That method returns the result's m_Index and the
 * prize with RESULT_OK, then finishes. The prize whose web item id matches the passed default id
 * is drawn in yellow.
 */
package com.valvirio.dqxtools_core.lottery.normal10;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.PhotoDialog;
import com.valvirio.dqxtools_core.lottery.Lottery;
import com.valvirio.dqxtools_core.lottery.Lottery.LotteryResult;
import com.valvirio.dqxtools_core.lottery.Lottery.PrizeData;

import java.util.List;

import lib.view.UrlImageView;

import main.Util;
import main.Util.FontColor;

/**
 * 10連ガチャ 景品選択画面アクティビティ
 *
 */
public class Lottery10SelectPrizeActivity extends ActivityBase {

    /** 当選結果 */
    private LotteryResult m_LotteryResult = null;
    /** デフォルト景品ID */
    private String m_DefaultWebItemId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!RebootCheck()) {
            setContentView(R.layout.activity_lottery_get_prize);
        } else {
            return;
        }

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            m_LotteryResult = (LotteryResult) bundle.getSerializable("lotteryResult");
            m_DefaultWebItemId = bundle.getString("defaultWebItemId");
        }

        // Normalizes the default id so the field is never null.
        if (m_DefaultWebItemId == null) {
            m_DefaultWebItemId = "";
        }

        // Both calls dereference m_LotteryResult, so the "lotteryResult" extra is required.
        setRankName(m_LotteryResult.m_PrizeRank);
        setPrizeList(m_LotteryResult.m_PrizeList);

    }

    /**
     * ランクを表示
     * @param rank ランク
     */
    private void setRankName(int rank) {
        // The same rank name fills both the title and the message format strings.
        String rankName = Lottery.getRankName(rank);
        String title = this.getString(R.string.lottery065, rankName);
        TextView textViewTitle = (TextView)findViewById(R.id.TextViewTitlePrize);
        textViewTitle.setText(title);

        String msg = this.getString(R.string.lottery245, rankName);
        TextView textViewMessage = (TextView)findViewById(R.id.TextViewMessage);
        textViewMessage.setText(msg);
    }

    /**
     * 景品リストを表示
     * @param prizeList 景品リスト
     */
    @SuppressLint("InflateParams") 
    private void setPrizeList(List<PrizeData> prizeList) {

        ViewGroup vg = (ViewGroup) findViewById(R.id.TableLayoutPrize);
        // Clearing first keeps the table to exactly one row per prize.
        vg.removeAllViews();

        // One listener is shared by all rows and reads the prize from the tapped row's tag; the
        // setClicked check drops the tap when it returns true.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setClicked(true))
                    return;
                PrizeData prize = (PrizeData) view.getTag();
                onPrizeSelected(prize);
            }
        };

        // テーブルを構築
        for (final PrizeData prize : prizeList) {
            View tab = getLayoutInflater().inflate(R.layout.table_lottery_prize, null);
            tab.setTag(prize);

            UrlImageView urlImageView = (UrlImageView) tab.findViewById(R.id.UrlImageView);
            TextView textViewPrizeName = (TextView) tab.findViewById(R.id.TextViewPrizeName);
            View imageViewCamera = tab.findViewById(R.id.ImageViewCamera);

            urlImageView.setUrlImage(prize.m_IconUrl);
            // Built from the item name and stack count, then reused as an argument to PhotoDialog.
            final String prizeName = Lottery.getPrizeName(prize.m_ItemName, prize.m_StackCount);
            textViewPrizeName.setText(prizeName);
            if (prize.m_WebItemId.equals(m_DefaultWebItemId)) {
                Util.setFontColor(textViewPrizeName, FontColor.YELLOW);
            }
            // Only prizes with a photo get an active camera icon; the others keep it INVISIBLE,
            // which preserves its space in the row.
            if (prize.hasPhoto()) {
                imageViewCamera.setVisibility(View.VISIBLE);
                imageViewCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (setClicked(true))
                            return;

                        PhotoDialog dialog = new PhotoDialog(Lottery10SelectPrizeActivity.this, prize.m_HousingIconUrl,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the photo dialog's positive button selects the prize;
                                    // any other button only closes the dialog.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        onPrizeSelected(prize);
                                    }
                                }

                            }, prizeName, "");
                        dialog.show();

                    }
                });
            } else {
                imageViewCamera.setVisibility(View.INVISIBLE);
            }

            tab.setOnClickListener(onClickListener);
            vg.addView(tab);
        }

        Util.setStripeBackground(vg);
    }

    /**
     * 景品選択した時の処理
     * @param prize 選択された景品
     */
    private void onPrizeSelected(PrizeData prize) {
        Intent intent = new Intent();
        // Sends back the result's m_Index rather than a list position; the list screen matches on
        // it in setSelectPrize.
        intent.putExtra("index", m_LotteryResult.m_Index);
        intent.putExtra("prize", prize);
        setResult(RESULT_OK, intent);
        finish();
    }


}
