package com.jalreno.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Once the server has taken an install, the click that led to it is removed.
 */
class AppInstallCallback implements ApiCallback {

    @Override
    public void onResponse(String response, int statusCode) {
        if (statusCode != 200) {
            Utils.log(6, "The install is not registered: " + statusCode);
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            AdPreferences.removeClick(AdJalrenoSDK.getContext(), json.getString("package_adv"), json.getString("ad_type"));
        } catch (JSONException e) {
            Utils.log(6, "Invalid response");
        }
    }

    @Override
    public void onError(Throwable error) {
        Utils.log(6, "The install is not registered: " + error.getMessage());
    }
}
