package lib.common.app.store;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the app: a text with its store link, through the chooser.
 */
public class ShareApp {
    public static void share(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(activity.getApplicationInfo().labelRes));
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, null));
    }
}
