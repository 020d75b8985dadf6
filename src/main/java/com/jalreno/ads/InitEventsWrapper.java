package com.jalreno.ads;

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
        Utils.log(3, "The SDK is initialized");
        if (userCallback != null) {
            userCallback.onSuccess();
        }
    }

    @Override
    public void onError(String error) {
        Utils.log(6, "The SDK is not initialized: " + error);
        if (userCallback != null) {
            userCallback.onError(error);
        }
    }
}
