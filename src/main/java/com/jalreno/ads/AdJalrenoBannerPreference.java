/*
 * Uses a plain ImageView as the row. On its first bind the row starts a timer that runs
 * BannerRefreshTask every second, beginning after one second. loadBanner posts to the server's
 * banner endpoint. onResponse runs on the request thread: it parses the reply, downloads the image
 * there, and then posts the view update to the UI thread. The volatile flags are shared with the
 * refresh task: waitingForNetwork is set when loading cannot happen, and reloadPending is set when
 * a load fails.
 */
package com.jalreno.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.PowerManager;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.net.URL;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A preference row that shows the SDK's banner. It loads one once banners are available and
 * refreshes it through BannerRefreshTask, which ticks each second; a click reports the click and
 * opens the banner's link.
 */
public class AdJalrenoBannerPreference extends Preference implements View.OnClickListener, ApiCallback {
    ImageView bannerView;
    volatile boolean waitingForNetwork = true;
    volatile int refreshCounter;
    volatile boolean reloadPending;
    private Timer timer;
    private String packageAdv;
    private String clickUrl;

    public AdJalrenoBannerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        ImageView view = new ImageView(getContext());
        view.setAdjustViewBounds(true);
        return view;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        bannerView = (ImageView) view;
        bannerView.setOnClickListener(this);
        // onBindView can run each time the row is rebound, so the timer is created only once;
        // stopRefresh cancels it.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new BannerRefreshTask(this, (PowerManager) getContext().getSystemService(Context.POWER_SERVICE)), 1000, 1000);
        }
    }

    boolean isDestroyed() {
        Context context = getContext();
        // Only an Activity context can be judged finished or destroyed; any other context counts
        // as alive.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    void stopRefresh() {
        Utils.cancelTimer(timer);
    }

    /**
     * Requests a banner; without banners or network it waits for the refresh task's next chance.
     */
    void loadBanner(boolean reload) {
        if (!AdJalrenoSDK.areBannersAvailable() || !Utils.isNetworkAvailable()) {
            waitingForNetwork = true;
            return;
        }
        Utils.log(Log.DEBUG, reload ? "Reloading the banner..." : "Loading the banner...");
        // The request sends the app's package name followed by the common params from
        // Utils.buildParams, and this preference handles the reply.
        new HttpRequest().execute(getContext(), AdManager.getBaseUrl() + "banner", this,
                Utils.buildParams(getContext(), new RequestParam("package", getContext().getPackageName())));
    }

    @Override
    public void onResponse(String response, int statusCode) {
        try {
            JSONObject json = new JSONObject(response);
            final String banner = json.getString("package");
            final String click = json.getString("clickUrl");
            // The image is fetched and decoded on the request thread, so the network read never
            // blocks the UI thread.
            final Bitmap image = BitmapFactory.decodeStream(new URL(json.getString("imageUrl")).openStream());
            // The fields and the view change on the view's thread. The impression, with ad type
            // "B", is reported only after the image has been set.
            Utils.postToView(bannerView, new Runnable() {
                @Override
                public void run() {
                    packageAdv = banner;
                    clickUrl = click;
                    bannerView.setImageBitmap(image);
                    bannerView.setVisibility(View.VISIBLE);
                    AdManager.reportImpression(getContext(), "B", banner);
                }
            });
        } catch (JSONException | java.io.IOException e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable error) {
        Utils.log(Log.ERROR, "Banner is not loaded: " + error.getMessage());
        reloadPending = true;
    }

    @Override
    public void onClick(View view) {
        // A click that comes before any banner has loaded does nothing.
        if (packageAdv != null) {
            AdManager.checkInstall(getContext(), "B", packageAdv, clickUrl);
        }
    }
}
