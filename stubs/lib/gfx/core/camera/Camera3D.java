package lib.gfx.core.camera;

import com.badlogic.gdx.graphics.PerspectiveCamera;

/**
 * Stand-in for libGDX's camera under the code's invented name: the real PerspectiveCamera.
 */
public class Camera3D extends PerspectiveCamera {
    public Camera3D(float fieldOfView, float viewportWidth, float viewportHeight) {
        super(fieldOfView, viewportWidth, viewportHeight);
    }
}
