/*
 * Flower radio button holding the hidden RadioButton FlowerRadioButton, with a description line
 * and four count labels. The text methods null-check their view; the count setter does not.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvirio.dqxtools.R;

/**
 * 花型ラジオボタン 以下の基本機能を提供します。 事情により、anroidのRadioButtonを隠しウィジットとして保持しています。
 * 1)抽象的に「チェックされているかどうか」を扱うクラスです。(FlowerRadioButtonのんとこ)
 * 2)単純なテキストを表示させる機能を追加します。
 * 
 */
public class FlowerRadioButtonGenkidama extends FlowerRadioButton
{
	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param attrs
	 */
	public FlowerRadioButtonGenkidama(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	protected RadioButton getRadioButton()
	{
		return (RadioButton) findViewById(R.id.FlowerRadioButton);
	}

	public void setText(String text)
	{
		TextView description = (TextView) findViewById(R.id.TextViewDescription);
		if (description != null)
		{
			description.setText(text);
		}
	}

	/**
	 * Returns null when the layout has no TextViewDescription.
	 */
	public CharSequence getText()
	{
		TextView description = (TextView) findViewById(R.id.TextViewDescription);
		return (description != null ? description.getText() : null);
	}

	/**
	 * Sets the S, M, L and T counts in that argument order; the layout must contain all four count
	 * TextViews, since a missing one causes a NullPointerException.
	 */
	public void setGenkidamaCountText(String numberOfGenkidamaS, String numberOfGenkidamaM, String numberOfGenkidamaL, String numberOfGenkidamaT)
	{
		((TextView) findViewById(R.id.TextViewGenkidamaSCount)).setText(numberOfGenkidamaS);
		((TextView) findViewById(R.id.TextViewGenkidamaMCount)).setText(numberOfGenkidamaM);
		((TextView) findViewById(R.id.TextViewGenkidamaLCount)).setText(numberOfGenkidamaL);
		((TextView) findViewById(R.id.TextViewGenkidamaTCount)).setText(numberOfGenkidamaT);
	}
}
