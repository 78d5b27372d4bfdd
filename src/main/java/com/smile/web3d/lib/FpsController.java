/*
 * Counts frames over wall-clock windows of just over one second. Call Begin at the start of each
 * frame and End at its close; when End returns true, GetCountFrame gives the number of frames in
 * the window that just closed.
 */
package com.smile.web3d.lib;

public class FpsController {
	public FpsController(int fps) {
		SetFPS(fps);
	}
	public void SetFPS(int fps)
	{
		m_PrevTime = System.currentTimeMillis();
		m_CountFrame = m_OldCountFrame = 0;
		// Integer division: 30 fps gives 1000 / 30 = 33 ms. An fps of 0 throws
		// ArithmeticException.
		m_Interval = (long) ( 1000 / fps );
	}
	
	public long Begin()
	{
		m_StartFrameMilliSec = System.currentTimeMillis(); 
		return m_StartFrameMilliSec;
	}
	
	public boolean End()
	{
        boolean updateFps = false;
        long nowTime = System.currentTimeMillis();
        long elapsedTime = nowTime - m_PrevTime;
        long elapsedTimePerFrame = nowTime - m_StartFrameMilliSec;
        
        m_CountFrame++;

        // The window closes on the first End more than 1000 ms after m_PrevTime. That frame is
        // counted in the closing window, and the new window starts at zero.
        if( elapsedTime > 1000 ) // ミリ秒
        {
        	m_OldCountFrame = m_CountFrame;
        	m_CountFrame = 0;
            m_PrevTime = nowTime;
            updateFps = true;
        }

        return updateFps;
	}
	
	public int GetCountFrame()
	{
		return m_OldCountFrame;
	}
	
	private long m_PrevTime;
	private long m_StartFrameMilliSec;
	private long m_Interval;
	private int m_CountFrame;
	private int m_OldCountFrame;

}
