package com.quararex.ptsdk.common.network;

import java.util.List;

/**
 * Result of a request whose answer data is a list of T.
 */
public interface ArrayCallback<T> {
    void onFailure(ServiceException e, List<T> data);

    void onResponse(List<T> data);

    Class<T> getGenericType();
}
