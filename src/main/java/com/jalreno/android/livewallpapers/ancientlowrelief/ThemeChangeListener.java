package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

/**
 * Passes the incoming value to updateEffectControls before it is stored, then always accepts it.
 */
class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    final WallpaperSettings settings;

    ThemeChangeListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        settings.updateEffectControls(obj);
        return true;
    }
}
