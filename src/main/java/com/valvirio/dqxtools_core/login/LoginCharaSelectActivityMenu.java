/*
 * Rebuilds the character list on every resume, with the bonus check turned off before
 * super.onResume().
 */
package com.valvirio.dqxtools_core.login;

public class LoginCharaSelectActivityMenu extends LoginCharaSelectActivityBase
{
	@Override
    protected void onResume()
    {
		m_IsBonusCheckEnable = false;
		super.onResume();
		if(isRebootCheck())
			return;
		
		createView();
	}
}
