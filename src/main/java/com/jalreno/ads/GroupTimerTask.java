package com.jalreno.ads;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.TimerTask;

/**
 * The banner timer of one activity's content view: it ends when the activity finishes, or after
 * its first tick when it is single-shot.
 */
class GroupTimerTask extends TimerTask {
    final AdManager sdk;
    final ViewGroup group;
    final Activity activity;
    final String tag;
    final boolean singleShot;

    GroupTimerTask(AdManager sdk, ViewGroup group, Activity activity, String tag, boolean singleShot) {
        this.sdk = sdk;
        this.group = group;
        this.activity = activity;
        this.tag = tag;
        this.singleShot = singleShot;
    }

    @Override
    public void run() {
        if (singleShot || activity.isFinishing() || !AdJalrenoSDK.areBannersAvailable()) {
            cancel();
        }
    }
}
