/*
 * An ImageView that shows a bitmap fetched by URL. When attached it shows a placeholder icon.
 * Loading starts at the first draw, or at once when forced or already drawn. The view first checks
 * ResManager's bitmap cache and otherwise queues a task on HttpImageLoadManager. Results come back
 * through onResult and are posted to the view's handler. m_ImageUrlBackup holds the latest
 * requested URL, so results for older URLs are dropped.
 */
package lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import lib.ResManager;
import lib.net.HttpImageLoadManager;

public class UrlImageView extends ImageView implements HttpImageLoadManager.OnHttpResult
{
    /**
     * Bound to the looper of the thread that constructs the view; onResult posts here so setImage
     * runs on that thread.
     */
    protected final Handler m_Handler = new Handler();
    /**
     * Set once the placeholder has been shown or turned off, so attaching again does not bring the
     * placeholder back over a loaded image.
     */
    protected boolean           m_AnimeView         = false;
    protected ImageView.ScaleType m_LoadingScaleType = ImageView.ScaleType.CENTER;
    /**
     * The caller's scale type, saved before the loading scale type replaces it; stays null if the
     * placeholder was never shown.
     */
    protected ImageView.ScaleType m_ScaleTypeBk      = null;
    protected boolean           m_IsLoaded          = false;
    protected boolean           m_Error             = false;
    /**
     * False until the first onDraw; until then, a setUrlImage call without force only records the
     * URL.
     */
    protected boolean           m_bDraw             = false;
    /**
     * URL waiting to start loading; onSetUrlImage clears it when the load begins.
     */
    protected String            m_ImageUrl          = null;
    /**
     * Latest requested URL, kept after loading starts so results can be matched against it.
     */
    protected String            m_ImageUrlBackup    = null;
    protected boolean           m_UseCache          = true;
    protected long              m_CacheTime         = 600;
    protected float m_ViewMaxX = 0;
    protected float m_ViewMaxY = 0;
    /**
     * Zero means no loading resource; only positive IDs are applied.
     */
    protected int m_LoadingResId    = 0;

    //------------------------------------------------------------------------------
    //! コンストラクタ

    public UrlImageView(Context context)
    {
        super(context);
    }

    //------------------------------------------------------------------------------
    //! コンストラクタ

