/*
 * Builds a screen that lists recipe categories fetched from the server and opens a selection
 * screen when a row is tapped. onCreate requests the category tree unless RebootCheck returns
 * true, and a reply with code 0 goes to createView, which rebuilds the list. createView adds one
 * card per top-level entry through addCategory. Each card holds one row per middle entry, or a
 * single row for the top-level entry itself, built through addSubCategory. Each row carries its
 * RecipeData as the view tag, which onClickSelect reads and passes on to RecipeSelectActivity.
 */
package com.valvirio.dqxtools_core.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import main.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeActivity extends ActivityBase
{
    private static final int REQUEST_CODE_SELECT = 1;

	//----------------------------------------------
    // アクティビティ生成時
	//----------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (!RebootCheck())
		{
			setContentView(R.layout.activity_recipe);

	        openTutorial();

			// データ送信
			m_Api.getHttps("/syokunin/daityuukoumoku/", true, new ApiRequest.OnApiJsonResult()
			{
				@Override
				public boolean onResult(int code, JSONObject json) throws JSONException
				{
					if (code == 0)
					{
						createView(json);
					}
					return true;
				}
			});
		}
	}

	//----------------------------------------------
    // データ通信結果
	//----------------------------------------------
	protected void createView(JSONObject json) throws JSONException
	{
        setBackEnabled(true);

		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutRecipe);
		// Cleared first so that a repeated reply replaces the cards instead of stacking
		// duplicates.
		layout.removeAllViews();

		// A reply without daikoumokuList leaves the list empty.
		if (json.has("daikoumokuList"))
		{
			JSONArray jArray = json.getJSONArray("daikoumokuList");
			for (int cnt = 0; cnt < jArray.length(); cnt++)
			{
				JSONObject jObj = jArray.getJSONObject(cnt);
				addCategory(layout, jObj);
			}
		}
	}

	//----------------------------------------------
    // カテゴリー追加
	//----------------------------------------------
	protected void addCategory(LinearLayout parentLayout, JSONObject json) throws JSONException
	{
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_recipe_kind, null);

		// 部門
		String daikoumokuName = json.optString("daikoumokuName");
		int daikoumokuNo = json.optInt("daikoumokuNo");
		boolean isTyuukoumoku = json.optBoolean("isTyuukoumoku");
		boolean isSyoukoumoku = json.optBoolean("isSyoukoumoku");

		// 部門マーク
		ImageView imageMark = (ImageView) view.findViewById(R.id.ImageViewMark);
		imageMark.setImageResource(getRecipeIcon(daikoumokuNo));

		TableLayout categoryLayout = (TableLayout) view.findViewById(R.id.LinearLayoutCategory);

		if (isTyuukoumoku)
		{
			JSONArray jArray = json.getJSONArray("tyuukoumokuList");
			for (int cnt = 0; cnt < jArray.length(); cnt++)
			{
				JSONObject jObj = jArray.getJSONObject(cnt);
				String tyuukoumokuName = jObj.optString("tyuukoumokuName");
				int tyuukoumokuNo = jObj.optInt("tyuukoumokuNo");

				// The middle entry's own flag replaces the top-level one, so each row decides its
				// sub-level separately.
				isSyoukoumoku = jObj.optBoolean("isSyoukoumoku");
				RecipeData recipe = new RecipeData();

				recipe.setLargeCategory(daikoumokuNo, daikoumokuName);
				recipe.setMiddleCategory(tyuukoumokuNo, tyuukoumokuName);

				if (isSyoukoumoku)
				{
					// An empty, zero-numbered small category only marks that a further level
					// exists; onClickSelect checks it to choose the "Category" mode.
					recipe.setSmallCategory(0, "");
				}

				addSubCategory(categoryLayout, recipe);
			}
		}
		else
		{
			RecipeData recipe = new RecipeData();
			recipe.setLargeCategory(daikoumokuNo, daikoumokuName);
			if (isSyoukoumoku)
			{
				recipe.setSmallCategory(0, "");
			}
			addSubCategory(categoryLayout, recipe);
		}

		int num = categoryLayout.getChildCount();
		// With fewer than three rows, the table fills its card's height instead of keeping the
		// height set in the layout.
		if (num < 3)
		{
			ViewGroup.LayoutParams lp = categoryLayout.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			categoryLayout.setLayoutParams(lp);
		}

		// Backgrounds are set before the dividers go in, so indices still count rows only; for
		// three rows this gives top, mid, bot, and a lone row gets the single-row background.
		if (num != 1)
		{
			for (int cnt = 0; cnt < num; cnt++)
			{
				View child = categoryLayout.getChildAt(cnt);
				if (cnt == 0)
				{
					child.setBackgroundResource(R.drawable.button_table_recipe_top_w);
				}
				else if (cnt == num - 1)
				{
					child.setBackgroundResource(R.drawable.button_table_recipe_bot_w);
				}
				else
				{
					child.setBackgroundResource(R.drawable.button_table_recipe_mid_w);
				}
			}

			// Inserts a divider before every row except the first, working down from the end so
			// the lower indices stay valid: with three rows, num becomes 2 and then 1, giving row,
			// line, row, line, row.
			while (--num > 0)
			{
				View line = li.inflate(R.layout.table_recipe_item_line, null);
				categoryLayout.addView(line, num);
			}
		}
		else
		{
			View child = categoryLayout.getChildAt(0);
			child.setBackgroundResource(R.drawable.button_table_recipe_sin_w);
		}

		parentLayout.addView(view);
	}

	//----------------------------------------------
    // サブカテゴリー追加
	//----------------------------------------------
	protected void addSubCategory(TableLayout parentLayout, RecipeData recipe)
	{
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_recipe_item, null);

		// 対象レシピのデータを保持
		view.setTag(recipe);

		// 中項目、大項目
		String name;
		// Rows built under a middle entry show that name; otherwise they show the top-level name.
		if (recipe.m_Middle.m_IsValid)
		{
			name = recipe.m_Middle.m_Name;
		}
		else
		{
			name = recipe.m_Large.m_Name;
		}
		((TextView) view.findViewById(R.id.TextViewName)).setText(getString(R.string.recipe003, name));

		parentLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// TableLayout's params extend LinearLayout's, so the cast holds, and weight 1 shares the
		// table's height evenly among rows.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.weight = 1;
		view.setLayoutParams(lp);
	}

	//----------------------------------------------
    // 選択ボタンクリック
	//----------------------------------------------
	public void onClickSelect(View v)
	{
		// Proceeds only while setClicked(true) returns false; the tag is the RecipeData stored in
		// addSubCategory.
		if (!setClicked(true))
		{
			RecipeData recipe = (RecipeData) v.getTag();

			String mode;
			// A valid small category means another level remains, so the next screen opens in
			// "Category" mode; otherwise it opens in "recipe" mode.
			if (recipe.m_Small.m_IsValid)
			{
				mode = "Category";
			}
			else
			{
				mode = "recipe";
			}

			Intent intent = new Intent(this, RecipeSelectActivity.class);
			intent.putExtra("mode", mode);
			intent.putExtra("recipe", recipe);
			startActivityForResult(intent, REQUEST_CODE_SELECT);
		}
	}

	//----------------------------------------------
	// カテゴリー・アイコン
	//----------------------------------------------
	protected int getRecipeIcon(int recipeNo)
	{
		int recipe_icon_buki;
		// Maps top-level category numbers to icons; any unlisted number gives 0.
		switch (recipeNo)
		{
			case 4:
				recipe_icon_buki = R.drawable.recipe_icon_buki;
				break;
			case 5:
				recipe_icon_buki = R.drawable.recipe_icon_bogu;
				break;
			case 6:
				recipe_icon_buki = R.drawable.recipe_icon_dogu;
				break;
			case 7:
				recipe_icon_buki = R.drawable.recipe_icon_saiho;
				break;
			case 8:
				recipe_icon_buki = R.drawable.recipe_icon_mokko;
				break;
			case 9:
				recipe_icon_buki = R.drawable.recipe_icon_cook;
				break;
			case 12:
				recipe_icon_buki = R.drawable.recipe_icon_lamp;
				break;
			case 13:
				recipe_icon_buki = R.drawable.recipe_icon_tsubo;
				break;
			default:
				recipe_icon_buki = 0;
				break;
		}
		return recipe_icon_buki;
	}
}
