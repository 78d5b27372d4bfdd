/*
 * Shows a bitmap through an image matrix that the user can drag, pinch-zoom, double-tap-zoom and
 * flick. Scale mode must be switched on with setScaleModeOn before setImage runs, because only
 * then does setImage compute the fit scale and the allowed scale range. The touch listener moves
 * between NONE, DRAG, ZOOM and DOUBLE and builds each new matrix from m_SavedMatrix, which is
 * captured when the gesture starts. After every event adjustImage centers the image or clamps it
 * to the view. After a double tap or a released drag, ZoomAnim and InertiaAnim keep changing the
 * same m_Matrix frame by frame.
 */
package lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 画像をタッチ操作するクラス.
 */
public class PinchScalableUrlImageView extends UrlImageView
{
  /**
   * Chooses which view-to-bitmap ratio becomes the starting scale: FIT_XY takes the smaller of the
   * two so the whole image fits, while FIT_X and FIT_Y match the width or the height alone.
   */
  public enum FitMode
  {
    FIT_XY,
    FIT_X,
    FIT_Y,
  }

  /**
   * スケール操作有効無効
   */
  private boolean m_bScaleModeOn = false;
  private FitMode m_FitMode = FitMode.FIT_XY;

  /**
   * 動作モード
   */
  private int m_Mode = NONE;					// 現在のモード
  /**
   * DOUBLE lasts until ZoomAnim reaches its last frame; while it holds, new DOWN and POINTER_DOWN
   * events are ignored and UP does not reset it.
   */
  private static final int NONE = 0;			// なにもない
  private static final int DRAG = 1;			// ドラッグ中
  private static final int ZOOM = 2;			// ピンチ中
  private static final int DOUBLE = 3;		// ダブルタップ中

  /**
   * マトリクス
   */
  private Matrix m_Matrix = new Matrix();		// 現在のマトリクス
  /**
   * Matrix at the start of the current gesture; drag and pinch rebuild m_Matrix from it on every
   * MOVE so offsets and factors do not pile up.
   */
  private Matrix m_SavedMatrix = new Matrix();	// 保存マトリクス

  /**
   * 各種ポイント
   */
  private PointF m_StartPoint = new PointF();		// ドラッグ開始点
  /**
   * Pinch center fixed at POINTER_DOWN; every MOVE of the pinch scales about this point.
   */
  private PointF m_MidPoint = new PointF();		// 指2本の中間点
  private float m_OldDistance;					// 前回の二点間距離

  /**
   * スケール範囲
   */
  private float m_ScaleMin = 1.0f;				// スケールmin
  /**
   * Both bounds are overwritten by setImage from the fit rate.
   */
  private float m_ScaleMax = 2.0f;				// スケールmax

  /**
   * ViewSize
   */
  private float m_ViewSizeX = 0.0f;
  /**
   * Zero means not yet known, and setImage then reads the view's current width and height, so a
   * size passed to setViewSize beforehand is kept.
   */
  private float m_ViewSizeY = 0.0f;

  /**
   * 元画像サイズ
   */
  private float m_BitmapSizeX;
  private float m_BitmapSizeY;

  /**
   * ダブルタップ間隔
   */
  private long m_TapTime = 0;						// 連打チェック用時間
  /**
   * Pixel tolerance on each axis: a second DOWN this close to the first one and within 500 ms
   * counts as a double tap, and a drag beyond it cancels the pending tap time.
   */
  private static final int DTAP_RANGE = 30;		// ダブルタップとするマージンrange

  /**
   * フリック考慮用リスト
   */
  private List<PointF> m_PosList = new ArrayList<PointF>();	// 位置リスト

  /**
   * コンストラクタ
   * @param context
   */
  public PinchScalableUrlImageView(Context context)
  {
    super(context);
  }

