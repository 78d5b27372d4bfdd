package lib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valvirio.dqxtools.R;

/**
 * 花ボタン(左向き矢印)
 * 
 */
public class FlowerButtonWithLeftArrow extends FlowerButtonWithImage
{
	public FlowerButtonWithLeftArrow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Both states share one drawable, so setEnabled never changes the icon.
	 */
	@Override
	protected int getImageResourceId_Enabled()
	{
		return R.drawable.arrow_l;
	}

	@Override
	protected int getImageResourceId_Disabled()
	{
		return R.drawable.arrow_l;
	}

}
