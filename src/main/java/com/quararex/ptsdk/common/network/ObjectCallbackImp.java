/*
 * Adapts the ObjectCallback interface to BaseCallback's loading and lifecycle handling. A result
 * is delivered only while isAlwaysCallback() or canCallback() holds; loading is then ended and
 * either onSuccess or showLoadingWithException runs. getGenericType supplies the class that
 * HttpClient uses to deserialize the response.
 */
package com.quararex.ptsdk.common.network;

import android.app.Activity;

import com.quararex.ptsdk.app.Fragment;

import java.lang.reflect.ParameterizedType;

public abstract class ObjectCallbackImp<T> extends BaseCallback implements ObjectCallback<T> {

    public ObjectCallbackImp() {}
    public ObjectCallbackImp(Activity activity) {
        super(activity);
    }

    public ObjectCallbackImp(Fragment fragment) {
        super(fragment);
    }

    public ObjectCallbackImp(Activity activity, boolean showLoading){
        super(activity, showLoading);
    }

    public ObjectCallbackImp(Fragment fragment, boolean showLoading){
        super(fragment, showLoading);
    }

    public ObjectCallbackImp(Activity activity, LoadProgress loadProgress){
        super(activity,loadProgress);
    }

    public ObjectCallbackImp(Fragment fragment, LoadProgress loadProgress){
        super(fragment, loadProgress);
    }

    @Override
    public void onFailure(ServiceException e, T data) {
        if(isAlwaysCallback() || canCallback()) {
            endLoading();
            showLoadingWithException(e);
        }
    }

    /**
     * Final, so subclasses handle success only through onSuccess, after the guard and endLoading
     * have run.
     */
    @Override
    public final void onResponse(T data) {
        if(isAlwaysCallback() || canCallback()) {
            endLoading();
            onSuccess(data);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<T> getGenericType() {
        // Reads T from the generic superclass, so it works only when the runtime class directly
        // extends ObjectCallbackImp with a concrete class argument, such as an anonymous subclass
        // of ObjectCallbackImp of User; otherwise the casts fail.
        return (Class<T>) (((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    /**
     * 对回调进行处理
     * @param data
     */
    protected abstract void onSuccess(T data);
}
