package com.jalreno.ads;

import android.view.View;

/**
 * Hides the banner of a refresh task.
 */
class HideBannerRunnable implements Runnable {
    final BannerRefreshTask task;

    HideBannerRunnable(BannerRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.banner.bannerView.setVisibility(View.GONE);
    }
}
