/*
 * Tests the OkHttpUtils request builders and the cache modes against a local HttpServer that is
 * created before each test and stopped after it. The server stores a summary of the last request
 * in seen and answers "n" plus a running count, with status 500 for path /bad. call runs a request
 * with a DialogCallback subclass that records each callback with its source and thread. It checks
 * that the loading dialog shows while the request is pending and is gone once a network or error
 * callback has arrived.
 */
package com.renvino.haojievv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.renvino.haojievv.activity.RecoveryActivity;
import com.renvino.haojievv.cache.CacheMode;
import com.renvino.haojievv.callback.DialogCallback;
import com.renvino.haojievv.http.request.BaseRequest;
import com.renvino.haojievv.http.utils.OkHttpUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private HttpServer server;
    private String url;
    /**
     * Holds method, raw query, Content-Type and body of the last request, separated by spaces; a
     * header or query that is absent shows as "null".
     */
    private String seen;
    /**
     * Counts requests served since setup, so response bodies run "n1", "n2" and so on.
     */
    private int count;
    private Activity activity;

    @Before
    public void up() throws Exception {
        // DialogCallback needs an activity to show its loading dialog on.
        activity = Robolectric.buildActivity(RecoveryActivity.class).setup().get();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen = ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                    + ex.getRequestHeaders().getFirst("Content-Type") + " " + new String(ex.getRequestBody().readAllBytes());
            byte[] out = ("n" + ++count).getBytes();
            // Only path /bad gets status 500; every other path gets 200.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/bad") ? 500 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void down() {
        server.stop(0);
    }

    /** Runs r with a screen's DialogCallback; lists what each callback got, and on which thread. */
    private List<String> call(BaseRequest<?> r) throws Exception {
        List<String> got = new ArrayList<>();
        r.execute(new DialogCallback<String>(activity, String.class, null) {
            void add(String s) {
                // A "bg " prefix marks a callback run off the main looper; no expected entry has
                // it, so the tests also check that every callback reaches the main thread.
                got.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "bg ") + s);
            }

            @Override
            public void onResponse(boolean c, String s, Request q, Response p) {
                add("net " + s);
            }

            @Override
            public void onCacheResponse(boolean c, String s, Request q, Response p) {
                add("cache " + s);
            }

            @Override
            public void onError(boolean c, Call call, Response p, Exception e) {
                // Calling super keeps the base error handling, which the tests see as the network
                // error toast.
                super.onError(c, call, p, e);
                add("error " + (p == null ? "io" : p.code()));
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A cache callback alone does not end the wait, because it comes before the network answer
        // in the first-cache mode.
        TestServer.await(() -> got.stream().anyMatch(s -> s.contains("net") || s.contains("error")));
        assertFalse(dialog.isShowing());
        return got;
    }

    @Test
    public void getSendsQueryPostSendsForm() throws Exception {
        assertEquals(Arrays.asList("net n1"), call(OkHttpUtils.get(url + "/x").params("a", "1").params("b", "2")));
        // GET puts the parameters in the query and sends no Content-Type and an empty body; POST
        // sends them as a form-encoded body with no query.
        assertEquals("GET a=1&b=2 null ", seen);
        assertEquals(Arrays.asList("net n2"), call(OkHttpUtils.post(url + "/x").params("a", "1").params("b", "2")));
        assertEquals("POST null application/x-www-form-urlencoded a=1&b=2", seen);
    }

    @Test
    public void firstCacheThenRequestHandsLastNetworkBody() throws Exception {
        CacheMode first = CacheMode.FIRST_CACHE_THEN_REQUEST;
        // The first call finds nothing cached and gets only "n1"; the repeat hands the cached "n1"
        // first and then the fresh "n2", and cache files now exist under the cache directory.
        assertEquals(Arrays.asList("net n1"), call(OkHttpUtils.post(url + "/x").params("p", "1").cacheMode(first)));
        assertEquals(Arrays.asList("cache n1", "net n2"), call(OkHttpUtils.post(url + "/x").params("p", "1").cacheMode(first)));
        assertTrue(java.nio.file.Files.walk(activity.getCacheDir().toPath()).anyMatch(f -> f.toFile().isFile()));
        // other parameters, another cache
        assertEquals(Arrays.asList("net n3"), call(OkHttpUtils.post(url + "/x").params("p", "2").cacheMode(first)));
        // no mode: nothing read, nothing kept
        assertEquals(Arrays.asList("net n4"), call(OkHttpUtils.post(url + "/x").params("p", "1")));
        // The cache still holds "n2" rather than "n4", which shows that the call without a mode
        // did not overwrite it.
        assertEquals(Arrays.asList("cache n2", "net n5"), call(OkHttpUtils.post(url + "/x").params("p", "1").cacheMode(first)));
        // a non-2xx answer is an error and is not kept
        assertEquals(Arrays.asList("error 500"), call(OkHttpUtils.get(url + "/bad").cacheMode(first)));
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("error 500"), call(OkHttpUtils.get(url + "/bad").cacheMode(first)));
    }

    @Test
    public void stoppedServerGivesNetworkErrorToast() throws Exception {
        int port;
        // Opening and closing a socket on port 0 yields a port nobody listens on, so the request
        // fails with no response ("io").
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        assertEquals(Arrays.asList("error io"), call(OkHttpUtils.post("http://127.0.0.1:" + port + "/api/customer/login")));
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
