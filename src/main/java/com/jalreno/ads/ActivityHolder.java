/*
 * Keeps one activity for the SDK, and finds the root content view of any activity through the
 * platform's android.R.id.content id.
 */
package com.jalreno.ads;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * An activity the SDK shows its ads in.
 */
class ActivityHolder {
    private final Activity activity;

    ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    Activity getActivity() {
        return activity;
    }

    static ViewGroup getContentView(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
