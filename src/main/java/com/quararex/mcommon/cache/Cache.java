package com.quararex.mcommon.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory answer cache keyed by request; each entry expires after its own number of seconds.
 */
public class Cache {
    private final Map<String, Entry> entries = new HashMap<String, Entry>();

    private static class Entry {
        final String value;
        final long expireAt;

        Entry(String value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }

    private Cache() {
    }

    public static Builder getBuilder(Context context) {
        return new Builder();
    }

    /**
     * Null when nothing is stored under the key or the entry has expired.
     */
    public synchronized String getCache(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expireAt < System.currentTimeMillis()) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized void putCache(String key, String value, int expireSeconds) {
        entries.put(key, new Entry(value, System.currentTimeMillis() + expireSeconds * 1000L));
    }

    public static class Builder {
        public Cache build() {
            return new Cache();
        }
    }
}
