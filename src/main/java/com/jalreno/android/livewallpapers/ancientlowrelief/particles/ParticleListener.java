package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

/**
 * Listener attached to every Tween created by EmitterParticle. Its callback ignores every event.
 */
class ParticleListener implements aurelienribon.tweenengine.TweenCallback
{
    final EmitterParticle emitter;

    ParticleListener(EmitterParticle emitterParticle) {
        emitter = emitterParticle;
    }

    @Override
    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> tween) {
    }
}