  /**
   * コンストラクタ
   * @param context
   * @param attrs
   */
  public PinchScalableUrlImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * 画像設定
   * @param bmp
   */
  @Override
  protected void setImage(Bitmap bmp)
  {
    super.setImage(bmp);

    // 有効時のみ成立
    if ( m_bScaleModeOn == false ) return;

    // 各サイズ抽出
    if (m_ViewSizeX == 0) m_ViewSizeX = this.getWidth();
    if (m_ViewSizeY == 0) m_ViewSizeY = this.getHeight();
    m_BitmapSizeX = bmp.getWidth();
    m_BitmapSizeY = bmp.getHeight();

    // fitrateを計算し、スケールに利用
    float rate = 1.0f;
    // Example: a 1080x1920 view and a 540x1080 bitmap give rateX 2.0 and rateY about 1.78, and
    // FIT_XY takes 1.78 so the whole height fits.
    float rateX = m_ViewSizeX / m_BitmapSizeX;
    float rateY = m_ViewSizeY / m_BitmapSizeY;
    switch ( m_FitMode )
    {
    case FIT_XY :
      rate = (rateX > rateY) ? rateY : rateX;
      break;
    case FIT_X :
      rate = rateX;
      break;
    case FIT_Y :
      rate = rateY;
      break;
    }

    // Zoom may reach twice the fit scale; the minimum is the fit scale when the image must shrink
    // to fit, or 1.0 when fitting enlarges it. With rate 1.78 the range is 1.0 to 3.56.
    m_ScaleMax = 2.0f * rate;
    if ( rate > 1.0f )	{
      m_ScaleMin = 1.0f;
    } else {
      m_ScaleMin = rate;
    }

    // Matrixへ適用
    m_Matrix = new Matrix();
    // Starts from pure scale with no translation; adjustImage then centers the image or pins it to
    // the edges.
    m_Matrix.setScale(rate, rate);
    m_Matrix = adjustImage(m_Matrix);
    this.setScaleType(ImageView.ScaleType.MATRIX);
    this.setImageMatrix(m_Matrix);

    setClickable(true);
  }

  /**
   * ContentViewSizeを設定
   */
  public void setViewSize(int wid, int hei)
  {
    m_ViewSizeX = wid;
    m_ViewSizeY = hei;
  }
  
  /**
   * スケール操作有効化.
   */
  public void setScaleModeOn(FitMode fitMode)
  {
    // Only this call installs the touch listener; without it the view ignores gestures and
    // setImage skips all matrix setup.
    m_bScaleModeOn = true;
    m_FitMode = fitMode;

    // タッチ操作をセット
    setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        PinchScalableUrlImageView view = PinchScalableUrlImageView.this;
        view.setScaleType(ImageView.ScaleType.MATRIX);

        long NowTime;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
          // Taps during a double-tap zoom animation are dropped, so the animation's base matrix
          // stays untouched.
          if (m_Mode == DOUBLE) break;

          NowTime = System.currentTimeMillis();
          // A second tap counts only if it comes less than 500 ms after the recorded tap time and
          // near the previous start point; m_TapTime is then reset to 0, so a third tap starts
          // over.
          if ((NowTime - view.m_TapTime) < 500 &&
              (Math.abs(view.m_StartPoint.x - event.getX()) < DTAP_RANGE) &&
              (Math.abs(view.m_StartPoint.y - event.getY()) < DTAP_RANGE)) {
            view.m_Mode = DOUBLE;
            view.m_TapTime = 0;

            view.m_StartPoint.set(event.getX(), event.getY());
            // Toggles between the two bounds: below the middle of the range it zooms to the
            // maximum, otherwise back to the minimum. With a range of 1.0 to 3.56 the middle is
            // 2.28.
            float scale = view.getScaleX(view.m_SavedMatrix);
            float harf = (view.m_ScaleMax + view.m_ScaleMin) / 2;
            if (scale < harf) {
              scale = view.m_ScaleMax;
            } else {
              scale = view.m_ScaleMin;
            }

            // アニメーション準備
            ZoomAnim anim = new ZoomAnim(scale, event.getX(), event.getY());
            anim.setDuration(500);
            view.startAnimation(anim);

          } else {
            // Records this tap as a possible first tap of a double tap and restarts the flick
            // history at the touch-down point.
            view.m_TapTime = NowTime;

            view.m_Mode = DRAG;
            view.m_StartPoint.set(event.getX(), event.getY());
            view.m_SavedMatrix.set(view.m_Matrix);

            view.m_PosList.clear();
            view.m_PosList.add( new PointF(event.getX(), event.getY()) );

            // A running animation is stopped so it does not keep moving the matrix under the
            // finger.
            if (view.getAnimation() != null)
            {
              view.clearAnimation();
            }
          }
          break;
        case MotionEvent.ACTION_MOVE:
          if (view.m_Mode == DRAG) {
            float moveX = event.getX() - view.m_StartPoint.x;
            float moveY = event.getY() - view.m_StartPoint.y;
            view.m_Matrix.set(view.m_SavedMatrix);
            view.m_Matrix.postTranslate(moveX, moveY);

            // Keeps only the last three touch positions, so the flick speed reflects the end of
            // the drag.
            if (view.m_PosList.size() >= 3)
            {
              view.m_PosList.remove(0);
            }
            view.m_PosList.add( new PointF(event.getX(), event.getY()) );

            if ((Math.abs(moveX) > DTAP_RANGE || Math.abs(moveY) > DTAP_RANGE)) {
              view.m_TapTime = 0;
            }
          } else if (view.m_Mode == ZOOM) {
            // The factor is the ratio of the current finger distance to the starting one, clamped
            // so the result stays in range. Example: a saved scale of 1.5, a maximum of 3.0 and a
            // ratio of 2.5 would give 3.75, so vec becomes 2.0.
            float newDistance = view.culcDistance(event);
            float vec = newDistance / view.m_OldDistance;
            float savedScale = view.getScaleX(view.m_SavedMatrix);
            float nextScale = savedScale * vec;

            if (nextScale > view.m_ScaleMax) {
              vec = view.m_ScaleMax / savedScale;
            }
            if (nextScale < view.m_ScaleMin) {
              vec = view.m_ScaleMin / savedScale;
            }
            view.m_Matrix.set(view.m_SavedMatrix);
            view.m_Matrix.postScale(vec, vec, view.m_MidPoint.x,	view.m_MidPoint.y);
          }
          break;
        case MotionEvent.ACTION_POINTER_UP:
          // Lifting one finger ends a pinch zoom; the remaining finger does not drag until a new
          // DOWN. A running double-tap zoom goes on.
          if (view.m_Mode != DOUBLE) view.m_Mode = NONE;
          break;
        case MotionEvent.ACTION_UP:
          // Flick speed is a running average of the deltas between stored positions; with three
          // positions it is the mean of the two deltas, in pixels per touch event.
          if (view.m_Mode == DRAG)
          {
            if (view.m_PosList.size() > 1)
            {
              PointF spd = new PointF();

              PointF old, now;
              float spdX, spdY;
              for (int cnt = 0; cnt < view.m_PosList.size() - 1; cnt++)
              {
                old = view.m_PosList.get(cnt);
                now = view.m_PosList.get(cnt + 1);

                spdX = now.x - old.x;
                spdY = now.y - old.y;

                if (cnt == 0) {
                  spd.x = spdX;
                  spd.y = spdY;
                } else {
                  spd.x = (spd.x + spdX) / 2.0f;
                  spd.y = (spd.y + spdY) / 2.0f;
                }
              }

              // For 1.5 s, InertiaAnim adds a shrinking share of that speed to the matrix on every
              // frame.
              InertiaAnim anim = new InertiaAnim(spd.x, spd.y);
              anim.setDuration(1500);
              anim.setInterpolator(new DecelerateInterpolator());

              view.startAnimation(anim);
            }
          }
          if (view.m_Mode != DOUBLE) view.m_Mode = NONE;
          break;
        // A second finger switches to pinch and saves the matrix, the starting finger distance and
        // the midpoint as the base for MOVE.
        case MotionEvent.ACTION_POINTER_DOWN:
          if ( view.m_Mode == DOUBLE ) break;

          view.m_Mode = ZOOM;
          view.m_SavedMatrix.set(view.m_Matrix);
          view.m_OldDistance = view.culcDistance(event);
          view.culcMidPoint(view.m_MidPoint, event);
          break;
        }

