package com.badlogic.gdx.graphics.g2d;

import c.b.a.e.p;

/**
 * Stand-in for libGDX's TextureRegion: the whole of one texture.
 */
public class o {
    public final p texture;

    public o(p texture) {
        this.texture = texture;
    }
}
