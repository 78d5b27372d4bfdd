/*
 * Debug dialog that sets crafting-guild flags on the server for one job and recipe. The
 * constructor keeps the job and recipe numbers. onCreate adds three checkboxes and a button:
 * recipe learned and tip learned start checked, delivered starts unchecked. Pressing the button
 * builds a request path from the two numbers and the three checkbox states as 1 or 0, sends it
 * through the activity's m_Api.getHttps, and closes the dialog at once; the reply later shows a
 * toast through Msg.
 */
package com.valvirio.dqxtools_core.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.dialog.DialogBase;
import com.valvirio.dqxtools_core.syokunin.SyokuninJobDetailActivity;

import main.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Locale;

public class DebugSyokuninDialog extends DialogBase{
	//Activity
	SyokuninJobDetailActivity m_Activity;

	/**
	 * Both identifiers go into the request path exactly as passed in.
	 */
	int m_JobNo;
	int m_RecipeNo;
	
	//===============================================
	//コンストラクタ
	public DebugSyokuninDialog(SyokuninJobDetailActivity act, int job_no, int recipe_no)
	{
		super(act);

		//メンバーに格納
		m_Activity = act;

		m_JobNo = job_no;
		m_RecipeNo = recipe_no;
	}
	
	//===============================================
	//Msg
	public void Msg(String str)
	{
        // The toast uses the activity as context, so it still shows after this dialog has been
        // dismissed, which is when the request result arrives.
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
		
		LinearLayout root = (LinearLayout)findViewById(R.id.LinearLayout);
		
		TextView text = new TextView(m_Activity);
		text.setText("ギルド依頼デバッグ");
		text.setBackgroundColor(Color.LTGRAY);
		root.addView(text);
		
		//配方習得
		final CheckBox checkRecipe;
		checkRecipe = new CheckBox(m_Activity);
		checkRecipe.setText("配方習得");
		checkRecipe.setChecked(true);
		root.addView(checkRecipe);

		//コツ習得
		final CheckBox checkKotu;
		checkKotu = new CheckBox(m_Activity);
		checkKotu.setText("コツ習得");
		checkKotu.setChecked(true);
		root.addView(checkKotu);


		//納品完了
		final CheckBox checkComplete;
		checkComplete = new CheckBox(m_Activity);
		checkComplete.setText("納品済み");
		root.addView(checkComplete);
		
		Button child = new Button(m_Activity);
		root.addView(child);
		child.setText("設定");
		child.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				// Locale.US keeps the digits ASCII on any device locale. The path order is job,
				// recipe, tip, recipe learned, delivered, which is not the on-screen checkbox
				// order; e.g. job 3, recipe 12 with defaults gives /syokunin/flag/3/12/1/1/0/.
				String url = String.format(Locale.US, "/syokunin/flag/%d/%d/%d/%d/%d/",
						m_JobNo,
						m_RecipeNo,
						(checkKotu.isChecked() ? 1 : 0),
						(checkRecipe.isChecked() ? 1 : 0),
						(checkComplete.isChecked() ? 1 : 0)
						);

				//通信開始
				m_Activity.m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
					@Override
					public boolean onResult(int result, JSONObject json) throws JSONException {
						// A result code of 0 counts as success; any other code shows the failure
						// toast.
						if (result == 0) {
							
							//成功の場合のみ
							Msg("設定に成功しました");
						} else {
							Msg("設定に失敗しました");
						}
						
						return true;
					}
				});

				//閉じる
				DebugSyokuninDialog.this.dismiss();
			}
		});
	}
	
}
