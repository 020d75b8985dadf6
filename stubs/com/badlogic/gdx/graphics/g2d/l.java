package com.badlogic.gdx.graphics.g2d;

import c.b.a.e.p;

import com.badlogic.gdx.graphics.Color;

/**
 * Stand-in for libGDX's SpriteBatch: draws nothing; keeps its colour, whether it is drawing, and
 * the last texture drawn.
 */
public class l {
    private final Color color = new Color(1, 1, 1, 1);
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

    public Color f() {
        return new Color(color.r, color.g, color.b, color.a);
    }

    public void a(float r, float g, float b, float a) {
        color.r = r;
        color.g = g;
        color.b = b;
        color.a = a;
    }

    public void a(Color tint) {
        a(tint.r, tint.g, tint.b, tint.a);
    }

    public void a(p texture, float x, float y, float width, float height) {
        lastTexture = texture;
    }
}
