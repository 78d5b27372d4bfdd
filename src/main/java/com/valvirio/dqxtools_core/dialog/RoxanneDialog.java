/*
 * Builds and shows a message dialog with a character image, a message, up to two buttons and an
 * optional toggle, plus a helper that strips leading tags from a message and offers a link to the
 * shop. Builder collects settings into a Params object, and create() hands that same Params to the
 * dialog, whose onCreate reads it when show() runs. Because onCreate always sets the guide image,
 * show() applies the chosen Emotion image only after dialog.show() has run onCreate. Button
 * listeners receive 1 when the omit toggle is checked and 0 otherwise, and the dialog then
 * dismisses.
 */
package com.valvirio.dqxtools_core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.shop.ShopActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoxanneDialog extends DialogBase
{
	/**
	 * Replaced by Builder.Params.apply; a dialog shown without a Builder keeps the defaults made
	 * in the constructor, such as an empty message and no button texts.
	 */
	private Builder.Params	m_Params	= null;

	public RoxanneDialog(Context context)
	{
		super(context, R.style.Theme_FlowerDialog);
		m_Params = new Builder.Params(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 背景透明化

		setContentView(m_Params.m_LayoutID);
		ImageView imageView = (ImageView) findViewById(R.id.imageViewRoxanne);
		if (imageView != null)
		{
			// Default image; Builder.show() replaces it afterwards according to the chosen
			// Emotion.
			imageView.setImageResource(R.drawable.window_roxanne_1);
		}

		TextView textViewMessage = (TextView) findViewById(R.id.textViewMessage);
		textViewMessage.setText(m_Params.m_Message);

		setupButton(R.id.buttonDecide, m_Params.m_PositiveButtonText, m_Params.m_PositiveButtonListener);
		setupButton(R.id.buttonCancel, m_Params.m_NegativeButtonText, m_Params.m_NegativeButtonListener);
		if (m_Params.m_IsOmitSentence)
		{
			LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.LinearLayoutCheckBox);
			linearLayout1.setVisibility(View.VISIBLE);
		}
		// メッセージなし設定
		if (m_Params.m_IsOmitSentence)
		{
			LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.LinearLayoutCheckBox);
			linearLayout1.setVisibility(View.VISIBLE);
		}
	}

	private void setupButton(int buttonID, CharSequence buttonText, final OnClickListener listener)
	{
		Button button = (Button) findViewById(buttonID);

		// A null text hides the button instead of wiring a click handler.
		if (buttonText == null)
		{
			// 同階層で表示されているボタンがある場合は、GONEとする。
			// そうでなければINVISIBLEとする
			int visibility = View.INVISIBLE;
			ViewGroup parent = (ViewGroup) button.getParent();
			int count = parent.getChildCount();
			for (int ii = 0; ii < count; ++ii)
			{
				View childView = parent.getChildAt(ii);
				// Any sibling other than this button that is not GONE, even an INVISIBLE one, lets
				// this button collapse fully; if no such sibling exists, INVISIBLE keeps its space
				// in the layout.
				if (button.equals(childView) || childView.getVisibility() == View.GONE)
				{
					continue;
				}
				visibility = View.GONE;
				break;
			}
			button.setVisibility(visibility);
		}
		else
		{
			button.setText(buttonText);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (listener != null)
					{
						if (m_Params.m_IsOmitSentence)
						{
							ToggleButton button = (ToggleButton) findViewById(R.id.ToggleButtonOmit);
							// The second argument reports the toggle state, 1 for checked and 0
							// for unchecked, rather than a button constant.
							listener.onClick(RoxanneDialog.this, button.isChecked() ? 1 : 0);
						}
						else
						{
							listener.onClick(RoxanneDialog.this, 0);
						}
					}
					// Runs even with no listener, so every visible button closes the dialog.
					dismiss();
				}
			});
		}

		// Runs after each button setup; the call made for the cancel button, which onCreate sets
		// up last, sees the final visibilities.
		adjustButtonWeight();
	}

	/**
	 * Splits the row equally (weight 1 each) only when more than one child is VISIBLE; with one or
	 * none, weight 0 lets children size by their own widths. For example, one hidden button leaves
	 * a count of 1 and weight 0.
	 */
	private void adjustButtonWeight()
	{
		// weightを調整
		int weight = 0;
		ViewGroup layout = (ViewGroup) findViewById(R.id.LinearLayoutButton);
		int buttonCount = 0;
		for (int ii = 0, maxii = layout.getChildCount(); ii < maxii; ++ii)
		{
			View view = layout.getChildAt(ii);
			if (view.getVisibility() == View.VISIBLE)
			{
				++buttonCount;
			}
		}
		if (buttonCount > 1)
		{
			weight = 1;
		}
		for (int ii = 0, maxii = layout.getChildCount(); ii < maxii; ++ii)
		{
			View view = layout.getChildAt(ii);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			if (lp != null)
			{
				lp.weight = weight;
			}
		}
	}

	static public void showShortageGem(final ActivityBase act, final String message)
	{
		String m = message;
		// Removes the leading bracketed tags on the first line and the one character after them,
		// e.g. "[roxanne_sad][finish]\ntext" or "[E01] text" becomes "text".
		Pattern pattern = Pattern.compile("^\\[.*?\\]");
		Matcher matcher = pattern.matcher(m);
		if (matcher.find())
		{
			// The greedy pattern removes everything up to the last ']' on the first line, since
			// '.' does not match a line break; the lazy find above only checks that the text
			// starts with a bracketed tag.
			m = m.replaceAll("^\\[.*\\]", "");
			// Math.min covers the case where nothing follows the tags, so an empty remainder stays
			// empty.
			m = m.substring(Math.min(1, m.length()));
		}

		Builder builder = new Builder(act);
		// The positive button opens ShopActivity from the given activity; cancel only dismisses,
		// since setupButton skips a null listener.
		builder.setMessage(m).setEmotion(RoxanneDialog.Emotion.SAD)
			.setPositiveButton(R.string.header100, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					Intent intent = new Intent(act, ShopActivity.class);
					act.startActivity(intent);
				}
			}).setNegativeButton(R.string.dialog_cancel, null).show();
	}

	// 「ロクサーヌ」メッセージウィンドウをつくるビルダー
	public static class Builder
	{
		private Params	P;

		public Builder(Context context)
		{
			P = new Params(context);
		}

		public Builder setMessage(int messageId)
		{
			return setMessage(P.m_Context.getText(messageId));
		}

		public Builder setMessage(CharSequence message)
		{
			P.m_Message = message;
			return this;
		}

		public Builder setPositiveButton(int textId, final OnClickListener listener)
		{
			return setPositiveButton(P.m_Context.getText(textId), listener);
		}

		public Builder setPositiveButton(CharSequence text, final OnClickListener listener)
		{
			P.m_PositiveButtonText = text;
			P.m_PositiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, final OnClickListener listener)
		{
			return setNegativeButton(P.m_Context.getText(textId), listener);
		}

		public Builder setNegativeButton(CharSequence text, final OnClickListener listener)
		{
			P.m_NegativeButtonText = text;
			P.m_NegativeButtonListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable)
		{
			P.m_Cancelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(OnCancelListener onCancelListener)
		{
			P.m_OnCancelListener = onCancelListener;
			return this;
		}

		public Builder setOnDismissListener(OnDismissListener onDismissListener)
		{
			P.m_OnDismissListener = onDismissListener;
			return this;
		}

		public Builder setLayoutID(int layoutID)
		{
			P.m_LayoutID = layoutID;
			return this;
		}

		public Builder setEmotion(Emotion emotion)
		{
			P.m_Emotion = emotion;
			return this;
		}

		public Builder setOmitSentence(boolean b)
		{
			P.m_IsOmitSentence = b;
			return this;
		}

		public RoxanneDialog create()
		{
			// The dialog constructor makes its own default Params, which apply() then replaces
			// with this builder's Params, so builder changes made later also reach this dialog.
			RoxanneDialog dialog = new RoxanneDialog(P.m_Context);
			P.apply(dialog);
			dialog.setCancelable(P.m_Cancelable);
			// Touching outside is made a cancel path only when the dialog is cancelable.
			if (P.m_Cancelable)
			{
				dialog.setCanceledOnTouchOutside(true);
			}
			dialog.setOnCancelListener(P.m_OnCancelListener);
			dialog.setOnDismissListener(P.m_OnDismissListener);
			return dialog;
		}

		private void updateEmotion(final RoxanneDialog dialog)
		{
			ImageView imageView = (ImageView) dialog.findViewById(R.id.imageViewRoxanne);
			if (imageView != null)
			{
				int resourceID = 0;
				// GUIDE matches the image onCreate already sets, so only HUMBLE and SAD change
				// what is seen.
				switch (P.m_Emotion)
				{
				case GUIDE:
					resourceID = R.drawable.window_roxanne_1;
					break;
				case HUMBLE:
					resourceID = R.drawable.window_roxanne_0;
					break;
				case SAD:
					resourceID = R.drawable.window_roxanne_2;
					break;
				}
				imageView.setImageResource(resourceID);
			}
		}

		public RoxanneDialog show()
		{
			RoxanneDialog dialog = create();
			// show() triggers onCreate, which sets the guide image; updateEmotion must follow it,
			// or the emotion image would be overwritten and the image view would not yet exist.
			dialog.show();
			updateEmotion(dialog);
			return dialog;
		}

		/**
		 * Holds every builder setting; apply() assigns this same instance as the dialog's
		 * m_Params, so builder and dialog share it.
		 */
		static class Params
		{
			public Context							m_Context						= null;									// コンテキスト

			public int								m_LayoutID						= R.layout.dialog_roxanne;	// レイアウトID

			public CharSequence						m_Message						= "";					// メッセージ

			public CharSequence						m_PositiveButtonText			= null;					// 肯定的ボタンのテキスト
			public OnClickListener					m_PositiveButtonListener		= null;					// 肯定的ボタンの動作

			public CharSequence						m_NegativeButtonText			= null;					// 否定的ボタンのテキスト
			public OnClickListener					m_NegativeButtonListener		= null;					// 否定的ボタンの動作

			public boolean							m_Cancelable					= false;				// キャンセル可能フラグ

			public OnCancelListener					m_OnCancelListener				= null;					// キャンセル時のリスナー
			public OnDismissListener				m_OnDismissListener				= null;					// 終了時のリスナー

			public Emotion							m_Emotion						= Emotion.GUIDE;		// 表示アイコン

			public boolean							m_IsOmitSentence				= false;				// メッセージなし表示

			public Params(Context context)
			{
				this.m_Context = context;
			}

			public void apply(RoxanneDialog dialog)
			{
				dialog.m_Params = this;
			}
		}
	}

	static public enum Emotion
	{
		/** 指南 */
		GUIDE,
		/** 謙遜 */
		HUMBLE,
		/** 悲しみ */
		SAD,
	}
}
