/*
 * Holds the state of one video interstitial as it moves from request to download to display.
 * scheduleDownload starts a poll that runs once per second. requestVideo asks the server which
 * video to use, and VideoResponseCallback either confirms the package already held or resets and
 * starts a new download through VideoDownloader. The ad counts as ready only when downloadComplete
 * and packageConfirmed are both set, and notifyReady then calls the stored listener at most once.
 * close stops polling and either discards an unfinished download or keeps a finished file while
 * requiring a fresh confirmation.
 */
package com.jalreno.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

class VideoAd {
    private boolean fullscreen = false;
    String videoUrl;
    String localPath;
    IVideoStateEvents listener;
    WebView webView;
    boolean invertLogotype;
    /**
     * Declared volatile so that a write on one thread is seen by reads on other threads, such as
     * the poll Timer's thread.
     */
    volatile boolean downloading = false;
    private VideoDownloader downloader;
    boolean downloadComplete;
    boolean packageConfirmed;
    String packageName;
    Timer pollTimer;

    /**
     * Does nothing until both flags are true. While the ad is fullscreen the listener is kept
     * rather than called. Clearing it after onReady means one request's listener is told at most
     * once.
     */
    final void notifyReady() {
        if (downloadComplete && packageConfirmed) {
            Log.i("AdJalreno SDK", "Video-interstitial is ready");
            if (!fullscreen && listener != null) {
                listener.onReady();
                listener = null;
            }
        }
    }

    void close() {
        Utils.cancelTimer(pollTimer);
        // An unfinished or in-progress download is cancelled and all state reset, so the next
        // request starts from nothing.
        if (downloading || !downloadComplete) {
            if (downloader != null) {
                downloader.cancel();
            }
            reset();
        } else {
            // Keep the downloaded file, but require a new confirmation before the next show
            clearPackageConfirmation();
        }
        clearListener();
    }

    void reportImpression(Context context) {
        AdManager.reportImpression(context, "V", getPackageName());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView(Context context, String adUrl) {
        WebView webView = new WebView(context);

        webView.setBackgroundColor(Color.BLACK);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(relParams);

        webView.setWebViewClient(new VideoWebViewClient(this, context));

        webView.loadUrl(adUrl, Utils.getRequestHeaders());

        return webView;
    }

    final void downloadVideo(Context context, String url, String fileName, IVideoStateEvents listener) {
        downloading = true;
        downloader = new VideoDownloader();
        downloader.download(context, url, fileName, new DownloadCallback(this, listener));
    }

    private String getPackageName() {
        return packageName;
    }

    /**
     * The confirmation is cleared first, so even a video already downloaded is not ready until the
     * server names the same package again.
     */
    final void requestVideo(final Context context, final IVideoStateEvents listener) {
        Log.i("AdJalreno SDK", "Request a video file...");
        this.listener = listener;
        clearPackageConfirmation();
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("package", context.getPackageName()));
        Utils.addCommonParams(context, params);
        RequestParam[] paramsArray = params.toArray(new RequestParam[params.size()]);
        HttpRequest task = new HttpRequest();
        task.execute(context, AdManager.getBaseUrl() + "video/request/v", new VideoResponseCallback(this, listener, context), paramsArray);
    }

    /**
     * packageName becomes null, so the next server reply never matches it and instead leads to a
     * fresh download.
     */
    final void reset() {
        videoUrl = "";
        downloadComplete = false;
        packageConfirmed = false;
        downloading = false;
        localPath = "";
        packageName = null;
    }

    private void clearListener() {
        listener = null;
    }

    WebView getWebView() {
        return webView;
    }

    String getLocalPath() {
        return localPath;
    }

    void scheduleDownload(final Context context, final IVideoStateEvents listener) {
        // Requires at least 25 MiB (25 × 1024 × 1024 = 26,214,400 bytes) of free space before
        // anything else is tried.
        if (!Utils.hasFreeSpace(context, 25 * 1024 * 1024L)) {
            Utils.log(Log.ERROR, "Not enough space to download a video file");
            return;
        }

        if (downloading) {
            Utils.log(Log.DEBUG, "Video is already downloading...");
            return;
        }

        if (isVideoReady()) {
            Utils.log(Log.DEBUG, "Video is ready! There is no point to request a new one");
            return;
        }

        // Any earlier poll timer is cancelled so that only one VideoPollTask runs; the new task
        // fires at once and then every 1000 ms.
        Utils.cancelTimer(pollTimer);
        pollTimer = new Timer();
        pollTimer.scheduleAtFixedRate(new VideoPollTask(this, context, listener), 0L, 1000L);
    }

    void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    boolean isInvertLogotype() {
        return invertLogotype;
    }

    void clearPackageConfirmation() {
        packageConfirmed = false;
    }

    boolean isFullscreen() {
        return fullscreen;
    }

    boolean isVideoReady() {
        return downloadComplete && packageConfirmed;
    }
}
