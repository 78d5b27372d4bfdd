/*
 * Runs the post-office compose screen: the user picks recipients and stationery, writes a letter,
 * and may attach items and one gold amount, which are sent to one recipient only. onCreate
 * restores the draft from GlobalData, reads the launch extras, and starts the template-list and
 * recipient-list requests. Child screens hand back recipients, items, stack counts and gold
 * through onActivityResult; each change ends in updateView, which redraws the tables and sets the
 * button states. onClickSend checks the gold needed for the stationery and then goes to
 * sendBaggage when baggage exists or to sendMail otherwise, and both post to
 * /postoffice/setmailbox/. The draft lives in static fields and in GlobalData: onPause writes it
 * back and onCreate reads it again.
 */
package com.valvirio.dqxtools_core.post;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.bazaar.BazaarStackInputActivity;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.menu.MenuActivity;
import com.valvirio.dqxtools_core.storage.StorageActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.BitmapMake;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is split in two: static fields outlive this instance and are shared with other
 * code, while instance fields hold the recipients and baggage of the draft being edited.
 */
public class PostSendActivity extends ActivityBase {

	/**
	 * onActivityResult tells returning screens apart by these codes; LETTER_TEXT and STATIONARY
	 * have no case there, and the letter preview is redrawn by onRestart instead.
	 */
	private static final int REQUEST_CODE_LETTER_TEXT	= 1;
	private static final int REQUEST_CODE_STATIONARY	= 2;
	private static final int REQUEST_CODE_SENDTO		= 3;
	private static final int REQUEST_CODE_GOODS			= 4;
	private static final int REQUEST_CODE_GOLD			= 5;
	private static final int REQUEST_CODE_STACK_COUNT	= 6;

    /**
     * Counts item and gold entries alike, so four items plus one gold entry already reach the
     * limit and hide both add buttons.
     */
    private static final int SEND_BAGGAGE_NUM_MAX = 5;    

	/**
	 * Filled by TemplatelistClass from the template list response. createView and onClickSend call
	 * get(m_SelectStationery), so the index must be inside this list once it is loaded.
	 */
	public static List<Data.StationeryData> m_StationeryList = new ArrayList<Data.StationeryData>();
    /**
     * Static so the text survives between instances; onPause copies it to GlobalData and onCreate
     * copies it back.
     */
    public static String m_LetterText = "";
    public static int m_SelectStationery = 0;
    
