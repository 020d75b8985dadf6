package lib.common.app.ads;

import android.app.Activity;

import com.jalreno.ads.AdJalrenoSDK;

/**
 * The app's side of the ads: it starts the maker's SDK and shows its video interstitial.
 */
public class AdsManager {

    public static void init(Activity activity) {
        AdJalrenoSDK.init(activity);
    }

    public static boolean isAdsEnabled() {
        return AdJalrenoSDK.areInterstitialsAvailable();
    }

    /**
     * Shows the SDK's ready interstitial and runs onClose when it closes. Returns false, running
     * nothing, when none is ready.
     */
    public static boolean showAd(Runnable onClose) {
        return AdJalrenoSDK.showInterstitial(onClose);
    }
}
