package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's MathUtils under its obfuscated name; hands on to the real one.
 */
public class e {
    public static int a(int start, int end) {
        return MathUtils.random(start, end);
    }

    public static float b(float start, float end) {
        return MathUtils.random(start, end);
    }
}
