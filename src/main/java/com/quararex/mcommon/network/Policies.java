package com.quararex.mcommon.network;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache policies that Http applies by url. Field names are those of the JSON form read by
 * ResourceUtil.getPoliciesFromRaw.
 */
public class Policies {
    public List<Policy> policies = new ArrayList<Policy>();
    public Policy defaultPolicy = new Policy();

    public static class Policy {
        /** 0 no cache; 1, 2, 4 answer from the cache first; 3 answers from it after useCacheTimeout. */
        public int policyType;
        /** 1 when the latest lookup through this policy found a cached answer. */
        public int cacheHitFlag;
        /** Regular expression matched against the url. */
        public String key;
        /** Seconds. */
        public long useCacheTimeout;
        /** Seconds; 0 keeps the answer without limit. */
        public int cacheExpireTime;
    }
}
