/*
 * Lists one level of recipe choices, picked by the "mode" extra. "Category" fetches the small
 * categories under the recipe's large and middle category; any other value fetches the recipes of
 * its small category. Each row is tagged with a RecipeData built from Util.deepCopy of the
 * incoming recipe and filled in with that row's values. Tapping a row opens either this screen
 * again in recipe mode or RecipeDetailActivity. Results coming back decide whether this screen
 * closes too, so a return-to-top request climbs through both levels.
 */
package com.valvirio.dqxtools_core.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import java.util.Locale;

public class RecipeSelectActivity extends ActivityBase {
	private static final int REQUEST_CODE_SELECT=1;		//SelectからSelectに遷移する場合のID
	private static final int REQUEST_CODE_DETAIL=2;		//Select→Detailに遷移する場合のID
	
	RecipeData m_Recipe;
	boolean m_IsCategoryMode = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!RebootCheck()) {
			Bundle extras = getIntent().getExtras();
			m_Recipe = (RecipeData)extras.getSerializable("recipe");
			// The "mode" extra must be present; only the exact string "Category" selects category
			// mode.
			m_IsCategoryMode = extras.getString("mode").equals("Category");		/// 種類一覧モードか
			setContentView(R.layout.activity_recipe_select);
			String title = "";
			String url = "";
			if (m_IsCategoryMode) {
				title = "种类";
				url = String.format(Locale.US, "/syokunin/syoukoumoku/%d/%d/",
						m_Recipe.m_Large.m_No, m_Recipe.m_Middle.m_No);  //大分類 中分類
			} else {
				title = "种类２";
				url = String.format(Locale.US, "/syokunin/recipe/%d/%d/%d/",
									m_Recipe.m_Large.m_No, m_Recipe.m_Middle.m_No, m_Recipe.m_Small.m_No);	//大分類 中分類 小
			}
			((TextView)findViewById(R.id.TextViewTitle)).setText(title);  //種類2 or 種類選択
			m_Api.getHttps(url, true, new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int code, JSONObject json)
						throws JSONException {
					if (code == 0) {
						createView(json);
					}
					return true;
				}
			});
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on; anything else leaves this screen open.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            switch (requestCode) {
	            // Coming back from the recipe-list screen, this screen closes too only when that
	            // screen asked to return to the top.
	            case REQUEST_CODE_SELECT:
		            boolean isReturnTop = extras.getBoolean("returnTop");
		            if (isReturnTop) {
		            	// TOPへ戻る
		            	Intent intent = new Intent();
		            	setResult(RESULT_OK, intent);
		            	finish();
		            }
	            	break;
	            case REQUEST_CODE_DETAIL:
		            isReturnTop = extras.getBoolean("returnTop");
		            boolean isReturnKind = extras.getBoolean("returnKind");
		            // Coming back from the detail screen with returnKind set, this screen closes
		            // and forwards returnTop, so the category screen can decide whether to close
		            // as well.
		            if (isReturnKind) {
		            	// 種類番号OR種類名へ戻る
		            	Intent intent = new Intent();
		            	intent.putExtra("returnTop", isReturnTop);
		            	setResult(RESULT_OK, intent);
		            	finish();
		            }
	            	break;
            }
        }
    }	
	
	protected void createView(JSONObject json) throws JSONException {
		setBackEnabled(true);
		TableLayout layout = (TableLayout)findViewById(R.id.TableLayoutSelect);
		layout.removeAllViews();
		if (m_IsCategoryMode) {
			// Each small category becomes a row whose recipe carries that category's number and
			// name, ready for recipe mode.
			if (json.has("syoukoumokuList")) {
				JSONArray jArray = json.getJSONArray("syoukoumokuList");
				for (int cnt = 0; cnt < jArray.length(); cnt++) {
					JSONObject jObj = jArray.getJSONObject(cnt);
					String syoukoumokuName = jObj.optString("syoukoumokuName");
					int syoukoumokuNo = jObj.optInt("syoukoumokuNo");
					
					//レシピデータコピー
					RecipeData recipe = (RecipeData)Util.deepCopy(m_Recipe);
					recipe.setSmallCategory(syoukoumokuNo, syoukoumokuName); // 小分類(種類２)を設定する
					
					addTable(layout, syoukoumokuName, recipe);
				}
			}
		} else {
			if (json.has("recipeList")) {
				JSONArray jArray = json.getJSONArray("recipeList");
				for (int cnt = 0; cnt < jArray.length(); cnt++) {
					JSONObject jObj = jArray.getJSONObject(cnt);
					
					RecipeData recipe = (RecipeData)Util.deepCopy(m_Recipe);
					// A null recipeName marks a normal item named after its created item.
					// Otherwise the row is a renkin recipe, which RecipeDetailActivity shows with
					// the renkin description instead of item data.
					if (jObj.isNull("recipeName")) {					// 生産チェック
						recipe.m_Name = jObj.optString("createItemName");
					    recipe.m_IsRenkin = false;						// 通常装備品
					} else {
						recipe.m_Name = jObj.optString("recipeName");
					    recipe.m_IsRenkin = true;						// 錬金装備品 
					}
					recipe.m_RecipeNo = jObj.optInt("recipeNo");		// レシピ番号
					recipe.m_CreateWebItemId = jObj.optString("createWebItemNoHash");				// 生成可能アイテムwebItemId
					addTable(layout, recipe.m_Name, recipe);
				}
			}			
		}
		Util.setStripeBackground(layout);		
	}
	
	protected void addTable(TableLayout layout1, String name, RecipeData recipe) {		
		LayoutInflater li=LayoutInflater.from(this);		
        View view = li.inflate(R.layout.table_recipe_item, null);
        
        // tagにレシピクラスセット
        view.setTag(recipe);
        // 名称表示
        ((TextView)view.findViewById(R.id.TextViewName)).setText(name);
        layout1.addView(view);
	}
	
	public void onClickSelect(View v) {
		RecipeData recipe = (RecipeData) v.getTag();
		// Category rows open this activity again in recipe mode and recipe rows open the detail
		// screen, each with its own request code so onActivityResult can tell them apart.
		if (m_IsCategoryMode) {
			// 選択された種類で「種類選択」画面に遷移
			Intent intent = new Intent(this, RecipeSelectActivity.class);
			intent.putExtra("mode", "Recipe");
			intent.putExtra("recipe", recipe);
			startActivityForResult(intent, REQUEST_CODE_SELECT);
		} else {
			// 選択されたレシピで「レシピ詳細」画面に遷移
			Intent intent = new Intent(this, RecipeDetailActivity.class);
			intent.putExtra("recipe", recipe);
			startActivityForResult(intent, REQUEST_CODE_DETAIL);
		}
	}
}
