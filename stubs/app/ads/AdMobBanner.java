package app.ads;

import android.app.Activity;

/**
 * Stand-in for the AdMob ad network: it never has an ad, so it shows no banner and no
 * interstitial.
 */
public class AdMobBanner {
    public static void showBanner(Activity activity, int viewId, boolean visible, boolean testMode) {
    }

    public static void showInterstitial() {
    }
}
