/*
 * Gem-cost button that keeps all the gem-button behaviour and changes only the layout it inflates.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valvirio.dqxtools.R;

/**
 * 如雨露ボタン(ジェム消費系共通)
 * 
 */
public class FlowerButtonWatering extends FlowerButtonWithGem
{
	public FlowerButtonWatering( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	/**
	 * Called from the base constructor, so this layout needs the gem and text view ids that the
	 * parent looks up.
	 */
	protected int getLayoutResourceId()
	{
		return R.layout.layout_button_watering;
	}
}
