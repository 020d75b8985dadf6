/*
 * A plain holder of three float coordinates, each starting at zero, which other code reaches only
 * through these getters and setters.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

/**
 * A particle's offset, the target its tweens move through ParticleAccessor.
 */
public class ParticleData {
    private float x;
    private float y;
    private float z;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }
}
