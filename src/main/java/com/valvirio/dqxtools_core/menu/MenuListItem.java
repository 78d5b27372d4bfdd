/*
 * Holds one menu entry: three int ids, the Class that MenuDialog.onClickMenu stores as the next
 * screen, and a flag that the four-argument constructor sets to false.
 */
package com.valvirio.dqxtools_core.menu;

/** メニューアイテム構造 */
class MenuListItem
{
	MenuListItem(
			int resourceID,
			int textID,
			Class<?> nextAct,
			int iconID)
	{
		m_ResourceID = resourceID;
		m_TextID = textID;
		m_NextAct = nextAct;
		m_IconID = iconID;
		
		m_IsNew = false;
	}
	MenuListItem(
			int resourceID,
			int textID,
			Class<?> nextAct,
			int iconID,
			boolean isNew )
	{
		m_ResourceID = resourceID;
		m_TextID = textID;
		m_NextAct = nextAct;
		m_IconID = iconID;

		m_IsNew = isNew;
	}
	
	public int m_ResourceID;
	public int m_TextID;
	public Class<?> m_NextAct;
	public int m_IconID;
	public boolean m_IsNew;
}
