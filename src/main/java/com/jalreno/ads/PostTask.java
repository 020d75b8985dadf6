/*
 * When run, it POSTs to statsUrl with no params, using the context of its VideoResponseCallback,
 * and handles the reply itself. A 200 reply marks the video's package as confirmed and has the
 * video ad check its readiness again. Any other status, or a failed request, is logged as an
 * error.
 */
package com.jalreno.ads;

import android.util.Log;

import java.net.HttpURLConnection;

/**
 * Requests the video's stats URL; the server's answer confirms the video's package.
 */
class PostTask implements Runnable, ApiCallback {
    final VideoResponseCallback response;
    final String statsUrl;

    PostTask(VideoResponseCallback response, String statsUrl) {
        this.response = response;
        this.statsUrl = statsUrl;
    }

    @Override
    public void run() {
        new HttpRequest().execute(response.context, statsUrl, this);
    }

    @Override
    public void onResponse(String body, int statusCode) {
        if (statusCode != HttpURLConnection.HTTP_OK) {
            onError(new Exception("Status " + statusCode));
            return;
        }
        response.videoAd.packageConfirmed = true;
        response.videoAd.notifyReady();
    }

    @Override
    public void onError(Throwable error) {
        Utils.log(Log.ERROR, "Video package is not confirmed: " + error.getMessage());
    }
}
