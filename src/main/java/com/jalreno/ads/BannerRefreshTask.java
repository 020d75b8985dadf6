/*
 * Runs one tick of a banner's refresh loop: while the banner is visible, focused and the screen is
 * on, it counts ticks and reloads once the count reaches 30. A destroyed banner stops the loop.
 * While the banner waits for the network and none is available, the count is frozen; when the
 * connection returns, the reload happens on that same tick, or the banner is hidden or stopped if
 * banners are no longer allowed.
 */
package com.jalreno.ads;

import android.os.PowerManager;
import android.view.View;

import java.util.TimerTask;

class BannerRefreshTask extends TimerTask
{
   final AdJalrenoBannerPreference banner;
   final PowerManager powerManager;

   BannerRefreshTask(AdJalrenoBannerPreference banner, PowerManager powerManager) {
      super();
      this.banner = banner;
      this.powerManager = powerManager;
   }

   @Override
   public void run() {
      // Every other failed check returns without touching the counter, so a hidden or unfocused
      // banner simply waits.
      if(!this.banner.isDestroyed()) {
         if(Utils.isVisible((View)this.banner.bannerView)) {
            if(this.banner.bannerView.hasWindowFocus()) {
               if(Utils.isScreenOn(this.powerManager)) {
                  if(Utils.isNetworkAvailable() && this.banner.waitingForNetwork) {
                     // Connection is back: make the counter reach its limit on this tick
                     this.banner.refreshCounter = 30;
                     this.banner.waitingForNetwork = false;
                     this.banner.reloadPending = false;
                     // Persistent banners are hidden on their view's thread; others stop
                     // refreshing.
                     if(!AdJalrenoSDK.areBannersAvailable() || AdManager.pendingInstance.settingsStale) {
                        if(this.banner.isPersistent()) {
                           this.banner.bannerView.post(new HideBannerRunnable(this));
                           return;
                        }

                        this.banner.stopRefresh();
                        return;
                     }
                  }

                  if(!Utils.isNetworkAvailable() && this.banner.waitingForNetwork) {
                     return;
                  }

                  // After a reconnect, 30 becomes 31, which passes the check below, so the reload
                  // happens on this tick.
                  ++this.banner.refreshCounter;
                  if(this.banner.refreshCounter >= 30) {
                     this.banner.refreshCounter = 0;
                     // After a reconnect reloadPending was just cleared, so the reload goes
                     // through ReloadBannerRunnable posted to the banner view.
                     if(this.banner.reloadPending) {
                        this.banner.reloadPending = false;
                        this.banner.loadBanner(true);
                        return;
                     }

                     Utils.postToView(this.banner.bannerView, new ReloadBannerRunnable(this));
                     return;
                  }

                  return;
               }

               return;
            }

            return;
         }

         return;
      }

      this.banner.stopRefresh();
   }
}
