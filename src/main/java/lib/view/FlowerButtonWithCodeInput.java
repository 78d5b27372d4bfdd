/*
 * Icon flower button whose icon never changes with its enabled state, because both image hooks
 * return the same friend-code drawable.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valvirio.dqxtools.R;

/**
 * 花ボタン(フレンドコード入力)
 * 
 */
public class FlowerButtonWithCodeInput extends FlowerButtonWithImage
{
	public FlowerButtonWithCodeInput(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected int getImageResourceId_Enabled()
	{
		return R.drawable.btn_img_firendcord2;
	}

	/**
	 * Same drawable as the enabled case, so disabling shows no visual change here.
	 */
	@Override
	protected int getImageResourceId_Disabled()
	{
		return R.drawable.btn_img_firendcord2;
	}

}
