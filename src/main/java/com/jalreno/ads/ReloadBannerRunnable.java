package com.jalreno.ads;

/**
 * Reloads the banner of a refresh task.
 */
class ReloadBannerRunnable implements Runnable {
    final BannerRefreshTask task;

    ReloadBannerRunnable(BannerRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.banner.loadBanner(true);
    }
}
