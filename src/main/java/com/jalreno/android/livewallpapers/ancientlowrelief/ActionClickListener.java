package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

/**
 * Passes the settings activity to c.e.a.e.e.a and always reports the click as handled.
 */
class ActionClickListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;

    ActionClickListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        c.e.a.e.e.a(settings);
        return true;
    }
}
