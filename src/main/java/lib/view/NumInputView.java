/*
 * Numeric keypad view that inflates layout_num_input and listens to its eleven buttons, whose tags
 * hold either a digit to append or a negative number meaning clear. Each tap builds a candidate
 * from the current value, shifting it one decimal place and adding the digit, then passes it to
 * setValue, which clamps it to the range and tells the listener the new and old values. The entry
 * can be limited either by a maximum value or by a digit count, and setting one resets the other.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valvirio.dqxtools.R;

/**
 * 数値入力ピコ
 * 
 * 本来ならNumberPickerを使いたいところですが、
 * なぜか後からリニアレイアウトの中に追加してもサイズが0になってしまい・・・。
 * 
 */
public class NumInputView extends FrameLayout implements View.OnClickListener
{
	public static interface OnValueChangedListener
	{
		void onValueChanged( int value, int oldValue );
	}

	/**
	 * Always kept within m_ValueMin and m_ValueMax by setValue.
	 */
	private int m_Value = 0;
	private int m_ValueMin = 0;
	private int m_ValueMax = Integer.MAX_VALUE;
	/**
	 * 0 means no digit limit, so only m_ValueMax limits the entry.
	 */
	private int m_DigitMax = 0;
	private OnValueChangedListener m_OnValueChangedListener = null;
	/**
	 * Starts true, so the first digit replaces a value given by setValue: after setValue(50),
	 * tapping 3 gives 3, not 503.
	 */
	private boolean m_Cleared = true;

	public NumInputView( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		View v = LayoutInflater.from( context ).inflate( R.layout.layout_num_input, this );

		// In the layout editor no listeners are attached, so taps do nothing there.
		if( !isInEditMode() )
		{
			v.findViewById( R.id.Button01 ).setOnClickListener( this );
			v.findViewById( R.id.Button02 ).setOnClickListener( this );
			v.findViewById( R.id.Button03 ).setOnClickListener( this );
			v.findViewById( R.id.Button04 ).setOnClickListener( this );
			v.findViewById( R.id.Button05 ).setOnClickListener( this );
			v.findViewById( R.id.Button06 ).setOnClickListener( this );
			v.findViewById( R.id.Button07 ).setOnClickListener( this );
			v.findViewById( R.id.Button08 ).setOnClickListener( this );
			v.findViewById( R.id.Button09 ).setOnClickListener( this );
			v.findViewById( R.id.Button10 ).setOnClickListener( this );
			v.findViewById( R.id.Button11 ).setOnClickListener( this );
		}
	}

	public int getValue()
	{
		return m_Value;
	}

	public int getValueRangeMin()
	{
		return m_ValueMin;
	}

	public int getValueRangeMax()
	{
		return m_ValueMax;
	}

	public void setValue( int value )
	{
		setValue( value, true );
	}

	/**
	 * Clamping example with a minimum of 1 and a maximum of 99: 125 becomes 99 and 0 becomes 1. If
	 * the minimum exceeds the maximum, Math.max makes the minimum win. The listener is called even
	 * when the value is unchanged.
	 */
	public void setValue( int value, boolean bCallbackEnabled )
	{
		int oldValue = m_Value;
		m_Value = Math.max( m_ValueMin, Math.min( m_ValueMax, value ) );

		if ( bCallbackEnabled )
		{
			if ( m_OnValueChangedListener != null )
			{
				m_OnValueChangedListener.onValueChanged( m_Value, oldValue );
			}
		}
	}

	public void setValueRangeMin( int value )
	{
		m_ValueMin = value;
	}

	/**
	 * Clears any digit limit, so only this value bounds the entry.
	 */
	public void setValueRangeMax( int value )
	{
		m_ValueMax = value;
		m_DigitMax = 0;
	}

	/**
	 * Lifts the value cap, so only the digit count bounds the entry.
	 */
	public void setValueDigitMax( int value )
	{
		m_DigitMax = value;
		m_ValueMax = Integer.MAX_VALUE;
	}

	public void setOnValueChangedListener( OnValueChangedListener listener )
	{
		m_OnValueChangedListener = listener;
	}

	/**
	 * Each button tag must parse as an integer; anything else throws from Integer.valueOf.
	 */
	@Override
	public void onClick( View v )
	{
		int value = 0;
		// ボタンのタグに入力する数字が入っている(負数はクリア)
		int digit = Integer.valueOf( v.getTag().toString() );

		// Starts from 0 after a clear, so the next digit begins a new number.
		value = ( m_Cleared ? 0 : m_Value );
		// Set before the digit-limit check, so a tap rejected by that check still ends the cleared
		// state while leaving m_Value as it was.
		m_Cleared = ( digit < 0 );
		if ( m_Cleared )
		{
			value = 0;
	 	}
		else
		{
			if ( m_DigitMax > 0 )
			{
				int length = 0;
				int i = value;
				// Counts digits of the current value, with 0 as no digits; for example 123 with
				// m_DigitMax 3 gives length 3, so the tap is ignored.
				while ( i > 0 )
				{
					++length;
					i /= 10;
				}

				if ( length >= m_DigitMax )
					return;
			}

			// Uses long arithmetic so overflow cannot wrap: 12 with digit 5 gives 125, and
			// 300000000 with digit 0 caps at Integer.MAX_VALUE before setValue clamps it to the
			// maximum.
			value = (int)Math.min( (long)value * 10L + digit, Integer.MAX_VALUE );
		}
		// A clear tap lands here with 0, so the result becomes m_ValueMin when that is above 0.
		setValue( value );
	}
}
