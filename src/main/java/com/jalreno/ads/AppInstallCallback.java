/*
 * Handles the server's answer to an install report. Only a 200 reply is read: its package_adv and
 * ad_type fields select the stored click to remove through AdPreferences. Any other status, bad
 * JSON or a network error is only logged, and the click stays stored.
 */
package com.jalreno.ads;

import android.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Once the server has taken an install, the click that led to it is removed.
 */
class AppInstallCallback implements ApiCallback {

    @Override
    public void onResponse(String response, int statusCode) {
        if (statusCode != HttpURLConnection.HTTP_OK) {
            Utils.log(Log.ERROR, "The install is not registered: " + statusCode);
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            AdPreferences.removeClick(AdJalrenoSDK.getContext(), json.getString("package_adv"), json.getString("ad_type"));
        } catch (JSONException e) {
            Utils.log(Log.ERROR, "Invalid response");
        }
    }

    @Override
    public void onError(Throwable error) {
        Utils.log(Log.ERROR, "The install is not registered: " + error.getMessage());
    }
}
