package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

import com.badlogic.gdx.math.e;
import com.badlogic.gdx.math.k;
import com.jalreno.android.livewallpapers.ancientlowrelief.ReliefConfig;

public abstract class ParticleBase
{
    protected aurelienribon.tweenengine.TweenManager timer;
    protected k position;
    protected c.b.a.e.b_2 color;
    protected ParticleData offset;
    
    /**
     * color holds the same object as ReliefConfig.lightSourceColor, not a copy. Any channel that
     * resetColor writes therefore changes that shared color too.
     */
    public ParticleBase() {
        this.offset = new ParticleData();
        aurelienribon.tweenengine.Tween.registerAccessor(ParticleData.class, new ParticleAccessor());
        this.timer = new aurelienribon.tweenengine.TweenManager();
        this.position = new k();
        this.color = ReliefConfig.lightSourceColor;
        if (ReliefConfig.randomColor) {
            this.resetColor();
        }
    }
    
    /**
     * Advances timer by the frame time n. Subclasses call this before doing their own work.
     */
    public void update(final float n) {
        this.timer.update(n);
    }
    
    public c.b.a.e.b_2 getColor() {
        return this.color;
    }
    
    public k getPosition() {
        return this.position;
    }
    
    // Picks random colors until at least one channel is bright enough.
    public void resetColor() {
        // For example, (0.2, 0.8, 0.1) ends the loop because K is at least 0.75, while (0.5, 0.5,
        // 0.5) repeats it.
        do {
            this.color.J = e.b(0.0f, 1.0f);
            this.color.K = e.b(0.0f, 1.0f);
            this.color.L = e.b(0.0f, 1.0f);
        } while (this.color.J < 0.75f && this.color.K < 0.75f && this.color.L < 0.75f);
    }
}
