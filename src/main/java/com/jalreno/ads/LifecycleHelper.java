package com.jalreno.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Ties the SDK to the app's activities: a resumed activity becomes the SDK's own (restarting a
 * shut-down SDK), and the SDK shuts down with the activity it is attached to. One helper listens
 * at a time.
 */
class LifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private static LifecycleHelper listening;
    private final Application application;
    private Activity attached;

    LifecycleHelper(Activity activity) {
        application = activity.getApplication();
        if (listening != null) {
            listening.application.unregisterActivityLifecycleCallbacks(listening);
        }
        listening = this;
        application.registerActivityLifecycleCallbacks(this);
    }

    boolean isAttached() {
        return attached != null;
    }

    void attach(Activity activity) {
        attached = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdManager sdk = AdManager.instance;
        if (sdk != null) {
            sdk.setActivity(activity);
            sdk.onResume(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == attached && AdManager.instance != null) {
            attached = null;
            AdManager.instance.shutdown();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
