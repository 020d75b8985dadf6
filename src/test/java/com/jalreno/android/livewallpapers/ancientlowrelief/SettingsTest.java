/*
 * Opens the wallpaper's settings activity under Robolectric and checks what depends on a stored
 * purchase, including the ad layout, the banner row and four locked options. Other tests cover the
 * listeners that enable dependent rows, example templates, the readme's language, the share and
 * rate intents, and what finish does with and without a video ad. find maps short keys to prefixed
 * preference keys, and storePurchase marks a session as paid before the screen is opened.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import adserver.AdServer;

import com.jalreno.ads.AdJalrenoActivity;
import com.jalreno.android.widgets.ExtCheckBoxPreference;
import com.jalreno.android.widgets.ExtListPreference;
import com.jalreno.android.widgets.ImageListPreference;
import com.jalreno.android.widgets.SeekBarPreference;
import com.jalreno.android.widgets.colorpicker.ColorPickerPreference;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static final String P = AncientReliefRenderer.PREFERENCE_PREFIX;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // finishRequested is static and would carry over from the previous test.
        WallpaperSettings.finishRequested = false;
    }

    @After
    public void tearDown() {
        // readmeShowsTheTextOfTheLanguage changes the default locale, and this puts English back.
        Locale.setDefault(Locale.ENGLISH);
    }

    /** A test's own purchase record: nothing in the project writes one. */
    static void storePurchase() {
        // The paid tests call this before open, since the screen reads the record when it is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("purchases", Context.MODE_PRIVATE).edit().putString("orderId", "GPA.test").commit();
    }

    static WallpaperSettings open() {
        // setup takes the activity through create, start and resume, so every preference is bound
        // before the test reads it.
        return Robolectric.buildActivity(WallpaperSettings.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Preference> T find(WallpaperSettings settings, String key) {
        // Keys already starting with the shared widget prefix are used as they are, and all others
        // get P. The cast is unchecked, so a wrong expected type fails where the result is
        // assigned.
        return (T) settings.findPreference(key.startsWith("com_jalreno") ? key : P + key);
    }

    /**
     * No purchase: doubleTap is stored as true and still shows unchecked and disabled, with the
     * ads summary. A vertex texture support value of "0" disables real embossment and shows its
     * not-available summary.
     */
    @Test
    public void unpaidScreenShowsTheAdLayoutAndLocksFourOptions() {
        prefs.edit().putBoolean(P + "doubleTap", true).commit();
        AncientReliefRenderer.Prefs.setPreference(RuntimeEnvironment.getApplication(), "isVertexTextureSupport", "0");
        WallpaperSettings settings = open();
        assertNotNull(settings.findViewById(R.id.adview));
        assertNotNull(find(settings, "com_jalreno_ads_bannerPreference"));
        for (String key : new String[] {"customImage", "customBackground", "doubleTap", "colorizeAmbient"}) {
            ExtCheckBoxPreference option = find(settings, key);
            assertFalse(option.isChecked());
            assertFalse(option.isEnabled());
            assertEquals(settings.getString(R.string.summary_ads), option.getSummary());
        }
        ExtCheckBoxPreference embossment = find(settings, "applyRealEmbossment");
        assertFalse(embossment.isEnabled());
        assertEquals(settings.getString(R.string.applyRealEmbossment_not_available), embossment.getSummary());
    }

    @Test
    public void paidScreenHasNoAdsAndFreesTheOptions() {
        storePurchase();
        prefs.edit().putBoolean(P + "doubleTap", true).commit();
        // "16" counts as support, so embossment is enabled.
        AncientReliefRenderer.Prefs.setPreference(RuntimeEnvironment.getApplication(), "isVertexTextureSupport", "16");
        WallpaperSettings settings = open();
        assertNull(settings.findViewById(R.id.adview));
        assertNull(find(settings, "com_jalreno_ads_bannerPreference"));
        ExtCheckBoxPreference doubleTap = find(settings, "doubleTap");
        assertTrue(doubleTap.isEnabled());
        assertTrue(doubleTap.isChecked());
        assertNull(doubleTap.getSummary());
        assertTrue(find(settings, "applyRealEmbossment").isEnabled());

        // On a paid screen, finish closes at once and sets the static finishRequested flag.
        settings.finish();
        assertTrue(settings.isFinishing());
        assertTrue(WallpaperSettings.finishRequested);
    }

    @Test
    public void leavingTheScreenMakesTheWallpaperReapplyItsSettings() {
        storePurchase();
        WallpaperTest wallpaper = new WallpaperTest();
        wallpaper.setUp();
        AncientReliefRenderer renderer = wallpaper.start();
        WallpaperTest.frames(2);
        // The animator reference is kept so the test can see that a new one is created after the
        // screen closes.
        Object lights = renderer.reliefAnimator;

        WallpaperSettings settings = open();
        ExtListPreference lightType = find(settings, "lightSourceType");
        lightType.setValue("0");
        settings.finish();
        // One frame after finish the renderer has a new animator with light type 0, and the flag
        // set by finish is false again.
        WallpaperTest.frames(1);
        assertTrue(renderer.reliefAnimator != lights);
        assertEquals(0, ReliefConfig.lightSourceType);
        assertFalse(WallpaperSettings.finishRequested);
    }

    @Test
    public void controlsFollowTheEffectAndTheLightType() {
        WallpaperSettings settings = open();
        ExtListPreference effects = find(settings, "effects");
        SeekBarPreference contrast = find(settings, "contrast");
        ColorPickerPreference imageColor = find(settings, "imageColor");
        CheckBoxPreference imageOnly = find(settings, "applyEffectToImageOnly");
        ExtListPreference stage = find(settings, "applyEffectToReliefMode");
        // With the default effect, all four effect controls start disabled.
        assertFalse(contrast.isEnabled() || imageColor.isEnabled() || imageOnly.isEnabled() || stage.isEnabled());
        // The listeners are called by hand, which does not store the value. Effect "5" enables all
        // four controls, while "2" enables only the image-only option and the relief-mode list.
        effects.getOnPreferenceChangeListener().onPreferenceChange(effects, "5");
        assertTrue(contrast.isEnabled() && imageColor.isEnabled() && imageOnly.isEnabled() && stage.isEnabled());
        effects.getOnPreferenceChangeListener().onPreferenceChange(effects, "2");
        assertTrue(!contrast.isEnabled() && !imageColor.isEnabled() && imageOnly.isEnabled() && stage.isEnabled());

        ExtListPreference lightType = find(settings, "lightSourceType");
        CheckBoxPreference random = find(settings, "randomColor");
        CheckBoxPreference two = find(settings, "twoFireflies");
        ColorPickerPreference second = find(settings, "secondFireflyColor");
        assertFalse(two.isEnabled());
        lightType.getOnPreferenceChangeListener().onPreferenceChange(lightType, "4");
        assertTrue(two.isEnabled() && find(settings, "showFireflies").isEnabled() && second.isEnabled());
        // Because calling the listener stored nothing, setValue records type 4 before the
        // random-colour check. With random colour on, the second firefly's colour is disabled.
        lightType.setValue("4");
        random.getOnPreferenceChangeListener().onPreferenceChange(random, true);
        assertFalse(second.isEnabled());
        lightType.getOnPreferenceChangeListener().onPreferenceChange(lightType, "1");
        assertFalse(two.isEnabled() || second.isEnabled());
    }

    @Test
    public void choosingAnExampleLoadsItsTemplate() {
        WallpaperSettings settings = open();
        ImageListPreference examples = find(settings, "examples");
        // Example "0" sets display mode "1". Example "2" sets the values listed below and leaves
        // the contrast row enabled.
        examples.getOnPreferenceChangeListener().onPreferenceChange(examples, "0");
        assertEquals("1", ((ExtListPreference) find(settings, "displayMode")).getValue());

        examples.getOnPreferenceChangeListener().onPreferenceChange(examples, "2");
        assertEquals("5", ((ExtListPreference) find(settings, "displayMode")).getValue());
        assertEquals("4", ((ImageListPreference) find(settings, "images")).getValue());
        assertEquals("8", ((ImageListPreference) find(settings, "backgrounds")).getValue());
        assertEquals(-2, prefs.getInt(P + "scale", 0));
        assertEquals(4, prefs.getInt(P + "contrast", 0));
        assertEquals(0xFFFFC080, prefs.getInt(P + "imageColor", 0));
        assertEquals("1", ((ExtListPreference) find(settings, "applyEffectToReliefMode")).getValue());
        assertTrue(((SeekBarPreference) find(settings, "contrast")).isEnabled());
    }

    @Test
    public void readmeShowsTheTextOfTheLanguage() {
        WallpaperSettings settings = open();
        Preference readme = find(settings, "com_jalreno_android_readmeButton");
        readme.getOnPreferenceClickListener().onPreferenceClick(readme);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("An ancient relief lit by a moving light"));

        // The readme text follows the default locale at click time, so the second click shows the
        // Russian text.
        Locale.setDefault(new Locale("ru"));
        readme.getOnPreferenceClickListener().onPreferenceClick(readme);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Древний барельеф"));
    }

    @Test
    public void shareAndRateOpenTheirIntents() {
        WallpaperSettings settings = open();
        Preference share = find(settings, "com_jalreno_android_social_shareButton");
        // Share opens a chooser that wraps an ACTION_SEND whose text contains the app's package.
        // Rate views the market details URI for the package.
        share.getOnPreferenceClickListener().onPreferenceClick(share);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(settings.getPackageName()));

        Preference rate = find(settings, "com_jalreno_android_social_rateButton");
        rate.getOnPreferenceClickListener().onPreferenceClick(rate);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());
    }

    @Test
    public void leavingAnUnpaidSessionShowsTheVideoInterstitialThenCloses() throws Exception {
        AdServer server = new AdServer().start();
        // skipVideo is set in the server's settings, and showAds is forced on so the screen acts
        // as unpaid.
        server.settings.put("skipVideo", "true");
        System.setProperty("com.jalreno.ads.baseUrl", server.baseUrl());
        try {
            ShadowLog.clear();
            WallpaperSettings settings = open();
            settings.showAds = true;
            long end = System.currentTimeMillis() + 10000;
            // Waits for the SDK's log to report the video interstitial ready, for at most 10 s.
            while (ShadowLog.getLogsForTag("AdJalreno SDK").stream().noneMatch(item -> item.msg.equals("Video-interstitial is ready"))) {
                assertTrue(System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            settings.finish();
            // While a video is ready, finish does not close the screen. It starts the ad activity
            // instead.
            assertFalse(settings.isFinishing());
            Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AdJalrenoActivity.class.getName(), shown.getComponent().getClassName());

            ActivityController<AdJalrenoActivity> player = Robolectric.buildActivity(AdJalrenoActivity.class, shown).setup();
            // Backing out of the player and destroying it is what finally lets the settings screen
            // finish.
            player.get().onBackPressed();
            player.pause().stop().destroy();
            assertTrue(settings.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingAnUnpaidSessionWithoutAdsFallsBackAndFades() {
        // No server is started here, so no video is ready. finish closes at once and uses the
        // fade-in transition.
        WallpaperSettings settings = open();
        settings.showAds = true;
        settings.finish();
        assertTrue(settings.isFinishing());
        assertEquals(android.R.anim.fade_in, shadowOf(settings).getPendingTransitionEnterAnimationResourceId());
    }
}
