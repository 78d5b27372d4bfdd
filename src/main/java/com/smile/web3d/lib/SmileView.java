/*
 * A GLSurfaceView that hosts a SmileRenderer at 30 fps, uses window surfaces from
 * SmileConfigFactory, and routes touches to a SmileGestureDetector. On pause, it queues the
 * renderer's native destroy onto the GL thread and then pauses. On resume, it resumes and calls
 * reload, so the loaded data is handed to native code again on the next frame.
 */
package com.smile.web3d.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import lib.Sys;

public class SmileView extends GLSurfaceView{

	public SmileView(Context context, int w, int h) {
		super(context);
		Init(context, w, h);
	}

	public SmileView(Context context, AttributeSet attr) {
		super(context, attr);
		// The layout constructor has no size, so it passes 0 by 0 to the renderer.
		Init(context, 0, 0);
	}
	
	public void setDataLoadProcess(SmileRenderer.DataLoadCallback callback)
	{
		if( m_Renderer != null )
			m_Renderer.setDataLoadProcess(callback);
	}

	private void Init( Context context, int w, int h ){
		// Froyo and later use the built-in request for an ES 2 context. Older versions use the
		// factory, which asks for the same version through an explicit attribute.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO )
		{
			setEGLContextClientVersion(2);
		}
		else
		{
			setEGLContextFactory(SmileConfigFactory.GetContextFactory());
		}
		// GLSurfaceView only accepts factories before setRenderer, so this and the branch above
		// must stay ahead of it.
		setEGLWindowSurfaceFactory( SmileConfigFactory.GetSurfaceFactory() );			
		
		m_Renderer = new SmileRenderer(context, this, 30, w, h);
		setRenderer(m_Renderer);
		setFocusable(true);
		setFocusableInTouchMode(true);
        m_GestureDetector = new SmileGestureDetector(getContext());
	}
	
	public void load( byte[] bin ){
		Sys.LogVerbose("SmileAndroidViewer",  "load data" );
		m_Renderer.load(bin);
	}

	public void unload() {
		// queueEvent runs the destroy on the GL thread, where the native side's GL context is
		// current.
		this.queueEvent( new Runnable() {
			@Override
			public void run() {
				m_Renderer.destroy();
			}
		});
	}
	
	@Override
	public void onPause() {
		Sys.LogVerbose("SmileAndroidViewer",  "OnPause" );
		// Queued before the pause, so the GL thread runs the teardown while its context is still
		// current.
		this.queueEvent( new Runnable() {
			@Override
			public void run() {
				m_Renderer.destroy();
			}
		});
		super.onPause();
	}

	@Override
	public void onResume() {
		Sys.LogVerbose("SmileAndroidViewer",  "OnResume" );
		super.onResume();
		// Native state was destroyed in onPause, so the data is marked to be delivered again on
		// the next frame.
		m_Renderer.reload();
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Returns whether a detector reported the event consumed.
        return m_GestureDetector.onEvent(event);
    }
    
    private SmileRenderer	m_Renderer = null;
    private SmileGestureDetector m_GestureDetector;
}
