/*
 * Shows one row per result of a ten-draw lottery and lets the user pick a prize for each result
 * whose prize list holds two or more entries. Each row carries its LotteryResult as the view tag.
 * Tapping a row opens Lottery10SelectPrizeActivity for that result. The returned index and prize
 * are written into the matching entry of the result list, and then the whole table is rebuilt. The
 * decide button stays disabled until every result has a non-negative selected prize index, and
 * pressing it returns the updated list to the caller with RESULT_OK.
 */
package com.valvirio.dqxtools_core.lottery.normal10;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;

import lib.view.UrlImageView;

import main.Data.ContinentData;
import main.Util;
import main.Util.FontColor;

/**
 * 10連ガチャ 商品選択一覧画面
 *
 */
public class Lottery10PrizeListActivity extends ActivityBase {

    /** 引き換え景品選択 */
    private static final int REQUEST_CODE_SELECT_PRIZE = 1;

    /** 大陸情報 */
    private ContinentData m_ContinentData = null;
    /** 当選リスト */
    private ArrayList<LotteryResult> m_LotteryResultList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When RebootCheck returns true, onCreate ends before the layout is set or the extras are
        // read, so createView is never reached.
        if (!RebootCheck()) {
            setBackButtonEnabled(false);
            setContentView(R.layout.activity_lottery10_prize_list);
        } else {
            return;
        }

