/*
 * Runs HTTP GET and JSON POST requests off the main thread and returns each outcome on the main
 * looper. request queues a task on a lazily created pool. That task rewrites the URL with
 * resolveUrl, sends it through execute, and passes either the response body or the exception text
 * to deliver. The shared executor field is guarded by the class lock in getExecutor and shutdown,
 * so a request after shutdown gets a fresh pool.
 */
package com.dalnezo.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * Asynchronous HTTP over HttpURLConnection on a small executor. Every request ends in exactly one
 * HttpCallback call, posted to the main thread: onSuccess(body) for a 2xx answer, else onError.
 */
public class HttpUtils {

    private static final String TAG = "C7SDK@HttpUtils";

    // System property sdk.backend.url (e.g. "http://127.0.0.1:8765"): if set, replaces scheme://host[:port] of every request URL; unset on a device.
    private static final String BACKEND_URL_PROPERTY = "sdk.backend.url";

    /**
     * The limit applies separately to connecting and to each read, so a slow answer arriving in
     * pieces can take longer than 15 seconds in total.
     */
    private static final int TIMEOUT_MS = 15000;

    private static ExecutorService executor;

    public static void sendGet(String url, HttpCallback callback) {
        sendGet(url, null, callback);
    }

    public static void sendGet(String url, Map<String, String> headers, HttpCallback callback) {
        request("GET", url, null, headers, callback);
    }

    public static void sendPost(String url, JSONObject json, HttpCallback callback) {
        sendPost(url, json, null, callback);
    }

    public static void sendPost(String url, JSONObject json, Map<String, String> headers, HttpCallback callback) {
        // json.toString() runs on the caller's thread, so a null json throws here instead of
        // reaching onError.
        request("POST", url, json.toString(), headers, callback);
    }

    /**
     * Stops the executor; a later request starts a new one.
     */
    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    private static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // Three fixed threads means at most three requests run at once; any further requests
            // wait in the pool's queue.
            executor = Executors.newFixedThreadPool(3);
        }
        return executor;
    }

    private static void request(final String method, final String url, final String body,
                                final Map<String, String> headers, final HttpCallback callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    // Every exception is caught here, including the one execute throws for a
                    // non-2xx status. onError then receives e.toString(), for example
                    // "java.lang.Exception: HTTP 404 Not Found".
                    result = execute(method, resolveUrl(url), body, headers);
                } catch (Exception e) {
                    error = e.toString();
                }
                deliver(callback, result, error);
            }
        });
    }

    private static String resolveUrl(String url) {
        String backend = System.getProperty(BACKEND_URL_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(backend));
    }

    /**
     * Returns the body of a 2xx answer; throws for any other status.
     */
    private static String execute(String method, String url, String body, Map<String, String> headers) throws Exception {
        LogUtil.i(TAG, method + " " + url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (body != null) {
                // The Content-Type header is set before the caller's headers, so a "Content-Type"
                // entry in the map overrides this one.
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // getResponseCode sends the request and reads the status line. For a status outside
            // 200..299 the body is never read.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new Exception("HTTP " + code + " " + conn.getResponseMessage());
            }
            return readAll(conn.getInputStream());
        } finally {
            // The connection is released in finally, so it is also released when writing, the
            // status check or reading throws.
            conn.disconnect();
        }
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // All bytes are collected before decoding, so a multi-byte UTF-8 character split across
        // two 4096-byte reads is decoded whole.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void deliver(final HttpCallback callback, final String result, final String error) {
        // Each delivery posts to a new main-looper Handler, so callbacks always run on the main
        // thread, in the order they were posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
