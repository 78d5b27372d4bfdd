/*
 * Runs the in-app gem shop screen. It loads the product list from the game server and the Google
 * Play inventory, and builds the product table only once both have arrived. A Buy tap goes through
 * an age-based monthly spending check and then into an Alipay payment. The server reply in
 * onCreate feeds setProductData; requestGetInventory then sets up IabHelper and feeds
 * setInventoryData, and the m_IsGetSmile and m_IsGetGoogle flags gate createView. Alipay runs on a
 * worker thread and reports back through mHandler, while spending totals live in GlobalData and
 * are persisted with Util.savePurchaseLimitData after each change.
 */
package com.valvirio.dqxtools_core.shop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.PaySelectDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.login.LoginCharaSelectActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lib.Sys;

import main.ApiRequest;
import main.BillingUtil;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends ActivityBase {
	/**
	 * Request code checked in onActivityResult; results carrying any other code are never
	 * forwarded to m_IabHelper.
	 */
	static final int RC_REQUEST = 10001;
	 
	/**
	 * Filled by setProductData from the server's productList. Every row shown, every SKU queried
	 * and every price looked up after a purchase comes from this list.
	 */
	List< ProductData > m_ProductList = new ArrayList< ProductData >();
	/**
	 * Set once the server list is parsed; createView draws nothing until both this flag and
	 * m_IsGetGoogle are true.
	 */
	boolean					m_IsGetSmile = false;
	/**
	 * Set by setInventoryData even when the inventory is null, so a failed Google query still lets
	 * the screen render its caution text.
	 */
	boolean					m_IsGetGoogle = false;
	/**
	 * True when Util.isLeftBillingProcess reported true for the last inventory; createView then
	 * shows a dialog leading to LoginCharaSelectActivity.
	 */
	boolean					m_IsLeftBilling = false;
	/**
	 * Stays NONE unless GlobalData records the user as over 20. createView prompts with
	 * AgeVerificationDialog while it is NONE, and isOverPurchaseLimit picks the cap from it.
	 */
	AgeRange				m_SelectAge = AgeRange.NONE;
	/**
	 * 0 means billing is usable. A nonzero code stops onActivityResult from forwarding to the
	 * helper, and makes an empty list show TextViewCaution instead of TextViewNone.
	 */
	int						m_GoogleErrorNo = 0;
	
	IabHelper 				m_IabHelper = null;
	/**
	 * True when any product has a positive valueFree. addMenu combines it with
	 * Util.getShopDisplayType, and onClickBuy uses it to choose the gem count quoted in the
	 * confirmation.
	 */
	boolean					m_IsNewDisplayType = false;
	
	/**
	 * Monthly caps compared against GlobalData.m_TotalAmount plus the new price, in the units
	 * convertInteger pulls out of price strings.
	 */
	static final int AMOUNT_LIMIT_UNDER_15 = 5000;
	static final int AMOUNT_LIMIT_UNDER_19 = 20000;
	
	enum AgeRange
	{
		NONE,
		UNDER_15,
		UNDER_19,
		OVER_20,
	}
	
    private static final int SDK_PAY_FLAG = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				// Only the status picks the toast: 9000 success, 8000 still being confirmed,
				// anything else failure.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(ShopActivity.this, "支付成功", Toast.LENGTH_SHORT)
							.show();

				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(ShopActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					// 支付失败
					Toast.makeText(ShopActivity.this, "支付失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
			default:
				break;
			}
		};
	};
    
	/**
	 * Posts resultInfo as ctrProductName to the alibuySucceed endpoint. When the call returns 0,
	 * it starts another Alipay payment with the nextStepContent from the reply; any other result
	 * is dropped without feedback.
	 */
	public void payResult(final String resultInfo) {
		String url = "/purchase/alibuySucceed/";

		m_Api.postHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int result, JSONObject json) throws JSONException {
				if (result == 0) {
					final String nextStepContent = json.optString("nextStepContent");           
                    pay(nextStepContent);
				}
		        return true;
			}
		}, "ctrProductName=" + resultInfo);
	}

	/**
	 * payInfo is the order string returned by the server. PayTask.pay blocks until the user leaves
	 * the Alipay UI, so it runs on its own thread and hands the raw result string to mHandler with
	 * what = SDK_PAY_FLAG.
	 */
	public void pay(final String payInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(ShopActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the H5 pay page.
	 */
	public void h5Pay(View v) {
		// Opens H5PayDemoActivity, passing the page address under the extra key url.
		Intent intent = new Intent(this, H5PayDemoActivity.class);
		Bundle extras = new Bundle();
		String url = "http://m.taobao.com";
		extras.putString("url", url); // url是你要测试的网站
		intent.putExtras(extras);
		startActivity(intent);
	}
	
	// Purchase finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Order matters here: the local spending total is updated first, then the receipt goes to
		// the server. Only a server result of 0 leads to consumeAsync, so a purchase the server
		// did not accept stays unconsumed in the Google inventory.
		public void onIabPurchaseFinished(IabResult result, final Purchase purchase){ 
			Sys.LogDebug("BILL", "Purchase finished: " + result + ", purchase: " + purchase);
	
			if (result.isFailure()) {
				// -1005 gets its own ErrorDialog 100998 instead of the retry flow in
				// purchaseError.
				if (result.getResponse() == -1005) {
		            Dialog dlg = new ErrorDialog(ShopActivity.this, 100998);
		            dlg.show();
				} else {
					purchaseError("purchasing: " + result);
				}
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				purchaseError("purchasing. Authenticity verification failed: " + result);
				return;
			}

			Sys.LogDebug("BILL", "Purchase successful.");

			// Buyers over 20 have no cap, so their spending is not tracked. The price comes from
			// the product whose SKU matches; with no match, price stays 0 but the purchase time is
			// still stamped.
			if (m_SelectAge != AgeRange.OVER_20) {
				int price = 0;
				for (ProductData d : m_ProductList) {
					if (purchase.getSku().equals(d.m_SkuDetails.getSku())) {
						price = convertInteger(d.m_Price); 
						break;
					}
				}
				// Example: a stored total of 3000 plus a matched price string of 1,200 gives 4200,
				// which isOverPurchaseLimit later compares against the cap.
				GlobalData.inst().m_TotalAmount += price;
				GlobalData.inst().m_LastPurchaseTime = System.currentTimeMillis();
				Util.savePurchaseLimitData();
				Sys.LogDebug("BILL", "TotalAmount:" + GlobalData.inst().m_TotalAmount + "/ LastPurchaseTime:" + GlobalData.inst().m_LastPurchaseTime);
			}
					
	        m_Api.purchaseGemReceipt(purchase, new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int result, JSONObject json) throws JSONException {
					if (result == 0) {
						// Stores the server reply in GlobalData before consuming; consumeAsync
						// then reports through mConsumeFinishedListener.
						GlobalData.inst().setPurchaseJson(json);
						m_IabHelper.consumeAsync(purchase, mConsumeFinishedListener);
						return true;
					} else {
						purchaseError("purchaseGemReceipt failed.");
						return false;
					}
				}
	        });
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// On success, shows the shop005 confirmation and calls updateView, which refreshes the
		// header and rebuilds the table. A failed consume goes through purchaseError, which
		// queries the inventory again.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Sys.LogDebug("BILL", "Consumption finished. Purchase: " + purchase + ", result: " + result);
			if (result.isSuccess()) {
				Sys.LogDebug("BILL", "Consumption successful. Provisioning.");

				new RoxanneDialog.Builder(ShopActivity.this)
						.setMessage(R.string.shop005).setPositiveButton(R.string.dialog_ok, null)
						.setCancelable(false).show();

				updateView();
			} else {
				purchaseError("while consuming: " + result);
			}
			Sys.LogDebug("BILL", "End consumption flow.");
		}
	};

	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	protected void onDestroy() {

		// Releases the helper through BillingUtil before the base teardown. m_IabHelper is still
		// null here if onCreate returned early or no inventory request was made.
		BillingUtil.dispose(m_IabHelper);

		super.onDestroy();
	}

	/**
	 * Empty; onClickBuy registers this activity as the PaySelectDialog dismiss listener.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

        // Requests with another code, or any request while m_GoogleErrorNo holds an error code,
        // only reach the base class.
        if (requestCode == RC_REQUEST && m_GoogleErrorNo == 0) {
        	Sys.LogDebug("BILL", "onActivityResult(" + requestCode
        			+ "," + resultCode + "," + data);

	        if (m_IabHelper.handleActivityResult(requestCode, resultCode, data)) {
	            Sys.LogDebug("BILL", "onActivityResult handled by IABUtil.");
	        }
        }
	}

	/**
	 * Callback for requestGetInventory; inventory is null whenever the account check, helper setup
	 * or query could not complete.
	 */
	interface OnRequestGetInventory {
		void onResult(IabResult result, Inventory inventory);
	}
	
	/**
	 * Creates a new IabHelper on each call and queries the ids of all products in m_ProductList,
	 * so it must run after setProductData. A null listener makes it do nothing.
	 */
	void requestGetInventory(final OnRequestGetInventory listener) {
		if (listener == null) {
			return;
		}

		// Starts from the account-error code and clears it only when BillingUtil finds a Google
		// account. The -1008 result lets callers handle this like any failed query.
		m_GoogleErrorNo = 100997; 	//google account error
		if (BillingUtil.isHaveGoogleAccount(this)) {
			m_GoogleErrorNo = 0;
		} 
		
		if (m_GoogleErrorNo != 0) {
			listener.onResult(new IabResult(-1008, "No google account."), null);
			return;
		}

		m_IabHelper = BillingUtil.createHelper(this, new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Sys.LogDebug("BILL", "セットアップエラー");
				} else {
					// The wait dialog opened here is closed either in the query callback or in one
					// of the catch blocks.
					m_Api.showWaitDialog();
		            try {
		            	List<String> skuList = new ArrayList<String> ();
		            	for (ProductData productData : m_ProductList) {
		            		skuList.add(productData.m_Id);
		            	}
		            	m_IabHelper.queryInventoryAsync(true, skuList, new IabHelper.QueryInventoryFinishedListener() {
							@Override
							public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
								listener.onResult(result, inventory);
								m_Api.closeWaitDialog();
							}
						});
		            	// Returning skips the setup-error tail. That tail is reached when setup
		            	// failed or queryInventoryAsync threw; in the throw case, result is the
		            	// successful setup result paired with a null inventory.
		            	return;
		            } catch (IllegalStateException e) {
		            	Sys.LogDebug("BILL", e.getMessage());
		            	m_Api.closeWaitDialog();
		            } catch (NullPointerException e) {
		            	Sys.LogDebug("BILL", e.getMessage());
		            	m_Api.closeWaitDialog();
		            }
				}
				m_GoogleErrorNo = 100996; 	//setup error
				listener.onResult(result, null);
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A true RebootCheck ends setup before the layout is set and before any server or billing
		// work starts.
		if (RebootCheck()) {
			return;
		}
		
		setDispHeaderGem(true);
		setContentView(R.layout.activity_shop);

		// All three result views start hidden; createView reveals one of them: the table, the
		// empty text or the caution text.
		findViewById(R.id.TableLayout1).setVisibility(View.GONE);
		findViewById(R.id.TextViewNone).setVisibility(View.GONE);
		findViewById(R.id.TextViewCaution).setVisibility(View.GONE);
		
		if (GlobalData.inst().m_IsOver20) {
			m_SelectAge = AgeRange.OVER_20;
		}
		
		TextView tvWarning = (TextView)findViewById(R.id.textViewWarning); 
		Util.setTextViewLink(tvWarning, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	Dialog dlg = new CautionDialog(ShopActivity.this, R.layout.activity_caution_gem);
		    	dlg.show();
			}
		});

		openTutorial();

		Util.updateGemInfo(this, null);

		// The server list must come first, because setProductData fills m_ProductList, whose ids
		// are the SKUs queried next. A nonzero result leaves every result view hidden.
		m_Api.getHttps("/purchase/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int result, JSONObject json) throws JSONException {
				if (result != 0) {
					return true;
				}

				setProductData(json);	//商品一覧表示用

				// isLimitedMode only adds a notice; the flow still continues to the Google query.
				if (json.optBoolean("isLimitedMode")) {
		            Dialog dlg = new ErrorDialog(ShopActivity.this, 100999);
		            dlg.show();
				}

                requestGetInventory(new OnRequestGetInventory() {
					@Override
					public void onResult(IabResult result, Inventory inventory) {
						// Both branches end in setInventoryData, which sets m_IsGetGoogle so
						// createView can render. On failure, code 100996 makes an empty list show
						// the caution text.
						if (result.isFailure()) {
							Sys.LogDebug("BILL", "情報取得エラー");
							m_GoogleErrorNo = 100996;
							setInventoryData(null);
						} else {
							setInventoryData(inventory);
						}
					}
                });
				return true;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (isRebootCheck()) {
			return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (isRebootCheck()) {
			return;
		}
	}

	//
	//スマイルから受け取り
	//
	protected void setProductData(JSONObject json) {
		// m_IsNewDisplayType is reset before the scan, so it ends true only if some product in
		// this reply has a positive valueFree.
		m_IsGetSmile = true;
		m_IsNewDisplayType = false;
        GlobalData.inst().setConsumeRate(json);
		try {
			if (json.has("productList")) {
				JSONArray jArray = json.getJSONArray("productList");
				for (int cnt = 0; cnt < jArray.length(); cnt++) {
					JSONObject jObj = jArray.getJSONObject(cnt);

					ProductData pd = new ProductData();
					// name doubles as the Google SKU, and both m_Num and m_Value come from the
					// value key. Entries are appended to the list; a JSONException stops the loop
					// but keeps products already added, and updateView still runs.
					pd.m_Id = jObj.optString("name");
					pd.m_Num = jObj.optInt("value");
					pd.m_Value = jObj.optInt("value");
					pd.m_ValueFree = jObj.optInt("valueFree");
					pd.m_Price = jObj.optString("price");

					if (pd.m_ValueFree > 0) {
						m_IsNewDisplayType = true;
					}

					m_ProductList.add(pd);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		updateView();
	}

	//
	//googleから受け取り
	//
	protected void setInventoryData(Inventory inventory) {
		m_IsGetGoogle = true;
		if (inventory != null) {
			for (ProductData pd : m_ProductList) {
				inventory.getSkuDetails(pd.m_Id);
			}
			// Only a non-null inventory is checked; with null, m_IsLeftBilling keeps its previous
			// value.
			m_IsLeftBilling = Util.isLeftBillingProcess(inventory);
		}
		
		updateView();
	}

	//
	//商品一覧画面作成
	//
	protected void updateView()
	{
		// updateHeader runs on every call, while createView builds the table only once both
		// sources are in.
		updateHeader();
		createView();
    }

	protected void createView() {
		// Runs after each data source arrives, and whichever comes second gets past this check.
		// Menu and back navigation stay disabled until then.
		if (m_IsGetSmile == false || m_IsGetGoogle == false) {
			return;
		}

		setSlideMenuEnabled(true);
		setBackEnabled(true);

		if (m_IsLeftBilling == true) {
			new RoxanneDialog.Builder(this)
					.setMessage(R.string.shop100)
					.setCancelable(false).setEmotion(RoxanneDialog.Emotion.SAD)
					.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				        @Override
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent(ShopActivity.this, LoginCharaSelectActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
				        }
					}).show();
		}

		// The table is cleared before re-adding, so repeated updateView calls, such as after a
		// consumed purchase, do not duplicate rows. Only products passing isValid are shown.
		int num = 0;
        ((TableLayout)findViewById(R.id.TableLayout1)).removeAllViews();
		for (ProductData pd : m_ProductList) {
			if (pd.isValid()) {
				addMenu(pd);
				num ++;
			}
		}
		
		Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));

		if (num > 0) {
			findViewById(R.id.TableLayout1).setVisibility(View.VISIBLE);
	    	// The age prompt appears only when at least one product is shown and no age is known.
	    	// An answer outside 1 to 3 leaves NONE, which gives a cap of 0 and brings the prompt
	    	// back on the next rebuild.
	    	if (m_SelectAge == AgeRange.NONE) {
	    		Dialog dlg = new AgeVerificationDialog(this, new AgeVerificationDialog.OnDismissListener() {
	    			@Override
	    			public void onResult(int index) {
	    				switch (index) {
	    				case 1:
	    					m_SelectAge = AgeRange.UNDER_15;
	    					break;
	    				case 2:
	    					m_SelectAge = AgeRange.UNDER_19;
	    					break;
	    				case 3:
	    					m_SelectAge = AgeRange.OVER_20;
	    					break;
	    				default:
	    					m_SelectAge = AgeRange.NONE;
	    					break;
	    				}
						// Only the over-20 answer is persisted; the younger answers last for this
						// activity instance only.
						if (m_SelectAge == AgeRange.OVER_20) {
							GlobalData.inst().m_IsOver20 = true;
							Util.savePurchaseLimitData();
						}
	    			}
	    		});
	    		dlg.show();
	    	}
	    	return;
		}

		// With no product shown, the caution text appears when any Google error code is set;
		// otherwise the plain empty text appears.
		if (m_GoogleErrorNo == 0) {
			findViewById(R.id.TextViewNone).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.TextViewCaution).setVisibility(View.VISIBLE);
		}
	}

	protected void addMenu(ProductData pd) {
		TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
		View view;

		// This is an exclusive-or: the new layout is used when exactly one of m_IsNewDisplayType
		// and a nonzero Util.getShopDisplayType holds. For example, no bonus products with display
		// type 1 gives the new layout, while bonus products with type 1 give the old one.
		boolean displayNewType = !((m_IsNewDisplayType == false && Util.getShopDisplayType() == 0)
							|| (m_IsNewDisplayType == true  && Util.getShopDisplayType() != 0));
		if (displayNewType == false) {
			//旧表示タイプ
			int price = convertInteger(pd.m_Price);
			int baseNum = price; 
			int diffNum = pd.m_Num - baseNum;
			view = getLayoutInflater().inflate(R.layout.table_shop_txtx, null);
			((TextView)view.findViewById(R.id.textView1)).setText("個数：" + Util.convertToNumberFormat(pd.m_Num) + getString(R.string.unit_gem));
			((TextView)view.findViewById(R.id.textView2)).setText("価格：" + pd.m_Price);
			if (diffNum > 0) {
				((TextView)view.findViewById(R.id.textView3)).setText(Util.convertToNumberFormat(diffNum) + "晶石优惠!");
			} else {
				view.findViewById(R.id.textView3).setVisibility(View.GONE);
			}
		} else {
			//新表示タイプ
			view = getLayoutInflater().inflate(R.layout.table_shop_new_txtx, null);
			((TextView)view.findViewById(R.id.textView3)).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.textViewTotalGem)).setText(Util.convertToNumberFormat(pd.m_Value + pd.m_ValueFree) + getString(R.string.unit_gem));
			((TextView)view.findViewById(R.id.textViewPrice)).setText(pd.m_Price);
			// The bonus split is spelled out only when valueFree is positive; value 1000 and
			// valueFree 200 show 1200 as the total, followed by both parts.
			if (pd.m_ValueFree > 0) {
				((TextView)view.findViewById(R.id.textViewOmakeCaution)).setText("※" + Util.convertToNumberFormat(pd.m_Value) + getString(R.string.unit_gem)
                                                                                   + "+" + Util.convertToNumberFormat(pd.m_ValueFree) + getString(R.string.unit_gem) + "额外赠送");
			} else {
				((TextView)view.findViewById(R.id.textViewOmakeCaution)).setVisibility(View.INVISIBLE);
			}
		}

		// The product rides on the Buy button's tag, and onClickBuy reads it back from the clicked
		// view.
		view.findViewById(R.id.ButtonBuy).setTag(pd);

		tableLayout.addView(view);
	}

	/**
	 * Removes every non-digit and parses the rest, so ¥1,200 becomes 1200. A string with no digits
	 * makes parseInt throw NumberFormatException.
	 */
	protected int convertInteger(String s) {
		return Integer.parseInt(s.replaceAll("[^0-9]", ""));
	}

	/**
	 * Shows shop104, and the OK button starts a fresh inventory request. If that query succeeds
	 * and Util.isLeftBillingProcess reports true, the user goes to LoginCharaSelectActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP.
	 */
	protected void purchaseError(String result) {
		Sys.LogDebug("BILL", "Error:" + result);
		new RoxanneDialog.Builder(this)
				.setMessage(R.string.shop104)
				.setCancelable(false)
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestGetInventory(new OnRequestGetInventory() {
							@Override
							public void onResult(IabResult result, Inventory inventory) {
								if (result.isFailure()) {
									Sys.LogDebug("BILL", "情報取得エラー");
									m_GoogleErrorNo = 100996;
								} else {
									if (Util.isLeftBillingProcess(inventory) == true) {
										Intent intent = new Intent(ShopActivity.this, LoginCharaSelectActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
									}
								}
							}
						});
					}
				}).show();
	}

	/**
	 * One server product; the defaults keep isValid false until both a count and a price are set.
	 */
	class ProductData {
		public SkuDetails	m_SkuDetails;
		public String 		m_Id;
		public int			m_Num;
		public int 			m_Value;
		public int 			m_ValueFree;
		public String 		m_Price;

		public ProductData() {
			m_Id = "";
			m_Num = 0;
			m_Value = 0;
			m_ValueFree = 0;
			m_Price = "";
		}

		public boolean isValid() {
			// Decides which products createView lists.
			return (m_Num != 0 && m_Price.equals("") == false);
		}
	}

	/**
	 * Reports whether adding price breaks this month's cap: UNDER_15 is 5000 and UNDER_19 is
	 * 20000, OVER_20 is never capped, and NONE has a cap of 0, so any positive price is refused.
	 */
	protected boolean isOverPurchaseLimit(int price) {
		int limit = 0;
		switch (m_SelectAge) {
		case UNDER_15:
			limit = AMOUNT_LIMIT_UNDER_15;
			break;
		case UNDER_19:
			limit = AMOUNT_LIMIT_UNDER_19;
			break;
		case OVER_20:
			//制限無し
			return false;
		case NONE:
		default:
			break;
		}
		
		//有効期限の確認
		if (GlobalData.inst().m_LastPurchaseTime > 0) {
			Calendar cal =  Calendar.getInstance();
			int nowYear  = cal.get(Calendar.YEAR);
			int nowMonth = cal.get(Calendar.MONTH);
			cal.set(nowYear, nowMonth, 1);
			Date baseTime = cal.getTime();
			if (GlobalData.inst().m_LastPurchaseTime < baseTime.getTime()) {
				GlobalData.inst().m_TotalAmount = 0;
				GlobalData.inst().m_LastPurchaseTime = baseTime.getTime();
				Util.savePurchaseLimitData();
			}
		}
		
		// Example: UNDER_15 with 4000 spent and a price of 1200 gives 5200 > 5000, so the purchase
		// is refused; reaching exactly 5000 is still allowed.
		if (GlobalData.inst().m_TotalAmount + price > limit) {
			return true;
		}
		return false;
	}

	/**
	 * Logs the message and shows it in a plain AlertDialog with a single neutral OK button.
	 */
	protected void complain(String message) {
		Sys.LogDebug("BILL", "Error:" + message);
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton(R.string.dialog_ok, null);
		bld.create().show();
	}

	/**
	 * Confirms with the prepared message. Confirming posts the product id and the telephony device
	 * id to the alibuy endpoint and passes the returned nextStepContent to pay. Cancel calls
	 * setClicked(false), which lets onClickBuy proceed on a later tap.
	 */
	public void alipayAct(ProductData pd, String message) {
		final String prodectid = pd.m_Id;
	new RoxanneDialog.Builder(ShopActivity.this)
.setMessage(message).setCancelable(false)
		.setPositiveButton(R.string.shop009, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
			    final String DEVICE_ID = tm.getDeviceId(); 
				String url = "/purchase/alibuy/";
				m_Api.postHttps(url, false, new ApiRequest.OnApiJsonResult() {
					@Override
					public boolean onResult(int result, JSONObject json) throws JSONException {
						if (result == 0) {
							final String nextStepContent = json.optString("nextStepContent");           
		                    pay(nextStepContent);
						}
				        return true;
					}
				}, "ctrProductNameRefId="+prodectid, "name="+DEVICE_ID);
			}
		})
		.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				setClicked(false);
			}
		}).show();
	}

	public void onClickBuy(View v) {
		// Returns at once when setClicked(true) returns true; the Cancel button in alipayAct
		// resets this with setClicked(false).
		if (setClicked(true)) {
			return;
		}

		final ProductData pd = (ProductData)v.getTag();
		int price = convertInteger(pd.m_Price);

		// Over the cap, UNDER_15 gets shop115 and every other age, including NONE, gets shop116;
		// no payment dialog opens.
		if (isOverPurchaseLimit(price) == true) {
			int message_id;
	    	if (m_SelectAge == AgeRange.UNDER_15) {
	    		message_id = R.string.shop115;
	    	} else {
	    		message_id = R.string.shop116;
	    	}			
			new RoxanneDialog.Builder(this)
			.setMessage(message_id)
			.setLayoutID(R.layout.dialog_simple)
			.setPositiveButton(R.string.dialog_yes, null)
			.show();
		} else {
		String message = "";
		// Old-style products quote m_Num in shop004, while bonus products quote value plus
		// valueFree.
		if (m_IsNewDisplayType == false) {
			message = getString(R.string.shop004, Util.convertToNumberFormat(pd.m_Num), pd.m_Price);
		} else {
			message = getString(R.string.shop004, Util.convertToNumberFormat(pd.m_Value + pd.m_ValueFree), pd.m_Price);
		}
		final String s=message;
		
		// Only choice 1 from PaySelectDialog is acted on, opening the Alipay confirmation; any
		// other choice does nothing here.
		Dialog dlg = new PaySelectDialog(this, (pd.m_Value + pd.m_ValueFree), pd.m_Price, new PaySelectDialog.OnDecideListener() {
			@Override
			public void onResult(int type) {
				switch(type) {
                case 1:
            		alipayAct(pd, s);
            		break;
				}
			}
		});
		dlg.setOnDismissListener(this);
		dlg.show();
		}
	}

	boolean verifyDeveloperPayload(Purchase p) {
		// The developer payload is not checked.
		return true;
	}
}
