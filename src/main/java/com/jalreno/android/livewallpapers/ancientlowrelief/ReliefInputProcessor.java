/*
 * Turns finger drags, pinch zooms, scroll steps and sensor readings into moves of one libGDX
 * perspective camera for the relief wallpaper. configure sets up the zoom bounds, the camera
 * offset and the optional tween manager that the other methods rely on. updateFromSensor feeds
 * sensor readings through rotateView, refreshes the camera and advances any tween. rotateView
 * either orbits the camera (reliefMode 1) or re-aims it with lookAt, keeping the accumulated tilt
 * clamped in the static tiltX and tiltY that TweenResetListener also clears. When tweening is on,
 * touchUp locks input and animates the camera home until that listener unlocks it.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.jalreno.android.livewallpapers.ancientlowrelief.particles.EffectManager;

import lib.common.app.sensor.SensorReader;
import lib.gfx.core.GlContext;
import lib.gfx.core.input.CameraInputHandler;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Quad;

public class ReliefInputProcessor extends CameraInputHandler {
    /**
     * Shared by every instance. The camera sits at z = zoomLevel + zoomOffset, and touchUp saves
     * this value as the "zoom" preference.
     */
    static float zoomLevel;
    /**
     * Accumulated tilt, clamped in rotateView. In reliefMode 1 it is in degrees (delta times 60);
     * otherwise it is a lookAt target coordinate. resetView and TweenResetListener set it back to
     * 0.
     */
    static float tiltX;
    static float tiltY;
    public PerspectiveCamera camera;
    public int startIndex = 0;
    public int layoutType = 1;
    public boolean enabled = true;
    public boolean autoUpdate = true;
    /**
     * The point the camera orbits in reliefMode 1; the zero vector makes it orbit the origin.
     */
    public Vector3 rotationAxis = new Vector3();
    public int sectionA = 51;
    public int sectionB = 47;
    public int sectionC = 29;
    public int sectionD = 32;
    protected final ReliefGestureAdapter gestures;
    private final Vector3 tempVecA = new Vector3();
    /**
     * Holds the button passed to touchDown, not the pointer index; -1 means no drag is active, and
     * touchDragged rotates only while it is 0 or more.
     */
    protected int activePointer = -1;
    boolean canTiltX;
    boolean canTiltY;
    boolean tapOpensSettings;
    private boolean altMode;
    /**
     * Added to zoomLevel to give the camera's z position; configure sets it by orientation and
     * altMode.
     */
    private int zoomOffset;
    private SensorReader sensor;
    private float[] sensorValues;
    private TweenManager tweenManager;
    /**
     * A value of 1 selects orbiting the camera in rotateView; any other value selects re-aiming it
     * with lookAt.
     */
    private int reliefMode;
    private TweenCallback tweenListener;
    private boolean tweenEnabled;
    private Context context;
    public ReliefInputProcessor(PerspectiveCamera camera_, SensorReader sensor, Context context) {
        // The protected constructor links the gesture adapter back to this instance, which its
        // callbacks dereference.
        this(new ReliefGestureAdapter(), camera_);
        this.sensor = sensor;
        this.context = context;
        sensorValues = new float[2];
    }

    /**
     * Meant to run once per frame: sensor rotation first, then the camera matrices, then the tween
     * step.
     */
    public void updateFromSensor () {

        // With no sensor, only the camera refresh and tween step run.
        if (sensor != null) {
            sensorValues = sensor.getValues();

            // For the gyroscope, the axes and one sign depend on orientation. Every reading is
            // divided by 50; for example, a reading of 5 gives a delta of 0.1.
            if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                if (DisplayInfo.isLandscape()) {
                    // Landscape swaps the axes, so the horizontal delta comes from index 1 and the
                    // vertical delta from index 0.
                    rotateView(-sensorValues[1] / 50, sensorValues[0] / 50);
                } else {
                    rotateView(sensorValues[0] / 50, -sensorValues[1] / 50);
                }
            } else {
                rotateView(sensorValues[0] / 50, sensorValues[1] / 50);
            }
        }

        // rotateView and the tween change position, direction and up without rebuilding the
        // matrices, so update is needed every frame.
        camera.update();
        if (tweenManager != null) {
            // tweenManager exists only when configure was called with tween set, and it advances
            // by the frame's delta time.
            tweenManager.update(GlContext.graphics.getDeltaTime());
        }
    }


    private float lastTouchX, lastTouchY;
    /**
     * One bit per pointer index, set on touchDown and cleared on touchUp.
     */
    private int pointerMask;
    private int downX;
    private int downY;
    private boolean noTouches;

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        pointerMask |= (1 << pointer);
        // True when the mask is zero or has more than one bit: pointers 0 and 1 down give mask 3,
        // so this is true, while pointer 1 alone gives 2, so it is false.
        noTouches = !MathUtils.isPowerOfTwo(pointerMask);
        activePointer = button;
        lastTouchX = screenX;
        lastTouchY = screenY;
        downX = screenX;
        downY = screenY;
        return super.touchDown(screenX, screenY, pointer, button);
    }

    /**
     * Given the release position on every touchUp; when null, nothing is notified.
     */
    EffectManager touchListener;
    public void setTouchListener(EffectManager listener) {
        touchListener = listener;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Drags are ignored while the reset tween in touchUp still holds the lock.
        if (locked) return false;
        if (tweenManager != null) {
            tweenManager.killAll();
        }
        // The base handler gets the first chance; rotation happens only when it declines and a
        // drag is active.
        boolean result = super.touchDragged(screenX, screenY, pointer);
        if (!result && activePointer >= 0) {
            // Deltas are fractions of the screen: a 540 px drag on a 1080 px wide screen gives
            // 0.5. The y delta is inverted, so an upward drag is positive.
            float deltaX = (screenX - lastTouchX) / GlContext.graphics.getWidth();
            float deltaY = (lastTouchY - screenY) / GlContext.graphics.getHeight();
            lastTouchX = screenX;
            lastTouchY = screenY;
            this.rotateView(deltaX, deltaY);
            return true;
        }
        return result;
    }

    private void rotateView(float deltaX, float deltaY) {

        if (reliefMode == 1) {

            // Rotate camera based on touch or gyro data

            float tiltFactor = 18.0f - (zoomLevel * 3.0f);
            // Starting from the configured permissions, an axis that hits its limit skips rotation
            // for this call, so the camera stops at the clamp.
            boolean canEnableTiltX = canTiltX, canEnableTiltY = canTiltY;
            tiltX += deltaY * 60.0f;

            if (tiltX > tiltFactor) {
                tiltX = tiltFactor;
                canEnableTiltX = false;
            }
            if (tiltX < -tiltFactor) {
                tiltX = -tiltFactor;
                canEnableTiltX = false;
            }
            tiltY += deltaX * -60.0f;
            if (tiltY > tiltFactor) {
                tiltY = tiltFactor;
                canEnableTiltY = false;
            }
            if (tiltY < -tiltFactor) {
                tiltY = -tiltFactor;
                canEnableTiltY = false;
            }

            // direction × up gives the camera's right vector; zeroing y keeps it horizontal before
            // normalising, so pitch happens around a level axis.
            tempVecA.set(camera.direction);
            tempVecA.crs(camera.up);
            tempVecA.y = 0;

            if (canEnableTiltX) {
                camera.rotateAround(rotationAxis, tempVecA.nor(), deltaY * 60.0f);
            }

            if (canEnableTiltY) {
                camera.rotateAround(rotationAxis, Vector3.Y, deltaX * -60.0f);
            }
        }
        else {

            // Rotate relief based on touch or gyro data

            float shiftFactor = 1.3f;
            // Zooming in narrows the aim range: zoomLevel 2 gives a limit of 1.3 - 0.302 = 0.998.
            // A negative zoomLevel counts as 0.
            float gyroShiftFactor = (zoomLevel > 0.0f ? zoomLevel : 0.0f) * 0.151f;
            float diffFactor = shiftFactor - gyroShiftFactor;

            tiltX += deltaX * 4;
            tiltY += deltaY * 4;
            if (tiltX > diffFactor) {
                tiltX = diffFactor;
            }
            if (tiltX < -diffFactor) {
                tiltX = -diffFactor;
            }
            if (tiltY > diffFactor) {
                tiltY = diffFactor;
            }
            if (tiltY < -diffFactor) {
                tiltY = -diffFactor;
            }

            // The permissions cross over: the horizontal offset needs canTiltY, and the vertical
            // offset needs canTiltX.
            float valueX = canTiltY ? tiltX : 0.0f;
            float valueY = canTiltX ? tiltY : 0.0f;
            camera.lookAt(valueX, valueY, 0.0f);
            // Resetting up after lookAt keeps the camera free of roll.
            camera.up.set(0.0f, 1.0f, 0.0f);
        }
    }


    @Override
    public boolean scrolled(int amount) {
        if (locked) return false;
        // A step is applied only if it keeps zoomLevel within [minZoom, maxZoom]; otherwise the
        // event is not consumed.
        if (zoomLevel + amount >= minZoom && zoomLevel + amount <= maxZoom) {
            zoomLevel += amount;
            if (zoomLevel >= maxZoom) zoomLevel = maxZoom;
            if (zoomLevel <= minZoom) zoomLevel = minZoom;
            if (zoomLevel < minZoom || zoomLevel > maxZoom) return false;
            return this.resetView(amount * zoomStep * zoomSpeed);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Whatever the button, the pointer's bit is cleared so the mask matches the fingers still
        // down.
        pointerMask &= ~(1 << pointer);
        noTouches = !MathUtils.isPowerOfTwo(pointerMask);
        if (button == activePointer) {
            activePointer = -1;
        }

        // The reset tween starts on every release, taps included, and tweenManager and
        // tweenListener exist here because configure creates them under the same flag.
        if (tweenEnabled) {
            locked = true;
            try {

                // Animate the camera back to its resting position and orientation
                Tween reset = Tween.to(camera, 4, 1.0f);
                reset.setCallback(tweenListener);
                reset.ease(Quad.INOUT);
                reset.path(TweenPaths.catmullRom);
                // Nine target values; configure raises the combined-attributes limit to 9 so this
                // call is accepted. They match the pose resetView sets.
                reset.target(0,0,zoomLevel + zoomOffset, 0,0,-1, 0,1,0);
                reset.start(tweenManager);

            } catch (Exception e) {
                GlContext.app.log("Error", "TweenEngine System.arraycopy");
                // No tween will run TweenResetListener, so the input unlocks here
                locked = false;
            }
        }

        if (touchListener != null) {
            touchListener.onTouch(screenX, screenY);
        }

        // Zoom is saved as a string on every release.
        AncientReliefRenderer.Prefs.setPreference(context, "zoom", zoomLevel+"");

        return super.touchUp(screenX, screenY, pointer, button);
    }

    /**
     * Called from the pinch gesture with a fraction of the shorter screen side. A 0.1 spread
     * lowers zoomLevel by 0.3, which moves the camera closer.
     */
    protected boolean zoomBy(float zoom) {
        if (locked) return false;
        zoomLevel -= 3.0f * zoom;

        if (zoomLevel >= maxZoom) zoomLevel = maxZoom;
        if (zoomLevel <= minZoom) zoomLevel = minZoom;

        if (zoomLevel < minZoom || zoomLevel > maxZoom) return false;

        return this.resetView(zoom * 2.0f);
    }

    /**
     * Snaps the camera onto the z axis facing -z and clears tilt. Portrait without altMode at
     * zoomLevel 2 gives z = 5; landscape at zoomLevel 3 gives z = 12. While locked it returns
     * false and changes nothing.
     */
    public boolean resetView(float startZoom) {
        if (locked) return false;

        tiltX = 0.0f;
        tiltY = 0.0f;

        camera.up.set(0.0f, 1.0f, 0.0f);
        camera.direction.set(0.0f, 0.0f, -1.0f);
        camera.position.x = 0.0f;
        camera.position.y = 0.0f;
        camera.position.z = zoomLevel + zoomOffset;

        // With autoUpdate off, the caller must call camera.update itself.
        if(autoUpdate) {
            camera.update();
        }

        return true;
    }

    /**
     * touchUp sets this when tweening is on. TweenResetListener clears it, or touchUp itself when
     * the reset tween cannot start.
     */
    boolean locked;


    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * owner is assigned by the protected ReliefInputProcessor constructor, and every callback here
     * dereferences it.
     */
    protected static class ReliefGestureAdapter extends CameraInputHandler.GestureListener {
        private float lastDeltaX;
        public ReliefInputProcessor owner;

        @Override
        public boolean tap(float x, float y, int count, int button) {

            // A double tap opens the settings when tapOpensSettings or altMode is set. Every tap
            // is consumed.
            if (count == 2 && owner.tapOpensSettings || count == 2 && owner.altMode) {
                Intent intent = new Intent(owner.context, WallpaperSettings.class);
                // The context may not be an Activity, and starting an activity from such a context
                // needs the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.context.startActivity(intent);
            }

            return true;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            // distance is the total since the gesture began, so subtracting the previous total
            // gives only the new change: totals of 30 then 50 yield 30 then 20.
            float newDelta = distance - initialDistance;
            float delta = newDelta - lastDeltaX;
            lastDeltaX = newDelta;
            float width = GlContext.graphics.getWidth();
            float height = GlContext.graphics.getHeight();
            // Dividing by the shorter side makes the zoom speed the same in both orientations: 20
            // px on a 1080 px side gives about 0.0185.
            float minSize = width > height ? height : width;
            return owner.zoomBy(delta / minSize);
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            return false;
        }

        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            // Each new gesture starts its running total from zero.
            lastDeltaX = 0;
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {
            return false;
        }

        @Override
        public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer,
                             Vector2 firstPointer, Vector2 secondPointer) {
            return false;
        }

        @Override
        public boolean longPress(float x, float y) {
            return false;
        }
    }

    public int maxTouches = 2;
    public int defaultSide = 0;

    /**
     * Used by scrolled, which passes amount * zoomStep * zoomSpeed (-1.0 per unit with the
     * defaults) to resetView.
     */
    public float zoomStep = -0.1f;
    public float zoomDistance = 500;

    /**
     * Both bounds stay 0 until configure sets them.
     */
    private float maxZoom;
    private float minZoom;

    private final Vector3 tempVecB = new Vector3();


    public float zoomSpeed = 10.0f;

    public float rotationRange = 360.0f;
    public boolean snapToCenter = true;
    public boolean smoothScroll = true;
    public boolean flipY = false;


    protected ReliefInputProcessor(ReliefGestureAdapter gestures_, PerspectiveCamera camera_) {
        super(gestures_);

        gestures = gestures_;
        gestures.owner = this;

        camera = camera_;
    }

    /**
     * Portrait allows zoom 2 to 4.75 (4.25 in altMode) with offset 3 (2 in altMode); landscape
     * allows 0 to 3 with offset 9.
     */
    public void configure(boolean tapOpensSettings, boolean canTiltX, boolean canTiltY, boolean tween,
        int reliefMode, boolean altMode, float zoom) {

        this.tapOpensSettings = tapOpensSettings;
        this.canTiltX = canTiltX;
        this.canTiltY = canTiltY;
        this.tweenEnabled = tween;
        this.reliefMode = reliefMode;
        this.altMode = altMode;

        if (!DisplayInfo.isLandscape()) {
            camera.position.set(0, 0, 10);
            camera.lookAt(0, 0, 0);
            camera.rotateAround(Vector3.Zero, Vector3.Y, 0);

            maxZoom = altMode == false ? 4.75f : 4.25f;
            minZoom = 2;
            zoomOffset = altMode == false ? 3 : 2;
        } else {
            camera.position.set(0, 0, 10);
            camera.lookAt(0, 0, 0);

            maxZoom = 3f;
            minZoom = 0;
            zoomOffset = 9;
        }

        if (zoom > maxZoom) zoom = maxZoom;
        if (zoom < minZoom) zoom = minZoom;
        // After clamping, a zoom of 0 (possible only in landscape, where the minimum is 0) leaves
        // the static zoomLevel as it was.
        if (zoom != 0) {
            zoomLevel = zoom;
        }

        resetView(zoomDistance * zoomLevel);

        if (tween) {
            // Registering the accessor lets Tween.to animate PerspectiveCamera objects, as touchUp
            // does.
            Tween.registerAccessor(PerspectiveCamera.class, new TransformAccessor());

            tweenManager = new TweenManager();
            Tween.setCombinedAttributesLimit(9);

            tweenListener = new TweenResetListener(this);
        }

        camera.update();

    }
}
