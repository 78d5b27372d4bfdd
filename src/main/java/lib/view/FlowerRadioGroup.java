/*
 * LinearLayout that keeps at most one of its direct FlowerRadioButton children checked. addView
 * gives each button a checked-change listener that calls select when the button turns on, and a
 * click listener that uses m_ChangedByTap to tell a tap that moved the selection from a tap on the
 * already checked button. select turns the other buttons off with m_Protect raised so those
 * changes do not re-enter it, then records the id and notifies OnCheckedChangeListener. This
 * depends on the checked change being reported before the click, and only direct children are
 * scanned.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * 花型ラジオボタン(FlowerRadioButton)のグループ
 * android.widget.RadioGroupと同じく、子のボタンのうち一つだけをチェック状態にします。
 * IDのない子にはIDを振ります。チェック済みのボタンをもう一度タップすると OnReselectedListener に通知します。
 */
public class FlowerRadioGroup extends LinearLayout
{
	/**
	 * Namespace used to ask whether the layout XML set android:orientation itself.
	 */
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	/**
	 * チェックされたボタンが変わった時に呼ばれるリスナー
	 */
	public interface OnCheckedChangeListener
	{
		void onCheckedChanged(FlowerRadioGroup group, int checkedId);
	}

	/**
	 * チェック済みのボタンがもう一度タップされた時に呼ばれるリスナー
	 */
	public interface OnReselectedListener
	{
		void onReselected(FlowerRadioButton button);
	}

	public static class LayoutParams extends LinearLayout.LayoutParams
	{
		public LayoutParams(int width, int height)
		{
			super(width, height);
		}
	}

	/**
	 * View.NO_ID while no button is checked.
	 */
	private int m_CheckedId = View.NO_ID;
	// 自分でチェック状態を変えている間は子からの通知を無視します。
	private boolean m_Protect = false;
	// タップで別のボタンにチェックが移ったか(再選択との区別)
	private boolean m_ChangedByTap = false;
	private OnCheckedChangeListener m_OnCheckedChangeListener = null;
	private OnReselectedListener m_OnReselectedListener = null;

	public FlowerRadioGroup(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
	}

	public FlowerRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// RadioGroupと同じく、指定がなければ縦並びです。
		if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null)
			setOrientation(VERTICAL);
	}

	/**
	 * すべてのaddViewがここを通ります。
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		if (child instanceof FlowerRadioButton)
		{
			final FlowerRadioButton button = (FlowerRadioButton) child;
			// A generated id gives every button a distinct value for check(id) and for the
			// listener.
			if (button.getId() == View.NO_ID)
				button.setId(View.generateViewId());

			button.setOnCheckedChangeWidgetListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// Ignores buttons turning off and changes made by select itself, so only a
					// user's turning-on starts a selection.
					if (m_Protect || !isChecked)
						return;
					m_ChangedByTap = true;
					select(button);
				}
			});
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Reading and resetting the flag makes each tap count once; a tap that caused
					// no checked change is reported as a reselect.
					boolean changed = m_ChangedByTap;
					m_ChangedByTap = false;
					if (!changed && m_OnReselectedListener != null)
						m_OnReselectedListener.onReselected(button);
				}
			});
			// The button is attached first and then selected, so a checked button added later
			// takes over from one added earlier, and the listener hears of it without it counting
			// as a tap.
			if (button.isChecked())
			{
				super.addView(child, index, params);
				select(button);
				return;
			}
		}
		super.addView(child, index, params);
	}

	/**
	 * 指定IDのボタンをチェックします。
	 */
	public void check(int id)
	{
		// Asking again for the current id does nothing and fires no callback; NO_ID always passes
		// and turns every button off.
		if (id != View.NO_ID && id == m_CheckedId)
			return;
		View view = (id == View.NO_ID ? null : findViewById(id));
		// An id that finds no FlowerRadioButton turns every button off, yet the id is still
		// recorded and passed to the listener.
		select(view instanceof FlowerRadioButton ? (FlowerRadioButton) view : null, id);
	}

	/**
	 * チェックされているボタンのIDを返します。(なければ View.NO_ID)
	 */
	public int getCheckedRadioButtonId()
	{
		return m_CheckedId;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
	{
		m_OnCheckedChangeListener = listener;
	}

	public void setOnReselectedListener(OnReselectedListener listener)
	{
		m_OnReselectedListener = listener;
	}

	private void select(FlowerRadioButton button)
	{
		select(button, button.getId());
	}

	// buttonだけをチェック状態にし、リスナーに通知します。
	private void select(FlowerRadioButton button, int id)
	{
		// Raised across the whole loop so the unchecks reported by the children are ignored by
		// their listeners.
		m_Protect = true;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child instanceof FlowerRadioButton && child != button)
				((FlowerRadioButton) child).setChecked(false);
		}
		if (button != null)
			button.setChecked(true);
		m_Protect = false;

		// The id is stored only after the buttons have changed, so the listener sees the final
		// state.
		m_CheckedId = id;
		if (m_OnCheckedChangeListener != null)
			m_OnCheckedChangeListener.onCheckedChanged(this, id);
	}
}
