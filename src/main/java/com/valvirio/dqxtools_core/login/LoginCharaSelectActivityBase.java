/*
 * Lists the saved characters grouped by account, loads each account's gem count and gifts, and
 * logs in with the character the user picks. onResume groups the global save list into AccountData
 * entries and starts in-app billing setup. createView draws one block per account and sends the
 * per-account requests, whose callbacks fill in the blocks and, once every account has answered,
 * may show a banner dialog. Picking a character runs two rounds of parallel requests, each joined
 * by boolean flags, and may first offer to finish a leftover gem purchase. When the second round
 * is done it opens IntegrationActivity.
 */
package com.valvirio.dqxtools_core.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabHelper.OnConsumeFinishedListener;
import com.android.vending.billing.util.IabHelper.OnIabSetupFinishedListener;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.debug.DebugLoginActivity;
import com.valvirio.dqxtools_core.dialog.BannerDialog;
import com.valvirio.dqxtools_core.dialog.HelpDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog.Emotion;
import com.valvirio.dqxtools_core.shop.CautionDialog;
import com.valvirio.dqxtools_core.title.IntegrationActivity;
import com.valvirio.dqxtools_core.title.TitleActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lib.Sys;
import lib.view.UrlImageView;

import main.ApiRequest.OnApiJsonResult;
import main.ApiRequest.OnApiResult;
import main.BillingUtil;
import main.Data.BannerData;
import main.Data.IntegrationData;
import main.Data.PresentData;
import main.Data.SaveData;
import main.Def;
import main.GCMUtil;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for the character select screen; subclasses presumably call createView, which this
 * class never calls itself.
 */
public abstract class LoginCharaSelectActivityBase extends ActivityBase{

	/** ゲーム内通貨の購入 */
	static final protected int RC_REQUEST = 10001; // requestCode
	/** 購入に失敗している場合 */
	protected int m_GoogleErrorNo = 0;
	/** 未処理の課金アイテムが残っている場合 */
	protected boolean m_IsLeftBilling = false;
	/** アイテム情報 */
	protected Inventory m_Inventory = null;

	/** 遷移用フラグ */
	protected boolean m_bNext = false;
	/** トップメニューフラグ */
	protected boolean m_IsTopMenu = false;
	/** バナーのダイアログを表示 */
	protected boolean m_IsDispBanner = false;
	/** マスターデータ取得 */
	protected boolean m_IsGetMaster = false;
	/** 購入情報取得フラグ */
	protected boolean m_IsGetPurchase = false;
	/** ゲーム内通貨取得フラグ */
	protected boolean m_IsGetGem = false;
	/** ゴールド取得成功 */
	protected boolean m_IsGetGold = false;
	/** プロフィール情報取得成功 */
	protected boolean m_IsGetProfile = false;
	/** 広告表示情報リスト */
	private ArrayList<BannerData> m_BannerList; 
	
    /** アカウントデータ 同じSQEXIDでまとめたリスト */
	private List<AccountData> m_AccountList = new ArrayList<AccountData>();

