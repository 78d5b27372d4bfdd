/*
 * Flower radio button showing one lottery prize, its name and its URL icon, taken from a
 * Lottery.PrizeData object, with the hidden RadioButton FlowerRadioButton holding the selection.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.Lottery;

/**
 * 花型ラジオボタン 以下の基本機能を提供します。 事情により、anroidのRadioButtonを隠しウィジットとして保持しています。
 * 1)抽象的に「チェックされているかどうか」を扱うクラスです。(FlowerRadioButtonのんとこ)
 * 2)景品の名前とアイコンを表示させる機能を追加します。
 * 
 */
public class FlowerRadioButtonLotteryPrize extends FlowerRadioButton
{
	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param attrs
	 */
	public FlowerRadioButtonLotteryPrize(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	protected RadioButton getRadioButton()
	{
		return (RadioButton) findViewById(R.id.FlowerRadioButton);
	}

	/**
	 * prize must be non-null whenever either view is present; each view is filled only if the
	 * layout has it.
	 */
	public void setPrizeData(Lottery.PrizeData prize)
	{
		TextView name = (TextView) findViewById(R.id.TextViewName);
		if (name != null)
		{
			name.setText(prize.getPrizeName());
		}
		UrlImageView urlImage = (UrlImageView) findViewById(R.id.UrlImageView);
		if (urlImage != null)
		{
			urlImage.setUrlImage(prize.m_IconUrl);
		}
	}
}
