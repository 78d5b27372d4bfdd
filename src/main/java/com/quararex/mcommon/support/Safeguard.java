package com.quararex.mcommon.support;

import android.app.Activity;

import com.quararex.ptsdk.app.Fragment;

/**
 * Tells whether a result for an owner can be dropped: the owner is gone, finishing or destroyed.
 */
public class Safeguard {

    public static boolean ignorable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean ignorable(Fragment fragment) {
        return fragment == null || ignorable(fragment.getActivity());
    }
}
