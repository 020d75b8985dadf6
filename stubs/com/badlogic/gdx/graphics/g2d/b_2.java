package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

/**
 * Stand-in for libGDX's BitmapFont: reads its font file (so a missing one fails as on a device)
 * and keeps the last text drawn instead of drawing it.
 */
public class b_2 {
    public final String fontFile;
    public String lastText;
    public boolean disposed;

    public b_2(FileHandle fontFile, FileHandle imageFile, boolean flip) {
        fontFile.readString();
        imageFile.readBytes();
        this.fontFile = fontFile.path();
    }

    public void a() {
        disposed = true;
    }

    public void a(l batch, CharSequence text, float x, float y) {
        lastText = text.toString();
    }
}
