package com.valvirio.dqxtools_core.lottery.special;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.FrameData;
import com.valvirio.dqxtools_core.lottery.InstanceData;
import com.valvirio.dqxtools_core.lottery.SceneData;

/**
 * One ball layer (textureType 1), which shows the ball that the activity sets in m_BallResourceId.
 */
public class sp_lottery_drop extends SceneData {

	public sp_lottery_drop(Context context){
		m_FrameSize	= 45;
		InstanceData ball = new InstanceData();
		ball.textureId		= R.drawable.sp_ball_special;
		ball.width			= 128;
		ball.height			= 128;
		ball.textureType	= 1;
		ball.frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f ));
		m_Instances.add(ball);
	}
}
