/*
 * Drives the live wallpaper under Robolectric. Each test writes settings into the default shared
 * preferences, starts the service's engine on a 1080 x 1920 surface and pumps the main looper to
 * run frames. It then checks renderer fields, shader uniforms and the static ReliefConfig values.
 * Settings changed after start() take effect only through reapply(), which raises
 * WallpaperSettings.finishRequested and runs one frame.
 */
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

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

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
    /**
     * Every preference key is built as P plus a name, so the keys carry the renderer's own prefix.
     */
    static final String P = AncientReliefRenderer.PREFERENCE_PREFIX;
    SharedPreferences prefs;
    AncientReliefWallpaperService service;
    WallpaperService.Engine engine;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The flag is static, so it is cleared before each test, leaving no pending re-apply
        // request behind.
        WallpaperSettings.finishRequested = false;
    }

    /** The system's way in: the service's engine gets a phone-sized surface and becomes visible. */
    AncientReliefRenderer start() {
        // Builds the service through its lifecycle. The engine then gets a null holder, format 0
        // and a 1080 x 1920 size, and becomes visible.
        service = Robolectric.setupService(AncientReliefWallpaperService.class);
        engine = service.onCreateEngine();
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        return (AncientReliefRenderer) service.getApplicationListener();
    }

    /**
     * Each idleFor call moves the main looper's clock by 1 ms and runs what is due. The first test
     * relies on each call drawing at least one frame.
     */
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
        // Takes a snapshot of the clear counter, because start() may already have cleared the
        // screen; only the difference counts as frames drawn here.
        int clears = GlContext.gl.clears;
        frames(10);
        long elapsedMillis = (System.nanoTime() - startNanos) / 1_000_000;

        int drawn = GlContext.gl.clears - clears;
        assertTrue(drawn >= 10);
        // Frame pacing follows real time even though the looper clock moves only 10 ms. With 10
        // frames at 30 fps, 9 * 1000 / 30 - 5 = 295 ms must pass at least.
        assertTrue(drawn + " frames at 30 fps took " + elapsedMillis + " ms", elapsedMillis >= (drawn - 1) * 1000 / 30 - 5);
        assertEquals(1080f, renderer.camera.viewportWidth, 0);
        assertNotNull(renderer.reliefModel);
        // After ten frames the fade has only begun: its alpha is just below 1 and still above 0.7,
        // and the batch last drew the black image.
        assertTrue(renderer.fadeAlpha < 1 && renderer.fadeAlpha > 0.7f);
        assertEquals("images/black.png", renderer.batch.lastTexture.source);
        assertTrue(renderer.fpsFont.lastText.startsWith("FPS: "));
        assertTrue(renderer.parallaxRenderer.getShader().m());
        Vector3 light = renderer.reliefAnimator.getPosition();
        // The animator's light position must reach the shader as u_lightVector1 unchanged.
        assertArrayEquals(new float[] {light.x, light.y, light.z}, renderer.parallaxRenderer.getShader().uniform("u_lightVector1"), 0);
        assertEquals(2f, renderer.parallaxRenderer.getShader().uniform("u_heightMap")[0], 0);
        assertNotNull(renderer.parallaxRenderer.getShader().uniform("u_worldTrans"));
    }

    /** Leaving the settings screen: the next frame re-applies the settings. */
    void reapply() {
        WallpaperSettings.finishRequested = true;
        frames(1);
    }

    @Test
    public void reliefTexturesFollowDisplayModeEffectAndStageAndRebuildOnlyOnChange() {
        prefs.edit().putString(P + "displayMode", "5").putString(P + "effects", "1").putString(P + "applyEffectToReliefMode", "1").commit();
        AncientReliefRenderer renderer = start();
        frames(1);
        c.b.a.e.p diffuse = renderer.textures.getDiffuseMap();
        assertEquals("framebuffer", diffuse.source);
        assertEquals(240, diffuse.o());
        assertEquals(320, diffuse.p());
        assertEquals(1080, renderer.textures.getNormalMap().o());

        // Re-applying unchanged settings must keep the very same texture object (the check is by
        // identity, not equality), proving nothing was rebuilt.
        reapply();
        assertTrue(diffuse == renderer.textures.getDiffuseMap());

        // Changing only applyEffectToReliefMode must rebuild the diffuse map, seen in the new
        // value of p().
        prefs.edit().putString(P + "applyEffectToReliefMode", "2").commit();
        reapply();
        assertEquals(1920, renderer.textures.getDiffuseMap().p());

        prefs.edit().putString(P + "displayMode", "1").putString(P + "applyEffectToReliefMode", "0").commit();
        reapply();
        assertEquals("pixmap", renderer.textures.getDiffuseMap().source);
        assertEquals(672, renderer.textures.getDiffuseMap().o());

        prefs.edit().putString(P + "displayMode", "0").putString(P + "effects", "0").commit();
        reapply();
        assertEquals(1080, renderer.textures.getDiffuseMap().o());
    }

    @Test
    public void missingOrUnreadableCustomImagesFallBack() throws Exception {
        // A file of three bytes exists but cannot be decoded as an image. The relief image path
        // does not exist at all, so both kinds of failure are covered.
        java.io.File unreadable = java.io.File.createTempFile("relief", ".jpg");
        java.nio.file.Files.write(unreadable.toPath(), new byte[] {1, 2, 3});
        prefs.edit().putBoolean(P + "customImage", true).putString(P + "userImage", "/no/such/image.jpg")
                .putBoolean(P + "customBackground", true).putString(P + "userBackground", unreadable.getPath()).commit();
        start();
        frames(1);
        // Both images fall back to built-in paths, and the found flags report that the custom
        // files were not used.
        assertEquals(ReliefConfig.getTexturePath(17), ReliefConfig.reliefImagePath);
        assertEquals(false, ReliefConfig.customImageFound);
        assertEquals(ReliefConfig.getBackgroundPath(3), ReliefConfig.backgroundPath);
        assertEquals(false, ReliefConfig.customBackgroundFound);
    }

    @Test
    public void fireflyLightsTakeTheirColoursAndTheSecondOneOnlyWhenAsked() {
        // The colours are Android ARGB ints for opaque red and green. Only the first three floats
        // of each colour uniform are compared below.
        prefs.edit().putString(P + "lightSourceType", "4").putBoolean(P + "twoFireflies", true)
                .putInt(P + "lightSourceColor", 0xFFFF0000).putInt(P + "secondFireflyColor", 0xFF00FF00).commit();
        AncientReliefRenderer renderer = start();
        frames(3);
        com.badlogic.gdx.graphics.glutils.o shader = renderer.parallaxRenderer.getShader();
        assertTrue(shader.fragmentSource.contains("#define secondFirefly"));
        assertArrayEquals(new float[] {1, 0, 0}, java.util.Arrays.copyOf(shader.uniform("u_color1"), 3), 0);
        assertArrayEquals(new float[] {0, 1, 0}, java.util.Arrays.copyOf(shader.uniform("u_color2"), 3), 0);
        // Compared by identity: with two fireflies the secondary position is its own vector. With
        // one it is the shared Vector3.Zero constant.
        assertTrue(renderer.reliefAnimator.getSecondaryPosition() != Vector3.Zero);

        prefs.edit().putBoolean(P + "twoFireflies", false).commit();
        reapply();
        // Extra frames after reapply() let the shader be rebuilt without the secondFirefly define.
        frames(2);
        assertTrue(renderer.reliefAnimator.getSecondaryPosition() == Vector3.Zero);
        assertTrue(!renderer.parallaxRenderer.getShader().fragmentSource.contains("#define secondFirefly"));
    }

    @Test
    public void lightTypesMoveTheirLight() {
        prefs.edit().putString(P + "lightSourceType", "0").commit();
        AncientReliefRenderer renderer = start();
        frames(2);
        // Light type 0 keeps the light at depth 5.
        assertEquals(5f, renderer.reliefAnimator.getPosition().z, 0);

        // Light type 1 moves the light along x from frame to frame. A random colour keeps at least
        // one channel at 0.75 or more.
        prefs.edit().putString(P + "lightSourceType", "1").putBoolean(P + "randomColor", true).commit();
        reapply();
        float startX = renderer.reliefAnimator.getPosition().x;
        frames(5);
        assertTrue(renderer.reliefAnimator.getPosition().x != startX);
        Color color = renderer.reliefAnimator.getLightColor();
        assertTrue(color.r >= 0.75f || color.g >= 0.75f || color.b >= 0.75f);

        prefs.edit().putString(P + "lightSourceType", "2").commit();
        reapply();
        frames(1);
        // Light type 2 places the light at ten times the camera direction's x, at depth 2.
        assertEquals(renderer.camera.direction.x * 10, renderer.reliefAnimator.getPosition().x, 1e-4);
        assertEquals(2f, renderer.reliefAnimator.getPosition().z, 0);
    }
}
