/*
 * Shows one pick list for a single bazaar search condition, chosen by the "type" extra, and
 * returns the updated selection to its caller. onCreate picks a SelectBase subclass as the active
 * strategy. The category, small-category and item-name lists ask the server through m_Api and
 * build their rows in the JSON callback; the other lists build fixed rows at once through setView.
 * Each row is tagged with its data, and taps go through onClickSelect to the strategy, which
 * writes into the shared m_Select. It then either finishes with RESULT_OK or opens another
 * instance of this activity for the next level, whose result onActivityResult passes straight back
 * up.
 */
package com.valvirio.dqxtools_core.bazaar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.Locale;

/**
 * Every strategy fills the same TableLayout1 and reads back the tag it attached to the tapped row,
 * so row building and click handling must agree on the tag type.
 */
public class BazaarSelectActivity extends ActivityBase {

	/**
	 * Both request codes get the same handling in onActivityResult; they only tell apart which
	 * nested level was opened.
	 */
	private final static int REQUEST_CODE_SMALLCATEGORY = 1;
	private final static int REQUEST_CODE_ITEM = 2;

	/**
	 * Caption mode from the caller; it is forwarded to nested screens and into results so every
	 * level styles its header the same way.
	 */
	private String m_Mode = "";

	/**
	 * Active strategy set by onCreate's type dispatch; it receives both API callbacks and row
	 * taps.
	 */
	SelectBase m_SelectClass = null;
	/**
	 * Selection read from the caller's extras; strategies mutate it and return it under the
	 * "select" extra.
	 */
	Data.BazaarSelectData m_Select = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stops before any extras are read when RebootCheck reports true.
		if (RebootCheck()) return;

		setSlideMenuEnabled(true);

		setContentView(R.layout.activity_bazaar_select);
        Bundle extras = getIntent().getExtras();
        String titleName = extras.getString("name");
        String type = extras.getString("type");
        m_Select = (Data.BazaarSelectData)extras.getSerializable("select");

        m_Mode = extras.getString("mode");

        ((TextView)findViewById(R.id.TextView01)).setText(titleName);
        setCaption(m_Mode);

