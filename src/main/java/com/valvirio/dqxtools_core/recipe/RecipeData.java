/*
 * Describes where a recipe sits in a three-level category tree, and adds fields for its name and
 * number. Being Serializable lets it be passed as an Intent extra. A level counts as present only
 * after its setter has run.
 */
package com.valvirio.dqxtools_core.recipe;

import java.io.Serializable;

public class RecipeData implements Serializable
{
	private static final long serialVersionUID = 1L;

	CategoryData m_Large;
	CategoryData m_Middle;
	CategoryData m_Small;

	String m_CreateWebItemId;
	String m_Name;
	int m_RecipeNo;
	boolean m_IsRenkin;

	//----------------------------------------------
    // コンストラクタ
	//----------------------------------------------
	RecipeData()
	{
		// All three levels are created up front, so callers can read m_IsValid on any of them
		// without a null check.
		m_Large = new CategoryData();
		m_Middle = new CategoryData();
		m_Small = new CategoryData();
	}

	//----------------------------------------------
    // 大項目を設定
	//----------------------------------------------
	public void setLargeCategory(int no, String name)
	{
		m_Large.set(no, name);
	}

	//----------------------------------------------
    // 中項目を設定
	//----------------------------------------------
	public void setMiddleCategory(int no, String name)
	{
		m_Middle.set(no, name);
	}

	//----------------------------------------------
    // 小項目を設定
	//----------------------------------------------
	public void setSmallCategory(int no, String name)
	{
		m_Small.set(no, name);
	}
}
