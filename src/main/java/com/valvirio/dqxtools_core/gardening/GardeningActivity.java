/*
 * Shows a garden screen, either the user's own (no "webPcNo" extra) or another player's, and
 * drives watering, planting, harvesting and reset through server calls. onResume calls
 * getServerData whenever no garden data is loaded. That call fetches the housing JSON into
 * m_GardenData and then runs createView, which lays out the address, seed, status text, image and
 * buttons from m_FlowerStatus. Watering runs onClickWateringCheck, then onClickWatering, then
 * doWatering; each step can stop at a dialog or a cost check. doWatering then reloads through
 * getServerData, passing an OnCreateViewFinish that shows the result message after the redraw.
 */
package com.valvirio.dqxtools_core.gardening;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import lib.Sys;
import lib.view.FlowerButtonWithGem;
import lib.view.FlowerButtonWithLeftArrow;
import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.GCMUtil;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GardeningActivity extends ActivityBase{

	// WebPCNoである場合は自分以外の家庭菜園
	private String 	m_Mode 			= "";
	/**
	 * Null selects the user's own garden; getServerData and doWatering put this value into the
	 * request path, and the consume-rate getters switch to the "Friends" keys when it is set.
	 */
	private String 	m_WebPcNo		= null;
	private String 	m_CharacterName	= null;
	/**
	 * Null until the first server reply; onResume treats null as "not loaded yet". getServerData
	 * replaces it with a new object on every reply, so after any response it is non-null.
	 */
	private Data.GardenData m_GardenData = null;
	
	/**
	 * Address parts taken from the intent extras; when non-null, createView shows them instead of
	 * the values returned by the server.
	 */
	private String m_StageName	= null;
	private String m_TyoumeName	= null;
	private String m_BanchiName	= null;

	/**
	 * Written only by getGardenStatusTextId and read right after it in createView to hide
	 * urlImageKakashi, so that call must come before the visibility check.
	 */
	private boolean m_IsNotHaveGarden	= false;
	private boolean m_IsNotHaveHouse	= false;
	
	/**
	 * Request codes that onActivityResult uses to decide whether to reload the garden or only
	 * scroll to the top.
	 */
	private static final int REQUEST_CODE_MEMBER = 1;
	private static final int REQUEST_CODE_SEED   = 2;
	private static final int REQUEST_CODE_HARVEST= 3;
	
	
	/**
	 * Water types are sent as a path segment in doWatering and select the dialog texts in
	 * getBeforeWateringTextId and getAfterWateringTextId.
	 */
	private static final int WATER_TYPE_RARE   = 1; 
	private static final int WATER_TYPE_BUD   = 2; 
	private static final int WATER_TYPE_NORMAL= 3; 

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // When RebootCheck reports true, the whole setup is skipped; onStart and onResume make the
	    // matching isRebootCheck test.
	    if( RebootCheck() ){ return; }

		setBackEnabled(true);
		
		Bundle extras = getIntent().getExtras();
		if( extras != null ){
			m_Mode			= extras.getString("mode");
			m_WebPcNo 		= extras.getString("webPcNo");
			m_CharacterName	= extras.getString("characterName");
			m_StageName 	= extras.getString("stageName");
			m_TyoumeName 	= extras.getString("tyoumeName");
			m_BanchiName 	= extras.getString("banchiName");
		}
		if( m_Mode == null ){
			m_Mode = "";
		}
		Sys.LogDebug("TRACE", "Mode:" + m_Mode);
		
		setContentView(R.layout.activity_gardening);

		updateHeader();
		
		// The watering buttons start disabled and become enabled only in createView, and only for
		// flower statuses 1 to 6.
		findViewById(R.id.ButtonNormal).setEnabled(false);
		findViewById(R.id.ButtonRare).setEnabled(false);
		findViewById(R.id.ButtonBud).setEnabled(false);
		
		findViewById(R.id.ButtonHome).setVisibility(View.GONE);
		findViewById(R.id.ButtonBack).setVisibility(View.GONE);

		((FlowerButtonWithGem) findViewById(R.id.ButtonNormal)).setConsumeGemText(getConsumeWateringNormal());
		((FlowerButtonWithGem) findViewById(R.id.ButtonRare)).setConsumeGemText(getConsumeWateringRare());
		((FlowerButtonWithGem) findViewById(R.id.ButtonBud)).setConsumeGemText(getConsumeWateringBud());
		
		// A mode other than the four listed, including the empty default, leaves backButtonTextId
		// at 0, so the button keeps its layout text. The "neighbers" spelling must match the tag
		// that addMenu sets.
		int backButtonTextId = 0;
		if( m_Mode.equals("friend") ){
			backButtonTextId = R.string.gardening065; 
		}else if( m_Mode.equals("team") ){
			backButtonTextId = R.string.gardening066;
		}else if( m_Mode.equals("neighbers") ){
			backButtonTextId = R.string.gardening067;
		}else if( m_Mode.equals("history") ){
			backButtonTextId = R.string.gardening068;
		}
		if( backButtonTextId > 0 ){
			((FlowerButtonWithLeftArrow)findViewById(R.id.ButtonBack)).setText(getString(backButtonTextId));
		}



		// The content stays hidden until createView makes it visible, so no stale or empty fields
		// show before the first reply.
		findViewById(R.id.PullToRefreshView).setVisibility(View.GONE);
			
		// Own garden only: clears the watering, weak and harvest notices from the system, resets
		// m_push_watering and saves, but only when a save entry exists for the user.
		if( m_WebPcNo == null ){
			Data.SaveData mysave = GlobalData.inst().getData(GlobalData.inst().getMyWebPcNo());
			if( mysave != null ){
				GCMUtil.clearPushOnSystem(this, Def.NOTICE_TYPE_WATERING);
				GCMUtil.clearPushOnSystem(this, Def.NOTICE_TYPE_WEAK);
				GCMUtil.clearPushOnSystem(this, Def.NOTICE_TYPE_HARVEST);
				mysave.m_push_watering = 0;
				GlobalData.inst().saveData(this, null);
			}
			Util.updateGemInfo(this,null);
		}


	}

	
	@Override
	protected void onStart(){
		super.onStart();
	    if( isRebootCheck() ){ return; }
	   
	    	      	    
	}
	
	
	@Override
	protected void onResume(){
		super.onResume();
	    if( isRebootCheck() ){ return; }
	    
		// A watering notice is consumed and returns early; weak and harvest notices are consumed
		// and fall through. In every case the fetch happens only while m_GardenData is null.
		switch(SysData.m_NoticeType){
		case Def.NOTICE_TYPE_WATERING :
			SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;
			if( m_GardenData == null ){
				getServerData(null);
			}
			return;
		case Def.NOTICE_TYPE_WEAK:
		case Def.NOTICE_TYPE_HARVEST:
			SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;
			break;
		}
		if( m_GardenData == null ){
			getServerData(null);
		}
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent intent ) {
		// アクティビティ終了時に基本呼ばれる
		super.onActivityResult( requestCode, resultCode, intent );
		// Seed and harvest results reload the garden; a member result only scrolls to the top.
		// RESULT_FIRST_USER reloads unless ErrorDialog reports a system error.
		if( resultCode == RESULT_OK ){
			switch(requestCode) {
			case REQUEST_CODE_SEED :
			case REQUEST_CODE_HARVEST :
				getServerData(null);
				break;

			case REQUEST_CODE_MEMBER:
				ScrollView view = (ScrollView)findViewById(R.id.PullToRefreshView);
				if( view != null ){
					view.fullScroll(ScrollView.FOCUS_UP);
				}
				break;
			default:
			}
		}else if( resultCode == RESULT_FIRST_USER ){
			if( !ErrorDialog.isSystemError(intent) ){
				getServerData(null);
			}
		}
	}

	
	// 家庭菜園情報を取得する
	protected void getServerData( final OnCreateViewFinish onCreateViewFinish ){
		// For example, m_WebPcNo "123" gives "/housing/123/", and the own garden uses "/housing/".
		String destination ="/housing/";
		if( m_WebPcNo != null ){
			destination += m_WebPcNo+"/";
		}
		m_Api.getHttps(destination, false, new ApiRequest.OnApiJsonResult(){
			@Override
			public boolean onResult(int statusCode, JSONObject jsonObj) {
				// A fresh object is made on every reply, so HOUSING_NO_DATA renders an unfilled
				// GardenData. That code returns false; every other status returns true, and only
				// status 0 and HOUSING_NO_DATA reach createView.
				m_GardenData = new Data.GardenData();
				if(statusCode == 0){
					m_GardenData.setData(jsonObj);
					createView(onCreateViewFinish);
				}else if(statusCode == ErrorCode.HOUSING_NO_DATA){
					createView(onCreateViewFinish);
					return false;
				}
				return true;
			}
		});
	}
	
	/**
	 * Renders the screen from m_GardenData, which must be non-null. It can run many times, so it
	 * resets button visibility and rebuilds the menu table on each call.
	 */
	void createView( final OnCreateViewFinish onCreateViewFinish ){
		findViewById(R.id.PullToRefreshView).setVisibility(View.VISIBLE);
		
		openTutorial();
				
		// The own garden passes the literal "自" into the title format; other gardens pass the name
		// from the intent.
		String characterName = null;
		if( m_WebPcNo == null ){
			characterName = "自";
		}else{
			characterName = m_CharacterName; 
		}
		
		String title = getString(R.string.gardening060, characterName);
		((TextView)findViewById(R.id.TextView01)).setText(title);
		
		String stageName	= null;
		String tyoumeName	= null;
		String banchiName	= null;

		if( m_StageName != null ){
			stageName = m_StageName;
		}else{
			stageName = m_GardenData.m_StageName;
		}		
		if( m_TyoumeName != null ){
			tyoumeName = m_TyoumeName;
		}else{
			tyoumeName = m_GardenData.m_TyoumeName;
		}		
		if( m_BanchiName != null ){
			banchiName = m_BanchiName;
		}else{
			banchiName = m_GardenData.m_BanchiName;
		}		

		
		String houseAddress;
		if( stageName.equals("--") ){
			houseAddress = getString(R.string.gardening071);
			((TextView)findViewById(R.id.TextViewCaution)).setText(R.string.gardening072);
			findViewById(R.id.TextViewCaution).setVisibility(View.VISIBLE);
		}else if(stageName.equals("---") ){
			houseAddress = getString(R.string.gardening070);
			findViewById(R.id.TextViewCaution).setVisibility(View.GONE);
		}else{
			houseAddress = stageName + "\n" + tyoumeName + "　" + banchiName;
			findViewById(R.id.TextViewCaution).setVisibility(View.GONE);
		}
		((TextView)findViewById(R.id.TextViewHouseAddress)).setText(houseAddress);
		
		// An empty seed name hides the seed icon and shows gardening062 in place of a name.
		if( m_GardenData.m_SeedName.length() > 0 ){
			findViewById(R.id.urlImageSeed).setVisibility(View.VISIBLE);
			((UrlImageView)findViewById(R.id.urlImageSeed)).setUrlImage(m_GardenData.m_SeedIconUrl);
			((TextView)findViewById(R.id.TextViewSeedName)).setText(m_GardenData.m_SeedName);
		}else{
			findViewById(R.id.urlImageSeed).setVisibility(View.GONE);
			((TextView)findViewById(R.id.TextViewSeedName)).setText(R.string.gardening062);
		}
		
		// getGardenStatusTextId sets the two "not have" flags used just below, so it has to run
		// first. A result of 0 leaves the status text empty.
		int messageId =	getGardenStatusTextId();
		String gardenStatus = "";
		if( messageId > 0 ){
			gardenStatus = getString(messageId, m_CharacterName);			
		}
		((TextView)findViewById(R.id.TextViewGardenStatus)).setText(gardenStatus);
		
		
		if( m_IsNotHaveGarden || m_IsNotHaveHouse ){
			findViewById(R.id.urlImageKakashi).setVisibility(View.INVISIBLE);
		}else{
			findViewById(R.id.urlImageKakashi).setVisibility(View.VISIBLE);
			// かかしの状態をチェック

			if( m_GardenData.isDispWarning() ){
				((UrlImageView)findViewById(R.id.urlImageKakashi)).setUrlImage(m_GardenData.m_IconUrlKira);
			}else{
				((UrlImageView)findViewById(R.id.urlImageKakashi)).setUrlImage(m_GardenData.m_IconUrl);
			}
		}
	
		// Every action button is hidden first and shown again only by the rules below. Statuses 1
		// to 6 show the three watering buttons, and each is enabled only while its water field is
		// 0.
		findViewById(R.id.ButtonNormal).setVisibility(View.GONE);
		findViewById(R.id.ButtonRare).setVisibility(View.GONE);
		findViewById(R.id.ButtonBud).setVisibility(View.GONE);
		findViewById(R.id.ButtonPlant).setVisibility(View.GONE);
		findViewById(R.id.ButtonHarvest).setVisibility(View.GONE);
		findViewById(R.id.ButtonReset).setVisibility(View.GONE);
		findViewById(R.id.ButtonHistory).setVisibility(View.GONE);
		switch( m_GardenData.m_FlowerStatus ){
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			findViewById(R.id.ButtonNormal).setVisibility(View.VISIBLE);
			findViewById(R.id.ButtonRare).setVisibility(View.VISIBLE);
			findViewById(R.id.ButtonBud).setVisibility(View.VISIBLE);
			findViewById(R.id.ButtonNormal).setEnabled( m_GardenData.m_NormalWater != 0? false : true );
			findViewById(R.id.ButtonRare).setEnabled( m_GardenData.m_RareWater != 0? false : true );
			findViewById(R.id.ButtonBud).setEnabled( m_GardenData.m_BudWater != 0? false : true );
			break;
		}

		// Own garden: plant appears for status 0 or 9, reset for 7 and harvest for 8, and history
		// whenever m_IsOwnFirm is set. The menu table is emptied first so repeated renders do not
		// duplicate rows; the "neighbers" row needs m_IsHaveHouse.
		if( m_WebPcNo == null ){
			// 履歴ボタンを表示する
			if( m_GardenData.m_IsOwnFirm ){
				switch( m_GardenData.m_FlowerStatus ){
				case 0:
				case 9:
					findViewById(R.id.ButtonPlant).setVisibility(View.VISIBLE);
					break;
				case 7:
					findViewById(R.id.ButtonReset).setVisibility(View.VISIBLE);
					break;
				case 8:
					findViewById(R.id.ButtonHarvest).setVisibility(View.VISIBLE);
					break;
				}
				findViewById(R.id.ButtonHistory).setVisibility(View.VISIBLE);
				findViewById(R.id.ButtonHistory).setEnabled( m_GardenData.m_IsOwnFirm );
			}
			TableLayout tl = (TableLayout)findViewById(R.id.TableLayout1);
			tl.removeAllViews();
			
			addMenu(tl,getString(R.string.gardening073),"friend");
			addMenu(tl,getString(R.string.gardening074),"team");
			if( m_GardenData.m_IsHaveHouse ){
				addMenu(tl,getString(R.string.gardening075),"neighbers");
			}
			Util.setStripeBackground(tl);
		}else{
			// 自分以外の家庭菜園の場合は、戻るを表示ホームボタンを表示
			findViewById(R.id.ButtonHome).setVisibility(View.VISIBLE);
			// In another player's garden the user's own section is hidden, and home and back
			// become the only ways out.
			findViewById(R.id.ButtonBack).setVisibility(View.VISIBLE);
			findViewById(R.id.LayoutOwn).setVisibility(View.GONE);
		}
		
		// Runs after the layout is updated, so doWatering's callback reads the reloaded
		// m_GardenData.
		if( onCreateViewFinish != null ){
			onCreateViewFinish.onFinishResult();
		}
		
	}
	/**
	 * The tag on each row is later read by onClickSelect and forwarded as the "mode" extra.
	 */
	void addMenu(TableLayout tl,String title, String tag ){
		LayoutInflater inflater = this.getLayoutInflater();
		View v = inflater.inflate(R.layout.table_gardening_txtx,null);
		v.setTag(tag);
		((TextView)v.findViewById(R.id.textView1)).setText(title);
		tl.addView(v);		
	}
	
	public void onClickNormal(View v) {
		// 普通の水やり
		onClickWateringCheck(WATER_TYPE_NORMAL,getConsumeWateringNormal());
	}
	public void onClickRare(View v) {
		// 高級水やり
		onClickWateringCheck(WATER_TYPE_RARE,getConsumeWateringRare());		
	}
	public void onClickBud(View v) {
		// つぼみあんこ
		onClickWateringCheck(WATER_TYPE_BUD,getConsumeWateringBud());
	}
	public void onClickPlant(View v) {
		// Each click handler returns at once when setClicked(true) reports true.
		if(setClicked(true)){ return; }
		//植え付け
		 Intent intent = new Intent(this, GardeningSeedListActivity.class );
		 startActivityForResult(intent,REQUEST_CODE_SEED);
	}
	public void onClickHarvest(View v) {
		if(setClicked(true)){ return; }
		// 収穫
		 Intent intent = new Intent(this, GardeningHarvestActivity.class );
		 startActivityForResult(intent,REQUEST_CODE_HARVEST);
	}
	/**
	 * Asks for confirmation before calling delgardening. On success a dialog reloads the garden
	 * when OK is pressed; on HOUSINGGARDENING_SEED_NOT_ALIVE the reload is attached to the
	 * ErrorDialog's dismissal. The handler returns true for every status.
	 */
	public void onClickReset(View v) {
		if(setClicked(true)){ return; }
		new RoxanneDialog.Builder(this).setMessage(R.string.gardening144).setPositiveButton( R.string.gardening145, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_Api.getHttps("/housing/delgardening/", false, new ApiRequest.OnApiJsonResult() {
					@Override
					public boolean onResult(int statusCode, JSONObject jsonObj) throws JSONException {
						if( statusCode == 0 ){
							new RoxanneDialog.Builder(GardeningActivity.this)
							.setMessage(R.string.gardening148)
							.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,	int which) {
									getServerData(null);
								}
							}).show();
						}else if(statusCode == ErrorCode.HOUSINGGARDENING_SEED_NOT_ALIVE){
							ErrorDialog.setListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									getServerData(null);
								}
							});
						}
						return true;
					}
				});
			}}).setNegativeButton(R.string.dialog_cancel, null).setCancelable(false).show();
	}
	/**
	 * The history list is opened with the user's own id even though this screen may show the own
	 * garden only.
	 */
	public void onClickHistory(View v) {
		if(setClicked(true)){ return; }
		Intent intent = new Intent( this, GardeningMemberActivity.class );
		intent.putExtra("mode","history");
		intent.putExtra("webPcNo", GlobalData.inst().getMyWebPcNo());
		startActivityForResult(intent,REQUEST_CODE_MEMBER );
	}
	
	/**
	 * Home returns RESULT_OK to the caller, while back finishes without setting a result.
	 */
	public void onClickHome(View v) {
		if(setClicked(true)){ return; }
		setResult(RESULT_OK);
		finish();
	}
	public void onClickBack(View v) {
		if(setClicked(true)){ return; }
		finish();
	}
	
	/**
	 * The warning dialog appears only when isDispWarning is true and
	 * m_bOmitDialogForWateringTwelve is false. Button index 1 stores that flag so later warnings
	 * are skipped. Then onClickWatering runs, which has its own separate skip flag.
	 */
	protected void onClickWateringCheck(final int type, final int consume){
		if(setClicked(true)){ return; }
		if( SysData.m_bOmitDialogForWateringTwelve ){
			onClickWatering(type,consume);
			return;
		}
		
		if (m_GardenData.isDispWarning()) {
			new RoxanneDialog.Builder(this).setMessage(R.string.gardening101).setPositiveButton( R.string.gardening110, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if( which == 1 ){
							SysData.m_bOmitDialogForWateringTwelve = true;
							SysData.saveParam();
						}
						onClickWatering(type,consume);
						}}).setNegativeButton(R.string.dialog_cancel, null).setCancelable(false).setOmitSentence(true).show();
		}else{
			onClickWatering(type,consume);
		}
	}
	
	/**
	 * Checks the cost first, then needs a nonzero before-watering text. For example, bud watering
	 * at status 7 gets 0 from getBeforeWateringTextId and shows DQX_TOOLS_ILLEGAL_STATE without
	 * any request.
	 */
	protected void onClickWatering(final int type,final int consume){
		if( GlobalData.inst().isConsumeGem(consume) == false ){
			String text = getString(R.string.gardening106,consume);
			RoxanneDialog.showShortageGem(this, text);
			return;
		}
		int addTextId = getBeforeWateringTextId(type);
		if( addTextId == 0 ){
			ErrorDialog dlg = new ErrorDialog(this,ErrorCode.DQX_TOOLS_ILLEGAL_STATE);
			dlg.show();
		}else{
			if( SysData.m_bOmitDialogForWatering ){
				doWatering(type,consume);
			}else{
				String message = getString(addTextId,consume);
				new RoxanneDialog.Builder(this).setMessage(message).setPositiveButton( R.string.gardening110, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if( which == 1 ){
							SysData.m_bOmitDialogForWatering = true;
							SysData.saveParam();
						}
						doWatering(type,consume);
					}}
				).setNegativeButton(R.string.dialog_cancel, null).setOmitSentence(true).show();
			}
		}
	}
	
	/**
	 * For example, own garden with type 3 gives "/housing/gardening/3/", and another garden "abc"
	 * with type 1 gives "/housing/gardening/abc/1/".
	 */
	protected void doWatering( final int type, final int consume ){
		String destination;
		if( m_WebPcNo == null ){
			destination = "/housing/gardening/" + type + "/";
		}else{
			destination = "/housing/gardening/" + m_WebPcNo + "/" + type + "/";
		}
		m_Api.getHttps(destination, false, new ApiRequest.OnApiJsonResult(){
			@Override
			public boolean onResult(final int statusCode, JSONObject jsonObj) {
				// Only a successful call updates the purchase data and the header.
				if(statusCode == 0){
					GlobalData.inst().setPurchaseJson(jsonObj);
					updateHeader();
				}
				boolean result = false;
				// Status 0, HOUSING_GARDENING_STATUS and HOUSINGGARDENING_NO_DATA reload and then
				// show a message. 11001 formats its error text with the cost. These cases return
				// false, and any other status returns true.
				switch( statusCode ){
				case 0:
				case ErrorCode.HOUSING_GARDENING_STATUS:
				case ErrorCode.HOUSINGGARDENING_NO_DATA:
					getServerData(new OnCreateViewFinish(){
						@Override
						public void onFinishResult() {
							// Chosen after the reload, so getAfterWateringTextId reads the new
							// flower status. Another garden gets a fixed text per type, with
							// normal water as the fallback.
							int afterTextId = 0;
							if( statusCode == 0 ){
								if( m_WebPcNo == null ){
									afterTextId = getAfterWateringTextId(type);
								}else{
									if( type == WATER_TYPE_RARE ){
										afterTextId = R.string.gardening125;
									}else if( type == WATER_TYPE_BUD ){
										afterTextId = R.string.gardening126;
									}else{
										afterTextId = R.string.gardening128;
									}
								}
							}else if( statusCode == ErrorCode.HOUSING_GARDENING_STATUS ){
								afterTextId = R.string.gardening131;
							}else{
								afterTextId = R.string.gardening107;
							}
							new RoxanneDialog.Builder(GardeningActivity.this).setMessage(afterTextId).setPositiveButton( R.string.dialog_ok, null).show();
						}
					});
					break;
				case 11001 : // 誕生石がない
					String gemText = ErrorDialog.getText(GardeningActivity.this, statusCode);
					gemText = String.format(gemText, consume);

					RoxanneDialog.showShortageGem(GardeningActivity.this, gemText);
					break;
				default:
					result = true;
				}
				return result;
			}
		});
		
	}
	
	/**
	 * The mode comes from the tag that addMenu put on the row.
	 */
	public void onClickSelect(View v) {
		if(setClicked(true)){ return; }
		String mode = (String)v.getTag();
		Intent intent = new Intent( this, GardeningMemberActivity.class );
		intent.putExtra("mode",mode);
		intent.putExtra("webPcNo", GlobalData.inst().getMyWebPcNo());
		startActivityForResult(intent,REQUEST_CODE_MEMBER );		
	}
		
	// --------------------------------------------------------------------------------------
	// カスタム
	// --------------------------------------------------------------------------------------
	
	protected int getConsumeWateringNormal(){
		// Each watering type reads one of two consume-rate keys, the plain key for the own garden
		// or the "Friends" key for others. The values are shown on the buttons in onCreate and
		// checked in onClickWatering.
		return m_WebPcNo == null? GlobalData.inst().getConsumeRate("gardeningNormalWater") : GlobalData.inst().getConsumeRate("gardeningNormalWaterFriends");
	}
	protected int getConsumeWateringRare(){
		return m_WebPcNo == null? GlobalData.inst().getConsumeRate("gardeningWater") : GlobalData.inst().getConsumeRate("gardeningWaterFriends");
	}
	protected int getConsumeWateringBud(){
		return m_WebPcNo == null? GlobalData.inst().getConsumeRate("gardeningFertilizer") : GlobalData.inst().getConsumeRate("gardeningFertilizerFriends");
	}
	
	/**
	 * Resets both flags, then branches on own or other garden, then house, then m_IsOwnFirm, then
	 * warning, then status 0 to 9. For example, own garden with house, firm, no warning and status
	 * 6 gives gardening001. A status outside 0 to 9 returns 0.
	 */
	protected int getGardenStatusTextId(){
		int resultId = 0;
		m_IsNotHaveGarden = false;
		m_IsNotHaveHouse = false;

		if( m_WebPcNo == null ){
			if( m_GardenData.m_IsHaveHouse ){
				if (m_GardenData.m_IsOwnFirm) {
					if (m_GardenData.isDispWarning()) {
						switch (m_GardenData.m_FlowerStatus) {
						case 0: resultId = R.string.gardening030; break;
						case 1: resultId = R.string.gardening022; break;
						case 2: resultId = R.string.gardening023; break;
						case 3: resultId = R.string.gardening024; break;
						case 4: resultId = R.string.gardening025; break;
						case 5: resultId = R.string.gardening026; break;
						case 6: resultId = R.string.gardening021; break;
						case 7: resultId = R.string.gardening027; break;
						case 8: resultId = R.string.gardening028; break;
						case 9: resultId = R.string.gardening029; break;
						}
					} else {
						switch (m_GardenData.m_FlowerStatus) {
						case 0: resultId = R.string.gardening010; break;
						case 1: resultId = R.string.gardening002; break;
						case 2: resultId = R.string.gardening003; break;
						case 3: resultId = R.string.gardening004; break;
						case 4: resultId = R.string.gardening005; break;
						case 5: resultId = R.string.gardening006; break;
						case 6: resultId = R.string.gardening001; break;
						case 7: resultId = R.string.gardening007; break;
						case 8: resultId = R.string.gardening008; break;
						case 9: resultId = R.string.gardening009; break;
						}
					}
				} else {
					m_IsNotHaveGarden = true;
					resultId = R.string.gardening041;
				}
			}else{
				m_IsNotHaveHouse = true;
				resultId = R.string.gardening043;
			}
		}else{
			if( m_GardenData.m_IsHaveHouse ){
				if (m_GardenData.m_IsOwnFirm) {
					if (m_GardenData.isDispWarning()) {
						switch (m_GardenData.m_FlowerStatus) {
						case 0: resultId = R.string.gardening040; break;
						case 1: resultId = R.string.gardening032; break;
						case 2: resultId = R.string.gardening033; break;
						case 3: resultId = R.string.gardening034; break;
						case 4: resultId = R.string.gardening035; break;
						case 5: resultId = R.string.gardening036; break;
						case 6: resultId = R.string.gardening031; break;
						case 7: resultId = R.string.gardening037; break;
						case 8: resultId = R.string.gardening038; break;
						case 9: resultId = R.string.gardening039; break;
						}
					} else {
						switch (m_GardenData.m_FlowerStatus) {
						case 0: resultId = R.string.gardening020; break;
						case 1: resultId = R.string.gardening012; break;
						case 2: resultId = R.string.gardening013; break;
						case 3: resultId = R.string.gardening014; break;
						case 4: resultId = R.string.gardening015; break;
						case 5: resultId = R.string.gardening016; break;
						case 6: resultId = R.string.gardening011; break;
						case 7: resultId = R.string.gardening017; break;
						case 8: resultId = R.string.gardening018; break;
						case 9: resultId = R.string.gardening019; break;
						}
					}
				} else {
					m_IsNotHaveGarden = true;
					resultId = R.string.gardening042;
				}
			}else{
				m_IsNotHaveHouse = true;
				resultId = R.string.gardening044;
			}
		}
		return resultId;
	}

	
	/**
	 * Returns 0 when the status has no entry for the type; onClickWatering treats 0 as an illegal
	 * state. Rare has no text for status 0, 7, 8 or 9, and status 5 gets its own text.
	 */
	protected int getBeforeWateringTextId( int type ){
		int resultId = 0;
		if( type == WATER_TYPE_RARE ){
			switch(m_GardenData.m_FlowerStatus){
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
				resultId = R.string.gardening111;
				break;
			case 5:
				resultId = R.string.gardening113;
				break;
			}
		}else if( type == WATER_TYPE_BUD ){
			switch(m_GardenData.m_FlowerStatus){
			case 1:
			case 2:
			case 3:
			case 6:
				resultId = R.string.gardening112;
				break;
			case 4:
				resultId = R.string.gardening114;
				break;
			case 5:
				resultId = R.string.gardening115;
				break;
			}
		}else{
			switch(m_GardenData.m_FlowerStatus){
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				resultId = R.string.gardening127;
				break;
			}
		}
		return resultId;
	}

	/**
	 * Without m_IsOwnFirm every type gives gardening107. For example, a firm garden with bud
	 * watering at status 4 gives gardening120, and status 7 has no case and returns 0.
	 */
	protected int getAfterWateringTextId( int type ){
		int resultId = 0;
		if( m_GardenData.m_IsOwnFirm ){
			if( type == WATER_TYPE_RARE ){
				switch( m_GardenData.m_FlowerStatus ){
				case 1:
				case 2:
				case 3:
				case 4:
					resultId = R.string.gardening117;
					break;
				case 5:
				case 8:
					resultId = R.string.gardening119;
					break;
				case 6:
					resultId = R.string.gardening123;
					break;
				case 9:
					resultId = R.string.gardening105;
					break;
				case 0:
					resultId = R.string.gardening104;
					break;
				}
			}else if( type == WATER_TYPE_BUD ){
				switch( m_GardenData.m_FlowerStatus ){
				case 1:
				case 2:
				case 3:
					resultId = R.string.gardening118;
					break;
				case 4:
					resultId = R.string.gardening120;
					break;
				case 5:
				case 8:
					resultId = R.string.gardening121;
					break;
				case 6:
					resultId = R.string.gardening124;
					break;				case 9:
					resultId = R.string.gardening105;
					break;
				case 0:
					resultId = R.string.gardening104;
					break;
				}
			}else{
				switch( m_GardenData.m_FlowerStatus ){
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 8:
					resultId = R.string.gardening130;
					break;
				case 6:
					resultId = R.string.gardening129;
					break;				case 9:
					resultId = R.string.gardening105;
					break;
				case 0:
					resultId = R.string.gardening104;
					break;
				}
			}
		}else{
			resultId = R.string.gardening107;
		}
		return resultId;
	}


	@Override
	protected void onPullToRefresh(){
		super.onPullToRefresh();
		// A pull refresh always reloads from the server, even when data is already loaded.
		getServerData(null);
	}
	/**
	 * Callback that createView runs after rendering; doWatering uses it to show its result dialog
	 * after the reload.
	 */
	protected interface OnCreateViewFinish {
		public void onFinishResult();
	}
	
}
