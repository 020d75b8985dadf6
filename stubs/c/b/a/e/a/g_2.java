package c.b.a.e.a;

import com.badlogic.gdx.math.Matrix4;

/**
 * Stand-in for libGDX's ModelInstance: a model with its transform f.
 */
public class g_2 {

    public final e_2 model;
    public final Matrix4 f = new Matrix4();

    public g_2(e_2 model) {
        this.model = model;
    }

    /** Fills the box with the model's bounds, moved by the transform. */
    public com.badlogic.gdx.math.collision.BoundingBox a(com.badlogic.gdx.math.collision.BoundingBox box) {
        box.set(model.bounds);
        box.mul(f);
        return box;
    }
}
