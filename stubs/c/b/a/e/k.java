package c.b.a.e;

import com.badlogic.gdx.graphics.glutils.o;

/**
 * Stand-in for libGDX's Mesh: keeps its vertices and indices and counts what would be drawn;
 * draws nothing.
 */
public class k {
    public final String attribute;
    public final int components;
    public final float[] vertices;
    public final short[] indices;
    public int renders;
    public boolean disposed;

    public k(String attribute, int components, float[] vertices, short[] indices) {
        this.attribute = attribute;
        this.components = components;
        this.vertices = vertices;
        this.indices = indices;
    }

    public void a(o shader, int primitiveType) {
        renders++;
    }

    public void a() {
        disposed = true;
    }
}
