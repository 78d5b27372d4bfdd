/*
 * Holds one numbered, named category level; set marks it valid, so an untouched instance stays
 * invalid with zero number and null name.
 */
package com.valvirio.dqxtools_core.recipe;

import java.io.Serializable;

class CategoryData implements Serializable
{
	private static final long serialVersionUID = 1L;

	int m_No;
	boolean m_IsValid;
	String m_Name;

	//----------------------------------------------
    // カテゴリーを設定
	//----------------------------------------------
	public void set(int no, String name)
	{
		m_No = no;
		m_Name = name;
		m_IsValid = true;
	}
}
