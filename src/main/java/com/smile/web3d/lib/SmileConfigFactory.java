/*
 * Supplies the three EGL hooks that GLSurfaceView accepts: a config chooser, a context factory and
 * a window surface factory. All three share the static configSpec, which asks for 8-bit RGBA with
 * a 16-bit depth buffer. When a window surface is made, the display, the static m_EglContext, the
 * new surface and configSpec are also handed to Graphics3D, so the engine knows the EGL setup in
 * use. Each Get method builds a fresh, stateless instance. SmileView uses the surface factory
 * always, and the context factory only on old platform versions.
 */
package com.smile.web3d.lib;

import android.opengl.GLSurfaceView;

import com.norvovel.eruption.android.Graphics3D;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import lib.Sys;

public final class SmileConfigFactory {
	/**
	 * A key/value attribute list that must end with EGL_NONE. Stencil size is left to the
	 * implementation.
	 */
	private static int[] configSpec = 
	{
		EGL10.EGL_RED_SIZE, 8,
  		EGL10.EGL_GREEN_SIZE, 8,
  		EGL10.EGL_BLUE_SIZE, 8,
  		EGL10.EGL_ALPHA_SIZE, 8,
  		EGL10.EGL_DEPTH_SIZE, 16,
  		EGL10.EGL_SURFACE_TYPE, 5,
  		EGL10.EGL_STENCIL_SIZE, EGL10.EGL_DONT_CARE,
  		EGL10.EGL_NONE	
	};	
	
	public static ConfigFactory GetConfigFactory()
	{
		return new ConfigFactory();
	}	
	
	public static WindowSurfaceFactory GetSurfaceFactory()
	{
		return new WindowSurfaceFactory();
	}
	
	public static ContextFactory GetContextFactory()
	{
		return new ContextFactory();
	}
	
    /**
     * EGLConfig生成
     */
	public static class ConfigFactory implements GLSurfaceView.EGLConfigChooser {
		@Override
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) 
		{
			// Asks for at most one match. eglChooseConfig can succeed while matching nothing, so
			// the count is checked separately below.
			EGLConfig[] eglConfig = new EGLConfig[1];
			int[] num_config = new int[1];
			
			if (!egl.eglChooseConfig(display, configSpec, eglConfig, 1,
					num_config)) {
				throw new RuntimeException("eglChooseConfig failed");
			}
			
			if (num_config[0] < 1) {
				throw new RuntimeException("eglChooseConfig failed");
			}
			return eglConfig[0];
		}
	}
	
    /**
     * EGLContextFactory生成
     */
	private static EGLContext m_EglContext;
	public static class ContextFactory implements GLSurfaceView.EGLContextFactory {

		/**
		 * The EGL attribute key for client API version, which EGL10 does not name. It is paired
		 * with 2 below to request an OpenGL ES 2.0 context.
		 */
		private final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
		
		@Override
		public EGLContext createContext(EGL10 egl, EGLDisplay display,
				EGLConfig eglConfig) 
		{
			Sys.LogDebug("SmileView", "ContextFactory --- creating OpenGL ES 2.0 context");
			int[] attrib_list_gles2 = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
			// No share context is given, so this context shares no objects with any other.
			EGLContext context = egl.eglCreateContext (display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list_gles2);
			if (context == null || context == EGL10.EGL_NO_CONTEXT) {
				throw new RuntimeException("eglCreateContext failed");
			}
			return context;
		}

		@Override
		public void destroyContext(EGL10 egl, EGLDisplay display,
				EGLContext context) {
			egl.eglDestroyContext(display, context);
		}		
	}
	
    /**
     * WindowSurfaceFactory生成
     */
    public static class WindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

        @Override
		public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
				EGLConfig config, Object nativeWindow) {
    		EGLSurface mEglSurface;
			mEglSurface = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        	// Failure throws before the hand-off to Graphics3D, so the engine is only ever given a
        	// valid surface.
        	if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE) {
                throw new RuntimeException("eglCreateWindowSurface failed");
            }
            // Eruption側に既定のEGL設定を渡す
            Graphics3D.setDefaultEgl(display, m_EglContext, mEglSurface, configSpec);
            return mEglSurface;
		}
    
        @Override
        public void destroySurface(EGL10 egl, EGLDisplay display,
                EGLSurface surface) {
            egl.eglDestroySurface(display, surface);
        }
    }	
}
