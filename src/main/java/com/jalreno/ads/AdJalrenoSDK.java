package com.jalreno.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The SDK's entry: the app starts it with its activity.
 */
public class AdJalrenoSDK {
    private static Context context;

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
        new AdManager(activity, false, null);
    }

    public static Context getContext() {
        return context;
    }

    public static boolean areBannersAvailable() {
        return AdManager.settingsLoaded && AdManager.instance != null && AdManager.instance.displayBanners;
    }

    public static boolean areInterstitialsAvailable() {
        return AdManager.settingsLoaded && AdManager.instance != null && AdManager.instance.displayInterstitials;
    }

    /**
     * Shows the video interstitial when one is ready; onClose runs once it is closed. Returns
     * false when none is ready.
     */
    public static boolean showInterstitial(Runnable onClose) {
        AdManager sdk = AdManager.instance;
        if (sdk == null || context == null || !sdk.videoAd.isVideoReady()) {
            return false;
        }
        AdJalrenoActivity.pendingAction = onClose;
        Intent intent = new Intent(context, AdJalrenoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
