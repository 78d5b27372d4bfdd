/*
 * Icon flower button that shows the dress-up drawable, the same for the enabled and disabled
 * states.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valvirio.dqxtools.R;

/**
 * 花ボタン(着せ替え)
 * 
 */
public class FlowerButtonWithDressup extends FlowerButtonWithImage
{
	public FlowerButtonWithDressup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected int getImageResourceId_Enabled()
	{
		return R.drawable.dressup_icon_img;
	}

	/**
	 * Identical to the enabled image, so only the base enabled flag marks the state.
	 */
	@Override
	protected int getImageResourceId_Disabled()
	{
		return R.drawable.dressup_icon_img;
	}

}
