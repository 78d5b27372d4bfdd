/*
 * Shows a screen for listing one stored item on the bazaar or, in reset-price mode, for changing
 * the price of an item already listed. onCreate copies the storage, item and item detail from the
 * launching intent into a SelectData record. createView rebuilds the table from that record after
 * every change: the first build, each OK picker result and each dialog dismissal. Row taps open
 * quantity or price pickers whose results come back through onActivityResult. The sell button
 * first checks gems and gold, then asks for confirmation. After that it calls either the listing
 * endpoint or, for an existing listing, a remaining-time check and then the price-change endpoint.
 */
package com.valvirio.dqxtools_core.bazaar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.storage.StorageActivity;

import java.io.Serializable;

import lib.view.FlowerButtonWithGem;

import main.ApiRequest;
import main.Data;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONObject;
import java.util.Locale;

public class BazaarSellActivity extends ActivityBase {
    /**
     * Request codes for the pickers started here; onActivityResult uses them to decide which
     * SelectData fields to overwrite.
     */
    private static final int REQUEST_CODE_ITEM = 1;
    private static final int REQUEST_CODE_STACK = 2;
    private static final int REQUEST_CODE_PRICE = 3;
    private static final int REQUEST_CODE_SEARCH = 4;

    /**
     * Holds the choices the screen displays and sends to the server; the launch extras and the
     * picker results both write to it.
     */
    SelectData m_Select = null;
    Data.StorageData m_Storage = null;
    Data.ItemData m_Item = null;
    Data.ItemDetail m_ItemDetail = null;
    int m_ItemIndex = 0;
    /**
     * True when an existing listing is being repriced: the quantity is fixed, the texts differ and
     * the sell button calls the price-change endpoint.
     */
    boolean m_resetPriceMode = false;

    SparseArray<String> m_ContinentMap = new SparseArray<>();

    /**
     * Mode string forwarded to the storage and picker screens; an incoming "normal" is turned into
     * "bazaar_sell" and remembered in backToBasicStorage.
     */
    private String m_Mode = "bazaar_sell";
    private boolean backToBasicStorage = false;

    // ------------------------------------------------------------------------
    // イベントハンドラ
    // ------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops setup early when the base class reports that the app must restart, so none of the
        // extras below are read.
        if(RebootCheck() == true)
            return;

        setSlideMenuEnabled(true);

        m_Select = new SelectData();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            m_Mode = extras.getString("mode");
            m_Storage = (Data.StorageData) extras.getSerializable("storage");
            m_Item = (Data.ItemData) extras.getSerializable("item");
            m_ItemDetail = (Data.ItemDetail)extras.getSerializable("itemDetail");
            m_ItemIndex = extras.getInt("itemIndex");

