/*
 * Each execute call sends one POST on a new thread. The params are form-encoded and the SDK
 * headers are added, and the body is read from the input or the error stream depending on the
 * status. The callback gets onResponse with the body and status, or onError for any exception;
 * both run on that thread, so UI work must be posted. The returned thread can be interrupted to
 * suppress the response.
 */
package com.jalreno.ads;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs form-encoded parameters on a thread of its own and hands the answer to the callback on
 * that thread.
 */
class HttpRequest {

    Thread execute(final Context context, final String url, final ApiCallback callback, final RequestParam... params) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    // Each pair is written as name=value, and pairs are joined by '&'. A null
                    // value is sent as empty, so (a, null) and (b, "x y") give a=&b=x+y.
                    for (RequestParam param : params) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(param.name, "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.value == null ? "" : param.value, "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each wait at most 15 seconds; a timeout throws and so
                    // reaches onError.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    for (Map.Entry<String, String> header : Utils.getRequestHeaders().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    int status = connection.getResponseCode();
                    // A status of 400 or above reads the error stream, which may be null and then
                    // gives an empty body. Such replies still reach onResponse, not onError.
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    String body = in == null ? "" : new String(readAll(in), "UTF-8");
                    connection.disconnect();
                    // An interrupted thread drops the response silently, without calling onError.
                    if (callback != null && !Thread.currentThread().isInterrupted()) {
                        callback.onResponse(body, status);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
        thread.start();
        return thread;
    }

    /**
     * Reads to the end of the stream in 8 KB chunks and then closes the stream; the caller decodes
     * the bytes.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toByteArray();
    }
}
