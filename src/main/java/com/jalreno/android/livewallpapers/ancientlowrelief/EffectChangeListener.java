/*
 * Forwards each new value of its preference to WallpaperSettings.updateEffectControls and then
 * accepts the change.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

class EffectChangeListener implements Preference.OnPreferenceChangeListener {
    final WallpaperSettings settings;

    EffectChangeListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        settings.updateEffectControls(obj);
        // Returning true lets the preference store obj; returning false would reject the new
        // value.
        return true;
    }
}
