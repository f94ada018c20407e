/*
 * Shared builder and executor for GET and POST requests. Callers chain tag, params and cacheMode,
 * then call execute. execute may first replay a cached string, rewrites the target when the
 * api.host system property is set, and enqueues the call on the shared OkHttpClient. Results are
 * posted back to the main thread, where the callback's onAfter runs before onResponse or onError.
 */
package com.quavelix.yinggqbsll.http.request;

import android.os.Handler;
import android.os.Looper;

import com.quavelix.yinggqbsll.cache.CacheMode;
import com.quavelix.yinggqbsll.callback.DialogCallback;
import com.quavelix.yinggqbsll.http.model.HttpParams;
import com.quavelix.yinggqbsll.http.utils.OkHttpUtils;
import com.quavelix.yinggqbsll.utils.SharedPreferencesUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求的公共部分：标签、参数、缓存模式和执行。
 * 系统属性 api.host（如 http://127.0.0.1:8080）设置时，请求的协议、主机和端口都换成它。
 */
public abstract class BaseRequest {
    private static final String CACHE_FILE = "http_cache";
    /**
     * Bound to the main looper so callbacks can touch views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    /**
     * Replaced as a whole by params(); starts empty.
     */
    protected HttpParams params = new HttpParams();
    protected CacheMode cacheMode = CacheMode.NO_CACHE;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest params(HttpParams params) {
        this.params = params;
        return this;
    }

    public BaseRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    protected abstract Request.Builder build(HttpUrl url);

    public <T> void execute(final DialogCallback<T> callback) {
        // Cache replay runs synchronously on the caller's thread before the network call, and an
        // empty stored string is treated as no cache.
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            // Entries live in the http_cache preferences file, keyed by the original url before
            // any host rewrite and without query parameters.
            String cached = SharedPreferencesUtil.getString(callback.activity, CACHE_FILE, url, "");
            if (!cached.isEmpty()) {
                callback.onCacheResponse(true, callback.clazz.cast(cached), null, null);
            }
        }
        HttpUrl target = HttpUrl.get(url);
        String host = System.getProperty("api.host");
        // Only scheme, host and port are swapped, while path and query stay. For example, an https
        // request for /api/x is sent over http to the api.host host and port with the same path.
        if (host != null) {
            HttpUrl hostUrl = HttpUrl.get(host);
            target = target.newBuilder().scheme(hostUrl.scheme()).host(hostUrl.host()).port(hostUrl.port()).build();
        }
        // Runs on the calling thread, which must be the main thread whenever a dialog will be
        // shown.
        callback.onBefore();
        OkHttpUtils.client.newCall(build(target).tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        callback.onError(false, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // A non-2xx reply has its body closed and goes to onError with the response, so
                // the toast can show its code.
                if (!response.isSuccessful()) {
                    response.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAfter();
                            callback.onError(false, call, response, null);
                        }
                    });
                    return;
                }
                // Conversion runs on OkHttp's background thread, where reading the body off the
                // main thread is allowed.
                final T data = callback.convert(response);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        // The network result overwrites the cache before onResponse runs, so the
                        // next cached call replays it; the cast assumes a String result.
                        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
                            SharedPreferencesUtil.putString(callback.activity, CACHE_FILE, url, (String) data);
                        }
                        callback.onResponse(false, data, call.request(), response);
                    }
                });
            }
        });
    }
}
