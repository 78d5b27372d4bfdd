/*
 * A clickable receipt-styled panel that shows a storage name and opens StorageActivity for
 * choosing storage. The mode, the type and the allowed bag kinds come from XML attributes. A click
 * sends them in an Intent together with the current storage, and the result returns to the hosting
 * ActivityBase under Def.COMMON_REQUEST_CODE_RECEIPT. setStorage and setStorageName update what
 * the panel shows.
 */
package lib.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.storage.StorageActivity;

import main.Data;
import main.Def;

public class ReceiptStorageView extends LinearLayout {
	// 表示ストレージデータ
	private Data.StorageData m_Storage;
	
	// ストレージ選択モード文字列
	private String m_Mode;
	
	// ストレージ種別文字列
	private String m_Type;
	
	// バッグ種別有効フラグ
	private int	m_BagTypeFlags;

	/**
	 * Construction from code sets the defaults but inflates no layout and installs no click
	 * listener.
	 */
	public ReceiptStorageView(final Context context) {
		super(context);
		m_Storage = null;
		m_Mode = "storage_select";
		m_Type = "none";
		m_BagTypeFlags = 0;
	}

	public ReceiptStorageView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		m_Storage = null;
		m_Mode = "storage_select";
		m_Type = "none";
		m_BagTypeFlags = 0;
		
		LayoutInflater.from(context).inflate(R.layout.layout_receipt, this);
		setBackgroundResource(R.drawable.button_receipt);

		// レイアウトエディタ等で動かさない処理
		if ( this.isInEditMode() ) {
			// In the layout editor the defaults stay, and no attributes or click handler are set
			// up.
			return;
		}

		// カスタム属性を取得
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.ReceiptStorageView);

		// モード指定
		m_Mode = tArray.getString(R.styleable.ReceiptStorageView_selectMode);

		// 種別指定
		m_Type = tArray.getString(R.styleable.ReceiptStorageView_selectType);

		// アイテムバッグ使用可
		m_BagTypeFlags |= tArray.getBoolean(R.styleable.ReceiptStorageView_enabledItem, false) ? 1 : 0;

		// 武器バッグ使用可
		m_BagTypeFlags |= tArray.getBoolean(R.styleable.ReceiptStorageView_enabledWeapon, false) ? 2 : 0;

		// 終了
		tArray.recycle();			
		
		// クリックイベント登録
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ストレージ選択画面を開く
				ActivityBase activity = (ActivityBase)context;	
				// The context must be an ActivityBase. It is marked clicked to block repeated
				// taps, and the extras carry the selection settings plus the caller's class name.
				activity.setClicked(true);	// 連打ブロック
				Intent intent = new Intent(context, StorageActivity.class);
				intent.putExtra("mode", m_Mode);
				intent.putExtra("type", m_Type);
				intent.putExtra("storage", m_Storage);
				intent.putExtra("bagTypeFlags", m_BagTypeFlags);
				intent.putExtra("caller", activity.getClass().getSimpleName());
				((ActivityBase)context).startActivityForResult(intent, Def.COMMON_REQUEST_CODE_RECEIPT);
			}
		});
	}

	/**
	 * ストレージ情報をセットする.
	 * @param storage
	 */
	public void setStorage(Data.StorageData storage) {
		m_Storage = storage;
		
		// Null clears the stored data but leaves the name already shown.
		if ( m_Storage == null ) {
			return;
		}
		
		// 名称セット
		String storageName = m_Storage.m_StorageName;
		setStorageName(storageName);
	}
	
	/**
	 * StorageNameのみをセットする.
	 * @param storageName
	 */
	public void setStorageName(String storageName) {
		TextView text = (TextView) findViewById(R.id.TextViewStorageName);
		text.setText(storageName);
	}
	
	/**
	 * ストレージ情報を返す.
	 * @return
	 */
	public Data.StorageData getStorage() {
		return m_Storage;
	}
	
	/**
	 * BagType情報をセットする
	 * @param bagType
	 */
	public void setBagType(int bagType) {
		// Replaces the XML flags with a single bit: bagType 0 gives 1 and 1 gives 2, the same bits
		// that enabledItem and enabledWeapon set.
		m_BagTypeFlags = 1 << bagType;
	}
}