	/**
	 * Created in onResume only when a Google account is present, and disposed on destroy, before
	 * leaving for IntegrationActivity and when opening the add-character login.
	 */
	protected IabHelper m_IabHelper;
	/**
	 * 在庫情報作成完了
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			// Cleared first, so a failed query leaves no stale inventory for afterSelectLogin or
			// purchaseGem to use.
			m_Inventory = null;
			if (result.isFailure()) {
				Sys.LogDebug("BILL", "情報取得エラー");
			} else {
				m_Inventory = inventory;
				boolean IsPremium = false;
				Purchase premiumPurchase = inventory.getPurchase("character_unlock");
				if (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase)) {
					IsPremium = true;
				}
				// The slot limit is 10 if the unlock SKU is owned or the locally saved limit is
				// already 10; otherwise it is 1.
				if (IsPremium || SysData.m_MaxSlotLocal == 10) {
					Sys.LogDebug("BILL","キャラ追加");
					GlobalData.inst().m_MaxSlot = 10;
				}else{
					Sys.LogDebug("BILL","通常");
					GlobalData.inst().m_MaxSlot = 1;
				}
				// Remembered so that afterSelectLogin can offer to finish the unprocessed purchase
				// after a character is chosen.
				m_IsLeftBilling = Util.isLeftBillingProcess(inventory);
				if(m_IsLeftBilling){
					new RoxanneDialog.Builder(LoginCharaSelectActivityBase.this)
					.setMessage(R.string.shop101)
					.setCancelable(false)
					.setPositiveButton(R.string.dialog_ok, null)
					.show();
				}
				
				

				// デバックコード
				if (Sys.isDebug()) {

					// Debug builds only: consumes owned purchases when the Def consume flags are
					// set.
					List<String> skuList = inventory.getAllOwnedSkus();
					for (String skuName : skuList) {
						if(skuName.equals("character_unlock")){
							if (Def.BILL_WAKU_CONSUME) {
								m_IabHelper.consumeAsync(inventory.getPurchase(skuName), mConsumeFinishedListener);
							}
						}else{
							if (Def.BILL_GEM_CONSUME) {
								Sys.LogDebug("BILL", "ジェム:" + skuName);
								Sys.Msg("デバッグでジェム情報をクリアしました。");
								m_IabHelper.consumeAsync(inventory.getPurchase(skuName), mConsumeFinishedListener);
							}
						}

					}
					// Both flags are reset after one pass, so the debug consume runs only once per
					// set of flags.
					Def.BILL_WAKU_CONSUME = false;
					Def.BILL_GEM_CONSUME = false;
				}
			}
		}
	};
	/**
	 * 購入完了コールバック
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Receives the result of a purchase flow started with RC_REQUEST, which onActivityResult
		// forwards to the helper.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			final String TAG = "BILL";
			Sys.LogDebug(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			if (result.isFailure()) {
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				return;
			}

			Sys.LogDebug(TAG, "Purchase successful.");
			// For the unlock SKU the limit becomes 10 in memory at once. SysData is saved only
			// when its stored value is lower, so the next inventory query keeps 10 even if the
			// purchase is not found.
			if (purchase.getSku().equals("character_unlock")) {
				// キャラ枠追加を購入した
				roxanne(getString(R.string.login104));

				GlobalData.inst().m_MaxSlot = 10;
				if (SysData.m_MaxSlotLocal < 10) {
					SysData.m_MaxSlotLocal = 10;
					SysData.saveParam();
				}
			} else {
				Sys.LogDebug(TAG, "Purchase err.");
			}
		}
	};

	/**
	 * 購入後、消費完了コールバック
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Shared consume callback used by the debug consume path; a failed consume is shown to the
		// user through complain.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			final String TAG = "BILL";
			Sys.LogDebug(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			if (result.isSuccess()) {
				Sys.LogDebug(TAG, "Consumption successful. Provisioning.");
			} else {
				complain("Error while consuming: " + result);
			}
			Sys.LogDebug(TAG, "End consumption flow.");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and menu setup are skipped when RebootCheck returns true.
		if (!RebootCheck()) {
			
			//スライドメニューを不可にする
			setSlideMenuEnabled(false);

			// 戻るボタンの設定
			setBackEnabled(true);

			setContentView(R.layout.activity_listview);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		setBackEnabled(true);

		if (!isRebootCheck()) {
			// The add-character help is shown only when HelpDialog reports it has not been
			// displayed yet.
			if(!HelpDialog.isAlreadyDisp(Def.HelpType.ADD_CHARACTER)){
		    	Dialog dlg = new HelpDialog(this, Def.HelpType.ADD_CHARACTER);
		    	dlg.show();
			}
		}
	}
    @Override
	protected void onResume() {
    	super.onResume();
		if (!isRebootCheck()) {

			// 情報を作成
			createSQEXAccountData();

			// IAB BILLING
			m_GoogleErrorNo = 100997;
			if(BillingUtil.isHaveGoogleAccount(this)){

				m_GoogleErrorNo = 0;
			}
			if(m_GoogleErrorNo == 0){
				m_IabHelper = BillingUtil.createHelper(this, new OnIabSetupFinishedListener() {

					public void onIabSetupFinished(IabResult result) {
						// A setup failure, or an IllegalStateException from the query, sets a
						// different non-zero error number, so later activity results are no longer
						// forwarded to the helper.
						if (result.isSuccess()) {
							try {
								// アカウントの課金情報を取得
								m_IabHelper.queryInventoryAsync(mGotInventoryListener);
							} catch (IllegalStateException e) {
								Sys.LogDebug("BILL", e.getMessage());
								m_GoogleErrorNo = 100996;
							}
						} else {
							m_GoogleErrorNo = 100996;
							Sys.LogDebug("BILL", "セットアップエラー");
						}
					}
				});

			}

	        //ログアウトしている場合
	        if(GlobalData.inst().m_LogoutCode != null){
	            // The logout code is read once and then set to null, so the logout message appears
	            // only on the first resume after a logout; 0 gets the guide message, any other
	            // code the sad one.
	            int code = GlobalData.inst().m_LogoutCode;
	            GlobalData.inst().m_LogoutCode = null;
	            if(code == 0){
	        	    new RoxanneDialog.Builder(this)
	        	    .setMessage(R.string.logout100)
	        	    .setEmotion(Emotion.GUIDE)
	        	    .setPositiveButton(R.string.dialog_ok, null)
	        	    .show();
	            }else{
	        	    new RoxanneDialog.Builder(this)
	        	    .setMessage(R.string.logout101)
	        	    .setEmotion(Emotion.SAD)
	        	    .setPositiveButton(R.string.dialog_ok, null)
	        	    .show();
	            }
	        }
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only purchase results (RC_REQUEST) are forwarded, and only while billing setup has not
        // recorded an error.
        if (requestCode == RC_REQUEST) {
        	if(m_GoogleErrorNo == 0){
	            Sys.LogDebug("BILL","onActivityResult(" + requestCode + "," + resultCode + "," + data);
	            if (m_IabHelper != null && m_IabHelper.handleActivityResult(requestCode, resultCode, data)) {
	                Sys.LogDebug("BILL", "onActivityResult handled by IABUtil.");
	            }
        	}
        }
    }


    @Override
    protected void onDestroy() {
    	// The helper is disposed before super.onDestroy; BillingUtil.dispose is also called
    	// elsewhere with the same field.
    	BillingUtil.dispose(m_IabHelper);
        super.onDestroy();
    }
	
	@Override
 	public void onWindowFocusChanged(boolean hasFocus) {
 		super.onWindowFocusChanged(hasFocus);
 		// Regaining focus clears the transition guard, so a character can be picked again after
 		// returning from another screen or dialog.
 		if (hasFocus) {
 			m_bNext = false;
 		}
 	}
	
	/**
     * 購入情報が正しいか
     */
	boolean verifyDeveloperPayload(Purchase p) {
		// Returns true for every purchase, so both listeners treat each non-failed purchase as
		// verified.
		return true;
	}
	

