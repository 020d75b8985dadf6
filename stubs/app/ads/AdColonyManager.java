package app.ads;

import android.app.Activity;

/**
 * Stand-in for the AdColony ad network: it never has an ad.
 */
public class AdColonyManager {
    public AdColonyManager(Activity activity) {
    }

    public void requestAd() {
    }

    public boolean showAd() {
        return false;
    }
}
