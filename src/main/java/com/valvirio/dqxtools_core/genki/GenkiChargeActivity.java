/*
 * Lets the user choose how many of five item kinds to exchange against a charge-time budget
 * fetched from the server, then posts the exchange. onCreate zeroes every count and label, wires
 * the spin boxes, and calls updateStatus, whose two GET callbacks fill in per-kind rates and held
 * counts. setChargeTime, setHavingGenkidama and setExchangedGenkidama each store shared fields and
 * then call updateSpinBoxRange, so spin-box maxima always reflect the latest budget, rates, caps
 * and selections. The chosen receipt storage is restored from saved data, saved again on each
 * change, and gates the exchange button. onClickExchange confirms in a dialog, posts the counts,
 * and on success re-fetches status and clears the selections.
 */
package com.valvirio.dqxtools_core.genki;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import lib.Sys;
import lib.view.ReceiptStorageView;
import lib.view.SpinBoxView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenkiChargeActivity extends ActivityBase
{
	/**
	 * Charge-time budget from the server; updateSpinBoxRange subtracts the cost of the current
	 * selections from it to get the leftover that limits each spin box.
	 */
	private int					m_AvailableChargeTime = 0;

	/**
	 * Held counts per kind, summed over every entry of the list response; compared with
	 * m_GenkidamaMaxStackCount for the limit colour and the room left under the cap.
	 */
	private int					m_HavingGenkidamaM = 0;
	private int					m_HavingGenkidamaS = 0;
	private int					m_HavingGenkidamaL = 0;
	private int					m_HavingGenkidamaT = 0;
	private int					m_HavingMetalT = 0;
	/**
	 * Counts picked in the spin boxes; getNecessaryChargeTime multiplies each by its per-unit rate
	 * below.
	 */
	private int					m_ExchangedGenkidamaM = 0;
	private int					m_ExchangedGenkidamaS = 0;
	private int					m_ExchangedGenkidamaL = 0;
	private int					m_ExchangedGenkidamaT = 0;
	private int					m_ExchangedMetalT = 0;
	/**
	 * Per-unit charge-time cost of each kind; a rate of 0 forces that spin box's max to 0, which
	 * also keeps updateSpinBoxRange from dividing by it.
	 */
	private int					m_ChargeTimeGenkidamaM = 0;
	private int					m_ChargeTimeGenkidamaS = 0;
	private int					m_ChargeTimeGenkidamaL = 0;
	private int					m_ChargeTimeGenkidamaT = 0;
	private int					m_ChargeTimeMetalT = 0;
	/**
	 * Per-kind cap on held count; while it is 0, setHavingGenkidamaText never shows the limit
	 * colour.
	 */
	private int					m_GenkidamaMaxStackCount = 0;
	/**
	 * Limited mode forces every maximum to 0 and disables the exchange button; training mode is
	 * the only state in which the T spin box may go above 0.
	 */
	private boolean				m_LimitedMode = false;
	private boolean				m_TrainingMode = false;

	/**
	 * Cleared while the exchange request is pending, so onClickExchange ignores taps until the
	 * response callback sets it back.
	 */
	private boolean				m_ButtonEnabled = true;

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    // When RebootCheck returns true, nothing below runs, so no layout, listeners or requests
	    // are set up.
	    if (RebootCheck()) return;

		setBackEnabled(true);
	    setContentView(R.layout.activity_genki_charge);
	    openTutorial	(Def.HelpType.GENKI_CHARGE);

	    // Zeroing fields and labels first gives a consistent screen until the server responses
	    // arrive.
	    setChargeTime			(0, 0, 0, 0, 0, 0, false, false, false);
	    setHavingGenkidama		(0, 0, 0, 0, 0, 0);
	    setExchangedGenkidama	(0, 0, 0, 0, 0);
	    // Restores the storage last saved for this screen; setStorage also refreshes the exchange
	    // button. Each spin-box listener below replaces only its own kind and passes the current
	    // fields for the rest, so any single change recomputes the total and all ranges.
	    setStorage				(Sys.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_GENKIDAMA));

	    ((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaM)	).setOnValueChangedListener(new SpinBoxView.OnValueChangedListener(){@Override public void onValueChanged(View v, int newValue, int oldValue) {setExchangedGenkidama(newValue	, m_ExchangedGenkidamaS, m_ExchangedGenkidamaL, m_ExchangedGenkidamaT, m_ExchangedMetalT);}});
	    ((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaS)	).setOnValueChangedListener(new SpinBoxView.OnValueChangedListener(){@Override public void onValueChanged(View v, int newValue, int oldValue) {setExchangedGenkidama(m_ExchangedGenkidamaM	, newValue				, m_ExchangedGenkidamaL, m_ExchangedGenkidamaT, m_ExchangedMetalT);}});
	    ((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaL)	).setOnValueChangedListener(new SpinBoxView.OnValueChangedListener(){@Override public void onValueChanged(View v, int newValue, int oldValue) {setExchangedGenkidama(m_ExchangedGenkidamaM	, m_ExchangedGenkidamaS	, newValue				, m_ExchangedGenkidamaT, m_ExchangedMetalT);}});
	    ((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaT)	).setOnValueChangedListener(new SpinBoxView.OnValueChangedListener(){@Override public void onValueChanged(View v, int newValue, int oldValue) {setExchangedGenkidama(m_ExchangedGenkidamaM	, m_ExchangedGenkidamaS	, m_ExchangedGenkidamaL	, newValue				, m_ExchangedMetalT);}});
	    ((SpinBoxView)findViewById(R.id.SpinBoxViewMetalT)		).setOnValueChangedListener(new SpinBoxView.OnValueChangedListener(){@Override public void onValueChanged(View v, int newValue, int oldValue) {setExchangedGenkidama(m_ExchangedGenkidamaM	, m_ExchangedGenkidamaS	, m_ExchangedGenkidamaL	, m_ExchangedGenkidamaT	, newValue			);}});

	    // "%1$d" is the positional slot for the spin box value, followed by the unit text.
	    String formatText = "%1$d" + getString(R.string.unit_genkidama);
	    ((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaS)	).setFormatText(formatText);
	    ((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaM)	).setFormatText(formatText);
	    ((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaL)	).setFormatText(formatText);
	    ((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaT)	).setFormatText(formatText);
	    ((SpinBoxView)findViewById(R.id.SpinBoxViewMetalT)		).setFormatText(formatText);

	    // On standard-size displays the prompt text is shrunk to 13.
	    if(Util.isStandardDisplay(getWindowManager()))
	    {
	    	((TextView)findViewById(R.id.TextViewWannaExchangeGenkidama)).setTextSize(13.0f);
	    }

	    // Starts the asynchronous fetches; values stay at zero until the callbacks run.
	    updateStatus();
	}

	private void updateStatus()
	{
		String url = "/genki/chargetime2/";
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult()
		{
			// Returns false after a successful parse and true for any other code.
			@Override public boolean onResult(int code, JSONObject json) throws JSONException
			{
				boolean bError = true;
				switch(code)
				{
				case 0:
					{
						// optInt and optBoolean give 0 and false for missing keys, so a missing
						// rate disables that kind in updateSpinBoxRange.
						int      chargeTime		= json.optInt		("chargeTime");
						int      gdMChargeTime	= json.optInt		("gdMChargeTime");
						int      gdSChargeTime	= json.optInt		("gdSChargeTime");
						int      gdLChargeTime	= json.optInt		("gdLChargeTime");
						// The T and metal rates use differently formed keys from the M, S and L
						// ones.
						int      gdTChargeTime	= json.optInt		("tgdChargeTime");
						int      meTChargeTime	= json.optInt		("mmtChargeTime");
						boolean  isLimitedMode	= json.optBoolean	("isLimitedMode");
						boolean  isTrainingMode	= json.optBoolean	("isTraining");
						setChargeTime(chargeTime, gdMChargeTime,gdSChargeTime,gdLChargeTime,gdTChargeTime,meTChargeTime,isLimitedMode,isTrainingMode,true);
						bError = false;

						// Shown after setChargeTime has already zeroed all maxima; the dialog
						// cannot be cancelled and its OK button only closes it.
						if (isLimitedMode)
						{
			    			new RoxanneDialog.Builder(GenkiChargeActivity.this).
			    				setMessage				(R.string.genki102).
			    				setEmotion				(RoxanneDialog.Emotion.SAD).
			    				setCancelable			(false).
			    				setPositiveButton(R.string.dialog_ok, null).
			    				show					();
						}
					}
					break;
				default:
					break;
				}
				return bError;
			}
		});

		// Sent without waiting for the first request; whichever callback runs last, each setter
		// recomputes ranges from all fields stored so far.
		url = "/genki/genkidamalist/";
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult()
		{
			@Override public boolean onResult(int code, JSONObject json) throws JSONException
			{
				boolean bError = true;
				switch(code)
				{
				case 0:
					{
						int iTotalGenkidamaS		= 0;
						int iTotalGenkidamaM		= 0;
						int iTotalGenkidamaL		= 0;
						int iTotalGenkidamaT		= 0;
						int iTotalMetalT			= 0;
						// maxStackCount becomes m_GenkidamaMaxStackCount, the per-kind cap used
						// for colours and ranges.
						int iMaxStackCount			= json.optInt("maxStackCount");

						// When the list key is absent, every total stays 0.
						if(json.has("myGenkidamaListValue"))
						{
							JSONArray jArray	= json.getJSONArray("myGenkidamaListValue");
							// Totals add up every entry, e.g. two entries with gdSStackCount 3 and
							// 4 give 7 held S.
							for (int n=0; n<jArray.length(); n++)
							{
								JSONObject jObj 			= jArray.getJSONObject(n);
								int    iGenkidamaS			= jObj.optInt("gdSStackCount");
								int    iGenkidamaM			= jObj.optInt("gdMStackCount");
								int    iGenkidamaL			= jObj.optInt("gdLStackCount");
								int    iGenkidamaT			= jObj.optInt("tgdStackCount");
								int    iMetalT				= jObj.optInt("mmtStackCount");
								iTotalGenkidamaS += iGenkidamaS;
								iTotalGenkidamaM += iGenkidamaM;
								iTotalGenkidamaL += iGenkidamaL;
								iTotalGenkidamaT += iGenkidamaT;
								iTotalMetalT += iMetalT;
							}
						}
						// Arguments go in M, S, L, T, metal order, unlike the S-first order of the
						// sums above.
						setHavingGenkidama(iTotalGenkidamaM,iTotalGenkidamaS,iTotalGenkidamaL,iTotalGenkidamaT,iTotalMetalT,iMaxStackCount);
						bError = false;
					}
					break;
				default:
					break;
				}
				return bError;
			}
		});

		// ストレージ更新(受け取り先を選ぶまではなし)
		if (getReceiptStorage() != null) Util.updateStorage(m_Api, getReceiptStorage(), new Util.OnFoundResultListener()
		{
			// Only reached when a storage is already selected; the refreshed data is shown and
			// saved through setStorage.
			@Override public void onFoundResult(Data.StorageData storage)
			{
				setStorage(storage);
			}
		});
	}

	/**
	 * Each rate label is padded by adjustCharacterChargeTime so labels line up whatever the digit
	 * count.
	 */
	protected void setChargeTime(int chargeTime,int genkidamaM,int genkidamaS,int genkidamaL,int genkidamaT,int metalT,boolean isLimitedMode,boolean isTrainingMode,boolean isMetalTicket)
	{
		((TextView)findViewById(R.id.TextViewChargeTime			)).setText(String.format		("%d", chargeTime)	);
		((TextView)findViewById(R.id.TextViewGenkidamaMRate		)).setText(adjustCharacterChargeTime(getString(R.string.genki059, genkidamaM),genkidamaM));
		((TextView)findViewById(R.id.TextViewGenkidamaSRate		)).setText(adjustCharacterChargeTime(getString(R.string.genki059, genkidamaS),genkidamaS));
		((TextView)findViewById(R.id.TextViewGenkidamaLRate		)).setText(adjustCharacterChargeTime(getString(R.string.genki059, genkidamaL),genkidamaL));
		((TextView)findViewById(R.id.TextViewGenkidamaTRate		)).setText(adjustCharacterChargeTime(getString(R.string.genki059, genkidamaT),genkidamaT));
		((TextView)findViewById(R.id.TextViewMetalTRate			)).setText(adjustCharacterChargeTime(getString(R.string.genki059, metalT),metalT));

		// Stored after the labels are written; updateSpinBoxRange reads these fields to rebuild
		// every maximum.
		m_AvailableChargeTime	= chargeTime;
		m_ChargeTimeGenkidamaM	= genkidamaM;
		m_ChargeTimeGenkidamaS	= genkidamaS;
		m_ChargeTimeGenkidamaL	= genkidamaL;
		m_ChargeTimeGenkidamaT	= genkidamaT;
		m_ChargeTimeMetalT		= metalT;
		m_LimitedMode			= isLimitedMode;
		m_TrainingMode			= isTrainingMode;

		updateSpinBoxRange		();
	}

	/**
	 * Left-pads with spaces by the number's size: 5 gets three spaces, 42 two, 999 one, 1000 or
	 * more none; negative values get three.
	 */
	protected String adjustCharacterChargeTime(String aStr,int chargeTime)
	{
		String aStrNG = "";
		if(chargeTime < 10)		aStrNG = "   " + aStr;
		else if(chargeTime < 100)	aStrNG = "  " + aStr;
		else if(chargeTime < 1000)	aStrNG = " " + aStr;
		else 					aStrNG = "" + aStr;
		return aStrNG;
	}

	protected void setHavingGenkidamaText(int id, int genkidama)
	{
		TextView text = (TextView)findViewById(id);
		// Limit styling applies only when a cap is set and the held count reaches it, e.g. cap 99
		// with 99 held is limited but 98 is not.
		boolean  isLimited = (m_GenkidamaMaxStackCount > 0) ? (genkidama >= m_GenkidamaMaxStackCount) : false;
		Resources res = getResources();
		int      color1 = res.getColor(isLimited ? R.color.font_main_limit : R.color.font_main_enable);
		int      shadow = res.getColor(isLimited ? R.color.font_main_limit_shadow : R.color.font_main_enable_shadow);
		// A shadow radius and y offset of 1 only in the limited case; otherwise radius 0 leaves
		// the text without a visible shadow.
		int      radius = isLimited ? 1 : 0;
		int      y      = isLimited ? 1 : 0;
		text.setText		(getString(R.string.genki060, genkidama));
		text.setTextColor	(color1);
		text.setShadowLayer	(radius,0.0f,y,shadow);
	}

	protected void setHavingGenkidama(int genkidamaM,int genkidamaS,int genkidamaL,int genkidamaT,int metalT,int maxStackCount)
	{
		m_HavingGenkidamaM = genkidamaM;
		m_HavingGenkidamaS = genkidamaS;
		m_HavingGenkidamaL = genkidamaL;
		m_HavingGenkidamaT = genkidamaT;
		m_GenkidamaMaxStackCount = maxStackCount;
		m_HavingMetalT = metalT;

		// The message is filled in with the current character name from GlobalData.
		Util.setText(this, R.id.TextViewGenkidamaMessage, getString(R.string.genki066, GlobalData.inst().getMyCharacterName()));
		setHavingGenkidamaText(R.id.TextViewGenkidamaS, genkidamaS);
		setHavingGenkidamaText(R.id.TextViewGenkidamaM, genkidamaM);
		setHavingGenkidamaText(R.id.TextViewGenkidamaL, genkidamaL);
		setHavingGenkidamaText(R.id.TextViewGenkidamaT, genkidamaT);
		setHavingGenkidamaText(R.id.TextViewMetalT, metalT);

		updateSpinBoxRange();
	}

	/**
	 * Called by every spin-box listener and after a successful exchange with all zeros.
	 */
	protected void setExchangedGenkidama(int genkidamaM,int genkidamaS,int genkidamaL,int genkidamaT,int metalT)
	{
		m_ExchangedGenkidamaM = genkidamaM;
		m_ExchangedGenkidamaS = genkidamaS;
		m_ExchangedGenkidamaL = genkidamaL;
		m_ExchangedGenkidamaT = genkidamaT;
		m_ExchangedMetalT = metalT;

		// Total cost of the new selections, shown as the required charge time.
		int necessaryChargeTime = getNecessaryChargeTime();

		((TextView)findViewById(R.id.TextViewTotalChargeTime	)).setText(String.format("%d", necessaryChargeTime));

		((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaM	)).setValue(genkidamaM);
		((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaS	)).setValue(genkidamaS);
		((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaL	)).setValue(genkidamaL);
		((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaT	)).setValue(genkidamaT);
		((SpinBoxView)findViewById(R.id.SpinBoxViewMetalT		)).setValue(metalT);

		// Ranges depend on the selections just stored, and the button depends on the total cost
		// being non-zero.
		updateSpinBoxRange();
		updateExchangeButton();
	}

	protected void updateSpinBoxRange()
	{
		if(m_LimitedMode)
		{
			((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaS)).setValueRangeMax(0);
			((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaM)).setValueRangeMax(0);
			((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaL)).setValueRangeMax(0);
			((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaT)).setValueRangeMax(0);
			((SpinBoxView)findViewById(R.id.SpinBoxViewMetalT)).setValueRangeMax(0);
		}
		else
		{
			// The leftover budget is what remains after paying for all current selections.
			int necessaryChargeTime = getNecessaryChargeTime();
			int oddChargeTime = m_AvailableChargeTime - necessaryChargeTime;

			// Max is the smaller of the room under the cap and the current count plus what the
			// leftover buys. Example: budget 100, S rate 10, 2 S picked, so leftover 80 and 2 +
			// 80/10 = 10; with cap 99 and 95 held, room is 4, so max is 4.
			int maxS			= (m_ChargeTimeGenkidamaS == 0) ? 0 : Math.min(m_GenkidamaMaxStackCount - m_HavingGenkidamaS,m_ExchangedGenkidamaS + oddChargeTime / m_ChargeTimeGenkidamaS);
			int maxM			= (m_ChargeTimeGenkidamaM == 0) ? 0 : Math.min(m_GenkidamaMaxStackCount - m_HavingGenkidamaM,m_ExchangedGenkidamaM + oddChargeTime / m_ChargeTimeGenkidamaM);
			int maxL			= (m_ChargeTimeGenkidamaL == 0) ? 0 : Math.min(m_GenkidamaMaxStackCount - m_HavingGenkidamaL,m_ExchangedGenkidamaL + oddChargeTime / m_ChargeTimeGenkidamaL);
			int maxT			= (m_ChargeTimeGenkidamaT == 0) ? 0 : Math.min(m_GenkidamaMaxStackCount - m_HavingGenkidamaT,m_ExchangedGenkidamaT + oddChargeTime / m_ChargeTimeGenkidamaT);
			int maxMetalT		= (m_ChargeTimeMetalT == 0) ? 0 : Math.min(m_GenkidamaMaxStackCount - m_HavingMetalT,m_ExchangedMetalT + oddChargeTime / m_ChargeTimeMetalT);

			((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaS)).setValueRangeMax(maxS);
			((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaM)).setValueRangeMax(maxM);
			((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaL)).setValueRangeMax(maxL);
			// Outside training mode the T spin box is capped at 0 whatever maxT works out to.
			if(m_TrainingMode)
				((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaT)).setValueRangeMax(maxT);
			else
				((SpinBoxView)findViewById(R.id.SpinBoxViewGenkidamaT)).setValueRangeMax(0);
			((SpinBoxView)findViewById(R.id.SpinBoxViewMetalT)).setValueRangeMax(maxMetalT);

		}

		// The training caution text is hidden in training mode and shown otherwise.
		if (m_TrainingMode)
		{
			findViewById (R.id.TextViewTrainingCaution).setVisibility(View.GONE);
		}
		else
		{
			findViewById (R.id.TextViewTrainingCaution).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sum of count times per-unit rate over all five kinds, e.g. 3 M at 20 plus 1 S at 10 gives
	 * 70.
	 */
	protected int getNecessaryChargeTime()
	{
		int chargeTime =		 (m_ExchangedGenkidamaM * m_ChargeTimeGenkidamaM)
								+(m_ExchangedGenkidamaS * m_ChargeTimeGenkidamaS)
								+(m_ExchangedGenkidamaL * m_ChargeTimeGenkidamaL)
								+(m_ExchangedGenkidamaT * m_ChargeTimeGenkidamaT)
								+(m_ExchangedMetalT     * m_ChargeTimeMetalT);
		return	chargeTime;
	}

	/**
	 * Null when the view is absent or it reports no storage; updateStatus and updateExchangeButton
	 * both test for null.
	 */
	protected Data.StorageData getReceiptStorage()
	{
		ReceiptStorageView view = (ReceiptStorageView)findViewById(R.id.ReceiptStorageView);
		return view != null ? view.getStorage() : null;
	}

	protected void setStorage(Data.StorageData storage)
	{
		ReceiptStorageView view = (ReceiptStorageView)findViewById(R.id.ReceiptStorageView);
		// The view shows the storage, and it is saved so the next onCreate restores it.
		view.setStorage(storage);
		Sys.saveStorageDataPrv(storage, Def.SaveStorageType.RECEIVE_GENKIDAMA);

		// A storage change can flip the exchange button's enabled state.
		updateExchangeButton();
	}

	protected void updateExchangeButton()
	{
		// ボタン状態更新
        boolean enable = true;

        // The button is enabled only with a storage chosen, a non-zero cost and no limited mode.
        if (getReceiptStorage() == null) enable = false;
        if (getNecessaryChargeTime() == 0) enable = false;
        if(m_LimitedMode)					enable = false;

        findViewById(R.id.ButtonExchange).setEnabled(enable);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only handles OK results; a storage returned from the receipt picker replaces the current
		// one.
		if (resultCode == RESULT_OK)
		{
			final Bundle extras = data.getExtras();

			switch(requestCode)
			{
			case Def.COMMON_REQUEST_CODE_RECEIPT:
				{
					Data.StorageData storage = (Data.StorageData)extras.getSerializable("storage");
					setStorage(storage);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds one line per kind with a positive count, in M, S, L, T, metal order, each ending in
	 * two spaces and joined by newlines; empty when nothing is selected.
	 */
	private String getExchangedGenkidamaText()
	{
		String sGenkidama	= "";
		boolean bDelim		= false;
		if(m_ExchangedGenkidamaM > 0)
		{
			sGenkidama += (bDelim ? "\n" : "") + getString(R.string.genki052) + m_ExchangedGenkidamaM + getString(R.string.unit_genkidama) + "  ";
			bDelim = true;
		}
		if(m_ExchangedGenkidamaS > 0)
		{
			sGenkidama += (bDelim ? "\n" : "") + getString(R.string.genki053) + m_ExchangedGenkidamaS + getString(R.string.unit_genkidama) + "  ";
			bDelim = true;
		}
		if(m_ExchangedGenkidamaL > 0)
		{
			sGenkidama += (bDelim ? "\n" : "") + getString(R.string.genki054) + m_ExchangedGenkidamaL + getString(R.string.unit_genkidama) + "  ";
			bDelim = true;
		}
		if(m_ExchangedGenkidamaT > 0)
		{
			sGenkidama += (bDelim ? "\n" : "") + getString(R.string.genki055) + m_ExchangedGenkidamaT + getString(R.string.unit_genkidama) + "  ";
			bDelim = true;
		}
		if(m_ExchangedMetalT > 0)
		{
			sGenkidama += (bDelim ? "\n" : "") + getString(R.string.genki070) + m_ExchangedMetalT + getString(R.string.unit_genkidama) + "  ";
		}
		return sGenkidama;
	}

	public void onClickExchange(View v)
	{
		// Proceeds only when setClicked(true) returns false and no exchange request is pending.
		if(setClicked(true) == false)
		{
			if (m_ButtonEnabled)
			{
				// 保管所取出
				final Data.StorageData storage = getReceiptStorage();

				// Captured before the dialog so the success message lists the same counts that
				// were confirmed.
				final String sGenkidama = getExchangedGenkidamaText();
	
				// The storage name falls back to an empty string when no storage is selected.
				final String m_StorageName;
				if (storage != null) m_StorageName = storage.m_StorageName;
				else m_StorageName = "";
	
				// The confirmation text shows the total cost, the per-kind list and the
				// destination storage.
				String sMessage = getString(R.string.genki100, getNecessaryChargeTime(), sGenkidama, m_StorageName);
				final String storageName = m_StorageName;
	
				// ダイアログ表示
				new RoxanneDialog.Builder(this).
					setMessage				(sMessage).
					setPositiveButton		(R.string.genki063, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
							// 交換APIの実行
							setViewControlEnabled(false);
							// Counts are read from the fields when OK is tapped and sent with the
							// storage id and index.
							m_Api.postHttps("/genki/genkidama3/", false, new ApiRequest.OnApiJsonResult()
							{
								@Override
								public boolean onResult(int code, JSONObject json) throws JSONException
								{
									// Controls are re-enabled for every response code, success or
									// error.
									setViewControlEnabled(true);
									switch(code)
									{
									case 0:
										{
											// ダイアログ表示
											String sMessage = getString(R.string.genki101,sGenkidama, storageName);
											new RoxanneDialog.Builder(GenkiChargeActivity.this).
												setMessage				(sMessage).
												setCancelable			(false).
												setPositiveButton		(R.string.dialog_ok, new DialogInterface.OnClickListener()
												{
													@Override public void onClick(DialogInterface dialog, int id)
													{
														// The status is re-fetched and selections reset only
														// after the user closes the success dialog.
														updateStatus();
														setExchangedGenkidama(0,0,0,0,0);
													}
												}).
												show					();
										}
										break;
									// For the two capacity errors, the storage name is formatted
									// into the error dialog text.
									case ErrorCode.POSTOFFICE_BOX_FULL:
									case ErrorCode.ITEM_STORAGE_MAX:
										{
											String text = ErrorDialog.getText(GenkiChargeActivity.this, code);
											ErrorDialog.setText(String.format(text, storageName));
										}
										break;
									default: break;
									}
									// Returns true for every code, unlike the status callbacks,
									// which return false on success.
									return true;
								}
							},
									"stackcountsizes="		+ m_ExchangedGenkidamaS,
									"stackcountsizem="		+ m_ExchangedGenkidamaM,
									"stackcountsizel="		+ m_ExchangedGenkidamaL,
									"stackcounttokkun="		+ m_ExchangedGenkidamaT,
									"stackcountmetal="		+ m_ExchangedMetalT,
									"storageid="			+ storage.m_StorageId,
									"storageindex="			+ storage.m_StorageIndex
									);
						}
					}).
					setNegativeButton(R.string.dialog_cancel,null).
					show					();
			}
		}
	}

	//-------------------------------------------------------------------------
	// Misc
	//-------------------------------------------------------------------------

	private void setViewControlEnabled(boolean enabled)
	{
		// Gates onClickExchange and is kept in step with the slide menu's enabled state.
		m_ButtonEnabled = enabled;

		setSlideMenuEnabled(enabled);
	}

	//-------------------------------------------------------------------------
	// Event
	//-------------------------------------------------------------------------

	@Override protected void onPullToRefresh()
	{
		// Pull-to-refresh re-fetches the budget, rates, held counts and selected storage without
		// changing the current selections.
		super.onPullToRefresh();
		updateStatus();
	}
}
