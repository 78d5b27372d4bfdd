package com.valvirio.dqxtools_core.friendrequest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lib.Sys;
import lib.view.UrlImageView;

import main.ApiRequest;
import main.ErrorCode;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * -------------------------------------------------------------------------
 * フレンドリクエスト画面(GPS)
 * -------------------------------------------------------------------------
 */
public class FriendRequestGPSActivity extends ActivityBase implements LocationListener {
	/** ポーリング間隔 (5秒) */
	private static final int POLLING_TIME = 5;
	/** GPS位置情報期限切れ時間 (120秒) */
	private static final int GPS_INVALID_TIME = 120;
	/** GPS位置更新 */
	private static final long GPS_UPDATE_TIME = 3000;

	/** 状態 */
	private enum State {
		NONE,					//!< 初期状態
		GET_LOCATION,			//!< 位置情報取得中
		WAIT_MACHING,			//!< マッチング待ち
		MACHING,				//!< マッチング中
		REQUESTING,				//!< 申請中
		DISABLE_GPS				//!< GPS無効状態
	}
	private State m_State = State.NONE;
	private LocationManager m_LocationManager = null;
	private Location m_LastLocation = null;
	private List<FriendRequest.MatchingCharaData> m_MatchingCharaList = new ArrayList<FriendRequest.MatchingCharaData>();
	private Timer m_ExecTimer = null;
	private int m_PollingTimer = POLLING_TIME;
	private boolean m_IsOpenDialog = false;
	private Handler m_Handler = new Handler();
	private Date m_GetLocationTime = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 再起動チェック
		if(RebootCheck()) return;

		// スライドメニュー有効化
		setSlideMenuEnabled(true);

		// チュートリアルを開く
		openTutorial();

		// 位置情報取得マネージャー
		m_LocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

		m_IsOpenDialog = false;
		setContentView(R.layout.activity_friend_request_gps);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Once the GPS dialog has been shown, resuming neither re-registers updates nor rebuilds
		// the view.
		if(!m_IsOpenDialog) {
			if(!isEnableGPS()) {
				// GPS 無効
				dispGpsDisableDialog();
			} else {
				// 定期的にAPIを叩くタイマーの登録
				if(m_ExecTimer == null) {
					m_ExecTimer = new Timer();
					// The first tick runs at once and then every 1000 ms. m_PollingTimer counts
					// these ticks, so POLLING_TIME = 5 gives about five seconds between requests.
					m_ExecTimer.schedule(
										new TimerTask() {
											@Override
											public void run() {
												m_Handler.post(new Runnable() {
													@Override
													public void run() {
														checkMatchingApiCall();
													}
												});
											}
									},
									0,
									1000);
				}

				// 最新の位置情報を取得要求
				m_LocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_UPDATE_TIME, 1, FriendRequestGPSActivity.this);
				m_LocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, GPS_UPDATE_TIME, 1, FriendRequestGPSActivity.this);

				// 前回の位置情報を取得
				m_LastLocation = getLastLocation();

