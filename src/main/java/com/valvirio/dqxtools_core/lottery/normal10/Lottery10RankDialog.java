/*
 * Modal dialog that lists each lottery result as its rank name and prize title, one per line. A
 * separate layout is chosen when the SP ticket count is positive, and that count is then shown as
 * well. The constructor only stores the list, the count and the listener; all views are built in
 * onCreate. The OK button dismisses the dialog and then reports BUTTON_POSITIVE to the listener,
 * while setCancelable(false) stops the back key and outside taps from cancelling it.
 */
package com.valvirio.dqxtools_core.lottery.normal10;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.dialog.DialogBase;
import com.valvirio.dqxtools_core.lottery.Lottery;
import com.valvirio.dqxtools_core.lottery.Lottery.LotteryResult;

import java.util.List;

/**
 * 10連ガチャ 結果出力ダイアログ
 *
 */
public class Lottery10RankDialog extends DialogBase {

    /** 当選結果 */
    private List<LotteryResult> m_RankList = null;
    /** SPチケット数 */
    private int m_SpTicketNum = 0;
    /** ダイアログを閉じた時のリスナー */
    private DialogInterface.OnClickListener m_OnClickListener = null;

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public Lottery10RankDialog(Context context, List<LotteryResult> rankList, int spTicketNum, DialogInterface.OnClickListener listener) {
        super(context);

        m_RankList = rankList;
        m_SpTicketNum = spTicketNum;
        m_OnClickListener = listener;
    }

    /**
     * 作成
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A positive SP ticket count selects dialog_ranklist_sp; zero or a negative count uses the
        // plain layout.
        setContentView((m_SpTicketNum>0) ? R.layout.dialog_ranklist_sp : R.layout.dialog_ranklist);

        String result = "";
        for (LotteryResult lotteryResult : m_RankList) {
            if (result.length() > 0) {
                result += "\n";
            }
            String title = lotteryResult.m_PrizeTitle;
            result += Lottery.getRankName(lotteryResult.m_PrizeRank) + "　" + title;
        }

        TextView textView = (TextView) this.findViewById(R.id.TextViewResult);
        textView.setText(result);

        if (m_SpTicketNum>0) {
            TextView textViewAdd = (TextView) this.findViewById(R.id.TextViewResultAdd);
            
            // The count text is set only when the inflated layout contains TextViewResultAdd.
            if(textViewAdd!=null)
            {
                String strAdd = getContext().getResources().getString(R.string.lottery263, m_SpTicketNum);
                textViewAdd.setText(strAdd);
            }
        }

        View button = findViewById(R.id.ButtonOk);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed; a null listener only closes the dialog.
                dismiss();
                if (m_OnClickListener != null) {
                    m_OnClickListener.onClick(Lottery10RankDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        setCancelable(false);
    }

}
