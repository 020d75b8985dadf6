/*
 * Holds the ad SDK's live instance and its shared state: the current activity, the remote settings
 * that switch each ad type on or off, and the timers and receivers that must be released later.
 * The constructor resets that state, wakes threads waiting on lock and sends the init request.
 * handleResponse and applySettings take the server's reply; applySettings fills the display flags
 * and broadcasts that the SDK is initialized. shutdown tears everything down and sets a flag so
 * that the next onResume schedules a once-a-second restart task. checkInstall, reportImpression
 * and reportAppInstall return at once in debug mode; otherwise they post events to the server.
 */
package com.jalreno.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdManager
{
	/**
	 * Sent as the adnolesh_sdk parameter of both the init and the reinit request.
	 */
	static final String sdkVersion = "1.0";

	/**
	 * Set by setActivity only when the given activity is already held in activityHolders; shutdown
	 * clears it.
	 */
	ActivityHolder currentHolder;

	Activity activity;

	List<ActivityHolder> activityHolders;

	/**
	 * Monitor that notifyReady signals, from the constructor and from shutdown, to wake any thread
	 * waiting on it.
	 */
	final static Object lock = new Object();

	Handler handler;

	/**
	 * Drives the once-a-second task started by scheduleTask; at most one such timer runs, because
	 * scheduleTask cancels the previous one first.
	 */
	private Timer timer;

	private LifecycleHelper lifecycleHelper;

	static String installId;

	/**
	 * Comes from the settings; reportClick formats it into the referrer whenever no tag is given.
	 */
	static int timeOffset;

	/**
	 * One fixed-rate timer per activity content view, created lazily by startBannerTimer and
	 * cancelled all together by shutdown.
	 */
	HashMap<ViewGroup, Timer> groupTimers;

	/**
	 * 0 means the mode is not known yet, so checkInstall asks the server first; 2 makes
	 * reportClick record the click locally and schedule an install check.
	 */
	static int installDetectionMode;

	/**
	 * Thread of the latest init or reinit request, kept so shutdown can interrupt it; each new
	 * request overwrites it.
	 */
	Thread httpThread;

	VideoAd videoAd;

	InterstitialManager interstitialManager;

	int notificationId;

	/**
	 * refreshSettings clears this and cachedResponse before every reinit request.
	 */
	JSONArray cachedSettings;

	JSONArray cachedResponse;

	static AdManager instance;

	/**
	 * The constructor clears it; BannerRefreshTask reads settingsStale through this reference.
	 */
	static AdManager pendingInstance;

	static volatile boolean receiversUnregistered = false;

	static volatile boolean settingsLoaded = false;

	/**
	 * Set by shutdown and cleared by applySettings; onResume schedules a restart only while it is
	 * true.
	 */
	private static boolean shutdown = false;

	/**
	 * True when debug mode is off; recomputed in setActivity and in applySettings.
	 */
	static volatile boolean liveMode = false;

	static volatile boolean pendingInit = false;

	/**
	 * Receivers that unregisterReceivers releases and then empties.
	 */
	List<AdReceiver> registeredReceivers;

	static IInstallReferrerReceiver installReferrerReceiver;

	boolean displayNotifications;

	boolean displayOfferwalls;

	boolean displayBanners;

	boolean displayInterstitials;

	boolean displayVideos;

	boolean skipVideo;

	private JSONArray installedAppIds;

	/**
	 * applySettings clears it; BannerRefreshTask hides or stops a banner while it is set.
	 */
	boolean settingsStale;

	/**
	 * Publishes this object as instance, resets every display flag to false, stores the debug flag
	 * and clears the notification title and text, and only then sends the init request.
	 */
	AdManager(Activity activity, boolean debugMode, IInitSDKEvents userCallback)
	{
		this.activity = activity;
		this.lifecycleHelper = new LifecycleHelper(activity);
		this.activityHolders = new ArrayList<>();
		// The no-argument Handler binds to the calling thread's Looper, so the constructor must
		// run on a thread that has one.
		this.handler = new Handler();
		installId = Utils.getInstallId(activity);
		this.videoAd = new VideoAd();
		this.interstitialManager = new InterstitialManager();
		this.cachedSettings = null;
		this.cachedResponse = null;
		this.registeredReceivers = new ArrayList<>();
		instance = this;
		pendingInstance = null;
		receiversUnregistered = false;
		notifyReady();
		displayNotifications = false;
		displayOfferwalls = false;
		displayBanners = false;
		displayInterstitials = false;
		displayVideos = false;
		skipVideo = false;
		installedAppIds = new JSONArray();
		settingsStale = false;
		// Stored before initSdk, because buildInitParams reads the debug flag back from
		// AdPreferences.
		AdPreferences.setDebugMode(activity, debugMode);
		AdPreferences.setNotificationTitle(activity, null);
		AdPreferences.setNotificationText(activity, null);
		// The user callback is wrapped together with this instance, so the response can be applied
		// to this object.
		initSdk(new InitEventsWrapper(this, userCallback));
	}

	static String getBaseUrl()
	{
		// A system property, when set, points the SDK at another server (tests and the start use a local one)
		String override = System.getProperty("com.jalreno.ads.baseUrl");
		if (override != null) {
			return override;
		}
		// HTTPS on every API level, below 21 as well
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return "https://promoter.example/api/";
		}
		return "https://promoter.example/api/";
	}

	/**
	 * Switches the activity used for later requests, prunes finishing holders and refreshes
	 * liveMode from the stored debug flag.
	 */
	void setActivity(Activity activity)
	{
		this.activity = activity;
		trackActivity(activity);
		liveMode = !AdPreferences.isDebugMode(AdJalrenoSDK.getContext());
	}

	private RequestParam[] buildInitParams()
	{
		// The debug value is sent as the text true or false; the same parameters serve the init
		// and the reinit request.
		return new RequestParam[]
		{
							new RequestParam("adnolesh_sdk", sdkVersion),
							new RequestParam("package", activity.getPackageName()),
							new RequestParam("debug", "" + AdPreferences.isDebugMode(AdJalrenoSDK.getContext())),
							new RequestParam("date", Utils.formatDate(null)),
							new RequestParam("installed_packages", Utils.getInstalledPackages(activity))
		};
	}

	private void initSdk(IInitSDKEvents userCallback)
	{
		Utils.log(Log.DEBUG, "Initializing the SDK...");
		// The thread returned by execute is kept so shutdown can interrupt the request.
		httpThread = new HttpRequest().execute(activity, getBaseUrl() + "init", new InitResponseCallback(this, userCallback), buildInitParams());
	}

	/**
	 * Cancels any running timer first, then runs the callable through CallableTimerTask at once
	 * and every 1000 ms after that.
	 */
	private void scheduleTask(Callable callable)
	{
		cancelTimer();
		timer = new Timer();
		timer.scheduleAtFixedRate(new CallableTimerTask(this, callable), 0, 1000);
	}

	/**
	 * A 401 status unregisters all receivers and passes the body's Reason to the callback, if
	 * there is one, and returns false; every other status returns true; a body that is not JSON or
	 * lacks Reason throws JSONException.
	 */
	boolean handleResponse(String responseBody, int statusCode, IInitSDKEvents userCallback) throws JSONException
	{
		if (statusCode == 401) {
			unregisterReceivers();
			String reason = new JSONObject(responseBody).get("Reason").toString();
			Utils.log(Log.ERROR, reason);
			if (userCallback != null) {
				userCallback.onError(reason);
			}
			return false;
		}
		return true;
	}

	void applySettings(JSONObject settings) throws JSONException
	{
		// Each flag is true only when its value reads exactly true; a missing key throws
		// JSONException, leaving earlier fields updated and settingsLoaded unchanged.
		displayNotifications = settings.getString("displayNotifications").equals("true");
		displayOfferwalls = settings.getString("displayOfferwalls").equals("true");
		displayBanners = settings.getString("displayBanners").equals("true");
		displayInterstitials = settings.getString("displayInterstitials").equals("true");
		displayVideos = settings.getString("displayVideos").equals("true");
		skipVideo = settings.getString("skipVideo").equals("true");
		installDetectionMode = settings.getInt("installDetectionMode");
		timeOffset = settings.getInt("timeOffset");
		boolean privateApp = settings.getString("privateApp").equals("true");
		AdPreferences.setPrivateApp(activity, privateApp);
		installedAppIds = settings.getJSONArray("installedAppIds");
		// Persisted as JSON text so the list is kept beyond this instance.
		AdPreferences.setInstalledAppIds(activity, installedAppIds.toString());
		if (!displayNotifications) {
			AdPreferences.setNotificationEnabled(activity, false);
			Utils.log(Log.WARN, "Notifications are disabled");
		} else {
			Utils.log(Log.DEBUG, "Notifications are enabled");
		}
		if (!displayOfferwalls) {
			Utils.log(Log.WARN, "Offerwall is disabled");
		} else {
			Utils.log(Log.DEBUG, "Offerwall is enabled");
		}
		if (!displayBanners) {
			Utils.log(Log.WARN, "Banners are disabled");
		} else {
			Utils.log(Log.DEBUG, "Banners are enabled");
		}
		if (!displayInterstitials) {
			Utils.log(Log.WARN, "Interstitials are disabled");
		} else {
			Utils.log(Log.DEBUG, "Interstitials are enabled");
		}
		if (!displayVideos) {
			Utils.log(Log.WARN, "Video is disabled");
		} else {
			Utils.log(Log.DEBUG, "Video is enabled");
		}
		Utils.log(Log.DEBUG, "Skip video parameter is set to " + skipVideo);
		if (privateApp) {
			Utils.log(Log.WARN, "This app will promote only own user apps, if possible");
		} else {
			Utils.log(Log.DEBUG, "This app will promote all apps");
		}
		// Settings also act at once: interstitials are preloaded, the video ad is closed, and
		// scheduled notifications for notificationId are cancelled, each depending on its flag.
		if (displayInterstitials) {
			interstitialManager.preload(activity);
		}
		if (!displayVideos) {
			videoAd.close();
		}
		if (!displayNotifications) {
			NotificationScheduler.cancelNotifications(activity, notificationId);
		}
		// The state flags are set before the broadcast, so anything reacting to it sees loaded,
		// fresh settings.
		settingsLoaded = true;
		shutdown = false;
		liveMode = !AdPreferences.isDebugMode(AdJalrenoSDK.getContext());
		pendingInit = false;
		settingsStale = false;
		sendInitBroadcast();
	}

	final void cancelTimer()
	{
		// The field is dropped so that scheduleTask always starts from a fresh Timer.
		Utils.cancelTimer(timer);
		timer = null;
	}

	final void refreshSettings()
	{
		Utils.log(Log.DEBUG, "Fetching remote settings...");
		// Cached results are dropped before the reinit request, so no stale copy survives it.
		cachedSettings = null;
		cachedResponse = null;
		httpThread = new HttpRequest().execute(activity, getBaseUrl() + "reinit", new ReinitResponseCallback(this), buildInitParams());
	}

	private void trackActivity(Activity activity)
	{
		// Finishing holders are collected and removed after the loop, because removing inside the
		// indexed loop would skip the next element; new activities are not added here.
		List<ActivityHolder> dead = new ArrayList<>();
		for (int i = 0; i < activityHolders.size(); ++i) {
			Activity holderActivity = activityHolders.get(i).getActivity();
			if (holderActivity.isFinishing()) {
				dead.add(activityHolders.get(i));
			}
			if (holderActivity == activity) {
				currentHolder = activityHolders.get(i);
			}
		}
		activityHolders.removeAll(dead);
	}

	final void notifyReady()
	{
		synchronized (lock) {
			lock.notifyAll();
			lock.notify();
		}
	}

	private void sendInitBroadcast()
	{
		Intent initIntent = new Intent();
		initIntent.setAction("com.jalreno.ads.initialized");
		// Announces the end of applySettings under the action com.jalreno.ads.initialized.
		activity.sendBroadcast(initIntent);
	}

	final void unregisterReceivers()
	{
		// Set first, even when there is no instance, no activity or nothing to unregister.
		receiversUnregistered = true;
		if (instance != null && activity != null) {
			if (registeredReceivers.size() == 0) {
				return;
			}
			Utils.log(Log.DEBUG, "Unregister " + registeredReceivers.size() + " receiver(s)");
			Iterator<AdReceiver> it = registeredReceivers.iterator();
			while (it.hasNext()) {
				Utils.unregisterReceiver(activity, it.next());
			}
			// Emptied so that a second call returns early instead of unregistering again.
			registeredReceivers.clear();
		}
	}

	/**
	 * Stops the ads, interrupts the pending request, cancels the retry timer and every banner
	 * timer, unregisters receivers and drops activity references before resetting the flags.
	 */
	void shutdown()
	{
		if (videoAd != null) {
			videoAd.close();
		}
		if (interstitialManager != null) {
			interstitialManager.destroy();
		}
		if (httpThread != null) {
			httpThread.interrupt();
			httpThread = null;
		}
		cancelTimer();
		if (groupTimers != null) {
			Iterator<Timer> it = groupTimers.values().iterator();
			while (it.hasNext()) {
				Utils.cancelTimer(it.next());
			}
			groupTimers.clear();
		}
		unregisterReceivers();
		activityHolders.clear();
		currentHolder = null;
		activity = null;
		notifyReady();
		lifecycleHelper = null;
		// Reset after unregisterReceivers set it, together with settingsLoaded, so a restart
		// begins clean; shutdown = true is the flag that onResume checks.
		receiversUnregistered = false;
		settingsLoaded = false;
		shutdown = true;
		Log.d("Promoter SDK", "The SDK is shutdown");
	}

	void onResume(Activity activity)
	{
		// shutdown nulls the helper, so it is rebuilt here and attached to the resumed activity.
		if (lifecycleHelper == null) {
			lifecycleHelper = new LifecycleHelper(activity);
		}
		if (lifecycleHelper != null && !lifecycleHelper.isAttached()) {
			lifecycleHelper.attach(activity);
		}
		if (!shutdown) {
			return;
		}
		// Only after a shutdown: RestartCallable is then run at once and every second until the
		// timer is cancelled.
		scheduleTask(new RestartCallable(this));
	}

	/**
	 * Keeps one timer per content view: an existing one for the same view is cancelled and
	 * replaced, and GroupTimerTask runs at once and every 1000 ms.
	 */
	void startBannerTimer(Activity activity, String tag, boolean singleShot)
	{
		ViewGroup decorView = ActivityHolder.getContentView(activity);
		if (groupTimers == null) {
			groupTimers = new HashMap<>();
		}
		Timer old = groupTimers.get(decorView);
		Utils.cancelTimer(old);
		Timer t = new Timer();
		groupTimers.put(decorView, t);
		t.scheduleAtFixedRate(new GroupTimerTask(this, decorView, activity, tag, singleShot), 0, 1000);
	}

	boolean hasActivity(Activity activity)
	{
		// Compares by identity, so only the very same Activity object counts.
		for (int i = 0; i < activityHolders.size(); ++i) {
			Activity holderActivity = activityHolders.get(i).getActivity();
			if (holderActivity == activity) {
				return true;
			}
		}
		return false;
	}

	static void checkInstall(Context context, String adType, String packageAdv, String clickUrl)
	{
		if (AdPreferences.isDebugMode(context)) {
			return;
		}
		// A non-zero mode goes straight to reportClick with a null tag.
		int mode = installDetectionMode;
		if (mode != 0) {
			reportClick(context, adType, packageAdv, mode, clickUrl, null);
		} else {
			// The detection mode is not known yet, ask the server for it first
			new HttpRequest().execute(context, getBaseUrl() + "installDetectionMode", new InstallDetectionCallback(context, adType, packageAdv, clickUrl), new RequestParam("package", packageAdv));
		}
	}

	static void reportClick(Context context, String adType, String packageAdv, int mode, String clickUrl, String tag)
	{
		// Mode 2 records the click in AdPreferences and schedules an install check before the
		// click is reported.
		if (mode == 2) {
			AdPreferences.addClick(context, packageAdv, adType);
			Utils.scheduleInstallCheck(context, 2100);
		}
		// Sent without a callback, so the reply is ignored.
		new HttpRequest().execute(context, getBaseUrl() + "register/click", null, Utils.buildParams(context, new RequestParam("package_adv", packageAdv), new RequestParam("package_pub", context.getPackageName()), new RequestParam("ad_type", adType)));
		// The referrer source is IDM in mode 2 and the ad type otherwise, and its tag is the given
		// one or, when null, the formatted timeOffset; the result is appended to clickUrl and
		// opened.
		String predefinedUrl = new StringBuilder().append(clickUrl).append(Utils.buildReferrer(context, mode == 2 ? "IDM" : adType, tag == null ? Utils.formatTimeOffset(timeOffset) : tag)).toString();
		Utils.openUrl(context, predefinedUrl);
	}

	static void reportImpression(Context context, String adType, String packageAdv)
	{
		// Debug mode is read from the SDK context here, not from the context passed in.
		if (AdPreferences.isDebugMode(AdJalrenoSDK.getContext())) {
			return;
		}
		new HttpRequest().execute(context, getBaseUrl() + "register/impression", null, Utils.buildParams(context, new RequestParam("package_adv", packageAdv), new RequestParam("package_pub", context.getPackageName()), new RequestParam("ad_type", adType)));
	}

	static void reportAppInstall(Context context, String packageAdv, String packagePub, String adType, String adNetwork, String referrer)
	{
		if (AdPreferences.isDebugMode(context)) {
			return;
		}
		// Unlike clicks and impressions, this request gets an AppInstallCallback for its reply.
		new HttpRequest().execute(context, getBaseUrl() + "register/appInstall", new AppInstallCallback(), Utils.buildParams(context, new RequestParam("package_adv", packageAdv), new RequestParam("package_pub", packagePub), new RequestParam("ad_type", adType), new RequestParam("ad_network", adNetwork), new RequestParam("referrer", referrer)));
	}
}
