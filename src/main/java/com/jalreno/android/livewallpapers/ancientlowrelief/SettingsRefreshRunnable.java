package com.jalreno.android.livewallpapers.ancientlowrelief;

/**
 * Task that calls finishActivity on the settings activity.
 */
class SettingsRefreshRunnable implements Runnable {
    final WallpaperSettings settings;

    SettingsRefreshRunnable(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public void run() {
        settings.finishActivity();
    }
}
