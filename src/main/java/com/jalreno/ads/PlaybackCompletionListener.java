/*
 * Forwards the MediaPlayer's end-of-playback event to the owning AdJalrenoActivity through
 * onVideoCompleted.
 */
package com.jalreno.ads;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AdJalrenoActivity activity;

    PlaybackCompletionListener(AdJalrenoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.onVideoCompleted();
    }
}
