package com.valvirio.dqxtools_core.lottery.special;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.SceneData;

/**
 * The ball (textureType 1) under the rank caption (textureType 2); the activity sets both ids.
 * Sound -2 is the rank voice and -1 the fanfare, resolved by the activity from the won rank.
 */
public class sp_lottery_rank_s extends SceneData {

	public sp_lottery_rank_s(Context context){
		m_FrameSize	= 60;
		addLayer("", 1, R.drawable.sp_ball_special, 128, 128, 256.0f, 360.0f, 1.000f);
		addLayer("", 2, R.drawable.sp_rank_special, 512, 256, 256.0f, 200.0f, 1.000f);

		m_SoundTimings.add(new SoundTiming(20, -2));
		m_SoundTimings.add(new SoundTiming(45, -1));
	}
}
