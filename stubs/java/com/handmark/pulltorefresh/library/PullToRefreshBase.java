/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): a plain
 * pull-to-refresh over a wrapped view. Pulling down while the view is at its top shows a header;
 * letting go past a threshold starts a refresh and calls the listener, and onRefreshComplete()
 * ends it. Children added to this layout go into the wrapped view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int THRESHOLD_DP = 60;

    private final TextView mHeader;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private final int mThreshold;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing = false;
    private boolean mBeingDragged = false;
    private float mInitialY;
    private int mPullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * This stub passes attrs only to LinearLayout and reads no pull-to-refresh attributes, such as
     * mode or header drawables, which the library's constructor applies from the layout.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (THRESHOLD_DP * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setVisibility(GONE);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** The view that is wrapped, made once by the constructor. */
    protected abstract T createRefreshableView(Context context);

    /** Whether the wrapped view shows its top, so that a pull down means a refresh. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Hides the header at once in this stub, whereas the library scrolls the header back out of
     * sight with an animation.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        mHeader.setVisibility(GONE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("The refreshable view is not a ViewGroup");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handlePull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handlePull(event);
        return !mRefreshing;
    }

    /** Follows a pull gesture; true while one is under way. */
    private boolean handlePull(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mInitialY = event.getY();
            mBeingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = event.getY() - mInitialY;
            if (!mBeingDragged && !mRefreshing && dy > mTouchSlop && isReadyForPullStart()) {
                mBeingDragged = true;
            }
            if (mBeingDragged) {
                mPullDistance = Math.max(0, Math.round(dy / FRICTION));
                showHeader(mPullDistance, mPullDistance >= mThreshold ? "松开刷新" : "下拉刷新");
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mBeingDragged) {
                mBeingDragged = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && mPullDistance >= mThreshold) {
                    mRefreshing = true;
                    showHeader(LayoutParams.WRAP_CONTENT, "正在刷新…");
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(this);
                    }
                } else {
                    mHeader.setVisibility(GONE);
                }
                return true;
            }
            break;
        }
        return mBeingDragged;
    }

    /**
     * The header in this stub is a plain TextView showing fixed text, unlike the library's loading
     * layout with its arrow and progress images.
     */
    private void showHeader(int height, String text) {
        mHeader.setText(text);
        mHeader.getLayoutParams().height = height;
        mHeader.setVisibility(VISIBLE);
        mHeader.requestLayout();
    }
}
