/*
 * Bridges the menu to the monster ranch screen hosted by the Cocos AppActivity. onCreate clears
 * the ranch push notice and checks total internal storage, then calls start, directly or after a
 * warning dialog. start sets the persisted m_bOpenFarm flag and launches AppActivity for a result.
 * onActivityResult reads the reqView extra returned from that screen and either restarts it, or
 * clears the flag, refreshes purchase data from /purchase/coin/ and moves to the menu or the gem
 * shop, finishing this activity.
 */
package com.valvirio.dqxtools_core.monsterranch;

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
import main.Data;
import main.Def;
import main.ErrorCode;
import main.GCMUtil;
import main.GlobalData;
import main.SysData;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class MonsterRanchActivity extends ActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( RebootCheck() ) return ;
		
		// 条件チェック
		Data.SaveData Save = GlobalData.inst().getData(GlobalData.inst().getMyWebPcNo());
		if( Save != null )
		{
			// プッシュ通知を消す
			GCMUtil.clearPushOnSystem(this, Def.NOTICE_TYPE_FARM);			
			// Resets the saved farm push counter and writes the data back; this is skipped when no
			// save exists for the current web PC number.
			Save.m_push_farm = 0;
			GlobalData.inst().saveData(this, null);
		}
		File path = Environment.getDataDirectory();
	    StatFs stat = new StatFs(path.getPath());
	    long blockSize = stat.getBlockSize();
	    long totalBlocks = stat.getBlockCount();
	    // This is the total size of the data partition in MiB, not free space: 4096-byte blocks
	    // times 2,000,000 blocks gives 8,192,000,000 bytes, which is 7812 after the two divisions;
	    // a result below Def.MEMORY_LESS_DEVICE_LIMIT shows the warning.
	    if(( (blockSize * totalBlocks) / 1024 / 1024) < Def.MEMORY_LESS_DEVICE_LIMIT )
	    {
			ErrorDialog err = new ErrorDialog(MonsterRanchActivity.this, ErrorCode.SYSTEM_MEMORY_LESS_CAUTION );
			// The ranch still starts once the warning is dismissed; the listener goes through a
			// static setter, not through err itself.
			ErrorDialog.setListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					// エラー後の処理
					MonsterRanchActivity.this.start();
				}
			});
			err.show();
	    	
	    	return ;
	    }
	    else
	    {
			start();	    	
	    }
	}
	
	protected void start()
	{
		SysData.m_bOpenFarm = true;
		Sys.saveDataPrv( "m_bOpenFarm", true );
		
		Intent it = new Intent(MonsterRanchActivity.this, AppActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.putExtra("mode", "monsterRanch");
		// Request code 0 is not inspected when the result comes back; only the reqView extra of
		// the returned intent matters.
		startActivityForResult(it, 0);// processed in onActivityResult
		
	}
	
	protected void changeProfileActivity()
	{
		SysData.m_bOpenFarm = false;
		Sys.saveDataPrv( "m_bOpenFarm", false );
		
		// Navigation waits for this request; the purchase JSON is stored only on code 0, but
		// doChangeProfileActivity runs on failure too, so a network error still leaves the ranch.
		m_Api.getHttps("/purchase/coin/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject result) throws JSONException {
				if (code != 0)
				{
				}
				else
				{
					GlobalData.inst().setPurchaseJson(result);
				}
				doChangeProfileActivity();
				
				return true;
			}
		});
	}
	
	protected void doChangeProfileActivity()
	{
		Intent it;
		{
			it = new Intent(MonsterRanchActivity.this, MenuActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it.putExtra("profileMode", Def.PROFILE_MODE_END_COCOS);
		}
		startActivity(it);
		finish();
	}
	public void gotoGemShop()
	{
		SysData.m_bOpenFarm = false;
		Sys.saveDataPrv( "m_bOpenFarm", false );
		
		m_Api.getHttps("/purchase/coin/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject result) throws JSONException {
				if (code != 0)
				{
				}
				else
				{
					GlobalData.inst().setPurchaseJson(result);
				}
				doGotoGemShop();
				
				return true;
			}
		});
	}
	public void doGotoGemShop()
	{
		Intent it;
		{
			it = new Intent(MonsterRanchActivity.this, ProfileActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it.putExtra("profileMode", 1);
		}
		startActivity(it);
		finish();
	}

	// 他Activityから戻ってきたときのコールバック
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);
	    // A null intent, as when AppActivity ends without returning data, is treated like
	    // endCocos.
	    if( intent == null )
	    {
			changeProfileActivity();
	    }
	    else
	    {
		    // 要求された画面を取得
		    Bundle ext = intent.getExtras();
		    String reqView = "";
		    if( ext != null )
		    {
		    	reqView = ext.getString("reqView", "");
		    }
			if( reqView.equals("endCocos") )
			{
		    	changeProfileActivity();
			}
			else if( reqView.equals("GemShop") )
			{
				// ジェム画面に行く場合
		    	gotoGemShop();
			}
			else if( reqView.equals("start") )
			{
		    	// The value start relaunches the ranch and sets m_bOpenFarm again; any unknown
		    	// reqView falls through to the profile path.
		    	start();
			}
			else
			{
				changeProfileActivity();
			}
	    }
	}
}
