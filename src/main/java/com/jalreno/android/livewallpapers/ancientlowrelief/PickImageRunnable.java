/*
 * Runnable that hands the settings activity, reached through the PickImageClickListener that
 * created it, to ImagePicker.launchPicker.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

/**
 * Calls ImagePicker.launchPicker with true; PickBackgroundRunnable passes false.
 */
class PickImageRunnable implements Runnable {
    /**
     * Kept only to reach its settings activity at run time.
     */
    final PickImageClickListener listener;

    PickImageRunnable(PickImageClickListener pickImageClickListener) {
        listener = pickImageClickListener;
    }

    @Override
    public void run() {
        ImagePicker.launchPicker(listener.settings, true);
    }
}
