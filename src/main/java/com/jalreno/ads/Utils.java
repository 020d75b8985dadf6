/*
 * Holds static helpers shared across the SDK: logging under one tag, request params and headers,
 * URL and referrer encoding, package, network and screen checks, and the delayed install check.
 * The request helpers read AdManager's static installId and sdkVersion, so those should be set
 * before requests are built. cancelTimer and isVisible accept null.
 */
package com.jalreno.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The SDK's helpers.
 */
class Utils {
    static final String TAG = "AdJalreno SDK";

    /**
     * A random id made on the first call and kept in the SDK's own settings file.
     */
    static String getInstallId(Context context) {
        SharedPreferences prefs = AdPreferences.getPrefs(context);
        // A missing or empty stored id triggers a new random UUID. apply saves it, and the write
        // happens in the background.
        String id = prefs.getString("install_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }

    static String formatDate(Date date) {
        // A null date means now. Locale.US keeps the digits and the 24-hour layout the same on
        // every device.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date == null ? new Date() : date);
    }

    /**
     * The installed packages' names, separated by commas.
     */
    static String getInstalledPackages(Context context) {
        StringBuilder names = new StringBuilder();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // A comma goes before every name except the first, so packages a and b give "a,b".
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(info.packageName);
        }
        return names.toString();
    }

    static void log(int priority, String message) {
        Log.println(priority, TAG, message);
    }

    static void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    static void unregisterReceiver(Context context, AdReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            log(Log.WARN, "Receiver is not registered");
        }
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * After the delay, each clicked package that is installed by then is reported as an install.
     */
    static void scheduleInstallCheck(final Context context, int delayMillis) {
        // The check runs on the main thread after delayMillis and reads the click list as it
        // stands then, not as it was when scheduled.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONArray clicks = AdPreferences.getClickData(context);
                for (int i = 0; i < clicks.length(); i++) {
                    // Each stored click is split on '|', and entries without exactly two parts are
                    // skipped. For example, "p|q" checks whether package p is installed and passes
                    // q on as the fourth argument.
                    String[] click = clicks.optString(i).split("\\|");
                    if (click.length == 2 && isInstalled(context, click[0])) {
                        AdManager.reportAppInstall(context, click[0], context.getPackageName(), click[1], "AdJalreno", AdPreferences.getInstallReferrer(context));
                    }
                }
            }
        }, delayMillis);
    }

    static RequestParam[] buildParams(Context context, RequestParam... params) {
        // The params are copied into an ArrayList because Arrays.asList gives a fixed-size list.
        // The common params are appended after the caller's own.
        List<RequestParam> list = new ArrayList<>(Arrays.asList(params));
        addCommonParams(context, list);
        return list.toArray(new RequestParam[list.size()]);
    }

    static void addCommonParams(Context context, List<RequestParam> params) {
        // These values may be null; HttpRequest sends a null value as empty.
        params.add(new RequestParam("install_id", AdManager.installId));
        params.add(new RequestParam("sdk_version", AdManager.sdkVersion));
        params.add(new RequestParam("country_code", AdPreferences.getCountryCode(context)));
        params.add(new RequestParam("date", formatDate(null)));
    }

    static String buildReferrer(Context context, String source, String tag) {
        // The whole referrer is encoded as one value, so its own & and = characters travel inside
        // the single referrer parameter.
        String referrer = "utm_source=adjalreno&utm_medium=" + source + "&utm_campaign=" + context.getPackageName() + "&utm_content=" + tag;
        return "&referrer=" + encode(referrer);
    }

    static String formatTimeOffset(int offset) {
        // %+d always shows a sign: 3 gives "+3", -5 gives "-5" and 0 gives "+0".
        return String.format(Locale.US, "%+d", offset);
    }

    static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the context may not be an activity, as with the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static List<String> jsonArrayToList(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    static JSONArray listToJsonArray(List<String> list) {
        return new JSONArray(list);
    }

    static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    static boolean isVisible(View view) {
        // isShown is true only if the view and all of its ancestors are visible and the view is
        // attached to a window.
        return view != null && view.isShown();
    }

    static boolean isScreenOn(PowerManager powerManager) {
        return powerManager.isInteractive();
    }

    static boolean isNetworkAvailable() {
        Context context = AdJalrenoSDK.getContext();
        // Before AdJalrenoSDK.init has run there is no context, so the network counts as
        // unavailable.
        if (context == null) {
            return false;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    static void postToView(View view, Runnable runnable) {
        // post runs the runnable on the view's UI thread, which is how results get from request
        // threads to views.
        view.post(runnable);
    }

    static Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        // A missing install id is sent as an empty header rather than left out.
        headers.put("X-Install-Id", AdManager.installId == null ? "" : AdManager.installId);
        return headers;
    }

    static boolean hasFreeSpace(Context context, long bytes) {
        // Measures usable space in the app's internal files directory; for example, asking for 0
        // bytes is always true.
        return context.getFilesDir().getUsableSpace() >= bytes;
    }

    static String getExtraQueryParams(Context context) {
        return AdManager.installId == null ? "" : "&installId=" + encode(AdManager.installId);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
