package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

/**
 * Listener attached to every b.a.e created by EmitterParticle. Its callback ignores every event.
 */
class ParticleListener implements b.a.g
{
    final EmitterParticle emitter;

    ParticleListener(EmitterParticle emitterParticle) {
        emitter = emitterParticle;
    }

    @Override
    public void a(int type, b.a.a_2<?> tween) {
    }
}