    /**
	 * 画面描画
	 */
	@SuppressLint("InflateParams")
	void createView() {
		// Starts the per-account requests and then replaces the layout; the callbacks look up
		// LinearLayoutAccount when they run, by account ID tag.
		m_bNext = false;
		
		// すべての情報を取得
		collectSQEXAccountData();

		setContentView(R.layout.activity_login_chara_select);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayoutAccount);
		linearLayout.removeAllViews();
		
		// An empty global save list shows the placeholder layout instead of account blocks.
		if (GlobalData.inst().m_SaveDataList.size() == 0) {
			LayoutInflater li = LayoutInflater.from(this);
			View view = li.inflate(R.layout.layout_login_acoount_null, null);
			linearLayout.addView(view);
		} else {
			LayoutInflater li = LayoutInflater.from(this);
			int no = 1;
			for (AccountData account : m_AccountList) {
				View view = li.inflate(R.layout.layout_login_account, null);

				// The account ID tag is what updateAccountGem and updateAccountPresent match to
				// find the block to update.
				view.setTag(account.m_AccountID);
				
				// 送り物
				view.findViewById(R.id.textUnitGem).setVisibility(View.INVISIBLE);
				// The gem unit and gift icon stay hidden until the account's requests report back.
				view.findViewById(R.id.imageViewPresent).setVisibility(View.GONE);
				
				// Blocks are numbered from 1 in m_AccountList order, for example the second
				// account gets 2 in the login055 format.
				String title = String.format(getString(R.string.login055), no++);
				((TextView)view.findViewById(R.id.textViewTitle)).setText(title);
				if (Util.isStandardDisplay(getWindowManager())) {
					((TextView)view.findViewById(R.id.textViewTitle)).setTextSize(14.0F);
				}
				linearLayout.addView(view);
				
				// キャラ情報作成
				TableLayout tableLayout = (TableLayout) view.findViewById(R.id.TableLayout1);
				// One table row per character saved under the account, then striped backgrounds
				// are applied over all rows.
				for(SaveData chara : account.m_SaveList){
					addCharaTable(tableLayout, chara);	
				}

				Util.setStripeBackground(tableLayout);
			}
		}

	}

	/**
 	 * キャラテーブルを追加する
 	 */
	@SuppressLint("InflateParams")
	 void addCharaTable(TableLayout tableLayout, SaveData chara) {

		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_login_chara_select, null);
		// The row is tagged with its SaveData; onClickSelectLogin reads that tag from the clicked
		// view.
		view.setTag(chara);
		UrlImageView imageView = (UrlImageView)view.findViewById(R.id.urlImageView1);
		imageView.setUrlImage(chara.m_iconUrl);

		TextView textView  =(TextView)view.findViewById(R.id.textView1);
		textView.setText(chara.m_characterName);

		textView =(TextView)view.findViewById(R.id.textView2);
		textView.setText(chara.m_smileUniqueNo);

		// 追加
		textView =(TextView)view.findViewById(R.id.textView3);
		// The badge count sums all pending notice counters plus the stored news count. For
		// example, mail 2, farm 1 and news 3 with the rest 0 give 6; a total of 0 hides the badge.
		int notice_num = chara.m_push_mail + chara.m_push_watering +
				chara.m_push_farm + GlobalData.getStackDqNews(this, chara.m_sqexID) +
				chara.m_push_hiroba + chara.m_push_momon + chara.m_push_extra1 + chara.m_push_extra2 +
				chara.m_push_extra3 + chara.m_push_extra4 + chara.m_push_extra5;

		if(notice_num>0){
			textView.setText(""+notice_num);
		}else{
			textView.setVisibility(View.INVISIBLE);
		}

		ImageView button = (ImageView)view.findViewById(R.id.imageView1);
		// The delete button carries the row view, so onDeleteChara reaches the SaveData through
		// two getTag calls.
		button.setTag(view);

		tableLayout.addView(view);
	}
	
	/**
	 * 選んだキャラでログイン
	 */
	public void onClickSelectLogin(View v) {
		// setClicked(true) returning true means a click is already being handled, and the tap is
		// ignored.
		if (!setClicked(true)) {
			SaveData chara = (SaveData) v.getTag();
			selectLogin(chara);
		}
	}

	/**
	 * ログイン
	 */
	void selectLogin(SaveData chara) {
		// m_bNext blocks a second selection while a login is running; onWindowFocusChanged,
		// createView and the cancel button of the leftover-purchase dialog clear it.
		if (!m_bNext) {
			m_bNext = true;
			// 選択したプレイヤー
			GlobalData.inst().m_SelectedSaveData = chara;

			m_Api.selectCharacter(chara, true, new OnApiResult() {
				public void onResult(int resultCode) {
					if (resultCode == 0) {
						// マスターデータ取得
						m_IsGetMaster = false;
						m_IsGetPurchase = false;

						// マスター
						m_Api.getMaster(new OnApiResult(){
							@Override
							public void onResult(int code) {
								if (code == 0) {
									m_IsGetMaster = true;
									afterSelectLogin();
								}
							}
						});
						// Purchase
						m_Api.getHttps("/purchase/", false, new OnApiJsonResult(){
							@Override
							public boolean onResult(int code, JSONObject json)
									throws JSONException {
								if (code == 0) {
									GlobalData.inst().setConsumeRate(json);
									m_IsGetPurchase = true;
									afterSelectLogin();
								}
								return true;
							}
						});
					}
				}
			}); 
		}
	}
	
	/**
	 * マスターを取得したあとの画面遷移
	 */
	void afterSelectLogin(){
		// Runs twice per login, once per finished request, and acts only on the call where both
		// flags are set.
		if(m_IsGetMaster && m_IsGetPurchase){
			// A leftover purchase with a loaded inventory first asks to finish the gem recovery;
			// the cancel button clears m_bNext and stops the login there.
			if(m_IsLeftBilling && m_Inventory != null){
				String text = getString(R.string.shop102, GlobalData.inst().getMyCharacterName());
				new RoxanneDialog.Builder(this)
				.setMessage(text)
				.setCancelable(false)
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						purchaseGem();
					}
				})
				.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						m_bNext = false;
					}
				})
				.show();
			}else{
				// すべての情報を取得
				getCharacterProfile();
			}
		}
	}
	
	/**
	 * キャラクターの情報を取得する。
	 */
	protected void getCharacterProfile(){
		// Three parallel requests (gems, gold, profile) are joined like afterSelectLogin: each
		// success sets its flag and calls afterGetCharacterProfile.
		m_IsGetGem = false;
		m_IsGetGold = false;
		m_IsGetProfile = false;
		
		m_Api.getHttps("/purchase/coin/", false, new OnApiJsonResult(){
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (code == 0) {
					// 1.ゲーム内通貨
					GlobalData.inst().setPurchaseJson(json);
					m_IsGetGem = true;
					
					afterGetCharacterProfile();
				}
				return true;
			}

		});
		// ゴールドを更新
		Util.updateGoldInfo(this, new OnApiJsonResult (){
			@Override
			public boolean onResult(int code, JSONObject json)
					throws JSONException {
				if (code == 0) {
					//2.ゴールド
					m_IsGetGold = true;
					
					afterGetCharacterProfile();
				}
				return true;
			}
		});
		// 基本情報を取得
		m_Api.getHttps("/profile/top/", false, new OnApiJsonResult(){
			@Override
			public boolean onResult(int code, JSONObject json)
					throws JSONException {
				if (code == 0) {
					//3.キャラクター情報
					GlobalData.inst().setMyCharaProfileTop(json);
					m_IsGetProfile = true;
					
					afterGetCharacterProfile();
				}
				return true;
			}
		});
	}
	protected void afterGetCharacterProfile(){
		// Continues only when all three flags are set; a failed request leaves its flag false, so
		// the transition does not happen.
		if(m_IsGetGem && m_IsGetGold && m_IsGetProfile){
			// ログイン
			AccountData account = getAccountData(GlobalData.inst().m_NowSaveData.getAccountID());
			// The account is looked up from the current save data's account ID; with no matching
			// entry in m_AccountList nothing happens.
			if (account != null) {
				// Billing is released and personal data cleared before the present list,
				// integration data and top-menu flag are handed to IntegrationActivity.
				BillingUtil.dispose(m_IabHelper);
				GlobalData.inst().clearPersonalData();
				Intent intent = new Intent(this, IntegrationActivity.class);
				// NO_HISTORY keeps IntegrationActivity off the back stack once it is left.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.putExtra("present", account.m_PresentList);
				intent.putExtra("integration", account.m_IntegrationData);
				intent.putExtra("isTopMenu", m_IsTopMenu);
				startActivityForResult(intent, 0);
			}
		}
	}
	
	/**
	 * ジェムの回復をする
	 */
	protected void purchaseGem(){

		// Only the first gem SKU found in the inventory is handled per call; after success the
		// user confirms and the profile is fetched again.
		List<String> skuList = Util.getAllGemSkuList(m_Inventory);
		if (skuList.size() > 0) {

			// 先頭の一つだけ処理する
			final Purchase purchase = m_Inventory.getPurchase(skuList.get(0));
			if(purchase != null){

				// サーバーに受け取ったことを伝える
				m_Api.purchaseGemReceipt(purchase, new OnApiJsonResult() {

					@Override
					public boolean onResult(int code, JSONObject json) throws JSONException {
						if (code == 0) {
							
							m_Api.showWaitDialog();

							// サーバーに送った上で消化
							try {
								m_IabHelper.consumeAsync(purchase, new OnConsumeFinishedListener() {
									@Override
									public void onConsumeFinished(Purchase purchase, IabResult result) {
										
										m_Api.closeWaitDialog();

										// A failed consume or an exception from consumeAsync leads
										// to purchaseGemError, which offers a retry through
										// purchaseGem.
										if(result.isSuccess()){
											// ループ終了
											purchaseGemFinish();
										}else{
											purchaseGemError();
										}
									}
								});
							} catch (Exception e) {
								Sys.LogDebug("BILL", e.getMessage());
								
								m_Api.closeWaitDialog();
								
								purchaseGemError();
							}
						}
						return true;
					}
				});
				return;
			}
		}
		// Reached when the inventory has no gem SKU or the first one has no purchase, and treated
		// as a finished recovery.
		purchaseGemFinish();

	}

	/**
	 * ジェム回復の完了
	 */
	protected void purchaseGemFinish(){
		// Non-cancelable, so the only way forward is OK, which restarts the three profile
		// requests.
		new RoxanneDialog.Builder(this)
		.setMessage(R.string.shop103)
		.setCancelable(false)
		.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {						
				// すべての情報を再取得して終了
				getCharacterProfile();
			}
		})
		.show();
	}
	protected void purchaseGemError(){
		// The retry button calls purchaseGem again; the other button skips recovery and continues
		// with the profile requests.
		new RoxanneDialog.Builder(this)
		.setMessage(R.string.shop117)
		.setEmotion(RoxanneDialog.Emotion.SAD)
		.setCancelable(false)
		.setPositiveButton(R.string.shop118, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// 再度ジェムを回復する処理へ
				purchaseGem();
			}
		})
		.setNegativeButton(R.string.shop119, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// キャラ選択へ
				getCharacterProfile();
			}
		})
		.show();
	}


	
	/**
	 * キャラ追加をタップ
	 */
	@SuppressLint("InflateParams")
	public void onClickAddChara(View v){
		if (!setClicked(true)) {
			// The current save count is compared with the slot limit set by the inventory or
			// purchase callbacks.
			int saveNum = GlobalData.inst().m_SaveDataList.size();
			
			// 上限以上
			if (saveNum >= GlobalData.inst().m_MaxSlot) {
				// キャラが一杯のケース
				if (GlobalData.inst().m_MaxSlot >= 10) {
					new RoxanneDialog.Builder(LoginCharaSelectActivityBase.this)
					.setEmotion(RoxanneDialog.Emotion.SAD)
					.setMessage(R.string.ippai)
					.setCancelable(true)
					.show().setCanceledOnTouchOutside(true);
					// キャラ増やせる
				} else {

					View view  = getLayoutInflater().inflate(R.layout.activity_tokutei, null);
					// 特商法『表示』リンク文字の設定
					TextView textView2 = (TextView)view.findViewById(R.id.textView2);
					// The link text is underlined through its paint, and tapping it opens the
					// legal notice in CautionDialog.
					TextPaint textPaint = textView2.getPaint();
					textPaint.setUnderlineText(true);

					textView2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Dialog dlg = new CautionDialog(LoginCharaSelectActivityBase.this,  R.layout.activity_caution_tokutei);
							dlg.show();
						}
					});
					
					// 購入確認
					new AlertDialog.Builder(LoginCharaSelectActivityBase.this)
					.setView(view)
					.setCancelable(false)
					.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
						// Both buttons only release the click guard.
						public void onClick(DialogInterface dialog, int id) {
							setClicked(false);
						}
					})
					.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// キャンセルなら
							setClicked(false);
						}
					})
					.show();
				}
				
			} else {
				// 上限以内
				Intent intent;
				// SysData.m_ServerNo decides whether the normal login screen or the debug server
				// selection opens; both get mode "login".
				if (SysData.m_ServerNo < 4) {
					// 通常
					intent = new Intent(LoginCharaSelectActivityBase.this, LoginActivity.class);
				}
				else {
					// デバッグ用サーバーを選択させる
					intent = new Intent(LoginCharaSelectActivityBase.this, DebugLoginActivity.class);
				}
				intent.putExtra("mode", "login");
				// CLEAR_TOP removes activities above an existing instance of the target before it
				// is shown.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				
				// 情報を初期化してログイン
				BillingUtil.dispose(m_IabHelper);
			}
		}
	}
	
	/**
	 * キャラ削除
	 * @param v
	 */
	public void onDeleteChara(View v){
		if (!setClicked(true)) {
			// The button's tag is the table row, whose own tag is the SaveData that addCharaTable
			// attached.
			final View tb = (View) v.getTag();
			final SaveData chara = (SaveData) tb.getTag();
			// ダイアログを表示
			int textId = R.string.login102;
			// login102 is formatted with the character name for the confirmation text.
			String AlText = getString(textId, chara.m_characterName);
			new RoxanneDialog.Builder(LoginCharaSelectActivityBase.this)
			.setMessage(AlText)
			.setCancelable(false)
			.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					// 通知停止
					m_Api.getHttps(String.format("/setting/pushallstop/%s/", chara.m_webPcNo), false, new OnApiJsonResult(){
						@Override
						public boolean onResult(int rc, JSONObject json) throws JSONException {
							GHPSDKApi.logout(LoginCharaSelectActivityBase.this, new GHPSDKApi.Callback() {
								
								@Override
								public void callback(int rc, String msg, Map<String, String> data) {
									// 表示
									if (rc == 0) {
										Toast.makeText(getApplicationContext(), "登出成功", Toast.LENGTH_SHORT).show();
									}
								}
							});
							// PC毎の通知を切る
							GCMUtil.clearPushByCharacter(LoginCharaSelectActivityBase.this, chara.m_webPcNo);
							
							// ローカルから削除
							GlobalData.inst().remove(LoginCharaSelectActivityBase.this, chara);
							
							// Posting to a Handler runs the move to TitleActivity after this
							// callback returns, once the local removal is done.
							Handler handler = new Handler();
							handler.post(new Runnable() {

								@Override
								public void run() {
									Intent intent = new Intent(LoginCharaSelectActivityBase.this, TitleActivity.class);
									// CLEAR_TOP with SINGLE_TOP brings an existing TitleActivity
									// to the front instead of stacking a new copy.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(intent);
								}
							});
							
							return true;
						}
					});
				}
			})
			.setNegativeButton(R.string.dialog_no, null)
			.show();
		}
	}

	/**
	 * エラー表示
	 * @param message
	 */

	protected void complain(String message) {
		// Logs the message as well as showing it in a plain AlertDialog with one OK button.
		Sys.LogDebug("BILL", "Error:" + message);
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton(R.string.dialog_ok, null);
		bld.create().show();
	}

	/**
	 * Shows a message in the Roxanne dialog with an OK button that only closes it.
	 */
	protected void roxanne(String message){
		new RoxanneDialog.Builder(LoginCharaSelectActivityBase.this).setMessage(message).setPositiveButton(R.string.dialog_ok, null).show();
	}
	
	/**
	 * Per-account state; the result codes stay null until the matching request has answered, which
	 * checkAllGetAccountData uses to know what is still pending.
	 */
	class AccountData {
		public String m_AccountID = "";
		public int m_GemNum = 0;
		/**
		 * Index of the next character whose session is tried when the gem request fails;
		 * collectSQEXAccountData sets it to 1 after trying the first character.
		 */
		public int m_ReqNo = 0;
		// キャラクター情報
		public List<SaveData> m_SaveList = new ArrayList<SaveData>();
		// 送り物のリスト
		public ArrayList<PresentData> m_PresentList = new ArrayList<PresentData>();
		/**
		 * Filled from the login bonus response and passed to IntegrationActivity.
		 */
		public IntegrationData m_IntegrationData = new IntegrationData();
		
		public Integer m_GemResultCode = null;
		public Integer m_PresentResultCode = null;
	}
	/**
	 * リストを作成する
	 */
	protected void createSQEXAccountData(){
		// 一度クリア
		m_AccountList.clear();
		// 全データから抜き出す。すでにあるデータなら追加するだけ
		for (SaveData chara : GlobalData.inst().m_SaveDataList) {
			// Save data with a null account ID is skipped and never appears on screen.
			String accountID = chara.getAccountID();
			if (accountID != null) {
				AccountData account = getAccountData(accountID);
				// 取得済みは追加するだけ
				if (account != null) {
					// 追加するキャラが同じじゃないか確認する。
					boolean isDuplicated = false;
					for (SaveData regChara : account.m_SaveList) {
						// Characters are deduplicated within an account by m_webPcNo. For example,
						// saves A/1, A/1, A/2 and B/1 (account/PC) give account A with two
						// characters and account B with one.
						if (regChara.m_webPcNo.equals(chara.m_webPcNo)) {
							isDuplicated = true;
							break;
						}
					}
					// なければ追加
					if (!isDuplicated) {
						account.m_SaveList.add(chara);
					}
				} else {
					// 新規のアカウント情報を追加
					AccountData newAccountData = new AccountData();
					newAccountData.m_AccountID = accountID;
					newAccountData.m_SaveList.add(chara);
					m_AccountList.add(newAccountData);
				}
			}
		}
	}
	/**
	 * アカウント情報をまとめて取得する。
	 */
	protected void collectSQEXAccountData() {
		for (AccountData account : m_AccountList) {
			boolean flg = true;
			// Only the first character of each account starts the gem request; the others are used
			// only as retries in getAccountGem.
			for (SaveData chara : account.m_SaveList) {
				// 1つ目のキャラだけ情報を取りに行く
				if (flg) {
					// ゲム取得
					getAccountGem(account.m_AccountID, chara);
					// リトライ用番号を初期化
					account.m_ReqNo = 1;
					flg = false;
				}
			}
		}
	}
	/**
	 * 指定したアカウントIDの情報を返す。
	 * @param accountID
	 * @return
	 */
	protected AccountData getAccountData(String accountID) {
		// Linear search by account ID; the first match is returned and null means no entry, which
		// callers check.
		for (int cnt = 0; cnt < m_AccountList.size(); cnt++) {
			AccountData account = m_AccountList.get(cnt);
			if (account.m_AccountID.equals(accountID)) {
				return account;
			}
		}
		return null;
	}
	/**
	 * ゲムを取得しに行く
	 * @param accountID
	 * @param chara
	 */
	protected void getAccountGem(final String accountID, final SaveData chara) {
		// Fetches the account's gems with the character's server type and session. On success it
		// chains into the gift request, so each account has at most one gift request at a time.
		m_Api.getHttpUrl(chara.m_serverType, "/purchase/coin", chara.m_sessionId, true, false, false, false,  new OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (code == 0) {
					int paidGemNum = json.getInt("coin");
					int freeGemNum = json.getInt("coinFree");
					// Paid and free gems are shown as one total, for example coin 100 and coinFree
					// 25 show 125.
					int gemNum = paidGemNum + freeGemNum;
					
					updateAccountGem(accountID, code, gemNum);
					// 次は送り物取得
					getAccountPresent(accountID, chara);
				} else {
					// 他は再度アクセスする。
					for (AccountData account : m_AccountList) {
						if (account.m_AccountID.equals(accountID)) {
							// On failure the next character's session is tried. With three
							// characters, failures move m_ReqNo from 1 to 2 to 3, and a fourth
							// failure stops with -1, which shows "????".
							if (account.m_ReqNo >= account.m_SaveList.size()) {
								// 情報を再取得しきったので停止
								updateAccountGem(accountID, code, -1);
							} else {
								getAccountGem(account.m_AccountID, account.m_SaveList.get(account.m_ReqNo));
								account.m_ReqNo++;
							}
							break;
						}
					}
				}
				return false;
			}
		});
	}
	/**
	 * 送り物を確認しに行く
	 * @param accountID
	 * @param chara
	 */
	protected void getAccountPresent(final String accountID, final SaveData chara) {
		// Records the time of the bonus check in m_LastBonusCheckTime before the request is sent.
		long nowTime = System.currentTimeMillis();
		m_LastBonusCheckTime = nowTime;
		m_Api.getHttpUrl(chara.m_serverType, "/incentive/loginbonus/", chara.m_sessionId, true, false, false, true, new OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (code == 0) {
					ArrayList<BannerData> bannerList = getBannerData(json);
					ArrayList<PresentData> presentList = getPresentData(json);
					
					// 広告情報を上書き
					m_BannerList = bannerList;
					
					AccountData account = getAccountData(accountID);
					if (account != null) {
						account.m_PresentList.clear();
						// The account's list is replaced by the new one from the response, and
						// integration data is read from the same JSON.
						account.m_PresentList = presentList;
						
						// インテグレーション情報を取得
						account.m_IntegrationData.setData(json);
						
					}
					
					// 送り物データがあるかはノーマルプレゼントリストのみ参照
					if (presentList.size() > 0) {
						// The gift icon depends only on the normal present list being non-empty; a
						// failed request also hides it.
						updateAccountPresent(accountID, code, true);
						return true;
					} else {
						updateAccountPresent(accountID, code, false);
					}
				} else {
					updateAccountPresent(accountID, code, false);
				}
				return false;
			}
		});
	}
	
	/**
	 * アカウントデータを更新
	 * @param accountID
	 * @param num
	 */
	protected void updateAccountGem(String accountID, int code, int num) {
		// The gem result code is stored even on failure, which counts the account as finished in
		// checkAllGetAccountData.
		AccountData account = getAccountData(accountID);
		if (account != null) {
			account.m_GemResultCode = code;
		}
		
		// 表示を更新
		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutAccount);
		for (int cnt = 0; cnt < layout.getChildCount(); cnt++) {
			View view = layout.getChildAt(cnt);
			String id = (String) view.getTag();
			// Matches the account block by its ID tag; num -1 shows "????" and hides the unit, any
			// num from 0 up is formatted and shows the unit.
			if (id.equals(accountID)) {
				
				// ゲムを表示
				TextView textView = (TextView)view.findViewById(R.id.textGem);
				if (textView != null) {
					if (num >= 0) {
						textView.setText(Util.convertToNumberFormat(num));
						view.findViewById(R.id.textUnitGem).setVisibility(View.VISIBLE);
					} else {
						textView.setText("????");
						view.findViewById(R.id.textUnitGem).setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		// 全ての情報が終わったか確認して、バナーを表示する
		checkAllGetAccountData();
	}

	/**
	 * アカウントデータで送り物のアクティブを更新
	 * @param accountID
	 * @param code 
	 * @param isVisible
	 */
	protected void updateAccountPresent(String accountID, int code, boolean isVisible) {
		AccountData account = getAccountData(accountID);
		if (account != null) {
			
			// Storing the code, success or failure, marks this account's gift step as finished.
			account.m_PresentResultCode = code;
		}
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutAccount);
		for (int cnt = 0; cnt < layout.getChildCount(); cnt++) {
			View view = layout.getChildAt(cnt);
			String id = (String) view.getTag();
			if (id.equals(accountID)) {
				
				// 送り物を表示
				if (isVisible) {
					view.findViewById(R.id.imageViewPresent).setVisibility(View.VISIBLE);
				} else {
					view.findViewById(R.id.imageViewPresent).setVisibility(View.GONE);
				}
				break;
			}
		}
		// 全ての情報が終わったか確認して、バナーを表示する
		checkAllGetAccountData();
	}
	

	/**
	 * アカウント情報の取得がすべて終了したか確認する
	 */
	protected void checkAllGetAccountData() {
		// The banner step runs at most once per activity instance, because m_IsDispBanner is set
		// after the first time everything has finished.
		if (m_IsDispBanner == false) {
			// 通信が終わっていないものがあるか確認する
			boolean isFinish = true;
			for (AccountData account : m_AccountList) {
				if (account.m_GemResultCode == null) {
					isFinish = false;
					break;
				}
				// 送り物を受け取れる場合は送り物も待つ
				if (account.m_GemResultCode == 0) {
					if (account.m_PresentResultCode == null) {
						isFinish = false;
						break;
					}
				}
			}
			// すべて終わっているなら
			if (isFinish) {
				
				// 遷移をオンにする
				if (!m_IsActive) {
					// m_IsActive is set to true once all accounts have answered, before the banner
					// dialog is considered.
					m_IsActive = true;
				}
				// ダイアログを表示する
				dispBannerDialog(m_BannerList);
				m_IsDispBanner = true;
			}
		}
	}

	/**
	 * バナーダイアログを表示（キャラ選択用）
	 * @param bannerList
	 */
	 protected void dispBannerDialog(ArrayList<BannerData> bannerList){
		boolean isDispBanner = false;
		// Nothing is shown while a banner dialog is already alive, or when the list is null or
		// empty.
		if(!BannerDialog.isAlive()){
			/** バナーは表示する方向*/
			if(bannerList != null && bannerList.size() > 0){
				//データ取得
				long checkTime = Sys.loadLongDataPrv("m_NoWatchCheckTime",0L);
				//今日の午前6時を過ぎている
				//昨日の6時
				Calendar cal = Calendar.getInstance();
				// The reference point is the latest 6:00. At 05:30 it is 06:00 of the previous
				// day, and at 07:00 it is 06:00 today.
				if(cal.get(Calendar.HOUR_OF_DAY)<6){
					cal.add(Calendar.DATE,-1);
				}
				cal.set(Calendar.HOUR_OF_DAY, 6);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				Date baseTime = new Date(cal.getTime().getTime());
				// The banner is allowed only if the stored "no watch" time is earlier than that
				// 6:00 reference point, so at most one opt-out per period is honored.
				if(checkTime < baseTime.getTime()){
					isDispBanner = true;
				}
			}
			if(isDispBanner){		
				long nowTime = System.currentTimeMillis();
				// A zero or negative last time always shows; otherwise at least
				// Def.LOGIN_BANNER_DISP_INTERVAL must have passed since the last banner, and the
				// time is updated only when it is shown.
				if ((m_LastBannerTime<=0) || ((nowTime - m_LastBannerTime) >= Def.LOGIN_BANNER_DISP_INTERVAL)) {
					m_LastBannerTime = nowTime;

					BannerDialog dialog;
					dialog = new BannerDialog(this, bannerList);
					dialog.show();
				}
			}
		}
	}	
}
