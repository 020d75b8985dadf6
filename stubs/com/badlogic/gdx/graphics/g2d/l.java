package com.badlogic.gdx.graphics.g2d;

import c.b.a.e.b_2;
import c.b.a.e.p;

/**
 * Stand-in for libGDX's SpriteBatch: draws nothing; keeps its colour, whether it is drawing, and
 * the last texture drawn.
 */
public class l {
    private final b_2 color = new b_2(1, 1, 1, 1);
    public boolean drawing;
    public boolean disposed;
    public p lastTexture;

    public void a() {
        disposed = true;
    }

    public void b() {
        drawing = true;
    }

    public void d() {
        drawing = false;
    }

    public b_2 f() {
        return new b_2(color.J, color.K, color.L, color.M);
    }

    public void a(float r, float g, float b, float a) {
        color.J = r;
        color.K = g;
        color.L = b;
        color.M = a;
    }

    public void a(b_2 tint) {
        a(tint.J, tint.K, tint.L, tint.M);
    }

    public void a(p texture, float x, float y, float width, float height) {
        lastTexture = texture;
    }
}
