/*
 * Debug screen that prepares JSON for one of two shared slots and then closes. With radio0
 * checked, onClickOK turns the typed result code into {"resultCode":N} and, after confirmation,
 * stores it in Def.DEBUG_JSON; onClickListCodes fills that code field from a picker built on the
 * name/code pairs. With radio1 checked, onClickOK passes the path chosen through onClickFileOpen
 * and onActivityResult to parseFile, which builds JsonData entries that replace the static
 * JSON_DATA_LIST on confirmation. onClickClearFileConnection empties both entry lists and closes.
 */
package com.valvirio.dqxtools_core.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import main.Def;

public class DebugBreakJsonActivity extends ActivityBase {
	/**
	 * Static so that parsed entries outlive this activity; onClickOK points it at this instance's
	 * list, and onClickClearFileConnection empties it.
	 */
	public static ArrayList<JsonData> JSON_DATA_LIST = new ArrayList<JsonData>();
	/**
	 * Holds the JSON built by the last result-code check; the confirm button reads it when
	 * pressed.
	 */
	String m_json = "";
	// key:エラー名 value:エラーコード
	final String[] 	m_name_code_map = {
			"OK",
			"0",	
			"DQX_TOOLS_NETWORK_ERROR",
			"101001", 	
			"NOW_PC_GAMEIN",
			"106", 	
			"PURCHASE_COINERROR",
			"11001", 

			"TOBATSU_ALREADY_CLEARED",  
			"22004",
			"TOBATSU_RELOAD",  
			"22005",
			"TOBATSU_NO_MONSTER_IN_THE_FARM",  
			"22007",
			"TOBATSU_NO_ACCEPTED_DAILYTOBATSU",  
			"22008",
			"TOBATSU_LIST_IS_OLD",  
			"22009",
			"TOBATSU_HAS_OTHER_TICKET",  
			"22010",

			"BAZAAR_NOT_MY_ITEM",
			"3006",
			"BAZAAR_ENTRYFEEERROR",
			"3012",
			"BAZAAR_SOLD_OUT",
			"3015",
			"BAZAAR_END_BAZAAR",
			"3020",
			"Show Common Dialog",
			"-999999", 
	};
	
	/**
	 * Holds the names at the even indexes of m_name_code_map, so list position p matches name 2p
	 * and code 2p+1; position 2 is NOW_PC_GAMEIN with code 106.
	 */
	List<String> m_code_list_items = new ArrayList<String>();
	int m_listCount = 0;
 	/**
 	 * Kept in a field so the list's item listener can dismiss the picker it sits in.
 	 */
 	AlertDialog m_dialog = null;
	/**
	 * Entries accumulate: each parseFile call appends, and only onClickClearFileConnection clears
	 * the list.
	 */
	private ArrayList<JsonData> m_JsonArrayList= new ArrayList<DebugBreakJsonActivity.JsonData>();	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( RebootCheck() ) return;
						
    	// バックＯＫ
    	setBackEnabled(true);
    	
