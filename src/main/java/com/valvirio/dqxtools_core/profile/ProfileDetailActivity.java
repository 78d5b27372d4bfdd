/*
 * Loads a character profile over HTTPS and fills a detail screen from the JSON reply. With no
 * "webPcNo" extra it asks for the user's own profile; otherwise it asks for that player's profile.
 * When onResult gets a success code it swaps the placeholder list layout for the detail layout and
 * fills status, parameter, equipment, tokugi, skill, spell and monster sections. The fields keep
 * values from the last good reply so click handlers can pass them to other activities. The re-link
 * flow sends this activity back as the callback, so onResult runs again and rebuilds the whole
 * layout.
 */
package com.valvirio.dqxtools_core.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.item.ItemProfileActivity;
import com.valvirio.dqxtools_core.monster.MonsterDetailActivity;
import com.valvirio.dqxtools_core.post.PostSendActivity;

import java.util.ArrayList;

import lib.ResManager;
import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileDetailActivity extends ActivityBase implements ApiRequest.OnApiJsonResult {
	/**
	 * Request code for the memo editor; it is the only request code onActivityResult acts on.
	 */
	private static final int REQUEST_CODE_EDIT_MEMO = 1;
	/**
	 * Passed when launching monster detail; onActivityResult has no branch for it, so its result
	 * falls to the default case.
	 */
	private static final int REQUEST_CODE_MONSTER = 2;
	/**
	 * Set once the request URL is chosen. It decides whether gold, medal, charge and play-time
	 * rows appear, whether the image-update button shows, and whether the monster row can be
	 * tapped.
	 */
	private boolean m_IsMyProfile = false;
	private Data.CharaProfile m_Profile = new Data.CharaProfile();
	private String m_WebPcNo = null;
	/**
	 * Starts as the string "null", not a null reference; onRestart treats either one as having no
	 * 3D model.
	 */
	private String m_Web3dUrl = "null";
	/**
	 * Zero means the level is unknown. Every parameter row then shows "--", and the summary line
	 * shows "Lv--".
	 */
	private int m_Lv = 0;
	/**
	 * Filled from the reply and from the memo editor's result, and passed back to the editor as
	 * its starting text.
	 */
	private String m_MemoFriend = "";
	private String m_MemoTeam = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup runs only when RebootCheck returns false; otherwise no layout is set and no
		// request is sent.
		if(RebootCheck() == false) {
			setSlideMenuEnabled(true);

			// Web Character ID
			Bundle extras = getIntent().getExtras();
			// Stays null when there are no extras or no "webPcNo" key, and null selects the user's
			// own profile below.
			String webpcno = null;
			if(extras != null) {
				webpcno = extras.getString("webPcNo");
			}

			// コンテンツ切替
			setContentView(R.layout.activity_listview);

			// プロフィール取得（通信）
			{
				// 通信開始
				String sUrl;
				// For example, webpcno "123" builds "/profile/123/", while null builds "/profile/"
				// and marks the view as the user's own.
				if(webpcno==null) {
					sUrl = String.format("/profile/");
					m_IsMyProfile = true;
				}
				else {
					sUrl = String.format("/profile/%s/", webpcno);
					m_IsMyProfile = false;
				}
				// The reply is handled asynchronously in onResult, which replaces the
				// activity_listview placeholder.
				m_Api.getHttps(sUrl, false, ProfileDetailActivity.this);
			}
		}
   	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Re-enables the 3D button after returning from another screen, since onClick3D disables
		// it before launching. With no usable URL the button is disabled but its visibility is not
		// changed.
		if(isRebootCheck() == false) {
			Button button;
			button = (Button)findViewById(R.id.button1);

			if(button != null) {
				if(m_Web3dUrl == null || m_Web3dUrl.equals("null")) {
					button.setEnabled(false);
				}
				else {
					button.setVisibility(View.VISIBLE);
					button.setEnabled(true);
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Util.saveInstanceState(this, outState, getClass(), ActivityBase.class, true, true);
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

		// Only RESULT_OK is handled, so a cancelled memo edit leaves both memo fields and their
		// text views as they were.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {

			case REQUEST_CODE_EDIT_MEMO:
				{
					// Assumes the editor returns an Intent with extras on RESULT_OK; it echoes
					// back the "type" that onClickEditMemo* sent.
					Bundle extras = data.getExtras();
					int type = extras.getInt("type");
					String memo = extras.getString("memo");
					// Any type other than the friend type is treated as the team memo.
					if (type == Def.MEMO_TYPE_FRIEND) {
						// フレンドIDメモ
						m_MemoFriend = memo;
						Util.setMemoText((TextView)findViewById(R.id.TextViewMemoFriend), memo);
					} else {
						// 所属部隊メモ
						m_MemoTeam = memo;
						Util.setMemoText((TextView)findViewById(R.id.TextViewMemoTeam), memo);
					}
					// Drops the cached reply for the own-profile URL so the next fetch of it
					// carries the edited memo.
					m_Api.clearCache("/profile/");
				}

				break;

			default:
				break;
			}
		}
	}

	@Override
	public boolean onResult(int code, JSONObject jRoot) throws JSONException {
		// Back navigation is re-enabled whatever the result code.
		setBackEnabled(true);

		// A non-zero code leaves the placeholder layout and every field unchanged.
		if(code == 0) {	// OK
			// Profile
			m_Profile.setCharacterDetail(jRoot);
			// These values are copied before the layout swap; onRestart, onClick3D and
			// onClickReply read them later.
			m_Web3dUrl = m_Profile.m_Detail.m_Web3dUrl;
			m_MemoFriend = Util.getStringFromJSON(jRoot, "memoToFriend", "");
			m_MemoTeam = Util.getStringFromJSON(jRoot, "memoToTeam", "");

			// コンテンツ切替
			setContentView(R.layout.activity_profile_detail);
			// 画像更新は自分のプロフィールのみ
			findViewById(R.id.button2).setVisibility((m_IsMyProfile && m_Profile.m_IsUpdateImagePrint) ? View.VISIBLE : View.GONE);

			// Web PC No.退避
			m_WebPcNo = m_Profile.m_Detail.m_WebPcNo;

			// Lv退避
			m_Lv = m_Profile.m_Detail.m_Lv;

			{
				// The ID line uses the unique number from the detail block.
				TextView idView = (TextView)findViewById(R.id.textView7);
				idView.setText("角色ID：" + m_Profile.m_Detail.m_SmileUniqueNo );
			}

			{
				TextView tv = (TextView)findViewById(R.id.textView9);
				tv.setText(m_Profile.m_Detail.m_Race + "　" + m_Profile.m_Detail.m_Gender + "　" + m_Profile.m_Detail.m_Job + "　Lv" + (m_Lv==0 ? "--" : ""+m_Lv));
			}

			// These rows are only for the user's own profile, and rows appear in call order. Gold
			// adds bank gold scaled by BANK_GOLD_UNIT. Play time is in seconds: for example, 7384
			// gives 7384/3600 = 2 hours and (7384/60)%60 = 3 minutes, shown as "2时 03分".
			if(m_IsMyProfile==true) {
				// Gold
				setViewStatus(getString(R.string.profile066), Util.convertToNumberFormat(m_Profile.m_Detail.m_Gold+m_Profile.m_Detail.m_SafeGold*Def.BANK_GOLD_UNIT) + "Ｇ");

				// Tiny
				setViewStatus(getString(R.string.profile062), Util.convertToNumberFormat(jRoot.optInt("tinyMedals")) + "枚");

				// 元气
				setViewStatus("元气蓄力", m_Profile.m_ChargeTime + "小时");

				// 游戏时间
				setViewStatus("游戏时间", String.format("%d时 %02d分", (m_Profile.m_System.m_totalPlayTime/60/60), (m_Profile.m_System.m_totalPlayTime/60)%60));
			}

			// 位置
			setViewStatus("位置", m_Profile.m_Detail.m_Stage + "\n" + m_Profile.m_Detail.m_World);

			// 所属部隊
			String teamName = "--";
			// A missing team block shows "--" instead of a name.
			if(m_Profile.m_Team != null)	teamName = m_Profile.m_Team.m_TeamName;
			setViewStatus("所属部队", teamName);
			// Striping runs after the last status row is added, so every row gets it.
			Util.setStripeBackground((TableLayout)findViewById(R.id.TableStatus), 1);

			// 友達IDメモ
			findViewById(R.id.LinearLayoutMemo).setVisibility(View.GONE);

			// モンスター
			setMonsterView(jRoot);

			// 基本パラメータ
			{
				{
					// Emptied first so the table holds only the parameter rows added below.
					TableLayout layout = (TableLayout)findViewById(R.id.TableLayout1);
					layout.removeAllViews();
				}

				setViewParam("最大体力", m_Profile.m_Param.m_hp);
				setViewParam("最大能量", m_Profile.m_Param.m_mp);

				// When the left-hand attack flag is set, two attack rows appear, right first.
				// Otherwise one row shows m_atk alone.
				if(m_Profile.m_Param.m_isAtkLeft==true) {
					setViewParam("攻击力・右", m_Profile.m_Param.m_atk);
					setViewParam("攻击力・左", m_Profile.m_Param.m_atk_left);
				}
				else {
					setViewParam("攻击力", m_Profile.m_Param.m_atk);
				}

				setViewParam("防御力", m_Profile.m_Param.m_bodydef);
				setViewParam("攻击魔力", m_Profile.m_Param.m_atkmagic);
				setViewParam("恢复魔力", m_Profile.m_Param.m_defmagic);
				setViewParam("力量", m_Profile.m_Param.m_power);
				setViewParam("耐力", m_Profile.m_Param.m_def);
				setViewParam("敏捷", m_Profile.m_Param.m_speed);
				setViewParam("灵巧", m_Profile.m_Param.m_dex);
				setViewParam("魅力", m_Profile.m_Param.m_charm);
				setViewParam("时尚度", m_Profile.m_Param.m_stylish);
				setViewParam("重量", m_Profile.m_Param.m_heavy);
				Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));
			}

			// 装備
			{
				// Rows follow the global equipment order list, not the map order. A part missing
				// from the map gets null and becomes a disabled row with only its label.
				TableLayout layout = (TableLayout)findViewById(R.id.TableLayout2);
				layout.removeAllViews();
				// 並び替え
				for(SysData.EquipOrder o: SysData.m_EquipOrderList) {
					setViewEquipment(layout, o.m_Name, m_Profile.m_EquipmentMap.get(o.m_Part));
				}
				Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout2));
			}

			// 得技
			{
				// Each entry has a "key" name and a "value" array whose elements' "key" strings
				// are joined one per line. For example, two elements "A" and "B" give "A\nB".
				JSONArray jTokugiArray = jRoot.optJSONArray("tokugiNameList");
				if(jTokugiArray != null) {
					for(int n=0; n<jTokugiArray.length(); n++) {
						JSONObject jObj = jTokugiArray.getJSONObject(n);
						String name = jObj.optString("key");
						String val = "";

						JSONArray jStatusArray = jObj.optJSONArray("value");
						if(jStatusArray != null) {
							for(int s=0; s<jStatusArray.length(); s++) {
								JSONObject jObj2 = jStatusArray.getJSONObject(s);
								val = val + jObj2.optString("key");
								// The newline goes only between items, so the last line has no
								// trailing break.
								if(s < jStatusArray.length()-1) val = val + "\n";	// 区切り
							}
						}
						setViewTokugi(name, val);
					}

					Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout3));
					{
						View tv = findViewById(R.id.textView_no_tokugi);
						tv.setVisibility(View.GONE);
					}
				}
				else {
					// With no tokugi data, the collapsed header table is hidden and the "none"
					// message is shown.
					TableLayout layout = (TableLayout)findViewById(R.id.TableLayout6);
					layout.setVisibility(View.GONE);
					{
						View tv = findViewById(R.id.textView_no_tokugi);
						tv.setVisibility(View.VISIBLE);
					}
				}
				// The expanded table always starts hidden; onClickTokugiOpen and
				// onClickTokugiClose swap it with TableLayout6.
				findViewById(R.id.TableLayout3).setVisibility(View.GONE);
			}

			// 特技
			{
				// Same shape as the tokugi list, except each line is taken from the element's
				// "value" string instead of its "key".
				JSONArray jSkillArray = jRoot.optJSONArray("skillNameList");
				if(jSkillArray != null) {
					for(int n=0; n<jSkillArray.length(); n++) {
						JSONObject jObj = jSkillArray.getJSONObject(n);
						String name = jObj.optString("key");
						String val = "";

						JSONArray jStatusArray = jObj.optJSONArray("value");
						if(jStatusArray != null) {
							for(int s=0; s<jStatusArray.length(); s++) {
								JSONObject jObj2 = jStatusArray.getJSONObject(s);
								val = val + jObj2.optString("value");
								if(s < jStatusArray.length()-1) val = val + "\n";	// 区切り
							}
						}
						setViewSkill(name, val);
					}

					Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout4));
					{
						View tv = findViewById(R.id.textView_no_skill);
						tv.setVisibility(View.GONE);
					}
				}
				else {
					// With no skill data, the collapsed header is hidden and the "none" text is
					// shown.
					TableLayout layout = (TableLayout)findViewById(R.id.TableLayout5);
					layout.setVisibility(View.GONE);
					{
						View tv = findViewById(R.id.textView_no_skill);
						tv.setVisibility(View.VISIBLE);
					}
				}
				// The expanded skill table starts hidden; the open and close handlers swap it with
				// TableLayout5.
				findViewById(R.id.TableLayout4).setVisibility(View.GONE);
			}

			// ゴースト呪文
			{
				// Spell entries carry only a name, one row each, added to the expanded table.
				TableLayout layoutOpen = (TableLayout)findViewById(R.id.TableLayoutSpellOpen);
				JSONArray jSpellArray = jRoot.optJSONArray("spellList");
				if(jSpellArray != null) {
					for(int cnt=0; cnt<jSpellArray.length(); cnt++) {
						JSONObject jObj = jSpellArray.getJSONObject(cnt);
						String name = jObj.optString("key");
						addViewSpell(layoutOpen, name);
					}
					Util.setStripeBackground(layoutOpen);
					findViewById(R.id.TextViewSpellNone).setVisibility(View.GONE);
				} else {
					// With no spell list, the collapsed header is hidden and the "none" text is
					// shown.
					findViewById(R.id.TableLayoutSpellClose).setVisibility(View.GONE);
					findViewById(R.id.TextViewSpellNone).setVisibility(View.VISIBLE);
				}
				// The expanded spell table starts hidden in every case, until onClickSpellOpen
				// shows it.
				layoutOpen.setVisibility(View.GONE);
			}
		}

		return(true);
	}

	/**
	 * Inflates one label/value row, disables it, tags it with its label and appends it to
	 * TableStatus, so rows appear in call order.
	 */
	void setViewStatus(String name, String val) {
		TableLayout tableLayout = (TableLayout)findViewById(R.id.TableStatus);
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_profile_parameter, null);
		view.setEnabled(false);

		TextView tv1 = (TextView)view.findViewById(R.id.textView1);
		tv1.setText(name);

		TextView tv2 = (TextView)view.findViewById(R.id.textView2);
		tv2.setText(val);

		{
			// セルにタグを設定
			view.setTag(name);
		}

		// セルの追加
		tableLayout.addView(view);
	}

	/**
	 * Depends on m_Lv already being set by onResult. When the level is 0, each value is masked as
	 * "--" whatever val holds.
	 */
	void setViewParam(String name, int val) {
		TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_profile_parameter, null);
		view.setEnabled(false);

		TextView tv1 = (TextView)view.findViewById(R.id.textView1);
		tv1.setText(name);

		TextView tv2 = (TextView)view.findViewById(R.id.textView2);
		if(m_Lv == 0)	tv2.setText("--");
		else			tv2.setText(""+val);

		{
			// セルにタグを設定
			view.setTag(name);
		}

		// セルの追加
		tableLayout.addView(view);
	}

	/**
	 * The section is hidden first and shown only when "MonstersData" is a JSON object. It holds at
	 * most one row, whose tag is the monster number that onClickMonster reads.
	 */
	void setMonsterView(JSONObject jRoot) {
		LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayoutMonster);
		layout.setVisibility(View.GONE);

		if (jRoot.has("MonstersData")) {
			JSONObject json = jRoot.optJSONObject("MonstersData");
			if (json != null) {
				TableLayout table = (TableLayout)layout.findViewById(R.id.TableLayoutMonster);
				table.removeAllViews();

				String monsterUniqueNoStr = json.optString("monsterUniqueNoStr");
				int level = json.optInt("monsterLevel");
				int rebirthCount = json.optInt("rebirthCount");
				int natsukiPoint = json.optInt("natsukiPoint");
				boolean isLvMax = json.optBoolean("isLvMax");
				boolean isNatukiMax = json.optBoolean("isNatukiMax");
				boolean isRebirthMax = json.optBoolean("isRebirthMax");
				// Missing flags default to false. The free-job colour applies only when the
				// affinity is not at its maximum, since the max colour is checked first.
				boolean isForFreeJob = json.optBoolean("isForFreeJob", false);

				View view = getLayoutInflater().inflate(R.layout.table_profile_monser, null);
				view.setTag(monsterUniqueNoStr);

				((UrlImageView) view.findViewById(R.id.urlImageViewFace)).setUrlImage(json.optString("iconUrl"));
				((TextView) view.findViewById(R.id.TextViewName)).setText(json.optString("nickName"));
				((TextView) view.findViewById(R.id.TextViewLevel)).setText("" + level);
				if (isLvMax) {
					Util.setLimitFontColor((TextView) view.findViewById(R.id.TextViewLevelTitle));
					Util.setLimitFontColor((TextView) view.findViewById(R.id.TextViewLevel));
				}
				// The rebirth label shows only for positive counts; for example, 3 shows "＋3". A
				// count of 0 hides the label.
				if (rebirthCount > 0) {
					((TextView) view.findViewById(R.id.TextViewRebirth)).setText("＋" + rebirthCount);
					if (isRebirthMax) {
						Util.setLimitFontColor((TextView) view.findViewById(R.id.TextViewRebirth));
					}
				} else {
					view.findViewById(R.id.TextViewRebirth).setVisibility(View.GONE);
				}
				((TextView) view.findViewById(R.id.TextViewNatuki)).setText("" + natsukiPoint);
				if (isNatukiMax) {
					Util.setLimitFontColor((TextView) view.findViewById(R.id.TextViewNatukiTitle));
					Util.setLimitFontColor((TextView) view.findViewById(R.id.TextViewNatuki));
				} else if (isForFreeJob) {
					Util.setInterMidiateFontColor((TextView) view.findViewById(R.id.TextViewNatukiTitle));
					Util.setInterMidiateFontColor((TextView) view.findViewById(R.id.TextViewNatuki));
				}
				((TextView) view.findViewById(R.id.TextViewSeikaku)).setText(json.optString("seikakuStr"));

				table.addView(view);
				Util.setStripeBackground(table);

				layout.setVisibility(View.VISIBLE);

				// Other players' monsters can't be opened: the row is disabled and its arrow is
				// hidden.
				if (!m_IsMyProfile) {
					TableRow row = (TableRow) table.findViewById(R.id.TableRowMonster);
					row.setEnabled(false);
					View image = table.findViewById(R.id.ImageArrow);
					image.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Builds one equipment row. Null data leaves only the label and disables the row. When the
	 * unique number is not "null", the item name replaces any grey parenthesised set name, and the
	 * row is tagged, given a quality-star image and shown with an arrow. Otherwise it stays
	 * disabled.
	 */
	void setViewEquipment(TableLayout tableLayout, String name, Data.Equipment data) {
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_profile_equipment, null);

		TextView tv1 = (TextView)view.findViewById(R.id.textView1);
		tv1.setText(name+"　");

		// 装備画像
		ImageView img = (ImageView)view.findViewById(R.id.imageView1);
		// Cleared first, so rows without an item show no image.
		img.setImageBitmap(null);

		if(data != null) {
			// 装備名
			if(data.m_IsSet==true) {
				TextView tv2 = (TextView)view.findViewById(R.id.textView2);
				tv2.setText("(" + data.m_Name + ")");

				// テキスト色をセット
				tv2.setTextColor(0xff404040);
			}

			if(data.m_ItemUniqueNo.equals("null") == false) {
				TextView tv2 = (TextView)view.findViewById(R.id.textView2);
				tv2.setText(data.m_Name);

				// セルにタグを設定
				view.setTag(data);

				// 画像をセット
				int imgResId = Util.getItemStarResoruceId(data.m_Quality, data.m_QualityMax);
				img.setImageResource(imgResId);

				// 矢印表示
				{
					View v = view.findViewById(R.id.ImageArrow);
					v.setVisibility(View.VISIBLE);
				}
			}
			else {
				// タッチ無効
				view.setEnabled(false);
			}
		}
		else {
			// タッチ無効
			view.setEnabled(false);
		}

		// セルの追加
		tableLayout.addView(view);
	}

	/**
	 * Appends a disabled, name-tagged row to TableLayout3. A name longer than 9 characters gets
	 * size 10, exactly 9 gets 12, and shorter names keep the layout size.
	 */
	void setViewTokugi(String name, String val) {
		// サイズ
		final int TEXT_SIZE_1_NORMAL = 10;
		final int TEXT_SIZE_2_NORMAL = 12;
		final int TEXT_SIZE_1_SMALL = 8;
		final int TEXT_SIZE_2_SMALL = 10;
		final int WRAP_CHAR_COUNT_NORMAL = 15;
		final int WRAP_CHAR_COUNT_SMALL = 17;

		TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout3);
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_profile_tokugi, null);
		view.setEnabled(false);

		{
			// 得技の値
			TextView tv2 = (TextView)view.findViewById(R.id.textView2);
			tv2.setText(val);

		}

		// 得技名
		TextView tv1 = (TextView)view.findViewById(R.id.textView1);

		{
			// 得技名
			tv1.setText(name);

			if(name.length() > 9) {
				// サイズ変更
				tv1.setTextSize(TEXT_SIZE_1_NORMAL);
			}
			else if(name.length() > 8) {
				// サイズ変更
				tv1.setTextSize(TEXT_SIZE_2_NORMAL);
			}
		}

		{
			// 一番と文字数の多い行を取得
			int maxLineTextCount = 0;
			// Splitting an empty value gives one empty string, so the longest line is 0 and the
			// layout font size stays.
			String[] strs = val.split("\n");
			for(int i = 0; i < strs.length; i++) {
				if(strs[i].length() > maxLineTextCount) {
					maxLineTextCount = strs[i].length();
				}
			}
			// フォント設定
			boolean isStandardDisplay = Util.isStandardDisplay(getWindowManager());
			// On a standard display, a longest line over 17 gets size 8, and 13 to 17 gets 10.
			// Otherwise, over 17 gets 10 and 16 to 17 gets 12. For example, 14 characters on a
			// standard display gives 10.
			if(isStandardDisplay == true) {
				if(maxLineTextCount > WRAP_CHAR_COUNT_SMALL) {
					// フォントサイズの自動調整
					((TextView) view.findViewById(R.id.textView2)).setTextSize(TEXT_SIZE_1_SMALL);
				}
				else if(maxLineTextCount > WRAP_CHAR_COUNT_SMALL - 5) {
					// フォントサイズの自動調整
					((TextView) view.findViewById(R.id.textView2)).setTextSize(TEXT_SIZE_2_SMALL);
				}
			}
			else {
				if(maxLineTextCount > WRAP_CHAR_COUNT_NORMAL + 2) {
					// フォントサイズの自動調整
					((TextView) view.findViewById(R.id.textView2)).setTextSize(TEXT_SIZE_1_NORMAL);
				}
				else if(maxLineTextCount > WRAP_CHAR_COUNT_NORMAL) {
					// フォントサイズの自動調整
					((TextView) view.findViewById(R.id.textView2)).setTextSize(TEXT_SIZE_2_NORMAL);
				}
			}
		}

		{
			// セルにタグを設定
			view.setTag(name);
		}

		// セルの追加
		tableLayout.addView(view);
	}

	/**
	 * Same name and value font rules as setViewTokugi, but this row is neither disabled nor
	 * tagged, and it goes into TableLayout4.
	 */
	void setViewSkill(String name, String val) {
		// サイズ
		final int TEXT_SIZE_1_NORMAL = 10;
		final int TEXT_SIZE_2_NORMAL = 12;
		final int TEXT_SIZE_1_SMALL = 8;
		final int TEXT_SIZE_2_SMALL = 10;
		final int WRAP_CHAR_COUNT_NORMAL = 15;
		final int WRAP_CHAR_COUNT_SMALL = 17;

		TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout4);
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_profile_skill, null);

		{
			// 特技名
			TextView tv2 = (TextView)view.findViewById(R.id.textView1);
			tv2.setText(name);

			if(name.length() > 9) {
				// サイズ変更
				((TextView)view.findViewById(R.id.textView1)).setTextSize(TEXT_SIZE_1_NORMAL);
			}
			else if(name.length() > 8) {
				// サイズ変更
				((TextView)view.findViewById(R.id.textView1)).setTextSize(TEXT_SIZE_2_NORMAL);
			}
		}

		{
			// 特技の値
			TextView tv2 = (TextView)view.findViewById(R.id.textView2);
			tv2.setText(val);
		}

		{
			// 一番と文字数の多い行を取得
			int maxLineTextCount = 0;
			String[] strs = val.split("\n");
			for(int i = 0; i < strs.length; i++) {
				if(strs[i].length() > maxLineTextCount) {
					maxLineTextCount = strs[i].length();
				}
			}
			// フォント設定
			boolean isStandardDisplay = Util.isStandardDisplay(getWindowManager());
			if(isStandardDisplay == true) {
				if(maxLineTextCount > WRAP_CHAR_COUNT_SMALL) {
					// フォントサイズの自動調整
					((TextView) view.findViewById(R.id.textView2)).setTextSize(TEXT_SIZE_1_SMALL);
				}
				else if(maxLineTextCount > WRAP_CHAR_COUNT_SMALL - 5) {
					// フォントサイズの自動調整
					((TextView) view.findViewById(R.id.textView2)).setTextSize(TEXT_SIZE_2_SMALL);
				}
			}
			else {
				if(maxLineTextCount > WRAP_CHAR_COUNT_NORMAL + 2) {
					// フォントサイズの自動調整
					((TextView) view.findViewById(R.id.textView2)).setTextSize(TEXT_SIZE_1_NORMAL);
				}
				else if(maxLineTextCount > WRAP_CHAR_COUNT_NORMAL) {
					// フォントサイズの自動調整
					((TextView) view.findViewById(R.id.textView2)).setTextSize(TEXT_SIZE_2_NORMAL);
				}
			}
		}

		// セルの追加
		tableLayout.addView(view);
	}

	/**
	 * Appends one spell-name row to the given table; striping is left to the caller.
	 */
	void addViewSpell(TableLayout table, String name) {
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_profile_spell, null);

		{
			TextView tv1 = (TextView)view.findViewById(R.id.textView1);
			tv1.setText(name);
		}

		// セルの追加
		table.addView(view);
	}

	// テスト
	public void onClickTest(View v) {
	}

	// 3D表示
	public void onClick3D(View v) {
		// The button is disabled before launching to stop repeat taps; onRestart enables it again
		// when the URL is usable. NO_HISTORY keeps the 3D screen off the back stack.
		if(setClicked(true) == false) {
			if(v.isEnabled() == true) {
				v.setEnabled(false);

				Intent intent = new Intent(ProfileDetailActivity.this, Chara3DActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.putExtra("web3durl", m_Web3dUrl);
				startActivityForResult(intent, 0);
			}
		}
	}

	// 返信
	public void onClickReply(View v) {
		if(setClicked(true) == false) {
			Intent intent = new Intent(ProfileDetailActivity.this, PostSendActivity.class);
			// The web PC number comes from the last reply, so it is set even for the user's own
			// profile.
			intent.putExtra("reply", m_WebPcNo);
			startActivityForResult(intent, 0);
		}
	}

	// 装備詳細起動
	public void onClickEquipment(View v) {
		// Builds the list of every equipped item in display order and the index of the tapped one.
		// For example, with order head, body, arm and an empty head, tapping arm sends [body, arm]
		// with index 1.
		if(setClicked(true) == false) {
			Data.Equipment data = (Data.Equipment)v.getTag();
			if(data != null) {
				ArrayList<Data.ItemData> itemList = new ArrayList<Data.ItemData>();
				int index = 0;
				{
					// 個別装備を並び替えリストから作成
					for(SysData.EquipOrder o: SysData.m_EquipOrderList) {
						Data.Equipment equipment = m_Profile.m_EquipmentMap.get(o.m_Part);
						if(equipment != null && equipment.m_ItemUniqueNo != null) {
							if(equipment.m_ItemUniqueNo.equals("null") == false) {
								Data.ItemData item = new Data.ItemData();
								item.setEquipData(equipment, o.m_Name);

								if(data.m_Part==equipment.m_Part) index = itemList.size();

								// リストに追加
								itemList.add(item);
							}
						}
					}
				}

				Intent intent = new Intent(ProfileDetailActivity.this, ItemProfileActivity.class);
				intent.putExtra("itemList", itemList);
				intent.putExtra("itemIndex", index);
				startActivityForResult(intent, 0);
			}
		}
	}

	// 再連携
	public void onClickRenewal(View v) {
		if(setClicked(true) == false) {
			// 再連携指示
			Button button = (Button)findViewById(R.id.button2);
			// The button is hidden while the request runs. On failure only the click guard is
			// released, and the button stays hidden.
			button.setVisibility(View.INVISIBLE);

			// 通信開始
			m_Api.getHttps("/profile/doupdateimage/1/", false, new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int code, JSONObject json) throws JSONException {
					if(code != 0) {	// Not OK
						// 再連携不可
						// 無効
						setClicked(false);
					}
					else {	// OK
						// ダイアログ
						new RoxanneDialog.Builder(ProfileDetailActivity.this)
								.setMessage(getString(R.string.profile100, json.optInt("waitCount2D"), json.optInt("waitCount3D")))
								.setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						            // On OK, deletes the cached 3D binary for the old URL, then
						            // fetches the own profile again with this activity as the
						            // callback, so onResult rebuilds every section.
						            @Override
						            public void onClick(DialogInterface dialog, int id) {
						            	// OKの場合
						            	// 古いキャッシュを消す
						            	ResManager.inst().delBinary(m_Web3dUrl);
						            	// 通信開始
										setClicked(false);
										String sUrl = String.format("/profile/");
										m_IsMyProfile = true;
										m_Api.getHttpsSave(sUrl, false, ProfileDetailActivity.this);
						            }
						        })
						        .show();
					}

					return(true);
				}
			});
		}
	}

	// フレンドメモの編集
	public void onClickEditMemoFriend(View v) {
		// Both memo editors share one request code; the "type" extra tells the result handler
		// which memo came back.
		if (setClicked(true) == false) {
			Intent intent = new Intent(ProfileDetailActivity.this, ProfileEditMemoActivity.class);
			intent.putExtra("type", Def.MEMO_TYPE_FRIEND);
			intent.putExtra("memo", m_MemoFriend);
			startActivityForResult(intent, REQUEST_CODE_EDIT_MEMO);
		}
	}

	// 部隊メモの編集
	public void onClickEditMemoTeam(View v) {
		if (setClicked(true) == false) {
			Intent intent = new Intent(ProfileDetailActivity.this, ProfileEditMemoActivity.class);
			intent.putExtra("type", Def.MEMO_TYPE_TEAM);
			intent.putExtra("memo", m_MemoTeam);
			startActivityForResult(intent, REQUEST_CODE_EDIT_MEMO);
		}
	}

	// モンスター詳細起動
	public void onClickMonster(View v) {
		// The tag was set in setMonsterView. Unlike the other handlers there is no setClicked
		// guard here, and disabling the row is what keeps other players' monsters from opening.
		String monsterUniqueNo = (String)v.getTag();

		Intent intent = new Intent(ProfileDetailActivity.this, MonsterDetailActivity.class);
		intent.putExtra("monsterUniqueNo", monsterUniqueNo);
		startActivityForResult(intent, REQUEST_CODE_MONSTER);
	}

	// 特技閉じる
	public void onClickSkillClose(View v) {
		// Each section has a collapsed and an expanded table, and each handler shows exactly one
		// of the pair.
		findViewById(R.id.TableLayout4).setVisibility(View.GONE);
		findViewById(R.id.TableLayout5).setVisibility(View.VISIBLE);
	}

	// 特技開く
	public void onClickSkillOpen(View v) {
		findViewById(R.id.TableLayout4).setVisibility(View.VISIBLE);
		findViewById(R.id.TableLayout5).setVisibility(View.GONE);
	}

	// 得技閉じる
	public void onClickTokugiClose(View v) {
		findViewById(R.id.TableLayout3).setVisibility(View.GONE);
		findViewById(R.id.TableLayout6).setVisibility(View.VISIBLE);
	}

	// 得技開く
	public void onClickTokugiOpen(View v) {
		findViewById(R.id.TableLayout3).setVisibility(View.VISIBLE);
		findViewById(R.id.TableLayout6).setVisibility(View.GONE);
	}

	// ゴースト呪文閉じる
	public void onClickSpellClose(View v) {
		findViewById(R.id.TableLayoutSpellOpen).setVisibility(View.GONE);
		findViewById(R.id.TableLayoutSpellClose).setVisibility(View.VISIBLE);
	}

	// ゴースト呪文開く
	public void onClickSpellOpen(View v) {
		findViewById(R.id.TableLayoutSpellOpen).setVisibility(View.VISIBLE);
		findViewById(R.id.TableLayoutSpellClose).setVisibility(View.GONE);
	}
}