    /**
     * Refilled by addSendToList on every updateSendToList call; findSendToData searches the friend
     * list before the team list.
     */
    public static List<Data.ToListData> m_FriendListData = new ArrayList<Data.ToListData>();
    public static List<Data.ToListData> m_TeamListData = new ArrayList<Data.ToListData>();
    
    
    /**
     * Set to "send_storage" when the screen is opened from storage with an item; restartPostSend
     * uses it to choose between going back to storage and reloading this screen.
     */
    private String m_Mode = "";
    /**
     * The current recipients, matched by webPcNo and SmileUniqueNo. The whole list is handed to
     * the address selector and replaced by the list it returns.
     */
    public ArrayList<Data.ToListData> m_SendToList = new ArrayList<Data.ToListData>();
    /**
     * webPcNo of a character to add as a recipient once the lists load. It is set back to null
     * after a successful lookup, so it is applied only once.
     */
    public String m_Reply = null;
    /**
     * Holds item entries and at most one gold entry; the REQUEST_CODE_GOLD case keeps gold to a
     * single entry by overwriting it.
     */
    private List<Data.PostBaggageData> m_SendBaggageList = new ArrayList<Data.PostBaggageData>();
    /**
     * Set in onClickSend to the first recipient's name when baggage exists, and used in the
     * confirmation, error and box-full messages.
     */
    private String m_SendCharacterName = "";
    /**
     * Unique number of the item whose stack count is being edited; onClickTakeGoods sets it and
     * the REQUEST_CODE_STACK_COUNT case reads it.
     */
    private String m_TargetItemUniqueNo = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when RebootCheck returns false; the lifecycle methods below check
        // isRebootCheck the same way.
        if(RebootCheck() == false)
        {
	        setSlideMenuEnabled(true);
	        // Restores the stationery choice saved by onPause, so a draft is kept when the user
	        // leaves the screen and comes back.
	        m_SelectStationery = GlobalData.inst().m_SelectStationery;
	        // 書簡
	        m_LetterText = GlobalData.inst().m_LetterText;
	        // 荷物
	        m_SendBaggageList.clear();
	        
	        
		    Bundle extras = getIntent().getExtras();
		    if (extras != null)
		    {
		    	m_Mode = extras.getString("mode");
		    	// A missing mode becomes "none", so the equals calls here and in restartPostSend
		    	// never run on null.
		    	if (m_Mode == null)
		    	{
		    		m_Mode = "none";
		    	}
		    	// From storage the chosen item is preloaded as baggage. A missing or zero
		    	// stackCount (getInt returns 0) adds nothing.
		    	if (m_Mode.equals("send_storage"))
		    	{
			    	Data.StorageData storage = (Data.StorageData)extras.getSerializable("storage");
			    	Data.ItemData item = (Data.ItemData)extras.getSerializable("item");
			    	Data.ItemDetail itemDetail = (Data.ItemDetail)extras.getSerializable("itemDetail");
			    	int stackCount = extras.getInt("stackCount"); 
			    	if (stackCount > 0)
			    	{
			    		Data.PostBaggageData baggage = new Data.PostBaggageData();
			    		baggage.setItemData(storage, item, itemDetail, stackCount);
		    		    m_SendBaggageList.add(baggage);
			    	}
		    	}
		    	m_Reply = extras.getString("reply");
		    }

		    if (m_Mode == null)
		    {
		    	m_Mode = "none";
		    }
	        
	        setContentView(R.layout.activity_post_send);
	        openTutorial();
	        
        	// Saved baggage is restored only when neither a reply target nor a storage item came
        	// in. The field then points at the same list object as GlobalData, so edits show there
        	// at once.
        	if ((m_Reply == null) && (m_SendBaggageList.size() == 0)){
        		m_SendBaggageList = GlobalData.inst().m_PostBaggageList;	// 荷物
        	}

        	// The stationery list must load before createView can draw the preview;
        	// TemplatelistClass calls createView when the response arrives.
        	m_Api.getHttps("/postoffice/templatelist/", false, new TemplatelistClass());

	        // Recipient lists are loaded first so the reply target can be found by webPcNo; the
	        // callback runs with the team request's code, or with the friend request's code if
	        // that failed.
	        updateSendToList(new ApiRequest.OnApiJsonResult()
			        	{
							@Override
							public boolean onResult(int code, JSONObject json) throws JSONException  {
					        	if ((code == 0) && (m_Reply != null)){
						        	// 返信データ追加
						        	Data.ToListData toData = findSendToData(m_Reply);
						        	if (toData != null) {
						        		// A character with isSendValue 1 is not added and message
						        		// post112 is shown instead, the same value sendMail
						        		// removes before sending.
						        		if (toData.m_IsSendValue == 1){
											new RoxanneDialog.Builder(PostSendActivity.this)
											.setEmotion(RoxanneDialog.Emotion.SAD)
											.setMessage(getString(R.string.post112,toData.m_CharacterName))
											.setCancelable(false)
											.setPositiveButton(R.string.dialog_ok,null)
											.show();
								        }
						        		else {
								            m_SendToList.add(toData);
						        		}
						            }
				                    // Cleared only on a successful load; if the request fails,
				                    // m_Reply stays set but nothing retries the lookup.
				                    m_Reply = null;
					                updateView(); 
					            }
								return true;
							}
						});
    
        }	        
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if(isRebootCheck() == true)
        {
        	return;
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Coming back from another screen redraws the letter preview from the static text and
        // stationery, which is how edits from the text and stationery screens appear.
        if(isRebootCheck() == false)
        {
        	createView();
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including right after onCreate before the lists load and after
        // onActivityResult has changed the draft.
        if(isRebootCheck() == false)
        {
        	updateView();
        }
    }
    
	@Override
	protected void onPause() {
		super.onPause();
        // Writes the draft back so the next onCreate, or another instance, starts from it.
        GlobalData.inst().m_LetterText = m_LetterText;
        GlobalData.inst().m_SelectStationery = m_SelectStationery;
        GlobalData.inst().m_PostBaggageList = m_SendBaggageList;	// 荷物
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, leaves the draft unchanged.
        if (resultCode == RESULT_OK) {
        	switch(requestCode) {
        	case REQUEST_CODE_SENDTO:
        		{
	            	// The selector returns the full new list, not only the additions. There is no
	            	// updateView here, because onResume, which follows onActivityResult, redraws
	            	// the screen.
	            	m_SendToList = (ArrayList<Data.ToListData>)data.getExtras().getSerializable("sendTo");
        		}
            	break;
        	case REQUEST_CODE_GOODS:
        		{
        			Bundle extras = data.getExtras();
			    	Data.StorageData storage = (Data.StorageData)extras.getSerializable("storage");
			    	Data.ItemData item = (Data.ItemData)extras.getSerializable("item");
			    	Data.ItemDetail itemDetail = (Data.ItemDetail)extras.getSerializable("itemDetail");
        			int stackCount = extras.getInt("stackCount");
        			// Same rule as the storage preload in onCreate: a zero stack count adds no
        			// entry.
        			if (stackCount > 0)
        			{
	    				Data.PostBaggageData baggage = new Data.PostBaggageData();
	    				baggage.setItemData(storage, item, itemDetail, stackCount);
        				m_SendBaggageList.add(baggage);
        			}
		        	updateView();
        		}
        		break;
        	case REQUEST_CODE_STACK_COUNT:
        		{
        			Bundle extras = data.getExtras();
        			// Updates only the first item entry whose unique number matches
        			// m_TargetItemUniqueNo. A missing extra sets the count to 0.
        			for (Data.PostBaggageData baggage : m_SendBaggageList) {
        				if (baggage.isItemData())
        				{
        					if (baggage.m_ItemData.m_ItemUniqueNo.equals(m_TargetItemUniqueNo))
        					{
        		                baggage.m_StackCount = extras.getInt("stackCount", 0);
        		                break;
        					}
        				}
					}
        			updateView();
        		}
        		break;
        	case REQUEST_CODE_GOLD:
        		{
	                int gold = data.getExtras().getInt("gold", 0);
	                // A zero amount is ignored. An existing gold entry is overwritten rather than
	                // added to: with 500 already set, a result of 1200 leaves one entry of 1200.
	                if (gold > 0) {
	                	boolean isFindGold = false;
	                    for (Data.PostBaggageData baggage : m_SendBaggageList) {
	                    	if (baggage.isGoldData())
	                    	{
	                    		baggage.m_Gold = gold;
	                    		isFindGold = true;
	                    		break;
	                    	}
						}
	                    if (!isFindGold)
	                    {
	                    	Data.PostBaggageData baggage = new Data.PostBaggageData();
	                    	baggage.setGoldData(gold);
		                    m_SendBaggageList.add(baggage);
	                    }
	                }
	                updateView();
        		}
        		break;
        	}
        }
	}	    
	

	/**
	 * Rebuilds the recipient table from scratch, then the add buttons, then the baggage section
	 * and send button through updateBaggageView.
	 */
	void updateView(){
		TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout2);
		tableLayout.removeAllViews();
		if (m_SendToList.size() > 0) {
			for (Data.ToListData toData : m_SendToList) {
                addCharaTable(tableLayout, toData); 
            }
			tableLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.TextViewSendToGuide).setVisibility(View.GONE);
		}
		else {
			tableLayout.setVisibility(View.GONE);
			findViewById(R.id.TextViewSendToGuide).setVisibility(View.VISIBLE);			
		}
		{
            // Baggage lowers the recipient cap to SEND_COUNT_MAX_WITH_BAGGAGE; both add buttons
            // turn off once the list size reaches the cap.
            int sendCountMax = Def.SEND_COUNT_MAX;
        	if (m_SendBaggageList.size() > 0)
        	{
        		sendCountMax = Def.SEND_COUNT_MAX_WITH_BAGGAGE;
        	}
            findViewById(R.id.ButtonAddFriend).setEnabled(m_SendToList.size() < sendCountMax  );
            findViewById(R.id.ButtonAddTeam).setEnabled(m_SendToList.size() < sendCountMax  );
        	
		}
		
