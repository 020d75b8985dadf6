package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's Vector2 under its obfuscated name: d, e are x, y.
 */
public class j {
    public float d;
    public float e;

    public j(float x, float y) {
        d = x;
        e = y;
    }
}
