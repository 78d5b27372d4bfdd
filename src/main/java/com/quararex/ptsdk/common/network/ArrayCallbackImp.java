/*
 * Base for callbacks that receive a list result, built on BaseCallback's owner checks. onResponse
 * and onFailure act only when isAlwaysCallback() or canCallback() is true, so a result arriving
 * after the owner is gone is dropped. Both hide the loading view first. onResponse then passes the
 * list to the subclass's onSuccess, while onFailure shows the error through
 * showLoadingWithException.
 */
package com.quararex.ptsdk.common.network;

import android.app.Activity;

import com.quararex.ptsdk.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class ArrayCallbackImp<T> extends BaseCallback implements
		ArrayCallback<T> {
    
    public ArrayCallbackImp() {
        super();
    }

    public ArrayCallbackImp(Activity activity) {
        super(activity);
    }

    public ArrayCallbackImp(Fragment fragment) {
        super(fragment);
    }

    public ArrayCallbackImp(Activity activity, boolean showLoading) {
        super(activity, showLoading);
    }

    public ArrayCallbackImp(Fragment fragment, boolean showLoading) {
        super(fragment, showLoading);
    }

    @Override
    public void onFailure(ServiceException serviceException, List<T> defaultVal) {
        // defaultVal is not used; a failure only shows a message.
        if (isAlwaysCallback() || canCallback()) {
            endLoading();
            showLoadingWithException(serviceException);
        }
    }

    @Override
    public final void onResponse(List<T> responseValue) {
        if (isAlwaysCallback() || canCallback()) {
            endLoading();
            onSuccess(responseValue);
        }
    }

    protected abstract void onSuccess(List<T> responseValue);

    @Override
    public Class<T> getGenericType() {
        // Reads T from the direct generic superclass. For example, new
        // ArrayCallbackImp<Item>(activity){...} yields Item.class. A subclass that does not extend
        // ArrayCallbackImp directly with a concrete class argument makes one of the casts fail at
        // runtime.
        @SuppressWarnings("unchecked")
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        return entityClass;
    }
}
