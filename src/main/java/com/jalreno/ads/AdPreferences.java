/*
 * Stores the ad SDK's settings and small pieces of state in one private SharedPreferences file
 * named after the host package. Every value passes through readString and writeString as text.
 * Booleans are kept as "true"/"false" and numbers as decimal strings, which getters parse back,
 * using a default when the key is missing. Click records are kept as a JSON array of "hash|sign"
 * strings that addClick, findClick and removeClick read and then rewrite whole. A null Context
 * makes reads return "" (and so false or the default) and makes writes do nothing.
 */
package com.jalreno.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class AdPreferences {
    private static final String prefsSuffix = ".com.jalreno.ads.";
    private static final String installReferrerKey = "install_referrer";
    private static final String countryCodeKey = "country_code";
    private static final String installedAppIdsKey = "installed_app_ids";
    private static final String privateAppKey = "private_app";
    private static final String debugModeKey = "debug_mode";
    private static final String clickDataKey = "click_data";
    private static final String notificationEnabledKey = "notification_enabled";
    private static final String notificationIconKey = "notification_icon";
    private static final String notificationTitleKey = "notification_content_title";
    private static final String notificationTextKey = "notification_content_text";
    private static final String notificationHourKey = "notification_hour";
    private static final String notificationMinuteKey = "notification_min";
    private static final String notificationDelayKey = "notification_delay";
    private static final String notificationIntervalKey = "notification_interval";
    private static final String notificationIdKey = "notification_id";
    private static final String installedPackagesKey = "installed_packages";
    private static final String killServiceAmKey = "kill_service_am";
    private static final String killServiceGpKey = "kill_service_gp";
    private static final String serviceStartTimeKey = "service_start_time";

    /**
     * The file name is the package name with the suffix appended, so package "a.b" uses the file
     * "a.b.com.jalreno.ads.".
     */
    static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences(ctx.getPackageName() + prefsSuffix, Context.MODE_PRIVATE);
    }

    static void setKillServiceGp(Context ctx, boolean value) {
        writeBoolean(ctx, killServiceGpKey, value);
    }

    static boolean isKillServiceGp(Context ctx) {
        return readBoolean(ctx, killServiceGpKey);
    }

    static boolean isKillServiceAm(Context ctx) {
        return readBoolean(ctx, killServiceAmKey);
    }

    static void setKillServiceAm(Context ctx, boolean value) {
        writeBoolean(ctx, killServiceAmKey, value);
    }

    static boolean isPrivateApp(Context ctx) {
        return readBoolean(ctx, privateAppKey);
    }

    static void setPrivateApp(Context ctx, boolean value) {
        writeBoolean(ctx, privateAppKey, value);
    }

    /**
     * A missing interval falls back to NotificationScheduler.INTERVAL_1_DAY; a stored value that
     * is not a whole number makes parseLong throw NumberFormatException.
     */
    static long getNotificationInterval(Context ctx) {
        String interval = readString(ctx, notificationIntervalKey);
        if (interval.equals(""))
            interval = NotificationScheduler.INTERVAL_1_DAY + "";
        return Long.parseLong(interval);
    }

    static void setNotificationInterval(Context ctx, long interval) {
        writeString(ctx, notificationIntervalKey, interval + "");
    }

    /**
     * The numeric getters share one pattern: an absent key reads as "", which is swapped for a
     * default before parsing, so "" never reaches parseInt.
     */
    static int getNotificationId(Context ctx) {
        String id = readString(ctx, notificationIdKey);
        if (id.equals(""))
            id = "0";
        return Integer.parseInt(id);
    }

    static void setNotificationId(Context ctx, int id) {
        writeString(ctx, notificationIdKey, id + "");
    }

    /**
     * Stores the pair as the single string "hash|sign", so hash "h1" and sign "s9" become "h1|s9";
     * findClick and removeClick depend on exactly this format.
     */
    static void addClick(Context ctx, String hash, String sign) {
        // Replace an earlier entry stored for the same hash
        String[] click = findClick(ctx, hash);
        if (click != null) {
            removeClick(ctx, click[0], click[1]);
        }

        // The array is read again after removeClick. apply() updates the in-memory preferences at
        // once, so the removed entry is already gone here even though the disk write happens
        // later.
        JSONArray clicks = getClickData(ctx);
        clicks.put(hash + "|" + sign);
        writeString(ctx, clickDataKey, clicks.toString());
    }

    /**
     * Scans entries in order and returns the first whose text before the first "|" equals hash,
     * split into parts, so "h1|s9" gives {"h1", "s9"}. Returns null when hash is null or nothing
     * matches. A JSONException on one element is logged and that element is skipped.
     */
    static String[] findClick(Context ctx, String hash) {
        JSONArray clicks = getClickData(ctx);
        if (hash == null)
            return null;

        for (int i = 0; i < clicks.length(); i++) {
            try {
                String val = clicks.get(i).toString();
                // split takes a regular expression, so the pipe has to be escaped; an unescaped
                // "|" would split between every character.
                String[] parts = val.split("\\|");
                if (parts[0].equals(hash)) {
                    return parts;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Removes the first entry equal to the exact string "hash|sign" and rewrites the whole array;
     * when nothing matches, the same contents are written back.
     */
    static void removeClick(Context ctx, String hash, String sign) {
        try {
            List<String> clicks = Utils.jsonArrayToList(getClickData(ctx));
            clicks.remove(hash + "|" + sign);
            writeString(ctx, clickDataKey, Utils.listToJsonArray(clicks).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. A missing key gives an empty array, and stored text that is not valid
     * JSON is logged and also treated as empty.
     */
    static JSONArray getClickData(Context ctx) {
        try {
            String clickDataStr = readString(ctx, clickDataKey);
            return clickDataStr.isEmpty() ? new JSONArray() : new JSONArray(clickDataStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    static boolean isClickDataEmpty(Context ctx) {
        return getClickData(ctx).length() == 0;
    }

    static void clearClickData(Context ctx) {
        // Putting null removes the key, so later reads see "" and getClickData returns an empty
        // array.
        writeString(ctx, clickDataKey, null);
    }

    static void markServiceStart(Context ctx) {
        writeString(ctx, serviceStartTimeKey, System.currentTimeMillis() + "");
    }

    /**
     * On the first call with nothing stored, this records the current time and returns it, so
     * later calls return that first recorded start.
     */
    static long getServiceStartTime(Context ctx) {
        String startTime = readString(ctx, serviceStartTimeKey);
        if (startTime.equals("")) {
            markServiceStart(ctx);
            startTime = System.currentTimeMillis() + "";
        }
        return Long.parseLong(startTime);
    }

    static String getInstalledPackages(Context ctx) {
        return readString(ctx, installedPackagesKey);
    }

    static void setInstalledPackages(Context ctx, String packages) {
        writeString(ctx, installedPackagesKey, packages);
    }

    static void setNotificationEnabled(Context ctx, boolean value) {
        writeBoolean(ctx, notificationEnabledKey, value);
    }

    static boolean isNotificationEnabled(Context ctx) {
        return readBoolean(ctx, notificationEnabledKey);
    }

    static void setNotificationIcon(Context ctx, int icon) {
        writeString(ctx, notificationIconKey, icon + "");
    }

    static int getNotificationIcon(Context ctx) {
        String icon = readString(ctx, notificationIconKey);
        if (icon.equals(""))
            icon = "0";
        return Integer.parseInt(icon);
    }

    static void setNotificationTitle(Context ctx, String title) {
        writeString(ctx, notificationTitleKey, title);
    }

    /**
     * Falls back first to the app name from Utils.getAppName, and then to a fixed SDK name when
     * that is null or empty.
     */
    static String getNotificationTitle(Context ctx) {
        String title = readString(ctx, notificationTitleKey);
        if (title.equals("")) {
            title = Utils.getAppName(ctx);
            if (title == null || title.equals(""))
                title = "AdJalreno Network";
        }
        return title;
    }

    static void setNotificationText(Context ctx, String text) {
        writeString(ctx, notificationTextKey, text);
    }

    static String getNotificationText(Context ctx) {
        String text = readString(ctx, notificationTextKey);
        if (text.equals(""))
            text = "Pull down this notification bar to learn more...";
        return text;
    }

    static void setNotificationHour(Context ctx, int hour) {
        writeString(ctx, notificationHourKey, hour + "");
    }

    static int getNotificationHour(Context ctx) {
        String hour = readString(ctx, notificationHourKey);
        // When unset, the hour defaults to 12, while minute and delay below default to 0.
        if (hour.equals(""))
            hour = "12";
        return Integer.parseInt(hour);
    }

    static void setNotificationMinute(Context ctx, int min) {
        writeString(ctx, notificationMinuteKey, min + "");
    }

    static int getNotificationMinute(Context ctx) {
        String min = readString(ctx, notificationMinuteKey);
        if (min.equals(""))
            min = "0";
        return Integer.parseInt(min);
    }

    static void setNotificationDelay(Context ctx, int value) {
        writeString(ctx, notificationDelayKey, value + "");
    }

    static int getNotificationDelay(Context ctx) {
        String delay = readString(ctx, notificationDelayKey);
        if (delay.equals(""))
            delay = "0";
        return Integer.parseInt(delay);
    }

    static boolean isDebugMode(Context ctx) {
        return readBoolean(ctx, debugModeKey);
    }

    static void setDebugMode(Context ctx, boolean isDebugMode) {
        writeBoolean(ctx, debugModeKey, isDebugMode);
    }

    static String getInstalledAppIds(Context ctx) {
        return readString(ctx, installedAppIdsKey);
    }

    static void setInstalledAppIds(Context ctx, String ids) {
        writeString(ctx, installedAppIdsKey, ids);
    }

    static String getCountryCode(Context ctx) {
        return readString(ctx, countryCodeKey);
    }

    static void setCountryCode(Context ctx, String countryCode) {
        writeString(ctx, countryCodeKey, countryCode);
    }

    static String getInstallReferrer(Context ctx) {
        return readString(ctx, installReferrerKey);
    }

    /**
     * Every getter goes through this method. A null Context or an absent key yields "", which is
     * the value the callers' default checks test for.
     */
    private static String readString(Context ctx, String key) {
        return ctx != null ? getPrefs(ctx).getString(key, "") : "";
    }

    /**
     * apply() commits to memory at once and writes to disk in the background; with a null Context
     * the write is skipped without notice.
     */
    private static void writeString(Context ctx, String key, String value) {
        if (ctx != null)
            getPrefs(ctx).edit().putString(key, value).apply();
    }

    /**
     * Only the exact text "true" reads as true, so a missing key, "" or any other value reads as
     * false.
     */
    private static boolean readBoolean(Context ctx, String key) {
        return readString(ctx, key).equals("true");
    }

    private static void writeBoolean(Context ctx, String key, boolean value) {
        writeString(ctx, key, value ? "true" : "false");
    }

    static void setInstallReferrer(Context ctx, String referrer) {
        writeString(ctx, installReferrerKey, referrer);
    }
}
