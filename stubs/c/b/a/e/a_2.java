package c.b.a.e;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

/**
 * Stand-in for libGDX's Camera under its obfuscated name: the real PerspectiveCamera, with the
 * pick ray a(x, y) through a screen point (top-left origin) of the whole viewport.
 */
public class a_2 extends PerspectiveCamera {
    public a_2(float fieldOfView, float viewportWidth, float viewportHeight) {
        super(fieldOfView, viewportWidth, viewportHeight);
    }

    public Ray a(float screenX, float screenY) {
        float x = 2 * screenX / viewportWidth - 1;
        float y = 1 - 2 * screenY / viewportHeight;
        Ray ray = new Ray();
        ray.origin.set(x, y, -1).prj(invProjectionView);
        Vector3 far = new Vector3(x, y, 1).prj(invProjectionView);
        ray.direction.set(far).sub(ray.origin).nor();
        return ray;
    }
}
