/*
 * Takes the shared video ad from AdManager.instance and registers itself as the listener for its
 * download; onReady and onFail only log. destroy closes the ad and drops the reference, so a
 * second call does nothing.
 */
package com.jalreno.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Prepares the video interstitial: its download starts once the SDK is initialized.
 */
class InterstitialManager implements IVideoStateEvents {
    private VideoAd videoAd;

    void preload(Activity activity) {
        videoAd = AdManager.instance.videoAd;
        videoAd.scheduleDownload(activity, this);
    }

    void destroy() {
        if (videoAd != null) {
            videoAd.close();
            videoAd = null;
        }
    }

    @Override
    public void onReady() {
        Utils.log(Log.DEBUG, "Video-interstitial can be shown");
    }

    @Override
    public void onFail(String error) {
        Utils.log(Log.ERROR, "Video-interstitial failed: " + error);
    }
}
