/*
 * Like lottery_guide, it sets a 60-frame length and adds no layers or sounds.
 */
package com.valvirio.dqxtools_core.lottery.special;

import android.content.Context;

import com.valvirio.dqxtools_core.lottery.SceneData;

public class sp_lottery_guide extends SceneData {

	public sp_lottery_guide(Context context){
		m_FrameSize	= 60;
	}
}
