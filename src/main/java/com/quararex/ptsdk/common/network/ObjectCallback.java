package com.quararex.ptsdk.common.network;

/**
 * Result of a request whose answer data is one T.
 */
public interface ObjectCallback<T> {
    void onFailure(ServiceException e, T data);

    void onResponse(T data);

    Class<T> getGenericType();
}
