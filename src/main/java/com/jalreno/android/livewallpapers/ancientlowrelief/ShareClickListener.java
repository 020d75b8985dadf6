package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

/**
 * Passes the settings activity to ShareApp.share and always reports the click as handled.
 */
class ShareClickListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;

    ShareClickListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        lib.common.app.store.ShareApp.share(settings);
        return true;
    }
}
