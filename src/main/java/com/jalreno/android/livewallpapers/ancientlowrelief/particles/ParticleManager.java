/*
 * Builds and drives the light source described by ReliefConfig. The constructor picks the setup
 * once from lightSourceType: types 0 to 3 create a single ParticleBase subclass in
 * activeParticles, and any other type creates one or two EmitterParticle fireflies plus the decal
 * batch and shine texture they draw with. Each frame, update advances the chosen particles, the
 * getters report light color and position, and updateShine draws the fireflies. The methods read
 * lightSourceType again on every call, and their null checks return defaults when that value no
 * longer matches what was built.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

import c.b.a.e.p;
import c.b.a.f_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Vector3;
import com.jalreno.android.livewallpapers.ancientlowrelief.ReliefConfig;

public class ParticleManager
{
    /**
     * Created only for types 4 and above; updateShine queues emitter shapes into it and dispose
     * releases it.
     */
    private c.b.a.e.a.b.f decalBatch;
    /**
     * Non-null only for types 0 to 3.
     */
    ParticleBase activeParticles;
    p shineTexture;
    o shineSprite;
    EmitterParticle[] emitters;
    /**
     * Stays null for types 0 to 2; type 3 wraps activeParticles, and every other type wraps
     * emitters.
     */
    EffectManager emitterGroup;
    
    /**
     * The choice is fixed here, since no other method builds particles, so a later change to
     * ReliefConfig.lightSourceType needs a new ParticleManager.
     */
    public ParticleManager(final c.b.a.e.a_2 camera) {
        this.emitterGroup = null;
        // Only the default branch creates decalBatch, shineTexture and emitters, so all three stay
        // null for types 0 to 3.
        switch (ReliefConfig.lightSourceType) {
            case 0: {
                this.activeParticles = new PivotEffect();
                break;
            }
            case 1: {
                this.activeParticles = new SwayEffect();
                break;
            }
            case 2: {
                this.activeParticles = new GlowParticle(camera);
                break;
            }
            case 3: {
                this.activeParticles = new DriftEffect(camera);
                this.emitterGroup = new EffectManager(camera, this.activeParticles);
                break;
            }
            default: {
                if (this.decalBatch != null) {
                    this.decalBatch.a();
                    this.decalBatch = null;
                }
                this.decalBatch = new c.b.a.e.a.b.f(new c.b.a.e.a.b.c_2(camera));
                if (this.shineTexture != null) {
                    this.shineTexture.a();
                    this.shineTexture = null;
                }
                // One texture and one sprite are shared by every emitter built below.
                this.shineTexture = new p(f_2.e.a("images/shine.png"));
                this.shineSprite = new o(this.shineTexture);
                // With two fireflies on, a second emitter in mode 2 is
                // added and emitters has length 2; otherwise it has length 1.
                if (ReliefConfig.twoFireflies) {
                    (this.emitters = new EmitterParticle[2])[0] = new EmitterParticle(camera, 1, this.shineSprite);
                    // Mode 2 makes this emitter use ReliefConfig.secondFireflyColor instead of
                    // lightSourceColor.
                    this.emitters[1] = new EmitterParticle(camera, 2, this.shineSprite);
                }
                else {
                    (this.emitters = new EmitterParticle[1])[0] = new EmitterParticle(camera, 1, this.shineSprite);
                }
                this.emitterGroup = new EffectManager(camera, this.emitters);
                break;
            }
        }
    }
    
    /**
     * Types below 4 advance activeParticles. Other types advance each existing emitter, and index
     * 1 only when the array has two slots.
     */
    public void update(final float delta) {
        if (ReliefConfig.lightSourceType < 4) {
            if (this.activeParticles != null) {
                this.activeParticles.update(delta);
            }
            return;
        }
        if (this.emitters == null) {
            return;
        }
        if (this.emitters[0] != null) {
            this.emitters[0].update(delta);
        }
        if (this.emitters.length > 1 && this.emitters[1] != null) {
            this.emitters[1].update(delta);
        }
    }
    
    /**
     * Falls back to ReliefConfig.lightSourceColor when nothing matching was built, and for
     * emitters also when randomColor is off. With randomColor on, the first emitter's color is
     * returned.
     */
    public Color getLightColor() {
        if (ReliefConfig.lightSourceType < 4) {
            return (this.activeParticles != null) ? this.activeParticles.getColor() : ReliefConfig.lightSourceColor;
        }
        if (this.emitters == null) {
            return ReliefConfig.lightSourceColor;
        }
        if (this.emitters[0] == null) {
            return ReliefConfig.lightSourceColor;
        }
        return ReliefConfig.randomColor ? this.emitters[0].getColor() : ReliefConfig.lightSourceColor;
    }
    
    /**
     * Ignores lightSourceType; a missing second emitter, or randomColor off, yields
     * ReliefConfig.secondFireflyColor.
     */
    public Color getSecondaryLightColor() {
        if (this.emitters == null) {
            return ReliefConfig.secondFireflyColor;
        }
        if (this.emitters.length < 2 || this.emitters[1] == null) {
            return ReliefConfig.secondFireflyColor;
        }
        return ReliefConfig.randomColor ? this.emitters[1].getColor() : ReliefConfig.secondFireflyColor;
    }
    
    /**
     * Returns null for types 0 to 2.
     */
    public EffectManager getEmitterGroup() {
        return this.emitterGroup;
    }
    
    public Vector3 getPosition() {
        // Vector3.Zero is returned whenever nothing active can supply a position.
        if (ReliefConfig.lightSourceType < 4) {
            return (this.activeParticles != null) ? this.activeParticles.getPosition() : Vector3.Zero;
        }
        if (this.emitters == null) {
            return Vector3.Zero;
        }
        if (this.emitters[0] == null) {
            return Vector3.Zero;
        }
        return this.emitters[0].getPosition();
    }
    
    public Vector3 getSecondaryPosition() {
        if (this.emitters == null) {
            return Vector3.Zero;
        }
        // Only the two-firefly setup has a second emitter; without it this returns Vector3.Zero.
        return (this.emitters.length > 1) ? this.emitters[1].getPosition() : Vector3.Zero;
    }
    
    /**
     * Draws only for types 4 and above, and only while showFireflies is on. Each existing emitter
     * shape is passed to decalBatch.a, then decalBatch.j is called once after both.
     */
    public void updateShine() {
        if (ReliefConfig.lightSourceType < 4) {
            return;
        }
        if (!ReliefConfig.showFireflies) {
            return;
        }
        if (this.emitters == null) {
            return;
        }
        if (this.emitters[0] != null) {
            this.decalBatch.a(this.emitters[0].emitterShape);
        }
        if (this.emitters.length > 1 && this.emitters[1] != null) {
            this.decalBatch.a(this.emitters[1].emitterShape);
        }
        this.decalBatch.j();
    }
    
    /**
     * For types below 4, decalBatch and shineTexture are both null, so this releases nothing.
     */
    public void dispose() {
        // Releases the texture first, then the batch; both fields keep their references
        // afterwards.
        if (this.shineTexture != null) {
            this.shineTexture.a();
        }
        if (this.decalBatch != null) {
            this.decalBatch.a();
        }
    }
}
