/*
 * A particle whose position follows its offset's x and y at a fixed depth of 2, refreshed after
 * each base update.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

public class DriftEffect extends ParticleBase {

    public
    DriftEffect(c.b.a.e.a_2 camera) {
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        position.set(offset.getX(), offset.getY(), 2.0f);
    }
}
