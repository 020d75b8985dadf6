package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

import com.badlogic.gdx.math.Vector3;

public class GlowParticle extends ParticleBase
{
    c.b.a.e.a_2 camera;
    Vector3 glowPosition;
    
    public GlowParticle(final c.b.a.e.a_2 camera) {
        this.camera = camera;
        this.glowPosition = new Vector3();
    }
    
    @Override
    public void update(final float delta) {
        super.update(delta);
        // Recomputed on every update: the camera direction's x and y are each multiplied by 10, and
        // the third value is always 2. For example, x = 0.3 gives 3.
        this.glowPosition.set(this.camera.direction.x * 10.0f, this.camera.direction.y * 10.0f, 2.0f);
    }
    
    @Override
    public Vector3 getPosition() {
        return this.glowPosition;
    }
}
