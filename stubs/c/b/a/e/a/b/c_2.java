package c.b.a.e.a.b;

/**
 * Stand-in for libGDX's CameraGroupStrategy: the camera decals are sorted for.
 */
public class c_2 {
    public final c.b.a.e.a_2 camera;

    public c_2(c.b.a.e.a_2 camera) {
        this.camera = camera;
    }
}