            m_resetPriceMode = extras.getBoolean("resetPriceMode");
        }
        // A missing mode falls back to "bazaar_sell"; "normal" also becomes "bazaar_sell", but the
        // flag makes returnBazaarSellTop send "normal" back to the storage screen.
        if (m_Mode == null) {
            m_Mode = "bazaar_sell";
        } else if (m_Mode.equals("normal") == true) {
            backToBasicStorage = true;
            m_Mode = "bazaar_sell";
        }

        // Storage is optional; without it the storage fields keep the zero and null values from
        // SelectData.init.
        if( m_Storage != null ){
            m_Select.m_StorageId = m_Storage.m_StorageId;
            m_Select.m_StorageIndex = m_Storage.m_StorageIndex;
            m_Select.m_StorageName = m_Storage.m_StorageName;
        }

        // m_Item and m_ItemDetail are read without null checks, so the launching screen must
        // always pass both "item" and "itemDetail".
        m_Select.m_ItemUniqueNo   = m_Item.m_ItemUniqueNo;

        m_Select.m_WebItemId = m_ItemDetail.m_WebItemId;
        m_Select.m_ItemName = m_ItemDetail.m_ItemName;
        // A new listing starts at a quantity of 1, capped at the stack owned (a stack of 20 allows
        // 1 to 20). A repriced listing keeps its whole stack, and its quantity row is built
        // disabled.
        if (m_resetPriceMode == false) {
            m_Select.m_StackCount = 1;
            m_Select.m_StackCountMax = m_Item.m_StackCount;
        } else {
            m_Select.m_StackCount = m_Item.m_StackCount;
            m_Select.m_StackCountMax = m_Item.m_StackCount;
        }

        setContentView(R.layout.activity_bazaar_sell);

        openTutorial();

        FlowerButtonWithGem btn = (FlowerButtonWithGem)findViewById(R.id.ButtonSell);
        // The gem cost shown on the button uses the same "bazaarSet" rate that onClickSell checks
        // and puts in its confirmation text.
        btn.setConsumeGemText(GlobalData.inst().getConsumeRate("bazaarSet"));

        // Reset-price mode changes the caption and description and hides the return button; this
        // screen then leaves only through its dialogs or the back action.
        if (m_resetPriceMode == true) {
            ((TextView)findViewById(R.id.TextViewCaption)).setText(R.string.bazaar144);
            ((TextView)findViewById(R.id.TextView01)).setText(R.string.bazaar145);
            findViewById(R.id.ButtonReturn).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.TextViewDescription)).setText(R.string.bazaar141);
        }

        createView();
    }
    @Override
    protected void onStart() {
        super.onStart();

        if(isRebootCheck() == true)
            return;
    }

    // ------------------------------------------------------------------------
    // イベントハンドラ
    // ------------------------------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        if(isRebootCheck() == true)
            return;
    }
    // 状態保持
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves this activity's state through Util.saveInstanceState with its own class and
        // ActivityBase; onRestoreInstanceState reads it back through Util.restoreInstanceState.
        Util.saveInstanceState(this, outState, getClass(), ActivityBase.class, true,true);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Util.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the selection unchanged and skip the rebuild. For a result of
        // RESULT_OK, data is read without a null check.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bundle extras = data.getExtras();

        switch (requestCode) {
        // The item picker returns a whole new selection: storage, item, detail, quantity and
        // price. The quantity cap is reset to the new item's stack.
        case REQUEST_CODE_ITEM:	// 道具選択
            Data.StorageData storage = (Data.StorageData)extras.getSerializable("storage");
            Data.ItemData item = (Data.ItemData)extras.getSerializable("item");
            m_ItemDetail = (Data.ItemDetail)extras.getSerializable("itemDetail");
            int stackCount = extras.getInt("stackCount");
            int price   = extras.getInt("price");

            m_Item = item;
            m_Select.m_ItemName = item.m_ItemName;
            m_Select.m_ItemUniqueNo   = item.m_ItemUniqueNo;
            m_Select.m_WebItemId = m_ItemDetail.m_WebItemId;

            m_Select.m_StorageId = storage.m_StorageId;
            m_Select.m_StorageIndex = storage.m_StorageIndex;
            m_Select.m_StorageName = storage.m_StorageName;

            m_Select.m_StackCountMax = item.m_StackCount;
            m_Select.m_StackCount = stackCount;
            m_Select.m_Price   = price;
            break;
        case REQUEST_CODE_STACK:	// 個数入力
            m_Select.m_StackCount = extras.getInt("stackCount");
            break;
        case REQUEST_CODE_PRICE:	// 価格入力
            m_Select.m_Price   = extras.getInt("price");
            break;
        // Browsing the market changes nothing, but the shared rebuild below still runs.
        case REQUEST_CODE_SEARCH: // 市場の閲覧
        	break;
        default:
            break;
        }

        // Rebuilds the table so the rows and the sell button's enabled state match the updated
        // selection.
        createView();
    }
    @Override
    public void onStop() {
        super.onStop();

        // Clearing the global menu mode when a repricing screen stops matches what
        // returnBazaarCancelTop does before leaving.
        if (m_resetPriceMode) {
            GlobalData.inst().m_MenuMode = 0;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Each dismissed dialog triggers a rebuild, which also redraws the gold figure and the
        // header.
        createView();
    }

    // --------------------------------------------------------------------------------
    // 画面描画
    // --------------------------------------------------------------------------------

    void createView() {

        setBackEnabled(true);

        updateHeader();			// ヘッダー更新

        TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
        // Every row is removed and added again, so createView can run any number of times without
        // duplicating rows.
        tableLayout.removeAllViews();

        // 道具名・個数・価格
        addTableItem( tableLayout, "道具", m_ItemIndex, m_Item );
        // The row tags set here ("个数", "出售价格", "再出售价格") are the strings onClickSelect compares to
        // pick a picker.
        if (m_resetPriceMode == false) {
            addTable( tableLayout, "个数", m_Select.m_StackCount + getString(R.string.unit_item), true );
            addTablePrice(tableLayout, "出售价格", m_Select.m_Price);
        } else {
            addTable( tableLayout, "个数", m_Select.m_StackCount + getString(R.string.unit_item), false );
            addTablePrice(tableLayout, "再出售价格", m_Select.m_Price);
        }
        // The gold row shows the current gold and, below it, the entry fee that onClickSell
        // requires before listing.
        addTableGold( tableLayout, "所持金币" );

        Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));

        // The sell button is enabled only for a positive price. SelectData starts at 0, so a new
        // listing stays disabled until a price comes back from a picker.
        if (m_Select.m_Price > 0) {
            findViewById(R.id.ButtonSell).setEnabled(true);
        } else {
            findViewById(R.id.ButtonSell).setEnabled(false);
        }
    }

    @SuppressLint("InflateParams")
    public void addTable(TableLayout tableLayout, String name, String value, boolean isEnable) {
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_bazaar_sell, null);
        // The tag carries the row label, which onClickSelect reads back to decide what to open.
        view.setTag(name);

        TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        TextView textView2 = (TextView) view.findViewById(R.id.textView2);
        textView1.setText(name);
        textView2.setText(value);
        // うしろの矢印
        if (!isEnable) {
            view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
            Util.setDisableFontColor(textView2);
        }
        view.setEnabled(isEnable);
        view.setBackgroundResource(R.drawable.button_table_mid_w);

        tableLayout.addView(view);
    }

    @SuppressLint("InflateParams")
    public void addTableItem(TableLayout tableLayout, String name, int index, Data.ItemData item) {
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_bazaar_sell_item, null);
        view.setTag(name);

        // 道具画像
        Util.setItemImage(view.findViewById(R.id.ImageItem), item, false);
        // インデックス
        ((TextView) view.findViewById(R.id.TextViewIndex)).setText("" + (index+1));
        // アイテム名称
        ((TextView)(view.findViewById(R.id.TextViewName))).setText(item.m_ItemName);
        // 星
        int quality = item.m_ItemQuality;
        int itemQualityMax = item.m_ItemQualityMax;
        int resourceId = Util.getItemStarResoruceId(quality, itemQualityMax);
        ImageView imgview = (ImageView)(view.findViewById(R.id.ImageViewStar));
        // A quality maximum of 0 hides the star image instead of setting the resource from
        // getItemStarResoruceId.
        if(itemQualityMax == 0 )
            imgview.setVisibility(View.INVISIBLE);
        else
            imgview.setImageResource(resourceId);

        tableLayout.addView(view);
    }

    @SuppressLint("InflateParams")
    public void addTablePrice(TableLayout tableLayout, String name, long price) {
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_bazaar_sell_price, null);
        view.setTag(name);
        if (m_resetPriceMode == true) {
            ((TextView)view.findViewById(R.id.textView1)).setText(R.string.bazaar142);
        }
        // 価格
        ((TextView)view.findViewById(R.id.TextViewPrice)).setText(Util.convertToNumberFormat(price));
        // 手数料
        long profit = calcProfit(price);
        ((TextView)view.findViewById(R.id.TextViewProfit)).setText(Util.convertToNumberFormat(profit) + "G");
        if (m_resetPriceMode) {
            view.findViewById(R.id.LinearLayoutCurrentPrice).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.TextViewCurrentPrice)).setText(Util.convertToNumberFormat(m_Item.m_BazaarPrice) + "G");
        }
        view.setBackgroundResource(R.drawable.button_table_mid_w);

        // The caution icon depends on m_Select.m_Price rather than the price argument; both carry
        // the same value when createView calls this.
        if (m_Select.m_Price <= 0) {
            view.findViewById(R.id.ImageViewCaution).setVisibility(View.VISIBLE);
        }

        tableLayout.addView(view);
    }

    /**
     * Takes the transaction fee percentage from price and truncates the fee. With a fee of 5 and a
     * price of 999, the fee is 4995 / 100 = 49, so 950 is returned.
     */
    protected long calcProfit(long price) {

        long tesuryou = (int)(SysData.m_BazaarTransactionFee * price / 100);

        return price - tesuryou;
    }

    @SuppressLint("InflateParams")
    public void addTableGold(TableLayout tableLayout, String name) {
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_bazaar_sell_gold, null);
        view.setTag(name);
        int gold = GlobalData.inst().getMyGold();
        ((TextView)view.findViewById(R.id.TextViewGold)).setText(Util.convertToNumberFormat(gold) + "G");
        if (m_resetPriceMode) {
            ((TextView)view.findViewById(R.id.TextView02)).setText(R.string.bazaar143);
        }
        ((TextView)view.findViewById(R.id.TextViewEntryFee)).setText("-" + Util.convertToNumberFormat(SysData.m_BazaarEntryFee) + "G");
        tableLayout.addView(view);
    }

    // --------------------------------------------------------------------------------
    // ボタンハンドラ
    // --------------------------------------------------------------------------------

    public void onClickSearch(View v) {
        // setClicked(true) returning true ends the handler, so a tap that arrives while another is
        // still being handled does nothing.
        if( setClicked(true) == true )
            return;

        // Opens the market search for the current item detail. It returns under
        // REQUEST_CODE_SEARCH, which only triggers a rebuild.
        Util.startBazaarSearchResultActivity(this, m_ItemDetail, getString(R.string.bazaar070), REQUEST_CODE_SEARCH);
    }

    // 出品確定
    public void onClickSell(View v) {
        // Checks run in order: repeated tap, gem balance, gold against the entry fee, and only
        // then a confirmation dialog. The request is sent only from that dialog's positive button.
        if( setClicked(true) == true )
            return;

        int cost = GlobalData.inst().getConsumeRate("bazaarSet");
        // Missing gems show a gem-shortage dialog whose text fits the mode and includes the cost.
        if( GlobalData.inst().isConsumeGem(cost) == false ){
            String text;
            if (m_resetPriceMode == false) {
                text = getString(R.string.bazaar120, cost);
            } else {
                text = getString(R.string.bazaar154, cost);
            }
            RoxanneDialog.showShortageGem(this, text);
            return;
        }

        int gold = (int)GlobalData.inst().getMyGold();
        // Gold below the entry fee shows the entry-fee error. In reset-price mode,
        // "BazzarResetPrice" is set on ErrorDialog before the dialog is built.
        if( gold < SysData.m_BazaarEntryFee){
            if (m_resetPriceMode) {
                ErrorDialog.setActivityName("BazzarResetPrice");
            }
            ErrorDialog dlg = new ErrorDialog(this, ErrorCode.BAZAAR_ENTRYFEEERROR);
            dlg.show();
            return;
        }

        // 確認ダイアログ表示
        if (m_resetPriceMode == false) {
            // The confirmation names the item, quantity, price, gem cost and net proceeds from
            // calcProfit; confirming sends the listing request.
            String text = getString(R.string.bazaar106,
                    m_Select.m_ItemName, m_Select.m_StackCount, Util.convertToNumberFormat(m_Select.m_Price),
                    cost, Util.convertToNumberFormat(calcProfit(m_Select.m_Price)));
            new RoxanneDialog.Builder(this)
            .setMessage(text)
            .setPositiveButton(R.string.bazaar115,
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 市場に出品！！
                    doSetBazaarItem();
                }
            })
            .setNegativeButton(R.string.dialog_cancel, null)
            .show();
        } else {
            // The repricing confirmation also shows the old bazaar price. Confirming checks the
            // remaining listing time before any price change is sent.
            String text = getString(R.string.bazaar150,
                    m_Select.m_ItemName, m_Select.m_StackCount,
                    Util.convertToNumberFormat(m_Item.m_BazaarPrice), Util.convertToNumberFormat(m_Select.m_Price),
                    cost, Util.convertToNumberFormat(calcProfit(m_Select.m_Price)));
            new RoxanneDialog.Builder(this)
            .setMessage(text)
            .setEmotion(RoxanneDialog.Emotion.GUIDE)
            .setPositiveButton(R.string.bazaar141,
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 市場における商品の出品期間を確認する
                    checkLastSubmittedTime();
                }
            })
            .setNegativeButton(R.string.dialog_cancel, null)
            .show();
        }
    }

    @SuppressLint("DefaultLocale")
    protected void doSetBazaarItem() {
        // Puts the listing parameters into the URL path in this order: the constant 99 (the same
        // value onClickSelect passes as "bazaarNo"), the item's unique number, storage id, storage
        // index, quantity and price. Locale.US keeps the digits ASCII.
        String url = String.format(Locale.US, "/bazaar/setbazaaritem/%d/%s/%d/%d/%d/%d",
                99,
                m_Select.m_ItemUniqueNo,
                m_Select.m_StorageId,
                m_Select.m_StorageIndex,
                m_Select.m_StackCount,
                m_Select.m_Price);
        m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
            @Override
            public boolean onResult(int code, JSONObject json) {
                // Code 0 means success: the purchase and gold data from the response are stored,
                // the header is refreshed and a confirmation leads back to the storage screen.
                if( code == 0 ){
                    GlobalData.inst().setPurchaseJson(json);
                    GlobalData.inst().setMyGoldJson(json);
                    updateHeader();

                    // 商品を出品しました！
                    String text = getString(R.string.bazaar107, m_Select.m_ItemName);
                    new RoxanneDialog.Builder(BazaarSellActivity.this).setMessage(text)
                    .setEmotion(RoxanneDialog.Emotion.GUIDE)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            returnBazaarSellTop();
                        }
                    })
                    .show();
                    return true;
                }
                switch (code) {
                    // Gem shortage from the server: the gem info and header are refreshed, and the
                    // error text for this code is filled in with the "bazaarSet" cost.
                    case 11001 : // 魔晶石不足
                        Util.updateGemInfo(BazaarSellActivity.this, null);
                        updateHeader();
                        String text = ErrorDialog.getText(BazaarSellActivity.this, code);
                        int cost = GlobalData.inst().getConsumeRate("bazaarSet");
                        text = String.format(text, cost);
                        RoxanneDialog.showShortageGem(BazaarSellActivity.this, text);
                        return false;
                    // Gold shortage from the server refreshes the stored gold through
                    // Util.updateGoldInfo before returning.
                    case ErrorCode.BAZAAR_ENTRYFEEERROR : // ゴールド不足
                        Util.updateGoldInfo(BazaarSellActivity.this, null);
                        LayoutInflater li = LayoutInflater.from(BazaarSellActivity.this);
                        View view = li.inflate(R.layout.table_bazaar_sell_gold, null);
                        int gold = GlobalData.inst().getMyGold();
                        ((TextView)view.findViewById(R.id.TextViewGold)).setText(Util.convertToNumberFormat(gold) + "G");
                        return true;
                }
                return true;
            }
        });
    }

    public void checkLastSubmittedTime() {
        // 60 * 60 * 71 = 255600, so a listing with 72 hours left (259200) gets a warning the user
        // must confirm, while one with 70 hours left is repriced at once.
        if(m_Item.m_RemainingDate >= 60 * 60 * 71) { // 71 hours or more
            String text = getString(R.string.bazaar152);
            new RoxanneDialog.Builder(this).setMessage(text)
            .setEmotion(RoxanneDialog.Emotion.GUIDE)
            .setPositiveButton(R.string.bazaar141, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    resetPrice();
                }
            })
            .setNegativeButton(R.string.dialog_cancel, null)
            .show();
        } else {
            resetPrice();
        }
    }

    public void resetPrice() {
        // Identifies the listing by its bazaar item number and sends only the new price; the
        // quantity and storage are not part of this request.
        String url = String.format(Locale.US, "/bazaar/pricechange/%d/%d", m_Item.m_BazaarItemNo, m_Select.m_Price);
        m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
            @Override
            public boolean onResult(int code, JSONObject json) {
                // On success, the same purchase, gold and header updates as a new listing run, but
                // OK leads to the cancel/listing screen instead of storage.
                if (code == 0) {
                    GlobalData.inst().setPurchaseJson(json);
                    GlobalData.inst().setMyGoldJson(json);
                    updateHeader();

                    // 金額を変更しました！
                    String text = getString(R.string.bazaar151, m_Select.m_ItemName);
                    new RoxanneDialog.Builder(BazaarSellActivity.this).setMessage(text)
                    .setEmotion(RoxanneDialog.Emotion.GUIDE)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            returnBazaarCancelTop();
                        }
                    })
                    .show();
                    return true;
                }
                switch (code) {
                    case 11001 : // 魔晶石不足
                        // Gem shortage stores the purchase data from the response and shows the
                        // repricing shortage text with the "bazaarSet" cost.
                        GlobalData.inst().setPurchaseJson(json);
                        updateHeader();
                        int cost = GlobalData.inst().getConsumeRate("bazaarSet");
                        String text = getString(R.string.bazaar154, cost);
                        RoxanneDialog.showShortageGem(BazaarSellActivity.this, text);
                        return false;
                    case ErrorCode.BAZAAR_ENTRYFEEERROR : // ゴールド不足
                        // Gold shortage stores the gold from the response, then posts the gold
                        // text update through a Handler so it runs after this callback returns.
                        GlobalData.inst().setMyGoldJson(json);
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                int gold = GlobalData.inst().getMyGold();
                                ((TextView)findViewById(R.id.TextViewGold)).setText(Util.convertToNumberFormat(gold) + "G");
                            }
                        });
                        // This case sets the ErrorDialog activity name, leaves the switch and
                        // returns true.
                        ErrorDialog.setActivityName("BazzarResetPrice");
                        break;
                    // When the listing is not the user's, or it no longer exists, an error dialog
                    // is shown whose dismissal returns to the cancel screen.
                    case ErrorCode.BAZAAR_NOT_MY_ITEM :
                        ErrorDialog.setActivityName("BazzarResetPrice");
                        ErrorDialog dlg = new ErrorDialog(BazaarSellActivity.this, ErrorCode.BAZAAR_NOT_MY_ITEM);
                        ErrorDialog.setListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                returnBazaarCancelTop();
                            }
                        });
                        dlg.show();
                        return false;
                    case ErrorCode.BAZAAR_DELITEM_NO_ITEM :
                        ErrorDialog.setActivityName("BazzarResetPrice");
                        ErrorDialog dlg1 = new ErrorDialog(BazaarSellActivity.this, ErrorCode.BAZAAR_DELITEM_NO_ITEM);
                        ErrorDialog.setListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                returnBazaarCancelTop();
                            }
                        });
                        dlg1.show();
                        return false;
                    // Bazaar-ended and unlisted codes only register a dismissal listener that
                    // returns to the cancel screen, then return true.
                    case ErrorCode.BAZAAR_END_BAZAAR :
                        ErrorDialog.setListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                returnBazaarCancelTop();
                            }
                        });
                        break;
                    default :
                        ErrorDialog.setListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                returnBazaarCancelTop();
                            }
                        });
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Asks for confirmation before going back to the storage screen; cancelling leaves the current
     * selection unchanged.
     */
    public void onClickReturn(View v) {
        if( setClicked(true) == true )
            return;

        new RoxanneDialog.Builder(this).setMessage(R.string.bazaar125)
                .setPositiveButton(R.string.bazaar131, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        returnBazaarSellTop();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
        return;


    }

    // セレクトボタン
    public void onClickSelect(View v) {
        // Picks the target screen from the tapped view's tag, which the row builders set to the
        // row label.
        if( setClicked(true) == true )
            return;

        Intent intent;
        String name = (String)v.getTag();
        if (name.equals("道具名")) {
            intent = new Intent(this, StorageActivity.class);
            intent.putExtra("mode", m_Mode);
            intent.putExtra("bazaarNo", 99);
            startActivityForResult(intent, REQUEST_CODE_ITEM);
            return;
        }
        else if (name.equals("个数")) {
            // The quantity picker is limited to 1 through m_StackCountMax and receives the current
            // quantity as its starting value.
            intent = new Intent(this, BazaarStackInputActivity.class);
            intent.putExtra("value", m_Select.m_StackCount);
            intent.putExtra("min", 1);
            intent.putExtra("max", m_Select.m_StackCountMax);
            intent.putExtra("itemDetail", m_ItemDetail);
            intent.putExtra("mode", m_Mode);
            startActivityForResult(intent, REQUEST_CODE_STACK);
            return;
        }
        else if (name.equals("出售价格") || name.equals("再出售价格")) {
            // The price picker works with longs in the range 1 to 999999999. It gets the quantity
            // and reset-price flag, and onActivityResult reads its "price" result back as an int.
            intent = new Intent(this, BazaarPriceInputActivity.class);
            intent.putExtra("value", (long)m_Select.m_Price);
            intent.putExtra("min", (long)1);
            intent.putExtra("max", (long)999999999);
            intent.putExtra("stackCount", m_Select.m_StackCount);
            intent.putExtra("itemDetail", m_ItemDetail);
            intent.putExtra("mode", m_Mode);
            intent.putExtra("resetPriceMode", m_resetPriceMode);
            startActivityForResult(intent, REQUEST_CODE_PRICE);
            return;
        }

        // Tags that match no row clear the clicked flag so later taps are not blocked by the guard
        // above.
        setClicked(false);
    }

    /**
     * Returns to the storage screen with CLEAR_TOP and passes "normal" back if the screen was
     * opened in that mode.
     */
    protected void returnBazaarSellTop() {

        Intent intent = new Intent(this, StorageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (backToBasicStorage == true) {
            m_Mode = "normal";
        }
        intent.putExtra("mode", m_Mode);
        startActivityForResult(intent, 0);
    }

    protected void returnBazaarCancelTop() {
        // Clears the global menu mode before opening the cancel/listing screen with CLEAR_TOP.
        GlobalData.inst().m_MenuMode = 0;
        Intent intent = new Intent(this, BazaarCancelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 0);
    }

    // --------------------------------------------------------------------------------
    // データ
    // --------------------------------------------------------------------------------

    static class SelectData implements Serializable{
        private static final long serialVersionUID = 1L;
        public int 		m_StorageId;		// 選択道具保管場所ID
        public int 		m_StorageIndex;		// 選択道具保管場所インデックス
        public String 	m_StorageName;		// 選択道具保管場所名
        public String	m_ItemUniqueNo;		// 選択道具ユニークID
        public String   m_WebItemId;		// 選択道具WebID
        public String 	m_PriceName;		// 選択道具価格名

        public String   m_ItemName;			// 選択アイテム名
        public int      m_Price;			// 価格
        public int      m_StackCount;		// 個数
        public int      m_StackCountMax;	// 個数最大値

        SelectData(){
            init();
        }
        /**
         * Resets every field set here to zero or null; a new instance therefore has a price of 0,
         * which keeps the sell button disabled.
         */
        public void init(){
            m_StorageId = 0;
            m_StorageIndex = 0;
            m_StorageName = null;

            m_ItemUniqueNo = null;
            m_WebItemId = null;
            m_ItemName = null;
            m_StackCount = 0;
            m_StackCountMax = 0;

            m_Price = 0;
        }
    };
}
