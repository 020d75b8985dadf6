/*
 * Feeds touches, scroll steps and gyroscope events to a running wallpaper engine set up through
 * WallpaperTest, then checks the renderer's camera, ReliefInputProcessor's static tilt and zoom,
 * the light animator and any started activity. Each test writes its preferences before the
 * wallpaper starts and renders frames so eased movements can settle.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import lib.gfx.core.GlContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
    static final String P = AncientReliefRenderer.PREFERENCE_PREFIX;
    /**
     * Supplies the wallpaper service, engine, preferences and the frame stepping used by every
     * test here.
     */
    final WallpaperTest wallpaper = new WallpaperTest();

    AncientReliefRenderer start(String sensors, boolean doubleTap) {
        wallpaper.setUp();
        // The preferences are written before start so the renderer reads them when it starts. One
        // frame is rendered before input arrives.
        wallpaper.prefs.edit().putString(P + "sensors", sensors).putBoolean(P + "doubleTap", doubleTap).commit();
        AncientReliefRenderer renderer = wallpaper.start();
        WallpaperTest.frames(1);
        return renderer;
    }

    /** A touch event as the system gives it, with one (x, y) pair per finger down. */
    void touch(int action, float... xy) {
        // Pointer ids run 0 to count-1, and an odd trailing value is dropped by the integer
        // division. Down time and event time are both now, and the event goes straight to the
        // engine's onTouchEvent.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        long now = SystemClock.uptimeMillis();
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void dragTiltsPinchZoomsReleaseReturnsAndDoubleTapOpensSettings() {
        AncientReliefRenderer renderer = start("0", true);
        float restZ = renderer.camera.position.z;

        // A 54 px drag to the right sets tiltY to -3 and moves the camera to the left.
        touch(MotionEvent.ACTION_DOWN, 540, 960);
        touch(MotionEvent.ACTION_MOVE, 594, 960);
        assertEquals(-3f, ReliefInputProcessor.tiltY, 1e-3);
        assertTrue(renderer.camera.position.x < -0.1f);
        // After release, 40 frames bring the camera back to x 0 and its resting z.
        touch(MotionEvent.ACTION_UP, 594, 960);
        WallpaperTest.frames(40);
        assertEquals(0f, renderer.camera.position.x, 1e-3);
        assertEquals(restZ, renderer.camera.position.z, 1e-3);

        touch(MotionEvent.ACTION_DOWN, 540, 900);
        // The second finger's index 1 is encoded into the action bits, as the system does for
        // ACTION_POINTER_DOWN.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 540, 900, 540, 1000);
        // Spreading the fingers from 100 px apart to 500 lowers the zoom below 10, and the camera
        // z follows as zoomLevel + 3.
        touch(MotionEvent.ACTION_MOVE, 540, 700, 540, 1200);
        assertEquals(ReliefInputProcessor.zoomLevel + 3, renderer.camera.position.z, 1e-3);
        assertTrue(ReliefInputProcessor.zoomLevel < 10);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 540, 700, 540, 1200);
        touch(MotionEvent.ACTION_UP, 540, 700);
        WallpaperTest.frames(40);
        // After release the zoom is stored as the string preference "zoom".
        assertEquals(String.valueOf(ReliefInputProcessor.zoomLevel), AncientReliefRenderer.Prefs.getPreference(renderer.context, "zoom"));

        // Two quick taps at the same spot open WallpaperSettings, because doubleTap is on.
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperSettings.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void tiltAndZoomStayWithinTheirLimits() {
        AncientReliefRenderer renderer = start("0", false);
        // A drag across the full 1080 px width stops at the limit 18 - 3 * zoomLevel, and at that
        // limit the camera's x stays 0.
        touch(MotionEvent.ACTION_DOWN, 0, 960);
        touch(MotionEvent.ACTION_MOVE, 1080, 960);
        float limit = 18 - 3 * ReliefInputProcessor.zoomLevel;
        assertEquals(-limit, ReliefInputProcessor.tiltY, 1e-3);
        assertEquals(0f, renderer.camera.position.x, 1e-3);
        touch(MotionEvent.ACTION_UP, 1080, 960);
        WallpaperTest.frames(40);

        ReliefInputProcessor input = (ReliefInputProcessor) GlContext.input.processor;
        // A scroll of 10 is refused and leaves the zoom at 4.75 or less. Five steps of -1 then
        // reach 2.75, with the camera z at 2.75 + 3 = 5.75.
        assertTrue(!input.scrolled(0, 10) && ReliefInputProcessor.zoomLevel <= 4.75f);
        for (int i = 0; i < 5; i++) {
            input.scrolled(0, -1);
        }
        assertEquals(2.75f, ReliefInputProcessor.zoomLevel, 1e-3);
        assertEquals(5.75f, renderer.camera.position.z, 1e-3);

        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        // With doubleTap off, the same two taps start nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void gyroscopeTiltsTheViewEachFrameUntilTheWallpaperIsDestroyed() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        // The gyroscope is added before start so the renderer finds it once sensors is set to "2".
        shadowOf(sensors).addSensor(gyroscope);
        AncientReliefRenderer renderer = start("2", false);
        float x = renderer.camera.position.x;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(new float[] {2, 0, 0}).setTimestamp(1).build());
        WallpaperTest.frames(1);
        // One event of (2, 0, 0) and one frame give a tilt of -2.4 and move the camera to the
        // left.
        assertEquals(-2.4f, ReliefInputProcessor.tiltY, 1e-3);
        assertTrue(renderer.camera.position.x < x - 0.1f);

        lib.common.app.sensor.BaseSensorReader reader = renderer.sensor;
        com.badlogic.gdx.graphics.g2d.l batch = renderer.batch;
        // Destroying the service has to unregister the sensor reader and dispose the renderer's
        // batch.
        wallpaper.service.onDestroy();
        assertTrue(!shadowOf(sensors).hasListener(reader) && batch.disposed);
    }

    @Test
    public void noSensorLeavesTheViewStill() {
        // With sensors set to "0" no reader is created, and three frames leave the camera where it
        // was.
        AncientReliefRenderer renderer = start("0", false);
        assertNull(renderer.sensor);
        float x = renderer.camera.position.x;
        WallpaperTest.frames(3);
        assertEquals(x, renderer.camera.position.x, 0);
    }

    @Test
    public void touchedPointDrawsTheDriftingLightAndFadesATouchedFirefly() {
        wallpaper.setUp();
        // Light type "3" with rollbackCamera off. A tap near the upper left draws the light to
        // negative x and positive y, because screen y grows downward while world y grows upward.
        wallpaper.prefs.edit().putString(P + "lightSourceType", "3").putBoolean(P + "rollbackCamera", false).commit();
        AncientReliefRenderer renderer = wallpaper.start();
        WallpaperTest.frames(1);
        touch(MotionEvent.ACTION_DOWN, 200, 500);
        touch(MotionEvent.ACTION_UP, 200, 500);
        WallpaperTest.frames(40);
        assertTrue(renderer.reliefAnimator.getPosition().x < -1);
        assertTrue(renderer.reliefAnimator.getPosition().y > 1);

        wallpaper.prefs.edit().putString(P + "lightSourceType", "4").commit();
        wallpaper.reapply();
        WallpaperTest.frames(40);
        com.badlogic.gdx.math.Vector3 firefly = renderer.reliefAnimator.getPosition();
        // The firefly is projected into the 1080x1920 viewport. project counts y from the bottom,
        // so it is flipped before the tap. Tapping it lowers the light's alpha within three
        // frames.
        com.badlogic.gdx.math.Vector3 onScreen = renderer.camera.project(new com.badlogic.gdx.math.Vector3(firefly.x, firefly.y, firefly.z), 0, 0, 1080, 1920);
        float alpha = renderer.reliefAnimator.getLightColor().a;
        touch(MotionEvent.ACTION_DOWN, onScreen.x, 1920 - onScreen.y);
        touch(MotionEvent.ACTION_UP, onScreen.x, 1920 - onScreen.y);
        WallpaperTest.frames(3);
        assertTrue(renderer.reliefAnimator.getLightColor().a < alpha);
    }
}
