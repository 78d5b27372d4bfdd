/*
 * Shows the detail screen for one item and, depending on the mode passed in the launching Intent,
 * adds footer or option buttons for bazaar purchase, listing, cancelling, searching, selecting,
 * sending goods or deleting a received letter. In list modes onCreate calls getServerData, which
 * fetches the item detail (or a sent-mail record) for the chosen index; only a successful reply
 * replaces m_ItemIndex, m_Item and m_ItemDetail and calls createView. In post_item mode the detail
 * arrives in the Intent and createView runs at once. createView inflates a fresh layout and hides
 * every section, then the set*View helpers show the parts that apply, or a letter image is drawn
 * from two bitmaps loaded asynchronously. The receiving storage in ReceiptStorageView is picked
 * from a saved choice and the server's storage list, and the purchase and cancel requests read it
 * back from that view.
 */
package com.valvirio.dqxtools_core.item;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.bazaar.BazaarSellActivity;
import com.valvirio.dqxtools_core.bazaar.BazaarStackInputActivity;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.post.PostSendActivity;
import com.valvirio.dqxtools_core.storage.StorageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.Sys;
import lib.view.FlowerButtonWithGem;
import lib.view.ReceiptStorageView;
import lib.view.UrlImageView;

import main.ApiRequest;
import main.BitmapMake;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the mode, the item list and index, and the current item with its detail as state shared by
 * every view builder and click handler. The item and detail are replaced only in onCreate and in
 * the reply handlers of getItemData and getSendMailData, while m_Mode also changes in
 * onClickPremium.
 */
public class ItemProfileActivity extends ActivityBase {

    /**
     * Request codes for startActivityForResult. On RESULT_OK, onActivityResult acts on
     * REQUEST_CODE_SEARCH, REQUEST_CODE_GOODS and the two storage-item codes;
     * REQUEST_CODE_CANCEL_SEARCH, REQUEST_CODE_RESET_PRICE and the code 0 used for the sell screen
     * reach the default case and do nothing.
     */
    public static final int REQUEST_CODE_SEARCH = 1;
    public static final int REQUEST_CODE_CANCEL_SEARCH = 2;
    public static final int REQUEST_CODE_GOODS = 3;
    public static final int REQUEST_CODE_BAZAAR_STORAGE_ITEM = 4;
    public static final int REQUEST_CODE_POST_STORAGE_ITEM = 5;
    public static final int REQUEST_CODE_RESET_PRICE = 6;

    /**
     * Screen mode from the "mode" extra, such as bazaar_purchase, bazaar_sell, bazaar_cancel,
     * bazaar_search, bazaar_survey, select_item, send_goods, normal or post_item. It picks the
     * footer in createView, the storage save key in setViewStorageData and setStorageView, and the
     * branch in onClickOption1 and onClickOption2. A null extra becomes "none", which matches no
     * footer branch.
     */
    private String m_Mode = "";
    /**
     * Storage the item came from. Its m_StorageId decides received-letter handling, the fish unit
     * in the count row, and whether getServerData asks for a sent-mail record instead of item
     * detail. It may be null, and each of those uses checks for null first.
     */
    private Data.StorageData m_Storage = null;
    /**
     * Items the previous and next buttons page through. It stays null in post_item mode, which is
     * why m_DisableFooter hides the paging footer there.
     */
    private ArrayList<Data.ItemData> m_ItemList = null;
    /**
     * Index of the item on screen within m_ItemList. It starts at -1 so that the first
     * getServerData call for a real index differs from it and sends a request, and it changes only
     * after a successful reply.
     */
    private int m_ItemIndex = -1;
    /**
     * Summary item and its server detail. createView and the click handlers read both, so they are
     * always replaced together before createView runs.
     */
    private Data.ItemData m_Item = null;
    private Data.ItemDetail m_ItemDetail = null;
    /**
     * Unique numbers of items already chosen elsewhere. In send_goods mode a match disables the
     * send button; a null list excludes nothing.
     */
    private ArrayList<String> m_InvalidItemList = null;
    /**
     * Label for the select or survey footer button. bazaar_survey keeps the layout's own text when
     * this is null.
     */
    private String m_ButtonText = "";
    /**
     * Picks the completion dialog in doPurchaseWithDraw: 1 and 2 close with returnTop true (2 also
     * returns the storage and item number with isEquip true), and any other value lets the user
     * choose between two exits.
     */
    private int m_ReturnMode = 0;


    /**
     * Completion flags for the two letter bitmaps. makeLetter draws only when both are true, so
     * whichever load finishes second triggers the drawing.
     */
    private boolean m_IsLoadedBinsen = false;
    private boolean m_IsLoadedPicture = false;
    /**
     * Bitmaps handed over by the loaders and held until makeLetter combines them; makeLetter drops
     * both references afterwards.
     */
    private Bitmap m_BinsenBmp = null;
    private Bitmap m_PictureBmp = null;
    /**
     * True when m_Storage is the received-letter storage. createView and onClickOption1 then offer
     * letter deletion, but only when no earlier mode branch matched.
     */
    private boolean m_IsReceivedLetter = false;

    /**
     * Set only in post_item mode, where there is no item list; it hides the paging footer, whose
     * setup reads m_ItemList.
     */
    private boolean m_DisableFooter = false;

    //元になった倉庫情報
    //倉庫画面にビューが表示された対象の情報を取得する。
    protected Data.StorageData getViewStorageData() {
        // Returns null when the current layout has no ReceiptStorageView; doPurchaseWithDraw and
        // doCancelPurchase send nothing in that case.
        ReceiptStorageView v = (ReceiptStorageView) findViewById(R.id.ReceiptStorageView);
        if (v != null) {
            return v.getStorage();
        }
        return null;
    }

    //元になった倉庫情報の設定
    protected void setViewStorageData(Data.StorageData storage) {
        // A storage of type 3 is shown but never saved. Any other storage replaces the view's
        // storage only when isEqual reports a change, and in bazaar_purchase or bazaar_cancel mode
        // it is then saved under that mode's key, so setStorageView can preselect it next time.
        // Other modes save nothing.
        ReceiptStorageView v = (ReceiptStorageView) findViewById(R.id.ReceiptStorageView);
        if (v != null) {
            Data.StorageData old = v.getStorage();
            if (storage.m_Type == 3) {
                v.setStorage(storage);
            } else if (!storage.isEqual(old)) {
                v.setStorage(storage);
                if (m_Mode.equals("bazaar_purchase")) {
                    Sys.saveStorageDataPrv(storage, Def.SaveStorageType.RECEIVE_BAZAAR_PURCHASE);
                } else if (m_Mode.equals("bazaar_cancel")) {
                    Sys.saveStorageDataPrv(storage, Def.SaveStorageType.RECEIVE_BAZAAR_CANCEL);
                }
            }
        }
    }

