package com.jalreno.ads;

import android.content.Context;

import java.util.TimerTask;

/**
 * Waits each second for the initialized SDK and the network, then requests the video once.
 */
class VideoPollTask extends TimerTask {
    final VideoAd videoAd;
    final Context context;
    final IVideoStateEvents listener;

    VideoPollTask(VideoAd videoAd, Context context, IVideoStateEvents listener) {
        this.videoAd = videoAd;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (AdManager.settingsLoaded && Utils.isNetworkAvailable()) {
            cancel();
            videoAd.requestVideo(context, listener);
        }
    }
}