        // createView calls size() on m_LotteryResultList, so the caller must supply the
        // "lotteryResultList" extra.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            m_ContinentData = (ContinentData) bundle.getSerializable("continentData");
            m_LotteryResultList = (ArrayList<LotteryResult>) bundle.getSerializable("lotteryResultList");
        }

        createView();
    }

    /**
     * ActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled or failed selection leaves both the list and the table unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }

        switch (requestCode) {
            case REQUEST_CODE_SELECT_PRIZE:
                // The index identifies a LotteryResult by its m_Index, not by its position in the
                // list; it is the value Lottery10SelectPrizeActivity copied from the result it was
                // given.
                int index = bundle.getInt("index");
                PrizeData selectPrizeData = (PrizeData) bundle.getSerializable("prize");
                // The choice is applied to the in-memory list first, and only then does createView
                // rebuild every row, so the name, caution icon and decide button reflect it.
                setSelectPrize(index, selectPrizeData);
                createView();
                break;

            default:
                break;
        }
    }

    /**
     * ビューを作成
     */
    private void createView() {

        // With an empty list the table is hidden instead of rebuilt, and updateButton then finds
        // no unselected result and enables the decide button.
        if (m_LotteryResultList.size() > 0) {
            ViewGroup vg = (ViewGroup)findViewById(R.id.TableLayoutPrize);
            // Clearing first is what lets createView run again after each selection without
            // duplicating rows.
            vg.removeAllViews();
            for (LotteryResult lotteryResult : m_LotteryResultList) {
                addTable(vg, lotteryResult);
            }

            // Runs once all rows are added, so it covers the complete final set of rows.
            Util.setStripeBackground(vg);
        } else {
            View tab = findViewById(R.id.TableLayoutPrize);
            tab.setVisibility(View.GONE);
        }

        updateButton();
    }

    /**
     * テーブルを追加
     * @param vg 追加先のビューグループ
     * @param lotteryResult 当選結果
     */
    @SuppressLint("InflateParams")
    private void addTable(ViewGroup vg, LotteryResult lotteryResult) {

        // The row is inflated with a null parent, which is why InflateParams is suppressed. It is
        // tagged with its LotteryResult so that onClickPrize can recover which result was tapped.
        View view = getLayoutInflater().inflate(R.layout.table_lottery10_prize_list, null);
        view.setTag(lotteryResult);

        // 景品名、景品画像を作成
        String iconUrl = "";
        boolean isDefaultPrize = false;
        String prizeName;
        // A null selected prize means nothing is chosen yet: the row then shows the lottery243
        // string and no image, because iconUrl stays empty.
        PrizeData prize = lotteryResult.getSelectedPrizseData();
        if (prize != null) {
            prizeName = prize.getPrizeName();
            iconUrl = prize.m_IconUrl;
            // The prize is highlighted only when its web item id equals the default id Lottery
            // gives for this continent and rank; a null default highlights nothing.
            String defaultWebId = Lottery.getDefaultPrize(m_ContinentData, lotteryResult.m_PrizeRank);
            if (defaultWebId != null) {
                isDefaultPrize = defaultWebId.equals(prize.m_WebItemId);
            }
        } else {
            prizeName = this.getString(R.string.lottery243);
        }

        // 景品ランクを設定
        TextView textRank = (TextView) view.findViewById(R.id.TextViewRank);
        textRank.setText(Lottery.getRankName(lotteryResult.m_PrizeRank));

        // 景品画像を設定
        UrlImageView urlImageView = (UrlImageView) view.findViewById(R.id.UrlImageView);
        // INVISIBLE rather than GONE keeps the image's space in the row when there is no URL.
        if (iconUrl.length() > 0) {
            urlImageView.setVisibility(View.VISIBLE);
            urlImageView.setUrlImage(iconUrl);
        } else {
            urlImageView.setVisibility(View.INVISIBLE);
        }

        // 景品名を設定
        TextView textName = (TextView) view.findViewById(R.id.TextViewName);
        textName.setText(prizeName);
        if (isDefaultPrize) {
            Util.setFontColor((TextView) view.findViewById(R.id.TextViewName), FontColor.YELLOW);
        }

        // カメラアイコンを非表示
        view.findViewById(R.id.ImageViewCamera).setVisibility(View.GONE);
        // Two or more prizes means there is a choice: the row stays enabled with an arrow, and the
        // caution icon shows until isPrizeSlected reports a pick. Otherwise the row is disabled,
        // and a selected prize with a photo shows the camera icon tagged with its housing icon URL
        // for onClickCamera.
        if (lotteryResult.m_PrizeList.size() >= 2) {
            // ポップアップアイコンを表示
            view.setEnabled(true);
            view.findViewById(R.id.LayoutArrow).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ImageViewCaution).setVisibility((lotteryResult.isPrizeSlected()) ? View.GONE : View.VISIBLE);
        } else {
            // ポップアップアイコンを非表示＆無効化
            view.setEnabled(false);
            view.findViewById(R.id.ImageViewCaution).setVisibility(View.GONE);
            view.findViewById(R.id.LayoutArrow).setVisibility(View.GONE);
            if (prize != null && prize.hasPhoto()) {
                view.findViewById(R.id.ImageViewCamera).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ImageViewCamera).setTag(prize.m_HousingIconUrl);
            }
        }

        vg.addView(view);
    }

    /**
     * 景品選択
     */
    private void setSelectPrize(int index, PrizeData selectPrizeData) {
        // Matches on m_Index and stops at the first hit; if no result has that index, the list is
        // unchanged. Only the prize's web item id is passed to the result.
        for (LotteryResult lotteryResult : m_LotteryResultList) {
            if (lotteryResult.m_Index == index) {
                lotteryResult.setSelectPrize(selectPrizeData.m_WebItemId);
                break;
            }
        }
    }

    /**
     * 決定ボタンの更新
     */
    private void updateButton() {
        boolean isAllDecide = true;
        for (LotteryResult lotteryResult : m_LotteryResultList) {
            // A negative m_SelectedPrizeIndex marks a result as still unchosen; for example, ten
            // results with one at -1 leave isAllDecide false and the button disabled.
            if (lotteryResult.m_SelectedPrizeIndex < 0) {
                isAllDecide = false;
            }
        }
        findViewById(R.id.ButtonDecide).setEnabled(isAllDecide);
    }

    /**
     * 景品選択
     * @param view 押下したビュー
     */
    public void onClickPrize(View view) {
        // When setClicked(true) returns true the tap is ignored; the same check guards
        // onClickCamera and onClickDecide.
        if (setClicked(true))
            return;

        LotteryResult lotteryResult = (LotteryResult) view.getTag();
        String defWebId = Lottery.getDefaultPrize(m_ContinentData, lotteryResult.m_PrizeRank);
        // A missing default becomes an empty string, so the selection screen always receives a
        // non-null string extra.
        if (defWebId == null) {
            defWebId = "";
        }

        Intent intent = new Intent(this, Lottery10SelectPrizeActivity.class);
        intent.putExtra("lotteryResult", lotteryResult);
        intent.putExtra("defaultWebItemId", defWebId);
        // The choice comes back through onActivityResult under REQUEST_CODE_SELECT_PRIZE.
        startActivityForResult(intent, REQUEST_CODE_SELECT_PRIZE);
    }

    /**
     * カメラボタン押下時の処理
     * @param view カメラビュー
     */
    public void onClickCamera(View view) {
        if(setClicked(true))
            return;

        // The tag is the housing icon URL set in addTable.
        String iconUrl = (String) view.getTag();

        PhotoDialog dialog = new PhotoDialog(this, iconUrl);
        dialog.show();
    }

    /**
     * 決定ボタン押下
     * @param view 決定ボタンのビュー
     */
    public void onClickDecide(View view) {
        if(setClicked(true))
            return;

        Intent intent = new Intent();
        // The whole list, with all selections applied, is returned under the same key it arrived
        // with.
        intent.putExtra("lotteryResultList", m_LotteryResultList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