    public UrlImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    //------------------------------------------------------------------------------
    //! アタッチ時に呼び出されます。

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        //  初回に呼び出すアニメーション.
        if (! m_AnimeView)
        {
            // Saved first, because the next two lines replace the scale type with the loading one.
            m_ScaleTypeBk = getScaleType();
            setImageResource(android.R.drawable.ic_popup_sync);
            setScaleType(m_LoadingScaleType);
            m_AnimeView = true;
        }
    }

    //------------------------------------------------------------------------------
    //! 描画時に呼び出されます。

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        m_ViewMaxY = getBottom();
        m_ViewMaxX = getRight();
        m_bDraw    = true;

        // A URL set before the first draw starts loading here, and m_UseCache goes back to its
        // default true. isForce is false, but m_bDraw is now true, so the load proceeds.
        if (m_ImageUrl != null)
        {
            setUrlImage(m_ImageUrl, m_UseCache, false);
            m_ImageUrl = null;
            m_UseCache = true;
        }
    }

    //------------------------------------------------------------------------------
    //! 最初のローディングアニメーションを無効化します。

    public void setOffLoadAnime()
    {
        m_AnimeView = true;
        // Resource 0 clears the background.
        setBackgroundResource(0);
    }

    //------------------------------------------------------------------------------
    //! ロード中に表示するリソースを設定します。

    public void setLoadingResource(int id)
    {
        m_LoadingResId = id;
    }

    //------------------------------------------------------------------------------
    //! 画像読み込み終了時に呼び出されます。

    protected void setImage(Bitmap bmp)
    {
        // A null bitmap still counts as loaded, so isLoading returns false and isErr returns true.
        if (bmp == null)
        {
            m_Error = true;
        }
        m_IsLoaded = true;
        // The scale type saved at attach is restored only when one was saved.
        if (m_ScaleTypeBk != null)
        {
            setScaleType(m_ScaleTypeBk);
        }
        // Even a null bitmap is set, which removes the placeholder or loading image.
        setImageBitmap(bmp);
        setBackgroundResource(0);
        m_AnimeView = true;
    }

    //------------------------------------------------------------------------------
    //! 画像読み込み中かどうかを取得します。

    public boolean isLoading()
    {
        return !m_IsLoaded;
    }

    //------------------------------------------------------------------------------
    //! 画像読み込みエラーかを取得します。

    public boolean isErr()
    {
        return m_Error;
    }

    //------------------------------------------------------------------------------
    //! サーバーから読み込んだイメージをキャッシュする時間を設定します。

    public void setCacheTime(long CacheTime)
    {
        m_CacheTime = CacheTime;
    }

    //------------------------------------------------------------------------------
    //! 読み込み中の画像のスケールタイプを設定します。

    public void setLoadingScaleType(ImageView.ScaleType scaleType)
    {
        m_LoadingScaleType = scaleType;
    }

    //------------------------------------------------------------------------------
    //! 画像を設定します。キャッシュやオリジナルバッファから読み込むことも可能です。

    public void setUrlImage(String ImgUrl)
    {
        setUrlImage(ImgUrl, true, false);
    }

    //------------------------------------------------------------------------------
    //! 画像を設定します。キャッシュやオリジナルバッファから読み込むことも可能です。

    public void setUrlImage(String ImgUrl, boolean isForce)
    {
        setUrlImage(ImgUrl, true, isForce);
    }

    //------------------------------------------------------------------------------
    //! 画像を設定します。キャッシュやオリジナルバッファから読み込むことも可能です。

    public void setUrlImage(String ImgUrl, boolean bUseCache, boolean isForce)
    {
        m_ImageUrl       = ImgUrl;
        m_ImageUrlBackup = ImgUrl;
        m_UseCache       = bUseCache;
        // Resetting these marks a new request as in progress, with no error carried over from an
        // earlier URL.
        m_IsLoaded       = false;
        m_Error          = false;

        // For example, a call before the first draw with isForce false only stores the URL, and
        // onDraw starts it later.
        if ((isForce) || (m_bDraw))
        {
            onSetUrlImage(ImgUrl, bUseCache);
        }
    }

    //------------------------------------------------------------------------------
    //! 画像を設定します。キャッシュやオリジナルバッファから読み込むことも可能です。

    protected void onSetUrlImage(String ImgUrl, boolean bUseCache)
    {
        // Cleared so that the next onDraw does not start the same load again.
        m_ImageUrl = null;

        if (bUseCache)
        {
            // リソースにあるかを確認.
            Bitmap bmp = ResManager.inst().getBitmap(ImgUrl);
            // On a cache hit the image is set at once and no HTTP task is queued.
            if (bmp != null)
            {
                setImage(bmp);
                return;
            }
        }
        if(m_LoadingResId > 0){
            setImageResource(m_LoadingResId);
        }
        // イメージ読み込み開始.
        HttpImageLoadManager.inst().addTask(ImgUrl, m_CacheTime, this);
    }

    //------------------------------------------------------------------------------
    //! Httpタスクに再びリクエストするのかを判断するために必要.

    @Override
    public boolean isRequiredToLoad(String url)
    {
        // Tells the manager whether a result for this URL is still wanted; it is only when it
        // matches the latest request.
        return m_ImageUrlBackup.equals(url);
    }

    //------------------------------------------------------------------------------
    //! HTTP読み込み結果が通知されます.

    @Override
    public void onResult(int code, final String url, final Bitmap bmp)
    {
        // Results for URLs other than the latest are ignored. For example, request A then B: A's
        // result arrives and is dropped.
        if (m_ImageUrlBackup.equals(url))
        {
            m_Handler.post(
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Checked again on the handler thread, because setUrlImage may have
                            // changed the URL between the post and the run.
                            if (url.equals(m_ImageUrlBackup))
                            {
                                setImage(bmp);
                            }
                        }
                    }
            );
        }
    }
}
