/*
 * Sends GET and POST requests through one shared OkHttp client and answers them through callbacks
 * posted to the main thread. Plain GET and JSON POST requests first pass through a cache policy.
 * checkPolicyHit picks the Policy whose key regex matches the url. preReqPolicyHandle may answer
 * from the Cache and decides whether to send the request. postReqPolicyHandle stores the network
 * answer and decides whether to deliver it. Until initCachePolicies has loaded policies, no policy
 * is applied and every answer or error is delivered. Multipart image uploads skip policies and
 * cache entirely, and handleError turns failures into a ResultCode.
 */
package com.quararex.mcommon.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.quararex.mcommon.cache.Cache;
import com.quararex.mcommon.security.MD5;
import com.quararex.mcommon.util.CacheUtil;
import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ResourceUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.InternalCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

public class Http {
    private final static String TAG = "Http";

    /**
     * One client serves all calls, so the timeouts, cookie handler and per-tag cancellation set
     * here apply to every request.
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * True only after initCachePolicies ended with non-null policies; every policy branch checks
     * it first, so before that no cache is read or written.
     */
    private static boolean initFlag = false;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread, while
     * OkHttp's own Callback methods run on a background thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Cache cache;
    private static Policies policies;
    /**
     * Holds cached answers waiting on the policy 3 timeout, keyed by the same urlKey the cache
     * uses; postReqPolicyHandle removes the entry when the network answer arrives.
     */
    private static TimeoutTask timeoutTask = new TimeoutTask(handler);
    private static InternalCache okHttpCache;

    static {
        // Runs once when the class loads; every cookie set by any server is kept and sent back on
        // later requests through the shared client.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        client.setCookieHandler(cookieManager);
    }

    private Http() {

    }

    /**
     * Must run before any policy takes effect, and timeouts are in seconds. The Cache is built
     * only on the first call, but timeouts and policies are replaced on every call. A null
     * policies argument falls back to the ones read from raw resources.
     */
    public static void initCachePolicies(Context context, Policies policies, long connectionTimeout, long socketTimeout)
            throws IOException {
        client.setConnectTimeout(connectionTimeout, TimeUnit.SECONDS);
        client.setReadTimeout(socketTimeout, TimeUnit.SECONDS);
        if (cache == null) {
            cache = Cache.getBuilder(context).build();
        }
        Http.policies = (policies != null) ? policies : ResourceUtil.getPoliciesFromRaw(context);
        timeoutTask.run();
        // If neither the argument nor the resources yield policies, initFlag stays false and
        // requests run with no caching.
        Http.initFlag = (Http.policies != null);
    }

    public static void cancel(String url) {
        client.cancel(url);
    }

    /**
     * Matches the tag set by post(Object, ...), which is the object's hashCode, so two objects
     * with equal hash codes cancel each other's calls.
     */
    public static void cancel(Object httpTag) {
        client.cancel(httpTag.hashCode());
    }


