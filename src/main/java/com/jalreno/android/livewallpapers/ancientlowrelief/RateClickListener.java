package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

/**
 * Passes the settings activity to RateApp.rate and always reports the click as handled.
 */
class RateClickListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;

    RateClickListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        lib.common.app.store.RateApp.rate(settings);
        return true;
    }
}
