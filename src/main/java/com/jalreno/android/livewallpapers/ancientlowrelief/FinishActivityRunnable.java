/*
 * Wraps a call to WallpaperSettings.finishActivity in a Runnable; the activity it finishes is
 * fixed when the runnable is built.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

class FinishActivityRunnable implements Runnable {
    final WallpaperSettings settings;

    FinishActivityRunnable(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public void run() {
        settings.finishActivity();
    }
}
