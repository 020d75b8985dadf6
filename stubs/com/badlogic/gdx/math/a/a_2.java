package com.badlogic.gdx.math.a;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.k;

/**
 * Stand-in for libGDX's BoundingBox under its obfuscated name: the real one.
 */
public class a_2 extends BoundingBox {
    public a_2 a(k min, k max) {
        set(new Vector3(min.f, min.g, min.h), new Vector3(max.f, max.g, max.h));
        return this;
    }
}
