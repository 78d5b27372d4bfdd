/*
 * A GLSurfaceView renderer that forwards surface, frame and data events to native code. The static
 * block loads the native libraries, loading dvm only on API 21 and above. It logs any failure
 * instead of throwing, so a failed load only shows later, as errors from native calls. Zip data
 * crosses threads in two steps. load runs on the caller's thread: it unpacks the zip and stores
 * the result under the lock with m_bLoadEnd cleared. The next onDrawFrame on the GL thread takes
 * it exactly once, passes it to onLoadData, then fires the callback. reload clears the flag again
 * so the same data is delivered once more.
 */
package com.smile.web3d.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;

import com.norvovel.eruption.android.Eruption;

import java.io.ByteArrayInputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SmileRenderer implements GLSurfaceView.Renderer{

	static 
	{
		try {
			Log.v("SmileRenderer", "static() 0");
			if( Build.VERSION.SDK_INT >= 21 ) { System.loadLibrary("dvm"); }
			Log.v("SmileRenderer", "static() 1");
			System.loadLibrary("mc_eruption_lv2_for_android_jni");
			Log.v("SmileRenderer", "static() 10");
			System.loadLibrary("SmileView");
		} catch (Throwable e) {
			Log.v("SmileRenderer", "error in LoadLibrary " + e);
		}
	}
	
	public SmileRenderer(Context context, GLSurfaceView view, int fps, int w, int h) {
		m_Context = context;
		m_view = view;
		m_Fps = fps;
		m_width = w;
		m_height = h;
		m_FpsController = new FpsController(fps); 
		
		Eruption.mc_start(context);
	}	

	public void setDataLoadProcess(DataLoadCallback callback)
	{
		m_loadingCallback = callback;
	}

	public void destroy()
	{
		onNativeDestroy();
	}

	public void load(byte[] zipBin)
	{
		ByteArrayInputStream bin = new ByteArrayInputStream(zipBin);
		SmileDataArray dat = SmileLoader.extractZip(bin);
		synchronized (this) {
			m_DataArray = dat;
			m_bLoadEnd = false;
		}
	}

	public void reload(){
		m_bLoadEnd = false;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		SmileDataArray data = null;
		synchronized (this) {
			// m_DataArray is null before any load, and after a load whose zip could not be read.
			// In either case nothing is delivered.
			if( m_DataArray != null && !m_bLoadEnd )
			{
				data = m_DataArray;
				m_bLoadEnd = true;
			}
		}
		if( data != null )
		{
			// Runs outside the lock, so a long native upload does not block load on another
			// thread.
			onLoadData( data.GetBinaries(), data.GetSizes(), data.GetFileCount() );
			if( m_loadingCallback != null )
				m_loadingCallback.onLoadEnd();
		}
		// The cast keeps only the low 32 bits of the millisecond clock, so this value wraps.
		onNativeSetSystemTime( (int)m_FpsController.Begin() );
		onNativeDrawFrame(gl, m_view);
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
    	Log.v("SmileRenderer", "Surface changed");
        onNativeSurfaceChanged(m_Context, width, height);
	}
	
	/**
	 * Makes the same native call as onSurfaceChanged, for size changes that do not come from the
	 * surface.
	 */
	public void resize(int width, int height)
	{
        onNativeSurfaceChanged(m_Context, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.v("SmileRenderer", "Surface created");
        // Passes the fps and the size given to the constructor. The actual surface size arrives
        // afterwards through onSurfaceChanged.
        onNativeCreated(m_Context, m_Fps, m_width, m_height);
	}
	
	private native void onNativeSurfaceChanged( Context context, int w, int h );
	private native void onNativeCreated(Context context, float fps,  int width, int height);
	private native void onNativeDrawFrame(GL10 gl, GLSurfaceView view );
	private native void onNativeSetSystemTime(int time );
	private native void onNativeDestroy();
	
	private native void onLoadData(byte[] Binary, int[] Size, int FileNum);
	private FpsController m_FpsController;
	private int m_Fps = 0;
	private boolean m_bLoadEnd;
	private SmileDataArray m_DataArray;
	private DataLoadCallback m_loadingCallback;
	private Context m_Context = null;
	private GLSurfaceView m_view = null;
	private int m_width = 0;
	private int m_height = 0;
	
	public interface DataLoadCallback{
		public void onLoadEnd();
	}
}
