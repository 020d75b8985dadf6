package c.b.a.e.a.b;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Vector3;

/**
 * Stand-in for libGDX's Decal: a quad facing +Z with its size, position and colour. c() gives
 * its vertices as libGDX lays them out, six floats (x, y, z, colour, u, v) for each corner:
 * top-left, top-right, bottom-left, bottom-right.
 */
public class d {
    public final o region;
    private final Vector3 position = new Vector3();
    public float width = 1;
    public float height = 1;
    public Color color = new Color(1, 1, 1, 1);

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
        position.set(x, y, z);
    }

    public void a(Color color) {
        this.color = color;
    }

    public Vector3 b() {
        return position;
    }

    public float[] c() {
        float[] vertices = new float[24];
        float[][] corners = {{-1, 1}, {1, 1}, {-1, -1}, {1, -1}};
        for (int i = 0; i < 4; i++) {
            vertices[i * 6] = position.x + corners[i][0] * width / 2;
            vertices[i * 6 + 1] = position.y + corners[i][1] * height / 2;
            vertices[i * 6 + 2] = position.z;
            vertices[i * 6 + 3] = color.a;
            vertices[i * 6 + 4] = (corners[i][0] + 1) / 2;
            vertices[i * 6 + 5] = (1 - corners[i][1]) / 2;
        }
        return vertices;
    }
}
