/*
 * Shows one mercenary's profile, fetched from the server, out of a list passed in the launching
 * Intent, and lets the user hire it for a chosen period or fire it. onCreate reads the extras,
 * hides the main view, builds the period radio buttons and calls setResultIndex. setResultIndex
 * requests the profile and passes the parsed result to createView, which fills the tables and
 * reveals the screen. The checked period sets m_HiredHour and m_HiredGold, which doHireWithDialog
 * and doHire read later. Hiring reloads the hired list to find a free slot from 1 to 3; when all
 * three are taken, MercenaryChangeActivity and onActivityResult pick a slot to replace.
 */
package com.valvirio.dqxtools_core.mercenary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog.Emotion;
import com.valvirio.dqxtools_core.mercenary.Mercenary.DataType;
import com.valvirio.dqxtools_core.mercenary.Mercenary.PeriodData;
import com.valvirio.dqxtools_core.mercenary.Mercenary.ProfileData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import lib.view.FlowerButtonWithGem;
import lib.view.FlowerRadioButtonBasic;
import lib.view.FlowerRadioGroup;
import lib.view.UrlImageView;

import main.ApiRequest.OnApiJsonResult;
import main.Data.Equipment;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;
import main.SysData.EquipOrder;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MercenaryDetailActivity extends ActivityBase {
	
	/**
	 * Request code used to start MercenaryChangeActivity; onActivityResult matches it to resume
	 * hiring into the slot that screen returns.
	 */
	private static final int REQUEST_CODE_CHANGE = 1;
	
	/**
	 * Filled only by onClickHire from the server's hired list and sorted by m_EmployeeNo. It is
	 * passed to MercenaryChangeActivity and searched by findHiredCharacterName, so it must be
	 * loaded before either of them runs.
	 */
	private ArrayList<Mercenary.ProfileData> m_HiredList = new ArrayList<Mercenary.ProfileData>();	//!< 雇用中のマイエント
	private String m_Mode;																			//!< 画面モード
	/**
	 * Comes from the Intent extra "mercenaryList"; m_MercenaryIndex indexes into it. This list's
	 * entries, not the freshly fetched profile, supply the name, m_Gold and mercenary number used
	 * for pricing and the hire and fire requests.
	 */
	private ArrayList<Mercenary.ProfileData> m_MercenaryList = null;								//!< マイエント一覧
	private int m_MercenaryIndex = 0;																//!< 表示中のマイエントのインデックス
	/**
	 * From the Intent extra "periodList"; createRadioGroup makes one radio button per entry and
	 * tags it with that PeriodData.
	 */
	private ArrayList<Mercenary.PeriodData> m_PeriodList = null;									//!< 雇用期間リスト
	private int m_SelectedPeriodResId = 0;															//!< 雇用期間ボタンリソースID	Tagに雇用期間情報あり
	/**
	 * Hour count of the checked period, written by setSelectedPeriodResId and sent in the dohire
	 * URL.
	 */
	private long m_HiredHour = 0;																	//!< 雇用時間
	/**
	 * Undiscounted price last passed to setPrice; doHireWithDialog applies getDiscountRate on top
	 * of it.
	 */
	private long m_HiredGold = 0;																	//!< 雇用金
	/**
	 * Set by the profile callback before createView runs, which reads it to switch layouts and
	 * enable hiring; setSelectedPeriodResId reads it to force the price to 0 after a failed fetch.
	 */
	private boolean m_SuccessToGetProfile = false;													//!< プロフィール取得に成功しているかどうか
	
	/**
	 * Display state of a collapsible section. None shows the "none" text, Open shows the full
	 * table and Close shows the collapsed table. Neutral is only an input to the set*Detail
	 * methods and is never stored: it keeps the current Open or Close state, or becomes Close when
	 * the state was None.
	 */
	enum Detail {
		None,
		Open,
		Close,
		Neutral
	};
	
	// 特技・特殊技・呪文の詳細開閉制御
	private Detail m_SkillDetail = Detail.None;
	private Detail m_TokugiDetail = Detail.None;
	private Detail m_SpellDetail = Detail.None;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When RebootCheck() reports true, onCreate stops before touching the extras or the
		// layout.
		if (RebootCheck()) {
			return;
		}
		
		setSlideMenuEnabled(true);
		Bundle bundle = getIntent().getExtras();
		// A missing mode becomes "none", which the code handles like every value other than
		// "hire": the fire layout is shown and the profile is requested in hired form.
		m_Mode = bundle.getString("mode");
		m_MercenaryList = (ArrayList<ProfileData>) bundle.getSerializable("mercenaryList");
		m_MercenaryIndex = bundle.getInt("mercenaryIndex");
		m_PeriodList = (ArrayList<PeriodData>) bundle.getSerializable("periodList");
		if (m_Mode == null) {
			m_Mode = "none";
		}
		
		setContentView(R.layout.activity_mercenary_detail);
		
		// 取得中は画面を隠す
		findViewById(R.id.MainView).setVisibility(View.GONE);
		findViewById(R.id.Footer).setVisibility(View.INVISIBLE);
		
		// 詳細画面の収納
		setSkillDetail(Detail.None);
		setTokugiDetail(Detail.None);
		setSpellDetail(Detail.None);
				
		// ラジオボタンを作成
		createRadioGroup();
		
		{
			// The hire button shows the gem cost that doHireWithDialog later checks against.
			FlowerButtonWithGem button = (FlowerButtonWithGem)findViewById(R.id.ButtonHire);
			button.setConsumeGemText(GlobalData.inst().getConsumeRate("mercenary"));
		}		
		
		// 雇用モード以外なら解雇ボタンへ変更
		if (m_Mode.equals("hire")) {
			findViewById(R.id.LinearLayoutFire).setVisibility(View.GONE);
		} else {
			findViewById(R.id.LinearLayoutHire).setVisibility(View.GONE);
		}
		
		// UIへ反映しマイエント情報をサーバから取得
		setResultIndex(m_MercenaryIndex);		
	}
	
	/**
	 * マイエントの表示と情報をサーバーから取得
	 * @param index マイエントのインデックス
	 */
	protected void setResultIndex(int index) {
		// An index outside the list is ignored, so next and back do nothing past either end.
		if (index < 0 || m_MercenaryList.size() <= index) {
			return;
		}
		
		m_MercenaryIndex = index;
		
		// 前へ後へボタンの有効制御
		{
			// With 3 entries and index 0, back is disabled, next is enabled and the label is
			// formatted with 1 and 3.
			boolean back = index > 0 ? true : false;
			boolean next = index < m_MercenaryList.size()-1 ? true : false;
			findViewById(R.id.ButtonBack).setEnabled(back);
			findViewById(R.id.ButtonNext).setEnabled(next);

			String text = getString(R.string.mercenary021, (index+1), m_MercenaryList.size());
			Util.setText(this, R.id.TextViewListIndex, text);
		}

		
		// Hire mode asks for search data (trailing 0); other modes ask for hired data (trailing
		// 1). The callback parses each with the matching setter.
		final ProfileData target = m_MercenaryList.get(m_MercenaryIndex);
		String url = null;
		if (m_Mode.equals("hire")) {
			// マイエントの検索			
			url = String.format("/mercenary/profile/%s/0/", target.m_MercenaryNo);
		} else {
			// 雇用中のデータ開示リクエスト
			url = String.format("/mercenary/profile/%s/1/", target.m_MercenaryNo);
		}
		
		m_Api.getHttps(url, false, new OnApiJsonResult() {
			
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				// On success a new ProfileData is built from the response only to fill the screen;
				// the entry in m_MercenaryList is not replaced.
				if (code == 0) {
					m_SuccessToGetProfile = true;
					ProfileData target = new ProfileData();
					if (m_Mode.equals("hire")) {
						target.setSearchData(json);
					} else {
						target.setHireData(json);
					}
					
					createView(code, target);
				} else {
					// createView is still called with null so the screen is revealed with the
					// could-not-get layout and a zero price.
					m_SuccessToGetProfile = false;
					createView(code, null);
					return false;	// ApiRequestにエラー用のメッセージを表示させない
				}
				return true;
			}
		});
	}
	
	/**
	 * ビューを作成
	 * @param code
	 * @param target 対象となるマイエントのデータ
	 */
	protected void createView(int code, ProfileData target) {
		// Back navigation is re-enabled once any response, success or failure, has arrived.
		setBackEnabled(true);
		
		// Exactly one of the two layouts is visible. Hiring and period selection are disabled
		// together when the fetch failed.
		findViewById(R.id.LinearLayoutCouldGet).setVisibility(m_SuccessToGetProfile ? View.VISIBLE : View.GONE);
		findViewById(R.id.LinearLayoutCouldNotGet).setVisibility(m_SuccessToGetProfile ? View.GONE : View.VISIBLE);
		findViewById(R.id.ButtonHire).setEnabled(m_SuccessToGetProfile);
		findViewById(R.id.FlowerRadioGroupHiredTime).setEnabled(m_SuccessToGetProfile);
		updateMyGold();
		
		// With a null target the section tables are not rebuilt; only the price is reset to 0.
		if (target != null ) {
			// 基本情報
			{
				TableLayout table = (TableLayout)findViewById(R.id.TableLayoutBasic);
				// Each section clears its rows first, because next and back reuse these tables for
				// another mercenary.
				table.removeAllViews();		// 一旦リセットから作成
				addTable(table, target, m_MercenaryIndex);
				Util.setStripeBackground(table);
			}

			// ステータス
			{
				TableLayout table = (TableLayout)findViewById(R.id.TableLayout1);
				table.removeAllViews();
				setViewParam(table, getString(R.string.mercenary012), target.m_Hp);
				setViewParam(table, getString(R.string.mercenary013), target.m_Mp);
				// A mercenary flagged m_IsAtkLeft gets two attack rows, attack and left-hand
				// attack, under different labels; otherwise one attack row is added.
				if (target.m_IsAtkLeft) {
					setViewParam(table, getString(R.string.mercenary036), target.m_Atk);
					setViewParam(table, getString(R.string.mercenary037), target.m_AtkLeft);
				} else {
					setViewParam(table, getString(R.string.mercenary014), target.m_Atk);
				}

				setViewParam(table, getString(R.string.mercenary015), target.m_BodyDef);
				setViewParam(table, getString(R.string.mercenary016), target.m_AtkMagic);
				setViewParam(table, getString(R.string.mercenary017), target.m_DefMagic);
				setViewParam(table, getString(R.string.mercenary030), target.m_Speed);
				setViewParam(table, getString(R.string.mercenary031), target.m_Dex);
				setViewParam(table, getString(R.string.mercenary032), target.m_Stylish);
				setViewParam(table, getString(R.string.mercenary033), target.m_Heavy);
				Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));
			}
			
			// 錬金
			{
				TableLayout table = (TableLayout)findViewById(R.id.TableLayoutRenkin);
				table.removeAllViews();
				// Stripes are applied only when rows exist. With no entries the table is hidden
				// and the "none" text is shown instead.
				ArrayList<String> list = target.m_ProfileCommon.m_RenkinList;
				for (String data : list) {
					setViewRenkin(data);
				}
				boolean has_renkin = list.size() > 0 ? true : false;
				if (has_renkin) {
					Util.setStripeBackground(table);
				}
				findViewById(R.id.TableLayoutRenkin).setVisibility(has_renkin ? View.VISIBLE : View.GONE);
				findViewById(R.id.TextViewRenkinNone).setVisibility(has_renkin ? View.GONE : View.VISIBLE);
			}

			// 装備品
			{
				TableLayout table = (TableLayout)findViewById(R.id.TableLayout2);
				table.removeAllViews();
				HashMap<String, Equipment> equip_hash = target.m_ProfileCommon.m_EquipmentMap;
				// Rows follow SysData.m_EquipOrderList, not the map's order. A part missing from
				// the map gives null and is drawn as an empty slot by setViewEquipment.
				for (EquipOrder equip_order : SysData.m_EquipOrderList) {
					Equipment data = equip_hash.get(equip_order.m_Part);
					setViewEquipment(table, equip_order.m_Name, data);
				}
				Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout2));
			}

			// 必殺技と特殊技
			{
				boolean has_tokugi = false;
				TableLayout table = (TableLayout)findViewById(R.id.TableLayout3);
				table.removeAllViews();		// 必殺技と特殊技を含む
				// The special move is added first and marked with a star, so it heads the table
				// above the other skills in this group.
				if (target.m_ProfileCommon.m_Hissatsuwaza != null && target.m_ProfileCommon.m_Hissatsuwaza.length() > 0) {
					// 必殺技を追加
					setViewTokugi("★" + target.m_ProfileCommon.m_Hissatsuwaza);
					has_tokugi = true;
				}
				// 特殊技の追加
				ArrayList<String> list = target.m_ProfileCommon.m_TokugiList;
				for (String data : list) {
					setViewTokugi(data);
				}
				// The section counts as non-empty if either the special move or the list has
				// entries.
				has_tokugi |= list.size() > 0;
				if (has_tokugi) {
					Util.setStripeBackground(table);
				}
				// Neutral keeps a section the user opened on the previous mercenary open, and
				// collapses it only if it was previously None.
				setTokugiDetail(has_tokugi ? Detail.Neutral : Detail.None);
			}			
			
			// 特技
			{
				TableLayout table = (TableLayout)findViewById(R.id.TableLayout4);
				table.removeAllViews();
				ArrayList<String> list = target.m_ProfileCommon.m_SkillList;
				for (String data : list) {
					setViewSkill(data);
				}
				boolean has_skill = list.size() > 0 ? true : false;
				if (has_skill) {
					Util.setStripeBackground(table);
				}
				setSkillDetail(has_skill ? Detail.Neutral : Detail.None);
			}		
			
			// --------------------------------------------
			// 呪文欄
			{
				TableLayout table = (TableLayout)findViewById(R.id.TableLayoutSpellOpen);
				table.removeAllViews();
				ArrayList<String> list = target.m_ProfileCommon.m_JumonList;
				for (String data : list) {
					addViewSpell(table, data);
				}
				boolean has_spell = list.size() > 0 ? true : false;
				if (has_spell) {
					Util.setStripeBackground(table);
				}
				setSpellDetail(has_spell ? Detail.Neutral : Detail.None);
			}
			
			// Re-applies the checked period so the price is recomputed from this mercenary's
			// m_Gold.
			setSelectedPeriodResId(m_SelectedPeriodResId);
		} else {
			// A failed fetch shows zero and also stores zero in m_HiredGold.
			setPrice(0);
		}
		findViewById(R.id.MainView).setVisibility(View.VISIBLE);
		findViewById(R.id.Footer).setVisibility(View.VISIBLE);
	}
	
	/**
	 * ラジオボタンを作成
	 */
	protected void createRadioGroup() {
		// ラジオボタンを撤去
		FlowerRadioGroup group = (FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupHiredTime);
		// Clears any earlier buttons before rebuilding from m_PeriodList.
		group.removeAllViews();
		group.setOrientation(LinearLayout.HORIZONTAL);
		
		// ボタンの情報を登録
		group.setOnCheckedChangeListener(new FlowerRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(FlowerRadioGroup group, int checkedId) {
				setSelectedPeriodResId(checkedId);
			}
		});
		
		// ボタンの作成
		int resId = 0;
		// The period chosen last time, stored in GlobalData by setSelectedPeriodResId, decides
		// which button starts checked.
		int selectPeriod = GlobalData.inst().m_MercenaryPeriod;
		for (PeriodData period : m_PeriodList) {
			FlowerRadioButtonBasic button = (FlowerRadioButtonBasic) getLayoutInflater().inflate(R.layout.layout_radio_button_basic, null);
			String text = period.m_Hour + getString(R.string.unit_hours);
			button.setTag(period);
			button.setText(text);
			button.setTextColor(getResources().getColor(R.color.font_title));
			FlowerRadioGroup.LayoutParams params = new FlowerRadioGroup.LayoutParams(FlowerRadioGroup.LayoutParams.MATCH_PARENT, FlowerRadioGroup.LayoutParams.WRAP_CONTENT);
			group.addView(button, params);
			// resId defaults to the first button and is replaced by the button whose hour equals
			// the stored period. With periods 1, 12, 24 and a stored 12, the 12-hour button is
			// checked; with a stored 5, the 1-hour button is.
			if (resId == 0) {
				// 一番最初のボタンのリソースIDを保持
				resId = button.getId();
			}
			if (selectPeriod == period.m_Hour) {
				// 選択状態になる周期であれば選択
				resId = button.getId();
			}
		}
		// Checks the chosen button by its view id, whose tag createRadioGroup set to the
		// PeriodData.
		group.check(resId);
	}
	
	/**
	 * 選択する期間ボタンを指定値に設定
	 * @param resId ボタンのリソースID
	 */
	protected void setSelectedPeriodResId(int resId) {
		// The price uses m_Gold from the list entry, read through the PeriodData held in the
		// checked button's tag.
		ProfileData target = m_MercenaryList.get(m_MercenaryIndex);
		PeriodData period = (PeriodData)findViewById(resId).getTag();
		long mag = period.m_Magnification;
		// With m_Gold 1000 and a magnification of 3 the price is 3000; after a failed fetch it is
		// 0 whatever the period.
		setPrice(m_SuccessToGetProfile ? target.m_Gold * mag : 0);
		m_SelectedPeriodResId = resId;
		m_HiredHour = period.m_Hour;
		// Stored globally so the next screen opened preselects the same period.
		GlobalData.inst().m_MercenaryPeriod = (int)period.m_Hour;
	}
	
	/**
	 * 割引率を取得
	 * @return 割引率
	 */
	private float getDiscountRate() {
		ProfileData target = m_MercenaryList.get(m_MercenaryIndex);
		// Friends pay nothing, team members half and everyone else full price; friend status is
		// checked first, so it wins when both flags are set.
		return target.m_ProfileCommon.m_IsFriends ? 0.0f : (target.m_ProfileCommon.m_IsTeamMembers ? 0.5f : 1.0f);
	}
	
	/**
	 * 表示する価格を設定
	 * @param price 価格
	 */
	protected void setPrice(long price) {
		// Shows and stores the undiscounted price; the discount is applied only when the hire is
		// confirmed.
		String unit_string = getString(R.string.unit_gold);
		Util.setText(this, R.id.TextViewPrice,
						Util.convertToNumberFormat(price) + unit_string);
		// 料金データを保持
		m_HiredGold = price;
	}
	
	/**
	 * 所持金を更新表示
	 */
	protected void updateMyGold() {
		String unit_string = getString(R.string.unit_gold);
		long gold = GlobalData.inst().getMyGold();
		Util.setText(this, R.id.TextViewCurrentGold,
							Util.convertToNumberFormat(gold) + unit_string);
	}
	
	
	/**
	 * マイエントのアイコンやレベル、HP、MPなどのテーブルレイアウトを追加
	 * @param table 付加先のテーブル
	 * @param data マイエントデータ
	 * @param index マイエントデータのインデックス
	 */
	void addTable(TableLayout table, ProfileData data, int index) {
		// Builds one read-only profile row. The row is disabled and its arrow hidden, and its tag
		// is the list index.
		View view = getLayoutInflater().inflate(R.layout.table_mercenary_profile, null);
		view.setTag(index);
		
		String job_name = SysData.getJobData(data.m_JobId).m_JobName;
		int gold = data.m_Gold;
		
		((UrlImageView)view.findViewById(R.id.UrlImageViewFace)).setUrlImage(data.m_IconUrl);
		((TextView) view.findViewById(R.id.TextViewName)).setText(data.m_CharacterName);
		((TextView) view.findViewById(R.id.TextViewRace)).setText(data.m_Race + "　" + data.m_Gender);
		((TextView) view.findViewById(R.id.TextViewJob)).setText(job_name +"　" + getString(R.string.mercenary027) + ":" + data.m_Lv);
		
		// Hired entries show remaining time in place of the price. With m_HireRemain 7500, Remain
		// is 125 and the text gets 2 and 5 (125/60 and 125%60). The icon is centered because the
		// comment is hidden.
		if (data.m_DataType == DataType.Hired) {
			// 雇用中の場合、残り時間を表示し、アイコンを中央に配置する
			int Remain = data.m_HireRemain / 60;
			String text = getString(R.string.mercenary060, Remain / 60, Remain % 60);
			((TextView) view.findViewById(R.id.TextViewGold)).setText(text);
			UrlImageView tmp = (UrlImageView) view.findViewById(R.id.UrlImageViewFace);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tmp.getLayoutParams();
			lp.gravity = Gravity.CENTER;
			tmp.setLayoutParams(lp);
			view.findViewById(R.id.TextViewComment).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.TextViewGold)).setText(getString(R.string.mercenary034, 12, gold));
			// An empty comment is replaced by a placeholder string drawn in the disabled font
			// color.
			boolean has_comment = data.m_Comment.equals("") ? false : true;
			int color_id = has_comment ? R.color.font_main_enable : R.color.font_main_disable;
			String comment = has_comment ? data.m_Comment : getString(R.string.mercenary028);
			TextView text_view = (TextView)view.findViewById(R.id.TextViewComment);
			text_view.setTextColor(getResources().getColor(color_id));
			text_view.setText(comment);
		}
		
		view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
		view.setEnabled(false);
		table.addView(view);
	}
	
	/**
	 * ステータスの追加
	 * @param name	パラメータの名前
	 * @param val	ステータスの値
	 */
	void setViewStatus(String name, String val) {
		// Adds a name/value row to TableStatus; unlike setViewParam it takes an already formatted
		// string.
		TableLayout table = (TableLayout)findViewById(R.id.TableStatus);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.table_profile_parameter, null);
		view.setEnabled(false);
		((TextView) view.findViewById(R.id.textView1)).setText(name);
		((TextView) view.findViewById(R.id.textView2)).setText(val);
		view.setTag(name);
		table.addView(view);
	}
	
	/**
	 * パラメータの追加
	 * @param table 追加先のテーブル
	 * @param name	パラメータの名前
	 * @param val	ステータスの値
	 */
	void setViewParam(TableLayout table, String name, int val) {
		// Adds a disabled name/value row to the given table; the int is turned into text by string
		// concatenation.
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.table_profile_parameter, null);
		view.setEnabled(false);
		((TextView) view.findViewById(R.id.textView1)).setText(name);
		((TextView) view.findViewById(R.id.textView2)).setText(""+val);
		view.setTag(name);
		table.addView(view);
	}
	
	/**
	 * 錬金情報を追加する
	 * @param name 錬金名
	 */
	void setViewRenkin(String name) {
		// Appends one disabled row to the alchemy table, tagged with its name.
		TableLayout table = (TableLayout)findViewById(R.id.TableLayoutRenkin);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.table_profile_single_column, null);
		view.setEnabled(false);
		((TextView) view.findViewById(R.id.textView1)).setText(name);
		view.setTag(name);
		table.addView(view);
	}
	
	/**
	 * 装備品を表示
	 * @param table			表をセットするテーブルのオブジェクト
	 * @param strEquipName	装備の部位名称
	 * @param data			装備品データ
	 */
	void setViewEquipment(TableLayout table, String strEquipName, Equipment data) {
		LayoutInflater inflater = LayoutInflater.from(this);		
		View view = inflater.inflate(R.layout.table_profile_equipment, null);
		((TextView) view.findViewById(R.id.textView1)).setText(strEquipName + "　");
		
	
		// The star image is cleared first so an empty slot shows no quality image.
		ImageView img = (ImageView)view.findViewById(R.id.imageView1);
		img.setImageBitmap(null);
		// A null entry or one whose name is the text "null" counts as an unequipped part; the row
		// keeps only its part label.
		if(data == null || data.m_Name.equals("null")) {
			// アイテム未装備
		} else {
			// Set equipment is shown in parentheses in a dark grey, and regular equipment in the
			// default color.
			if (data.m_IsSet) {
				// セット装備
				((TextView) view.findViewById(R.id.textView2)).setText("(" + data.m_Name + ")");
				((TextView) view.findViewById(R.id.textView2)).setTextColor(0xFF404040);
			} else {
				// 通常装備
				((TextView) view.findViewById(R.id.textView2)).setText(data.m_Name);
			}
			// タグに装備品データを設定
			view.setTag(data);
			
			// 品質（星）を表示
			int resource_id = Util.getItemStarResoruceId(data.m_Quality, data.m_QualityMax);
			
			// Shows the star image for quality out of max quality and hides the arrow, since the
			// row is not tappable.
			img.setImageResource(resource_id);
			view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
		}		
		
		// Every equipment row, filled or empty, is disabled and added.
		view.setEnabled(false);
		table.addView(view);
	}
	
	/**
	 * 特殊技を表示
	 * @param name 表示する特殊技名
	 */
	void setViewTokugi(String name) {
		// Rows go into TableLayout3, the table cleared in createView's special-move block.
		TableLayout table = (TableLayout)findViewById(R.id.TableLayout3);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.table_profile_single_column, null);
		view.setEnabled(false);
		((TextView) view.findViewById(R.id.textView1)).setText(name);
		view.setTag(name);
		table.addView(view);
	}

	/**
	 * 特技を表示
	 * @param name 特技名
	 */
	void setViewSkill(String name) {
		// Rows go into TableLayout4; unlike the other single-column helpers, this row is left
		// enabled and untagged.
		TableLayout table = (TableLayout)findViewById(R.id.TableLayout4);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.table_profile_single_column, null);
		((TextView) view.findViewById(R.id.textView1)).setText(name);
		table.addView(view);
	}
	
	/**
	 * 呪文を追加
	 * @param table 表
	 * @param name  呪文名
	 */
	void addViewSpell(TableLayout table, String name) {
		// Like setViewSkill, but the caller passes the target table.
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.table_profile_single_column, null);
		((TextView) view.findViewById(R.id.textView1)).setText(name);
		table.addView(view);
	}
	
	/**
	 * 特技を隠す
	 * @param v ボタン
	 */
	public void onClickSkillClose(View v) {
		setSkillDetail(Detail.Close);
	}
	
	/**
	 * 特技を表示
	 * @param v ボタン
	 */
	public void onClickSkillOpen(View v) {
		setSkillDetail(Detail.Open);
	}
	
	/**
	 * 特技の開閉詳細設定
	 * @param d 開閉詳細設定
	 */
	protected void setSkillDetail(Detail d) {
		// Neutral resolves against the stored state: from None it becomes Close; from Open it
		// stays Open. The three views are then shown exclusively by the result.
		if (d == Detail.Neutral) {
			d = (m_SkillDetail == Detail.None) ? Detail.Close : m_SkillDetail;
		}
		
		m_SkillDetail = d;
		// Open shows the full list table and Close shows TableLayout5; None shows only the
		// no-skill text.
		findViewById(R.id.TableLayout4).setVisibility(d == Detail.Open ? View.VISIBLE : View.GONE);
		findViewById(R.id.TableLayout5).setVisibility(d == Detail.Close ? View.VISIBLE : View.GONE);
		findViewById(R.id.textView_no_skill).setVisibility(d == Detail.None ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 特殊技を隠す
	 * @param v ボタン
	 */
	public void onClickTokugiClose(View v) {
		setTokugiDetail(Detail.Close);
	}
	
	/**
	 * 特殊技を表示
	 * @param v ボタン
	 */
	public void onClickTokugiOpen(View v) {
		setTokugiDetail(Detail.Open);
	}
	
	/**
	 * 特殊技の開閉詳細設定
	 * @param d 開閉詳細設定
	 */
	protected void setTokugiDetail(Detail d) {
		if (d == Detail.Neutral) {
			// Same Neutral rule as setSkillDetail, applied to the special-move state.
			d = (m_TokugiDetail == Detail.None) ? Detail.Close : m_TokugiDetail;
		}

		m_TokugiDetail = d;
		// TableLayout3 holds the rows, TableLayout6 is the collapsed view and textView_no_tokugi
		// shows for None.
		findViewById(R.id.TableLayout3).setVisibility(d == Detail.Open ? View.VISIBLE : View.GONE);
		findViewById(R.id.TableLayout6).setVisibility(d == Detail.Close ? View.VISIBLE : View.GONE);
		findViewById(R.id.textView_no_tokugi).setVisibility(d == Detail.None ? View.VISIBLE : View.GONE);
	}
	// --------------------------------------------
	// 呪文欄
	/**
	 * 呪文を隠す
	 * @param v ボタン
	 */
	public void onClickSpellClose(View v) {
		setSpellDetail(Detail.Close);
	}
	
	/**
	 * 呪文を表示
	 * @param v ボタン
	 */
	public void onClickSpellOpen(View v) {
		setSpellDetail(Detail.Open);
	}
	
	/**
	 * 呪文の開閉詳細設定
	 * @param d 開閉詳細設定
	 */
	protected void setSpellDetail(Detail d) {
		if (d == Detail.Neutral) {
			// Same Neutral rule as the other two sections, for spells.
			d = (m_SpellDetail == Detail.None) ? Detail.Close : m_SpellDetail;
		}

		m_SpellDetail = d;
		findViewById(R.id.TableLayoutSpellOpen).setVisibility(d == Detail.Open ? View.VISIBLE : View.GONE);
		findViewById(R.id.TableLayoutSpellClose).setVisibility(d == Detail.Close ? View.VISIBLE : View.GONE);
		findViewById(R.id.TextViewSpellNone).setVisibility(d == Detail.None ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * ボタン：雇用
	 * @param v ボタン
	 */
	public void onClickHire(View v) {
		// Returns at once when setClicked(true) reports true. Nothing in this method calls
		// setClicked(false).
		if (setClicked(true)) {
			return;
		}
		
		// 雇用中マイエントの最新の情報を取得
		m_HiredList.clear();
		// The hired list is reloaded from the server each time, so slot choice uses current data
		// rather than what the screen was opened with.
		m_Api.getHttps("/mercenary/", false, new OnApiJsonResult() {
			
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				if (code == 0) {
					// Without a "list" key m_HiredList stays empty, which makes slot 1 free below.
					if (json.has("list")) {
						JSONArray j_arr = json.getJSONArray("list");						
						
						// マイエント一覧を生成
						for (int cnt=0; cnt<j_arr.length(); cnt++) {
							JSONObject j_obj = j_arr.getJSONObject(cnt);
							ProfileData data = new ProfileData();
							data.setHireData(j_obj);
							m_HiredList.add(data);
						}
						
						// Sorted by slot number, so MercenaryChangeActivity receives the
						// mercenaries in slot order.
						Collections.sort(m_HiredList, new Comparator<ProfileData>() {
							@Override
							public int compare(ProfileData lhs, ProfileData rhs) {
								return lhs.m_EmployeeNo - rhs.m_EmployeeNo; 
							}
						});
					}
					
					int slot = 1;
					boolean is_free = false;	// 空きがあるかどうか
					
					// 空いているスロットを求める
					for (int idx=1; idx<=3; idx++) {
						boolean is_find = false;
						for (ProfileData data : m_HiredList) {
							if (data.m_EmployeeNo == idx) {
								is_find = true;
								break;
							}
						}
						
						if (!is_find) {
							slot = idx;
							is_free = true;
							break;
						}
					}
					
					// All slots full: after confirmation the user picks a mercenary to replace in
					// MercenaryChangeActivity, and the flow continues in onActivityResult.
					if (!is_free) {
						// 雇用中マイエントと入れ替え
						final ProfileData target = m_MercenaryList.get(m_MercenaryIndex);
						final String name = target.m_CharacterName;
						String text = getString(R.string.mercenary105, name);
						new RoxanneDialog.Builder(MercenaryDetailActivity.this)
							.setMessage(text)
							.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(MercenaryDetailActivity.this, MercenaryChangeActivity.class);
									// The freshly loaded hired list and the new mercenary's name
									// go to the replacement screen.
									intent.putExtra("mercenaryList", m_HiredList);
									intent.putExtra("name", name);
									MercenaryDetailActivity.this.startActivityForResult(intent, REQUEST_CODE_CHANGE);							
								}
							})
							.setNegativeButton(R.string.dialog_cancel, null)
							.show();
					} else {
						// 新規雇用
						doHireWithDialog(slot, is_free);
					}
				}
				
				return true;
			}
		});
	}
	
	/**
	 * 雇用確認ダイアログを表示
	 * @param slot		雇用するスロット
	 * @param is_free	空きがあるかどうか
	 */
	protected void doHireWithDialog(int slot, boolean is_free) {
		// ジェム判定
		int cost = GlobalData.inst().getConsumeRate("mercenary");
		// Gems are checked before gold; a shortage shows the gem dialog and stops.
		if (!GlobalData.inst().isConsumeGem(cost)) {
			String text = getString(R.string.mercenary110, cost);
			RoxanneDialog.showShortageGem(this, text);
			return;
		}
		
		// ゴールド判定
		long hired_gold = (long) (m_HiredGold * getDiscountRate());
		long gold = GlobalData.inst().getMyGold();
		if (gold < hired_gold) {
			ErrorDialog dlg = new ErrorDialog(this, ErrorCode.MERCENARY_GOLD_NOT_ENOUGH);
			dlg.show();
			return;
		}
		
		final int selectSlot = slot;
		final boolean isSlotFree = is_free;
		ProfileData target = m_MercenaryList.get(m_MercenaryIndex);
		String text = null;
		// The confirmation text switches to the friend or team-member wording, checked in the same
		// order as getDiscountRate.
		int text_id = R.string.mercenary100;
		if (target.m_ProfileCommon.m_IsFriends) {
			text_id = R.string.mercenary113;
		} else if (target.m_ProfileCommon.m_IsTeamMembers) {
			text_id = R.string.mercenary114;
		}
		// Name, hours, discounted gold and gem cost, formatted as numbers.
		text = getString(	text_id,
							target.m_CharacterName,
							Util.convertToNumberFormat(m_HiredHour),
							Util.convertToNumberFormat(hired_gold),
							Util.convertToNumberFormat(cost));
		new RoxanneDialog.Builder(this)
			.setMessage(text)
			.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Hiring runs only after the user confirms; slot and is_free are copied to
					// finals for the listener.
					doHire(selectSlot, isSlotFree);
				}
			})
			.setNegativeButton(R.string.dialog_cancel, null)
			.show();
	}
	
	/**
	 * 雇用実行
	 * @param	slot		雇用するスロット
	 * @param	is_free		空きスロットかどうか
	 */
	@SuppressLint("DefaultLocale")
	protected void doHire(final int slot, final boolean is_free) {
		final ProfileData target = m_MercenaryList.get(m_MercenaryIndex);
		// Locale.US keeps the digits ASCII. Slot 2 with 24 hours into a free slot gives
		// /mercenary/dohire/2/<no>/24/0/; a replacement ends in 1 instead of 0.
		String url = String.format(Locale.US, "/mercenary/dohire/%1$d/%2$s/%3$d/%4$d/", slot, target.m_MercenaryNo, m_HiredHour, (is_free ? 0 : 1));
		m_Api.getHttps(url, false, new OnApiJsonResult() {
			
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				switch (code) {
				case 0:
					{
						// Gold and purchase data from the response update GlobalData and then the
						// gold text and header.
						GlobalData.inst().setMyGoldJson(json);
						updateMyGold();
						
						GlobalData.inst().setPurchaseJson(json);
						updateHeader();
						
						String text = getString(R.string.mercenary101, target.m_CharacterName);
						// For a replacement the message also names the mercenary that held the
						// slot, taken from m_HiredList.
						if (!is_free) {
							String name = findHiredCharacterName(slot);
							text = getString(R.string.mercenary107, name, target.m_CharacterName);
						}
						new RoxanneDialog.Builder(MercenaryDetailActivity.this)
							.setMessage(text)
							.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.putExtra("returnTop", true);
									setResult(Activity.RESULT_OK, intent);
									finish();									
								}
							}).show();
						return true;
					}
				// These codes show a sad dialog that finishes with RESULT_OK when dismissed;
				// unlike success, no "returnTop" extra is set.
				case ErrorCode.ORA_DOHIREMERCENARY:
				case ErrorCode.INVALID_MERCENARY_NO:
				case ErrorCode.MERCENARY_DO_NOT_HIRE:
					{
						String text = getString(R.string.mercenary112, target.m_CharacterName);
						new RoxanneDialog.Builder(MercenaryDetailActivity.this)
								.setMessage(text)
								.setEmotion(Emotion.SAD)
								.setPositiveButton(R.string.dialog_ok, null)
								.setOnDismissListener(new DialogInterface.OnDismissListener() {					
									@Override
									public void onDismiss(DialogInterface dialog) {
										Intent intent = new Intent();
										setResult(Activity.RESULT_OK, intent);
										finish();
									}
								})
								.show();
					}
					break;
				// Shows the same gem-shortage dialog that doHireWithDialog shows before sending
				// the request.
				case 11001:
					{
						int cost = GlobalData.inst().getConsumeRate("mercenary");
						String text = getString(R.string.mercenary110, cost);
						RoxanneDialog.showShortageGem(MercenaryDetailActivity.this, text);
					}
					break;
				// Names the slot's current occupant from m_HiredList; the screen stays open.
				case ErrorCode.MERCENARY_RETURN_FIRED:
					{
						String name = findHiredCharacterName(slot);
						String text = getString(R.string.mercenary108, name);
						new RoxanneDialog.Builder(MercenaryDetailActivity.this)
								.setMessage(text)
								.setEmotion(Emotion.SAD)
								.setPositiveButton(R.string.dialog_ok, null)
								.show();
					}
					break;
				// Formats the error text with the occupant's name and stores it in ErrorDialog,
				// then falls through to default.
				case ErrorCode.MERCENARY_RETURN_HP0:				
					{
						String name = findHiredCharacterName(slot);
						String text = ErrorDialog.getText(MercenaryDetailActivity.this, code);
						text = String.format(text, name);
						ErrorDialog.setText(text);
					}	// not break
				default:
					{
						return true;
					}
				}
				// Reached after the break cases, each of which has already shown its own dialog.
				return false;
			}
		});
	}
	
	/**
	 * ボタン：解雇
	 * @param v ボタン
	 */
	public void onClickFire(View v) {
		// The entry comes from m_MercenaryList; its m_EmployeeNo is sent as the slot.
		final ProfileData data = m_MercenaryList.get(m_MercenaryIndex);
		
		String text = getString(R.string.mercenary102, data.m_CharacterName);
		new RoxanneDialog.Builder(MercenaryDetailActivity.this)
				.setMessage(text)
				.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doFire(data.m_EmployeeNo, data.m_MercenaryNo, data.m_CharacterName);
					}
				})
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();				
	}
	
	/**
	 * 解雇実行
	 * @param slot			解雇するスロット
	 * @param mercenaryNo	マイエントの個体識別ID
	 * @param characterName	マイエントの名前
	 */
	@SuppressLint("DefaultLocale")
	protected void doFire(final int slot, String mercenaryNo, final String characterName) {
		// Locale.US keeps the slot digits ASCII in the URL.
		String url = String.format(Locale.US, "/mercenary/dofire/%1$d/%2$s/", slot, mercenaryNo);
		m_Api.getHttps(url, false, new OnApiJsonResult() {
			
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				switch (code) {
				case 0:
					{
						String text = getString(R.string.mercenary103, characterName);
						new RoxanneDialog.Builder(MercenaryDetailActivity.this)
							.setMessage(text)
							.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.putExtra("returnTop", true);
									setResult(Activity.RESULT_OK, intent);
									finish();									
								}
							}).show();
					}
					// Success finishes with "returnTop" after the dialog is acknowledged.
					return true;
				case ErrorCode.INVALID_MERCENARY_NO:
				case ErrorCode.MERCENARY_RETURN_FIRED:
					{
						String text = getString(R.string.mercenary108, characterName);
						new RoxanneDialog.Builder(MercenaryDetailActivity.this)
								.setMessage(text)
								.setEmotion(Emotion.SAD)
								.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.putExtra("returnTop", true);
										setResult(Activity.RESULT_OK, intent);
										finish();									
									}
								}).show();
					}
					break;
				// Like doHire, stores the error text formatted with the name and falls through to
				// default.
				case ErrorCode.MERCENARY_RETURN_HP0:	
					{
						String text = ErrorDialog.getText(MercenaryDetailActivity.this, code);
						text = String.format(text, characterName);
						ErrorDialog.setText(text);
					}
				default:
					{
						return true;
					}
				}
				// Reached only from the break case, which has shown its own dialog.
				return false;
			}
		});
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled or failed child result ends here without hiring.
		if (resultCode != RESULT_OK) {
			return;
		}
		
		Bundle bundle = data.getExtras();
		switch (requestCode) {
		case REQUEST_CODE_CHANGE:
			{
				// The replacement screen returns the slot to reuse; hiring continues with is_free
				// false, so gem and gold are checked again and the URL ends in 1.
				int slot = bundle.getInt("slot");
				doHireWithDialog(slot, false);	
			}
			break;
		}
	}
	
	/**
	 * ボタン：後へ
	 * @param v ボタン
	 */
	public void onClickNext(View v) {
		// setClicked(false) follows right after the request starts, so next and back can be
		// pressed again before the previous profile arrives.
		if (setClicked(true)) {
			return;
		}
		
		setResultIndex(m_MercenaryIndex + 1);
		setClicked(false);
	}
	
	/**
	 * ボタン：前へ
	 * @param v ボタン
	 */
	public void onClickBack(View v) {
		if (setClicked(true)) {
			return;
		}
		
		setResultIndex(m_MercenaryIndex - 1);
		setClicked(false);
	}
	
	/**
	 * 指定スロットに雇用中のキャラクター名を検索
	 * @param slot 雇用スロット
	 * @return 雇用しているキャラクター名。該当するキャラクターがいない場合は空文字列を返す
	 */
	protected String findHiredCharacterName(int slot) {
		// Searches the list loaded by onClickHire; an unknown slot or an unloaded list gives an
		// empty string.
		for (ProfileData data : m_HiredList) {
			if (data.m_EmployeeNo == slot) {
				return data.m_CharacterName;
			}
		}
		
		return "";
	}
}
