package c.b.a.e.a.b;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.k;

/**
 * Stand-in for libGDX's Decal: a quad facing +Z with its size, position and colour. c() gives
 * its vertices as libGDX lays them out, six floats (x, y, z, colour, u, v) for each corner:
 * top-left, top-right, bottom-left, bottom-right.
 */
public class d {
    public final o region;
    private final k position = new k();
    public float width = 1;
    public float height = 1;
    public c.b.a.e.b_2 color = new c.b.a.e.b_2(1, 1, 1, 1);

    private d(o region) {
        this.region = region;
    }

    public static d a(o region, boolean hasTransparency) {
        return new d(region);
    }

    public void a(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void a(float x, float y, float z) {
        position.d(x, y, z);
    }

    public void a(c.b.a.e.b_2 color) {
        this.color = color;
    }

    public k b() {
        return position;
    }

    public float[] c() {
        float[] vertices = new float[24];
        float[][] corners = {{-1, 1}, {1, 1}, {-1, -1}, {1, -1}};
        for (int i = 0; i < 4; i++) {
            vertices[i * 6] = position.f + corners[i][0] * width / 2;
            vertices[i * 6 + 1] = position.g + corners[i][1] * height / 2;
            vertices[i * 6 + 2] = position.h;
            vertices[i * 6 + 3] = color.M;
            vertices[i * 6 + 4] = (corners[i][0] + 1) / 2;
            vertices[i * 6 + 5] = (1 - corners[i][1]) / 2;
        }
        return vertices;
    }
}
