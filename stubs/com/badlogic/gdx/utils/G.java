package com.badlogic.gdx.utils;

/**
 * Stand-in for libGDX's ScreenUtils: nothing is rendered, so the bound frame buffer reads back
 * as cleared (zero) RGBA bytes of the asked size.
 */
public class G {
    public static byte[] a(int x, int y, int width, int height, boolean flipY) {
        return new byte[width * height * 4];
    }
}