		updateBaggageView();
	}
	@SuppressLint("InflateParams")
	void updateBaggageView(){
        boolean isSetGold = false; 
        // The baggage section is hidden when there is more than one recipient, since sendBaggage
        // posts only to the first recipient.
        if (m_SendToList.size() > 1) {
        	findViewById(R.id.SectionNimotu).setVisibility(View.GONE);
		}
		else
		{
        	findViewById(R.id.SectionNimotu).setVisibility(View.VISIBLE);
			if (m_SendBaggageList.size() > 0) {
				((TableLayout)findViewById(R.id.TableLayoutNimotu)).setVisibility(View.VISIBLE);
				TableLayout tableLayoutNimotu = (TableLayout)findViewById(R.id.TableLayoutNimotu);
	            tableLayoutNimotu.removeAllViews();
	            LayoutInflater li = LayoutInflater.from(this);
		    	for (Data.PostBaggageData baggage : m_SendBaggageList) {
                    if (baggage.isItemData())
                    {
		                View view = li.inflate(R.layout.table_post_item_send,null);
		                // The row and its delete icon carry the baggage object, and
		                // onClickTakeGoods, onDeleteGoods and onDeleteGold read it back with
		                // getTag.
		                view.setTag(baggage);
		                view.findViewById(R.id.ImageViewDelete).setTag(baggage);
						UrlImageView imageView = (UrlImageView)view.findViewById(R.id.urlImageView1);
						imageView.setUrlImage(baggage.m_ItemData.m_IconUrl);
						((TextView)view.findViewById(R.id.textViewName)).setText(baggage.m_ItemData.m_ItemName);
						((TextView)view.findViewById(R.id.textViewStack)).setText(baggage.m_StackCount + getString(R.string.unit_item));
						((TextView)view.findViewById(R.id.textViewStorage)).setText(baggage.m_StorageData.m_StorageName);
		                tableLayoutNimotu.addView(view);
		            }
                    else if (baggage.isGoldData())
                    {
		            	View view = li.inflate(R.layout.table_post_gold_send,null);
		            	view.setTag(baggage);
		            	view.findViewById(R.id.ImageViewDelete).setTag(baggage);
		            	String text = Util.convertToNumberFormat(baggage.m_Gold) + getString(R.string.unit_gold);
		                ((TextView)view.findViewById(R.id.textView1)).setText(text);
		                tableLayoutNimotu.addView(view);
		                // Records that a gold entry exists so the add-gold button is disabled
		                // below; the amount is then changed through onClickTakeGold instead.
		                isSetGold = true;
		            }
				}
		    	Util.setStripeBackground(tableLayoutNimotu);
			}
		    else
		    {
		    	((TableLayout)findViewById(R.id.TableLayoutNimotu)).setVisibility(View.GONE);
		    }
		    // 荷物ボタン類
			if (m_SendBaggageList.size() < SEND_BAGGAGE_NUM_MAX)
			{
		    	findViewById(R.id.ButtonAddItem).setVisibility(View.VISIBLE);
		    	findViewById(R.id.ButtonAddGold).setVisibility(View.VISIBLE);
		    	findViewById(R.id.ButtonAddGold).setEnabled(!isSetGold);
			}
			else
			{
		    	findViewById(R.id.ButtonAddItem).setVisibility(View.GONE);
		    	findViewById(R.id.ButtonAddGold).setVisibility(View.GONE);
			}
		}			
	    // Sending needs at least one recipient plus either baggage or letter text. For example,
	    // one recipient with no baggage and empty text keeps the button disabled.
	    findViewById(R.id.ButtonSend).setEnabled(false);
		if (m_SendToList.size() > 0) {
	    	if (m_SendBaggageList.size() > 0)
	    	{
		    	findViewById(R.id.ButtonSend).setEnabled(true);
	    	}
	    	else if (m_LetterText.length() > 0) {
				{
			    	findViewById(R.id.ButtonSend).setEnabled(true);
				}
			}
		}		
	}
	
    @SuppressLint("InflateParams")
	void addCharaTable(TableLayout tableLayout, Data.ToListData chara) {
        LayoutInflater li = LayoutInflater.from(this);

        if(tableLayout.getChildCount() > 0)
        {
            View v = li.inflate( R.layout.table_post_li,null);
            tableLayout.addView(v);
        }

        View view = li.inflate( R.layout.table_sendto_select,null);
		UrlImageView imageView = (UrlImageView)view.findViewById(R.id.urlImageView1);
		imageView.setUrlImage(chara.m_IconUrl);

		String job = chara.m_Job;
        String name = chara.m_CharacterName;
        // A level of 0 shows the post054 string instead of a number.
        String s = chara.m_Lv == 0 ? getString(R.string.post054) : Integer.toString(chara.m_Lv);
        String lv = getString(R.string.post053, s);
        String text = getString(R.string.post052, job);
        job = text;
    	((TextView)view.findViewById(R.id.textView1)).setText(name);
    	((TextView)view.findViewById(R.id.textView2)).setText(getString(R.string.post051, chara.m_SmileUniqueNo));
        ((TextView)view.findViewById(R.id.textView3)).setText(job);
        ((TextView)view.findViewById(R.id.textView4)).setText(lv);
        view.findViewById(R.id.checkBox1).setVisibility(View.GONE);

        view.findViewById(R.id.ImageViewDelete).setTag(chara);
        
        tableLayout.addView(view);
    }	    	    

    /**
     * Draws the letter preview: it fetches the stationery image, renders the text onto it at the
     * view's current width, then sets the view height to keep the bitmap's aspect ratio.
     */
    void createView() {
        Data.StationeryData tp = m_StationeryList.get(m_SelectStationery);
        BitmapMake bm = new BitmapMake();
        bm.getBitmap(tp.m_BinsenImgUrl, new BitmapMake.OnGetBitmapResult() {
			@Override
			public void onResult(Bitmap bmp) {
				// A null bitmap leaves the old preview in place; any exception while rendering or
				// resizing is printed and the old preview stays.
				if (bmp != null)
				{
					try {					
						ImageView iv = (ImageView) findViewById(R.id.textView_mail);
						if (iv != null)
						{
							int width = iv.getWidth();
		            		Bitmap bitmap = BitmapMake.getBinsenn(bmp,null,m_LetterText,"",width);
							((ImageView)findViewById(R.id.textView_mail)).setImageBitmap(bitmap);
							
							int imageWidth = bitmap.getWidth();
							int imageHeight = bitmap.getHeight();
							ViewGroup.LayoutParams lp = iv.getLayoutParams();
							// For example, a view 720 wide and a bitmap of 360x500 give a height
							// of 500 * 720 / 360 = 1000.
							lp.height = imageHeight * width / imageWidth;
							iv.setLayoutParams(lp);
						}
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
        });

		// The empty-letter notices show only when there is no text; INVISIBLE keeps their layout
		// space instead of collapsing it.
		int i;        
        if (m_LetterText.length() > 0) {
            i = View.INVISIBLE;
        } else {
            i = View.VISIBLE;
        }
        findViewById(R.id.ImageViewCautionMessage).setVisibility(i);
        findViewById(R.id.textView_nashi).setVisibility(i);
    }    
    
    public void onClickInput(View v) {
    	// Every click handler first calls setClicked(true) and returns at once if it returns true.
    	if (setClicked(true))
    	{
    		return;
    	}
        Intent intent = new Intent(this, PostSendWriteTextActivity.class);
        startActivityForResult(intent,REQUEST_CODE_LETTER_TEXT);
    }

    public void onClickSelectBinsen(View v) {
    	if (setClicked(true))
    	{
    		return;
    	}
        Intent intent = new Intent(this, PostSendSelectPaperActivity.class);
        startActivityForResult(intent,REQUEST_CODE_STATIONARY);
    }
    
    public void onClickAddGoods(View v)
    {
    	if (setClicked(true))
    	{
    		return;
    	}
		// Collects the unique numbers of items already attached and passes them to the storage
		// screen as invalidItemList.
		ArrayList<String> invalidItemList = new ArrayList<String>();
		for (Data.PostBaggageData baggage : m_SendBaggageList) {
        	if (baggage.isItemData())
        	{
        		invalidItemList.add(baggage.m_ItemData.m_ItemUniqueNo);
        	}
		}
		Intent intent = new Intent(this, StorageActivity.class);
		intent.putExtra("mode", "send_goods");
		intent.putExtra("invalidItemList", invalidItemList);
		startActivityForResult(intent, REQUEST_CODE_GOODS);
    }

    public void onClickAddGold(View v)
    {
    	if (setClicked(true)) {
    		return;
    	}
        // Gold is refreshed from the server before the gold screen opens, and the screen opens
        // only when that refresh returns code 0.
        Util.updateGoldInfo(this, new ApiRequest.OnApiJsonResult()
        {
			@Override
			public boolean onResult(int code, JSONObject json)
				throws JSONException {
		        if (code == 0) {
			        Intent intent = new Intent(PostSendActivity.this, PostSendAddGoldActivity.class);
			        intent.putExtra("mode", "send_gold");
			        intent.putExtra("gold", GlobalData.inst().getMyGold());
			        // The safe amount is passed as getSafeMyGold() multiplied by
			        // Def.BANK_GOLD_UNIT, with bankgoldunit set to 1.
			        intent.putExtra("safegold", GlobalData.inst().getSafeMyGold() * Def.BANK_GOLD_UNIT);
			        intent.putExtra("bankgoldunit", 1);
			        startActivityForResult(intent, REQUEST_CODE_GOLD);
		        }
				return true;
			}        	
        });
    }

    public void onDeleteGoods(View v)
    {
    	if (setClicked(true))
    	{
    		return;
    	}
    	// After confirmation the first item entry with the same unique number is removed; the
    	// break right after remove stops the for-each loop before it can throw
    	// ConcurrentModificationException.
    	final Data.PostBaggageData data = (Data.PostBaggageData)v.getTag();
    	if (data.isItemData())
    	{
        	String text = getString(R.string.post127, data.m_ItemData.m_ItemName);
			new RoxanneDialog.Builder(this)
			.setEmotion(RoxanneDialog.Emotion.GUIDE)
			.setMessage(text)
			.setPositiveButton(R.string.dialog_ok,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int id) {
						for (Data.PostBaggageData baggage : m_SendBaggageList) {
		                    if (baggage.isItemData())
		                    {
		                       	if (data.m_ItemData.m_ItemUniqueNo.equals(baggage.m_ItemData.m_ItemUniqueNo))
		                       	{
		                       		m_SendBaggageList.remove(baggage);
		                       		break;
		                       	}
		                    }
						}
						updateView();
					}
			})
			.setNegativeButton(R.string.dialog_cancel, null)
			.show();
    	}
    }

    public void onClickTakeGoods(View v)
    {
    	if (setClicked(true))
    	{
    		return;
    	}
    	Data.PostBaggageData data = (Data.PostBaggageData)v.getTag();
    	// The stack editor is limited to a range from 1 to the item detail's stack count, so
    	// editing cannot set a count of 0.
    	m_TargetItemUniqueNo = data.m_ItemData.m_ItemUniqueNo;
        Intent intent = new Intent(this, BazaarStackInputActivity.class);
        intent.putExtra("mode", "send_goods");
        intent.putExtra("value", data.m_StackCount);
        intent.putExtra("min", 1);
        intent.putExtra("max", data.m_ItemDetail.m_StackCount);
        intent.putExtra("bazaarNo", 0);
        intent.putExtra("itemDetail", data.m_ItemDetail);
        startActivityForResult(intent,REQUEST_CODE_STACK_COUNT);
    }

    public void onDeleteGold(View v)
    {
    	if (setClicked(true))
    	{
    		return;
    	}
    	// Only a gold entry is handled; since at most one gold entry exists, the first gold entry
    	// found is the one removed.
    	final Data.PostBaggageData data = (Data.PostBaggageData)v.getTag();
    	if (data.isGoldData())
    	{
        	String text = getString(R.string.post128,Util.convertToNumberFormat(data.m_Gold));
			new RoxanneDialog.Builder(this)
			.setEmotion(RoxanneDialog.Emotion.GUIDE)
			.setMessage(text)
			.setPositiveButton(R.string.dialog_ok,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int id) {
						for (Data.PostBaggageData baggage : m_SendBaggageList) {
		                    if (baggage.isGoldData())
		                    {
		                		m_SendBaggageList.remove(baggage);
		                		break;
		                    }
						}
						updateView();
					}
			})
			.setNegativeButton(R.string.dialog_cancel, null)
			.show();
    	}
    }
   
    public void onClickTakeGold(View v)
    {
    	// Editing gold reuses the add flow; the returned amount overwrites the existing gold entry
    	// in onActivityResult.
    	onClickAddGold(v);
    }
  
    public void onClickAddFriend(View v)
    {
    	if (setClicked(true))
    	{
    		return;
    	}
        Intent intent = new Intent(this, PostSendSelectAddressActivity.class);
    	// With baggage the selector gets mode one_friend, in line with sendBaggage posting only to
    	// the first recipient.
    	if (m_SendBaggageList.size() > 0)
    	{
        	intent.putExtra("mode", "one_friend");
    	}
    	else
    	{
        	intent.putExtra("mode", "friend");
    	}
        intent.putExtra("sendTo", m_SendToList);
        startActivityForResult(intent, REQUEST_CODE_SENDTO);
    }
    
    public void onClickAddTeam(View v)
    {
    	if (setClicked(true))
    	{
    		return;
    	}
        // Same as onClickAddFriend, but for team members and the one_team or team modes.
        Intent intent = new Intent(this, PostSendSelectAddressActivity.class);
    	if (m_SendBaggageList.size() > 0)
    	{
        	intent.putExtra("mode", "one_team");
    	}
    	else
    	{
        	intent.putExtra("mode", "team");
    	}
    	intent.putExtra("sendTo", m_SendToList);
        startActivityForResult(intent, REQUEST_CODE_SENDTO);
    }
    
    public void onClickDeleteChara(View v)
    {
    	if (setClicked(true))
    	{
    		return;
    	}
        // Removes the first recipient whose SmileUniqueNo matches the tagged character once the
        // dialog is confirmed.
        final Data.ToListData chara = (Data.ToListData)v.getTag(); // タグから削除対象データ参照
        String text = getString(R.string.post114, chara.m_CharacterName);
		new RoxanneDialog.Builder(this)
		.setEmotion(RoxanneDialog.Emotion.GUIDE)
		.setMessage(text)
		.setPositiveButton(R.string.dialog_ok,new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int id) {
		        	for (Data.ToListData data : m_SendToList) {
		        		if (data.m_SmileUniqueNo.equals(chara.m_SmileUniqueNo)) {
		                	m_SendToList.remove(data);
		                	break;
		        		}
		            }
		            updateView();
				}
		})
		.setNegativeButton(R.string.dialog_cancel, null)
		.show();
    }

    /**
     * Disables the send button first so it cannot be pressed twice; every failure path either
     * re-enables it or leaves it for updateView to enable again.
     */
    public void onClickSend(View v)
    {
    	if (setClicked(true))
    	{
    		return;
    	}
        // 送信ボタンを無効化
        ((Button)findViewById(R.id.ButtonSend)).setEnabled(false);
		
		// The price of the chosen stationery is checked even when only baggage is sent. For
		// example, 80 gold against a price of 100 shows the error, and the button stays disabled.
		Data.StationeryData tp = m_StationeryList.get(m_SelectStationery);
		{
			// 所持金チェック
			if (GlobalData.inst().getMyGold() < tp.m_Price) {
				Dialog dlg = new ErrorDialog(this, ErrorCode.POSTOFFICE_MAIL_TEMPLATE_ITEM_NO_GOLD_IS_NOT_ENOUGH);
				dlg.show();
				return;
			}
		}
		// Baggage always goes to the first recipient, whose name is kept for the messages in
		// sendBaggage and updateErrorMessage.
		if (m_SendBaggageList.size() > 0)
		{
            m_SendCharacterName = m_SendToList.get(0).m_CharacterName;
		}
		
		if (m_SendBaggageList.size() > 0)
		{
		    sendBaggage();
		}
		else
		{
		    sendMail();		
		}
		    
    }

    /**
     * Chains two requests: the friend list, then the team list. The caller's callback runs once,
     * with the friend code if that request fails (the team list is then not requested), or else
     * with the team response. A failed team request leaves the old team list in place.
     */
    void updateSendToList(final ApiRequest.OnApiJsonResult onApiResult) {
        m_Api.getHttps("/postoffice/tolist/", false, new ApiRequest.OnApiJsonResult() {
					@Override
					public boolean onResult(int code, JSONObject json) throws JSONException
					{
						if (code == 0) {
				        	addSendToList(m_FriendListData,code,json,1);
				        } else {
				            return onApiResult.onResult(code, json);
				        }
				        m_Api.getHttps("/postoffice/tolistteam/", false, new ApiRequest.OnApiJsonResult() {
									@Override
									public boolean onResult(int code, JSONObject json) throws JSONException
									{
										if (code == 0) {
								        	addSendToList(m_TeamListData,code,json,1000);
								        } 
							            return onApiResult.onResult(code, json);
							        }
						});
				        // The friend callback reports handled; the caller hears the result later
				        // from the team callback.
				        return true;
			        }
		});
    }    
    
    /**
     * Replaces the contents of toList. A response without toListValueList leaves it empty, and
     * missing fields become "" or 0 through optString and optInt.
     */
    void addSendToList(List<Data.ToListData> toList,int code, JSONObject json,final int offset) throws JSONException
    {
        toList.clear();
        if (json.has("toListValueList") == true) {
            JSONArray jArray = json.getJSONArray("toListValueList");
            for (int n=0; n<jArray.length(); ++n) {
                JSONObject jObj = jArray.getJSONObject(n);
                Data.ToListData tp = new Data.ToListData();
                tp.m_CharacterName = jObj.optString("characterName");
                tp.m_IconUrl = jObj.optString("iconUrl");
                tp.m_IsSendValue = jObj.optInt("isSendValue");
                tp.m_Job = jObj.optString("job");
                tp.m_JobId = jObj.optInt("jobId");
                tp.m_Lv = jObj.optInt("lv");
                tp.m_SmileUniqueNo = jObj.optString("smileUniqueNo");
                tp.m_WebPcNo = jObj.optString("webPcNo");
                // Friends get sort numbers from 1 and team members from 1000, so friend index 2
                // becomes 3 and team index 2 becomes 1002.
                tp.m_SortNo = n + offset;	// フレンド→チームで並び順付け替え用 
                toList.add(tp);
            }
        }    	
    }

    /**
     * Searches by webPcNo, friends first, and returns the first match; it returns null when
     * neither list holds the character.
     */
    final Data.ToListData findSendToData(String webPcNo) {
    	for (Data.ToListData to : m_FriendListData) {
        	if (to.m_WebPcNo.equals(webPcNo)) {
        		return to;
        	}
		}
    	{
        	for (Data.ToListData to : m_TeamListData) {
            	if (to.m_WebPcNo.equals(webPcNo)) {
            		return to;
            	}
    		}
    	}
    	return null;
    }
    
    // 荷物付き送信
    public void sendBaggage()
    {
    	// Builds the confirmation summary and the post parameters together. Letter fields are
    	// filled only when text exists, and stay "" otherwise.
    	String text = "";
    	String letterTemplateItemNo = "";
    	String letterWord = "";
	    if (m_LetterText.length() > 0)
	    {
			Data.StationeryData tp = m_StationeryList.get(m_SelectStationery);
			letterTemplateItemNo = String.valueOf(tp.m_ItemNo);
			try {
				// The Java platform must support UTF-8, so the catch leaves letterWord at "" only
				// in theory.
				letterWord = URLEncoder.encode( m_LetterText, "UTF-8" );
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			text += "信";
	    } 
	    final String postLetterTemplateItemNo = letterTemplateItemNo;
	    final String postLetterWord = letterWord;
		String gold ="";
		// Only the first gold entry is used, matching the one-gold-entry rule kept by
		// onActivityResult.
		for (Data.PostBaggageData baggage : m_SendBaggageList) {
        	if (baggage.isGoldData())
        	{
        		gold = String.valueOf(baggage.m_Gold);
        		if (text.length() > 0)
        		{
		    		text += "和\n";
        		}
        		text += Util.convertToNumberFormat(baggage.m_Gold) + getString(R.string.unit_gold);
        		break;
        	}
		}
		final String postGold = gold;
        String itemUniqueNos = "";
        String stackCounts = "";
    	// Item numbers and counts are joined in the same list order, so the nth count belongs to
    	// the nth item: items 11 with 3 and 22 with 10 give "11,22" and "3,10".
    	for (Data.PostBaggageData baggage : m_SendBaggageList) {
        	if (baggage.isItemData())
        	{
        		if (itemUniqueNos.length() > 0)
        		{
        			itemUniqueNos += ",";
        		}
        		if (stackCounts.length() > 0)
        		{
        			stackCounts += ",";
        		}
        		itemUniqueNos += baggage.m_ItemData.m_ItemUniqueNo;
        		stackCounts += String.valueOf(baggage.m_StackCount);
        		if (text.length() > 0)
        		{
		    		text += "和\n";
        		}
        		text += baggage.m_ItemData.m_ItemName + " " + baggage.m_StackCount + getString(R.string.unit_item);
        	}
		}
		final String postItemUniqueNos = itemUniqueNos;
		final String postStackCounts = stackCounts;
		// OK posts the mail, Cancel re-enables the send button; the dialog cannot be dismissed any
		// other way.
		new RoxanneDialog.Builder(this)
		.setMessage(getString(R.string.post121, text, m_SendCharacterName))
		.setPositiveButton(R.string.dialog_ok,new DialogInterface.OnClickListener(){
				@Override public void onClick(DialogInterface dialog, int which) {
					// The parameters below send everything to the first recipient, with empty
					// strings for a missing letter or missing gold.
					m_Api.postHttps("/postoffice/setmailbox/", false, new ApiRequest.OnApiJsonResult() {
								@Override
								public boolean onResult(int code, JSONObject json) throws JSONException  {
						            if(code == 0) {
										// The server's gold balance is stored first, whether or
										// not delivery errors follow.
										int nowGold = json.getInt("nowGold");
										GlobalData.inst().setMyGold(nowGold);
										boolean isError = false;
										boolean isErrorFull = false;		// 満杯
										boolean isErrorAbsent = false;	// 不在
										// Only the first errorList entry is checked: isSendValue 1
										// picks post112, 2 or 3 pick post113, and any other value
										// picks post137.
										if (json.has("errorList"))
								        {
								            JSONArray jArray = json.getJSONArray("errorList");
								            if (jArray.length() > 0) {
								            	isError = true;
								            	JSONObject jObj = jArray.getJSONObject(0);
								            	switch(jObj.optInt("isSendValue"))
												{
												case 1:
													isErrorFull = true;
													break;
												case 2:
												case 3:
													isErrorAbsent = true;
													break;
												}
								            }
								        }   
										if (isError)
										{
											// On a delivery error the recipients are cleared but
											// the baggage is kept, and OK then runs
											// restartPostSend.
											m_SendToList.clear();				        
									        String errorStr = null;
									        if (isErrorFull)
									        {
									            errorStr = getString(R.string.post112, m_SendCharacterName);
									        }
									        else if (isErrorAbsent)
									        {
									            errorStr = getString(R.string.post113);
									        }
									        else 
									        {
									        	errorStr = getString(R.string.post137);
									        }
											new RoxanneDialog.Builder(PostSendActivity.this)
											.setEmotion(RoxanneDialog.Emotion.SAD)
											.setMessage(errorStr)
											.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener(){
													@Override
													public void onClick(DialogInterface dialog, int which) {
														restartPostSend();
													}
											})
											.setCancelable(false)
											.show();
										}
										else
										{
											// initPostSend clears the lists, so the success
											// summary is built from the final strings captured
											// before posting.
											initPostSend();
											String text = "";
										    if (postLetterWord.length() > 0)
										    {
										    	text += "信";
										    }
											if (postGold.length() > 0)
											{
												if (text.length() > 0)
												{
													text += "和\n";
												}
												text += "金币";
											}
											if (postItemUniqueNos.length() > 0)
											{
												if (text.length() > 0)
												{
													text += "和\n";
												}
												text += "道具";
											}	
											new RoxanneDialog.Builder(PostSendActivity.this)
											.setMessage(getString(R.string.post122, text))
											.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener(){
													@Override public void onClick(DialogInterface dialog, int which) {
														restartPostSend();
													}
											})
											.setCancelable(false)
											.show();
										}
							            return true;
						            }
						            else {
						            	// On a failure code the box-full message text gets the
						            	// recipient name, and the baggage is dropped before the
						            	// redraw.
						            	updateErrorMessage(code);
										m_SendBaggageList.clear();				        
								        updateView();
							        }
				            		return true;
					            }					
					    	},
					            "towebpcno=" + m_SendToList.get(0).m_WebPcNo,
					            "lettertemplateitemno=" + postLetterTemplateItemNo,
					            "letterword=" + postLetterWord,
					            "itemuniquenos=" + postItemUniqueNos,
								"stackcounts=" + postStackCounts,
								"gold=" + postGold
					    );
				}
		})
		.setCancelable(false)
		.setNegativeButton(R.string.dialog_cancel,new DialogInterface.OnClickListener(){
				// Cancelling only re-enables sending; the draft is left as it was.
				@Override public void onClick(DialogInterface dialog, int which) {
		            ((Button)findViewById(R.id.ButtonSend)).setEnabled(true);
		        }
		})
		.show();
    }    

    // 通常の封筒送信
    public void sendMail()
    {
	    // Reloads the recipient lists before posting so that each recipient is checked against
	    // fresh server data.
	    updateSendToList(new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int code, JSONObject json) throws JSONException {
					if (code == 0) {
				        boolean bErr = false;
				        boolean bErrFull = false;
						// The iterator's remove lets the list shrink during the loop without a
						// ConcurrentModificationException. Unknown recipients set bErr, and those
						// with isSendValue 1 set bErrFull.
						Iterator<Data.ToListData> it = m_SendToList.iterator();
						while (it.hasNext()) {
			            	Data.ToListData to = it.next();
			            	Data.ToListData data = findSendToData(to.m_WebPcNo);
			            	if (data == null) {
			                    bErr = true;
								it.remove();
			            	} else if (data.m_IsSendValue == 1) {
			                    bErrFull = true;
								it.remove();
			            	}
			            }
				        // If any recipient was removed, nothing is sent: the dialog's OK runs
				        // updateView so the user can review and press send again. When both flags
				        // are set, only this dialog shows.
				        if (bErr) {
							new RoxanneDialog.Builder(PostSendActivity.this)
							.setEmotion(RoxanneDialog.Emotion.SAD)
							.setMessage(R.string.post113)
							.setCancelable(false)
							.setPositiveButton(R.string.dialog_ok,new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int id) {
										updateView();
									}
							})
							.show();
				            return true;
				        }
				        if (bErrFull)
				        {
				        	String str = null;
					        if (m_SendBaggageList.size() > 0)
					        {
					            str = getString(R.string.post112, m_SendCharacterName);
					        }
					        else
					        {
					        	str = getString(R.string.post113);
					        }
							new RoxanneDialog.Builder(PostSendActivity.this)
							.setEmotion(RoxanneDialog.Emotion.SAD)
							.setMessage(str)
							.setCancelable(false)
							.setPositiveButton(R.string.dialog_ok,new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int id) {
										updateView();
									}
							})
							.show();
				            return true;
				        }

				        // Every webPcNo is followed by a comma, including the last, for example
				        // "A1,B2,".
				        String towebpcno = "";
						for (Data.ToListData to : m_SendToList) {
				            towebpcno += to.m_WebPcNo + ",";
				        }
						String letterWord = "";
						try {
							letterWord = URLEncoder.encode( m_LetterText, "UTF-8" );
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
		
						Data.StationeryData tp = m_StationeryList.get(m_SelectStationery);
				        m_Api.postHttps("/postoffice/setmailbox/", false, new ApiRequest.OnApiJsonResult() {
									@Override
									public boolean onResult(int code, JSONObject json) throws JSONException  {
							            // On success the gold balance is stored and the draft
							            // lists are cleared, and OK then reloads through
							            // restartPostSend; on failure updateView enables the send
							            // button again.
							            if(code == 0) {
											int nowGold = json.getInt("nowGold");
											GlobalData.inst().setMyGold(nowGold);
											initPostSend();
											new RoxanneDialog.Builder(PostSendActivity.this)
											.setMessage(R.string.post104)
											.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener(){
													@Override public void onClick(DialogInterface dialog, int which) {
														restartPostSend();
													}
											})
											.setCancelable(false)
											.show();
							            } else {
											updateView();	// 再読み込み
								        }
					            		return true;
						            }					
						    	},
						            "towebpcno=" + towebpcno,
						            "lettertemplateitemno=" + tp.m_ItemNo,
						            "letterword=" + letterWord
						    );
						// A failed recipient-list refresh re-enables the send button and returns
						// false instead of true.
						return true;
					} else {
			            ((Button)findViewById(R.id.ButtonSend)).setEnabled(true);
					}
		            return false;
		        }					
			});
			
    }
    
    /**
     * Only POSTOFFICE_BOX_FULL is changed: its ErrorDialog text is formatted with
     * m_SendCharacterName and stored back, and other codes keep their text.
     */
    protected void updateErrorMessage(int code)
    {
        switch(code){
        case ErrorCode.POSTOFFICE_BOX_FULL:
        	{
	        	String text = ErrorDialog.getText(this, code);
				ErrorDialog.setText(String.format(text, m_SendCharacterName));
        	}
        	return;
        }
        return;
    }
    
    /**
     * Clears the baggage, the recipients and the shared friend and team lists, but keeps the
     * letter text and stationery choice.
     */
    protected void initPostSend() {
    	// 荷物
    	m_SendBaggageList.clear();
		// 宛先
        m_SendToList.clear();
        m_FriendListData.clear();
        m_TeamListData.clear();
	}

    /**
     * Screens opened from storage return there; otherwise the recipient lists are reloaded and the
     * view redrawn after a successful load.
     */
    public void restartPostSend()
    {
    	if (m_Mode.equals("send_storage"))
    	{
    		backToStorage();
    	}
    	else {
	    	updateSendToList(new ApiRequest.OnApiJsonResult() {
						@Override
						public boolean onResult(int code, JSONObject json) throws JSONException {
							if (code == 0) {
								updateView();
					        }
				            return true;
				        }             	
			});
    	}
    }
    
	public void backToStorage(){

    	// StorageActivity is stored as the slide-menu item before MenuActivity starts.
    	// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MenuActivity, this one
    	// included.
    	GlobalData.inst().m_SlideMenuItem = StorageActivity.class;
	    Intent intent = new Intent(this, MenuActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	}
	
    
    /**
     * Handles the template-list response. Back navigation is enabled whatever the code; on success
     * the stationery list is replaced and the preview drawn, and on failure the old list stays.
     */
    public class TemplatelistClass implements ApiRequest.OnApiJsonResult {
        
        @Override
        public boolean onResult(int code, JSONObject json) throws JSONException {
        	setBackEnabled(true);
            if (code == 0) {
                m_StationeryList.clear();
                if (json.has("templateValueList") == true) {
                    JSONArray jArray = json.getJSONArray("templateValueList");
                    for (int n=0; n<jArray.length(); ++n) {
                        JSONObject jObj = jArray.getJSONObject(n);
                        addData(jObj);
                    }
                }
                createView();
            }
            return true;
        }

        /**
         * Missing fields default to "" or 0; the entry's position in m_StationeryList is the index
         * that m_SelectStationery refers to.
         */
        public void addData(JSONObject json) {
            Data.StationeryData tp = new Data.StationeryData();
            tp.m_BinsenImgUrl = json.optString("binsenImgUrl");
            tp.m_DbFlag = json.optInt("dbFlag");
            tp.m_ItemName = json.optString("itemName");
            tp.m_ItemNo = json.optInt("itemNo");
            tp.m_Price = json.optInt("price");
            m_StationeryList.add(tp);
        }

    }
}
