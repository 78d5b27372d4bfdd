/*
 * A 60-frame scene with no layers of its own; it adds one SoundTiming at 1 for the raw sound
 * hukubiki_garag_ex.
 */
package com.valvirio.dqxtools_core.lottery.normal;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.SceneData;

public class lottery_gara extends SceneData {

	public lottery_gara(Context context){
		m_FrameSize	= 60;
		m_SoundTimings.add( new SoundTiming(1, R.raw.hukubiki_garag_ex) );
	}
}
