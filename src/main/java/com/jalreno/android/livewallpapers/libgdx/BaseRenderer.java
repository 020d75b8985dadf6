package com.jalreno.android.livewallpapers.libgdx;

import com.badlogic.gdx.ApplicationListener;

/**
 * The base of a wallpaper's renderer: the libGDX listener, with resume handed to onResume and a
 * frame-rate limit.
 */
public abstract class BaseRenderer implements ApplicationListener {
    private long lastFrameNanos;

    public abstract void onSurfaceChanged(int width, int height);

    public abstract void onResume();

    @Override
    public void resume() {
        onResume();
    }

    /**
     * Sleeps so that calls come no faster than fps a second.
     */
    public void limitFrameRate(int fps) {
        long frameNanos = 1_000_000_000L / Math.max(fps, 1);
        long wait = lastFrameNanos + frameNanos - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastFrameNanos = System.nanoTime();
    }
}
