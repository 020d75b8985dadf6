package com.jalreno.ads;

import java.util.concurrent.Callable;

/**
 * Restarts a shut-down SDK once the network is there.
 */
class RestartCallable implements Callable<Boolean> {
    final AdManager sdk;

    RestartCallable(AdManager sdk) {
        this.sdk = sdk;
    }

    @Override
    public Boolean call() {
        if (!Utils.isNetworkAvailable() || sdk.activity == null) {
            return false;
        }
        sdk.refreshSettings();
        return true;
    }
}
