package com.jalreno.ads;

/**
 * Told when the video interstitial is ready to show, or why it is not.
 */
interface IVideoStateEvents {
    void onReady();

    void onFail(String error);
}
