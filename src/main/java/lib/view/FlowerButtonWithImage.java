/*
 * Abstract LinearLayout that inflates a layout into itself, then reads its XML attributes for the
 * text, enabled state, text appearance and text color. Subclasses supply the enabled and disabled
 * drawables and may override the layout, which the constructor reads through getLayoutResourceId.
 * setEnabled swaps the image in ImageViewGem. Every child is looked up by id, so a layout that
 * lacks a view makes that step do nothing wherever a null check guards it.
 */
package lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;

/**
 * 花ボタン(アイコン付)
 * 
 */
public abstract class FlowerButtonWithImage extends LinearLayout
{
	protected abstract int getImageResourceId_Enabled();

	protected abstract int getImageResourceId_Disabled();

	/**
	 * Runs before any subclass constructor body, so subclass overrides called from here must not
	 * rely on subclass fields; the ones shown return constants.
	 */
	public FlowerButtonWithImage( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		// In the layout editor nothing is inflated, so getTextView returns null from here on.
		if ( !isInEditMode() )
		{
			LayoutInflater.from( context ).inflate( getLayoutResourceId(), this );
		}

		TypedArray tArray = context.obtainStyledAttributes( attrs, R.styleable.FlowerButtonWithImage );

		String strText = tArray.getString( R.styleable.FlowerButtonWithImage_text );
		setText( strText );

		// Defaults to false, so a button with no enabled attribute starts disabled and shows the
		// disabled drawable.
		boolean bEnabled = tArray.getBoolean( R.styleable.FlowerButtonWithImage_enabled, false );
		setEnabled( bEnabled );

		// Guarded because getTextView is used here without a null check, and it is null in edit
		// mode.
		if ( !isInEditMode() )
		{
			// An id of 0 means the attribute is absent, so the step is skipped.
			int textAppearanceId = tArray.getResourceId( R.styleable.FlowerButtonWithImage_textAppearance, 0 );
			if ( textAppearanceId > 0 )
			{
				getTextView().setTextAppearance( context, textAppearanceId );
			}
			int textColorId = tArray.getResourceId( R.styleable.FlowerButtonWithImage_textColor, 0 );
			if ( textColorId > 0 )
			{
				getTextView().setTextColor( context.getResources().getColor( textColorId ) );
			}
		}

		// The styled attribute array must be recycled after its last read; no values are read past
		// this point.
		tArray.recycle();
	}

	public TextView getTextView()
	{
		return (TextView)findViewById( R.id.TextViewDescription );
	}

	public void setText( String strText )
	{
		TextView text = getTextView();
		if ( text != null )
		{
			text.setText( strText );
		}
	}

	public CharSequence getText()
	{
		TextView text = getTextView();
		return ( text != null ? text.getText() : null );
	}

	/**
	 * Calls the subclass image hooks, so it also runs from the constructor once inflation is done.
	 */
	@Override
	public void setEnabled( boolean bEnabled )
	{
		super.setEnabled( bEnabled );

		ImageView iv = (ImageView)findViewById( R.id.ImageViewGem );
		int resourceId = ( bEnabled ? getImageResourceId_Enabled() : getImageResourceId_Disabled() );
		if ( iv != null )
		{
			iv.setImageResource( resourceId );
		}
	}

	/**
	 * Default layout; subclasses override it to add extra views such as the gem count.
	 */
	protected int getLayoutResourceId()
	{
		return R.layout.layout_button_with_image;
	}
}
