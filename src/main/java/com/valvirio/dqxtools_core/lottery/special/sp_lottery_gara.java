/*
 * When constructed, sets the scene's frame size to 60 and registers one SoundTiming that plays
 * hukubiki_garag_ex at timing 1.
 */
package com.valvirio.dqxtools_core.lottery.special;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.SceneData;

public class sp_lottery_gara extends SceneData {

	public sp_lottery_gara(Context context){
		m_FrameSize	= 60;
		setupSound(context);
	}
	
	private void setupSound(Context context) {
		m_SoundTimings.add( new SoundTiming(1, R.raw.hukubiki_garag_ex) );
    }
}
