package com.jalreno.android.livewallpapers.ancientlowrelief;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.math.k;

import java.time.Duration;

import lib.gfx.core.GlContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    static final String P = AncientReliefRenderer.PREFERENCE_PREFIX;
    SharedPreferences prefs;
    WallpaperService.Engine engine;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        WallpaperSettings.finishRequested = false;
    }

    /** The system's way in: the service's engine gets a phone-sized surface and becomes visible. */
    AncientReliefRenderer start() {
        AncientReliefWallpaperService service = Robolectric.setupService(AncientReliefWallpaperService.class);
        engine = service.onCreateEngine();
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        return (AncientReliefRenderer) service.getApplicationListener();
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    @Test
    public void startsAndDrawsTheReliefFadingInWithTheFpsCounter() {
        prefs.edit().putBoolean(P + "showFPS", true).putString(P + "fps", "30").commit();
        AncientReliefRenderer renderer = start();
        long startNanos = System.nanoTime();
        int clears = GlContext.gl.clears;
        frames(10);
        long elapsedMillis = (System.nanoTime() - startNanos) / 1_000_000;

        int drawn = GlContext.gl.clears - clears;
        assertTrue(drawn >= 10);
        assertTrue(drawn + " frames at 30 fps took " + elapsedMillis + " ms", elapsedMillis >= (drawn - 1) * 1000 / 30 - 5);
        assertEquals(1080f, renderer.camera.viewportWidth, 0);
        assertNotNull(renderer.reliefModel);
        assertTrue(renderer.fadeAlpha < 1 && renderer.fadeAlpha > 0.7f);
        assertEquals("images/black.png", renderer.batch.lastTexture.source);
        assertTrue(renderer.fpsFont.lastText.startsWith("FPS: "));
        assertTrue(renderer.sceneNode.getShader().m());
        k light = renderer.reliefAnimator.getPosition();
        assertArrayEquals(new float[] {light.f, light.g, light.h}, renderer.sceneNode.getShader().uniform("u_lightVector1"), 0);
        assertEquals(2f, renderer.sceneNode.getShader().uniform("u_heightMap")[0], 0);
        assertNotNull(renderer.sceneNode.getShader().uniform("u_worldTrans"));
    }
}
