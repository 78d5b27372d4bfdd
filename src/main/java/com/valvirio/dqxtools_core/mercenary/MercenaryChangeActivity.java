/*
 * Lists the hired mercenaries passed in the "mercenaryList" extra so the user can pick one to
 * replace with the character named in the "name" extra. Each row is tagged with its ProfileData.
 * Tapping a row asks for confirmation, and on yes the activity finishes with RESULT_OK and that
 * mercenary's m_EmployeeNo as "slot".
 */
package com.valvirio.dqxtools_core.mercenary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.mercenary.Mercenary.ProfileData;

import java.util.ArrayList;

import lib.view.UrlImageView;

import main.SysData;
import main.Util;

public class MercenaryChangeActivity extends ActivityBase {
	private ArrayList<ProfileData> m_MercenaryList = null;
	/**
	 * Shown in the description and in the confirmation text; empty until onCreate reads the extra.
	 */
	private String m_HiredCharacterName = "";

	//------------------------------------------------------------------------------
	/**
	 * 画面生成
	 * @param savedInstanceState
	 */
	//------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras are read and the view built only when RebootCheck returns false.
		if( RebootCheck() == false ){
			Bundle extras = getIntent().getExtras();

			m_MercenaryList = (ArrayList<ProfileData>) extras.getSerializable("mercenaryList");
			m_HiredCharacterName = extras.getString("name");

			setContentView(R.layout.activity_mercenary_change);
			
			createView();
		}
	}

	//------------------------------------------------------------------------------
	/**
	 * 画面再開
	 */
	//------------------------------------------------------------------------------
	@Override
	protected void onResume() {
		super.onResume();
		if( isRebootCheck() ){
		}

	}	// end of onResume()
	
	/**
	 * コンテンツ生成
	 */
	protected void createView(){
		setBackEnabled(true);
		updateHeader();
		
		Util.setText(this, R.id.TextViewDescription, getString(R.string.mercenary006, m_HiredCharacterName));

		TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayoutMercenary);
		tableLayout.removeAllViews();

		// An empty list leaves the table with no rows and no stripes; no empty-state text is shown
		// here.
		if( m_MercenaryList.size() > 0 ){
			for( ProfileData data: m_MercenaryList ){
				addMercenaryTable(tableLayout, data);
			}
			
			Util.setStripeBackground(tableLayout);
		}
	}
	
	protected void addMercenaryTable(ViewGroup tableLayout, ProfileData data){
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_mercenary_chara, null);

		// The whole ProfileData is the tag, so onClickSelectChara can read the slot without an
		// index lookup.
		view.setTag(data);
		
		String jobName = SysData.getJobData(data.m_JobId).m_JobShortName;

		// 名前セット
		((UrlImageView)view.findViewById(R.id.UrlImageViewFace)).setUrlImage(data.m_IconUrl);
		
		((TextView)view.findViewById(R.id.TextViewName)).setText(data.m_CharacterName);
		((TextView)view.findViewById(R.id.TextViewJob)).setText(jobName + "　Lv:" + data.m_Lv);
		
		// 残り時間
		int Remain = data.m_HireRemain / 60;
		// Same split as the main list: m_HireRemain / 60 gives minutes, so 7260 becomes 121, shown
		// as 2 and 1.
		String text = getString(R.string.mercenary060, Remain / 60, Remain % 60);
		((TextView)view.findViewById(R.id.TextViewRemain)).setText(text);
		
		// The fire icon is hidden because this screen only picks a slot to replace.
		view.findViewById(R.id.ImageViewClose).setVisibility(View.GONE);
		
		tableLayout.addView(view);
		
		// 武器セット
		Mercenary.setWeaponField(view, R.id.UrlImageViewWeaponR, data.m_WeaponIconR, R.id.TextViewWeaponR, 
				data.m_ProfileCommon.m_EquipmentMap.get("equipmenthandr"));
		Mercenary.setWeaponField(view, R.id.UrlImageViewWeaponL, data.m_WeaponIconL, R.id.TextViewWeaponL, 
				data.m_ProfileCommon.m_EquipmentMap.get("equipmenthandl"));
	}

	public void onClickSelectChara(View v){
		final ProfileData data = (ProfileData) v.getTag();

		String text = getString(R.string.mercenary106, data.m_CharacterName, m_HiredCharacterName);

		new RoxanneDialog.Builder(this).
			setMessage(text).
			setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					// The caller receives the mercenary's m_EmployeeNo as the slot; nothing is
					// sent to the server here.
					intent.putExtra("slot", data.m_EmployeeNo);
					setResult(RESULT_OK, intent);
					finish();
				}
			}).
			setNegativeButton(R.string.dialog_cancel, null).
			show();
	}
}
