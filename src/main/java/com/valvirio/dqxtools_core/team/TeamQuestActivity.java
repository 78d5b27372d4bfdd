/*
 * Fetches the team quest list from "/profile/teamquests/" and adds one table row per quest,
 * showing title, description, progress count, team exp and a status label. The table, caution text
 * and empty message start hidden. After building, the table and caution are revealed if at least
 * one row was added; otherwise the empty message is shown.
 */
package com.valvirio.dqxtools_core.team;

import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import main.ApiRequest;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamQuestActivity extends ActivityBase {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    if (RebootCheck()) {
	    	return;
	    }
		setSlideMenuEnabled( true );
		setContentView(R.layout.activity_team_quest);
		findViewById(R.id.TableLayout1).setVisibility( View.GONE );
		findViewById(R.id.TextViewCaution).setVisibility( View.GONE );
		findViewById(R.id.TextViewNone).setVisibility( View.GONE );
		getServerData(false, true);
	}
	@Override
	protected void onStart() {
		super.onStart();
	    if (isRebootCheck()) {
	    	return;
	    }
	}
	protected void getServerData(Boolean bCache, Boolean bNewSet) {
		m_Api.getHttps( "/profile/teamquests/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (code == 0) {
					setBackEnabled(true);
					// Rows are built only on code 0; the callback returns true either way.
					createView( json );
				}
				return true;
			}
		});
	}

	void createView( JSONObject json ) {
		int num = 0;
		try {
			// Without "questList" no row is added, num stays 0 and the empty message is shown.
			if (json.has("questList")) {
				TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
		        JSONArray jArray = json.getJSONArray("questList");
		        for (int cnt = 0; cnt < jArray.length(); cnt++) {
		        	JSONObject jObj = jArray.getJSONObject(cnt);
		        	// optInt gives 0 for a missing value; negatives are clamped to 0 so they fall
		        	// into the under-an-hour branch below.
		        	int minutesLeft = jObj.optInt("minutesLeft");
		        	if (minutesLeft < 0) {
		        		minutesLeft = 0;
		        	}
		        	View view = getLayoutInflater().inflate(R.layout.table_team_quest, null );
					((TextView)view.findViewById(R.id.textViewTitle)).setText( jObj.optString("titleName") );
					((TextView)view.findViewById(R.id.textViewDesc)).setText( jObj.optString("setumei") );
					((TextView)view.findViewById(R.id.textViewTargetNum)).setText( jObj.optInt("questCounter") + "/" + jObj.optInt("clearCounter") +jObj.optString("counterUnit") );
					((TextView)view.findViewById(R.id.textViewTeamExp)).setText( getString(R.string.team011,Util.convertToNumberFormat( jObj.optInt("teamExp") )) );
					// Three known status texts are matched literally: two get a color and
					// background, the third is shown unchanged. Any other status is replaced by a
					// time-left label: 60 minutes or more shows whole hours by integer division
					// (150 gives 2), and less shows the team006 text.
					String status = jObj.optString("statusText");
					if (status.equals("已报告")) {
						Util.setFontColor((TextView)view.findViewById(R.id.textViewStatus), Util.FontColor.BLUE);
						view.findViewById(R.id.textViewStatus).setBackgroundResource( R.drawable.teamquest_bg1 );
					}
					else if (status.equals("达成")) {
						Util.setFontColor((TextView)view.findViewById(R.id.textViewStatus), Util.FontColor.YELLOW);
						view.findViewById(R.id.textViewStatus).setBackgroundResource( R.drawable.teamquest_bg2 );
					}
					else if (status.equals("已过期")) {
						// 期限切れはそのまま表示
					}
					else if (minutesLeft >= 60) {
						status = getString(R.string.team010, minutesLeft / 60);
					}
					else {
						status = getString(R.string.team006);
					}
					((TextView)view.findViewById(R.id.textViewStatus)).setText( status );
					
					// A quest whose counter has reached its target gets the progress text
					// highlighted.
					if (jObj.optInt("questCounter") == jObj.optInt("clearCounter")) {
						Util.setLimitFontColor((TextView)view.findViewById(R.id.textViewTargetNum));
					}
					if (jObj.has("extraData")) {
						JSONObject exObj = jObj.getJSONObject("extraData");
						// Only textcolor 2 changes anything; other values leave the title as it
						// is.
						if (exObj.optInt("textcolor") == 2) {	// タイトルを強調表示
							Util.setLimitFontColor((TextView)view.findViewById(R.id.textViewTitle));
						}
					}
					tableLayout.addView( view );
					num++;
		        }
		        Util.setStripeBackground( tableLayout );
			}
		} catch (JSONException e) {
			// On a parse error, rows added before it stay and num counts them, so the table still
			// appears, but the stripe background at the end of the loop is skipped.
			e.printStackTrace();
		}
		if (num > 0) {
			findViewById(R.id.TableLayout1).setVisibility( View.VISIBLE );
			findViewById(R.id.TextViewCaution).setVisibility( View.VISIBLE );
		}
		else {
			findViewById(R.id.TextViewNone).setVisibility( View.VISIBLE );
		}
	}
}
