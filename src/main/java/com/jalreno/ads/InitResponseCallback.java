/*
 * Handles the server's reply to SDK initialization and reports the outcome to an optional
 * IInitSDKEvents listener. A reply must first pass AdManager.handleResponse. Its JSON "error"
 * field then decides between aborting on a critical error and only logging a warning. Failure
 * paths unregister the SDK's receivers before notifying the listener, except the missing-activity
 * case.
 */
package com.jalreno.ads;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class InitResponseCallback implements ApiCallback {
    final AdManager sdk;
    final IInitSDKEvents listener;

    InitResponseCallback(AdManager sdk, IInitSDKEvents listener) {
        super();
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        try {
            if (!sdk.handleResponse(response, statusCode, listener)) {
                return;
            }

            JSONObject json = new JSONObject(response);
            // getString throws JSONException when "error" is absent, which sends control to the
            // catch below as an invalid response.
            final String error = json.getString("error");
            if (!error.isEmpty()) {
                boolean isCriticalError = json.getBoolean("isCriticalError");
                if (isCriticalError) {
                    Utils.log(Log.ERROR, error);
                    sdk.unregisterReceivers();
                    if (listener != null) {
                        listener.onError(error);
                    }
                    return;
                }
                Log.w("AdJalreno SDK", error);
            }

            // This check comes before the country code is stored, because the activity is the
            // Context used for that preference write.
            if (sdk.activity == null) {
                if (listener != null) {
                    listener.onError("Thread has been interrupted");
                }
                return;
            }

            AdManager.pendingInstance = AdManager.instance;
            sdk.notificationId = json.getInt("id");
            String countryCode = json.getString("countryCode");
            AdPreferences.setCountryCode(sdk.activity, countryCode);

            sdk.applySettings(json);

            Log.i("AdJalreno SDK", "Initializing is completed");
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (final JSONException e) {
            Utils.log(Log.ERROR, "Invalid response");
            e.printStackTrace();
            sdk.unregisterReceivers();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    @Override
    public void onError(final Throwable error) {
        error.printStackTrace();
        sdk.unregisterReceivers();
        if (listener != null) {
            listener.onError(error.getMessage());
        }
    }
}
