/*
 * Drives one HTTP call. Subclasses build the OkHttp Request from url, tag and the parameter map.
 * execute shows the callback's dialog, can serve a cached body first, and enqueues the call on the
 * shared client. The reply is parsed on OkHttp's background thread and the outcome is posted to
 * the main thread. The fluent setters return R, the concrete subclass, so chains keep their type.
 * Parameters must be set before execute, because both the request and the cache key read them
 * there.
 */
package com.renvino.haojievv.http.request;

import android.os.Handler;
import android.os.Looper;

import com.renvino.haojievv.cache.CacheMode;
import com.renvino.haojievv.callback.AbsCallback;
import com.renvino.haojievv.http.model.HttpParams;
import com.renvino.haojievv.http.utils.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * 请求基类：在后台线程请求，结果回到主线程
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected HttpParams params = new HttpParams();

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        // Merges instead of replacing: same-named keys are overwritten and the rest are kept.
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        this.params.put(key, value);
        return (R) this;
    }

    protected abstract Request generateRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        final Request request = generateRequest();
        // The request is built before the dialog opens, so a malformed url throws here without any
        // dialog being shown.
        callback.onBefore();
        final File cacheFile = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST
                ? cacheFile(callback, request) : null;
        // 先把缓存交给 onCacheResponse
        if (cacheFile != null && cacheFile.exists()) {
            // The cache is read on the calling thread; a read or parse failure is only printed,
            // and the network call still goes ahead.
            try (BufferedSource source = Okio.buffer(Okio.source(cacheFile))) {
                // The dialog stays open after the cached result, because only the network outcome
                // closes it.
                callback.onCacheResponse(true, callback.parse(source.readByteArray()), request, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // A non-2xx reply is closed and reported through onError with the response but
                    // no exception.
                    if (!response.isSuccessful()) {
                        response.close();
                        onError(call, response, null);
                        return;
                    }
                    // The body is read once into bytes so the same array can be both parsed and
                    // written to the cache.
                    byte[] body = response.body().bytes();
                    // Parsing comes before caching, so a body that fails to parse is neither
                    // stored nor delivered; the outer catch reports it as an error.
                    final T t = callback.parse(body);
                    // 只保存成功的网络结果
                    if (cacheFile != null) {
                        // Creates the http directory on first use; a failed write is printed and
                        // does not stop delivery.
                        cacheFile.getParentFile().mkdirs();
                        try (BufferedSink sink = Okio.buffer(Okio.sink(cacheFile))) {
                            sink.write(body);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog closes before onResponse runs, so the handler sees no
                            // loading dialog.
                            callback.closeDialog();
                            callback.onResponse(false, t, request, response);
                        }
                    });
                } catch (Exception e) {
                    onError(call, response, e);
                }
            }

            // Every failure goes through this method and is posted to the main thread; isFromCache
            // is false because cache read errors are caught above and never reach here.
            private void onError(final Call call, final Response response, final Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(false, call, response, e);
                    }
                });
            }
        });
    }

    /** 缓存文件：应用缓存目录下 http/，文件名取方法、地址和参数的 MD5 */
    private File cacheFile(AbsCallback<?> callback, Request request) {
        // The key joins the method, the full url text and the map's toString, for example GET,
        // then the url, then {a=1}; its MD5 hex is 32 characters, so each distinct method, url and
        // parameter set gets its own file.
        String key = request.method() + request.url() + params.urlParamsMap;
        return new File(new File(callback.getActivity().getCacheDir(), "http"),
                ByteString.encodeUtf8(key).md5().hex());
    }
}
