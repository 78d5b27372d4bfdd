/*
 * Lets the user pick one storage from a list fetched from the server and hands the choice back to
 * the calling activity. onCreate reads any earlier choice from the "storage" extra into m_Storage
 * and then requests the list. The callback adds one radio button per shown entry, pre-checks the
 * button equal to the earlier choice, and then attaches the listeners. Picking another entry
 * returns it under the same "storage" extra with RESULT_OK, while picking the current one returns
 * RESULT_CANCELED.
 */
package com.valvirio.dqxtools_core.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.view.FlowerRadioButton;
import lib.view.FlowerRadioButtonGenkidama;
import lib.view.FlowerRadioGroup;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenkidamaStorageActivity extends ActivityBase {
	private Data.GenkidamaStorageData m_Storage = null;

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    	// Setup stops here when RebootCheck reports true, before any layout is set or request is
    	// made.
    	if(RebootCheck()) {
    		return;
    	}

        setBackEnabled(true);
		setContentView(R.layout.activity_genkidama_storage);

    	Bundle extras = getIntent().getExtras();
    	if(extras != null) {
    		// Without extras m_Storage stays null, so no button is pre-checked later.
    		m_Storage = (Data.GenkidamaStorageData)extras.getSerializable("storage");
    	}

    	openTutorial();

    	String url = "/genki/genkidamalist/";
    	m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) {
				return onResultStorageList(code, json);
			}
    	});
    }

    boolean onResultStorageList(int code, JSONObject json)
    {
    	int StorageNum = 0;
    	// Only code 0 builds the menu; any other code leaves StorageNum at 0, so the no-storage
    	// text is shown.
    	if(code == 0) {
			try {
				if(json.has("myGenkidamaListValue")) {
					// ストレージメニュー構築
					final JSONArray jArray = json.getJSONArray("myGenkidamaListValue");
					for(int n=0; n<jArray.length(); n++) {
						final JSONObject jObj = jArray.getJSONObject(n);
						// Only entries that addMenu actually displays are counted. For example,
						// three entries where one has the excluded ID give 2, and a list holding
						// only that ID gives 0.
						if(addMenu(jObj, n)) {
							StorageNum++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Util.setStripeBackground((FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupStorage));
    	}
    	if(StorageNum == 0) {
    		// ストレージ無し
    		findViewById(R.id.FlowerRadioGroupStorage).setVisibility(View.GONE);
    		findViewById(R.id.TextViewNoStorage).setVisibility(View.VISIBLE);
    	}

    	// ストレージ選択
    	FlowerRadioGroup group = (FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupStorage);
    	// This listener is attached only after every button has been added, so the pre-check done
    	// in addMenu does not trigger it and close the screen.
    	group.setOnCheckedChangeListener(new FlowerRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(FlowerRadioGroup group, int checkedId) {
				FlowerRadioButton radio = (FlowerRadioButton)findViewById(checkedId);
				// The tag is the storage object that addMenu stored on the button.
				m_Storage = (Data.GenkidamaStorageData)radio.getTag();

				Intent intent = new Intent();
				intent.putExtra("storage", m_Storage);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
    	});

		// 選択中のストレージがもう一度選ばれた場合は無変更で戻る
		group.setOnReselectedListener(new FlowerRadioGroup.OnReselectedListener() {
			@Override
			public void onReselected(FlowerRadioButton radio) {
				Intent intent = new Intent();
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
			}
		});

        // Returns true whatever the result code was.
        return true;
    }

    protected boolean addMenu(JSONObject jObj, int num)
    {
    	boolean ret = false;

		Data.GenkidamaStorageData storage = new Data.GenkidamaStorageData();
		storage.setData(jObj);

		// ストレージID 99 は表示しない
		if(storage.m_StorageId != Def.STORAGE_ID_YUBINKYOKU) {
			FlowerRadioGroup group = (FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupStorage);

			FlowerRadioButtonGenkidama button = (FlowerRadioButtonGenkidama)getLayoutInflater().inflate(R.layout.layout_radio_button_genkidama, null);
			button.setTag(storage);
			button.setText(storage.m_StorageName);
			// The same format resource is applied to each of the four counts, S, M, L and T, in
			// that order.
			button.setGenkidamaCountText(getString(R.string.genki060, storage.m_GenkidamaSCount), getString(R.string.genki060, storage.m_GenkidamaMCount), getString(R.string.genki060, storage.m_GenkidamaLCount), getString(R.string.genki060, storage.m_GenkidamaTCount));
			// 幅は親に合わせ、高さは内容に合わせる
			FlowerRadioGroup.LayoutParams param = new FlowerRadioGroup.LayoutParams(-1, -2);
			group.addView(button, param);

			// 選択状態を設定
			if(m_Storage != null && m_Storage.isEqual(storage)) {
				group.check(button.getId());
			}

			ret = true;
		}
		return ret;
	}
}
