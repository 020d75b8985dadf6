/*
 * Turns touches of the first two pointers into taps, pans, pinches and zooms; longPress and fling
 * are never called here, unlike libGDX's GestureDetector, which detects both.
 */
package lib.gfx.core.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX's GestureDetector under the code's invented name: an InputProcessor that
 * turns touches into taps (with their count) and two-finger zooms for its GestureListener. A
 * touch event returns true when a gesture consumed it.
 */
public class CameraInputHandler implements InputProcessor {
    static final float TAP_SQUARE = 20;
    static final long TAP_INTERVAL_NANOS = 400_000_000L;

    /** The gestures' receiver. */
    public abstract static class GestureListener {
        public abstract boolean touchDown(float x, float y, int pointer, int button);

        public abstract boolean tap(float x, float y, int count, int button);

        public abstract boolean longPress(float x, float y);

        public abstract boolean fling(float velocityX, float velocityY, int button);

        public abstract boolean pan(float x, float y, float deltaX, float deltaY);

        public abstract boolean zoom(float initialDistance, float distance);

        public abstract boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);
    }

    private final GestureListener listener;
    private final Vector2 pointer1 = new Vector2();
    private final Vector2 pointer2 = new Vector2();
    private final Vector2 initialPointer1 = new Vector2();
    private final Vector2 initialPointer2 = new Vector2();
    private boolean pinching;
    private boolean inTapSquare;
    private float tapX;
    private float tapY;
    private int tapCount;
    private long lastTapTime;

    public CameraInputHandler(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (pointer > 1) {
            return false;
        }
        if (pointer == 0) {
            pointer1.set(x, y);
            initialPointer1.set(x, y);
            inTapSquare = true;
        } else {
            pointer2.set(x, y);
            initialPointer2.set(x, y);
            pinching = true;
            inTapSquare = false;
        }
        return listener.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        if (pointer > 1) {
            return false;
        }
        (pointer == 0 ? pointer1 : pointer2).set(x, y);
        if (pinching) {
            boolean result = listener.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
            return listener.zoom(initialPointer1.dst(initialPointer2), pointer1.dst(pointer2)) || result;
        }
        if (inTapSquare && (Math.abs(x - initialPointer1.x) > TAP_SQUARE || Math.abs(y - initialPointer1.y) > TAP_SQUARE)) {
            inTapSquare = false;
        }
        // Pan always gets zero deltas here, unlike libGDX's GestureDetector, which passes the
        // movement since the previous drag event.
        return !inTapSquare && listener.pan(x, y, 0, 0);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (pointer > 1) {
            return false;
        }
        if (pinching) {
            // The remaining finger starts over, as a drag and not a tap.
            pinching = false;
            if (pointer == 0) {
                pointer1.set(pointer2);
                initialPointer1.set(pointer2);
            }
            return false;
        }
        if (!inTapSquare) {
            return false;
        }
        long now = System.nanoTime();
        if (now - lastTapTime > TAP_INTERVAL_NANOS || Math.abs(x - tapX) > TAP_SQUARE || Math.abs(y - tapY) > TAP_SQUARE) {
            tapCount = 0;
        }
        tapCount++;
        lastTapTime = now;
        tapX = x;
        tapY = y;
        return listener.tap(x, y, tapCount, button);
    }

    @Override
    public boolean touchCancelled(int x, int y, int pointer, int button) {
        pinching = false;
        inTapSquare = false;
        return false;
    }

    /** The code's older form of scrolled(float, float), which forwards to it. */
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return scrolled((int) amountY);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }
}
