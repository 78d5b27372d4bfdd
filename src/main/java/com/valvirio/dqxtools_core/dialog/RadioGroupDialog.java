/*
 * Shows a single-choice list built from a string list and reports the chosen position through
 * OnDecideListener. onCreate inflates one radio button per string, tags each button with its index
 * and pre-checks the default. Checking a new button, tapping the checked one again, or pressing
 * button1 then closes the dialog. The first and last of these paths pass the tagged index to the
 * listener.
 */
package com.valvirio.dqxtools_core.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;

import lib.view.FlowerRadioButton;
import lib.view.FlowerRadioButtonBasic;
import lib.view.FlowerRadioGroup;

public class RadioGroupDialog extends DialogBase
{
	/**
	 * Position to pre-check; a value outside 0..size-1 leaves every button unchecked.
	 */
	int						m_DefaultIndex		= 0;
	ArrayList<String>		m_Items				= null;
	OnDecideListener		m_OnDecideListener	= null;

	/** 項目の中から一つを選択するダイアログ */
	public RadioGroupDialog(ActivityBase act, int defaultIndex, ArrayList<String> items, OnDecideListener listener)
	{
		super(act);
		setCanceledOnTouchOutside(false);
		m_DefaultIndex = defaultIndex;
		m_Items = items;
		m_OnDecideListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 背景透明化
		setContentView(R.layout.dialog_radio_group);
		final FlowerRadioGroup radioGroup = (FlowerRadioGroup) findViewById(R.id.FlowerRadioGroupSortType);
		// Empties the group of any children the layout already holds, so only the generated
		// buttons remain and each tag matches its position.
		radioGroup.removeAllViews();
		int index = 0;
		for (String item : m_Items)
		{
			final FlowerRadioButtonBasic button = (FlowerRadioButtonBasic) getLayoutInflater().inflate(
				R.layout.layout_radio_button_basic, null);
			button.setText(item);
			button.setTag(index);
			button.setTextColor(getContext().getResources().getColor(R.color.font_white));
			radioGroup.addView(button);

			// The default is checked before the change listener is attached below, so the initial
			// selection does not fire a result.
			if (m_DefaultIndex == index)
			{
				radioGroup.check(button.getId());
			}

			index++;
		}
		radioGroup.setOnCheckedChangeListener(new FlowerRadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(FlowerRadioGroup group, final int checkedId)
			{
				Handler handler = new Handler();
				// Defers the lookup, callback and dismiss to a later pass of the current thread's
				// message loop, after the group has finished processing the check.
				handler.post(new Runnable()
				{
					public void run()
					{
						FlowerRadioButtonBasic button = (FlowerRadioButtonBasic) findViewById(checkedId);
						if (button != null)
						{
							int selectedIndex = (int) button.getTag();
							if (m_OnDecideListener != null)
							{
								m_OnDecideListener.onResult(selectedIndex);
							}
							dismiss();
						}
					}
				});
			}
		});
		// Tapping the already checked button closes the dialog without calling the listener.
		radioGroup.setOnReselectedListener(new FlowerRadioGroup.OnReselectedListener()
		{
			@Override
			public void onReselected(FlowerRadioButton radioButton)
			{
				dismiss();
			}
		});
		Button button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FlowerRadioGroup radioGroup = (FlowerRadioGroup) findViewById(R.id.FlowerRadioGroupSortType);
				int id = radioGroup.getCheckedRadioButtonId();
				FlowerRadioButtonBasic button = (FlowerRadioButtonBasic) findViewById(id);
				// When no button is checked the id lookup finds nothing, so the dialog closes
				// without a result.
				if (button == null)
				{
					dismiss();
					return;
				}
				int selectedIndex = (int) button.getTag();

				if (m_OnDecideListener != null)
				{
					m_OnDecideListener.onResult(selectedIndex);
				}
				dismiss();
			}
		});
	}

	public interface OnDecideListener
	{
		public void onResult(int index);
	}
}
