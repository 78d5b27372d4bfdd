package com.quararex.ptsdk.common.network;

/**
 * Envelope of every auth answer, read for data.failReason.
 */
public class HpsResponse<T extends HpsResponse.Data> {
    public long return_code;
    public String return_message;
    public T data;

    public static class Data {
        public String failReason;
    }
}
