package com.jalreno.android.livewallpapers.ancientlowrelief;

/**
 * Same as PickImageRunnable, but passes false to ImagePicker.launchPicker.
 */
class ClearImageRunnable implements Runnable {
    final ClearImageClickListener listener;

    ClearImageRunnable(ClearImageClickListener clearImageClickListener) {
        listener = clearImageClickListener;
    }

    @Override
    public void run() {
        ImagePicker.launchPicker(listener.settings, false);
    }
}
