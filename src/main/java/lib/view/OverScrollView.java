/*
 * ScrollView that forces overscroll on and intercepts overScrollBy, reporting every call to an
 * optional listener and then passing it to ScrollView. Both receive the same arguments, except
 * that the vertical overscroll limit is replaced by a fixed distance, so content can be dragged
 * past either vertical edge. The listener is called on every overscroll in any direction, not only
 * at the top, and must read deltaY and scrollY itself.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollViewの一番上まで来てさらにスクロールしようとすると反応する（関数をする）
 */
public class OverScrollView extends ScrollView
{
	public interface OnOverScrollListener
	{
		void overScrollBy( int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent );
	}
	/**
	 * Public, so it can be set directly or through setOnOverScrollListener; null disables the
	 * reports.
	 */
	public OnOverScrollListener m_Call = null;

	/**
	 * Fixed vertical overscroll limit in pixels that replaces the value ScrollView passes in.
	 */
	private int mOverscrollDistance = 200;

	public OverScrollView( Context context )
	{
		super( context );

		// Set in every constructor; without it the platform may never call overScrollBy with room
		// to overscroll.
		setOverScrollMode( OVER_SCROLL_ALWAYS );
	}

	public OverScrollView( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		setOverScrollMode( OVER_SCROLL_ALWAYS );
	}

	public OverScrollView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );

		setOverScrollMode( OVER_SCROLL_ALWAYS );
	}

	/**
	 * The horizontal limit is passed through unchanged; only maxOverScrollY is swapped for
	 * mOverscrollDistance, both for the listener and for ScrollView.
	 */
	@Override
	protected boolean overScrollBy( int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent )
	{
		if( m_Call != null )
			m_Call.overScrollBy( deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, mOverscrollDistance, isTouchEvent );
		return super.overScrollBy( deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, mOverscrollDistance, isTouchEvent );
	}

	public void setOnOverScrollListener( OnOverScrollListener call )
	{
		m_Call = call;
	}
}
