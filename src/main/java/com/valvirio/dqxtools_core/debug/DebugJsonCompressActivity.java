/*
 * Benchmarks four server requests on a debug screen and shows their timing. Each request kind gets
 * a result row built from one template, tagged with a name. Start locks the screen, resets the
 * local counters and the GlobalData counters, then runs a chain: delayFunc sends one request, the
 * callback records the round-trip time and posts delayFunc again after m_DelayedTime ms, until
 * m_TotalTimes successes are counted. finishMeasurement then stores averages and extremes in
 * m_JsonResultList and fills the row. A run id stamped on each callback makes replies from an
 * earlier run do nothing.
 */
package com.valvirio.dqxtools_core.debug;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;
import java.util.Locale;

import main.ApiRequest;
import main.GlobalData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DebugJsonCompressActivity extends ActivityBase {

	/**
	 * Results of one finished run for one mode. Each bare field is an average over m_TotalTimes
	 * requests, and the _Max and _Min fields are the extremes over that run.
	 */
	class JsonCompressData {
		long m_Total;
		long m_Total_Max;
		long m_Total_Min;
		long m_Com;
		long m_Com_Max;
		long m_Com_Min;
		long m_Decode;
		long m_Decode_Max;
		long m_Decode_Min;
		long m_Base64;
		long m_Base64_Max;
		long m_Base64_Min;
		float m_Option;
		float m_Option_Max;
		float m_Option_Min;
	}

	/**
	 * NUMBEROF_MEASUREMENT_MODE is not a real mode; it is used as the count of result slots
	 * through getIntFromMode.
	 */
	private enum MeasurementModeType {
		MEASUREMENT_MODE_IDLE,
		MEASUREMENT_MODE_MASTER,
		MEASUREMENT_MODE_PROFILE,
		MEASUREMENT_MODE_SUPPORT,
		MEASUREMENT_MODE_OSYARELIST,
		NUMBEROF_MEASUREMENT_MODE
	};

	/**
	 * Each of these four names is the tag of one result row, and it is how a row is found again
	 * and how a clicked button is mapped back to its mode.
	 */
	private final String MEASUREMENT_MODE_NAME_MASTER	= "Master";
	private final String MEASUREMENT_MODE_NAME_PROFILE	= "Profile";
	private final String MEASUREMENT_MODE_NAME_SUPPORT	= "Support";
	private final String MEASUREMENT_MODE_NAME_OSYARELIST	= "OsyareList";
	/**
	 * Keys of the JSON array whose length is recorded as the option value for the Support and
	 * OsyareList modes.
	 */
	private final String JSON_LIST_NAME_SUPPORT	= "list";
	private final String JSON_LIST_NAME_OSYARELIST	= "osyareList";

	private ArrayList<JsonCompressData> m_JsonResultList = new ArrayList<JsonCompressData>();

	/**
	 * Stays IDLE between runs; delayFunc and the callbacks read it to pick the request and the
	 * row.
	 */
	private MeasurementModeType m_Mode = MeasurementModeType.MEASUREMENT_MODE_IDLE;
	/**
	 * Number of successful requests a run needs before it finishes. Always one of
	 * m_TotalTimesList, and it is also the divisor for every average.
	 */
	private int m_TotalTimes = 10;
	private long m_TotalTime = 0;
	private long m_TotalTime_Max = 0;
	private long m_TotalTime_Min = 0;
	/**
	 * Successful requests counted in the current run. Failed requests end the run instead of being
	 * counted.
	 */
	private int m_CurrentTimes = 0;
	private boolean m_StopMeasurement = false;
	/**
	 * True from Start until the run finishes, fails or the activity pauses. While set, the mode,
	 * count and start buttons are ignored.
	 */
	private boolean m_Lock = false;
	/**
	 * Incremented at each start and copied into each request's callback, so a reply that arrives
	 * after a new run began is discarded.
	 */
	private int m_RunId = 0;
	private long m_StartTime = 0;
	private float m_Option = 0.0f;
	private float m_Option_Max = 0.0f;
	private float m_Option_Min = 0.0f;

	private int[] m_TotalTimesList = new int[] {1, 3, 10, 30, 50, 100, 1000};
	/**
	 * Index 1 selects 3 repetitions at startup.
	 */
	private int m_CurrentTotalTimesIndex = 1;

	private int m_DelayedTime = 100;

	private boolean m_IsDummyLoad = false;
	/**
	 * Chooses which request delayFunc sends next; it only changes when m_IsDummyLoad is true.
	 */
	private boolean requestDummyCommunication = false;

	private String m_OptionListName = JSON_LIST_NAME_SUPPORT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup is skipped when RebootCheck returns true.
		if (!RebootCheck()) {

			setBackEnabled(true);

			getIntent().getExtras();


			// 画面の作成
			setContentView(R.layout.activity_debug_json_compress);

			// レイアウト作成
			makeLayout();

			// 初期状態設定
			updateCompressMode(false);
			// Sets the count before updateMeasurementTimes(false), which reads the same index
			// again and writes the button label.
			m_TotalTimes = m_TotalTimesList[m_CurrentTotalTimesIndex];
			updateMeasurementTimes(false);
			// Must run before any run finishes, since finishMeasurement indexes this list.
			initializeJsonCompressData();
			setTextToAll("---");
		}
	}

	/**
	 * Builds the four result rows from one template and tags each so getTargetLinearLayout can
	 * find it later. Master and Profile rows hide the option block because only the list modes
	 * record an option value.
	 */
	private void makeLayout() {
		LinearLayout layout1;
		View layout2;
		Button layoutButton;
		layout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
		layout1.removeAllViews();
		
		layout2 = getLayoutInflater().inflate(R.layout.table_debug_json_compress, null);
		layout2.setTag(MEASUREMENT_MODE_NAME_MASTER);
		layoutButton = (Button) layout2.findViewById(R.id.button1);
		layoutButton.setText("マスターデータ読込");
		layout2.findViewById(R.id.LayoutOption1).setVisibility(View.GONE);
		layout2.findViewById(R.id.LayoutOptionMaxMin1).setVisibility(View.GONE);
		layout1.addView(layout2);

		layout2 = getLayoutInflater().inflate(R.layout.table_debug_json_compress, null);
		layout2.setTag(MEASUREMENT_MODE_NAME_PROFILE);
		layoutButton = (Button) layout2.findViewById(R.id.button1);
		layoutButton.setText("プロフィール読込");
		layout2.findViewById(R.id.LayoutOption1).setVisibility(View.GONE);
		layout2.findViewById(R.id.LayoutOptionMaxMin1).setVisibility(View.GONE);
		layout1.addView(layout2);

		layout2 = getLayoutInflater().inflate(R.layout.table_debug_json_compress, null);
		layout2.setTag(MEASUREMENT_MODE_NAME_SUPPORT);
		layoutButton = (Button) layout2.findViewById(R.id.button1);
		layoutButton.setText("サポートなかま読込");
		layout1.addView(layout2);

		layout2 = getLayoutInflater().inflate(R.layout.table_debug_json_compress, null);
		layout2.setTag(MEASUREMENT_MODE_NAME_OSYARELIST);
		layoutButton = (Button) layout2.findViewById(R.id.button1);
		layoutButton.setText("おしゃれリスト読込");
		layout1.addView(layout2);

	}

	/**
	 * Scans the direct children of the container for the row with this tag. Returns null when no
	 * child matches, and callers use the result without checking for that.
	 */
	protected LinearLayout getTargetLinearLayout(String aTag) {
		LinearLayout layout1 = (LinearLayout)findViewById(R.id.LinearLayout1);
		int num = layout1.getChildCount();
		LinearLayout layout2;

		for (int cnt = 0 ; cnt < num ; cnt++) {
			View view1 = layout1.getChildAt(cnt);
			String tag = (String) view1.getTag();
			if (aTag.equals(tag)) {
				layout2 = (LinearLayout) view1;
				return layout2;
			}
		}
		return null;
	}

	/**
	 * getIntFromMode gives 5 for NUMBEROF, so five slots are made, index 0 to 4. Modes map to 1 to
	 * 4, which leaves slot 0 unused.
	 */
	private void initializeJsonCompressData() {
		for (int cnt = 0 ; cnt < getIntFromMode(MeasurementModeType.NUMBEROF_MEASUREMENT_MODE) ; cnt++) {
				JsonCompressData data = new JsonCompressData();
			m_JsonResultList.add(data);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (isRebootCheck()) {
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (isRebootCheck()) {
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops the running chain when leaving the screen: any pending callback sees
		// m_StopMeasurement and does nothing, and the lock is released so a new run can start.
		if (!isRebootCheck()) {
			m_Lock = false;
			m_StopMeasurement = true;
		}
	}

	/**
	 * Maps a mode to its row tag. IDLE and NUMBEROF give an empty string, which matches no row.
	 */
	public String getTagFromIndex(MeasurementModeType anIndex) {
		switch (anIndex) {
			case MEASUREMENT_MODE_MASTER: {
				return MEASUREMENT_MODE_NAME_MASTER;
			}
			case MEASUREMENT_MODE_PROFILE: {
				return MEASUREMENT_MODE_NAME_PROFILE;
			}
			case MEASUREMENT_MODE_SUPPORT: {
				return MEASUREMENT_MODE_NAME_SUPPORT;
			}
			case MEASUREMENT_MODE_OSYARELIST: {
				return MEASUREMENT_MODE_NAME_OSYARELIST;
			}
			default : {
				// 異常な値がきた
			}
		}
		return "";
	}

	/**
	 * Only the two list modes have an array to count. Other modes give an empty string, which the
	 * callbacks treat as "record no option value".
	 */
	private String getOptionListName(MeasurementModeType aMode) {
		switch (aMode) {
			case MEASUREMENT_MODE_SUPPORT: {
				return JSON_LIST_NAME_SUPPORT;
			}
			case MEASUREMENT_MODE_OSYARELIST: {
				return JSON_LIST_NAME_OSYARELIST;
			}
			default : {
				// 異常な値がきた
			}
		}
		return "";
	}

	/**
	 * Relies on the clicked button's direct parent being the tagged row. Any unknown tag falls
	 * back to IDLE.
	 */
	protected MeasurementModeType getModeFromView(View v) {
		MeasurementModeType mode;

		LinearLayout layout = (LinearLayout) v.getParent();
		String tag = (String)layout.getTag();
		if (tag.equals(MEASUREMENT_MODE_NAME_MASTER)) {
			mode = MeasurementModeType.MEASUREMENT_MODE_MASTER;
		}
		else if (tag.equals(MEASUREMENT_MODE_NAME_PROFILE)) {
			mode = MeasurementModeType.MEASUREMENT_MODE_PROFILE;
		}
		else if (tag.equals(MEASUREMENT_MODE_NAME_SUPPORT)) {
			mode = MeasurementModeType.MEASUREMENT_MODE_SUPPORT;
		}
		else if (tag.equals(MEASUREMENT_MODE_NAME_OSYARELIST)) {
			mode = MeasurementModeType.MEASUREMENT_MODE_OSYARELIST;
		}
		else {
			mode = MeasurementModeType.MEASUREMENT_MODE_IDLE;
		}

		return mode;
	}

	/**
	 * Slot numbers into m_JsonResultList. For example, SUPPORT reads and writes element 3.
	 */
	protected int getIntFromMode(MeasurementModeType aMode) {
		switch (aMode) {
			case MEASUREMENT_MODE_MASTER: {
				return 1;
			}
			case MEASUREMENT_MODE_PROFILE: {
				return 2;
			}
			case MEASUREMENT_MODE_SUPPORT: {
				return 3;
			}
			case MEASUREMENT_MODE_OSYARELIST: {
				return 4;
			}
			case NUMBEROF_MEASUREMENT_MODE: {
				return 5;
			}
			default : {
				// 異常な値がきた
				return 0;
			}
		}
	}

	/**
	 * Flips the global compression flag and clears every row to "---", so results measured under
	 * the other mode are not left on screen. Colours are reset too, which also removes the red of
	 * an aborted run.
	 */
	public void onClickCompressMode(View v) {
		if (!m_Lock) {
			setColorToTextViewAtMode(MeasurementModeType.MEASUREMENT_MODE_MASTER, R.color.font_main_enable);
			setColorToTextViewAtMode(MeasurementModeType.MEASUREMENT_MODE_PROFILE, R.color.font_main_enable);
			setColorToTextViewAtMode(MeasurementModeType.MEASUREMENT_MODE_SUPPORT, R.color.font_main_enable);
			setColorToTextViewAtMode(MeasurementModeType.MEASUREMENT_MODE_OSYARELIST, R.color.font_main_enable);

			updateCompressMode(true);
		}
	}

	public void onClickMeasurementTimes(View v) {
		if (!m_Lock) {
			updateMeasurementTimes(true);
		}
	}

	/**
	 * The button's row decides the mode, so the same handler serves all four rows.
	 */
	public void onClickStart(View v) {
		if (!m_Lock) {
			// ここでロックを
			// この処理で計測すべきAPIの番号を取得し、計測開始処理をする
			m_Lock = true;
			m_Mode = getModeFromView(v);
			m_OptionListName = getOptionListName(m_Mode);
			readyMeasurement(m_Mode);
		}
	}

	/**
	 * Resets every accumulator for a new run. Minimums start at Long.MAX_VALUE so the first sample
	 * always replaces them, and maximums start at 0. The GlobalData compression, decode, Base64
	 * and byte counters are zeroed here and read back in finishMeasurement. The first request is
	 * then posted after m_DelayedTime ms. A Handler created with no argument binds to the calling
	 * thread's Looper.
	 */
	public void readyMeasurement(MeasurementModeType aMode) {
		m_RunId++;
		m_StopMeasurement = false;
		m_CurrentTimes = 0;
		m_TotalTime = 0;
		m_TotalTime_Max = 0;
		m_TotalTime_Min = Long.MAX_VALUE;
		m_Option = 0.0f;
		m_Option_Max = 0.0f;
		m_Option_Min = Long.MAX_VALUE;
		setColorToTextViewAtMode(aMode, R.color.font_main_enable);

		GlobalData.inst().m_JsonCompress_Com = 0;
		GlobalData.inst().m_JsonCompress_Com_MaxTime = 0;
		GlobalData.inst().m_JsonCompress_Com_MinTime = Long.MAX_VALUE;
		GlobalData.inst().m_JsonCompress_Decode = 0;
		GlobalData.inst().m_JsonCompress_Decode_MaxTime = 0;
		GlobalData.inst().m_JsonCompress_Decode_MinTime = Long.MAX_VALUE;
		GlobalData.inst().m_JsonCompress_Base64 = 0;
		GlobalData.inst().m_JsonCompress_Base64_MaxTime = 0;
		GlobalData.inst().m_JsonCompress_Base64_MinTime = Long.MAX_VALUE;

		GlobalData.inst().m_JsonCompress_InputBytes = 0;
		GlobalData.inst().m_JsonCompress_OriginalBytes = 0;

		requestDummyCommunication = false;

		Handler handler = new Handler();
		handler.postDelayed(delayFunc, m_DelayedTime);
	}

	/**
	 * One step of the chain. It stamps m_StartTime just before sending so setTotalTime measures
	 * send-to-callback time, then sends the request for the current mode. When m_IsDummyLoad is
	 * true, the flag is toggled after each step, so real and dummy requests alternate. Dummy
	 * replies only re-post this runnable and are never counted.
	 */
	private final Runnable delayFunc = new Runnable() {
		@Override
		public void run() {
			if (!requestDummyCommunication) {
				m_StartTime = System.currentTimeMillis();
				switch (m_Mode) {
				case MEASUREMENT_MODE_MASTER: {
					getServerDataMaster();
					break;
				}
				case MEASUREMENT_MODE_PROFILE: {
					getServerDataProfile();
					break;
				}
				case MEASUREMENT_MODE_SUPPORT: {
					getServerDataSupport();
					break;
				}
				case MEASUREMENT_MODE_OSYARELIST: {
					getServerDataOsyareList();
					break;
				}
				}
			}
			else {
				dummyServerCommunication();
			}
			if (m_IsDummyLoad) {
				requestDummyCommunication = !requestDummyCommunication;
			}
		}
	};

	/**
	 * On a forced stop, the row shows "中断" in red and no results are stored. Otherwise averages
	 * use integer division by m_TotalTimes; for example, 1234 ms total over 10 runs stores 123.
	 * Either way the lock is released and the mode returns to IDLE, so later callbacks and Start
	 * see an idle screen.
	 */
	private void finishMeasurement(MeasurementModeType aMode, boolean anIsForceStop) {
		if (anIsForceStop) {
			setTextToGroup(aMode, "中断");
			setColorToTextViewAtMode(aMode, R.color.font_red);
		}
		else {
			// Division is safe because every entry of m_TotalTimesList is at least 1.
			m_JsonResultList.get(getIntFromMode(aMode)).m_Total = m_TotalTime / m_TotalTimes;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Total_Max = m_TotalTime_Max;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Total_Min = m_TotalTime_Min;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Com = GlobalData.inst().m_JsonCompress_Com / m_TotalTimes;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Com_Max = GlobalData.inst().m_JsonCompress_Com_MaxTime;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Com_Min = GlobalData.inst().m_JsonCompress_Com_MinTime;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Decode = GlobalData.inst().m_JsonCompress_Decode / m_TotalTimes;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Decode_Max = GlobalData.inst().m_JsonCompress_Decode_MaxTime;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Decode_Min = GlobalData.inst().m_JsonCompress_Decode_MinTime;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Base64 = GlobalData.inst().m_JsonCompress_Base64 / m_TotalTimes;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Base64_Max = GlobalData.inst().m_JsonCompress_Base64_MaxTime;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Base64_Min = GlobalData.inst().m_JsonCompress_Base64_MinTime;

			m_JsonResultList.get(getIntFromMode(aMode)).m_Option = m_Option / m_TotalTimes;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Option_Max = m_Option_Max;
			m_JsonResultList.get(getIntFromMode(aMode)).m_Option_Min = m_Option_Min;

			updateTimeIndicator(aMode);
		}
		m_StopMeasurement = true;
		m_Lock = false;

		m_Mode = MeasurementModeType.MEASUREMENT_MODE_IDLE;
	}

	/**
	 * Wall-clock milliseconds from the matching delayFunc send to this callback. The sample is
	 * added to the total and may update the max or min.
	 */
	private void setTotalTime() {
		long tmpTime = System.currentTimeMillis() - m_StartTime;

		if (tmpTime > m_TotalTime_Max) {
			m_TotalTime_Max = tmpTime;
		}
		if (tmpTime < m_TotalTime_Min) {
			m_TotalTime_Min = tmpTime;
		}
		m_TotalTime += tmpTime;
	}

	/**
	 * Receives the array length converted to float. The minimum starts from Long.MAX_VALUE as a
	 * float, so the first value always replaces it.
	 */
	private void setOptionValue(float aData) {
		if (aData > m_Option_Max) {
			m_Option_Max = aData;
		}
		if (aData < m_Option_Min) {
			m_Option_Min = aData;
		}
		m_Option += aData;
	}

	/**
	 * Passing false only refreshes the button label, which onCreate uses. Passing true also flips
	 * the global flag and blanks all results.
	 */
	private void updateCompressMode(boolean isToggle) {
		if (isToggle) {
			GlobalData.inst().m_IsJsonCompressed = !GlobalData.inst().m_IsJsonCompressed;
			setTextToAll("---");
		}

		if (GlobalData.inst().m_IsJsonCompressed) {
			((Button)findViewById(R.id.buttonCompress)).setText("現在のモード：\n圧縮あり");
		}
		else {
			((Button)findViewById(R.id.buttonCompress)).setText("現在のモード：\n圧縮なし");
		}
	}

	/**
	 * Moves to the next count and wraps after the last one: 1, 3, 10, 30, 50, 100, 1000, then 1
	 * again. Passing false only clamps the index and relabels the button.
	 */
	private void updateMeasurementTimes(boolean isAllUpdate) {
		if (isAllUpdate) {
			m_CurrentTotalTimesIndex++;
		}

		if (m_CurrentTotalTimesIndex >= m_TotalTimesList.length) {
			m_CurrentTotalTimesIndex = 0;
		}
		m_TotalTimes = m_TotalTimesList[m_CurrentTotalTimesIndex];
		Button button = (Button) findViewById(R.id.buttonTotalTimes);
		button.setText("測定回数 :\n" + m_TotalTimes + " 回");
	}

	/**
	 * The mode must map to an existing row, since the looked-up layout is used without a null
	 * check.
	 */
	private void setTextToTextViewAtMode(MeasurementModeType aMode, int anID, String aStr) {
		LinearLayout layout = getTargetLinearLayout(getTagFromIndex(aMode));
		TextView view1 = (TextView) layout.findViewById(anID);
		view1.setText(aStr);
	}

	private void setTextToAll(String aStr) {
		setTextToGroup(MeasurementModeType.MEASUREMENT_MODE_MASTER, aStr);
		setTextToGroup(MeasurementModeType.MEASUREMENT_MODE_PROFILE, aStr);
		setTextToGroup(MeasurementModeType.MEASUREMENT_MODE_SUPPORT, aStr);
		setTextToGroup(MeasurementModeType.MEASUREMENT_MODE_OSYARELIST, aStr);
	}

	/**
	 * Writes the same text into every value field of one row, including the compression rate,
	 * which the colour helpers do not touch.
	 */
	private void setTextToGroup(MeasurementModeType aMode, String aStr) {
		setTextToTextViewAtMode(aMode, R.id.textViewCompressRateValue1, aStr);

		setTextToTextViewAtMode(aMode, R.id.textViewMasterInputValue1, aStr);
		setTextToTextViewAtMode(aMode, R.id.textViewMasterOriginalValue1, aStr);

		setTextToTextViewAtMode(aMode, R.id.textViewTotalTime1, aStr);
		setTextToTextViewAtMode(aMode, R.id.textViewTotalMaxTimeValue1, aStr);
		setTextToTextViewAtMode(aMode, R.id.textViewTotalMinTimeValue1, aStr);

		setTextToTextViewAtMode(aMode, R.id.textViewComTime1, aStr);
		setTextToTextViewAtMode(aMode, R.id.textViewComMaxTimeValue1, aStr);
		setTextToTextViewAtMode(aMode, R.id.textViewComMinTimeValue1, aStr);

		setTextToTextViewAtMode(aMode, R.id.textViewDecodeTime1, aStr);
		setTextToTextViewAtMode(aMode, R.id.textViewDecodeMaxTimeValue1, aStr);
		setTextToTextViewAtMode(aMode, R.id.textViewDecodeMinTimeValue1, aStr);

		setTextToTextViewAtMode(aMode, R.id.textViewBase64Time1, aStr);
		setTextToTextViewAtMode(aMode, R.id.textViewBase64MaxTimeValue1, aStr);
		setTextToTextViewAtMode(aMode, R.id.textViewBase64MinTimeValue1, aStr);

		setTextToTextViewAtMode(aMode, R.id.textViewOptionValue1, aStr);
		setTextToTextViewAtMode(aMode, R.id.textViewOptionMaxTimeValue1, aStr);
		setTextToTextViewAtMode(aMode, R.id.textViewOptionMinTimeValue1, aStr);
	}

	/**
	 * Also used for byte counts, which are shown as plain integers.
	 */
	private void setTimeToTextView(MeasurementModeType aMode, int anID, long aTime) {
		setTextToTextViewAtMode(aMode, anID, "" + aTime);
	}

	/**
	 * Formats with one decimal and a leading space. For example, 25.0f becomes " 25.0".
	 */
	private void setFloatToTextView(MeasurementModeType aMode, int anID, float aValue) {
		LinearLayout layout = getTargetLinearLayout(getTagFromIndex(aMode));
		TextView view1 = (TextView) layout.findViewById(anID);
		String after = String.format(Locale.JAPAN, " %3.1f", aValue);
		view1.setText(after);
	}

	/**
	 * Compression rate is input bytes over original bytes, as a percentage. For example, 300 over
	 * 1200 shows " 25.0". When the original count is 0, the rate shows 0.0 instead of dividing by
	 * zero. The byte counts come straight from GlobalData, not from m_JsonResultList.
	 */
	private void updateTimeIndicator(MeasurementModeType aMode) {
		if (GlobalData.inst().m_JsonCompress_OriginalBytes != 0) {
			setFloatToTextView(aMode, R.id.textViewCompressRateValue1, (float)GlobalData.inst().m_JsonCompress_InputBytes / GlobalData.inst().m_JsonCompress_OriginalBytes * 100.0f);

		}
		else {
			setFloatToTextView(aMode, R.id.textViewCompressRateValue1, 0.0f);
		}

		setTimeToTextView(aMode, R.id.textViewMasterInputValue1, GlobalData.inst().m_JsonCompress_InputBytes);
		setTimeToTextView(aMode, R.id.textViewMasterOriginalValue1, GlobalData.inst().m_JsonCompress_OriginalBytes);

		setTimeToTextView(aMode, R.id.textViewTotalTime1, m_JsonResultList.get(getIntFromMode(aMode)).m_Total);
		setTimeToTextView(aMode, R.id.textViewTotalMaxTimeValue1, m_JsonResultList.get(getIntFromMode(aMode)).m_Total_Max);
		setTimeToTextView(aMode, R.id.textViewTotalMinTimeValue1, m_JsonResultList.get(getIntFromMode(aMode)).m_Total_Min);

		setTimeToTextView(aMode, R.id.textViewComTime1, m_JsonResultList.get(getIntFromMode(aMode)).m_Com);
		setTimeToTextView(aMode, R.id.textViewComMaxTimeValue1, m_JsonResultList.get(getIntFromMode(aMode)).m_Com_Max);
		setTimeToTextView(aMode, R.id.textViewComMinTimeValue1, m_JsonResultList.get(getIntFromMode(aMode)).m_Com_Min);

		setTimeToTextView(aMode, R.id.textViewDecodeTime1, m_JsonResultList.get(getIntFromMode(aMode)).m_Decode);
		setTimeToTextView(aMode, R.id.textViewDecodeMaxTimeValue1, m_JsonResultList.get(getIntFromMode(aMode)).m_Decode_Max);
		setTimeToTextView(aMode, R.id.textViewDecodeMinTimeValue1, m_JsonResultList.get(getIntFromMode(aMode)).m_Decode_Min);

		setTimeToTextView(aMode, R.id.textViewBase64Time1, m_JsonResultList.get(getIntFromMode(aMode)).m_Base64);
		setTimeToTextView(aMode, R.id.textViewBase64MaxTimeValue1, m_JsonResultList.get(getIntFromMode(aMode)).m_Base64_Max);
		setTimeToTextView(aMode, R.id.textViewBase64MinTimeValue1, m_JsonResultList.get(getIntFromMode(aMode)).m_Base64_Min);

		setFloatToTextView(aMode, R.id.textViewOptionValue1, m_JsonResultList.get(getIntFromMode(aMode)).m_Option);
		setFloatToTextView(aMode, R.id.textViewOptionMaxTimeValue1, m_JsonResultList.get(getIntFromMode(aMode)).m_Option_Max);
		setFloatToTextView(aMode, R.id.textViewOptionMinTimeValue1, m_JsonResultList.get(getIntFromMode(aMode)).m_Option_Min);
	}

	private void setColorToTextViewOnLayout(MeasurementModeType aMode, int anID, int aColor) {
		LinearLayout layout = getTargetLinearLayout(getTagFromIndex(aMode));
		TextView view1 = (TextView) layout.findViewById(anID);
		view1.setTextColor(getResources().getColor(aColor));
	}

	/**
	 * Colours every value field of one row except the compression rate field.
	 */
	private void setColorToTextViewAtMode(MeasurementModeType aMode, int aColor) {
		setColorToTextViewOnLayout(aMode, R.id.textViewMasterInputValue1, aColor);
		setColorToTextViewOnLayout(aMode, R.id.textViewMasterOriginalValue1, aColor);

		setColorToTextViewOnLayout(aMode, R.id.textViewTotalTime1, aColor);
		setColorToTextViewOnLayout(aMode, R.id.textViewTotalMaxTimeValue1, aColor);
		setColorToTextViewOnLayout(aMode, R.id.textViewTotalMinTimeValue1, aColor);

		setColorToTextViewOnLayout(aMode, R.id.textViewComTime1, aColor);
		setColorToTextViewOnLayout(aMode, R.id.textViewComMaxTimeValue1, aColor);
		setColorToTextViewOnLayout(aMode, R.id.textViewComMinTimeValue1, aColor);

		setColorToTextViewOnLayout(aMode, R.id.textViewDecodeTime1, aColor);
		setColorToTextViewOnLayout(aMode, R.id.textViewDecodeMaxTimeValue1, aColor);
		setColorToTextViewOnLayout(aMode, R.id.textViewDecodeMinTimeValue1, aColor);

		setColorToTextViewOnLayout(aMode, R.id.textViewBase64Time1, aColor);
		setColorToTextViewOnLayout(aMode, R.id.textViewBase64MaxTimeValue1, aColor);
		setColorToTextViewOnLayout(aMode, R.id.textViewBase64MinTimeValue1, aColor);

		setColorToTextViewOnLayout(aMode, R.id.textViewOptionValue1, aColor);
		setColorToTextViewOnLayout(aMode, R.id.textViewOptionMaxTimeValue1, aColor);
		setColorToTextViewOnLayout(aMode, R.id.textViewOptionMinTimeValue1, aColor);
	}

	/**
	 * Each of the four request methods follows the same pattern. It captures the run id, then on
	 * success counts the sample and either finishes or posts the next step. On a non-zero code it
	 * aborts the run. Only master uses getMaster, whose callback carries no JSON.
	 */
	protected void getServerDataMaster()
	{
		final int runId = m_RunId;
		m_Api.getMaster(new ApiRequest.OnApiResult() {
			@Override
			public void onResult(int code) {
				// Ignores replies after a stop or from an earlier run, so a stale reply cannot
				// advance or end the current one.
				if (!m_StopMeasurement && runId == m_RunId) {
					if (code == 0) {
						m_CurrentTimes++;
						setTotalTime();
						if (m_CurrentTimes >= m_TotalTimes) {
							finishMeasurement(m_Mode, false);
						} else {
							Handler handler = new Handler();
							handler.postDelayed(delayFunc, m_DelayedTime);
						}
					} else {
						// The red set here is overridden right away, because finishMeasurement
						// repaints the row in font_red.
						setColorToTextViewAtMode(m_Mode, R.color.font_caution_red);
						finishMeasurement(m_Mode, true);
					}
				}
			}
		});
	}

	protected void getServerDataProfile()
	{
		String url;

		// With no stored PC number the bare profile path is requested; otherwise the number is
		// inserted into the path.
		if (GlobalData.inst().getMyWebPcNo() == null) {
			url = String.format("/profile/");
		}
		else {
			url = String.format("/profile/%s/", GlobalData.inst().getMyWebPcNo());
		}

		final int runId = m_RunId;
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (!m_StopMeasurement && runId == m_RunId) {
					if (code == 0) {
						m_CurrentTimes++;
						setTotalTime();
						if (m_CurrentTimes >= m_TotalTimes) {
							finishMeasurement(m_Mode, false);
						} else {
							Handler handler = new Handler();
							handler.postDelayed(delayFunc, m_DelayedTime);
						}
					} else {
						setColorToTextViewAtMode(m_Mode, R.color.font_caution_red);
						finishMeasurement(m_Mode, true);
					}
				}
				// Returns false in every case.
				return false;
			}
		});
	}

	protected void getServerDataSupport()
	{
		String url="/mercenary/list/1/1/50/0/99";

		final int runId = m_RunId;
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (!m_StopMeasurement && runId == m_RunId) {
					if (code == 0) {
						m_CurrentTimes++;
						setTotalTime();

						// Counts the entries of the configured array after the timing sample is
						// taken, so parsing does not add to the round-trip time. A reply without
						// that key adds no option sample, but it still counts as a run.
						if (!m_OptionListName.equals("")) {
							if (json.has(m_OptionListName)) {
								JSONArray jArray = json.getJSONArray(m_OptionListName);
								setOptionValue(jArray.length());
							}
						}

						if (m_CurrentTimes >= m_TotalTimes) {
							finishMeasurement(m_Mode, false);
						} else {
							Handler handler = new Handler();
							handler.postDelayed(delayFunc, m_DelayedTime);
						}
					} else {
						setColorToTextViewAtMode(m_Mode, R.color.font_caution_red);
						finishMeasurement(m_Mode, true);
					}
				}
				return false;
			}
		});

	}

	protected void getServerDataOsyareList()
	{
		String url="/osyare/list/0/0/0/0/1/30/0/";

		final int runId = m_RunId;
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (!m_StopMeasurement && runId == m_RunId) {
					if (code == 0) {
						m_CurrentTimes++;
						setTotalTime();

						if (!m_OptionListName.equals("")) {
							if (json.has(m_OptionListName)) {
								JSONArray jArray = json.getJSONArray(m_OptionListName);
								setOptionValue(jArray.length());
							}
						}

						if (m_CurrentTimes >= m_TotalTimes) {
							finishMeasurement(m_Mode, false);
						} else {
							Handler handler = new Handler();
							handler.postDelayed(delayFunc, m_DelayedTime);
						}
					} else {
						setColorToTextViewAtMode(m_Mode, R.color.font_caution_red);
						finishMeasurement(m_Mode, true);
					}
				}
				return false;
			}
		});

	}

	/**
	 * Sends a request that is not timed or counted. On success it only re-posts delayFunc, which
	 * then sends a real request because the flag was toggled. A failure still aborts the whole
	 * run.
	 */
	protected void dummyServerCommunication()
	{
		String url="/profile/top/";

		final int runId = m_RunId;
		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (!m_StopMeasurement && runId == m_RunId) {
					if (code == 0) {
						Handler handler = new Handler();
						handler.postDelayed(delayFunc, m_DelayedTime);
					} else {
						setColorToTextViewAtMode(m_Mode, R.color.font_caution_red);
						finishMeasurement(m_Mode, true);
					}
				}
				return false;
			}
		});

	}
}
