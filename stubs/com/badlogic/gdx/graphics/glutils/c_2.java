package com.badlogic.gdx.graphics.glutils;

import c.b.a.e.p;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Stand-in for libGDX's FrameBuffer: no GPU target, but its colour texture has the buffer's size
 * and format, and it knows whether it is bound.
 */
public class c_2 {
    public final p texture;
    public final boolean depth;
    public boolean bound;

    public c_2(Pixmap.Format format, int width, int height, boolean depth) {
        texture = new p(width, height, format, "framebuffer") {
        };
        this.depth = depth;
    }

    public void a() {
        texture.a();
    }

    public void i() {
        bound = true;
    }

    public void end() {
        bound = false;
    }

    public p k() {
        return texture;
    }
}
