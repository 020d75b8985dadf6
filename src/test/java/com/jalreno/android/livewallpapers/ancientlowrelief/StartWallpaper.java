package com.jalreno.android.livewallpapers.ancientlowrelief;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import adserver.AdServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (not a test; surefire leaves it out unless chosen with -Dtest=StartWallpaper): the ad
 * server stand-in, the wallpaper on a 1080 x 1920 surface drawing for a few seconds, then its
 * settings screen, with the log printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AdServer server = new AdServer().start();
        System.setProperty("com.jalreno.ads.baseUrl", server.baseUrl());

        WallpaperService.Engine engine = Robolectric.setupService(AncientReliefWallpaperService.class).onCreateEngine();
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }

        Robolectric.buildActivity(WallpaperSettings.class).setup();
        end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        engine.onVisibilityChanged(false);
        server.stop();
    }
}
