package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

/**
 * Like PickImageClickListener, this sends the launch through adManager.execute and always returns
 * true.
 */
class ClearImageClickListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;

    ClearImageClickListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.adManager.execute(new ClearImageRunnable(this));
        return true;
    }
}
