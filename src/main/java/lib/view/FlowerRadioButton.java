/*
 * Abstract LinearLayout radio button that keeps its checked state in a hidden RadioButton, which a
 * subclass finds among the children declared inside it in XML. A tap anywhere on the widget
 * reaches performClick, which toggles the hidden button; that button then fires the change
 * listener set through setOnCheckedChangeWidgetListener. isChecked and setChecked pass straight
 * through to it, so the hidden button must exist before any of these are called.
 */
package lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 花型ラジオボタン 以下の共通処理を提供します。 事情により、anroidのRadioButtonを隠しウィジットとして内部に保持しています。
 * 抽象的に「チェックされているかどうか」を扱うクラスです。
 * 
 */
abstract public class FlowerRadioButton extends LinearLayout
{
	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param attrs
	 */
	public FlowerRadioButton(Context context, AttributeSet attrs)
	{
		// The whole layout, not the inner RadioButton, receives the click.
		super(context, attrs);

		// ウィジェット全体をクリックした時にperformClickを呼ぶので
		// あらかじめクリック可能にしておきます。
		setClickable(true);
	}

	/**
	 * このウィジェットが含むすべのウィジェットのバインドが完了した時に呼ばれます。
	 */
	@Override
	protected void onFinishInflate()
	{
		// Runs after the XML children are attached, which is the first point where getRadioButton
		// can find them.
		super.onFinishInflate();

		// 内部のRadioButtonのクリック機能は不要です。
		if (getRadioButton() != null)
			getRadioButton().setClickable(false);
	}

	/**
	 * クリックされた際に呼ばれます。 ウィジェット全体がクリックされた場合、クリック通知を受け取るため
	 * android.widget.Viewのメソッドをオーバライドして追加処理を行っています。
	 */
	@Override
	public boolean performClick()
	{
		// ChekcedChangeの発行は自動化されているので、
		// ここではToggleしてあげるだけでいいです。
		getRadioButton().toggle();
		// RadioButton.toggle does not uncheck a checked radio button, so tapping a checked widget
		// leaves it checked and fires no change.
		return super.performClick();
	}

	/**
	 * 設定されているチェックフラグを確認します。
	 * 
	 * @return
	 */
	public boolean isChecked()
	{
		// Reads the hidden button, so it is false until checked by a tap or setChecked.
		return getRadioButton().isChecked();
	}

	/**
	 * チェックフラグを設定します。
	 * 
	 * @param checked
	 */
	public void setChecked(boolean checked)
	{
		getRadioButton().setChecked(checked);
	}

	/**
	 * ラジオボタンの状態が変化した際に呼ばれるリスナーを登録します。
	 * 
	 * @param listener
	 */
	public void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener listener)
	{
		getRadioButton().setOnCheckedChangeListener(listener);
	}

	/**
	 * RadioButton(ラジオボタンWidget)を返します。
	 * RadioButtonを隠しWidgetとして保持しているので、実装するクラスで実装してください。
	 * 
	 * @return
	 */
	protected abstract RadioButton getRadioButton();
}
