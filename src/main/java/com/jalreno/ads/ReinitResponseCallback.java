/*
 * Runs on the request thread after a settings refresh. AdManager.handleResponse screens the reply
 * first, and then the error field decides what happens. A critical error unregisters the receivers
 * and stops there; a non-critical error is logged as a warning, and the settings still apply.
 */
package com.jalreno.ads;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reinit reply like the init one, with no app callback. Settings that could not be
 * fetched are marked stale.
 */
class ReinitResponseCallback implements ApiCallback {
    final AdManager sdk;

    ReinitResponseCallback(AdManager sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        try {
            if (!sdk.handleResponse(response, statusCode, null)) {
                return;
            }
            JSONObject json = new JSONObject(response);
            String error = json.getString("error");
            if (!error.isEmpty()) {
                if (json.getBoolean("isCriticalError")) {
                    Utils.log(Log.ERROR, error);
                    sdk.unregisterReceivers();
                    return;
                }
                Utils.log(Log.WARN, error);
            }
            // Settings are applied only while an activity is attached, and the current instance is
            // saved as pendingInstance first.
            if (sdk.activity == null) {
                return;
            }
            AdManager.pendingInstance = AdManager.instance;
            sdk.applySettings(json);
            Utils.log(Log.DEBUG, "Remote settings are fetched");
        } catch (JSONException e) {
            Utils.log(Log.ERROR, "Invalid response");
            sdk.settingsStale = true;
        }
    }

    @Override
    public void onError(Throwable error) {
        Utils.log(Log.ERROR, "Remote settings are not fetched: " + error.getMessage());
        sdk.settingsStale = true;
    }
}
