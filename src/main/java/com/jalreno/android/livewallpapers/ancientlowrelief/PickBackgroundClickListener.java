package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

/**
 * Like PickImageClickListener, this sends the launch through permissionHelper.execute and always returns
 * true.
 */
class PickBackgroundClickListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;

    PickBackgroundClickListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.permissionHelper.execute(new PickBackgroundRunnable(this));
        return true;
    }
}
