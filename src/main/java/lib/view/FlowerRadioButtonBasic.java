/*
 * Flower radio button that finds its hidden RadioButton by the id FlowerRadioButton and shows a
 * single line of text in TextViewDescription. The text methods do nothing, or return null, when
 * that view is absent.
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
public class FlowerRadioButtonBasic extends FlowerRadioButton
{
	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param attrs
	 */
	public FlowerRadioButtonBasic(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Looked up on each call rather than cached, so it returns null until the XML children are
	 * attached.
	 */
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

	public CharSequence getText()
	{
		TextView description = (TextView) findViewById(R.id.TextViewDescription);
		return (description != null ? description.getText() : null);
	}

	/**
	 * The argument goes to TextView.setTextColor(int), so it is used as a packed color value, not
	 * as a resource to resolve.
	 */
	public void setTextColor(int id)
	{
		TextView description = (TextView) findViewById(R.id.TextViewDescription);
		if (description != null)
		{
			description.setTextColor(id);
		}
	}
}
