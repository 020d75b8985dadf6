/*
 * A particle that reports its own position2 vector instead of the base position; position2 is set
 * to (0, 0, 5) after every base update.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

import com.badlogic.gdx.math.Vector3;

public class PivotEffect extends ParticleBase {

    Vector3 position2;

    public
    PivotEffect() {
        position2 = new Vector3();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        position2.set(0.0f, 0.0f, 5.0f);
    }

    /**
     * Before the first update this returns (0, 0, 0), since position2 starts as a new zero vector.
     */
    @Override
    public Vector3 getPosition() {
        return position2;
    }
}
