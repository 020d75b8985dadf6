package c.b.a.e;

import java.nio.IntBuffer;

/**
 * Stand-in for libGDX's GL20: draws nothing, keeps the state the code set, and answers queries
 * like a device that has vertex textures.
 */
public class g {
    public static final int GL_DEPTH_BUFFER_BIT = 0x100;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;
    public static final int GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS = 0x8B4C;
    public final float[] clearColor = new float[4];
    public int clearedMask;
    public int clears;
    public int disabled;

    public void glClearColor(float red, float green, float blue, float alpha) {
        clearColor[0] = red;
        clearColor[1] = green;
        clearColor[2] = blue;
        clearColor[3] = alpha;
    }

    public void glClear(int mask) {
        clearedMask = mask;
        clears++;
    }

    public void glDisable(int capability) {
        disabled = capability;
    }

    public void glGetIntegerv(int name, IntBuffer params) {
        params.put(params.position(), name == GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS ? 16 : 0);
    }
}
