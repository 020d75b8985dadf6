package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

/**
 * The picker launch goes through permissionHelper.execute instead of running directly. The click is
 * always reported as handled.
 */
class PickImageClickListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;

    PickImageClickListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.permissionHelper.execute(new PickImageRunnable(this));
        return true;
    }
}
