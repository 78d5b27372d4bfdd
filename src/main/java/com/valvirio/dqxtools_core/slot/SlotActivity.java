/*
 * Launches the slot screen hosted in AppActivity and routes the user onward when it returns.
 * onCreate checks the total size of the data partition and shows a warning on small devices before
 * starting. start marks the slot as open, both in SysData and in saved data, then launches
 * AppActivity for a result. onActivityResult reads the "reqView" extra to restart the slot, go to
 * the gem shop or go back to the menu. Both exits first clear the open flag and fetch
 * "/purchase/coin/", then navigate and finish this activity.
 */
package com.valvirio.dqxtools_core.slot;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.menu.MenuActivity;
import com.valvirio.dqxtools_core.profile.ProfileActivity;

import java.io.File;

import lib.Sys;

import main.ApiRequest;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SlotActivity extends ActivityBase {
	
	@Override
	public void onCreate( Bundle inst ) {
		super.onCreate( inst );
		// Stops here when RebootCheck returns true, which skips both the storage check and the
		// launch.
		if( RebootCheck() ) return;

		GlobalData.inst().getData( GlobalData.inst().getMyWebPcNo() );
		
		// 容量計算
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Casting to long before multiplying keeps the byte count from overflowing int. For
		// example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, which the two
		// divisions turn into 3906 MB.
		long totalByte = (long) stat.getBlockCount() * stat.getBlockSize();
		long mb = totalByte/1024/1024;
		if( mb < Def.MEMORY_LESS_DEVICE_LIMIT ) {
			ErrorDialog err = new ErrorDialog( this, ErrorCode.SYSTEM_MEMORY_LESS_CAUTION );
			// On a small device the slot still starts, but only after the warning is dismissed.
			ErrorDialog.setListener( new DialogInterface.OnDismissListener() {
				public void onDismiss( DialogInterface dialog ) {
					start();
				}
			} );
			err.show();
		} else {
			start();
		}
	
	}
	
	protected void start() {
		SysData.m_bOpenSlot = true;
		Sys.saveDataPrv( "m_bOpenSlot", true );
		
		// スロット開始
		Intent intent = new Intent( this, AppActivity.class );
		// With CLEAR_TOP and SINGLE_TOP, an instance of the target already in the task is reused
		// and the activities above it are closed, instead of a new copy being stacked.
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		intent.putExtra( "mode", "slot" );
		startActivityForResult( intent, 0 );
	}
	
	protected void changeProfileActivity() {
		// profileActivityに変更
		SysData.m_bOpenSlot = false;
		Sys.saveDataPrv( "m_bOpenSlot", false );

		// purchaseを取得してから起動
		m_Api.getHttps( "/purchase/coin/", false, new ApiRequest.OnApiJsonResult() {
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if( code == 0 ) {
					GlobalData.inst().setPurchaseJson( json );
				}

				doChangeProfileActivity();
				return true;
			}
		});
	}
	
	protected void doChangeProfileActivity() {
		// プロフィール画面へ変更
		Intent intent = new Intent( this, MenuActivity.class );
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		intent.putExtra( "profileMode", Def.PROFILE_MODE_END_COCOS );
		startActivity( intent );

		finish();
	}

	// ジェムショップへ移行
	public void gotoGemShop() {
		// profileActivityに変更
		SysData.m_bOpenSlot = false;
		Sys.saveDataPrv( "m_bOpenSlot", false );
		
		// purchaseを取得してから起動
		m_Api.getHttps( "/purchase/coin/", false, new ApiRequest.OnApiJsonResult() {
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if( code == 0 ) {
					GlobalData.inst().setPurchaseJson( json );
				}
				
				doGotoGemShop();
				return true;
			}
		});
	}
	
	public void doGotoGemShop() {
 
		// ジェム→profileActivity
		Intent intent = new Intent( this, ProfileActivity.class );
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		intent.putExtra( "profileMode", 1 );
		startActivity( intent );

		finish();
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null result intent, as when AppActivity finishes without setting a result, is handled
		// the same way as "endCocos".
		if( data == null ) {
			changeProfileActivity();
			return;
		}
		
		Bundle extras = data.getExtras();
		String reqView = "";
		if (extras != null) {
			reqView = extras.getString("reqView", "");
		}
		
		// Missing extras, which leave reqView as "", and any unknown value also fall back to the
		// menu route. A value of "start" relaunches AppActivity through start().
		if( reqView.equals( "endCocos" ) ) {
			changeProfileActivity();
		} else if( reqView.equals( "GemShop" ) ) {
			gotoGemShop();
		} else if( reqView.equals( "start" ) ) {
			start();
		} else {
			changeProfileActivity();
		}
	}
}
