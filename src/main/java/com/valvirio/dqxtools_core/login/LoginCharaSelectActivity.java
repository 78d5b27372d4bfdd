/*
 * On each resume, clears the global session id unless a reboot check is pending, turns off the
 * banner and bonus check before super.onResume(), marks the screen as top menu, and rebuilds the
 * view.
 */
package com.valvirio.dqxtools_core.login;

import main.GlobalData;
import main.SysData;

public class LoginCharaSelectActivity extends LoginCharaSelectActivityBase
{
	@Override
    protected void onResume()
    {
		m_IsDispBanner = false;
		m_IsBonusCheckEnable = false;
		if(!isRebootCheck())
			GlobalData.inst().m_SessionID = "";
		super.onResume();
		
		if(isRebootCheck())
			return;
		
		m_IsTopMenu = true;
		if(SysData.m_AutoLoginWebPcNo != null)
		{
			SysData.m_AutoLoginWebPcNo = null;
			createView();
		}
		else
		{
			createView();
		}
		
	}
}
