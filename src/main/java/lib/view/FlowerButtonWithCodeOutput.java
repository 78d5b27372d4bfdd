/*
 * Icon flower button that shows the friend-code display drawable whether enabled or disabled,
 * because both image hooks return it.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valvirio.dqxtools.R;

/**
 * 花ボタン(フレンドコード表示)
 * 
 */
public class FlowerButtonWithCodeOutput extends FlowerButtonWithImage
{
	public FlowerButtonWithCodeOutput(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected int getImageResourceId_Enabled()
	{
		return R.drawable.btn_img_firendcord;
	}

	/**
	 * Matches the enabled drawable, so setEnabled swaps in an identical image.
	 */
	@Override
	protected int getImageResourceId_Disabled()
	{
		return R.drawable.btn_img_firendcord;
	}

}
