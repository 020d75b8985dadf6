package com.jalreno.ads;

import android.util.Log;

/**
 * Logs how the initialization ended and passes it on to the app's own callback, when there is one.
 */
class InitEventsWrapper implements IInitSDKEvents {
    final AdManager sdk;
    final IInitSDKEvents userCallback;

    InitEventsWrapper(AdManager sdk, IInitSDKEvents userCallback) {
        this.sdk = sdk;
        this.userCallback = userCallback;
    }

    @Override
    public void onSuccess() {
        Utils.log(Log.DEBUG, "The SDK is initialized");
        if (userCallback != null) {
            userCallback.onSuccess();
        }
    }

    @Override
    public void onError(String error) {
        Utils.log(Log.ERROR, "The SDK is not initialized: " + error);
        if (userCallback != null) {
            userCallback.onError(error);
        }
    }
}