		// The first three types need server data and pass the strategy as the result listener, so
		// their rows appear only when the response arrives; the rest build rows at once.
		if(type.equals("种类")) {
			m_SelectClass = new LargeCategoryClass();
			// The first path segment is the constant 99 on all three requests; the later ids come
			// from m_Select as chosen on earlier screens.
			m_Api.getBazaarItemList(String.format(Locale.US, "/bazaar/largecategory/%d/",99), m_SelectClass);
		} else if(type.equals("种类２")) {
			m_SelectClass = new SmallCategoryClass();
			// The small-category request depends on m_LargeCategoryNo, which LargeCategoryClass
			// stored before opening this screen.
			m_Api.getBazaarItemList(String.format(Locale.US, "/bazaar/smallcategory/%d/%d/",99,m_Select.m_LargeCategoryNo), m_SelectClass);
		} else if(type.equals("道具名")) {
			m_SelectClass = new ItemNameClass();
			m_Api.getBazaarItemList(String.format(Locale.US, "/bazaar/itemcount/%d/%d/%d/",99,m_Select.m_LargeCategoryNo, m_Select.m_SmallCategoryNo), m_SelectClass);
		} else if(type.equals("可装备的职业")) {
			JobClass job = new JobClass();
			job.setView();
			m_SelectClass = job;
		} else if(type.equals("品质")) {
			DekiClass deki = new DekiClass();
			deki.setView();
			m_SelectClass = deki;
		} else if(type.equals("难度最低")) {
			NanidoMinClass nanido = new NanidoMinClass();
			nanido.setView();
			m_SelectClass = nanido;
		} else if(type.equals("难度最高")) {
			NanidoMaxClass nanido = new NanidoMaxClass();
			nanido.setView();
			m_SelectClass = nanido;
		} else if(type.equals("炼金效果数")) {
			RenkinNumClass renNum = new RenkinNumClass();
			renNum.setView();
			m_SelectClass = renNum;
		} else if(type.equals("炼金效果１")) {
			RenkinClass ren = new RenkinClass();
			ren.setView();
			// Both alchemy-effect types share RenkinClass; the set number decides which slot
			// setRenkinData fills when a row is picked.
			ren.selectSetNo(1);
			m_SelectClass = ren;
		} else if(type.equals("炼金效果２")) {
			RenkinClass ren = new RenkinClass();
			ren.setView();
			ren.selectSetNo(2);
			m_SelectClass = ren;
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child result leaves this screen open, so the user can pick again at this
        // level.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_SMALLCATEGORY:
            case REQUEST_CODE_ITEM:
            	// The child's selection replaces this screen's copy and is sent on unchanged, so a
            	// large-category, small-category and item-name chain unwinds to the first caller
            	// in one step. Only "select" is put here, not "mode".
            	m_Select = (Data.BazaarSelectData)data.getExtras().getSerializable("select");

            	{
            		Intent intent = new Intent();
	                intent.putExtra("select",m_Select);
	                setResult(RESULT_OK, intent);
	                finish();
                }
                break;
            }
        }
    }


	@Override
	protected void onStart() {
		super.onStart();
		if(isRebootCheck()) return;
	}

	public void onClickSelect(View v) {
		// Drops the tap when setClicked(true) reports true; otherwise the strategy reads the
		// tapped row's tag.
		if(setClicked(true)) return;
		m_SelectClass.onClickSelect(v);
    }

    /**
     * Sets caption text, style, header gem display and the global m_MenuMode: 1 for purchase, sell
     * and premium, 0 for search and basic. "premium" and "basic" keep the existing caption text,
     * and any other mode changes nothing.
     */
    private void setCaption(String mode) {
		if (mode.equals("bazaar_purchase")) {
			Util.setText(this, R.id.TextViewCaption, R.string.menu081);
			GlobalData.inst().m_MenuMode = 1;
			Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionPremium);
			setDispHeaderGem(true);
		} else if (mode.equals("bazaar_sell")) {
			Util.setText(this, R.id.TextViewCaption, R.string.menu082);
			GlobalData.inst().m_MenuMode = 1;
			Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionPremium);
			setDispHeaderGem(true);
		} else if (mode.equals("bazaar_search")) {
			Util.setText(this, R.id.TextViewCaption, R.string.menu030);
			GlobalData.inst().m_MenuMode = 0;
			Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionNormal);
			setDispHeaderGem(false);
		} else if (mode.equals("premium")) {
			GlobalData.inst().m_MenuMode = 1;
			Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionPremium);
			setDispHeaderGem(true);
		} else if (mode.equals("basic")) {
			GlobalData.inst().m_MenuMode = 0;
			Util.setStyle(this, R.id.TextViewCaption, R.style.CaptionNormal);
			setDispHeaderGem(false);
		}
    }

	/**
	 * No-op defaults for both callbacks and for taps; each subclass overrides only the callback
	 * its data source uses, and the JSON callback always returns true.
	 */
	public class SelectBase implements ApiRequest.OnApiJsonResult, ApiRequest.OnApiResult {
		@Override
		public boolean onResult(int code, JSONObject json) {
			return true;
		}

		@Override
		public void onResult(int code) {

		}

		public void onClickSelect(View v) {
		}
	}

	/**
	 * Lists the small categories of the chosen large category and routes a pick either back to the
	 * caller or on to the item-name list.
	 */
	public class SmallCategoryClass extends SelectBase {
		@Override
		public boolean onResult(int code, JSONObject json) {
			// A nonzero code builds no rows and leaves back navigation as it was.
			if(code != 0) return true;
			setBackEnabled(true);
			try {
				// A parse error only prints a stack trace, so the table may be left partly filled.
				setView(json);
			} catch(Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		void setView(JSONObject jRoot) throws Exception {
			((TableLayout)findViewById(R.id.TableLayout1)).removeAllViews();
			if(jRoot.has("smallCategoryValueList")) {
				// Outside large category 6, a synthetic "all" row comes first. Its count is the
				// sum of the subcategory counts: entries of 3, 0 and 5 give 8. Its id is 0, which
				// onClickSelect treats as a finished pick.
				if(m_Select.m_LargeCategoryNo != 6) {
					int total = 0;
					JSONArray jArray = jRoot.getJSONArray("smallCategoryValueList");
					for(int n = 0; n < jArray.length(); ++n) {
						JSONObject jObj = jArray.getJSONObject(n);
						total += jObj.optInt("entryCount");
					}

					// The row JSON is built by concatenation from the current detail mode, the
					// computed total and the large category name with "全部" appended.
					addTable(new JSONObject("{\"detailMode\":"+m_Select.m_DetailMode+",\"entryCount\":"+total+",\"smallCategoryId\":0,\"smallCategoryName\":\""+m_Select.m_LargeCategoryName+"全部\"}"));
				}

				// The list is read again here so the real subcategory rows follow the synthetic
				// one.
				JSONArray jArray = jRoot.getJSONArray("smallCategoryValueList");
				for(int n = 0; n < jArray.length(); ++n) {
					JSONObject jObj = jArray.getJSONObject(n);
					addTable(jObj);
				}
			}
			// Striping runs after all rows are added so alternation covers the synthetic row too.
			Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));
		}

		void addTable(JSONObject jObj) {
			TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
			View view = getLayoutInflater().inflate(R.layout.table_bazaar_txtxtx, null);
			view.setTag(jObj);
			((TextView)view.findViewById(R.id.textView1)).setText(jObj.optString("smallCategoryName"));
			((TextView)view.findViewById(R.id.textView2)).setText(jObj.optInt("entryCount")+"品");
			view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
			// Rows with a zero or missing count are greyed and disabled; the arrow shows only on
			// rows that have rows and report further subdivisions.
			if(jObj.optInt("entryCount",0) <= 0) {
				Util.setDisableFontColor((TextView)view.findViewById(R.id.textView1));
				Util.setDisableFontColor((TextView)view.findViewById(R.id.textView2));
				view.setEnabled(false);
			} else {
				if(jObj.optBoolean("isSmallCategory",false)) {
					view.findViewById(R.id.ImageArrow).setVisibility(View.VISIBLE);
				}
			}
			tableLayout.addView(view);
		}

		public void onClickSelect(View v) {
			JSONObject jObj = (JSONObject)v.getTag();
			// Keeps the large category number and name and takes id, detail mode and stack count
			// from the row; a missing maxStackCount becomes 1.
			m_Select.setCateoryData(m_Select.m_LargeCategoryNo
							,jObj.optInt("smallCategoryId")
							,jObj.optInt("detailMode")
							,jObj.optInt("maxStackCount",1)
							,m_Select.m_LargeCategoryName
							,jObj.optString("smallCategoryName")
							,true);

			// Picking the "all" row (id 0) or any row in monster-quest detail mode ends the chain
			// here; other rows open the item-name list, whose result onActivityResult forwards.
			if(jObj.optInt("smallCategoryId") == 0 || m_Select.m_DetailMode == Def.DETAIL_MODE_MONSTER_QUEST) {
				Intent intent = new Intent();
				intent.putExtra("select",m_Select);
				intent.putExtra("mode",m_Mode);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Intent intent = new Intent(BazaarSelectActivity.this, BazaarSelectActivity.class);
				intent.putExtra("type", "道具名");
				intent.putExtra("name", "道具名");
				intent.putExtra("select",m_Select);
				intent.putExtra("mode",m_Mode);
				startActivityForResult(intent, REQUEST_CODE_ITEM);
			}
		}
	}

	/**
	 * Lists item names for the chosen category pair with counts, plus a leading "任意" row, and
	 * finishes with the picked name and web id.
	 */
	public class ItemNameClass extends SelectBase {
		@Override
		public boolean onResult(int code, JSONObject json) {
			// Unlike the category lists, the response code is not checked before building rows.
			setBackEnabled(true);
			try {
				createView(json);
			} catch(Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		void createView(JSONObject jRoot) throws Exception {
			final TableLayout layout = (TableLayout)findViewById(R.id.TableLayout1);
			layout.removeAllViews();
			if(jRoot.has("itemCountValueList")) {
				// The "任意" row has an empty webItemId and a count of 0, so its count cell stays
				// blank and picking it clears the item id.
				addTable(layout,new JSONObject("{\"webItemId\":\"\",\"itemName\":\"任意\",\"entryCount\":0}"));

				JSONArray jArray = jRoot.getJSONArray("itemCountValueList");
				for(int n = 0; n < jArray.length(); ++n) {
					JSONObject jObj = jArray.getJSONObject(n);
					addTable(layout,jObj);
				}
			}
			Util.setStripeBackground(layout);

			 // Scroll to the previously selected item once the list has been laid out
			 ViewTreeObserver observer = layout.getViewTreeObserver();
			 // The listener is not removed after use, so it runs on each layout pass of the table.
			 observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			     public void onGlobalLayout() {
			    	 // No scroll happens without a stored web id; matching is then done by item
			    	 // name, not by id.
			    	 if(m_Select.m_WebItemId == null || m_Select.m_WebItemId.length() <= 0) return;
			    	 final ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView1);
			    	 final View titleView = findViewById(R.id.TextView01);
			    	 int num = layout.getChildCount();
			    	 for(int cnt = 0; cnt < num; ++cnt) {
			    		 View view = layout.getChildAt(cnt);
						String name = ((JSONObject)view.getTag()).optString("itemName");
						if(name.equals(m_Select.m_ItemName)) {
					    	 // Row tops are measured within the table, so the title height is
					    	 // added to reach the row's offset inside the scroll view.
					    	 scrollView.smoothScrollTo(0,titleView.getHeight()+view.getTop());
							return;
						}
				    }
			    }
			 });
		}

		void addTable(TableLayout tableLayout,JSONObject jObj) {
			View view = getLayoutInflater().inflate(R.layout.table_bazaar_txtxtx, null);
			view.setTag(jObj);
			((TextView)view.findViewById(R.id.textView1)).setText(jObj.optString("itemName"));
			// Counts of zero or less leave the cell empty instead of showing "0品".
			if(jObj.optInt("entryCount") > 0) {
				((TextView)view.findViewById(R.id.textView2)).setText(jObj.optInt("entryCount")+"品");
			} else {
				((TextView)view.findViewById(R.id.textView2)).setText("");
			}
			view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
			tableLayout.addView(view);
		}

		public void onClickSelect(View v) {
			JSONObject jObj = (JSONObject)v.getTag();
			m_Select.m_ItemName = jObj.optString("itemName");
			// optString yields an empty string when the key is missing, so a row without an id
			// leaves m_WebItemId empty.
			m_Select.m_WebItemId = jObj.optString("webItemId");
			{
				Intent intent = new Intent();
				intent.putExtra("select",m_Select);
				intent.putExtra("mode",m_Mode);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	/**
	 * Quality picker made of seven fixed rows, each a min/max pair with an optional star image and
	 * a suffix label.
	 */
	public class DekiClass extends SelectBase {
		@Override
		public void onResult(int code) {
			setView();
		}

		public void setView() {
			setBackEnabled(true);
			((TableLayout)findViewById(R.id.TableLayout1)).removeAllViews();

			// The first row uses image 0, which selects the layout without an image.
			setMenu(0,  3, 0, "任意");
			setMenu(1,  1, R.drawable.star01, "仅限");
			setMenu(1,  3, R.drawable.star01, "以上");
			setMenu(2,  2, R.drawable.star02, "仅限");
			setMenu(2,  3, R.drawable.star02, "以上");
			setMenu(3,  3, R.drawable.star03, "仅限");
			setMenu(0,  0, R.drawable.star00, "以上");

			Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));
		}

		class DekiObj {
			public int min;
			public int max;
			public int img;
		}

		/**
		 * Builds one row; img 0 picks the no-image layout and skips setImageResource, since that
		 * layout is only used when there is no image.
		 */
		void setMenu(int min,int max,int img,String gobi) {
			DekiObj obj = new DekiObj();
			obj.min = min;
			obj.max = max;
			obj.img = img;

			TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
			View view;
			if(img == 0) {
				view = getLayoutInflater().inflate(R.layout.table_bazaar_deki_nandemo, null);
			} else {
				view = getLayoutInflater().inflate(R.layout.table_bazaar_deki, null);
			}
			view.setTag(obj);
			((TextView)view.findViewById(R.id.textView1)).setText(gobi);
			if(img != 0) {
				((ImageView)view.findViewById(R.id.imageView1)).setImageResource(img);
			}
			tableLayout.addView(view);
		}

		public void onClickSelect(View v) {
			DekiObj data = (DekiObj)v.getTag();
			// The tapped row's pair goes to setQuality unchanged and the screen finishes.
			m_Select.setQuality(data.min, data.max);
			Intent intent = new Intent();
			intent.putExtra("select",m_Select);
			intent.putExtra("mode",m_Mode);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Lower difficulty bound picker: ten rows with values 1 to 10, one per half-star step shown by
	 * image.
	 */
	public class NanidoMinClass extends SelectBase {
		@Override
		public void onResult(int code) {
			setView();
		}

		/**
		 * The name field is stored on each row but never shown; the label is always "～" and the
		 * image carries the level.
		 */
		class DekiObj {
			public String name;
			public int value;
			public int img;
		}

		public void setView() {
			setBackEnabled(true);

			((TableLayout)findViewById(R.id.TableLayout1)).removeAllViews();

			int num = 0;
			setMenu("★0.5 ～",  1, R.drawable.star05, num++);
			setMenu("★1 ～",  2, R.drawable.star10, num++);
			setMenu("★1.5 ～",  3, R.drawable.star15, num++);
			setMenu("★2 ～",  4, R.drawable.star20, num++);
			setMenu("★2.5 ～",  5, R.drawable.star25, num++);
			setMenu("★3 ～",  6, R.drawable.star30, num++);
			setMenu("★3.5 ～",  7, R.drawable.star35, num++);
			setMenu("★4 ～",  8, R.drawable.star40, num++);
			setMenu("★4.5 ～",  9, R.drawable.star45, num++);
			setMenu("★5 ～",  10, R.drawable.star50, num++);

			Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));

		}

		void setMenu(String name,int value,int img,int num) {
			DekiObj obj = new DekiObj();
			obj.value = value;
			obj.img = img;
			obj.name = name;
			TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
			View view = getLayoutInflater().inflate(R.layout.table_bazaar_imgtx, null);
			view.setTag(obj);
			((TextView)view.findViewById(R.id.textView1)).setText("～");
			((ImageView)view.findViewById(R.id.imageView1)).setImageResource(img);
			tableLayout.addView(view);
		}

		public void onClickSelect(View v) {
			DekiObj data = (DekiObj)v.getTag();
			// Raises the stored maximum when it would fall below the new minimum: maximum 4 and a
			// pick of 7 give (7, 7); maximum 9 and a pick of 7 give (7, 9).
			int max = m_Select.m_DiffMax;
			if(max < data.value) max = data.value;
			m_Select.setDifficultyData(data.value, max);
			Intent intent = new Intent();
			intent.putExtra("select", m_Select);
			intent.putExtra("mode",m_Mode);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Upper difficulty bound picker, mirroring NanidoMinClass with the image on the other side of
	 * the "～" label.
	 */
	public class NanidoMaxClass extends SelectBase {
		@Override
		public void onResult(int code) {
			setView();
		}

		class DekiObj {
			public String name;
			public int value;
			public int img;
		}

		public void setView() {
			setBackEnabled(true);

			((TableLayout)findViewById(R.id.TableLayout1)).removeAllViews();
			int num = 0;
			setMenu("～ ★0.5",  1, R.drawable.star05, num++);
			setMenu("～ ★1",  2, R.drawable.star10, num++);
			setMenu("～ ★1.5",  3, R.drawable.star15, num++);
			setMenu("～ ★2",  4, R.drawable.star20, num++);
			setMenu("～ ★2.5",  5, R.drawable.star25, num++);
			setMenu("～ ★3",  6, R.drawable.star30, num++);
			setMenu("～ ★3.5",  7, R.drawable.star35, num++);
			setMenu("～ ★4",  8, R.drawable.star40, num++);
			setMenu("～ ★4.5",  9, R.drawable.star45, num++);
			setMenu("～ ★5",  10, R.drawable.star50, num++);

			Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));
		}

		void setMenu(String name,int value,int img,int num) {
			DekiObj obj = new DekiObj();
			obj.value = value;
			obj.img = img;
			obj.name = name;
			TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
			View view = getLayoutInflater().inflate(R.layout.table_bazaar_tximg, null);
			view.setTag(obj);
			((TextView)view.findViewById(R.id.textView1)).setText("～");
			((ImageView)view.findViewById(R.id.imageView1)).setImageResource(img);
			tableLayout.addView(view);
		}

		public void onClickSelect(View v) {
			DekiObj data = (DekiObj)v.getTag();
			int min = m_Select.m_DiffMin;
			// Lowers the stored minimum when it would exceed the new maximum: minimum 6 and a pick
			// of 3 give (3, 3); minimum 2 and a pick of 3 give (2, 3).
			if(min > data.value) min = data.value;
			m_Select.setDifficultyData(min, data.value);
			Intent intent = new Intent();
			intent.putExtra("select", m_Select);
			intent.putExtra("mode",m_Mode);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Alchemy effect picker for one of two slots, filtered by what the chosen category can carry.
	 */
	public class RenkinClass extends SelectBase {
		/**
		 * Set through selectSetNo before taps arrive; onCreate sets 1 or 2.
		 */
		public int m_setNo = 0;

		@Override
		public void onResult(int code) {
			setView();
		}

		public void setView() {
			setBackEnabled(true);

			((TableLayout)findViewById(R.id.TableLayout1)).removeAllViews();

			int num = 0;
			// The category pair maps to a bit mask; an effect is listed only if its own mask
			// shares a bit with it. With a mask of 0b0101, an effect of 0b0100 shows and one of
			// 0b0010 does not.
			int equipmentFlag = SysData.getRenkinEquipmentFlag(m_Select.m_LargeCategoryNo,m_Select.m_SmallCategoryNo);

			{
				// A synthetic "任意" entry with id 0 is always the first row, whatever the mask.
				SysData.RenkinData data = new SysData.RenkinData();
				data.m_Id = 0;
				data.m_Name = "任意";
				setMenu(data,  num++);
			}

			for(SysData.RenkinData data : SysData.m_RenkinDataList) {
				if((data.m_EquipmentFlag & equipmentFlag) != 0) {
					setMenu(data,  num++);
				}
			}

			Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));
		}

		void setMenu(SysData.RenkinData data,int num) {
			TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
			View view = getLayoutInflater().inflate(R.layout.table_bazaar_tx, null);
			view.setTag(data);
			((TextView)view.findViewById(R.id.textView1)).setText(data.m_Name);
			tableLayout.addView(view);
		}

		void selectSetNo(int setNo) {
			m_setNo = setNo;
		}

		public void onClickSelect(View v) {
			SysData.RenkinData data = (SysData.RenkinData)v.getTag();
			m_Select.setRenkinData(data,m_setNo);
			Intent intent = new Intent();
			intent.putExtra("select", m_Select);
			intent.putExtra("mode",m_Mode);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Alchemy effect count picker of seven fixed rows, each holding a min/max pair passed to
	 * setRenkinCount.
	 */
	public class RenkinNumClass extends SelectBase {
		@Override
		public void onResult(int code) {
			setView();
		}

		class DataObj {
			public int min;
			public int max;
		}

		public void setView() {
			setBackEnabled(true);

			((TableLayout)findViewById(R.id.TableLayout1)).removeAllViews();

			// Row pairs run from 0–8 for "任意" down to 0–0 for "无"; "仅限＋3" uses 3–8.
			setMenu("任意",   0, 8);
			setMenu("仅限＋1",  1, 1);
			setMenu("＋1以上",  1, 8);
			setMenu("仅限＋2",  2, 2);
			setMenu("＋2以上",  2, 8);
			setMenu("仅限＋3",  3, 8);
			setMenu("无",  0, 0);

			Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));
		}

		void setMenu(String name,int min,int max) {
			DataObj obj = new DataObj();
			obj.min = min;
			obj.max = max;

			TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
			View view = getLayoutInflater().inflate(R.layout.table_bazaar_renkin, null);
			view.setTag(obj);
			((TextView)view.findViewById(R.id.textView1)).setText(name);
			tableLayout.addView(view);
		}

		public void onClickSelect(View v) {
			DataObj data = (DataObj)v.getTag();
			m_Select.setRenkinCount(data.min, data.max);
			Intent intent = new Intent();
			intent.putExtra("select", m_Select);
			intent.putExtra("mode",m_Mode);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Lists "任意" and then every job from SysData and stores the picked job id and name.
	 */
	public class JobClass extends SelectBase {
		@Override
		public void onResult(int code) {
			setBackEnabled(true);
			setView();
		}

		/**
		 * Unlike the other fixed lists, this setView does not call setBackEnabled; only the
		 * onResult path does before rebuilding.
		 */
		void setView() {
			((TableLayout)findViewById(R.id.TableLayout1)).removeAllViews();
			int num = 0;
			{
				SysData.JobData data = new SysData.JobData();
				// Id 0 stands for "任意"; picking it clears the job condition to that synthetic
				// entry.
				data.m_JobId = 0;
				data.m_JobName = "任意";
				setMenu(data,  num++);
			}
			for(SysData.JobData data : SysData.m_JobDataList) {
				setMenu(data,  num++);
			}

			Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));
		}

		void setMenu(SysData.JobData data,int num) {
			TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
			View view = getLayoutInflater().inflate(R.layout.table_bazaar_tx, null);
			view.setTag(data);
			((TextView)view.findViewById(R.id.textView1)).setText(data.m_JobName);
			tableLayout.addView(view);
		}

		public void onClickSelect(View v) {
			SysData.JobData data = (SysData.JobData)v.getTag();
			m_Select.m_JobNo = data.m_JobId;
			m_Select.m_JobName = data.m_JobName;
			Intent intent = new Intent();
			intent.putExtra("select", m_Select);
			intent.putExtra("mode",m_Mode);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Top-level category list from the server; a pick leads to small categories, item names or an
	 * immediate result.
	 */
	public class LargeCategoryClass extends SelectBase {
		@Override
		public boolean onResult(int code, JSONObject json) {
			// The response code is not checked before rows are built.
			setBackEnabled(true);
			try {
				setView(json);
			} catch(Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		void setView(JSONObject jRoot) throws Exception {
			((TableLayout)findViewById(R.id.TableLayout1)).removeAllViews();
			if(jRoot.has("largeCategoryValueList")) {
				JSONArray jArray = jRoot.getJSONArray("largeCategoryValueList");
				for(int n = 0; n < jArray.length(); ++n) {
					JSONObject jObj = jArray.getJSONObject(n);
					setMenu(jObj);
				}
			}
			Util.setStripeBackground((TableLayout)findViewById(R.id.TableLayout1));
		}

		void setMenu(JSONObject jObj) {
			TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
			View view = getLayoutInflater().inflate(R.layout.table_bazaar_txtxtx, null);
			view.setTag(jObj);
			((TextView)view.findViewById(R.id.textView1)).setText(jObj.optString("largeCategoryName"));
			((TextView)view.findViewById(R.id.textView2)).setText(jObj.optInt("entryCount")+"品");
			view.findViewById(R.id.ImageArrow).setVisibility(View.INVISIBLE);
			// Rows with a zero or missing count are greyed and disabled, and the arrow marks rows
			// that have small categories.
			if(jObj.optInt("entryCount") <= 0) {
				Util.setDisableFontColor((TextView)view.findViewById(R.id.textView1));
				Util.setDisableFontColor((TextView)view.findViewById(R.id.textView2));
				view.setEnabled(false);
			} else {
				if(jObj.optBoolean("isSmallCategory")) {
					view.findViewById(R.id.ImageArrow).setVisibility(View.VISIBLE);
				}
			}
			tableLayout.addView(view);
		}

		public void onClickSelect(View v) {
			JSONObject jObj = (JSONObject)v.getTag();
			// The large category name fills both name slots here, and a missing maxStackCount
			// becomes 0, while the small-category path defaults it to 1.
			m_Select.setCateoryData(jObj.optInt("largeCategoryId")
									,jObj.optInt("smallCategoryId")
									,jObj.optInt("detailMode")
									,jObj.optInt("maxStackCount")
									,jObj.optString("largeCategoryName")
									,jObj.optString("largeCategoryName")
									,jObj.optBoolean("isSmallCategory"));

			// Rows with small categories open the small-category list; monster-quest mode finishes
			// at once; any other row goes straight to the item-name list.
			if(jObj.optBoolean("isSmallCategory")) {
				Intent intent = new Intent(BazaarSelectActivity.this, BazaarSelectActivity.class);
				intent.putExtra("type", "种类２");
				intent.putExtra("name", "种类２");
				intent.putExtra("select",m_Select);
				intent.putExtra("mode",m_Mode);
				startActivityForResult(intent, REQUEST_CODE_SMALLCATEGORY);
			} else if(m_Select.m_DetailMode == Def.DETAIL_MODE_MONSTER_QUEST) {
				Intent intent = new Intent();
				intent.putExtra("select",m_Select);
				intent.putExtra("mode",m_Mode);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Intent intent = new Intent(BazaarSelectActivity.this, BazaarSelectActivity.class);
				intent.putExtra("type", "道具名");
				intent.putExtra("name", "道具名");
				intent.putExtra("select",m_Select);
				intent.putExtra("mode",m_Mode);
				startActivityForResult(intent, REQUEST_CODE_ITEM);
			}
		}
	}
}
