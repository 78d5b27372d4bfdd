/*
 * A 60-frame scene; no layers or sounds are added here.
 */
package com.valvirio.dqxtools_core.lottery.normal;

import android.content.Context;

import com.valvirio.dqxtools_core.lottery.SceneData;

public class lottery_guide extends SceneData {

	public lottery_guide(Context context){
		m_FrameSize	= 60;
	}
}
