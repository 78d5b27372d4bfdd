/*
 * Draws nothing itself. It exists to read the GL vendor string once its surface is created, then
 * reports through a callback whether that vendor is anything other than exactly "Qualcomm".
 */
package com.smile.web3d.lib;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DeviceInfo extends GLSurfaceView implements GLSurfaceView.Renderer{

	public interface SurfaceCreatedCallback
	{
		void onSurfaceCreated(boolean bNotQualcomm);
	}
	
	public DeviceInfo(Context context) {
		super(context);
		setRenderer(this);
	}
	
	public DeviceInfo(Context context, AttributeSet attr) {
		super(context, attr);
		setRenderer(this);
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	    String vendor_check = GLES10.glGetString(GLES10.GL_VENDOR);
	    // Runs on the GLSurfaceView render thread, where a GL context is current, which
	    // glGetString needs.
	    m_SurfaceCreatedCallback.onSurfaceCreated(!vendor_check.equals("Qualcomm") );
	}
	
	/**
	 * Must be assigned before the surface is created, otherwise onSurfaceCreated dereferences
	 * null.
	 */
	public SurfaceCreatedCallback m_SurfaceCreatedCallback;

}
