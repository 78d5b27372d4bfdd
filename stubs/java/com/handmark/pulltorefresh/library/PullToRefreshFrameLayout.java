/*
 * Stand-in for the Android-PullToRefresh library (see PullToRefreshBase): pull-to-refresh over a
 * FrameLayout, ready for a pull when none of its children can scroll further up.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.FrameLayout;

public class PullToRefreshFrameLayout extends PullToRefreshBase<FrameLayout> {
    public PullToRefreshFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout createRefreshableView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        FrameLayout frame = getRefreshableView();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }
}