				// 前回取得した位置情報があるかどうか
				switch(m_State) {
					case MACHING:			// マッチング中
					case WAIT_MACHING:		// マッチング待ち
					case GET_LOCATION:		// 位置情報待ち
					case NONE:
						// すでに位置情報があればAPI呼び出し
						if(m_LastLocation != null) {
							// 今すぐAPIを呼び出す
							m_State = State.WAIT_MACHING;
							// Zero makes the next timer tick send the request at once instead of
							// waiting POLLING_TIME ticks.
							m_PollingTimer = 0;
						} else {
							// 位置情報待ち状態
							m_State = State.GET_LOCATION;
							m_GetLocationTime = new Date();
						}
						break;
					// These states are kept on resume, so polling stays stopped while a request
					// dialog or the GPS dialog is active.
					case REQUESTING:		// 申請中
					case DISABLE_GPS:		// GPS無効
						break;
				}
			}
			// ビュー構築
			createView();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// 位置情報マネージャの位置情報取得要求を解除する
		m_LocationManager.removeUpdates(this);

		if(m_ExecTimer != null) {
			m_ExecTimer.cancel();
			// A cancelled Timer cannot be reused. Nulling it lets onResume create a new one.
			m_ExecTimer = null;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// 現在位置表示
		if(Sys.isDebug() == true) {
			double m_Latitude = location.getLatitude();
			double m_Longitude = location.getLongitude();
			float accuracy = location.getAccuracy();
			long time = location.getTime();
			String m_Location = String.format("[onLocationChanged] %s, %s, %s, %s", String.valueOf(m_Latitude), String.valueOf(m_Longitude), String.valueOf(accuracy), String.valueOf(time));
			Sys.LogInfo("DBG", m_Location);
		}

		// 位置情報更新処理
		if(isEffectiveNewLocation(m_LastLocation, location)) {
			m_LastLocation = location;
			// APIの呼び出しはマッチング時に行う
		}

		// This runs whether or not the fix was accepted above. The first fix is always accepted
		// because m_LastLocation is null, so WAIT_MACHING never starts without a location.
		if(m_State == State.GET_LOCATION) {
			m_State = State.WAIT_MACHING;
			m_GetLocationTime = null;
			m_PollingTimer = 0;
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Sys.LogInfo("DBG", "onStatusChanged:" + provider);
	}
	@Override
	public void onProviderEnabled(String provider) {
		Sys.LogInfo("DBG", "onProviderEnabled:" + provider);
	}
	@Override
	public void onProviderDisabled(String provider) {
		Sys.LogInfo("DBG", "onProviderDisabled:" + provider);
	}

	/**
	 * GPSの測位情報が新しいかチェック
	 * @param oldLocation	最新のGPS位置情報
	 * @param newLocation	今回取得したGPS位置情報
	 * @return 新しい測位情報
	 */
	private boolean isEffectiveNewLocation(Location oldLocation, Location newLocation) {
		// 前回の位置情報がない
		if(oldLocation == null) return true;

		// Check whether the new location fix is newer or older
		long timeDelta = newLocation.getTime() - oldLocation.getTime();
		// The limit is 120 * 1000 = 120000 ms either way. A fix more than two minutes newer always
		// wins, and one more than two minutes older always loses, whatever its accuracy.
		boolean isSignificatlyNewer	= timeDelta > GPS_INVALID_TIME * 1000;
		boolean isSignificatlyOlder	= timeDelta < -GPS_INVALID_TIME * 1000;

		if (isSignificatlyNewer) {
			// If it's been more than GPS_INVALID_TIME seconds since the current location, use the new location, because the user has likely moved.
			Sys.LogInfo("DBG", "isEffectiveNewLocation:isSignificatlyNewer");
			return true;
		} else if (isSignificatlyOlder) {
			// If the new location is more than two minutes older, it must be worse.
			return false;
		}

		// Check whether the new location fix is more or less accurate.
		int accuracyDelta = (int) (newLocation.getAccuracy() - oldLocation.getAccuracy());
		boolean isMoreAccurate = accuracyDelta < 0;

		if (isMoreAccurate) {
			Sys.LogInfo("DBG", "isEffectiveNewLocation:isMoreAccurate");
			return true;
		}

		boolean isNewer = timeDelta > 0;

		if (isNewer) {
			// Determine location quality using a combination of timeliness and accuracy
			boolean isFromSameProvider = isSmaeProvider(newLocation.getProvider(),
														oldLocation.getProvider());

			//  Determine if the new location is significantly less accurate than the old location.
			if (isFromSameProvider) {
				// The provider is the same, check if the new location is significantly less accurate than the current location.
				if (accuracyDelta <= 200) {
					Sys.LogInfo("DBG", "isEffectiveNewLocation:isSignificantlyLessAccurate");
					// The new location is not significantly less accurate, so we can use it.
					return true;
				}
			} else {
				// The new location is from a different provider to the current provider.
				if (accuracyDelta <= 0) {
					Sys.LogInfo("DBG", "isEffectiveNewLocation:isLessAccurate");
					// The accuracy of the new location is not worse.
					return true;
				}
			}
		}
		return false;
	}

	private boolean isSmaeProvider(String provider1, String provider2) {
		// Two null providers count as the same.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	// マッチングデータ要求
	protected boolean getMatchingData() {
		boolean blRet = false;
		m_MatchingCharaList.clear();

		// 最新の位置情報を取得
		if(m_LastLocation != null) {
			final double m_Latitude = m_LastLocation.getLatitude();
			final double m_Longitude = m_LastLocation.getLongitude();
			m_Api.postHttpsCustom(
								"/matching/gps/",
								false,
								false,
								new ApiRequest.OnApiJsonResult() {
									@Override
									public boolean onResult(int result, final JSONObject json) throws JSONException {
										boolean isNext = true;
										if(result == 0) {
											m_MatchingCharaList.clear();
											final JSONArray jArray = json.optJSONArray("gpsList");
											if(jArray != null) {
												for (int i=0; i<jArray.length(); i++) {
													final JSONObject jObj = jArray.optJSONObject(i);
													FriendRequest.MatchingCharaData m_MatchingChara = new FriendRequest.MatchingCharaData();
													m_MatchingChara.setGpsData(jObj);
													m_MatchingCharaList.add(m_MatchingChara);
												}
											}
											createView();
											m_State = State.WAIT_MACHING;
											m_PollingTimer = POLLING_TIME;
										} else if(result == ErrorCode.DQX_TOOLS_NETWORK_UNKNOWN_HOST) {
											// ロケーション無効
											m_State = State.WAIT_MACHING;
											m_PollingTimer = POLLING_TIME;
											isNext = false;
										} else {
											m_State = State.WAIT_MACHING;
											m_PollingTimer = POLLING_TIME;
										}
										return isNext;
									}
					},
					new String[] {
						"latitude=" + String.valueOf(m_Latitude),
						"longitude=" + String.valueOf(m_Longitude)
					}
			);

			// Setting MACHING stops checkMatchingApiCall from starting another request until
			// onResult runs. Every result passed to onResult puts the state back to WAIT_MACHING
			// and restarts the countdown.
			m_State = State.MACHING;
			blRet = true;
		}
		return blRet;
	}

	/** ビューの更新 */
	@SuppressLint("InflateParams")
	void createView() {
		final ViewGroup layout = (ViewGroup) findViewById(R.id.LinearLayoutList);
		// The list is rebuilt from scratch on every call, so old rows never remain.
		layout.removeAllViews();
		if(m_MatchingCharaList.size() > 0) {
			for(FriendRequest.MatchingCharaData chara : m_MatchingCharaList) {
				final View element = getLayoutInflater().inflate(R.layout.table_friend_request_chara, null);
				// onClickSelect reads the character back from this tag.
				element.setTag(chara);

				final UrlImageView urlImageFace = (UrlImageView) element.findViewById(R.id.urlImageFace);
				urlImageFace.setUrlImage(chara.m_IconUrl, true);
				final TextView name = (TextView) element.findViewById(R.id.TextViewName);
				name.setText(chara.m_CharacterName);
				final TextView charaId = (TextView) element.findViewById(R.id.TextViewId);
				charaId.setText(chara.m_SmileUniqueNo);

				layout.addView(element);
			}
			Util.setStripeBackground(layout);

			findViewById(R.id.TextViewDesc).setVisibility(View.VISIBLE);
			layout.setVisibility(View.VISIBLE);
			findViewById(R.id.TextViewListNone).setVisibility(View.GONE);
		} else {
			findViewById(R.id.TextViewDesc).setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
			findViewById(R.id.TextViewListNone).setVisibility(View.VISIBLE);
		}
	}

	private boolean isEnableGPS() {
		boolean blRet = false;
		// GPS
		if(m_LocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Sys.LogInfo("GPS", "Enable GPS PROVIDER");
			blRet = true;
		} else if(m_LocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			Sys.LogInfo("GPS", "Enable NETWORK PROVIDER");
			blRet = true;
		} else {
			Sys.LogInfo("GPS", "Disable GPS");
		}
		return blRet;
	}

	/**
	 * 最後に取得したGPS情報取得
	 * 取得するLocationのProviderによりGPS or 基地局の情報が取れる
	 */
	private Location getLastLocation() {
		Location bestLocation = null;
		long bestTime = Long.MIN_VALUE;
		float bestAccuracy = Float.MAX_VALUE;
		long minTime = System.currentTimeMillis() - GPS_INVALID_TIME * 1000L;

		if(m_LocationManager != null) {
			List<String> providers = m_LocationManager.getAllProviders();
			for (String provider: providers) {
				Location location = m_LocationManager.getLastKnownLocation(provider);
				if (location != null) {
					float accuracy = location.getAccuracy();
					long time = location.getTime();
					// A location whose time is after minTime competes on accuracy alone,
					// and the smallest wins. One whose time is before it is taken only while no
					// accuracy-based pick exists, newest first, and is not returned. A time
					// exactly equal to minTime matches neither branch.
					if (time > minTime && accuracy < bestAccuracy) {
						bestLocation = location;
						bestAccuracy = accuracy;
						bestTime = time;
					} else if (time < minTime && bestAccuracy == Float.MAX_VALUE && time > bestTime) {
						bestLocation = location;
						bestTime = time;
					}
				}
			}
		}
		return (bestTime > minTime) ? bestLocation : null;
	}


	/** マッチング要求 */
	private void checkMatchingApiCall() {
		// 測位待ちの処理
		if(m_State == State.GET_LOCATION && m_GetLocationTime != null) {
			Date now = new Date();
			int diffSec = (int) ((now.getTime() - m_GetLocationTime.getTime()) / 1000);
			// Clamped so a clock set backwards cannot give a negative wait.
			if(diffSec < 0) diffSec = 0;
			// After more than 120 s in GET_LOCATION without a fix, the GPS dialog is shown once.
			// m_GetLocationTime is cleared so this check does not fire again.
			if(diffSec > 120) {
				// 2分以上経った
				m_GetLocationTime = null;
				// The dialog is posted to the Handler, which was created with the activity.
				m_Handler.post(new Runnable() {
					@Override
					public void run() {
						dispGpsDisableDialog();
					}
				});
				return;
			}
		}

		if(m_State == State.WAIT_MACHING) {
			if(m_PollingTimer > 0) m_PollingTimer--;
			if(m_PollingTimer <= 0) {
				getMatchingData();
			}
		}
	}

	/** キャラ選択時のイベント */
	public void onClickSelect(View v) {
		// 多重クリック排除
		if(setClicked(true)) return;
		final FriendRequest.MatchingCharaData chara = (FriendRequest.MatchingCharaData) v.getTag();

		// 申請画面へ
		m_State = State.REQUESTING;

		// 確認ダイアログ表示
		FriendRequest.dispConfirmDialog(
									this,
									chara,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// はい
											FriendRequestDialog m_RetDialog = new FriendRequestDialog(FriendRequestGPSActivity.this, chara, null);
											// Once the request ends or is withdrawn, matching resumes.
											m_RetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
												@Override
												public void onDismiss(DialogInterface dialog) {
													m_State = State.WAIT_MACHING;
												}
											});
											m_RetDialog.show();
										}
									},
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// いいえ
											m_State = State.WAIT_MACHING;
										}
			}
		);
	}

	/** GPS無効ダイアログの表示 */
	private void dispGpsDisableDialog() {
		if(!m_IsOpenDialog) {
			// The flag keeps onResume and the timer from opening a second dialog. DISABLE_GPS
			// stops polling, and the only button closes the activity.
			m_IsOpenDialog = true;
			m_State = State.DISABLE_GPS;
			// GPS 無効表示ダイアログ
			new RoxanneDialog.Builder(this)
				.setEmotion(RoxanneDialog.Emotion.SAD)
				.setMessage(R.string.FREQUEST_ERROR_GPS_DLG)
				.setPositiveButton(
					R.string.dialog_ok,
					new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
		}
	}
}
