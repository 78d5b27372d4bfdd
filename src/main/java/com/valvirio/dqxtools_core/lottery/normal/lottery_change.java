package com.valvirio.dqxtools_core.lottery.normal;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.SceneData;

/**
 * One ball layer (textureType 1), which shows the ball that the activity sets in m_BallResourceId.
 */
public class lottery_change extends SceneData {

	public lottery_change(Context context){
		m_FrameSize	= 45;
		addLayer("", 1, R.drawable.ball_special, 128, 128, 256.0f, 360.0f, 1.000f);
	}
}
