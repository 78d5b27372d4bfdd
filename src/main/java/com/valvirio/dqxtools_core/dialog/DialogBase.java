/*
 * Base class for the app's dialogs; both constructors pass straight to android.app.Dialog, the
 * second with a theme.
 */
package com.valvirio.dqxtools_core.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * アプリのダイアログの基底クラス
 */
public class DialogBase extends Dialog {

	/**
	 * コンストラクタ
	 */
	public DialogBase(Context context) {
		super(context);
	}

	/**
	 * コンストラクタ(テーマ指定)
	 */
	public DialogBase(Context context, int theme) {
		super(context, theme);
	}
}
