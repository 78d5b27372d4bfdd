/*
 * Debug dialog that lets a tester force the special lottery's outcome by writing picks into two
 * fields on the owning SpLotteryActivity. The constructor sets both fields to 0. onCreate then
 * builds two radio groups in code inside the dialog_debug layout: ranks tagged 1 to 10, and three
 * fake kinds tagged 1 to 3. Checking a button copies its integer tag into the matching activity
 * field. The reset button puts both fields back to 0 and closes the dialog.
 */
package com.valvirio.dqxtools_core.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.dialog.DialogBase;
import com.valvirio.dqxtools_core.lottery.Lottery;
import com.valvirio.dqxtools_core.lottery.special.SpLotteryActivity;

public class DebugSpLotteryDialog extends DialogBase{
	//Activity
	SpLotteryActivity m_Activity;

	//===============================================
	//コンストラクタ
	public DebugSpLotteryDialog(SpLotteryActivity act)
	{
		super(act);

		//メンバーに格納
		m_Activity = act;

		// Opening the dialog clears any earlier pick, so both fields stay 0 until a radio button
		// is checked.
		m_Activity.m_DebugRank = 0;
		m_Activity.m_DebugFake = 0;
	}

	//===============================================
	//Msg
	public void Msg(String str)
	{
        Toast.makeText(m_Activity, str, Toast.LENGTH_SHORT).show();
	}

	//===============================================
	//onCreate
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//タイトルを消す
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_debug);

		// The layout must hold a LinearLayout with this id; every view below is appended to it in
		// order.
		LinearLayout root = (LinearLayout)findViewById(R.id.LinearLayout);

		TextView text = new TextView(m_Activity);
		text.setText("等級");
		text.setBackgroundColor(Color.LTGRAY);
		root.addView(text);

		RadioGroup group = new RadioGroup(m_Activity);
		root.addView(group);
		// No button starts checked, so this listener fires only on a user pick and the rank stays
		// 0 until then.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 選択されたラジオボタンを取得する.
				View radio = group.findViewById(checkedId);
				// Every button in this group gets an Integer tag in the loop below, so this
				// unboxing cast holds.
				int rank = (Integer)radio.getTag();
				
				m_Activity.m_DebugRank = rank;
			}
		});

		for(int i=0;i<10;i++) {
			// Ranks are 1-based: i=0 gives rank 1 and i=9 gives rank 10, and Lottery.getRankName
			// supplies each label.
			int rank = i + 1;

			RadioButton child = new RadioButton(m_Activity);
			group.addView(child);
			child.setText(Lottery.getRankName(rank));
			child.setTag(rank);
		}

		{
			text = new TextView(m_Activity);
			text.setText("フェイク種類");
			text.setBackgroundColor(Color.LTGRAY);
			root.addView(text);

			RadioGroup group2 = new RadioGroup(m_Activity);
			root.addView(group2);
			group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// 選択されたラジオボタンを取得する.
					View radio = group.findViewById(checkedId);
					// Same pattern as the rank group: the tag set below (1 to 3) becomes the
					// activity's fake value.
					int fake = (Integer)radio.getTag();
					
					m_Activity.m_DebugFake = fake;
				}
			});

			for(int i=0;i<3;i++) {
				String[] monsterNames = {
					"おどるほうせき",
					"キングスライム",
					"ばくだんいわ",
				};
					
				// Tags are 1 to 3, matching monsterNames index + 1.
				int fake = i + 1;

				RadioButton child2 = new RadioButton(m_Activity);
				group2.addView(child2);
				child2.setText(monsterNames[i]);
				child2.setTag(fake);
			}
		}

		// Closing the dialog any other way keeps the current picks; only this button returns both
		// fields to 0.
		Button child = new Button(m_Activity);
		root.addView(child);
		child.setText("リセット");
		child.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				m_Activity.m_DebugRank = 0;
				m_Activity.m_DebugFake = 0;

				//閉じる
				DebugSpLotteryDialog.this.dismiss();
			}
		});

	}

}
