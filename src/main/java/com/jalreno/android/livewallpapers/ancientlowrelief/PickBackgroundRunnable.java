/*
 * Work that PickBackgroundClickListener hands to permissionHelper.execute; when run, it opens the
 * image picker on the listener's settings activity.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

/**
 * Same as PickImageRunnable, but passes false to ImagePicker.launchPicker.
 */
class PickBackgroundRunnable implements Runnable {
    final PickBackgroundClickListener listener;

    PickBackgroundRunnable(PickBackgroundClickListener pickBackgroundClickListener) {
        listener = pickBackgroundClickListener;
    }

    @Override
    public void run() {
        ImagePicker.launchPicker(listener.settings, false);
    }
}
