/*
 * Shows the prize or prizes won for a lottery rank and sends the chosen one to the server.
 * onCreate reads the prize JSON array, ticket and prize storage, rank name, mode and
 * special-ticket values from the intent extras. setRankName then fills the header texts, and
 * setPrizeList builds one table row per prize. Tapping a row, or confirming from its photo dialog,
 * leads to onPrizeSelected, which builds the gift request path and shows a dialog whose button
 * sends the request; a zero result code ends the activity with RESULT_OK. In "confirm" mode the
 * rows are not clickable, the message is hidden and back is enabled again.
 */
package com.valvirio.dqxtools_core.lottery.normal;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.GetPrizeDialog;
import com.valvirio.dqxtools_core.dialog.GetSpLotteryDialog;
import com.valvirio.dqxtools_core.dialog.PhotoDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.lottery.Lottery;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.ErrorCode;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryGetPrizeActivity extends ActivityBase
{
	/**
	 * Prize entries as JSON objects, each read for itemName, stackCount, iconUrl, housingIconUrl
	 * and index; how many there are decides whether the player picks one or simply takes the
	 * single prize.
	 */
	private JSONArray m_PrizeList = null;
	private Data.StorageData m_TicketStorageData = null;
	private Data.StorageData m_PrizeStorageData = null;
	private String m_RankName = "";
	/**
	 * Only the value "confirm" changes behaviour, through isConfirm; any other value acts like
	 * "get".
	 */
	private String m_Mode = "get";
	private boolean m_CanGetSPFukubiki = false;
	private String m_SpTicketStorageName = "";
	private int m_SpTicketCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// When RebootCheck reports true, setup stops here, so no layout is set and no extras are
		// read.
		if (RebootCheck())
		{
			return;
		}
		
		// Back stays disabled while a prize has to be taken; setPrizeList turns it back on only in
		// confirm mode.
		setBackButtonEnabled(false);
		
		setContentView(R.layout.activity_lottery_get_prize);
		
		//	パラメーター取得
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			try
			{
				String prizelist = extras.getString("prizelist");
				m_PrizeList = new JSONArray(prizelist);
				m_TicketStorageData = (Data.StorageData)extras.getSerializable("ticketStorage");
				m_PrizeStorageData = (Data.StorageData)extras.getSerializable("prizeStorage");
				m_RankName = extras.getString("rankname");
				m_Mode = extras.getString("mode");
				// A missing "mode" extra would leave null, and isConfirm calls equals on it, so it
				// falls back to "get".
				if (m_Mode == null)
				{
					m_Mode = "get";
				}
				m_CanGetSPFukubiki = extras.getBoolean("cangetspf");
				m_SpTicketStorageName = extras.getString("spticketStorageName");
				m_SpTicketCount = extras.getInt("spticketcount");
			}
			catch (JSONException e)
			{
				// If the prize list string can't be parsed, the extras after that line are never
				// read and keep their field defaults.
				e.printStackTrace();
			}
		}
		
		// The header texts are set before the rows are built; both steps read m_PrizeList and
		// m_Mode as filled above.
		setRankName(m_RankName);
		setPrizeList(m_PrizeList);
	}
	
	private boolean isConfirm()
	{
		return m_Mode.equals("confirm");
	}
	
	private void setRankName(String rank)
	{
		// More than one entry means the player chooses: three entries pick the selectable message,
		// while one entry picks the single-prize message.
		boolean isSelectable = (m_PrizeList.length()>1);
		boolean isConfirm = isConfirm();
		
		String storageName;
		if (m_PrizeStorageData != null)
		{
			storageName = m_PrizeStorageData.m_StorageName;
		}
		else
		{
			// Without prize storage data, a fixed literal name is used instead; setPrizeList
			// passes the same literal to the photo dialog.
			storageName = "\u30c6\u30b9\u30c8\u5009\u5eab";
		}
		
		{
			TextView view = (TextView)findViewById(R.id.TextViewMessage);
			String text = getString(isSelectable ? R.string.lottery061 : R.string.lottery060, rank, storageName);
			view.setText(text);
		}
		
		{
			// Confirm mode takes precedence for the title; otherwise the title depends on whether
			// there is a choice or a single prize.
			int titleId = (isConfirm ? R.string.lottery064 : isSelectable ? R.string.lottery065 : R.string.lottery066);
			
			TextView view = (TextView)findViewById(R.id.TextViewTitlePrize);
			String text = getString(titleId, rank);
			view.setText(text);
		}
	}
	
	@SuppressLint("InflateParams")
	private void setPrizeList(JSONArray jArray)
	{
		TableLayout table = (TableLayout)findViewById(R.id.TableLayoutPrize);
		// Rows are rebuilt from scratch on each call, so any existing rows are removed first.
		table.removeAllViews();
		
		if (jArray == null) return;
		
		final boolean selectable = (jArray.length()>1);
		final boolean isConfirm = isConfirm();
		
		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When setClicked(true) returns true, a click is already being handled, so
				// repeated taps are ignored.
				if (setClicked(true))
				{
					return;
				}
				
				// With several prizes, the tapped row's tag holds its own JSON entry, and a dialog
				// asks for confirmation before onPrizeSelected. With a single prize, the first
				// entry is taken directly without asking.
				if (selectable)
				{
					final JSONObject jItem = (JSONObject)v.getTag();
					String sName = jItem.optString("itemName");
					int iStackCount = jItem.optInt("stackCount");
					String prizeName = Lottery.getPrizeName(sName, iStackCount);
					String message = getString(R.string.lottery101, prizeName);
					
					new RoxanneDialog.Builder(LotteryGetPrizeActivity.this)
							.setMessage(message)
							.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int id)
								{
									onPrizeSelected(jItem);
								}
							})
							.setNegativeButton(R.string.dialog_cancel, null)
							.show();
				}
				else
				{
					try
					{
						JSONObject jItem = m_PrizeList.getJSONObject(0);
						onPrizeSelected(jItem);
					}
					catch(JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		};
		
		try
		{
			for (int n=0; n<jArray.length(); n++)
			{
				JSONObject jObj = jArray.getJSONObject(n);
				
				String sName = jObj.optString("itemName");
				String sUrl  = jObj.optString("iconUrl");
				int iStackCount = jObj.optInt("stackCount");
				// The null default makes an absent key give null; a JSON null value comes back as
				// the text "null", which hasPhoto also treats as having no photo.
				final String housingIconUrl = jObj.optString("housingIconUrl", null);
				
				final String sPrizeName = Lottery.getPrizeName(sName, iStackCount);
				final boolean hasPhoto = (housingIconUrl != null && !housingIconUrl.equals("null"));
				
				final View rowGift = getLayoutInflater().inflate(R.layout.table_lottery_prize, null);
				
				UrlImageView urlImageView = (UrlImageView)rowGift.findViewById(R.id.UrlImageView);
				TextView textView = (TextView)rowGift.findViewById(R.id.TextViewPrizeName);
				View cameraIconView = rowGift.findViewById(R.id.ImageViewCamera);
				
				urlImageView.setUrlImage(sUrl);
				textView.setText(sPrizeName);
				// INVISIBLE rather than GONE keeps the icon's space in the row when there is no
				// photo.
				cameraIconView.setVisibility( hasPhoto ? View.VISIBLE : View.INVISIBLE );
				if (hasPhoto)
				{
					cameraIconView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (setClicked(true))
							{
								return;
							}
							
							// In confirm mode the photo is only shown. Otherwise the photo dialog
							// also offers to take this prize, and is given the prize name and
							// storage name for that.
							if (isConfirm)
							{
								new PhotoDialog(LotteryGetPrizeActivity.this, housingIconUrl).show();
							}
							else
							{
								new PhotoDialog(LotteryGetPrizeActivity.this, housingIconUrl, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										if (which == DialogInterface.BUTTON_POSITIVE)
										{
											// The row's tag is assigned later in the same loop
											// pass, before any button can be pressed, so here it
											// holds this row's JSON entry.
											JSONObject jItem = (JSONObject)rowGift.getTag();
											onPrizeSelected(jItem);
										}
									}
								},
								sPrizeName,
								(m_PrizeStorageData != null) ? m_PrizeStorageData.m_StorageName : "\u30c6\u30b9\u30c8\u5009\u5eab"
								).show(); 
							}
						}
					});
				}
				rowGift.setTag(jObj);
				
				// In confirm mode the rows stay inert, and only a camera icon can react to a tap.
				if (!isConfirm)
				{
					rowGift.setOnClickListener(listener);
				}
				
				table.addView(rowGift);
			}
			
			// Striping is applied once, after all rows are in the table.
			Util.setStripeBackground(table);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		TextView view = (TextView)findViewById(R.id.TextViewMessage);
		view.setVisibility( isConfirm() ? View.GONE : View.VISIBLE );
		
		if (isConfirm)
		{
			setBackButtonEnabled(true);
		}
	}
	
	/**
	 * Does nothing unless both the ticket storage and the prize storage are known. The path is
	 * "/fukubiki/giftitem2/" followed by ticket id, ticket index, prize storage id, prize storage
	 * index and the prize index; storages (3,0) and (5,2) with prize index 1 give ".../3/0/5/2/1".
	 * The request is sent only when the dialog calls onGetPrizeListener.
	 */
	public void onPrizeSelected(JSONObject jItem)
	{
		final String sName = jItem.optString("itemName");
		final int prizeIndex = jItem.optInt("index");
		int iStackCount = jItem.optInt("stackCount");
		String imageUrl = jItem.optString("iconUrl");

		final String prizeName = Lottery.getPrizeName(sName, iStackCount);
		
		if (m_TicketStorageData != null && m_PrizeStorageData != null)
		{
			final String storageName = m_PrizeStorageData.m_StorageName;
			final String storageNameSp = m_SpTicketStorageName;
			String url = "/fukubiki/giftitem2/"
					+m_TicketStorageData.m_StorageId + "/"
					+m_TicketStorageData.m_StorageIndex + "/"
					+m_PrizeStorageData.m_StorageId + "/"
					+m_PrizeStorageData.m_StorageIndex + "/"
					+prizeIndex;
	
			// A final copy is made so that the anonymous listener can capture it.
			final String url_ = url;
			
			DialogInterface.OnClickListener onGetPrizeListener = new DialogInterface.OnClickListener()
	        {
        		@Override
				public void onClick(DialogInterface dialog, int id)
        		{
        			m_Api.getHttps(url_, false, new ApiRequest.OnApiJsonResult()
					{
						@Override
						public boolean onResult(int code, JSONObject json) throws JSONException
						{
							switch (code)
							{
								// On success, RESULT_OK goes back to the caller and the screen
								// closes.
								case 0:
									setResult(RESULT_OK);
									finish();
									break;
								
								// For either storage-full code, the error text template is filled
								// with the storage name, the prize name and the space-needed text
								// built from the response's "storageDataValueList", and the result
								// is handed to ErrorDialog.setText.
								case ErrorCode.POSTOFFICE_BOX_FULL:
								case ErrorCode.ITEM_STORAGE_MAX:
					            	//	倉庫の空きが足りない場合
									{
					            		String text = Lottery.getNecessarySpaceText(LotteryGetPrizeActivity.this, json, "storageDataValueList");
					            		String message = ErrorDialog.getText(LotteryGetPrizeActivity.this, code);
					            		message = String.format(message, storageName, prizeName, text);
					            		ErrorDialog.setText(message);
									}
					            	break;
							}
							return true;
						}
        			});
        		}
	        };
	        
	        // When the special lottery is allowed and there is at least one special ticket, a
	        // dialog that also names the special ticket storage and count is shown. Otherwise the
	        // plain dialog is shown, and it still receives the m_CanGetSPFukubiki flag.
	        if (m_CanGetSPFukubiki && m_SpTicketCount > 0)
	        {
	        	new GetSpLotteryDialog(this, imageUrl, m_RankName, prizeName, storageName, storageNameSp, m_SpTicketCount, onGetPrizeListener).show();
	        }
	        else
	        {
				new GetPrizeDialog(this, imageUrl, m_RankName, prizeName, storageName, m_CanGetSPFukubiki, onGetPrizeListener).show();
	        }
		}
	}
}
