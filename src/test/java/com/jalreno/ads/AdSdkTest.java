/*
 * Runs the ad SDK end to end under Robolectric against a local AdServer, whose address reaches the
 * code under test through a system property. Each test starts the SDK the way the settings screen
 * does, by calling AdsManager.init between an activity's create and its start and resume. It then
 * polls the main looper until the server has recorded the expected requests or the SDK's log tag
 * shows the expected line. AdManager keeps its state in static fields, so setUp resets them and
 * tearDown shuts down and drops the shared instance, which keeps one test's init from satisfying
 * another's waits.
 */
package com.jalreno.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import adserver.AdServer;
import lib.common.app.ads.AdsManager;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * A fresh local server for each test. requests(name) lists the fields posted to one endpoint,
     * one map per call, and the tests set settings, initStatus and initBody to choose what it
     * answers.
     */
    private AdServer server;
    /**
     * Holds the activity handed to the SDK, so showBanner can make it visible and the restart test
     * can destroy it.
     */
    private ActivityController<Activity> controller;

    @Before
    public void setUp() throws Exception {
        server = new AdServer().start();
        // apiAddressIsHttpsOnOldDevicesToo removes this property for a moment to read the built-in
        // address, then restores it.
        System.setProperty("com.jalreno.ads.baseUrl", server.baseUrl());
        // These static flags would otherwise keep their values from the previous test, and waitFor
        // on settingsLoaded would pass before this test's init had run.
        AdManager.settingsLoaded = false;
        AdManager.installDetectionMode = 0;
        // logged() searches the whole log buffer, so lines from an earlier test would make its
        // checks pass too early.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // The null check covers tests that never start the SDK, such as
        // clickRecordsKeepOneEntryPerPackage. Clearing the static field keeps the next test from
        // reaching this test's instance.
        if (AdManager.instance != null) {
            AdManager.instance.shutdown();
            AdManager.instance = null;
        }
        server.stop();
    }

    /** The settings screen's call: AdsManager.init from the activity's onCreate. */
    private Activity startSdk() {
        // init runs after create but before start and resume, the same order as a call from
        // onCreate. The activity is resumed when it is returned.
        controller = Robolectric.buildActivity(Activity.class).create();
        AdsManager.init(controller.get());
        controller.start().resume();
        return controller.get();
    }

    /**
     * Polls the condition for up to 10 s. Each round idles the main looper so callbacks posted
     * from background work run, then sleeps 20 ms to give the network threads time. On timeout it
     * fails with "timed out waiting for" plus what. The last idle runs anything that was posted
     * together with the change that made the condition true.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when an entry under the SDK's tag has exactly this priority and contains the text. For
     * example, logged(Log.ERROR, "Invalid response") matches an ERROR line with those words but
     * not a WARN line.
     */
    private static boolean logged(int priority, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdJalreno SDK")) {
            if (item.type == priority && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initPostsAppliesAndStoresTheSettings() throws Exception {
        Activity activity = startSdk();
        waitFor("init", () -> AdManager.settingsLoaded);

        // The first call to the init endpoint has to carry the app's package and the SDK field
        // "1.0".
        Map<String, String> request = server.requests("init").get(0);
        assertEquals(activity.getPackageName(), request.get("package"));
        assertEquals("1.0", request.get("adnolesh_sdk"));
        assertTrue(AdsManager.isAdsEnabled());
        assertTrue(AdJalrenoSDK.areBannersAvailable());
        assertEquals("US", AdPreferences.getCountryCode(activity));
        // setUp set this to 0, so 2 here shows that the mode was taken from the init answer.
        assertEquals(2, AdManager.installDetectionMode);
        // The success line can appear later than settingsLoaded, so it gets its own wait.
        waitFor("success report", () -> logged(Log.DEBUG, "The SDK is initialized"));
    }

    /**
     * Four init outcomes run one after another, each with its own startSdk. The shutdown between
     * them keeps the next run from using the previous instance.
     */
    @Test
    public void initFailuresEachTakeTheirPath() throws Exception {
        // A 401 whose body has a Reason: the reason is logged as an error, receivers are
        // unregistered and settings stay unloaded.
        server.initStatus = 401;
        server.initBody = "{\"Reason\":\"Unknown application\"}";
        startSdk();
        waitFor("401", () -> logged(Log.ERROR, "The SDK is not initialized: Unknown application"));
        assertTrue(AdManager.receiversUnregistered);
        assertFalse(AdManager.settingsLoaded);
        AdManager.instance.shutdown();

        server.initStatus = 200;
        // A 200 answer with isCriticalError true counts as a refusal just like the 401 did.
        server.initBody = "{\"error\":\"Blocked\",\"isCriticalError\":true}";
        startSdk();
        waitFor("critical error", () -> logged(Log.ERROR, "The SDK is not initialized: Blocked"));
        assertFalse(AdManager.settingsLoaded);
        AdManager.instance.shutdown();

        // A body that is not JSON ends in the "Invalid response" error.
        server.initBody = "not json";
        startSdk();
        waitFor("invalid answer", () -> logged(Log.ERROR, "Invalid response"));
        assertFalse(AdManager.settingsLoaded);
        AdManager.instance.shutdown();

        // With initBody cleared the server answers from settings again, here with a non-critical
        // error. Init still completes, and the error text is logged as a warning with exactly that
        // message.
        server.initBody = null;
        server.settings.put("error", "Old SDK version");
        startSdk();
        waitFor("init despite a non-critical error", () -> AdManager.settingsLoaded);
        assertTrue(ShadowLog.getLogsForTag("AdJalreno SDK").stream().anyMatch(item -> item.type == Log.WARN && item.msg.equals("Old SDK version")));
    }

    @Test
    public void apiAddressIsHttpsOnOldDevicesToo() {
        // clearProperty returns the address set in setUp, so finally can put it back for later
        // tests. Build.VERSION.SDK_INT is faked to 19 so getBaseUrl takes its old-device path.
        String local = System.clearProperty("com.jalreno.ads.baseUrl");
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 19);
        try {
            assertTrue(AdManager.getBaseUrl().startsWith("https://"));
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
            System.setProperty("com.jalreno.ads.baseUrl", local);
        }
    }

    /**
     * Builds the banner preference with null attributes, puts its row view into a layout used as
     * the content, then makes the activity visible and gives it window focus. The banner tests
     * expect the banner to load in that state.
     */
    private AdJalrenoBannerPreference showBanner(Activity activity) {
        AdJalrenoBannerPreference banner = new AdJalrenoBannerPreference(activity, null);
        LinearLayout content = new LinearLayout(activity);
        View view = banner.getView(null, content);
        content.addView(view);
        activity.setContentView(content);
        controller.visible().windowFocusChanged(true);
        return banner;
    }

    @Test
    public void bannerLoadsShowsReportsAndOpensItsLinkOnClick() throws Exception {
        Activity activity = startSdk();
        AdJalrenoBannerPreference banner = showBanner(activity);
        // A drawable on bannerView means the banner image has arrived.
        waitFor("banner", () -> banner.bannerView.getDrawable() != null);
        assertNotNull(banner.bannerView.getDrawable());
        // Exactly one impression, of type "B", for the package the server advertises.
        waitFor("impression", () -> server.requests("register/impression").size() == 1);
        assertEquals("B", server.requests("register/impression").get(0).get("ad_type"));
        assertEquals(server.advertisedPackage, server.requests("register/impression").get(0).get("package_adv"));

        // The click is reported, and a store page opens for the advertised package with a referrer
        // parameter added.
        banner.bannerView.performClick();
        waitFor("click", () -> server.requests("register/click").size() == 1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(opened.getDataString().startsWith("https://play.example/store/apps/details?id=" + server.advertisedPackage + "&referrer="));

        // Every 30th tick reloads it.
        BannerRefreshTask task = new BannerRefreshTask(banner, (PowerManager) activity.getSystemService(Activity.POWER_SERVICE));
        // Counting first lets the wait detect a new banner request instead of the first load.
        int before = server.requests("banner").size();
        for (int i = 0; i < 30; i++) {
            task.run();
        }
        waitFor("reload", () -> server.requests("banner").size() > before);
        // Stops the scheduled refresh so it does not keep running after the test ends.
        banner.stopRefresh();
    }

    @Test
    public void bannerWaitsForTheNetworkAndHidesWhenBannersGoAway() throws Exception {
        Activity activity = startSdk();
        waitFor("init", () -> AdManager.settingsLoaded);
        AdJalrenoBannerPreference banner = showBanner(activity);
        // With the scheduled refresh stopped, only the manual task.run calls below drive reloads.
        banner.stopRefresh();
        BannerRefreshTask task = new BannerRefreshTask(banner, (PowerManager) activity.getSystemService(Activity.POWER_SERVICE));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // With no active network, loadBanner sets waitingForNetwork and makes no request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        banner.loadBanner(false);
        assertTrue(banner.waitingForNetwork);
        // Forty ticks, more than the 30 that trigger a reload, and still no banner request has
        // reached the server while offline.
        for (int i = 0; i < 40; i++) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests("banner").isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // Once a connected Wi-Fi network is reported, one tick is enough to load the banner.
        task.run();
        waitFor("banner once the network is back", () -> banner.bannerView.getDrawable() != null);

        // With banners turned off in the shared instance and the waiting flag forced on, the next
        // tick hides the banner view.
        AdManager.instance.displayBanners = false;
        banner.waitingForNetwork = true;
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.bannerView.getVisibility());
    }

    /**
     * Covers the whole video interstitial: preparation, showing, the completion impression,
     * closing, and that it is used up afterwards.
     */
    @Test
    public void videoInterstitialIsReadyShownReportedAndClosed() throws Exception {
        startSdk();
        VideoAd video = AdManager.instance.videoAd;
        waitFor("video ready", video::isVideoReady);
        // One video request, naming the advertised package in packageAdv, and the downloaded file
        // exists at getLocalPath.
        assertEquals(1, server.requests("video/request/i").size());
        assertEquals(server.advertisedPackage, server.requests("video/request/i").get(0).get("packageAdv"));
        assertTrue(new File(video.getLocalPath()).exists());

        AtomicBoolean closed = new AtomicBoolean();
        // showAd returns true and starts the player activity, which is then built from the started
        // intent.
        assertTrue(AdsManager.showAd(() -> closed.set(true)));
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AdJalrenoActivity> player = Robolectric.buildActivity(AdJalrenoActivity.class, shown).setup();
        AdJalrenoActivity activity = player.get();
        assertEquals(video.getLocalPath(), shadowOf(activity.videoView).getVideoPath());
        // The close button stays hidden until playback completes.
        assertEquals(View.GONE, activity.closeButton.getVisibility());

        // The completion listener is fired by hand because the shadow video view does not play
        // anything.
        shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
        waitFor("impression", () -> server.requests("register/impression").size() == 1);
        assertEquals("V", server.requests("register/impression").get(0).get("ad_type"));
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());

        // Closing finishes the player. The close callback is checked after destroy, and afterwards
        // the video is no longer ready, so a second showAd returns false.
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
        player.pause().stop().destroy();
        assertTrue(closed.get());
        assertFalse(video.isVideoReady());
        assertFalse(AdsManager.showAd(() -> { }));
    }

    @Test
    public void clickAsksTheModeStoresItAndReportsTheInstall() throws Exception {
        // The init answer carries mode 0. Changing the server setting to 2 afterwards means the
        // click must fetch the mode again, which shows as one request to the installDetectionMode
        // endpoint.
        server.settings.put("installDetectionMode", 0);
        Activity activity = startSdk();
        waitFor("init", () -> AdManager.settingsLoaded);
        server.settings.put("installDetectionMode", 2);

        AdManager.checkInstall(activity, "B", "com.example.game", "https://play.example/game?id=1");
        waitFor("click", () -> server.requests("register/click").size() == 1);
        assertEquals(1, server.requests("installDetectionMode").size());
        // findClick returns the package at index 0 and the ad type at index 1.
        assertEquals("com.example.game|B", AdPreferences.findClick(activity, "com.example.game")[0] + "|" + AdPreferences.findClick(activity, "com.example.game")[1]);

        // Installs the package in the shadow package manager, then moves the main looper's clock
        // 2.1 s forward so delayed work posted on it can run.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor("install report", () -> server.requests("register/appInstall").size() == 1);
        assertEquals("com.example.game", server.requests("register/appInstall").get(0).get("package_adv"));
        // After the install is reported, its click record is removed.
        waitFor("click removed", () -> AdPreferences.isClickDataEmpty(activity));
    }

    @Test
    public void shutsDownWithItsActivityAndRestartsOnTheNextResume() throws Exception {
        startSdk();
        waitFor("init", () -> AdManager.settingsLoaded);
        // Destroying the activity given to init clears settingsLoaded and the instance's activity
        // reference.
        controller.pause().stop().destroy();
        assertFalse(AdManager.settingsLoaded);
        assertEquals(null, AdManager.instance.activity);
        int reinits = server.requests("reinit").size();

        // A new activity goes through create, start and resume without calling init. The SDK is
        // expected to send one more reinit request and load its settings again.
        Robolectric.buildActivity(Activity.class).setup();
        waitFor("reinit", () -> AdManager.settingsLoaded && server.requests("reinit").size() == reinits + 1);
    }

    @Test
    public void clickRecordsKeepOneEntryPerPackage() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AdPreferences.addClick(activity, "com.example.a", "B");
        AdPreferences.addClick(activity, "com.example.a", "V");
        assertEquals(1, AdPreferences.getClickData(activity).length());
        assertEquals("V", AdPreferences.findClick(activity, "com.example.a")[1]);

        AdPreferences.removeClick(activity, "com.example.a", "B");
        assertNotNull(AdPreferences.findClick(activity, "com.example.a"));
        AdPreferences.removeClick(activity, "com.example.a", "V");
        assertTrue(AdPreferences.isClickDataEmpty(activity));
        assertEquals(null, AdPreferences.findClick(activity, null));
    }
}
