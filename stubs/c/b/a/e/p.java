package c.b.a.e;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

/**
 * Stand-in for libGDX's Texture: no GPU upload. It keeps what the code reads back: its size, its
 * format, the unit it was last bound to, its wrap and whether it was disposed. A file is decoded
 * (by the real Pixmap) to learn them, so an unreadable image throws as it would on a device.
 */
public class p {

    /** Wrap. */
    public enum b_2 {
        ClampToEdge, Repeat
    }

    /** The texture's data, as far as the code asks for it. */
    public class Data {
        public Pixmap.Format getFormat() {
            return format;
        }
    }

    public final int width;
    public final int height;
    public final Pixmap.Format format;
    public final String source;
    public int boundUnit = -1;
    public b_2 wrapU = b_2.ClampToEdge;
    public b_2 wrapV = b_2.ClampToEdge;
    public boolean disposed;

    public p(FileHandle file) {
        Pixmap pixmap = new Pixmap(file);
        width = pixmap.getWidth();
        height = pixmap.getHeight();
        format = pixmap.getFormat();
        source = file.path();
        pixmap.dispose();
    }

    public p(Pixmap pixmap) {
        this(pixmap.getWidth(), pixmap.getHeight(), pixmap.getFormat(), "pixmap");
    }

    protected p(int width, int height, Pixmap.Format format, String source) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.source = source;
    }

    public void a() {
        disposed = true;
    }

    public int o() {
        return width;
    }

    public int p() {
        return height;
    }

    public void a(int unit) {
        boundUnit = unit;
    }

    public void a(b_2 u, b_2 v) {
        wrapU = u;
        wrapV = v;
    }

    public Data r() {
        return new Data();
    }
}
