/*
 * Shows the shared video ad from AdManager.instance in a full-screen VideoView. A close button
 * sits on top of the video and stays hidden until playback ends, unless skipping is allowed.
 * onVideoCompleted reports the impression and reveals the button. pendingAction is static:
 * AdJalrenoSDK.showInterstitial sets it before starting this activity, and onDestroy takes it
 * once.
 */
package com.jalreno.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays the downloaded video interstitial full screen. Once it has played (or at once, when the
 * settings allow skipping) it can be closed; closing runs the pending action.
 */
public class AdJalrenoActivity extends Activity implements View.OnClickListener {
    static Runnable pendingAction;
    private VideoAd videoAd;
    Button closeButton;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs AdManager.instance and its videoAd to exist; showInterstitial starts this
        // activity only when the video is ready.
        videoAd = AdManager.instance.videoAd;
        videoAd.setFullscreen(true);
        FrameLayout layout = new FrameLayout(this);
        videoView = new VideoView(this);
        layout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        closeButton = new Button(this);
        closeButton.setText("Close");
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(AdManager.instance.skipVideo ? View.VISIBLE : View.GONE);
        layout.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(layout);
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        videoView.setVideoPath(videoAd.getLocalPath());
        videoView.start();
    }

    void onVideoCompleted() {
        videoAd.reportImpression(this);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the close button is hidden, so the video cannot be left early
        // unless skipping is allowed.
        if (closeButton.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoAd.setFullscreen(false);
        videoAd.close();
        // The field is cleared before the action runs, so the action runs at most once even if the
        // action itself sets a new one.
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }
}
