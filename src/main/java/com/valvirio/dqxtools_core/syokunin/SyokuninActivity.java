/*
 * Loads the player's craftsman profile and then the guild job list from the server, and shows them
 * as profile, reward and job tables. getServerData chains two requests. The profile callback
 * resets the shared state (m_WorkmanData, m_JobList, m_JobResultCode) and, on success, issues the
 * job-list request, whose callback fills m_JobList and calls createView. createView reads only
 * that shared state, and m_JobResultCode decides whether job rows or a status message appear.
 * Tapping a row opens a detail screen, and an OK or error result from it reloads everything, as
 * does pull-to-refresh.
 */
package com.valvirio.dqxtools_core.syokunin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyokuninActivity extends ActivityBase {
	/**
	 * Request code for the job detail screen; onActivityResult reloads only for this code.
	 */
	private static final int REQUEST_CODE_DETAIL = 1;
	/**
	 * Rank values compared against the server's "rank" field; NORMAL keeps the default title
	 * colour, GORGEOUS is yellow, and SPECIAL is orange and is never deliverable.
	 */
	private static final int JOB_RANK_NORMAL = 1;
	private static final int JOB_RANK_GORGEOUS = 2;
	private static final int JOB_RANK_SPECIAL = 3;

	/**
	 * Profile response holder. m_IsWorkman stays false until setData runs, and createView uses
	 * that flag to choose the not-registered layout.
	 */
	class WorkmanData {
		public boolean m_IsWorkman;
		public String m_DispName;
		public int m_Lv;
		public int m_Exp;
		public int m_WorkmanId;
		public String m_NextExp;
		public boolean m_IsLvCap;
		public String m_Fame;
		public int m_RewardExp;
		public int m_RewardGold;
		public boolean m_IsLiveRenkin;

		public WorkmanData() {
			m_IsWorkman = false;
		}

		public void setData(JSONObject jObj) {
			m_IsWorkman = true;

			m_DispName = jObj.optString("workmanDispName");
			m_WorkmanId = jObj.optInt("workmanId");
			m_Lv = jObj.optInt("workmanLv");
			m_Exp = jObj.optInt("workmanExp");
			// Next-level experience is kept as a string, with "---" passed as the fallback, so it
			// can be shown even when the field has no number.
			m_NextExp = Util.getStringFromJSON(jObj, "workmanNextExp", "---");
			m_IsLvCap = jObj.optBoolean("workmanLvCap");
			m_Fame = jObj.optString("workmanFame");
			m_IsLiveRenkin = jObj.optBoolean("isLiveRenkin");

			// The reward object is optional; when it is absent, the reward fields keep their
			// default of 0 and are shown as "0P" / "0G".
			JSONObject jReward = jObj.optJSONObject("reward");
			if (jReward != null) {
				m_RewardExp = jReward.optInt("exp");
				m_RewardGold = jReward.optInt("gold");
			}
		}
	}

	/**
	 * One entry of the server's syokuninGuildList, drawn as a single row in the job table.
	 */
	class JobData {
		public String m_JobName;
		public String m_WebItemNoHash;
		public String m_IconUrl;
		public int m_JobNo;
		public int m_RecipeNo;
		public int m_Lv;
		public int m_Rank;
		public boolean m_IsRecipe;
		public boolean m_IsComplete;
		public boolean m_IsKotsu;
		public boolean m_IsLv;
		public boolean m_IsPreviousComplete;

		public int m_RewardExp;
		public int m_RewardGold;

		public JobData() {
		}

		public void setData(JSONObject jObj) {
			m_JobName = jObj.optString("jobName");
			m_WebItemNoHash = jObj.optString("createWebItemNoHash");
			m_IconUrl = jObj.optString("iconUrl");
			m_JobNo = jObj.optInt("jobNo");
			m_RecipeNo = jObj.optInt("recipeNo");
			m_Lv = jObj.optInt("lv");
			m_Rank = jObj.optInt("rank");
			m_IsRecipe = jObj.optBoolean("isRecipe");
			m_IsComplete = jObj.optBoolean("isComplete");
			m_IsKotsu = jObj.optBoolean("isKotsu");
			m_IsLv = jObj.optBoolean("isLv");
			m_IsPreviousComplete = jObj.optBoolean("isPreviousComplete");

			JSONObject jReward = jObj.optJSONObject("reward");
			if (jReward != null) {
				m_RewardExp = jReward.optInt("exp");
				m_RewardGold = jReward.optInt("gold");
			}
		}

		/**
		 * Deliverable only when the recipe is known, the level is met, the workman has live renkin
		 * or the job has kotsu, and the rank is not SPECIAL. Example: rank 2, recipe and level
		 * true, kotsu false, live renkin true gives true. It reads the outer m_WorkmanData, so the
		 * profile must already be loaded.
		 */
		public boolean isCanDeliver() {
			return (m_IsRecipe && m_IsLv && (m_WorkmanData.m_IsLiveRenkin || m_IsKotsu) && m_Rank != JOB_RANK_SPECIAL);
		}
	};

	private WorkmanData m_WorkmanData = new WorkmanData();
	private ArrayList<JobData> m_JobList = new ArrayList<JobData>();
	/**
	 * 0 means the job list loaded; otherwise it holds the job-list request's code, which
	 * createView maps to a message.
	 */
	private int m_JobResultCode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When RebootCheck reports true, setup stops here and no layout or request is made.
		if (RebootCheck() == true)
			return;

		setSlideMenuEnabled(true);
		setBackEnabled(true);

		this.setContentView(R.layout.activity_syokunin);

		// The main view stays hidden until createView makes it visible after data arrives.
		findViewById(R.id.MainView).setVisibility(View.GONE);

		// チュートリアル呼び出し
		openTutorial(Def.HelpType.SYOKUNIN_FIRST);

		getServerData(false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_CODE_DETAIL:
			// A cancelled detail screen leaves the current view as it is; only OK or error hides
			// the view and refetches.
			switch (resultCode) {
			case RESULT_OK:
			case Def.ACTIVITY_RESULT_ERROR:
				findViewById(R.id.MainView).setVisibility(View.GONE);
				getServerData(false);

				break;
			default:
				break;
			}

			break;
		}
	}

	/**
	 * isRetry is true only when called from the updating dialog. On a retry, a still-updating
	 * result shows inline text instead of opening the dialog again.
	 */
	protected void getServerData(final boolean isRetry) {
		// 職人情報の取得
		m_Api.getHttps("/syokunin/profile/", false, new ApiRequest.OnApiJsonResult() {
			public boolean onResult(int code, JSONObject json) throws JSONException {
				boolean isError = false;

				// State is reset before the code is checked, so a failed or partial reload never
				// shows the previous profile or jobs.
				m_WorkmanData = new WorkmanData();
				m_JobList.clear();
				m_JobResultCode = 0;

				switch (code) {
				case 0:
					// 情報の設定
					m_WorkmanData.setData(json);

					// 次にジョブリストの取得
					m_Api.getHttps("/syokunin/joblist/", false, new ApiRequest.OnApiJsonResult() {
						public boolean onResult(int code, JSONObject json) throws JSONException {
							boolean isError = false;
							// Stored before the switch so createView can pick the status message
							// for non-zero codes.
							m_JobResultCode = code;

							switch (code) {
							case 0:
								JSONArray jArray = json.optJSONArray("syokuninGuildList");
								if (jArray != null) {
									for (int cnt = 0; cnt < jArray.length(); cnt++) {
										JSONObject jObj = jArray.getJSONObject(cnt);
										JobData data = new JobData();
										data.setData(jObj);
										m_JobList.add(data);
									}
								}
								break;

							case ErrorCode.SYOKUNIN_JOBLIST_IS_UPDATING:
								// On a first attempt the dialog is shown and createView is
								// skipped; the OK button retries. On a retry the code stays
								// non-zero, so createView shows the syokunin023 text.
								if (isRetry == false) {
									dispJobUpdateDialog();
									return false;
								}
								break;
							// These codes are not treated as errors; createView shows the matching
							// message in place of the job list.
							case ErrorCode.SYOKUNIN_DIFFERENT_CRAFTSMAN_UPDATES:
							case ErrorCode.SYOKUNIN_IMPOSSIBLE_UPDATE_FOR_GAMEIN:
								isError = false;
								break;

							default:
								isError = true;

								break;
							}

							// View生成
							createView();

							return isError;
						}
					});

					break;

				// No craftsman registered: m_WorkmanData is still the fresh instance with
				// m_IsWorkman false, so createView shows the not-registered layout and dialog.
				case ErrorCode.SYOKUNIN_DATA_IS_NOME:
					// 職人未所持だった場合
					isError = false;

					// View生成
					createView();

					return isError;

				default:
					break;
				}

				// For unhandled profile codes createView is never called, so the main view stays
				// hidden.
				return true;
			}
		});

	}

	void createView() {
		findViewById(R.id.MainView).setVisibility(View.VISIBLE);
		String title = getString(R.string.syokunin001, GlobalData.inst().getMyCharacterName());

		if (m_WorkmanData.m_IsWorkman == true) {
			findViewById(R.id.LinearLayoutInfo).setVisibility(View.VISIBLE);
			findViewById(R.id.LinearLayoutNotSyokunin).setVisibility(View.GONE);

			// タイトル
			((TextView) findViewById(R.id.TextViewProfileTitle)).setText(title);

			// プロフィール
			LinearLayout layoutProfile = (LinearLayout) findViewById(R.id.LinearLayoutProfile);
			layoutProfile.removeAllViews();
			addTable(layoutProfile, m_WorkmanData.m_DispName, "等级" + m_WorkmanData.m_Lv);
			addTable(layoutProfile, getString(R.string.syokunin010),
					Util.convertToNumberFormat(m_WorkmanData.m_Exp) + "P");
			addTable(layoutProfile, getString(R.string.syokunin011),
					Util.convertToNumberFormat(m_WorkmanData.m_NextExp) + "P");
			addTable(layoutProfile, getString(R.string.syokunin012), m_WorkmanData.m_Fame);
			Util.setStripeBackground(layoutProfile);

			// 報酬
			LinearLayout layoutReward = (LinearLayout) findViewById(R.id.LinearLayoutReward);
			layoutReward.removeAllViews();
			addTable(layoutReward, getString(R.string.syokunin010),
					Util.convertToNumberFormat(m_WorkmanData.m_RewardExp) + "P");
			addTable(layoutReward, getString(R.string.syokunin013),
					Util.convertToNumberFormat(m_WorkmanData.m_RewardGold) + "G");
			Util.setStripeBackground(layoutReward);

			// ジョブ一覧
			if (m_JobResultCode == 0) {
				findViewById(R.id.TextViewDescription).setVisibility(View.VISIBLE);
				findViewById(R.id.LinearLayoutJobList).setVisibility(View.VISIBLE);
				findViewById(R.id.TextViewUpdating).setVisibility(View.GONE);

				LinearLayout layoutJobList = (LinearLayout) findViewById(R.id.LinearLayoutJobList);
				layoutJobList.removeAllViews();

				for (JobData job : m_JobList) {
					View view = getLayoutInflater().inflate(R.layout.table_syokunin_job, null);

					// The tag carries the JobData that onClickSelect reads when the row is tapped.
					view.setTag(job);

					// タイトル名(レア度で色つき処理)
					TextView textViewName = (TextView) view.findViewById(R.id.TextViewTitle);
					textViewName.setText(job.m_JobName);

					switch (job.m_Rank) {
					case JOB_RANK_GORGEOUS:
						Util.setFontColor(textViewName, Util.FontColor.YELLOW);
						break;
					case JOB_RANK_SPECIAL:
						Util.setFontColor(textViewName, Util.FontColor.ORANGE);
						break;
					}

					((UrlImageView) view.findViewById(R.id.UrlImageCategory)).setUrlImage(job.m_IconUrl);
					((TextView) view.findViewById(R.id.TextViewExp)).setText(Util
							.convertToNumberFormat(job.m_RewardExp) + "P");
					((TextView) view.findViewById(R.id.TextViewGold)).setText(Util
							.convertToNumberFormat(job.m_RewardGold) + "G");

					// 無効状態
					if (job.m_IsComplete == true || !job.isCanDeliver()) {
						TextView textView = (TextView) view.findViewById(R.id.TextViewDisable);
						textView.setText(getNotDeliverString(job));
						textView.setVisibility(View.VISIBLE);
					}

					layoutJobList.addView(view);
				}

				Util.setStripeBackground(layoutJobList, 0, true);
			} else {
				findViewById(R.id.TextViewDescription).setVisibility(View.GONE);
				findViewById(R.id.LinearLayoutJobList).setVisibility(View.GONE);
				findViewById(R.id.TextViewUpdating).setVisibility(View.VISIBLE);

				switch (m_JobResultCode) {
				case ErrorCode.SYOKUNIN_DIFFERENT_CRAFTSMAN_UPDATES:
					((TextView) findViewById(R.id.TextViewUpdating)).setText(R.string.syokunin026);
					break;
				case ErrorCode.SYOKUNIN_IMPOSSIBLE_UPDATE_FOR_GAMEIN:
					((TextView) findViewById(R.id.TextViewUpdating)).setText(R.string.syokunin027);
					break;
				case ErrorCode.SYOKUNIN_JOBLIST_IS_UPDATING:
					((TextView) findViewById(R.id.TextViewUpdating)).setText(R.string.syokunin023);
					break;
				// Codes without a message also hide the status text, which leaves the job area
				// empty.
				default:
					findViewById(R.id.TextViewUpdating).setVisibility(View.GONE);
					break;
				}
			}
		} else {
			// The dialog is shown on every createView in this state, so each refresh opens it
			// again.
			findViewById(R.id.LinearLayoutInfo).setVisibility(View.GONE);
			findViewById(R.id.LinearLayoutNotSyokunin).setVisibility(View.VISIBLE);

			// 未登録の場合の説明だけはRoxanneDialogでメッセージを表示
			RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this);
			builder.setEmotion(RoxanneDialog.Emotion.SAD)
					.setMessage(R.string.syokunin100)
					.setPositiveButton(R.string.dialog_ok, null)
					.show();
		}
	}

	/**
	 * Inflates a disabled two-column name/value row and appends it. Callers stripe the layout
	 * afterwards.
	 */
	protected void addTable(LinearLayout layout, String name, String val) {
		LayoutInflater li = LayoutInflater.from(this);

		// Viewを取得
		View view = li.inflate(R.layout.table_profile_parameter, null);

		view.setEnabled(false);
		((TextView) view.findViewById(R.id.textView1)).setText(name);
		((TextView) view.findViewById(R.id.textView2)).setText(val);

		layout.addView(view);
	}

	public void onClickSelect(View v) {
		// Taps are ignored while setClicked(true) reports a click already in progress.
		if (setClicked(true) == true)
			return;

		JobData job = (JobData) v.getTag();

		Intent intent = new Intent(this, SyokuninJobDetailActivity.class);
		intent.putExtra("workmanId", m_WorkmanData.m_WorkmanId);
		intent.putExtra("jobNo", job.m_JobNo);
		intent.putExtra("recipeNo", job.m_RecipeNo);
		intent.putExtra("webItemNoHash", job.m_WebItemNoHash);
		// The detail screen gets a single flag that already excludes complete jobs, plus the
		// reason text to show when delivery is refused.
		intent.putExtra("isCanDeliver", (job.isCanDeliver() && !job.m_IsComplete));
		intent.putExtra("notDeliverText", getNotDeliverString(job));

		startActivityForResult(intent, REQUEST_CODE_DETAIL);
	}

	/**
	 * Checks run in a fixed priority order and the first match wins. Example: a SPECIAL job that
	 * is also complete returns syokunin095, not syokunin091. Returns "" only for a deliverable,
	 * incomplete job.
	 */
	protected String getNotDeliverString(JobData jobData) {
		if (jobData.m_Rank == JOB_RANK_SPECIAL) {
			return getString(R.string.syokunin095);
		}
		if (!jobData.m_IsRecipe) {
			return getString(R.string.syokunin094);
		}
		if (!jobData.m_IsLv) {
			return getString(R.string.syokunin093);
		}
		if (!(m_WorkmanData.m_IsLiveRenkin || jobData.m_IsKotsu)) {
			return getString(R.string.syokunin092);
		}
		if (jobData.m_IsComplete) {
			return getString(R.string.syokunin091);
		}
		return "";
	}

	protected void dispJobUpdateDialog() {
		// アップデート間は専用のテキスト表示
		RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this);
		builder.setEmotion(RoxanneDialog.Emotion.SAD)
				.setMessage(R.string.syokunin117)
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Retrying with isRetry true makes sure a job list that is still updating
						// shows inline text and not this dialog again.
						getServerData(true);
					}
				})
				.show();

	}

	@Override
	protected void onPullToRefresh() {
		// プルリフレッシュによる情報更新
		getServerData(false);
	}
}
