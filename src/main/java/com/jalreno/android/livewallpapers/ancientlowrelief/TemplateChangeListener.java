/*
 * Passes each newly chosen value to WallpaperSettings.loadTemplate before the preference stores
 * it, then accepts the change by returning true.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

class TemplateChangeListener implements Preference.OnPreferenceChangeListener {
    final WallpaperSettings settings;

    TemplateChangeListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        settings.loadTemplate(obj);
        return true;
    }
}
