package com.quararex.ptsdk.common.network;

/**
 * Envelope of every auth answer with its data as T. return_code 0 is success.
 */
public class Response<T> {
    public long return_code;
    public String return_message;
    public T data;
}
