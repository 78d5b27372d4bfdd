/*
 * Feeds each MotionEvent to a GestureDetector and a ScaleGestureDetector, and turns their
 * callbacks into native calls. A finger down becomes touch start, a scroll becomes touch move at
 * the current point, and there are separate calls for double tap, pinch and the final finger
 * lifting. Every listener method here returns false except onScaleBegin, so the Java side reports
 * nothing consumed of its own.
 */
package com.smile.web3d.lib;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class SmileGestureDetector {
	private ScaleGestureDetector m_ScaleGesDetector;
	private GestureDetector m_GesDetector;
	
	public SmileGestureDetector(Context context)
	{
		m_GesDetector = new GestureDetector(context,  OnSimpleGestureListener);
		m_ScaleGesDetector = new ScaleGestureDetector(context, OnSimpleScaleGestureListener);
	}
	
	public boolean onEvent( MotionEvent ev )
	{
		{
			int action = ev.getAction();
            // getAction is compared unmasked, so only the last pointer lifting matches. A
            // secondary pointer going up has a different action value. Touch-ended is sent before
            // either detector sees the up event.
            if( action == MotionEvent.ACTION_UP ){
            	onNativeTouchEnded();
            }
			// The || short-circuits: whenever the gesture detector reports the event handled, the
			// scale detector does not receive it.
			return m_GesDetector.onTouchEvent(ev) || m_ScaleGesDetector.onTouchEvent(ev);
        }
	}
	
	private final GestureDetector.SimpleOnGestureListener OnSimpleGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			onNativeDoubleTap();
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			onNativeTouchStart( e.getX(), e.getY() );
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// e2 is the current move event, so the position sent is where the finger is now, not
			// where the scroll began.
			onNativeTouchMove( e2.getX(), e2.getY() );
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	};

	private final ScaleGestureDetector.SimpleOnScaleGestureListener OnSimpleScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener(){
	    @Override
	    public boolean onScale(ScaleGestureDetector detector){
	        // Shifts the per-step factor so that no change is 0: 1.05 sends 0.05, and 0.9 sends
	        // -0.1.
	        onNativePinch(detector.getScaleFactor() - 1);
	        return false;
	    }
	    
	    @Override
	    public boolean onScaleBegin(ScaleGestureDetector detector){
	        // Returning true is what makes the detector go on to deliver onScale for this gesture.
	        return true;
	    }
	    
	    @Override
	    public void onScaleEnd(ScaleGestureDetector detector){
	    }
	};
	
	private native void onNativeDoubleTap();
	private native void onNativePinch(float val);
	private native void onNativeTouchStart(float x, float y);
	private native void onNativeTouchMove(float x, float y);
	private native void onNativeTouchEnded();
}
