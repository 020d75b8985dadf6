package com.badlogic.gdx.utils;

/**
 * Stand-in for libGDX's GdxRuntimeException under its obfuscated name: the real one.
 */
public class k extends GdxRuntimeException {
    public k(String message) {
        super(message);
    }
}
