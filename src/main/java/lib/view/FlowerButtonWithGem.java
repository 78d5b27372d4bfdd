/*
 * Icon flower button that shows a gem cost next to its icon, swapping between the lit and dimmed
 * gem drawables as it is enabled or disabled.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvirio.dqxtools.R;

/**
 * ジェム消費ボタン(ジェム消費系共通)
 * 
 */
public class FlowerButtonWithGem extends FlowerButtonWithImage
{
	public FlowerButtonWithGem( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	/**
	 * Writes the count as decimal text, for example 300 becomes "300"; does nothing if the layout
	 * has no TextViewConsumeGem.
	 */
	public void setConsumeGemText( int gems )
	{
		TextView text = (TextView)findViewById( R.id.TextViewConsumeGem );
		if ( text != null )
		{
			text.setText( "" + gems );
		}
	}

	/**
	 * Used by the watering button too, which overrides only this layout.
	 */
	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.layout_button_with_gem;
	}

	@Override
	protected int getImageResourceId_Enabled()
	{
		return R.drawable.gem;
	}

	@Override
	protected int getImageResourceId_Disabled()
	{
		return R.drawable.gem_off;
	}
}
