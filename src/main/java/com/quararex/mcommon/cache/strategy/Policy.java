/*
 * Picks an OkHttp cache-control setting for a request by matching parts of its URL against a map
 * of path fragments to CacheControl values. The Builder takes that map and applies it to requests
 * through setPolicy, and build wraps the same map reference in an immutable Policy. The enums name
 * cache kinds, cache stores and cached data types, and DataType can turn its type into a Class.
 */
package com.quararex.mcommon.cache.strategy;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Request;

import java.util.Map;

public final class Policy {

    public final Map<String, CacheControl> cacheControlMap;

    public enum CacheType{
        Mem,
        MemDisk,
    }

    public enum AccessCache{
        LruCache,
        DiskLruCache,
        DbCache,
        NULL,
    }

    public enum DataType{
        String("java.lang.String"),
        Bitmap("android.graphics.Bitmap"),
        OkHttpResponse("com.squareup.okhttp.Response"),
        ;
        private String classType;
        private DataType(String classType){
            this.classType = classType;
        }
        public Class getClassType(){
            try {
                // The class is looked up by name on each call, so a type missing from the
                // classpath shows up here as an IllegalStateException.
                return Class.forName(classType);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Builder {

        private final Map<String, CacheControl> cacheControlMap;

        public Builder(Map<String, CacheControl> cacheControlMap){
            this.cacheControlMap = cacheControlMap;
        }

        public Request setPolicy(Request request){
            Request requestwithPolicy = null;
            // Iteration order is whatever the supplied map gives, so when several fragments occur
            // in the URL, the first one visited wins.
            for (String pathString : cacheControlMap.keySet()) {
                if (request.urlString().contains(pathString)) {
                    CacheControl cacheControl = cacheControlMap.get(pathString);
                    if (cacheControl != null) {
                        requestwithPolicy = request.newBuilder().cacheControl(cacheControl).build();
                        break;
                    }
                }
            }
            // Returns null rather than the original request when no key occurs in the URL or every
            // matching key maps to null, so callers must handle null.
            return requestwithPolicy;
        }

        public Policy build() {
            return new Policy(this);
        }
    }

    private Policy(Builder builder) {
        // The builder's map is shared, not copied, so later changes to it are seen by this Policy.
        this.cacheControlMap = builder.cacheControlMap;
    }


}
