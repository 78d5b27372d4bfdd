/*
 * A minus/plus counter that keeps an integer within a range and shows it as text. Every setter
 * stores its value and calls updateView, which clamps the value, redraws the text, the button
 * states and the color, and may notify the listener. The buttons step the value by the number in
 * their tag. It can only be built from XML, and it needs layout_spinbox with the TextView,
 * ButtonMinus and ButtonPlus ids.
 */
package lib.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;

/**
 * 汎用スピンボックスView.
 */
public class SpinBoxView extends LinearLayout implements View.OnClickListener {
  private int m_Value = 0;
  private int m_ValueMin = 0;
  private int m_ValueMax = Integer.MAX_VALUE;
  private OnValueChangedListener m_OnValueChangedListener = null;
  private String m_FormatText = null;

  public interface OnValueChangedListener {
    public void onValueChanged(View view, int value, int oldValue);
  }

  public SpinBoxView(final Context context, AttributeSet attrs) {
    super(context, attrs);

    View rootView = LayoutInflater.from(context).inflate(R.layout.layout_spinbox, this);

    // In the layout editor the buttons get no handlers and the text is not filled.
    if ( isInEditMode() ) {
      return;
    }

    // ボタンイベントセット
    rootView.findViewById(R.id.ButtonMinus).setOnClickListener(this);
    rootView.findViewById(R.id.ButtonPlus).setOnClickListener(this);

    updateView();
  }

  /**
   * フォーマットテキストを設定する.
   * @param value
   */
  public void setFormatText(String value) {
    m_FormatText = value;
    updateView();
  }

  /**
   * 現在値を設定する.
   * @param value
   */
  public void setValue(int value) {
    m_Value = value;
    updateView();
  }

  /**
   * 現在値の最小値を設定する.
   * @param value
   */
  public void setValueRangeMin(int value) {
    m_ValueMin = value;
    updateView();
  }

  /**
   * 現在値の最大値を設定する.
   * @param value
   */
  public void setValueRangeMax(int value) {
    m_ValueMax = value;
    updateView();
  }

  /**
   * 値が変更された場合のイベントを設定する.
   * @param listener
   */
  public void setOnValueChangedListener(OnValueChangedListener listener) {
    m_OnValueChangedListener = listener;
  }

  /**
   * ビューを更新する.
   */
  protected void updateView() {
    updateView(true);
  }

  /**
   * Clamps into min..max: with range 0..10 a value of 12 becomes 10, minus stays enabled and plus
   * is disabled. The setters assign before calling here, so oldValue already holds the new value
   * and the listener fires only when clamping changes it.
   */
  protected void updateView(boolean bCallbackEnabled) {
    int oldValue = m_Value;

    m_Value = Math.max(m_ValueMin, Math.min(m_ValueMax, m_Value));

    TextView textView = (TextView) findViewById(R.id.TextView);
    String text;
    if ( m_FormatText != null ) {
      // The format text gets the value as its only argument, so it needs an integer conversion.
      text = String.format(m_FormatText, m_Value);
    } else {
      text = Integer.toString(m_Value);
    }
    textView.setText(text);
    ((Button) findViewById(R.id.ButtonMinus)).setEnabled(m_Value > m_ValueMin);
    ((Button) findViewById(R.id.ButtonPlus)).setEnabled(m_Value < m_ValueMax);

    updateTextColor();

    if ( bCallbackEnabled && (m_OnValueChangedListener != null) && (m_Value != oldValue) ) {
      m_OnValueChangedListener.onValueChanged(this, m_Value, oldValue);
    }
  }

  /**
   * The tag is parsed as a signed step such as -1 or 5. updateView runs without its callback, and
   * the listener is then called once with the clamped value and the value before the click.
   */
  @Override
  public void onClick(View v) {
    // ボタンからの呼び出し

    // タグから値変化量を取得
    int addNumber = Integer.valueOf(v.getTag().toString());
    int oldValue = m_Value;
    m_Value += addNumber;
    updateView(false);	// コールバックで値設定している場合はここでコールバックしないようにする

    if ( m_OnValueChangedListener != null ) {
      m_OnValueChangedListener.onValueChanged(this, m_Value, oldValue);
    }
  }

  /**
   * 現在値のテキスト色を更新する.
   */
  protected void updateTextColor() {
    // 無効状態か
    TextView view = (TextView) findViewById(R.id.TextView);
    // A maximum of zero or less shows the disabled colors; otherwise reaching the maximum shows
    // the limit colors, and any value below it shows the normal ones.
    boolean bDisabled = m_ValueMax <= 0;
    boolean bLimit = m_Value >= m_ValueMax;

    // 色を決定する
    Resources resources = getResources();
    int color = resources.getColor(bDisabled ? R.color.font_main_disable : bLimit ? R.color.font_main_limit_dark : R.color.font_main_enable);
    int shadowColor = resources.getColor(bDisabled ? R.color.font_main_disable_shadow : bLimit ? R.color.font_main_limit_dark_shadow
        : R.color.font_main_enable_shadow);

    // 設定
    view.setTextColor(color);
    view.setShadowLayer(1.0f, 0.0f, 1.0f, shadowColor);
  }

}
