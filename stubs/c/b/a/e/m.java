package c.b.a.e;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

import java.nio.ByteBuffer;

/**
 * Stand-in for libGDX's Pixmap under its obfuscated name: the real Pixmap, which decodes, scales
 * and blends in memory (its natives must be loaded).
 */
public class m extends Pixmap {

    /** Format. */
    public enum c_2 {
        Alpha(Format.Alpha), RGB888(Format.RGB888), RGBA8888(Format.RGBA8888);

        final Format format;

        c_2(Format format) {
            this.format = format;
        }

        static c_2 of(Format format) {
            for (c_2 value : values()) {
                if (value.format == format) {
                    return value;
                }
            }
            return RGBA8888;
        }
    }

    /** Blending. */
    public enum a_2 {
        None(Blending.None), SourceOver(Blending.SourceOver);

        final Blending blending;

        a_2(Blending blending) {
            this.blending = blending;
        }
    }

    public m(FileHandle file) {
        super(file);
    }

    public m(int width, int height, c_2 format) {
        super(width, height, format.format);
    }

    public ByteBuffer o() {
        return getPixels();
    }

    public int p() {
        return getWidth();
    }

    public int n() {
        return getHeight();
    }

    public void a(a_2 blending) {
        setBlending(blending.blending);
    }

    public void a(m pixmap, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight) {
        drawPixmap(pixmap, srcX, srcY, srcWidth, srcHeight, dstX, dstY, dstWidth, dstHeight);
    }

    public void a(m pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
        drawPixmap(pixmap, x, y, srcX, srcY, srcWidth, srcHeight);
    }

    public void a() {
        dispose();
    }

    public c_2 format() {
        return c_2.of(getFormat());
    }
}