    /**
     * Reads the launch extras and decides how the first item appears: post_item mode has
     * everything in the Intent and builds the view at once, while every other mode shows the list
     * layout and waits for getServerData's reply to call createView. When RebootCheck reports
     * true, onCreate returns before reading any extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //リブートチェック
        if (RebootCheck()) return;

        setSlideMenuEnabled(true);

        int itemIndex = 0;

        // 引数からデータ取得
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //モード取得
            m_Mode = extras.getString("mode");
            if (m_Mode == null){
                m_Mode = "none";
            }
            //投函商品
            if (m_Mode.equals("post_item")) {
                // post_item mode receives the item and its detail directly, so no server request
                // is made and the paging footer is turned off.
                m_Storage = (Data.StorageData)extras.getSerializable("storage");
                m_Item = (Data.ItemData)extras.getSerializable("item");
                m_ItemDetail = (Data.ItemDetail)extras.getSerializable("itemDetail");
                m_DisableFooter = true;
            }
            //通常起動
            else {
                // Other modes receive the list and start index; the item itself is fetched later
                // by getServerData.
                m_Storage = (Data.StorageData)extras.getSerializable("storage");
                m_ItemList = (ArrayList<Data.ItemData>)extras.getSerializable("itemList");
                // getInt returns 0 when the extra is absent, so the first item of the list is
                // shown.
                itemIndex = extras.getInt("itemIndex");
                m_InvalidItemList = (ArrayList<String>)extras.getSerializable("invalidItemList");
                m_ButtonText = extras.getString("buttonText");
                m_ReturnMode = extras.getInt("returnMode");
            }
        }

        Sys.LogDebug("Dbg", "Mode=" + m_Mode);

        //受け取った手紙か判定
        if (m_Storage != null) {
            // The received-letter storage switches createView and onClickOption1 to the
            // letter-deletion flow.
            if (m_Storage.m_StorageId == Def.STORAGE_ID_RECEIVEDLETTER) {
                m_IsReceivedLetter = true;
            }
        }

        if (m_Mode == null){
            m_Mode = "none";
        }

        //モード
        setContentView(R.layout.activity_listview);
        //投函商品
        if (m_Mode.equals("post_item")) {
            createView();
        }
        //通常表示
        else {
            // m_ItemIndex is still -1 here, so a request is sent even when itemIndex is 0.
            getServerData(itemIndex);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (isRebootCheck()) {
        }
    }

    /**
     * Only RESULT_OK reads the returned extras; a cancelled result from any child screen only
     * refreshes the gold text from GlobalData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            switch (requestCode) {
                //バザーでの販売
                case REQUEST_CODE_SEARCH:
                    // A successful search result continues straight to the sell screen in normal,
                    // not reset-price, mode.
                    startBazaarSellActivity(false);
                    break;
                //山積み設定
                case REQUEST_CODE_GOODS:
                    // Forwards the count chosen in the stack input screen, together with the
                    // current item, detail and storage, to this screen's caller and closes; a
                    // missing stackCount becomes 0.
                    Intent intent = new Intent();
                    intent.putExtra("itemDetail", m_ItemDetail);
                    intent.putExtra("stackCount", extras.getInt("stackCount", 0));
                    intent.putExtra("item", m_Item);
                    intent.putExtra("storage", m_Storage);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                //出品情報からきた場合商品一覧に戻る
                case REQUEST_CODE_BAZAAR_STORAGE_ITEM:
                    // Both storage-item results reopen the storage list and close this screen.
                    Intent i = new Intent(this, StorageActivity.class);
                    startActivity(i);
                    finish();
                    break;
                //投函情報からきた場合
                case REQUEST_CODE_POST_STORAGE_ITEM:
                    Intent intent2 = new Intent(this, StorageActivity.class);
                    startActivity(intent2);
                    finish();
                    break;
                //ストレージのカスタマイズ
                case Def.COMMON_REQUEST_CODE_RECEIPT:
                    // The storage picked in the receipt picker goes through setViewStorageData,
                    // which may save it as the mode's default.
                    Data.StorageData storage = (Data.StorageData)extras.getSerializable("storage");

                    setViewStorageData(storage);
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            updateGold();
        }
    }

    /**
     * Rebuilds the screen for m_Item and m_ItemDetail, both of which must be non-null.
     * setContentView inflates a fresh layout each time, so footers and rows from the previous item
     * are gone. The mode picks the footer or option buttons, then every detail section is hidden
     * and the matching builders, or the letter view, show their own parts again.
     */
    @SuppressLint("InflateParams")
    void createView() {
        // タイトル
        setContentView(R.layout.activity_item_profile);
        setCaptionBackground(); //キャプションのデザイン


        // Only bazaar_sell changes the title text; the title is hidden further down and shown
        // again by setBacisView, so letters show no title.
        if(m_Mode.equals("bazaar_sell")){
            TextView textView = (TextView)findViewById(R.id.TextViewTitle);
            textView.setText(R.string.bazaar065);
        }

        LinearLayout layoutFooter = (LinearLayout) findViewById(R.id.LinearLayoutFooter);

        if (m_Mode.equals("bazaar_purchase")) {
            // 購入ボタン
            View footer = LayoutInflater.from(this).inflate(R.layout.footer_item_bazaar_purchase, null);
            FlowerButtonWithGem button = (FlowerButtonWithGem)footer.findViewById(R.id.ButtonPurchase);
            // The purchase button shows the gem cost from GlobalData's bazaarPurchase rate, the
            // same rate onClickPurchase checks.
            int consumeGem = GlobalData.inst().getConsumeRate("bazaarPurchase");
            button.setConsumeGemText(consumeGem);
            layoutFooter.addView(footer);
        }else if (m_Mode.equals("bazaar_sell")) {
            // 出品ボタン
            View footer = LayoutInflater.from(this).inflate(R.layout.footer_item_bazaar_sell, null);
            // Selling and searching are enabled or disabled together, depending on whether
            // isCanSellBazaar accepts the item for this storage; the disabled notice shows only
            // when it does not.
            if (!m_Item.isCanSellBazaar(m_Storage)) {
                footer.findViewById(R.id.ButtonSell).setEnabled(false);
                footer.findViewById(R.id.ButtonSearch).setEnabled(false);
                footer.findViewById(R.id.TextViewDisable).setVisibility(View.VISIBLE);
            }
            else {
                footer.findViewById(R.id.ButtonSell).setEnabled(true);
                footer.findViewById(R.id.ButtonSearch).setEnabled(true);
                footer.findViewById(R.id.TextViewDisable).setVisibility(View.GONE);
            }
            layoutFooter.addView(footer);
        }else if (m_Mode.equals("bazaar_cancel")) {
            // 出品キャンセルボタン
            View footer = LayoutInflater.from(this).inflate(R.layout.footer_item_bazaar_cancel, null);
            // The reset-price button is forced enabled and visible in the cancel footer.
            footer.findViewById(R.id.ButtonResetPrice).setEnabled(true);
            footer.findViewById(R.id.ButtonResetPrice).setVisibility(View.VISIBLE);
            layoutFooter.addView(footer);
        }else if (m_Mode.equals("bazaar_search")) {
            View footer = LayoutInflater.from(this).inflate(R.layout.footer_item_bazaar_search, null);
            layoutFooter.addView(footer);
        }
        else if (m_Mode.equals("bazaar_survey")) {
            View footer = LayoutInflater.from(this).inflate(R.layout.footer_item_bazaar_survey, null);
            if (m_ButtonText != null) {
                Button button = (Button)footer.findViewById(R.id.ButtonBackSell);
                button.setText(m_ButtonText);
            }
            layoutFooter.addView(footer);
        }
        else if (m_Mode.equals("select_item")) {
            View footer = LayoutInflater.from(this).inflate(R.layout.footer_item_select, null);
            Button button = (Button)footer.findViewById(R.id.ButtonSelect);
            button.setText(m_ButtonText);
            // A locked item disables the select button and shows the disabled notice.
            if (m_Item.m_IsLock) {
                footer.findViewById(R.id.ButtonSelect).setEnabled(false);
                footer.findViewById(R.id.TextViewDisable).setVisibility(View.VISIBLE);
            }
            layoutFooter.addView(footer);
        }
        else if (m_Mode.equals("send_goods")) {
            // The label follows the stack count, matching onClickOption1, which returns a single
            // item at once and asks for a count otherwise.
            if (m_ItemDetail.m_StackCount == 1) {
                ((Button)findViewById(R.id.ButtonOption1)).setText(R.string.post039);
            }
            else {
                ((Button)findViewById(R.id.ButtonOption1)).setText(R.string.post040);
            }
            // Locked or not-attachable items are refused first; only otherwise is the item checked
            // against m_InvalidItemList, so the two refusals show different texts.
            if (m_Item.m_IsLock || m_Item.m_IsNotAttachable) {
                ((Button)findViewById(R.id.ButtonOption1)).setEnabled(false);
                ((TextView)findViewById(R.id.TextViewDisable)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.TextViewDisable)).setText(R.string.post139);
            }
            else {
                //同じアイテムはすでに選択されているか調べる
                if (isInvalidItem(m_Item.m_ItemUniqueNo)) {
                    ((Button)findViewById(R.id.ButtonOption1)).setEnabled(false);
                    ((TextView)findViewById(R.id.TextViewDisable)).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.TextViewDisable)).setText(R.string.post140);
                }
                else {
                    ((Button) findViewById(R.id.ButtonOption1)).setEnabled(true);
                    ((TextView) findViewById(R.id.TextViewDisable)).setVisibility(View.GONE);
                }
            }
            ((Button)findViewById(R.id.ButtonOption1)).setVisibility(View.VISIBLE);
        }
        else if (m_IsReceivedLetter) {
            // Deletion is offered only for unlocked letters, and this branch is reached only when
            // the mode matched none of the branches above.
            if (m_Item.m_IsLock) {
                ((Button)findViewById(R.id.ButtonOption1)).setEnabled(false);
            }
            else {
                ((Button)findViewById(R.id.ButtonOption1)).setEnabled(true);
            }
            ((Button)findViewById(R.id.ButtonOption1)).setText(getString(R.string.item067));
            ((Button)findViewById(R.id.ButtonOption1)).setVisibility(View.VISIBLE);
        }
        else if (m_Mode.equals("normal")) {
            // Option buttons appear only when the storage allows sending goods: the first needs an
            // unlocked item that can be sold at the bazaar, the second an unlocked item that is
            // attachable.
            if (m_Storage != null && m_Storage.isUseSendGoods()) {
                if (!m_Item.m_IsLock && m_Item.isCanSellBazaar(m_Storage)) {
                    ((Button) findViewById(R.id.ButtonOption1)).setEnabled(true);
                }
                else {
                    ((Button) findViewById(R.id.ButtonOption1)).setEnabled(false);
                }

                ((Button) findViewById(R.id.ButtonOption1)).setText(getString(R.string.item070));
                ((Button) findViewById(R.id.ButtonOption1)).setVisibility(View.VISIBLE);


                if (!m_Item.m_IsLock && !m_Item.m_IsNotAttachable) {
                    ((Button) findViewById(R.id.ButtonOption2)).setEnabled(true);
                }
                else {
                    ((Button) findViewById(R.id.ButtonOption2)).setEnabled(false);
                }

                ((Button) findViewById(R.id.ButtonOption2)).setText(getString(R.string.item071));
                ((Button) findViewById(R.id.ButtonOption2)).setVisibility(View.VISIBLE);
            }
        }

        // Only a price above 0 fills the price text and refreshes the gold; other listings leave
        // both as the layout has them.
        if (m_Item.m_BazaarPrice > 0) {
            updateGold();
            ((TextView)findViewById(R.id.TextViewPrice)).setText(Util.convertToNumberFormat(m_Item.m_BazaarPrice) + "G");
        }

        //倉庫情報
        setStorageView();

        // 前後ボタン
        if (!m_DisableFooter) {
            // Back is enabled above index 0 and next below the last index; with index 2 in a list
            // of 5 both are enabled and the page text reads 3/5.
            findViewById(R.id.ButtonGuideBack).setEnabled(m_ItemIndex > 0);
            findViewById(R.id.ButtonGuideNext).setEnabled(m_ItemIndex < m_ItemList.size() - 1);
            ((TextView) findViewById(R.id.TextViewGuidePage)).setText((m_ItemIndex + 1) + "/" + m_ItemList.size());
        }
        else {
            // Without a list there is nothing to page through, so the whole footer frame is
            // removed.
            FrameLayout frameLayoutFooter = (FrameLayout) findViewById(R.id.Footer);
            frameLayoutFooter.setVisibility(View.GONE);
        }

        // 表示のクリア
        findViewById(R.id.TextViewTitle).setVisibility(View.GONE);

        // 基本のクリア
        findViewById(R.id.TableLayoutBasic).setVisibility(View.GONE);

        // 料理効果のクリア
        findViewById(R.id.TextViewCook).setVisibility(View.GONE);
        // Every section starts hidden here; each builder below shows only the parts it fills, so a
        // section absent from this detail stays hidden.
        findViewById(R.id.TableLayoutCook).setVisibility(View.GONE);

        // 効果のクリア
        findViewById(R.id.TextViewEffect).setVisibility(View.GONE);
        findViewById(R.id.TableLayoutEffect).setVisibility(View.GONE);
        findViewById(R.id.TextViewEffectNone).setVisibility(View.GONE);

        // 数値のクリア
        findViewById(R.id.TextViewParameter).setVisibility(View.GONE);
        findViewById(R.id.TableLayoutParameter).setVisibility(View.GONE);

        //アイテムセットデータ
        findViewById(R.id.TextViewItemSetDataTitle).setVisibility(View.GONE);
        findViewById(R.id.TextViewItemSetData).setVisibility(View.GONE);
        findViewById(R.id.ImageViewItemSetDataLine).setVisibility(View.GONE);
        findViewById(R.id.TableLayoutItemSetData).setVisibility(View.GONE);

        // 装備クラスのクリア
        findViewById(R.id.TextViewEquipmentJob).setVisibility(View.GONE);
        findViewById(R.id.TableLayoutEquipmentJob).setVisibility(View.GONE);

        // 装備モンスターのクリア
        findViewById(R.id.TextViewEquipmentMonster).setVisibility(View.GONE);
        findViewById(R.id.TableLayoutEquipmentMonster).setVisibility(View.GONE);
        findViewById(R.id.TextViewMonsterComment).setVisibility(View.GONE);

        // 履歴のクリア
        findViewById(R.id.TextViewHistory).setVisibility(View.GONE);
        findViewById(R.id.TableLayoutHistory).setVisibility(View.GONE);
        findViewById(R.id.TextViewHistoryNone).setVisibility(View.GONE);

        // 手紙のクリア
        findViewById(R.id.LinearLayoutLetter).setVisibility(View.GONE);

        //送信メール
        if (m_Item.m_IsSendMail) {
            // A sent mail uses the player's own name as sender and a detail carrying mail JSON
            // uses the name inside the JSON; only without mail JSON are the item sections built.
            setSendMailView(m_ItemDetail.m_MailJson);
        }
        else {
            if (m_ItemDetail.m_MailJson != null) {
                setLetterView(m_ItemDetail.m_MailJson);
            }
            else {
                // 基本の表示
                setBacisView();

                //料理の性格
                setCookEffectView();

                // 効果の表示
                setEffectView();

                // 数値の表示
                setParameterView();

                //アイテムセットデータ
                setItemSetData();

                // 装備クラスの表示
                setEquipmentJobView();

                // 装備モンスターの表示
                setEquipmentMonsterView();

                // 履歴の表示
                setHistoryView();
            }
        }
    }

    // 基本の表示
    private void setBacisView() {
        // Fills the basic table in a fixed order: name with quality stars, description with the
        // item image, category, rarity, buy and sell prices, optional m_Lv, m_Proficiencypoints
        // and m_KessyouNum rows, the count with its unit, an optional seller and optional
        // ItemDetail2 text. A null m_PartName falls back to the 1-based position, so index 0 gives
        // "1".
        String partName = "";
        if (m_Item.m_PartName == null) {
            partName += m_ItemIndex + 1;
        } else {
            partName = m_Item.m_PartName;
        }
        TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayoutBasic);
        tableLayout.removeAllViews();

        addTableItemName(tableLayout, partName, m_ItemDetail.m_ItemName, m_ItemDetail.m_Quality, m_ItemDetail.m_QualityMax);
        addTableItemDetail(tableLayout, "说明", m_ItemDetail.m_ItemDetail);
        addTableTxTx(tableLayout, "类别", m_ItemDetail.m_ItemCategory);
        addTableTxTx(tableLayout, "稀有度", m_ItemDetail.m_Rare);
        // A buy price of -1 shows a bazaar-price label, 0 shows dashes, and any other value shows
        // the formatted amount with a G suffix.
        if (m_ItemDetail.m_Price == -1) {
            addTableTxTx(tableLayout, "购买价格", "集市价格");
        } else if (m_ItemDetail.m_Price == 0) {
            addTableTxTx(tableLayout, "购买价格", "---");
        } else {
            addTableTxTx(tableLayout, "购买价格", Util.convertToNumberFormat(m_ItemDetail.m_Price) + "G");
        }
        // Only a positive trade-in value is shown as an amount; 0 or less shows the cannot-sell
        // text.
        if (m_ItemDetail.m_Tradein > 0) {
            addTableTxTx(tableLayout, "出售价格", Util.convertToNumberFormat(m_ItemDetail.m_Tradein) + "G");
        } else {
            addTableTxTx(tableLayout, "出售价格", "不能出售");
        }
        if (m_ItemDetail.m_Lv != null) {
            addTableTxTx(tableLayout, "可装备等级", m_ItemDetail.m_Lv);
        }
        if (m_ItemDetail.m_Proficiencypoints != null) {
            // The value gets the limit color only when it is exactly the string "100"; "100.0" or
            // " 100" would not match.
            addTableTxTx(tableLayout, "结晶度", m_ItemDetail.m_Proficiencypoints, m_ItemDetail.m_Proficiencypoints.equals("100"));
        }
        if (m_ItemDetail.m_KessyouNum != null) {
            addTableTxTx(tableLayout, "结晶的个数", m_ItemDetail.m_KessyouNum);
        }

        String value = "" + m_ItemDetail.m_StackCount;
        // The fish storage uses the fish unit and every other storage, or none, the item unit,
        // appended directly after the count.
        if (m_Storage != null && m_Storage.m_StorageId == Def.STORAGE_ID_SAKANA) {
            value += getString(R.string.unit_fish);
        }
        else {
            value += getString(R.string.unit_item);
        }

        addTableTxTx(tableLayout, "个数", value);

        if (m_Item.m_SellerPcName != null) {
            addTableTxTx(tableLayout, "出售者名字", m_Item.m_SellerPcName);
        }
        // A null or empty ItemDetail2 adds no row.
        if (m_ItemDetail.m_ItemDetail2 != null && m_ItemDetail.m_ItemDetail2.length() > 0) {
            addIraiNaiyo(tableLayout, "详情：", m_ItemDetail.m_ItemDetail2);
        }
        // setStripeBackground is called once, after the last row is in place, as in each table
        // builder here.
        Util.setStripeBackground(tableLayout);

        findViewById(R.id.TextViewTitle).setVisibility(View.VISIBLE);
        findViewById(R.id.TableLayoutBasic).setVisibility(View.VISIBLE);
    }

    // 料理効果の表示
    private void setCookEffectView() {
        // The cook heading and table are shown only when the list has entries; otherwise they stay
        // as createView hid them.
        if (m_ItemDetail.m_CookEffectList.size() > 0) {
            TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayoutCook);
            tableLayout.removeAllViews();
            for (String word : m_ItemDetail.m_CookEffectList) {
                setCookEffect(tableLayout, word);
            }
            Util.setStripeBackground(tableLayout);

            findViewById(R.id.TextViewCook).setVisibility(View.VISIBLE);
            tableLayout.setVisibility(View.VISIBLE);
        }
    }

    // 効果の表示
    private void setEffectView() {
        // Runs only for the equipment and tool detail modes. Rows come in a fixed order: base
        // effects, then renkin entries, then dekinoyosa entries; when all three lists are empty
        // the table is hidden and the no-effect text shown instead.
        if (m_ItemDetail.m_DetailMode == Def.DETAIL_MODE_EQUIPMENT || m_ItemDetail.m_DetailMode == Def.DETAIL_MODE_SYOKUNIN_TOOL) {
            findViewById(R.id.TextViewEffect).setVisibility(View.VISIBLE);
            TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayoutEffect);
            tableLayout.removeAllViews();
            for (String word : m_ItemDetail.m_KisokoukaList) {
                setViewEffect(tableLayout, "基础效果", word, false);
            }
            for (Data.ItemRenkin renkin : m_ItemDetail.m_RenkinList) {
                // A renkin entry with its own non-empty name uses it as the label; otherwise
                // m_NameType 0 or 1 picks one of two fixed labels, and any other type keeps m_Name
                // as it is. m_IsParupunte colors the value purple in setViewEffect.
                if (renkin.m_Name != null && !renkin.m_Name.equals("")) {
                    setViewEffect(tableLayout, renkin.m_Name, renkin.m_Word,
                            renkin.m_IsParupunte);
                } else
                {
                    if (renkin.m_NameType == 0) {
                        setViewEffect(tableLayout, "炼金效果", renkin.m_Word, renkin.m_IsParupunte);
                    }
                    else if (renkin.m_NameType == 1) {
                        setViewEffect(tableLayout, "合成效果", renkin.m_Word, renkin.m_IsParupunte);
                    }
                    else
                    {
                        setViewEffect(tableLayout, renkin.m_Name, renkin.m_Word, renkin.m_IsParupunte);
                    }
                }
            }
            for (String word : m_ItemDetail.m_DekinoyosaList) {
                setViewEffect(tableLayout, "品质", word, false);
            }
            Util.setStripeBackground(tableLayout);
            // The count adds the three list sizes, e.g. 2 base plus 0 renkin plus 1 dekinoyosa
            // gives 3, so the table is shown.
            int cnt = m_ItemDetail.m_KisokoukaList.size() +
                    m_ItemDetail.m_RenkinList.size() +
                    m_ItemDetail.m_DekinoyosaList.size();
            if (cnt == 0) {
                findViewById(R.id.TableLayoutEffect).setVisibility(View.GONE);
                findViewById(R.id.TextViewEffectNone).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.TableLayoutEffect).setVisibility(View.VISIBLE);
                findViewById(R.id.TextViewEffectNone).setVisibility(View.GONE);
            }
        }
    }

    // 数値の表示
    private void setParameterView() {
        // Adds the fixed stat rows from m_Parameter, then one row per m_CustomStatusList entry,
        // each holding its label at [0] and its value at [1]. The section becomes visible when
        // either source is non-null, even if it added no rows.
        TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayoutParameter);
        tableLayout.removeAllViews();

        if (m_ItemDetail.m_Parameter != null) {
            addParamTxTx(tableLayout, "攻击力", m_ItemDetail.m_Parameter.m_kougekiryoku);
            addParamTxTx(tableLayout, "防御力", m_ItemDetail.m_Parameter.m_syubiryoku);
            addParamTxTx(tableLayout, "最大体力", m_ItemDetail.m_Parameter.m_maxhp);
            addParamTxTx(tableLayout, "最大能量", m_ItemDetail.m_Parameter.m_maxmp);
            addParamTxTx(tableLayout, "时尚度", m_ItemDetail.m_Parameter.m_osyaresa);
            addParamTxTx(tableLayout, "敏捷", m_ItemDetail.m_Parameter.m_subayasa);
            addParamTxTx(tableLayout, "灵巧", m_ItemDetail.m_Parameter.m_kiyousa);
            addParamTxTx(tableLayout, "攻击魔力", m_ItemDetail.m_Parameter.m_kougekimaryoku);
            addParamTxTx(tableLayout, "恢复魔力", m_ItemDetail.m_Parameter.m_kaifukumaryoku);
            addParamTxTx(tableLayout, "重量", m_ItemDetail.m_Parameter.m_omosa);

            // These two rows appear only when their print flags are set, written as a plus sign,
            // the number and a percent sign, so 5 becomes "+5%".
            if (m_ItemDetail.m_Parameter.m_isPrintAbsorbmp) {
                addParamTxTx(tableLayout, "能量吸收率", "+"+m_ItemDetail.m_Parameter.m_absorbmp+"%");
            }
            if (m_ItemDetail.m_Parameter.m_isPrintTateguard) {
                addParamTxTx(tableLayout, "盾格挡率", "+"+m_ItemDetail.m_Parameter.m_tateguard+"%");
            }
        }
        if (m_ItemDetail.m_CustomStatusList != null) {
            for (String[] item : m_ItemDetail.m_CustomStatusList) {
                addParamTxTx(tableLayout, item[0], item[1]);
            }
        }

        if (m_ItemDetail.m_Parameter != null || m_ItemDetail.m_CustomStatusList != null) {
            Util.setStripeBackground(tableLayout);
            findViewById(R.id.TextViewParameter).setVisibility(View.VISIBLE);
            findViewById(R.id.TableLayoutParameter).setVisibility(View.VISIBLE);
        }
    }

    //アイテムセットデータ
    private void setItemSetData() {
        // Only for equipment: the set name row appears when the name is non-null, then two rows
        // are added, the set members and the set texts, each joined with newlines or replaced by a
        // placeholder string when empty. Rows are appended without clearing the table, which
        // relies on createView having just inflated a fresh layout.
        if (m_ItemDetail.m_DetailMode == Def.DETAIL_MODE_EQUIPMENT) {
            findViewById(R.id.TextViewItemSetDataTitle).setVisibility(View.VISIBLE);

            if (m_ItemDetail.m_ItemSetData.m_Name != null) {
                ((TextView) findViewById(R.id.TextViewItemSetData)).setText(m_ItemDetail.m_ItemSetData.m_Name);
                findViewById(R.id.TextViewItemSetData).setVisibility(View.VISIBLE);
                findViewById(R.id.ImageViewItemSetDataLine).setVisibility(View.VISIBLE);
            }

            if (m_ItemDetail.m_ItemSetData.m_SetList.size() != 0) {
                String str = "";
                // Joins data[0] of each entry with a newline between entries but none after the
                // last, so entries A, B and C give three lines with no trailing newline.
                for (int i = 0; i < m_ItemDetail.m_ItemSetData.m_SetList.size(); i++) {
                    String[] data = m_ItemDetail.m_ItemSetData.m_SetList.get(i);
                    str += data[0];
                    if (i < m_ItemDetail.m_ItemSetData.m_SetList.size() - 1) {
                        str += "\n";
                    }
                }

                setViewSkill(getString(R.string.item058), str);
            }
            else {
                setViewSkill(getString(R.string.item058), getString(R.string.item059));
            }
            if (m_ItemDetail.m_ItemSetData.m_SetTextList.size() != 0) {
                String str = "";
                for (int i = 0; i < m_ItemDetail.m_ItemSetData.m_SetTextList.size(); i++) {
                    str += m_ItemDetail.m_ItemSetData.m_SetTextList.get(i);
                    if (i < m_ItemDetail.m_ItemSetData.m_SetTextList.size() - 1) {
                        str += "\n";
                    }
                }
                setViewSkill(getString(R.string.item060), str);
            }
            else {
                setViewSkill(getString(R.string.item060), getString(R.string.item061));
            }


            Util.setStripeBackground((TableLayout) findViewById(R.id.TableLayoutItemSetData));
            findViewById(R.id.TableLayoutItemSetData).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one label and value row to the set-data table; only setItemSetData calls it.
     */
    @SuppressLint("InflateParams")
    void setViewSkill(String name, String val) {
        TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayoutItemSetData);
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_profile_skill, null);

        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        tv1.setText(name);

        TextView tv2 = (TextView) view.findViewById(R.id.textView2);
        tv2.setText(val);

        // 表示
        tableLayout.addView(view);
    }

    // 装備クラスの表示
    private void setEquipmentJobView() {
        // Lays every job from SysData out in two columns filled top to bottom, so row i pairs job
        // i with job i + count. Jobs missing from m_EquipmentJobIdList are drawn in the disabled
        // color by setViewJob. The section appears only when the detail lists at least one job.
        if (m_ItemDetail.m_EquipmentJobIdList.size() > 0) {
            TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayoutEquipmentJob);
            tableLayout.removeAllViews();
            // count is the row count rounded up: with 7 jobs it is (7 + 1) / 2 = 4, giving rows
            // 0-4, 1-5, 2-6 and 3 alone.
            int count = (SysData.m_JobDataList.size() + 1) / 2;
            for (int i = 0; i < count; i++) {
                SysData.JobData job1 = null;
                if (i < SysData.m_JobDataList.size()) {
                    job1 = SysData.m_JobDataList.get(i);
                }
                SysData.JobData job2 = null;
                // i + count is out of range only on the last row of an odd total, which leaves the
                // right cell empty.
                if (i + count < SysData.m_JobDataList.size()) {
                    job2 = SysData.m_JobDataList.get(i + count);
                }
                setViewJob(tableLayout, job1, job2);
            }
            Util.setStripeBackground(tableLayout);

            findViewById(R.id.TextViewEquipmentJob).setVisibility(View.VISIBLE);
            findViewById(R.id.TableLayoutEquipmentJob).setVisibility(View.VISIBLE);
        }
    }

    // 装備モンスターの表示
    private void setEquipmentMonsterView() {
        // Runs only for equipment that lists monsters or is marked for all mercenary monsters, and
        // the all-monster flag wins by replacing the table with a fixed comment. Otherwise
        // monsters are paired row by row, unlike the job table; an empty list shows the heading
        // and the comment view with its layout text.
        if (m_ItemDetail.m_DetailMode == Def.DETAIL_MODE_EQUIPMENT) {
            if (m_ItemDetail.m_IsAllEquipMercenaryMonster || m_ItemDetail.m_EquipmentMonsterList != null) {
                if (m_ItemDetail.m_IsAllEquipMercenaryMonster) {
                    findViewById(R.id.TextViewEquipmentMonster).setVisibility(View.VISIBLE);
                    findViewById(R.id.TableLayoutEquipmentMonster).setVisibility(View.GONE);
                    TextView tv = (TextView) findViewById(R.id.TextViewMonsterComment);
                    tv.setText(R.string.item064);
                    tv.setVisibility(View.VISIBLE);
                } else {
                    if (m_ItemDetail.m_EquipmentMonsterList.size() > 0) {
                        TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayoutEquipmentMonster);
                        tableLayout.removeAllViews();
                        int count = (m_ItemDetail.m_EquipmentMonsterList.size() + 1) / 2;
                        for (int i = 0; i < count; i++) {
                            Data.EquipMonsterData mons1 = null;
                            // i * 2 and i * 2 + 1 pick consecutive monsters; with 5 monsters,
                            // count is 3 and the rows hold 0-1, 2-3 and 4 with an empty cell.
                            if (i * 2 < m_ItemDetail.m_EquipmentMonsterList.size()) {
                                mons1 = m_ItemDetail.m_EquipmentMonsterList.get(i * 2);
                            }
                            Data.EquipMonsterData mons2 = null;
                            if (i * 2 + 1 < m_ItemDetail.m_EquipmentMonsterList.size()) {
                                mons2 = m_ItemDetail.m_EquipmentMonsterList.get(i * 2 + 1);
                            }
                            setViewMonster(tableLayout, mons1, mons2);
                        }
                        Util.setStripeBackground(tableLayout);

                        findViewById(R.id.TextViewEquipmentMonster).setVisibility(View.VISIBLE);
                        findViewById(R.id.TableLayoutEquipmentMonster).setVisibility(View.VISIBLE);
                        findViewById(R.id.TextViewMonsterComment).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.TextViewEquipmentMonster).setVisibility(View.VISIBLE);
                        findViewById(R.id.TableLayoutEquipmentMonster).setVisibility(View.GONE);
                        findViewById(R.id.TextViewMonsterComment).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // 履歴の表示
    private void setHistoryView() {
        // Runs for the equipment, tool and food detail modes; each m_HistoryList entry gives a
        // label at [0] and a value at [1], and an empty list shows the no-history text instead of
        // the table.
        if (m_ItemDetail.m_DetailMode == Def.DETAIL_MODE_EQUIPMENT ||
                m_ItemDetail.m_DetailMode == Def.DETAIL_MODE_SYOKUNIN_TOOL ||
                m_ItemDetail.m_DetailMode == Def.DETAIL_MODE_FOOD) {
            findViewById(R.id.TextViewHistory).setVisibility(View.VISIBLE);
            TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayoutHistory);
            tableLayout.removeAllViews();
            for (String[] item : m_ItemDetail.m_HistoryList) {
                setViewRekishi(tableLayout, item[0], item[1]);
            }
            Util.setStripeBackground(tableLayout);

            if (m_ItemDetail.m_HistoryList.size() == 0) {
                findViewById(R.id.TableLayoutHistory).setVisibility(View.GONE);
                findViewById(R.id.TextViewHistoryNone).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.TableLayoutHistory).setVisibility(View.VISIBLE);
                findViewById(R.id.TextViewHistoryNone).setVisibility(View.GONE);
            }
        }
    }

    //手紙の表示
    private void setLetterView(JSONObject jObj) {
        // Draws a received letter from the mail JSON. The status line joins the sender name,
        // smileUniqueNo and dateStr with full-width spaces, and optString gives an empty string
        // for any missing key. With no word text no image is made and the wait and letter images
        // are hidden.
        String senderName = jObj.optString("characterName");
        String letterName = senderName + "的信";
        final String word = Util.getStringFromJSON(jObj, "word", "");
        final String wordStatus = senderName + "　(" + jObj.optString("smileUniqueNo") + ")　" + jObj.optString("dateStr");
        final String binsenImgUrl = Util.getStringFromJSON(jObj, "binsenImgUrl", "");
        final String pictureLargeUrl = Util.getStringFromJSON(jObj, "pictureLargeUrl", "");
        //タイトル
        ((TextView)findViewById(R.id.TextViewLetterTitle)).setText(letterName);

        // The letter image stays INVISIBLE, keeping its space, until makeLetter has a bitmap for
        // it.
        findViewById(R.id.ImageViewLetter).setVisibility(View.INVISIBLE);
        if (word.length() == 0) {
            findViewById(R.id.ImageViewWait).setVisibility(View.GONE);
            findViewById(R.id.ImageViewLetter).setVisibility(View.GONE);
        }
        //便箋とイラストの読み込み
        else {
            // Both flags are reset before the loads start. The picture is fetched only when its
            // URL is non-empty, otherwise its flag is set at once, and the binsen image is always
            // fetched; each callback calls makeLetter, which draws once both have reported.
            m_IsLoadedPicture = false;
            if (pictureLargeUrl.length() > 0) {
                BitmapMake bm = new BitmapMake();
                bm.getBitmap(pictureLargeUrl, new BitmapMake.OnGetBitmapResult() {
                    @Override
                    public void onResult(Bitmap bmp) {
                        m_IsLoadedPicture = true;
                        m_PictureBmp = bmp;
                        makeLetter(word, wordStatus);
                    }
                });
            }
            else {
                m_IsLoadedPicture = true;
            }
            m_IsLoadedBinsen = false;
            BitmapMake bm = new BitmapMake();
            bm.getBitmap(binsenImgUrl, new BitmapMake.OnGetBitmapResult() {
                @Override
                public void onResult(Bitmap bmp) {
                    m_IsLoadedBinsen = true;
                    m_BinsenBmp = bmp;
                    makeLetter(word, wordStatus);
                }
            });
        }
        findViewById(R.id.LinearLayoutLetter).setVisibility(View.VISIBLE);
    }

    //画像の読み込みが終わったら手紙の画像を作成
    protected void makeLetter(String word, String wordStatus) {
        // Does nothing until both loads have reported, so the first callback returns early and the
        // second draws. The combined bitmap is built for the view's current width and the view's
        // height is scaled to keep its shape: with W 600 and a 300 by 450 bitmap the height
        // becomes 450 * 600 / 300 = 900.
        if (m_IsLoadedBinsen && m_IsLoadedPicture) {
            try {
                ImageView iv = (ImageView)findViewById(R.id.ImageViewLetter);
                if (iv != null) {
                    int W = iv.getWidth();

                    Bitmap bmp = BitmapMake.getBinsenn(m_BinsenBmp, m_PictureBmp, word, wordStatus, W);
                    ((ImageView) findViewById(R.id.ImageViewLetter)).setImageBitmap(bmp);
                    int bmpW = bmp.getWidth();
                    int bmpH = bmp.getHeight();
                    ViewGroup.LayoutParams lp = iv.getLayoutParams();
                    lp.height = bmpH * W / bmpW;
                    iv.setLayoutParams(lp);
                }
                findViewById(R.id.ImageViewLetter).setVisibility(View.VISIBLE);
                findViewById(R.id.ImageViewWait).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            m_BinsenBmp = null;
            m_PictureBmp = null;
        }
    }

    /**
     * Same drawing as setLetterView but for a sent mail: the sender is the player's own character
     * name, the title is the item name, and the id part of the status line is a row of dashes when
     * the JSON has no smileUniqueNo key.
     */
    private void setSendMailView(JSONObject jObj) {
        String senderName = GlobalData.inst().getMyCharacterName();
        String letterName = m_Item.m_ItemName;
        final String word = Util.getStringFromJSON(jObj, "word", "");
        String charaId = "---------";
        if (jObj.has("smileUniqueNo")) {
            charaId = jObj.optString("smileUniqueNo");
        }
        final String wordStatus = senderName + "　(" + charaId + ")　" + jObj.optString("dateStr");
        final String binsenImgUrl = Util.getStringFromJSON(jObj, "binsenImgUrl", "");
        final String pictureLargeUrl = Util.getStringFromJSON(jObj, "pictureLargeUrl", "");
        //タイトル
        ((TextView)findViewById(R.id.TextViewLetterTitle)).setText(letterName);

        findViewById(R.id.ImageViewLetter).setVisibility(View.INVISIBLE);
        if (word.length() == 0) {
            findViewById(R.id.ImageViewWait).setVisibility(View.GONE);
            findViewById(R.id.ImageViewLetter).setVisibility(View.GONE);
        }
        //便箋とイラストの読み込み
        else {
            m_IsLoadedPicture = false;
            if (pictureLargeUrl.length() > 0) {
                BitmapMake bm = new BitmapMake();
                bm.getBitmap(pictureLargeUrl, new BitmapMake.OnGetBitmapResult() {
                    @Override
                    public void onResult(Bitmap bmp) {
                        m_IsLoadedPicture = true;
                        m_PictureBmp = bmp;
                        makeLetter(word, wordStatus);
                    }
                });
            }
            else {
                m_IsLoadedPicture = true;
            }
            m_IsLoadedBinsen = false;
            BitmapMake bm = new BitmapMake();
            bm.getBitmap(binsenImgUrl, new BitmapMake.OnGetBitmapResult() {
                @Override
                public void onResult(Bitmap bmp) {
                    m_IsLoadedBinsen = true;
                    m_BinsenBmp = bmp;
                    makeLetter(word, wordStatus);
                }
            });
        }
        findViewById(R.id.LinearLayoutLetter).setVisibility(View.VISIBLE);
    }

    /**
     * Preselects the receiving storage: it loads the choice last saved for bazaar_purchase, or the
     * cancel key for every other mode, sets the bag type, then requests the storage list and
     * passes the choiceStorage result to setViewStorageData once the list arrives.
     */
    void setStorageView() {
        ReceiptStorageView v = (ReceiptStorageView) findViewById(R.id.ReceiptStorageView);
        if (v != null) {
            Data.StorageData orgStorage;
            //前回保存した受け取り先を読み込む
            if (m_Mode.equals("bazaar_purchase")) {
                orgStorage = Sys.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_BAZAAR_PURCHASE);
            } else {
                orgStorage = Sys.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_BAZAAR_CANCEL);
            }

            //かばんの種類を設定
            v.setBagType(m_ItemDetail.m_BagTypeNo);

            final Data.StorageData data = orgStorage;
            Util.Storage.getStorageList(m_Api, new Util.Storage.OnGetStorageListListener() {
                @Override
                public void onGetStorageList(int result, List<Data.StorageData> storageList) {
                    //セーブデータとマッチングを実施
                    Data.StorageData storage = choiceStorage(storageList, data, m_ItemDetail.m_BagTypeNo);

                    setViewStorageData(storage);
                }
            });
        }

    }

    //セーブデータとマッチングを実施
    Data.StorageData choiceStorage(List<Data.StorageData> storageList, Data.StorageData orgStorage, int bagTypeNo) {
        // Looks for the first storage equal to the saved one and stops there. If it can hold this
        // bag type it is used; if not, storage id 0 falls back to id 1 and id 1 to id 0, and any
        // other id gives no result. With no match, or when the fallback id is not in the list, a
        // new post-office storage is returned, so the result is never null.
        Data.StorageData resultStorage = null;
        for (Data.StorageData storage : storageList) {
            if (storage.isEqual(orgStorage)) {
                //かばんにセットできる？
                if (storage.isCanSet(bagTypeNo)) {
                    resultStorage = storage;
                }
                else {
                    if (storage.m_StorageId == 0) {
                        resultStorage = findStorage(storageList, 1);
                    }
                    else if (storage.m_StorageId == 1) {
                        resultStorage = findStorage(storageList, 0);
                    }
                }
                break;
            }
        }
        if (resultStorage == null) {
            //見つからなければ郵便局にしておく
            resultStorage = new Data.StorageData();
            resultStorage.setPostOffice();
        }
        return resultStorage;
    }

    /**
     * Returns the first storage with the given id, or null, which choiceStorage turns into the
     * post office.
     */
    Data.StorageData findStorage(List<Data.StorageData> storageList, int storageId) {
        for (Data.StorageData storage : storageList) {
            if (storage.m_StorageId == storageId) {
                return storage;
            }
        }
        return null;
    }

    /**
     * Adds the name row with the part name, the item name and a star image chosen from quality and
     * qualityMax; the row is tagged with the item name.
     */
    @SuppressLint("InflateParams")
    void addTableItemName(TableLayout tableLayout, String partName, String itemName, int quality, int qualityMax) {
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_item_txst, null);

        // テキスト1
        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        tv1.setText(partName);

        // テキスト2
        TextView tv2 = (TextView) view.findViewById(R.id.textView2);
        tv2.setText(itemName);

        // できのよさの星
        int resourceId = Util.getItemStarResoruceId(quality, qualityMax);
        ImageView imgview = (ImageView) view.findViewById(R.id.imageView1);
        imgview.setImageBitmap(null);
        imgview.setImageResource(resourceId);

        view.setTag(itemName);

        // 表示
        tableLayout.addView(view);
    }

    /**
     * Form without limit coloring, used for most basic rows.
     */
    void addTableTxTx(TableLayout tableLayout, String name, String val) {
        addTableTxTx(tableLayout, name, val, false);
    }

    /**
     * Adds a label and value row tagged with the label; isLimit switches the value to the limit
     * font color. The value is concatenated to an empty string, so null shows as the text "null".
     */
    @SuppressLint("InflateParams")
    void addTableTxTx(TableLayout tableLayout, String name, String val, boolean isLimit) {
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_item_txtx, null);

        // テキスト1
        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        tv1.setText(name);

        // テキスト2
        TextView tv2 = (TextView) view.findViewById(R.id.textView2);
        tv2.setText("" + val);

        view.setTag(name);

        if (isLimit) {
            Util.setLimitFontColor((TextView) view.findViewById(R.id.textView2));
        }

        // 表示
        tableLayout.addView(view);
    }

    /**
     * Adds the description row with the item's image; bazaar_cancel uses its own row layout, and
     * the label gets a colon and a full-width space appended.
     */
    @SuppressLint("InflateParams")
    void addTableItemDetail(TableLayout tableLayout, String name, String val) {
        LayoutInflater li = LayoutInflater.from(this);
        View view;
        if (m_Mode.equals("bazaar_cancel")) {
            view = li.inflate(R.layout.table_item_bazaar_cancel, null);
        }else {
            view = li.inflate(R.layout.table_item_imtxtx, null);
        }

        Util.setItemImage(view.findViewById(R.id.ImageItem), m_Item);

        // テキスト1
        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        tv1.setText(name + ":　");

        // テキスト2
        TextView tv2 = (TextView) view.findViewById(R.id.textView2);
        tv2.setText(val);

        view.setTag(name);

        // 表示
        tableLayout.addView(view);
    }

    /**
     * One text row per cook effect, with no label column.
     */
    @SuppressLint("InflateParams")
    void setCookEffect(TableLayout tableLayout, String val) {
        // 効果1行
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_item_cook, null);

		// テキスト
        TextView tv = (TextView) view.findViewById(R.id.textView1);
        tv.setText(val);

		// 表示
        tableLayout.addView(view);
    }

    /**
     * Adds one effect row tagged with its label; a Parupunte entry's value is colored purple.
     */
    @SuppressLint("InflateParams")
    void setViewEffect(TableLayout tableLayout, String name, String val,
                       boolean isParupunte) {
        // 効果1行
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_item_effect, null);

        // テキスト1
        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        tv1.setText(name);

        // テキスト2
        TextView tv2 = (TextView) view.findViewById(R.id.textView2);
        tv2.setText(val);

        // パルプンテの場合色付け
        if (isParupunte) {
            Util.setFontColor((TextView) view.findViewById(R.id.textView2),
                    Util.FontColor.PURPLE);
        }

        view.setTag(name);

        // 表示
        tableLayout.addView(view);
    }

    /**
     * Turns the number into text, so 12 becomes "12", then uses the String form.
     */
    void addParamTxTx(TableLayout tableLayout, String name, int val) {
        addParamTxTx(tableLayout, name, "" + val);
    }

    /**
     * Adds one stat row tagged with its label; setParameterView uses it for both fixed and custom
     * stats.
     */
    @SuppressLint("InflateParams")
    void addParamTxTx(TableLayout tableLayout, String name, String val) {
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_item_parameter, null);
        // テキスト1
        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        tv1.setText(name);
        // テキスト2
        TextView tv2 = (TextView) view.findViewById(R.id.textView2);
        tv2.setText("" + val);
        view.setTag(name);
        // 表示
        tableLayout.addView(view);
    }

    /**
     * True when the job's id appears in the detail's equipment job list; a null job, used for
     * empty cells, gives false.
     */
    protected boolean isCanEquip(SysData.JobData data) {
        if (data != null) {
            for (int jobId : m_ItemDetail.m_EquipmentJobIdList) {
                if (data.m_JobId == jobId) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Fills one two-cell row. A null job makes its cell INVISIBLE so the cell keeps its space and
     * the right column stays aligned, and a job that cannot equip the item is grayed out.
     */
    @SuppressLint("InflateParams")
    protected void setViewJob(TableLayout tableLayout, SysData.JobData data1,
                              SysData.JobData data2) {
        // 効果1行
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_item_job_txtx, null);

        // テキスト1
        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        if (data1 != null) {
            tv1.setText(data1.m_JobName);
            if (!isCanEquip(data1)) {
                Util.setDisableFontColor(tv1);
            }
        } else {
            tv1.setVisibility(View.INVISIBLE);
        }

        // テキスト2
        TextView tv2 = (TextView) view.findViewById(R.id.textView2);
        if (data2 != null) {
            tv2.setText(data2.m_JobName);
            if (!isCanEquip(data2)) {
                Util.setDisableFontColor(tv2);
            }
        } else {
            tv2.setVisibility(View.INVISIBLE);
        }

        // 表示
        tableLayout.addView(view);
    }

    /**
     * Fills one two-cell row with icon and name. For a null monster the icon is shrunk to 15 by 15
     * pixels and the text to 15 pixels tall before both are made INVISIBLE, so the empty cell
     * keeps a small fixed space.
     */
    @SuppressLint("InflateParams")
    protected void setViewMonster(TableLayout tableLayout,
                                  Data.EquipMonsterData mons1, Data.EquipMonsterData mons2) {
        // 効果1行
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_item_equip_monster, null);

        // テキスト1
        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        UrlImageView imageView = (UrlImageView) view.findViewById(R.id.urlImageItem1);
        if (mons1 != null) {
            imageView.setUrlImage(mons1.m_IconUrl);
            tv1.setText(mons1.m_MonsterName);
        } else {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
            tv1.setHeight(15);
            imageView.setVisibility(View.INVISIBLE);
            tv1.setVisibility(View.INVISIBLE);
        }

        // テキスト2
        TextView tv2 = (TextView) view.findViewById(R.id.textView2);
        UrlImageView imageView2 = (UrlImageView) view.findViewById(R.id.urlImageItem2);
        if (mons2 != null) {
            imageView2.setUrlImage(mons2.m_IconUrl);
            tv2.setText(mons2.m_MonsterName);
        } else {
            imageView2.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
            tv2.setHeight(15);
            imageView2.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
        }

        // 表示
        tableLayout.addView(view);
    }

    /**
     * Adds one history row tagged with its label; a null value shows as "null" because it is
     * concatenated to an empty string.
     */
    @SuppressLint("InflateParams")
    void setViewRekishi(TableLayout tableLayout, String name, String val) {
        // 効果1行
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_item_rekishi, null);

        // テキスト
        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        tv1.setText(name);

        TextView tv2 = (TextView) view.findViewById(R.id.textView2);
        tv2.setText("" + val);

        view.setTag(name);

        // 表示
        tableLayout.addView(view);
    }

    // 依頼書の依頼内容の表示
    @SuppressLint("InflateParams")
    void addIraiNaiyo(TableLayout tableLayout, String name, String val) {
        // Adds the ItemDetail2 row for setBacisView with its own layout, tagged with the label.
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.table_item_iraisho_detail, null);

        // テキスト1
        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        tv1.setText(name);

        // テキスト2
        TextView tv2 = (TextView) view.findViewById(R.id.textView2);
        tv2.setText("" + val);

        view.setTag(name);

        // 表示
        tableLayout.addView(view);
    }

    /**
     * Shows the player's gold from GlobalData; it does nothing when the current layout has no gold
     * text view.
     */
    void updateGold() {
        TextView textViewGold = (TextView)findViewById(R.id.TextViewGold);
        if (textViewGold != null) {
            long myGold = GlobalData.inst().getMyGold();
            textViewGold.setText(Util.convertToNumberFormat(myGold) + "G");
        }
    }

    //========================================================================================================================================================================
    // on click method
    //========================================================================================================================================================================

    public void onClickTest(View v) {

    }

    public void onClickEquipment(View v) {
        Data.Equipment item = (Data.Equipment) v.getTag();
    }

    /**
     * Guarded by setClicked; disables the back key and asks for the previous item. At index 0 the
     * target is clamped to 0, equal to m_ItemIndex, so no request is sent and the guard and back
     * key are released at once.
     */
    public void onClickBack(View v) {
        if (!setClicked(true)) {
            setBackEnabled(false);
            int index = m_ItemIndex - 1;
            if (index < 0) index = 0;
            getServerData(index);
        }
    }

    /**
     * Clamps to the last index, so on the last item of a list of 5 the target stays 4 and no
     * request is sent.
     */
    public void onClickNext(View v) {
        if (!setClicked(true)) {
            setBackEnabled(false);
            int index = m_ItemIndex + 1;
            if (index >= m_ItemList.size()) index = m_ItemList.size() - 1;
            getServerData(index);
        }
    }

    /**
     * The sent-mail history storage fetches a sent-mail record and every other storage, or none,
     * fetches item detail; both update the screen only on a successful reply.
     */
    protected void getServerData(int index) {
        //送信メール
        if (m_Storage != null && m_Storage.m_StorageId == Def.STORAGE_ID_HISTORY_SENDMAIL) {
            getSendMailData(index);
        }
        else {
            getItemData(index);
        }
    }

    /**
     * Fetches /item/detail/ for the target item's unique number and, on result 0, builds the new
     * detail before createView.
     */
    protected void getItemData(int index) {
        // When the index is the same, no request is sent and only the click guard and back key are
        // released. m_ItemIndex and m_Item change only after a successful reply, so a failed
        // request leaves the current item in place.
        if(m_ItemIndex != index) {
            final int newIndex = index;
            // The target item is read from m_ItemList now and captured, so the reply installs
            // exactly the item that was requested.
            final Data.ItemData newItem = m_ItemList.get(newIndex);
            // データ取得
            m_Api.getHttps("/item/detail/" + newItem.m_ItemUniqueNo + "/", false, new ApiRequest.OnApiJsonResult() {
                @Override
                public boolean onResult(int result, JSONObject data) throws JSONException {
                    setBackEnabled(true);
                    setClicked(false);
                    // On a non-zero result the current item and detail are kept, and createView
                    // is not called.
                    boolean next = true;
                    if (result == 0) {
                        // The detail is parsed before any field changes; if setData throws
                        // JSONException, m_ItemIndex, m_Item and m_ItemDetail keep their old
                        // values.
                        Data.ItemDetail detail = new Data.ItemDetail();
                        detail.setData(data);
                        m_ItemIndex = newIndex;
                        m_Item = newItem;
                        m_ItemDetail = detail;

                        // データの表示
                        createView();
                    }
                    return next;
                }
            });
        }else {
            setBackEnabled(true);
            setClicked(false);
        }
    }

    /**
     * Same paging rule as getItemData, keyed by m_SendMailSeqNo. The reply JSON is kept whole as
     * m_MailJson of an empty ItemDetail, so createView takes a letter branch instead of building
     * item tables.
     */
    protected void getSendMailData(int index) {
        if(m_ItemIndex != index) {
            final int newIndex = index;
            final Data.ItemData newItem = m_ItemList.get(newIndex);
            // データ取得
            m_Api.getHttps("/postoffice/sendmailhistdetail/" + newItem.m_SendMailSeqNo + "/", false, new ApiRequest.OnApiJsonResult() {
                @Override
                public boolean onResult(int result, JSONObject data) throws JSONException {
                    setBackEnabled(true);
                    setClicked(false);
                    boolean next = true;
                    // A non-zero result keeps the current mail on screen and does not call
                    // createView.
                    if (result == 0) {
                        m_ItemIndex = newIndex;
                        m_Item = newItem;
                        m_ItemDetail = new Data.ItemDetail();
                        m_ItemDetail.m_MailJson = data;

                        // データの表示
                        createView();
                    }
                    return next;
                }
            });
        }else {
            setBackEnabled(true);
            setClicked(false);
        }
    }

    /**
     * Checks the gem cost first; when GlobalData reports too few gems, a shortage dialog with the
     * cost is shown and nothing is bought. Otherwise progressPurchase asks for confirmation.
     */
    public void onClickPurchase(View v) {
        if (!setClicked(true)) {
            //ジェムが足りるかチェック
            int consumeGem = GlobalData.inst().getConsumeRate("bazaarPurchase");
            if (!GlobalData.inst().isConsumeGem(consumeGem)) {
                String message = getString(R.string.bazaar119);
                message = String.format(message, consumeGem);
                RoxanneDialog.showShortageGem(this, message);
                return;
            }
            progressPurchase();
        }
    }

    /**
     * When gold is below the price, the shortfall is offered as a withdrawal and confirming calls
     * doPurchaseWithDraw(1); with enough gold the plain confirmation calls doPurchaseWithDraw(0).
     * Cancelling either dialog sends nothing.
     */
    private void progressPurchase() {
        if (GlobalData.inst().getMyGold() < m_Item.m_BazaarPrice) {
            //不足分を1000G単位で切り上げて引き出す
            long needSafeGold = m_Item.m_BazaarPrice - GlobalData.inst().getMyGold();
            // Rounds the shortfall up to a whole 1000: price 12500 with 3200 gold leaves 9300,
            // 9300 / 1000.0 = 9.3, ceil gives 10, so 10000 is shown. Dividing by 1000.0 keeps the
            // fraction that ceil rounds up.
            needSafeGold = (long)(Math.ceil(needSafeGold/1000.0) * 1000);

            String message = getString(R.string.bazaar102, m_ItemDetail.m_ItemName, m_ItemDetail.m_StackCount,
                    Util.convertToNumberFormat(m_Item.m_BazaarPrice), GlobalData.inst().getConsumeRate("bazaarPurchase"), Util.convertToNumberFormat(needSafeGold));
            RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this)
                    .setMessage(message);
            builder.setPositiveButton(R.string.bazaar133, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doPurchaseWithDraw(1);
                }});
            builder.setNegativeButton(R.string.dialog_cancel, null).show();
        }
        else {
            String message = getString(R.string.bazaar100, m_ItemDetail.m_ItemName, m_ItemDetail.m_StackCount,
                    Util.convertToNumberFormat(m_Item.m_BazaarPrice), GlobalData.inst().getConsumeRate("bazaarPurchase"));
            RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this)
                    .setMessage(message);
            builder.setPositiveButton(R.string.bazaar132, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doPurchaseWithDraw(0);
                }});

            builder.setNegativeButton(R.string.dialog_cancel, null).show();
        }
    }

    /**
     * Opens the sell screen in normal mode; its result comes back under request code 0.
     */
    public void onClickSell(View v) {
        if (!setClicked(true)) {
            startBazaarSellActivity(false);
        }
    }

    /**
     * Closes with RESULT_OK and returnTop set to true.
     */
    public void onClickBackSell(View v) {
        if (!setClicked(true)) {
            Intent intent = new Intent();
            intent.putExtra("returnTop", true);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Opens bazaar search results for this item; an OK result continues to the sell screen through
     * onActivityResult.
     */
    public void onClickSearch(View v) {
        if (!setClicked(true)) {
            Util.startBazaarSearchResultActivity(this, m_ItemDetail,
                    getString(R.string.bazaar051), REQUEST_CODE_SEARCH);
        }
    }

    /**
     * Same search screen with another title and REQUEST_CODE_CANCEL_SEARCH, whose OK result
     * reaches the default case.
     */
    public void onClickSearchCancel(View v) {
        if (!setClicked(true)) {
            Util.startBazaarSearchResultActivity(this, m_ItemDetail,
                    getString(R.string.bazaar078), REQUEST_CODE_CANCEL_SEARCH);
        }
    }

    /**
     * Asks for confirmation with the item name and stack count, then doCancelPurchase withdraws
     * the listing into the storage selected in the receipt view.
     */
    public void onClickCancel(View v) {
        if (!setClicked(true)) {
            String message = getString(R.string.bazaar116, m_ItemDetail.m_ItemName, m_ItemDetail.m_StackCount);
            RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this)
                    .setMessage(message);
            builder.setPositiveButton(R.string.bazaar118, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doCancelPurchase();
                }});
            builder.setNegativeButton(R.string.dialog_cancel, null).show();
        }
    }

    /**
     * Sets GlobalData's menu mode to 1 and opens the sell screen in reset-price mode.
     */
    public void onClickResetPrice(View v) {
        if (!setClicked(true)) {
            GlobalData.inst().m_MenuMode = 1;
            startBazaarSellActivity(true);
        }
    }

    /**
     * After confirmation, switches this screen to bazaar_purchase in place: menu mode 1, the gem
     * header shown and gem info refreshed, then createView rebuilds with the purchase footer. The
     * new mode also changes which saved storage key setStorageView reads.
     */
    public void onClickPremium(View v) {
        if (!setClicked(true)) {
            String message = String.format(getString(R.string.bazaar121), m_ItemDetail.m_ItemName);
            RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this)
                    .setMessage(message);
            builder.setPositiveButton(R.string.bazaar122, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    m_Mode = "bazaar_purchase";
                    GlobalData.inst().m_MenuMode = 1;
                    setDispHeaderGem(true);
                    Util.updateGemInfo(ItemProfileActivity.this, null);
                    createView();
                }});
            builder.setNegativeButton(R.string.dialog_cancel, null).show();
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------
    // バザーで購入
    //----------------------------------------------------------------------------------------------------------------------------
    @SuppressLint("DefaultLocale")
    protected void doPurchaseWithDraw(int isBank) {
        // 倉庫選択データ
        final Data.StorageData storage = getViewStorageData();
        // Sends the purchase for the storage selected in the receipt view, or nothing without one.
        // isBank is the 0 or 1 from progressPurchase and goes last in the path. Locale.US keeps
        // the %d values in ASCII digits whatever the device locale. A type 3 storage sends its
        // m_WebPcNo; any other storage sends its id and index.
        if (storage != null) {
            String url;
            if (storage.m_Type == 3) {
                // その他PCのかばんに受け取る
                url = String.format(Locale.US, "/bazaar/dopurchaseotherwithdraw/%d/%d/%s/%s/%d/%d/%d/",
                        m_Item.m_BazaarNo, m_Item.m_BazaarItemNo, m_ItemDetail.m_WebItemId, storage.m_WebPcNo, m_ItemDetail.m_StackCount, m_Item.m_BazaarPrice, isBank);
            } else {
                url = String.format(Locale.US, "/bazaar/dopurchasewithdraw/%d/%d/%s/%d/%d/%d/%d/%d/",
                        m_Item.m_BazaarNo, m_Item.m_BazaarItemNo, m_ItemDetail.m_WebItemId, storage.m_StorageId, storage.m_StorageIndex, m_ItemDetail.m_StackCount, m_Item.m_BazaarPrice, isBank);
            }
            m_Api.getHttps(url, false,
                    new ApiRequest.OnApiJsonResult() {
                        @Override
                        public boolean onResult(int result, JSONObject data) {
                            // On success the purchase result, gold and safe gold are all taken
                            // from the reply before the header and gold text are refreshed, then
                            // m_ReturnMode picks the closing dialog.
                            if (result == 0) {
                                GlobalData.inst().setPurchaseJson(data);
                                GlobalData.inst().setMyGoldJson(data);
                                GlobalData.inst().setMySafeGoldJson(data);
                                updateHeader();
                                updateGold();
                                // Return mode 1 shows a single yes button and closes with
                                // returnTop true and isEquip false.
                                if (m_ReturnMode == 1) {
                                    String message = String.format(getString(R.string.bazaar135),
                                            m_ItemDetail.m_ItemName, storage.m_StorageName);
                                    new RoxanneDialog.Builder(ItemProfileActivity.this)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("returnTop", true);
                                                    intent.putExtra("isEquip", false);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                }
                                            }).show();
                                }
                                else if (m_ReturnMode == 2) {
                                    // Return mode 2 also closes with returnTop true but marks
                                    // isEquip true.
                                    String message = String.format(getString(R.string.bazaar134),
                                            m_ItemDetail.m_ItemName, storage.m_StorageName);
                                    new RoxanneDialog.Builder(ItemProfileActivity.this)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // The storage is read again from the view when the
                                                    // dialog is confirmed, and its id and index go back
                                                    // with the item's unique number.
                                                    Data.StorageData storage = getViewStorageData();
                                                    int storageId = storage.m_StorageId;
                                                    int storageIndex = storage.m_StorageIndex;
                                                    String itemUniqueNo = m_Item.m_ItemUniqueNo;
                                                    Intent intent = new Intent();
                                                    intent.putExtra("returnTop", true);
                                                    intent.putExtra("isEquip", true);
                                                    intent.putExtra("storageId", storageId);
                                                    intent.putExtra("storageIndex", storageIndex);
                                                    intent.putExtra("itemUniqueNo", itemUniqueNo);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                }
                                            }).show();
                                }
                                else {
                                    // Any other return mode lets the user choose: the yes button
                                    // closes with returnTop false and the other button with
                                    // returnTop true.
                                    String message = String.format(getString(R.string.bazaar101),
                                            m_ItemDetail.m_ItemName, storage.m_StorageName);
                                    new RoxanneDialog.Builder(ItemProfileActivity.this)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("returnTop", false);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                }
                                            })
                                            .setNegativeButton(R.string.bazaar123, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("returnTop", true);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                }
                                            }).show();
                                }
                            } else {

                                // Codes 3018, 3017 and 3002 run the same gold and header updates
                                // as success before a sad dialog, and each returns false.
                                if (result == 3018) {
                                    GlobalData.inst().setPurchaseJson(data);
                                    GlobalData.inst().setMyGoldJson(data);
                                    GlobalData.inst().setMySafeGoldJson(data);
                                    updateHeader();
                                    updateGold();
                                    String message = getString(R.string.bazaar138);
                                    new RoxanneDialog.Builder(ItemProfileActivity.this)
                                            .setEmotion(RoxanneDialog.Emotion.SAD)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            }).show();
                                    return false;
                                }
                                else if (result == 3017) {
                                    GlobalData.inst().setPurchaseJson(data);
                                    GlobalData.inst().setMyGoldJson(data);
                                    GlobalData.inst().setMySafeGoldJson(data);
                                    updateHeader();
                                    updateGold();
                                    // The safe gold value is multiplied by 1000 before formatting,
                                    // so 25 becomes 25000.
                                    String message = getString(R.string.bazaar136, Util.convertToNumberFormat(GlobalData.inst().getSafeMyGold() * 1000));
                                    new RoxanneDialog.Builder(ItemProfileActivity.this)
                                            .setEmotion(RoxanneDialog.Emotion.SAD)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            }).show();
                                    return false;
                                }
                                else if (result == 3002) {
                                    GlobalData.inst().setPurchaseJson(data);
                                    GlobalData.inst().setMyGoldJson(data);
                                    GlobalData.inst().setMySafeGoldJson(data);
                                    updateHeader();
                                    updateGold();
                                    String message = getString(R.string.bazaar137);
                                    new RoxanneDialog.Builder(ItemProfileActivity.this)
                                            .setEmotion(RoxanneDialog.Emotion.SAD)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            }).show();
                                    return false;
                                }
                                else if (result == 11001) {
                                    // 11001 shows the gem-shortage dialog with the purchase gem
                                    // cost filled into the error text and returns false.
                                    String message = ErrorDialog.getText(ItemProfileActivity.this, result);
                                    int consumeGem = GlobalData.inst().getConsumeRate("bazaarPurchase");
                                    message = String.format(message, consumeGem);
                                    RoxanneDialog.showShortageGem(ItemProfileActivity.this, message);
                                    return false;
                                }
                                else if (result == 4013 ||
                                        result == 7004) {
                                    // For 4013 and 7004 the error text is preset with the storage
                                    // name filled in; these and every other code return true.
                                    ErrorDialog.setActivityName("BazaarPurchase");
                                    String message = ErrorDialog.getText(ItemProfileActivity.this, result);
                                    ErrorDialog.setText(String.format(message, storage.m_StorageName));
                                }
                            }
                            return true;
                        }
                    }
            );
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------
    // 出品をキャンセル
    //----------------------------------------------------------------------------------------------------------------------------
    protected void doCancelPurchase() {

        // 倉庫選択データ
        final Data.StorageData storage = getViewStorageData();
        // Builds the delete path from the listing numbers and the selected storage's id and index;
        // nothing is sent without a selected storage. On success a dialog names the item and
        // storage and closes with returnTop false, while 4013 and 7004 preset the error text with
        // the storage and item names. The callback returns true in every case.
        if (storage != null) {
            // アイテムを取り出して出品をキャンセル
            String url = "/bazaar/delitem/" + m_Item.m_BazaarNo
                    + "/" + m_Item.m_BazaarItemNo
                    + "/" + storage.m_StorageId
                    + "/" + storage.m_StorageIndex
                    + "/";

            m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
                @Override
                public boolean onResult(int result, JSONObject data) {

                    if (result == 0) {

                        String message = String.format(getString(R.string.bazaar117), m_ItemDetail.m_ItemName, storage.m_StorageName);
                        new RoxanneDialog.Builder(ItemProfileActivity.this)
                                .setMessage(message)
                                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.putExtra("returnTop", false);
                                        setResult(RESULT_OK, intent);

                                        finish();
                                    }
                                }).show();
                    } else {
                        if (result == 4013 ||
                                result == 7004) {
                            ErrorDialog.setActivityName("BazaarCancel");
                            String message = ErrorDialog.getText(ItemProfileActivity.this, result);
                            ErrorDialog.setText(String.format(message, storage.m_StorageName, m_ItemDetail.m_ItemName));
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Acts on the current mode. Received letters confirm deletion, and normal mode confirms and
     * opens the sell screen with request code 0; the cancel buttons of both dialogs release the
     * click guard.
     */
    public void onClickOption1(View v) {
        if (!setClicked(true)) {
            if (m_Mode.equals("send_goods")) {
                // A single item returns at once with stackCount 1, using an Intent aimed at
                // PostSendActivity only as the result; a stack asks for a count from 1 to the
                // stack size, and its REQUEST_CODE_GOODS result is forwarded to the caller.
                if (m_ItemDetail.m_StackCount == 1) {
                    Intent intent = new Intent(this, PostSendActivity.class);
                    intent.putExtra("mode", "send_storage");
                    intent.putExtra("storage", m_Storage);
                    intent.putExtra("itemDetail", m_ItemDetail);
                    intent.putExtra("item", m_Item);
                    intent.putExtra("stackCount", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, BazaarStackInputActivity.class);
                    intent.putExtra("mode", m_Mode);
                    intent.putExtra("value", 1);
                    intent.putExtra("min", 1);
                    intent.putExtra("max", m_ItemDetail.m_StackCount);
                    intent.putExtra("bazaarNo", 0);
                    intent.putExtra("itemDetail", m_ItemDetail);
                    intent.putExtra("isUseDirect", true);
                    startActivityForResult(intent, REQUEST_CODE_GOODS);
                }
            } else if (m_IsReceivedLetter) {
                // The confirm button calls deleteLetter, and the click guard stays set while that
                // request runs.
                String message = getString(R.string.item065, m_ItemDetail.m_ItemName);
                new RoxanneDialog.Builder(this).
                        setEmotion(RoxanneDialog.Emotion.GUIDE).
                        setMessage(message).
                        setPositiveButton(R.string.item068, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                deleteLetter();
                            }
                        }).
                        setNegativeButton(R.string.item069, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                setClicked(false);
                            }
                        }).show();
            } else if (m_Mode.equals("normal")) {
                String message = getString(R.string.item072, m_ItemDetail.m_ItemName);
                new RoxanneDialog.Builder(this).
                        setEmotion(RoxanneDialog.Emotion.GUIDE).
                        setMessage(message).
                        setPositiveButton(R.string.item074, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                GlobalData.inst().m_MenuMode = 1;
                                Intent intent = new Intent(ItemProfileActivity.this, BazaarSellActivity.class);
                                intent.putExtra("mode", "normal");
                                intent.putExtra("storage", m_Storage);
                                intent.putExtra("item", m_Item);
                                intent.putExtra("itemIndex", m_ItemIndex);
                                intent.putExtra("itemDetail", m_ItemDetail);
                                startActivityForResult(intent, 0);
                            }
                        }).
                        setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                setClicked(false);
                            }
                        }).show();
            }
        }
    }

    /**
     * Only in normal mode: after confirmation it opens the stack input in send_goods_ready mode
     * with value and min 1 and max the stack count. Its OK result returns stackCount, item, detail
     * and storage to the caller through the REQUEST_CODE_GOODS case.
     */
    public void onClickOption2(View v) {
        if (!setClicked(true)) {
            if (m_Mode.equals("normal")) {
                String message = getString(R.string.item073, m_ItemDetail.m_ItemName);
                new RoxanneDialog.Builder(this).
                        setEmotion(RoxanneDialog.Emotion.GUIDE).
                        setMessage(message).
                        setPositiveButton(R.string.item075, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(ItemProfileActivity.this, BazaarStackInputActivity.class);
                                intent.putExtra("mode", "send_goods_ready");
                                intent.putExtra("value", 1);
                                intent.putExtra("min", 1);
                                intent.putExtra("max", m_ItemDetail.m_StackCount);
                                intent.putExtra("bazaarNo", 0);
                                intent.putExtra("itemDetail", m_ItemDetail);
                                intent.putExtra("storage", m_Storage);
                                intent.putExtra("item", m_Item);
                                intent.putExtra("itemIndex", m_ItemIndex);
                                intent.putExtra("isUseDirect", true);
                                startActivityForResult(intent, REQUEST_CODE_GOODS);
                            }
                        }).
                        setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                setClicked(false);
                            }
                        }).show();
            }
        }
    }

    /**
     * Returns the current storage, item, detail and index with RESULT_OK; the footer disables this
     * for locked items.
     */
    public void onClickSelect(View v) {
        if (!setClicked(true)) {
            Intent intent = new Intent();
            intent.putExtra("storage", m_Storage);
            intent.putExtra("item", m_Item);
            intent.putExtra("itemDetail", m_ItemDetail);
            intent.putExtra("itemIndex", m_ItemIndex);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Passes the current item, its index, detail and storage. Reset-price mode uses
     * REQUEST_CODE_RESET_PRICE and the normal sell uses 0, and onActivityResult takes no action
     * for either on OK.
     */
    protected void startBazaarSellActivity(boolean resetPriceMode) {
        Intent intent = new Intent(ItemProfileActivity.this, BazaarSellActivity.class);
        intent.putExtra("storage", m_Storage);
        intent.putExtra("item", m_Item);
        intent.putExtra("itemIndex", m_ItemIndex);
        intent.putExtra("itemDetail", m_ItemDetail);
        intent.putExtra("resetPriceMode", resetPriceMode);
        if (!resetPriceMode) {
            startActivityForResult(intent, 0);
        }
        else {
            startActivityForResult(intent, REQUEST_CODE_RESET_PRICE);
        }
    }

    /**
     * Deletes the received letter by the item's unique number. Success shows a confirmation and
     * closes with RESULT_OK; ErrorCode.ITEM_NO_ITEM shows a sad dialog, also closes with RESULT_OK
     * and returns false. Every other code returns true with no dialog of its own.
     */
    protected void deleteLetter() {
        m_Api.getHttps("/item/deletereceivemail/" + m_Item.m_ItemUniqueNo + "/", false, new ApiRequest.OnApiJsonResult() {
            @Override
            public boolean onResult(int result, JSONObject data) throws JSONException {
                boolean next = false;
                if (result == 0) {
                    String message = getString(R.string.item066, m_ItemDetail.m_ItemName);
                    new RoxanneDialog.Builder(ItemProfileActivity.this)
                            .setMessage(message)
                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);

                                    finish();
                                }
                            }).show();
                }
                else {
                    if (result == ErrorCode.ITEM_NO_ITEM) {
                        String message = getString(R.string.item076);
                        new RoxanneDialog.Builder(ItemProfileActivity.this)
                                .setMessage(message)
                                .setEmotion(RoxanneDialog.Emotion.SAD)
                                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }).show();
                        return next;
                    }

                }
                return true;
            }
        });
    }


    /**
     * Compares the string against each entry of m_InvalidItemList; a null list or no match gives
     * false.
     */
    private boolean isInvalidItem(String itemUniqueNo) {
        if (m_InvalidItemList != null) {
            for (String invalidItem : m_InvalidItemList) {
                if (itemUniqueNo.equals(invalidItem)) {
                    return true;
                }
            }
        }
        return false;
    }
}
