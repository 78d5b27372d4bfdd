/*
 * Lists the members from a happy-share list passed in by the caller, and lets the player
 * acknowledge them. onCreate takes the list from the "happyShareList" extra, disables the back
 * button and slide menu, and shows a count of zero. createView then shows either one row per
 * member or the no-friends text, and updates the count. onClickOk returns RESULT_OK with an empty
 * intent.
 */
package com.valvirio.dqxtools_core.lottery.normal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.lottery.Lottery;

import java.util.ArrayList;

import lib.view.UrlImageView;

import main.Util;

public class LotterySendFriendActivity extends ActivityBase
{
	private ArrayList<Lottery.HappyShareMember> m_HappyShareList = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (RebootCheck())
		{
			return;
		}

		setBackEnabled(true);

		//	フレンド一覧取得
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			m_HappyShareList = (ArrayList<Lottery.HappyShareMember>)extras.getSerializable("happyShareList");
		}
		
		setBackButtonEnabled(false);
		setSlideMenuEnabled(false);
		
		setContentView(R.layout.activity_lottery_friend);
		// The count starts at zero, and createView then overwrites it with the list size.
		setFriendCount(0);
		createView();
	}

	void setFriendCount(int count)
	{
		TextView textView1 = (TextView)findViewById(R.id.textView1);
		textView1.setText( getString(R.string.lottery130, count) );
	}

	void createView()
	{
		int friendCount = m_HappyShareList.size();
		boolean hasFriends = (friendCount>0);
		// For an empty list the row container is hidden and textView2 is shown; when there are
		// members it is the reverse.
		findViewById(R.id.LinearLayout1).setVisibility( hasFriends ? View.VISIBLE : View.GONE );
		findViewById(R.id.textView2   ).setVisibility( hasFriends ? View.GONE : View.VISIBLE);

		setFriendCount(friendCount);
		
		if (hasFriends)
		{
			ViewGroup group = (ViewGroup)findViewById(R.id.LinearLayout1);
			group.removeAllViews();

			for (Lottery.HappyShareMember member : m_HappyShareList)
			{
				addTable(group, member);
			}
			
			Util.setStripeBackground(group);
		}
	}
	
	@SuppressLint("InflateParams")
	void addTable(ViewGroup group, Lottery.HappyShareMember member)
	{
		// Each member gets one inflated row. Any view missing from the row layout is skipped by
		// the null checks, and that field is simply not shown.
		View v = getLayoutInflater().inflate(R.layout.table_lottery_friend, null);

		UrlImageView imageViewFace = (UrlImageView)v.findViewById(R.id.urlImageViewFace);
		if (imageViewFace != null)
		{
			imageViewFace.setUrlImage(member.m_IconUrl);
		}
		
		TextView textViewName = (TextView)v.findViewById(R.id.TextViewName);
		if (textViewName != null)
		{
			textViewName.setText(member.m_CharacterName);
		}
		
		TextView textViewId = (TextView)v.findViewById(R.id.TextViewId);
		if (textViewId != null)
		{
			textViewId.setText(member.m_SmileUniqueNo);
		}
		
		group.addView(v);
	}
	
	public void onClickOk(View v)
	{
		// setClicked(true) keeps a second tap from being handled.
		if (setClicked(true))
		{
			return;
		}
		
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
    	finish();
	}
}
