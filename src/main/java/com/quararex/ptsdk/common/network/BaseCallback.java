/*
 * Holds what a network callback needs to decide whether to deliver a result: weak references to an
 * owning Activity and, optionally, a Fragment, a flag for showing a loading view, and an optional
 * LoadProgress. Every owner-taking constructor funnels into init, which stores the references and
 * calls startLoading at once, so the loading view appears at construction. canCallback reports
 * whether the owner is still usable. endLoading and showLoadingWithException report through
 * LoadProgress. The no-arg constructor instead sets alwaysCallback and keeps no owner.
 */
package com.quararex.ptsdk.common.network;

import android.app.Activity;

import com.quararex.mcommon.network.NetworkChecker;
import com.quararex.mcommon.network.ResultCode;
import com.quararex.mcommon.support.Safeguard;
import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.app.Fragment;

import java.lang.ref.WeakReference;

public class BaseCallback {
    /**
     * Becomes true only through the no-arg constructor, letting subclasses deliver results with no
     * owner to check.
     */
    private boolean alwaysCallback = false;
    private boolean showLoading = false;
    /**
     * Weak references keep a pending callback from holding its owner in memory; a cleared
     * reference counts as absent in exists().
     */
    private WeakReference<Activity> mActivityRef;
    private WeakReference<Fragment> mFragmentRef;
    /**
     * Set only by the two LoadProgress constructors; otherwise null, so loading and message calls
     * do nothing even when showLoading is true.
     */
    private LoadProgress loadProgress;

    public BaseCallback() {
        alwaysCallback = true;
    }

    public BaseCallback(Activity activity) {
        this.init(activity, false);
    }

    public BaseCallback(Fragment fragment) {
        this.init(fragment, false);
    }

    public BaseCallback(Activity activity, boolean showLoading) {
        this.init(activity, showLoading);
    }

    public BaseCallback(Fragment fragment, boolean showLoading) {
        this.init(fragment, showLoading);
    }
    
    public BaseCallback(Activity activity, LoadProgress loadProgress) {
    	// Assigned before init because init calls startLoading, which needs loadProgress; swapping
    	// the order would skip the initial loading view.
    	this.loadProgress = loadProgress;   
        this.init(activity, true);
    }

    public BaseCallback(Fragment fragment, LoadProgress loadProgress) {
    	this.loadProgress = loadProgress; 
        this.init(fragment, true);
        
    }

    /**
     * A null activity only logs a warning; the reference then holds null and exists() returns
     * false.
     */
    private void init(Activity activity, boolean showLoading) {
        if (activity == null) {
            L.w("MhhAbsCallback",
                    "activity should not be null when init ReqCallback");
        }
        mActivityRef = new WeakReference<Activity>(activity);
        this.showLoading = showLoading;

        startLoading();
    }

    /**
     * Unlike the activity path, a null fragment throws. If the fragment has no activity yet, the
     * stored activity reference is empty.
     */
    private void init(Fragment fragment, boolean showLoading) {
        if (fragment == null) {
            throw new RuntimeException(
                    "fragment should not be null when init ReqCallback");
        }
        mFragmentRef = new WeakReference<Fragment>(fragment);
        this.init(fragment.getActivity(), showLoading);
    }

    protected boolean isAlwaysCallback() {
        return alwaysCallback;
    }

    /**
     * With a fragment, it requires the fragment to be alive, attached to an activity and not
     * Safeguard.ignorable. Only when no fragment was given does it check the activity reference.
     */
    protected boolean canCallback() {
        boolean result = false;
        if (mFragmentRef != null) {
            if (exists(mFragmentRef) && mFragmentRef.get().getActivity() != null) {
                result = !Safeguard.ignorable(mFragmentRef.get());
            }
        } else if (mActivityRef != null
                && !Safeguard.ignorable(mActivityRef.get())
                && !Safeguard.ignorable(mActivityRef.get())) {
            result = true;
        }
        return result;
    }

    protected boolean needShowLoading() {
        return showLoading;
    }

    private <T> boolean exists(WeakReference<T> ref) {
        boolean result = false;
        if (ref != null) {
            T obj = ref.get();
            if (obj != null) {
                result = true;
            }
        }
        return result;
    }

    protected void startLoading() {
        if (needShowLoading() && exists(mActivityRef) && loadProgress != null) {
            loadProgress.showLoadingView(mActivityRef.get());
        }
    }

    protected void endLoading() {
        if (needShowLoading() && exists(mActivityRef) && loadProgress != null) {
            loadProgress.hideLoadingView(mActivityRef.get());
        }
    }

    /**
     * Does nothing without a live activity. When the app context reports offline, it shows
     * ResultCode.NoNetwork.msg in place of the exception's return message.
     */
    protected void showLoadingWithException(ServiceException serviceException) {
        if (exists(mActivityRef)) {
            if (exists(mActivityRef)
                    && NetworkChecker.isOffline(mActivityRef.get()
                            .getApplicationContext()) 
                            && loadProgress != null)  {
                loadProgress.showMessage(ResultCode.NoNetwork.msg);
            } else if (loadProgress != null) {
                loadProgress.showMessage(serviceException.getReturnMessage());
            }
        }
    }

    /**
     * Returns null when no activity was given or it has been collected.
     */
    public Activity GetActivity() {
        Activity tmp = null;
        if (exists(mActivityRef)) {
            tmp = mActivityRef.get();
        }
        return tmp;
    }

}
