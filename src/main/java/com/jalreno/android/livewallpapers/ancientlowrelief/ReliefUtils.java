package com.jalreno.android.livewallpapers.ancientlowrelief;

import com.badlogic.gdx.graphics.Color;

/**
 * Helpers of the renderer.
 */
public class ReliefUtils {

    /**
     * The colour of an ARGB int, as ColorPickerPreference stores it.
     */
    public static Color getColor(int argb) {
        return new Color(((argb >> 16) & 0xff) / 255f, ((argb >> 8) & 0xff) / 255f, (argb & 0xff) / 255f, ((argb >>> 24) & 0xff) / 255f);
    }

    /**
     * A full-screen quad: two triangles over corners at -1 and 1, with a 2D a_position.
     */
    public static c.b.a.e.k createScreenQuad() {
        return new c.b.a.e.k("a_position", 2,
                new float[] {-1, -1, 1, -1, 1, 1, -1, 1},
                new short[] {0, 1, 2, 2, 3, 0});
    }
}
