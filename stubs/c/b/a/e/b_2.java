package c.b.a.e;

/**
 * Stand-in for libGDX's Color: J, K, L, M are red, green, blue and alpha.
 */
public class b_2 {
    public float J;
    public float K;
    public float L;
    public float M;

    public b_2(float r, float g, float b, float a) {
        J = r;
        K = g;
        L = b;
        M = a;
    }

    /** As libGDX writes a colour: rrggbbaa in hex. */
    @Override
    public String toString() {
        int value = ((int) (255 * J) << 24) | ((int) (255 * K) << 16) | ((int) (255 * L) << 8) | (int) (255 * M);
        String hex = Integer.toHexString(value);
        while (hex.length() < 8) {
            hex = "0" + hex;
        }
        return hex;
    }
}
