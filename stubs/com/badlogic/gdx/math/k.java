package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's Vector3 under its obfuscated name: f, g, h are x, y, z.
 */
public class k {
    public static final k d = new k();
    public float f;
    public float g;
    public float h;

    public k() {
    }

    public k(float x, float y, float z) {
        d(x, y, z);
    }

    public k d(float x, float y, float z) {
        f = x;
        g = y;
        h = z;
        return this;
    }
}
