package com.valvirio.dqxtools_core.lottery.normal;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.FrameData;
import com.valvirio.dqxtools_core.lottery.InstanceData;
import com.valvirio.dqxtools_core.lottery.SceneData;

/**
 * The ball (textureType 1) under the rank caption (textureType 2); the activity sets both ids.
 * Sound -2 is the rank voice and -1 the fanfare, resolved by the activity from the won rank.
 */
public class lottery_rank_s extends SceneData {

	public lottery_rank_s(Context context){
		m_FrameSize	= 60;
		InstanceData ball = new InstanceData();
		ball.textureId		= R.drawable.ball_special;
		ball.width			= 128;
		ball.height			= 128;
		ball.textureType	= 1;
		ball.frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f ));
		m_Instances.add(ball);

		InstanceData rank = new InstanceData();
		rank.textureId		= R.drawable.rank_special;
		rank.width			= 512;
		rank.height			= 256;
		rank.textureType	= 2;
		rank.frames.add(new FrameData( 256.0f, 200.0f, 1.0f, 1.0f, 0.0f, 1.000f ));
		m_Instances.add(rank);

		m_SoundTimings.add(new SoundTiming(20, -2));
		m_SoundTimings.add(new SoundTiming(45, -1));
	}
}
