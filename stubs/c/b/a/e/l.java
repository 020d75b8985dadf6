package c.b.a.e;

/**
 * Stand-in for libGDX's PerspectiveCamera under its obfuscated name (see a_2).
 */
public class l extends a_2 {
    public l(float fieldOfView, float viewportWidth, float viewportHeight) {
        super(fieldOfView, viewportWidth, viewportHeight);
    }
}
