/*
 * Icon flower button with its own layout that adds a count image, and distinct enabled and
 * disabled background drawables.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valvirio.dqxtools.R;

/**
 * 無料花ボタン
 * 今のところガチャ専用
 * 
 */
public class FlowerButtonWithFree extends FlowerButtonWithImage
{
	public FlowerButtonWithFree( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	/**
	 * Maps 1, 2 or 3 to a matching count drawable; any other count, such as 0 or 4, hides the
	 * image with GONE so that it takes no space.
	 */
	public void setFreeCountText( int count )
	{
		ImageView iv = (ImageView)findViewById( R.id.ImageViewFreeCount );
		// Skipped when the layout lacks ImageViewFreeCount.
		if ( iv != null )
		{
			if( count == 1 )
				iv.setImageResource( R.drawable.count_txt_lottery_01 );
			else if( count == 2 )
				iv.setImageResource( R.drawable.count_txt_lottery_02 );
			else if( count == 3 )
				iv.setImageResource( R.drawable.count_txt_lottery_03 );
			else
				iv.setVisibility( ImageView.GONE );
		}
	}

	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.layout_button_with_free;
	}

	@Override
	protected int getImageResourceId_Enabled()
	{
		return R.drawable.btn_lotteryfree_bg;
	}

	@Override
	protected int getImageResourceId_Disabled()
	{
		return R.drawable.btn_lotteryfree_bg_off;
	}
}