    /**
     * Cancels any in-flight call tagged with the same url first, so only the newest GET to a url
     * is answered from the network. The url is also the cache key, and the returned url is the tag
     * to pass to cancel(String).
     */
    public static String get(final String url, final StringCallback callback) {
        cancel(url);
        L.d(TAG, "Do GET --> " + url);
        final Request req = new Request.Builder().url(url).tag(url).build();
        // Matched against the built request's url string; the result is null before
        // initialization.
        final Policies.Policy policy = checkPolicyHit(req.urlString());
        // When the policy forbids the request (type 4 with a cache hit, or an unknown type),
        // nothing is sent and the url is still returned.
        if (preReqPolicyHandle(url, policy, callback)) {
            // This request's own lookup result, kept before another request through the same
            // policy can overwrite the shared flag.
            final int cacheHitFlag = (policy != null) ? policy.cacheHitFlag : 0;
            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // policy is null when the request was made before initialization. Failures
                    // are reported only if no cached answer was delivered.
                    if (!initFlag || policy == null) {
                        handleError(handler, request, e, callback);
                    } else if (cacheHitFlag == 0) {
                        handleError(handler, request, e, callback);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        String responseStr = response.body().string();
                        L.v(TAG, "[" + url + "] response:" + responseStr);
                        // isSuccessful only decides whether the body may be stored in the cache; a
                        // non-2xx body is still delivered.
                        postReqPolicyHandle(url, responseStr, policy, cacheHitFlag, callback, response.isSuccessful());
                    } catch (Throwable e) {
                        if (!initFlag || policy == null) {
                            handleError(handler, req, e, callback);
                        } else if (cacheHitFlag == 0) {
                            handleError(handler, req, e, callback);
                        }
                    }
                }
            });
        }
        return url;
    }


    /**
     * Answers from the cache according to the policy; returns whether the http request should still be sent.
     */
    private static boolean preReqPolicyHandle(final String urlKey, final Policies.Policy policy, final StringCallback callback) {
        // With no initialization or policy type 0, the request is sent with no cache lookup; the
        // short-circuit also keeps policy from being read before initialization.
        boolean requestFlag = true;
        if (initFlag && policy.policyType != 0) {
            // Types 1, 2 and 4 deliver a cached answer at once, on the caller's thread rather than
            // through the handler. Type 1 then sends the request and suppresses its answer on a
            // hit. Type 2 delivers the network answer as well, so a hit gives two callbacks. Type
            // 4 skips the request on a hit.
            switch (policy.policyType) {
                case 1: {
                    String cacheResponse = cache.getCache(urlKey);
                    if (cacheResponse != null) {
                        L.i(TAG, "Pre http request policy check hit cache!!");
                        L.i(TAG, "This is a callback response from cache!!(prehttprequest)");
                        L.v(TAG, "cache response:" + cacheResponse);
                        callback.onResponse(cacheResponse);
                        // cacheHitFlag sits on the Policy shared by every url that matches it. It
                        // holds the result of the latest lookup through that policy, so each
                        // request copies it at once.
                        policy.cacheHitFlag = 1;
                    }
                    else {
                        L.i(TAG, "Pre http request policy check did not hit cache, no cache response!!");
                        policy.cacheHitFlag = 0;
                    }
                    break;
                }
                case 2: {
                    String cacheResponse = cache.getCache(urlKey);
                    if (cacheResponse != null) {
                        L.i(TAG, "Pre http request policy check hit cache!!");
                        L.i(TAG, "This is a callback response from cache!!(prehttprequest)");
                        L.v(TAG, "cache response:" + cacheResponse);
                        callback.onResponse(cacheResponse);
                        policy.cacheHitFlag = 1;
                    }
                    else {
                        L.i(TAG, "Pre http request policy check did not hit cache, no cache response!!");
                        policy.cacheHitFlag = 0;
                    }
                    break;
                }
                // Type 3 delivers nothing now. On a hit it queues the cached answer in timeoutTask
                // with an absolute deadline, e.g. useCacheTimeout 5 at now = 1,000,000 ms gives
                // 1,005,000 ms. It leaves cacheHitFlag as the last lookup through this policy set
                // it.
                case 3: {
                    String cacheResponse = cache.getCache(urlKey);
                    if (cacheResponse != null) {
                        long expireTime = (policy.useCacheTimeout * 1000) + System.currentTimeMillis();
                        TaskEntity taskEntity = new TaskEntity(expireTime, callback, cacheResponse);
                        timeoutTask.addToTask(urlKey, taskEntity);
                    }
                    break;
                }
                case 4: {
                    String cacheResponse = cache.getCache(urlKey);
                    if (cacheResponse != null) {
                        L.i(TAG, "Pre http request policy check hit cache!!");
                        L.i(TAG, "This is a callback response from cache!!(prehttprequest)");
                        L.v(TAG, "cache response:" + cacheResponse);
                        callback.onResponse(cacheResponse);
                        policy.cacheHitFlag = 1;
                        requestFlag = false;
                    }
                    else {
                        L.i(TAG, "Pre http request policy check did not hit cache, no cache response!!");
                        policy.cacheHitFlag = 0;
                    }
                    break;
                }
                // Any other nonzero type sends no request and calls no callback.
                default:
                    requestFlag = false;
                    break;
            }
        }
        return requestFlag;
    }

    /**
     * Runs on OkHttp's callback thread, and every delivery here is posted to the main handler.
     * With no active policy the answer is always delivered and never cached.
     */
    private static void postReqPolicyHandle(final String urlKey, final String responseStr, final Policies.Policy policy, final int cacheHitFlag, final StringCallback callback, final boolean store) {
        if (initFlag && policy != null && policy.policyType != 0) {
            // The network answer has arrived, so the pending type 3 entry for this key is dropped
            // before the answer is stored.
            timeoutTask.removeFromTaskMap(urlKey);
            // A cacheExpireTime of 0 stores the entry with Integer.MAX_VALUE instead. An answer
            // that is not 2xx is delivered but not stored.
            if (store) cache.putCache(urlKey, responseStr, (policy.cacheExpireTime == 0) ? Integer.MAX_VALUE : policy.cacheExpireTime);
            // Type 2 always delivers the network answer. Other types deliver it only when this
            // request's copy of cacheHitFlag shows that no cached answer was given.
            if (policy.policyType == 2) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "This is a callback response from http!!");
                        callback.onResponse(responseStr);
                    }
                });
            } else {
                if (cacheHitFlag == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            L.i(TAG, "This is a callback response from http!!");
                            callback.onResponse(responseStr);
                        }
                    });
                }
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(responseStr);
                }
            });

        }
    }


    /**
     * Policies are tried in list order and the first whose key regex matches wins; if none
     * matches, defaultPolicy is returned.
     */
    private static Policies.Policy checkPolicyHit(String urlKey) {
        if (initFlag) {
            for (Policies.Policy policy : policies.policies) {
                if (CacheUtil.regexCheck(urlKey, policy.key)) {
                    return policy;
                }
            }
            return policies.defaultPolicy;
        }
        // Callers must check the result for null before dereferencing it.
        return null;
    }


    /**
     * Content type for the string body of post(Object, ...).
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Tags the call with httpTag's hashCode for cancel(Object); unlike get, it does not cancel an
     * earlier call first.
     */
    public static void post(Object httpTag, final String url, String bodyDate, final StringCallback callback) {
        L.d(TAG, "Do Post --> " + url + " --> " + bodyDate);
        RequestBody requestBody = RequestBody.create(JSON, bodyDate);
        final Request request = new Request.Builder().url(url).tag(httpTag.hashCode()).post(requestBody).build();
        final Policies.Policy policy = checkPolicyHit(request.urlString());
        // The cache key is the url plus the MD5 of the body, so the same url with different bodies
        // gets separate entries, while the policy is still matched on the url alone.
        final String urlKey = url + MD5.digest(bodyDate);
        if (preReqPolicyHandle(urlKey, policy, callback)) {
            final int cacheHitFlag = (policy != null) ? policy.cacheHitFlag : 0;
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (!initFlag || policy == null) {
                        handleError(handler, request, e, callback);
                    } else if (cacheHitFlag == 0) {
                        handleError(handler, request, e, callback);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        String responseStr = response.body().string();
                        L.v(TAG, "[" + url + "] response:" + responseStr);
                        postReqPolicyHandle(urlKey, responseStr, policy, cacheHitFlag, callback, response.isSuccessful());
                    } catch (Throwable e) {
                        if (!initFlag || policy == null) {
                            handleError(handler, request, e, callback);
                        } else if (cacheHitFlag == 0) {
                            handleError(handler, request, e, callback);
                        }
                    }
                }
            });
        }
    }


    private static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");

    /**
     * Uploads the bitmap as one JPEG form part named file, with no policy or cache, so every
     * answer is delivered and every failure reported. The returned url is the call's tag for
     * cancel(String).
     */
    public static String post(final String url, Bitmap bitmap, final StringCallback callback) {
        L.d(TAG, "Do Post --> " + url);
        RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"a.jpg\""),
                        RequestBody.create(MEDIA_TYPE_JPEG, bitmap2Bytes(bitmap)))
                .build();
        final Request request = new Request.Builder()
                .url(url).tag(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handleError(handler, request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    final String responseStr = response.body().string();
                    L.v(TAG, "[" + url + "] response:" + responseStr);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(responseStr);
                        }
                    });
                } catch (final Throwable e) {
                    handleError(handler, request, e, callback);
                }
            }
        });
        return url;
    }

    /**
     * Same as the bitmap-only upload, with each params entry added as a text form part ahead of
     * the file part; a null map adds none.
     */
    public static String post(final String url, Map<String, String> params, Bitmap bitmap, final StringCallback callback) {
        L.d(TAG, "Do Post --> " + url);
        MultipartBuilder formData = new MultipartBuilder()
                .type(MultipartBuilder.FORM);
        if (params != null) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Iterator<Map.Entry<String, String>> it = entrySet.iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                formData.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        RequestBody requestBody =
                formData
                        .addPart(
                                Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"a.jpg\""),
                                RequestBody.create(MEDIA_TYPE_JPEG, bitmap2Bytes(bitmap)))
                        .build();
        final Request request = new Request.Builder()
                .url(url).tag(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handleError(handler, request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    final String responseStr = response.body().string();
                    L.v(TAG, "[" + url + "] response:" + responseStr);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(responseStr);
                        }
                    });
                } catch (final Throwable e) {
                    handleError(handler, request, e, callback);
                }
            }
        });
        return url;
    }

    /**
     * Encodes at JPEG quality 100 fully in memory, so a large bitmap gives a large request body.
     */
    private static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * Posts one onFailure to the main thread. The timeout test must stay first, since
     * SocketTimeoutException is also an IOException and would otherwise be reported as
     * NetworkException. Anything that is neither an IOException nor a JsonSyntaxException is
     * wrapped in a new Exception, because it may be an Error that cannot be cast.
     */
    private static void handleError(Handler handler, final Request req, final Throwable t, final OnErrorCallback cb) {
        assert (t != null);
        if (t instanceof SocketTimeoutException || t instanceof ConnectTimeoutException) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onFailure(req, ResultCode.RequestTimeout, (Exception) t);
                }
            });
        } else if (t instanceof IOException) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onFailure(req, ResultCode.NetworkException, (Exception) t);
                }
            });
        } else if (t instanceof JsonSyntaxException) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onFailure(req, ResultCode.ServerException, (Exception) t);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onFailure(req, ResultCode.DefaultException, new Exception(t));
                }
            });
        }
    }

    /**
     * Failure side shared by every callback type; handleError calls it on the main thread.
     */
    public interface OnErrorCallback {
        void onFailure(Request request, ResultCode resultCode, Exception e);
    }

    public interface StringCallback extends OnErrorCallback {
        void onResponse(String response);
    }

    /**
     * getGenericType gives the element class at run time, which type erasure otherwise hides.
     */
    public interface JsonArrayCallback<T> extends OnErrorCallback {
        void onResponse(List<T> response);

        Class<T> getGenericType();
    }

    public interface JsonObjectCallback<T> extends OnErrorCallback {
        void onResponse(T response);

        Class<T> getGenericType();
    }
}
