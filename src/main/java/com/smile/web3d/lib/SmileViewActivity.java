/*
 * Runs a full-screen OpenGL view whose renderer draws content loaded from a byte array passed in
 * the launching intent under "zip_binary". onCreate builds the GL surface, renderer and gesture
 * detector, then hands the bytes to the renderer. Pause and resume mirror each other: pausing
 * destroys renderer state on the GL thread, and resuming reloads it. Touch events go straight to
 * the gesture detector.
 */
package com.smile.web3d.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import lib.Sys;

public class SmileViewActivity extends Activity{
	private GLSurfaceView m_View;
	private SmileRenderer m_Renderer;
	private SmileGestureDetector m_GestureDetector;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The window feature is requested before setContentView at the end of onCreate, because
		// Android rejects feature requests made after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//create a renderer and glsurface view
		m_View = new GLSurfaceView(getApplication());
		// On API 8 and later the view creates an OpenGL ES 2 context itself; on older versions the
		// custom context factory is used instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			m_View.setEGLContextClientVersion(2);
		}
		else{
			m_View.setEGLContextFactory(SmileConfigFactory.GetContextFactory());
		}
		m_View.setEGLWindowSurfaceFactory(SmileConfigFactory.GetSurfaceFactory());
		WindowManager w = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display disp = w.getDefaultDisplay();
		//create render thread
		m_Renderer = new SmileRenderer(getApplication(),m_View,30, disp.getWidth(), disp.getHeight());
		//set renderer callback
		m_View.setRenderer(m_Renderer);
		
		m_View.setFocusable(true);
		m_View.setFocusableInTouchMode(true);
		m_GestureDetector = new SmileGestureDetector(getApplication());
		
		Intent i = getIntent();
		byte[] bundleData = i.getByteArrayExtra("zip_binary");
		m_Renderer.load(bundleData);
		this.setContentView(m_View);	
	}

	@Override
	protected void onPause()
	{
		Sys.LogVerbose("SmileAndroidViewer", "OnPause");
		super.onPause();
		// The destroy call is queued onto the GL thread, so the renderer releases its state on the
		// thread that owns the GL context, and it is queued before the view pauses its render
		// thread.
		m_View.queueEvent(new Runnable(){
			public void run() {
				m_Renderer.destroy();
			}
		});
		m_View.onPause();
	}

	@Override
	protected void onResume()
	{
		Sys.LogVerbose("SmileAndroidViewer", "OnResume");
		super.onResume();
		m_View.onResume();
		// State dropped in onPause is rebuilt here, after the view has resumed its render thread.
		m_Renderer.reload();

	}
	
	@Override
	protected void onDestroy()
	{
		Sys.LogVerbose("SmileAndroidViewer", "OnDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		return m_GestureDetector.onEvent(event);
	}
}