		// ソフトキーボードを非表示に
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_debug_break_json);
    	((EditText)findViewById(R.id.JSON_Result_Code)).setText("0");
    	initCodeList();
	}

	/**
	 * Hides the soft keyboard and moves focus to the root layout; returning false leaves the event
	 * to other handlers.
	 */
	public boolean onTouch(View v){
		LinearLayout root = (LinearLayout)findViewById(R.id.linearLayout1);
		// ソフトキーボードを隠す
		InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		root.requestFocus();
		return false;
		
	}
    private void initCodeList() {
    	// Takes every other entry starting at index 0, so the 30-entry map gives 15 names.
    	int loop = (int)m_name_code_map.length / 2;
		for(int i=0; i<loop; i++) {
			m_code_list_items.add(m_name_code_map[i*2]);		
		}
    }	
	
	// OKボタンを押した時の処理
	public void onClickOK(View v) {

		
		// ResultCodeのラジオボタン
		RadioButton radio0 = (RadioButton)findViewById(R.id.radio0);
		// JSONファイル選択のラジオボタン
		RadioButton radio1 = (RadioButton)findViewById(R.id.radio1);
		
		// radio0
		if(radio0.isChecked()) {
			// ResultCodeを得て
			EditText ResultCodeView = (EditText)findViewById(R.id.JSON_Result_Code);
			String sResultCode = ResultCodeView.getText().toString();
			
			try{
				// Empty input counts as 0, and input longer than 8 characters is cut to its first
				// 8, so "123456789" becomes 12345678 and stays within int range; non-numeric text
				// still throws.
				if (sResultCode.length()==0) {
					sResultCode="0";
				}else if( sResultCode.length()>8 ) {
					sResultCode=(String) sResultCode.subSequence(0, 8);
				}
				int resultCode = Integer.parseInt(sResultCode);
				
		    	// JSON文字列を作成
		    	m_json = "{\"resultCode\":"+resultCode+"}";

				// String.format fills the break_json004 text with the built JSON, e.g.
				// {"resultCode":106}.
				String message = String.format(getString(R.string.break_json004), m_json);
		    	// openAlert
		    	new RoxanneDialog.Builder(this)
		    	.setMessage(message)
		    	.setEmotion(RoxanneDialog.Emotion.GUIDE)
		    	.setPositiveButton(R.string.break_json002,new DialogInterface.OnClickListener() {
		    		@Override
		    		public void onClick(DialogInterface dialog, int which) {
		    			// Written only on confirmation; cancel leaves Def.DEBUG_JSON as it was and
		    			// keeps the screen open.
		    			Def.DEBUG_JSON = m_json;
		    			finish();
		    		}
		    	})
		    	.setNegativeButton( R.string.dialog_cancel, null )    	
		    	.show();
			}catch(NumberFormatException e) {
				// Reached for text Integer.parseInt rejects, such as letters; this dialog only
				// closes.
				new RoxanneDialog.Builder(this)
				.setMessage(getString(R.string.break_json005))
				.setEmotion(RoxanneDialog.Emotion.GUIDE)
				.setPositiveButton(R.string.break_json002,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				})
				.show();
			}

		}else if(radio1.isChecked()){
			// JSONファイルパスを取得
			TextView pathTextView = (TextView)findViewById(R.id.TextViewFilePath);
			String path = (String) pathTextView.getText();
			
			// NULLチェック
			if(path ==null||path.length()==0) {
				// An empty path shows break_json016 and returns before any file is read.
				new RoxanneDialog.Builder(this)
				.setMessage(getString(R.string.break_json016))
				.setEmotion(RoxanneDialog.Emotion.GUIDE)
				.setPositiveButton(R.string.break_json002,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				})
				.show();
				return;
			}
			
			// parseFile appends to m_JsonArrayList, so the size check below also counts entries
			// from earlier runs.
			parseFile(path);
			
	    	if(m_JsonArrayList.size() != 0) {
		    	new RoxanneDialog.Builder(this)
		    	.setMessage(getString(R.string.break_json015))
		    	.setEmotion(RoxanneDialog.Emotion.GUIDE)
		    	.setPositiveButton(R.string.break_json002,new DialogInterface.OnClickListener() {
		    		@Override
		    		public void onClick(DialogInterface dialog, int which) {
		    			// The static field now refers to this instance's list itself, and is set
		    			// only after confirmation.
		    			JSON_DATA_LIST = m_JsonArrayList;
		    			finish();
		    		}
		    	})
		    	.setNegativeButton(R.string.dialog_cancel, null)
		    	.show();
	    	}else {
				// A file that yields no entries, including one that cannot be read, gets the same
				// break_json016 message as an empty path.
				new RoxanneDialog.Builder(this)
				.setMessage(getString(R.string.break_json016))
				.setEmotion(RoxanneDialog.Emotion.GUIDE)
				.setPositiveButton(R.string.break_json002,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				})
				.show();
	    	}

		}
	}	
	
	/**
	 * One parsed line: its on/off flag, the raw program string, the JSON text and that string
	 * split on '/'.
	 */
	public class JsonData {
		public boolean active = false;
		public String server_program = "";
		public String json = "";
		public String[] params;
	}
	
	/**
	 * Reads the file line by line, drops leading tabs and spaces, and keeps only lines that start
	 * with "active". Each kept line holds three space-separated key=value fields, and only the
	 * values are used. For example, "active=on prog=foo/bar json={"a":1}" gives active true,
	 * server_program "foo/bar", params [foo, bar] and json {"a":1}.
	 */
	public void parseFile(String path) {
		try {
			File file = new File(path);
			BufferedReader bufferReader = new BufferedReader(new FileReader(file));
			try {
			
			while(true){
				String line = bufferReader.readLine();
				if(line==null) break;
				
				
				while(line.length()!=0&&(line.charAt(0) =='\t'||line.charAt(0)==' ')){
					line = line.substring(1);
				}
				if(line.startsWith("active")) {
					int active_index_start = line.indexOf("=");
					int active_index_end = line.indexOf(" ");
					// The value runs from just after the first '=' to the first space, and only
					// "on" gives true.
					String active_value_string = line.substring(active_index_start+1, active_index_end);

					// Boolean へ変換
					boolean equals = active_value_string.equals("on");
					
					// Cutting past that space lets the next indexOf calls find the second field
					// first.
					line = line.substring(active_index_end+1,line.length());

					// "="と" "までの中の文字列を取得
					int server_program_index_start = line.indexOf("=");
					int server_program_index_end = line.indexOf(" ");
 					String server_program = line.substring(server_program_index_start+1, server_program_index_end);
 					
					// /で区切って配列化
 					String[] params = server_program.split("/");

					line = line.substring(server_program_index_end+1,line.length());
					// 一つ目の"="の次にあるのがJSON
					String json = line.substring(line.indexOf("=")+1,line.length());
					JsonData newData = new JsonData();
					newData.active = equals;
					newData.server_program = server_program;
					newData.json = json;
					newData.params = params;
					m_JsonArrayList.add(newData);
					
				}

			}
			} finally {
				// The finally closes the reader whether parsing ends normally or throws.
				bufferReader.close();
			}
		} catch (IOException e) {
			// An IOException only prints a trace, and entries added before the failure stay in the
			// list.
			e.printStackTrace();
		}
	}


    public void onClickListCodes(View v) {
    	((RadioButton)findViewById(R.id.radio0)).setChecked(true);
    	// The resource argument 0 is not needed for layout because getView inflates its own row
    	// layout.
    	BreakJsonDialogAdapter adapter = new BreakJsonDialogAdapter(
				getApplicationContext(), 
				0, 
				m_code_list_items);
		
		// ListViewを作成
		ListView listView = new ListView(this);
		// AdapterをListViewにセット
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				EditText ResultCodeView = (EditText)findViewById(R.id.JSON_Result_Code);
				// Position p maps to code m_name_code_map[2p+1], so tapping position 0 writes "0"
				// for OK.
				ResultCodeView.setText(m_name_code_map[position*2+1]);
				m_dialog.dismiss();
			}
			
		});

		AlertDialog.Builder code_list_builder = new AlertDialog.Builder(this);
		code_list_builder.setTitle(getString(R.string.break_json007));
		code_list_builder.setView(listView);
		m_dialog = code_list_builder.create();
		m_dialog.show();
    }
    
    
	// JSONファイル選択するボタンを押した時の処理
	public void onClickFileOpen(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("file/*");
		// Request code 123 is the value onActivityResult matches before it accepts the chosen
		// file.
		startActivityForResult(intent, 123);
		((RadioButton)findViewById(R.id.radio1)).setChecked(true);
	}
	
	// Activity呼び出しから戻った時の処理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 123&&resultCode == RESULT_OK) {
			Uri uri = data.getData();
			// URIからファイルパスを取得
			TextView pathTextView = (TextView)findViewById(R.id.TextViewFilePath);
			// Only the URI's path part is kept, and parseFile later opens it as a File path.
			pathTextView.setText(uri.getPath());
		}
	}
	
	
	// JSONファイル接続をクリア
	public void onClickClearFileConnection(View v) {
		// Both lists are cleared before the dialog appears, not when its button is pressed.
		m_JsonArrayList.clear();
		JSON_DATA_LIST.clear();
    	new RoxanneDialog.Builder(this)
    	.setMessage(getString(R.string.break_json018))
    	.setEmotion(RoxanneDialog.Emotion.GUIDE)
    	.setPositiveButton(R.string.break_json002,new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			finish();
    		}
    	})
    	.show();
	}
	
	/**
	 * Editing the code field switches the mode to the result-code radio button.
	 */
	public void onClickTextEdit(View v) {
		((RadioButton)findViewById(R.id.radio0)).setChecked(true);
	}
	
	
	public class BreakJsonDialogAdapter extends ArrayAdapter<String> {
		
		/** レイアウト */
		private LayoutInflater inflater;
		/**
		 * コンストラクタ
		 * @param context {@link Context}
		 * @param resource リソース
		 * @param string ダイアログのメッセージ
		 */
		public BreakJsonDialogAdapter(Context context, int resource, List<String> string) {
			super(context, resource, string);
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        }
		
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Row p shows m_name_code_map[2p+1] plus ':' beside its name, e.g. "106:" next to
			// NOW_PC_GAMEIN.
			CharSequence string = getItem(position);
			// A recycled row view is reused, and a new row is inflated only when none is passed
			// in.
			if (v == null) {
				v = inflater.inflate(R.layout.dialog_debug_error_code, null);
			}
			
			TextView intTextView      = (TextView)v.findViewById(R.id.error_code);
			intTextView.setText(m_name_code_map[position*2+1]+":");
			TextView stringTextView   = (TextView)v.findViewById(R.id.error_string);
			stringTextView.setText(string);
			
			return v;
		}
	}

}
