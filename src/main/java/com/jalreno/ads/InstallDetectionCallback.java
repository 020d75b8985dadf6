/*
 * Reads installDetectionMode from the server's JSON and stores it in the static
 * AdManager.installDetectionMode. It then reports the held click with its saved context, ad type,
 * package and URL, passing the new mode. The status code is not checked. A body without the field,
 * or a network failure, is only logged, and the click goes unreported.
 */
package com.jalreno.ads;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the install-detection mode the server gives and reports the click that waited for it.
 */
class InstallDetectionCallback implements ApiCallback {
    final Context context;
    final String adType;
    final String packageAdv;
    final String clickUrl;

    InstallDetectionCallback(Context context, String adType, String packageAdv, String clickUrl) {
        this.context = context;
        this.adType = adType;
        this.packageAdv = packageAdv;
        this.clickUrl = clickUrl;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        try {
            int mode = new JSONObject(response).getInt("installDetectionMode");
            AdManager.installDetectionMode = mode;
            AdManager.reportClick(context, adType, packageAdv, mode, clickUrl, null);
        } catch (JSONException e) {
            Utils.log(Log.ERROR, "Invalid response");
        }
    }

    @Override
    public void onError(Throwable error) {
        Utils.log(Log.ERROR, "Install detection mode is not known: " + error.getMessage());
    }
}
