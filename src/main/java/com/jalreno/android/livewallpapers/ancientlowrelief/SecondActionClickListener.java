package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

/**
 * Passes the settings activity to c.e.a.e.d.a and always reports the click as handled.
 */
class SecondActionClickListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;

    SecondActionClickListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        c.e.a.e.d.a(settings);
        return true;
    }
}
