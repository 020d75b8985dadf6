package com.jalreno.ads;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * The web view client of a video's page.
 */
class VideoWebViewClient extends WebViewClient {
    final VideoAd videoAd;
    final Context context;

    VideoWebViewClient(VideoAd videoAd, Context context) {
        this.videoAd = videoAd;
        this.context = context;
    }
}
