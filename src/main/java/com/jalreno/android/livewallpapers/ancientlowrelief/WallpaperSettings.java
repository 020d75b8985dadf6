/*
 * Runs the wallpaper's preference screen. onCreate installs a language-dependent typeface through
 * the layout inflater, loads the preference XML, then gates four options on whether a purchase
 * order id exists: without one they are unchecked, disabled and given a note, and ads are set up;
 * with one the ad row is removed. It then attaches listener objects to rows and enables or
 * disables dependent rows (effect controls, embossment, firefly rows) from their current values.
 * loadTemplate pushes a template file's values into the same rows, and finish may show an ad
 * before the screen closes.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.badlogic.gdx.math.MathUtils;
import com.jalreno.android.livewallpapers.libgdx.menu.LibGDXMenu;
import com.jalreno.android.widgets.ExtCheckBoxPreference;
import com.jalreno.android.widgets.ExtListPreference;
import com.jalreno.android.widgets.ExtPreference;
import com.jalreno.android.widgets.ImageListPreference;
import com.jalreno.android.widgets.SeekBarPreference;
import com.jalreno.android.widgets.colorpicker.ColorPickerPreference;

import app.ads.AdColonyManager;
import app.ads.AdMobBanner;
import lib.common.app.ads.AdsManager;
import app.permission.PermissionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class WallpaperSettings extends PreferenceActivity {

    private ExtListPreference displayModePreference;
    private ImageListPreference imagesPreference;
    private ExtCheckBoxPreference customImagePreference;
    private ImageListPreference backgroundsPreference;
    private ExtCheckBoxPreference customBackgroundPreference;
    private ExtCheckBoxPreference applyEmbossmentPreference;
    private SeekBarPreference scalePreference;
    private ExtListPreference effectsPreference;
    private SeekBarPreference contrastPreference;
    private ColorPickerPreference imageColorPreference;
    private CheckBoxPreference applyEffectToImagePreference;
    private ExtListPreference applyEffectToReliefPreference;

    /**
     * Set by every call to finish and never cleared in this class; static, so it outlives the
     * instance.
     */
    public static boolean finishRequested = false;
    /**
     * Computed in onCreate and read again by loadTemplate.
     */
    public static boolean vertexTextureSupported = false;

    /**
     * Static and assigned in onCreate, so they point at the rows of the most recently created
     * screen.
     */
    static ExtPreference imagePickerPreference;
    static ExtPreference backgroundPickerPreference;

    /**
     * Set in onCreate; loadTemplate and readAsset need it, so they depend on onCreate having run.
     */
    static Context appContext;

    public static final Handler handler = new SettingsMessageHandler(Looper.getMainLooper());

    AdColonyManager adBanner;
    PermissionHelper permissionHelper;

    /**
     * Chosen at random in setupAds with probability 0.55. It stays false when a purchase exists,
     * because setupAds is then never called.
     */
    boolean showAds;

    @Override
    public void finish() {
        finishRequested = true;
        // Only a non-purchasing user for whom showAds was rolled goes through the ad path.
        if (!LibGDXMenu.PurchaseStore.hasOrderId(this) && showAds) {
            finishWithAd();
        } else {
            super.finish();
        }
    }

    private void finishWithAd() {
        // When the ads manager accepts the ad, closing is left to the FinishActivityRunnable it
        // was handed and nothing else runs here.
        if(AdsManager.showAd(new FinishActivityRunnable(this))){
            return;
        }

        // Otherwise the interstitial is the fallback when there is no adBanner or it shows
        // nothing, and the screen closes at once.
        if (adBanner == null || !adBanner.showAd()) {
            AdMobBanner.showInterstitial();
        }

        finishActivity();
    }

    final void finishActivity () {
        // Calling super.finish bypasses the override, so finishRequested and the ad logic do not
        // run again.
        super.finish();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void setupAds() {
        //Ads
        showAds = MathUtils.randomBoolean(0.55f);

        AdsManager.init(this);
        AdMobBanner.showBanner(this, R.id.adview, true, false);

        // adBanner is created only when the ads manager reports ads disabled and this session
        // rolled showAds.
        if(!AdsManager.isAdsEnabled() && showAds) {
            adBanner = new AdColonyManager(this);
        }
    }

    private void removeAdPreference () {
        PreferenceScreen prefs = getPreferenceScreen();
        Preference adPrefs =  prefs.findPreference("com_jalreno_ads_bannerPreference");
        prefs.removePreference(adPrefs);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only this class's own name is accepted as a fragment.
        return WallpaperSettings.class.getName().equals(fragmentName);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String language = Locale.getDefault().getLanguage();
        final Typeface myTypeface;
        // A Russian locale gets its own font file; every other language uses the default font.
        if (language.equals("ru")) {
            myTypeface = Typeface.createFromAsset(getAssets(), "fonts/rus.ttf");
        } else {
            myTypeface = Typeface.createFromAsset(getAssets(), "fonts/cabal.ttf");
        }
        LayoutInflater li = getLayoutInflater();
        // The factory must be installed before super.onCreate and any inflation so every inflated
        // view passes through it; a LayoutInflater accepts only one factory.
        li.setFactory(new TypefaceViewFactory(this, myTypeface));
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.prefs);
        appContext = getApplicationContext();
        permissionHelper = new PermissionHelper(this);

        ExtCheckBoxPreference doubleTapPreference = (ExtCheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "doubleTap");
        ExtCheckBoxPreference colorizeAmbientPreference = (ExtCheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "colorizeAmbient");
        customImagePreference = (ExtCheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "customImage");
        customBackgroundPreference = (ExtCheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "customBackground");

        // With no order id the four paid options are forced off and annotated, and the ads layout
        // is used.
        if (!LibGDXMenu.PurchaseStore.hasOrderId(this)) {
            setContentView(R.layout.ads_preference);

            final String preferenceForAds = getString(R.string.summary_ads);
            customImagePreference.setChecked(false);
            customImagePreference.setEnabled(false);
            customImagePreference.setNote(preferenceForAds);

            customBackgroundPreference.setChecked(false);
            customBackgroundPreference.setEnabled(false);
            customBackgroundPreference.setNote(preferenceForAds);

            doubleTapPreference.setChecked(false);
            doubleTapPreference.setEnabled(false);
            doubleTapPreference.setNote(preferenceForAds);

            colorizeAmbientPreference.setChecked(false);
            colorizeAmbientPreference.setEnabled(false);
            colorizeAmbientPreference.setNote(preferenceForAds);

            setupAds();
        } else {
            // Purchasers lose the ad row and get the layout without ads; the notes are cleared and
            // the four options unlocked.
            removeAdPreference();

            setContentView(R.layout.no_ads_preference);

            customImagePreference.setNote(null);
            customImagePreference.setEnabled(true);

            customBackgroundPreference.setNote(null);
            customBackgroundPreference.setEnabled(true);

            doubleTapPreference.setNote(null);
            doubleTapPreference.setEnabled(true);

            colorizeAmbientPreference.setNote(null);
            colorizeAmbientPreference.setEnabled(true);
        }

        findPreference("com_jalreno_android_social_shareButton").setOnPreferenceClickListener(new ShareClickListener(this));
        findPreference("com_jalreno_android_social_rateButton").setOnPreferenceClickListener(new RateClickListener(this));
        findPreference("com_jalreno_android_readmeButton").setOnPreferenceClickListener(new ReadmeClickListener(this));

        displayModePreference = (ExtListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "displayMode");
        imagesPreference = (ImageListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "images");
        imagePickerPreference = (ExtPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "imagePicker");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Each picker row shows its stored path, or an empty string when none was saved.
        String preferenceForImage = sharedPreferences.getString(AncientReliefRenderer.PREFERENCE_PREFIX + "userImage", "");
        imagePickerPreference.setImagePath(preferenceForImage);
        imagePickerPreference.setOnPreferenceClickListener(new PickImageClickListener(this));

        backgroundsPreference = (ImageListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "backgrounds");
        backgroundPickerPreference = (ExtPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "backgroundPicker");
        String preferenceForBackground = sharedPreferences.getString(AncientReliefRenderer.PREFERENCE_PREFIX + "userBackground", "");
        backgroundPickerPreference.setImagePath(preferenceForBackground);
        backgroundPickerPreference.setOnPreferenceClickListener(new PickBackgroundClickListener(this));

        String vertexTexture = AncientReliefRenderer.Prefs.getPreference(this, "isVertexTextureSupport");
        // Any stored value other than "0" or an empty string counts as support.
        vertexTextureSupported = !vertexTexture.equals("0") && !vertexTexture.equals("");

        applyEmbossmentPreference = (ExtCheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "applyRealEmbossment");
        if(!vertexTextureSupported) {
            applyEmbossmentPreference.setChecked(false);
            applyEmbossmentPreference.setEnabled(false);
            applyEmbossmentPreference.setNote(getString(R.string.applyRealEmbossment_not_available));
        } else {
            applyEmbossmentPreference.setEnabled(true);
            applyEmbossmentPreference.setNote("");
        }

        scalePreference = (SeekBarPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "scale");
        effectsPreference = (ExtListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "effects");
        contrastPreference = (SeekBarPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "contrast");
        imageColorPreference = (ColorPickerPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "imageColor");
        applyEffectToImagePreference = (CheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "applyEffectToImageOnly");
        applyEffectToReliefPreference = (ExtListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "applyEffectToReliefMode");
        effectsPreference.setOnPreferenceChangeListener(new EffectChangeListener(this));
        // Applies the effect-dependent enabling once for the stored value; the change listener
        // covers later edits.
        updateEffectControls(effectsPreference.getValue());

        ImageListPreference examplesPreference = (ImageListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "examples");
        examplesPreference.setOnPreferenceChangeListener(new TemplateChangeListener(this));

        final CheckBoxPreference randomColorPreference = (CheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "randomColor");
        final CheckBoxPreference showFirefliesPreference = (CheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "showFireflies");
        final CheckBoxPreference twoFirefliesPreference = (CheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "twoFireflies");
        final ColorPickerPreference secondFireflyColorPreference = (ColorPickerPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "secondFireflyColor");
        final ExtListPreference lightSourceTypePreference = (ExtListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "lightSourceType");

        lightSourceTypePreference.setOnPreferenceChangeListener(new LightSourceTypeChangeListener(this, showFirefliesPreference, twoFirefliesPreference, secondFireflyColorPreference, randomColorPreference));

        // Only light source "4" enables the firefly rows, and the second colour is editable only
        // while random colour is off.
        if(lightSourceTypePreference.getValue().equals("4")) {
            showFirefliesPreference.setEnabled(true);
            twoFirefliesPreference.setEnabled(true);
            secondFireflyColorPreference.setEnabled(!randomColorPreference.isChecked());
        } else {
            showFirefliesPreference.setEnabled(false);
            twoFirefliesPreference.setEnabled(false);
            secondFireflyColorPreference.setEnabled(false);
        }
        randomColorPreference.setOnPreferenceChangeListener(new RandomColorChangeListener(this, lightSourceTypePreference, secondFireflyColorPreference));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adBanner != null) {
            // A new ad is requested on every resume, but only in sessions where setupAds created
            // adBanner.
            adBanner.requestAd();
        }
    }

    /**
     * The storage permission's answer goes to the picker rows' PermissionHelper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fade replaces the default open animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The name is tried as given first, which covers fully qualified view classes, and null is
     * returned if the second attempt also fails.
     */
    final View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater factory = LayoutInflater.from(context);
        View v = null;
        try {
            v = factory.createView(name, null, attrs);
        } catch (Exception oops) {
            // Retry with the name resolved against the framework widget package
            try {
                v = factory.createView("android.widget." + name, null, attrs);
            } catch (Exception ignored) {
            }
        }
        return v;
    }

    final void loadTemplate(Object templateIndex) {
        // A null or "0" index means no template, so nothing changes.
        if (templateIndex == null || templateIndex.toString().equals("0"))
            return;
        SettingsXmlReader reader = new SettingsXmlReader(appContext);
        // For example, index 3 reads templates/template3.xml from the assets.
        String templateName = "templates/template" + templateIndex + ".xml";
        Log.i("templateName", templateName);
        SettingsXmlReader.TemplateConfig template = reader.loadConfig(templateName);
        ExtListPreference displayModePreference = (ExtListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "displayMode");
        displayModePreference.setValueIndex(template.displayMode);
        // Each row is looked up again and stored back in its field, so the fields keep matching
        // the live rows.
        this.displayModePreference = displayModePreference;

        ImageListPreference imagesPreference = (ImageListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "images");
        imagesPreference.setValueIndex(template.textureId);
        this.imagesPreference = imagesPreference;

        ExtCheckBoxPreference customImagePreference = (ExtCheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "customImage");
        // The custom image and background are unchecked so the template's own image and background
        // take effect.
        customImagePreference.setChecked(false);
        this.customImagePreference = customImagePreference;

        ImageListPreference backgroundsPreference = (ImageListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "backgrounds");
        backgroundsPreference.setValueIndex(template.backgroundId);
        this.backgroundsPreference = backgroundsPreference;

        ExtCheckBoxPreference customBackgroundPreference = (ExtCheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "customBackground");
        customBackgroundPreference.setChecked(false);
        this.customBackgroundPreference = customBackgroundPreference;

        ExtCheckBoxPreference applyEmbossmentPreference = (ExtCheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "applyRealEmbossment");
        // Embossment follows the template only when vertex textures are supported; otherwise it
        // stays off and locked, as in onCreate.
        if(!vertexTextureSupported) {
            applyEmbossmentPreference.setChecked(false);
            applyEmbossmentPreference.setEnabled(false);
            applyEmbossmentPreference.setNote(getString(R.string.applyRealEmbossment_not_available));
        } else {
            applyEmbossmentPreference.setChecked(template.applyRealEmbossment);
            applyEmbossmentPreference.setEnabled(true);
            applyEmbossmentPreference.setNote("");
        }
        this.applyEmbossmentPreference = applyEmbossmentPreference;
        SeekBarPreference scalePreference = (SeekBarPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "scale");
        scalePreference.setValue(template.scale);
        this.scalePreference = scalePreference;
        ExtListPreference effectsPreference = (ExtListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "effects");
        effectsPreference.setValueIndex(template.imageEffect);
        this.effectsPreference = effectsPreference;
        SeekBarPreference contrastPreference = (SeekBarPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "contrast");
        contrastPreference.setValue(template.contrast);
        this.contrastPreference = contrastPreference;
        ColorPickerPreference imageColorPreference = (ColorPickerPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "imageColor");
        imageColorPreference.setColor(ColorPickerPreference.parseColor(template.imageColor));
        this.imageColorPreference = imageColorPreference;
        CheckBoxPreference applyEffectToImagePreference = (CheckBoxPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "applyEffectToImageOnly");
        applyEffectToImagePreference.setChecked(template.applyEffectToImageOnly);
        this.applyEffectToImagePreference = applyEffectToImagePreference;
        ExtListPreference applyEffectToReliefPreference = (ExtListPreference) findPreference(AncientReliefRenderer.PREFERENCE_PREFIX + "applyEffectToReliefMode");
        applyEffectToReliefPreference.setValueIndex(template.applyEffectToReliefMode);
        this.applyEffectToReliefPreference = applyEffectToReliefPreference;
        // The effect controls are re-enabled for the template's effect value.
        updateEffectControls(effectsPreference.getValue());
    }

    /**
     * "0" disables all four effect controls, "5" enables all four, and any other value enables
     * only the two apply-to toggles.
     */
    void updateEffectControls(Object value) {
        if (value.equals("0")) {
            contrastPreference.setEnabled(false);
            imageColorPreference.setEnabled(false);
            applyEffectToImagePreference.setEnabled(false);
            applyEffectToReliefPreference.setEnabled(false);
        } else if (value.equals("5")) {
            contrastPreference.setEnabled(true);
            imageColorPreference.setEnabled(true);
            applyEffectToImagePreference.setEnabled(true);
            applyEffectToReliefPreference.setEnabled(true);
        } else {
            contrastPreference.setEnabled(false);
            imageColorPreference.setEnabled(false);
            applyEffectToImagePreference.setEnabled(true);
            applyEffectToReliefPreference.setEnabled(true);
        }
    }

    /**
     * Sizes the buffer from available(), reads once and decodes with the platform default charset.
     * An IOException is logged and null is returned.
     */
    String readAsset(String file) {
        InputStream myInput;
        AssetManager assetManager = appContext.getAssets();
        String encoded = null;
        try {
            myInput = assetManager.open(file);
            int size = myInput.available();
            byte[] buffer = new byte[size];
            myInput.read(buffer);
            encoded = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encoded;
    }

}
