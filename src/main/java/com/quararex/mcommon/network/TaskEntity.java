package com.quararex.mcommon.network;

/**
 * A cached answer that TimeoutTask hands to its callback at expireAt (ms) unless it is removed
 * first.
 */
public class TaskEntity {
    public final long expireAt;
    public final Http.StringCallback callback;
    public final String cacheResponse;

    public TaskEntity(long expireAt, Http.StringCallback callback, String cacheResponse) {
        this.expireAt = expireAt;
        this.callback = callback;
        this.cacheResponse = cacheResponse;
    }
}
