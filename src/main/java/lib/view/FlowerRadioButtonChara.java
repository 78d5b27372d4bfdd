/*
 * Flower radio button for a character entry, holding the hidden RadioButton FlowerRadioButton and
 * showing a name, an id line and a thumbnail loaded from a URL. Each setter skips its view when
 * the layout lacks it.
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
 * 2)キャラサムネを表示させる機能を追加します。
 * 
 */
public class FlowerRadioButtonChara extends FlowerRadioButton
{
	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param attrs
	 */
	public FlowerRadioButtonChara(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	protected RadioButton getRadioButton()
	{
		return (RadioButton) findViewById(R.id.FlowerRadioButton);
	}

	public void setText(String text)
	{
		TextView name = (TextView) findViewById(R.id.TextViewName);
		if (name != null)
		{
			name.setText(text);
		}
	}

	public CharSequence getText()
	{
		TextView name = (TextView) findViewById(R.id.TextViewName);
		return (name != null ? name.getText() : null);
	}

	/**
	 * Passes the URL to UrlImageView, which handles the loading; skipped when there is no
	 * UrlImageView child.
	 */
	public void setUrlImage(String url)
	{
		UrlImageView UrlImage = (UrlImageView) findViewById(R.id.UrlImageView);
		if (UrlImage != null)
		{
			UrlImage.setUrlImage(url);
		}
	}

	/**
	 * Takes a String, so it overloads rather than overrides View.setId(int); it sets the
	 * TextViewId text and leaves the view id unchanged.
	 */
	public void setId(String text)
	{
		TextView id = (TextView) findViewById(R.id.TextViewId);
		if (id != null)
		{
			id.setText(text);
		}
	}
}
