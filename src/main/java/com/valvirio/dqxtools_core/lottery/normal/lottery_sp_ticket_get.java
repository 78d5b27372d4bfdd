/*
 * Sets only the frame count, 60; no layers or sounds are added here.
 */
package com.valvirio.dqxtools_core.lottery.normal;

import android.content.Context;

import com.valvirio.dqxtools_core.lottery.SceneData;

public class lottery_sp_ticket_get extends SceneData {

	public lottery_sp_ticket_get(Context context){
		m_FrameSize	= 60;
	}
}
