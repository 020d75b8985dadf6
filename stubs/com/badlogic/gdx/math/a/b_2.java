package com.badlogic.gdx.math.a;

import com.badlogic.gdx.math.collision.Ray;

/**
 * Stand-in for libGDX's Ray under its obfuscated name: the real one.
 */
public class b_2 extends Ray {
}
