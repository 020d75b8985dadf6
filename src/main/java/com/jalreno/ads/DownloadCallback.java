package com.jalreno.ads;

import android.util.Log;

/**
 * Ends a video download: the video is kept and may become ready, or its state is dropped.
 */
class DownloadCallback {
    final VideoAd videoAd;
    final IVideoStateEvents listener;

    DownloadCallback(VideoAd videoAd, IVideoStateEvents listener) {
        this.videoAd = videoAd;
        this.listener = listener;
    }

    void onDownloaded(String path) {
        videoAd.localPath = path;
        videoAd.downloadComplete = true;
        videoAd.downloading = false;
        videoAd.notifyReady();
    }

    void onFailed(String error) {
        Utils.log(Log.ERROR, "Video download failed: " + error);
        if (listener != null) {
            listener.onFail(error);
        }
        videoAd.reset();
    }
}