        // Runs after every event, including ones that changed nothing, so the displayed matrix
        // always goes through adjustImage.
        view.m_Matrix = view.adjustImage(view.m_Matrix);
        view.setImageMatrix(view.m_Matrix);

        // Consuming DOWN keeps the later MOVE and UP events of the gesture coming to this
        // listener.
        return true;
      }

    });
  }

  /**
   * 指2本の間の距離を返す
   * @param event
   * @return
   */
  @SuppressLint("FloatMath")
  private float culcDistance(MotionEvent event) {
    // Returns 0 when reading the second pointer throws.
    float x = 0;
    float y = 0;

    try {
      x = event.getX(0) - event.getX(1);
      y = event.getY(0) - event.getY(1);
      return FloatMath.sqrt(x * x + y * y);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * 指2本の中間点を計算
   * @param midPoint
   * @param event
   */
  private void culcMidPoint(PointF midPoint, MotionEvent event) {
    float x = event.getX(0) + event.getX(1);
    float y = event.getY(0) + event.getY(1);
    midPoint.set(x / 2, y / 2);
  }

  /**
   * スケールX取得
   * @param matrix
   * @return
   */
  private float getScaleX(Matrix matrix) {
    // Reads the horizontal scale entry only; the code here always scales both axes by the same
    // factor, so this value stands for both.
    float val[] = new float[9];
    matrix.getValues(val);
    return val[Matrix.MSCALE_X];
  }

  /**
   * 画像位置調整
   * @param matrix
   * @return
   */
  private Matrix adjustImage(Matrix matrix)
  {
    // Uses the X scale for both axes, so the on-screen size is the bitmap size times that scale.
    // On each axis, an image smaller than the view is centered; otherwise a gap at the left or top
    // edge is closed first, then a gap at the right or bottom edge. Example: a 1000-wide view with
    // a 1500-wide image at posX1 -600 ends at 900, so posX1 becomes -500.
    float f[] = new float[9];
    matrix.getValues(f);
    boolean isAdjust = false;

    // ズーム率
    float ratioX = f[Matrix.MSCALE_X];

    // 画像表示サイズ
    float sizeX = m_BitmapSizeX * ratioX;
    float sizeY = m_BitmapSizeY * ratioX;

    // 初期状態
    float posY1 = f[Matrix.MTRANS_Y];
    float posY2 = posY1 + sizeY;
    float posX1 = f[Matrix.MTRANS_X];
    float posX2 = posX1 + sizeX;

    // 左右マージン補正
    if (sizeX < m_ViewSizeX)
    {
      // 画像がViewより小さい
      // 中央に移動
      posX1 = (m_ViewSizeX - sizeX) / 2.0f;
      posX2 = posX1 + sizeX;
      isAdjust = true;
    }
    else
    {
      if (posX1 > 0)
      {
        // 右方向にオーバー
        posX1 = 0;
        posX2 = posX1 + sizeX;
        isAdjust = true;
      }
      if (posX2 < m_ViewSizeX)
      {
        // 左方向にオーバー
        posX1 = m_ViewSizeX - sizeX;
        isAdjust = true;
      }
    }

    // 上下マージン補正
    if (sizeY < m_ViewSizeY)
    {
      // 画像がViewより小さい
      // 中央に移動
      posY1 = (m_ViewSizeY - sizeY) / 2.0f;
      posY2 = posY1 + sizeY;
      isAdjust = true;
    }
    else
    {
      if (posY1 > 0)
      {
        // 上方向にオーバー
        posY1 = 0;
        posY2 = posY1 + sizeY;
        isAdjust = true;
      }
      if (posY2 < m_ViewSizeY)
      {
        // 下方向にオーバー
        posY1 = m_ViewSizeY - sizeY;
        isAdjust = true;
      }
    }

    if (isAdjust)
    {
      // Translating by pos divided by the scale and then scaling gives a translation of exactly
      // pos. A new Matrix is returned only when something moved; otherwise the same instance comes
      // back.
      Matrix newmat = new Matrix();
      newmat.set(matrix);
      newmat.setTranslate(posX1 / ratioX, posY1 / ratioX);
      newmat.postScale(f[Matrix.MSCALE_X], f[Matrix.MSCALE_Y]);
      return newmat;
    }

    return matrix;
  }

  /**
   * ダブルタップアニメクラス
   */
  class ZoomAnim extends Animation
  {
    /**
     * Every frame starts again from m_SavedMatrix, which stays unchanged until the last frame, so
     * the frames do not compound.
     */
    float m_TargetScale;
    float m_CenterX;
    float m_CenterY;

    ZoomAnim(float targetScale, float centerX, float centerY)
    {
      m_TargetScale = targetScale;
      m_CenterX = centerX;
      m_CenterY = centerY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
      // Interpolates the absolute scale from the saved scale toward the target, then divides by
      // the saved scale to get the factor applied around the tap point. Example: saved 1.0, target
      // 3.0, halfway time gives 2.0. At time 1 the mode returns to NONE and the result becomes the
      // new saved matrix.
      float scale = getScaleX(m_SavedMatrix);
      if (interpolatedTime == 1.0f)
      {
        scale = m_TargetScale;
        m_Mode = NONE;
      }
      else
      {
        scale = scale + (m_TargetScale - scale) * interpolatedTime;
      }

      scale = scale / getScaleX(m_SavedMatrix);

      m_Matrix.set(m_SavedMatrix);
      m_Matrix.postScale(scale, scale, m_CenterX, m_CenterY);
      m_Matrix = adjustImage(m_Matrix);
      setImageMatrix(m_Matrix);

      if (m_Mode == NONE)
      {
        m_SavedMatrix.set(m_Matrix);
      }
    }

  }

  /**
   * フリックアニメクラス
   */
  class InertiaAnim extends Animation
  {
    /**
     * Pixels per frame, added to the matrix on every frame.
     */
    float m_SpdX;
    float m_SpdY;

    InertiaAnim(float spdX, float spdY)
    {
      m_SpdX = spdX;
      m_SpdY = spdY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
      // The step shrinks linearly with interpolated time and is added on top of the previous
      // frame's matrix, so the total travel depends on how many frames run; adjustImage stops the
      // image at the view edges.
      float spdX = m_SpdX * (1.0f - interpolatedTime);
      float spdY = m_SpdY * (1.0f - interpolatedTime);

      m_Matrix.postTranslate(spdX, spdY);

      m_Matrix = adjustImage(m_Matrix);
      setImageMatrix(m_Matrix);
    }

  }

}
