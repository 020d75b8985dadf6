package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.jalreno.android.livewallpapers.ancientlowrelief.ReliefConfig;

public abstract class ParticleBase
{
    protected aurelienribon.tweenengine.TweenManager tweenManager;
    protected Vector3 position;
    protected Color color;
    protected ParticleData offset;
    
    /**
     * color holds the same object as ReliefConfig.lightSourceColor, not a copy. Any channel that
     * resetColor writes therefore changes that shared color too.
     */
    public ParticleBase() {
        this.offset = new ParticleData();
        aurelienribon.tweenengine.Tween.registerAccessor(ParticleData.class, new ParticleAccessor());
        this.tweenManager = new aurelienribon.tweenengine.TweenManager();
        this.position = new Vector3();
        this.color = ReliefConfig.lightSourceColor;
        if (ReliefConfig.randomColor) {
            this.resetColor();
        }
    }
    
    /**
     * Advances tweenManager by the frame time delta. Subclasses call this before doing their own
     * work.
     */
    public void update(final float delta) {
        this.tweenManager.update(delta);
    }
    
    public Color getColor() {
        return this.color;
    }
    
    public Vector3 getPosition() {
        return this.position;
    }
    
    // Picks random colors until at least one channel is bright enough.
    public void resetColor() {
        // For example, (0.2, 0.8, 0.1) ends the loop because g is at least 0.75, while (0.5, 0.5,
        // 0.5) repeats it.
        do {
            this.color.r = MathUtils.random(0.0f, 1.0f);
            this.color.g = MathUtils.random(0.0f, 1.0f);
            this.color.b = MathUtils.random(0.0f, 1.0f);
        } while (this.color.r < 0.75f && this.color.g < 0.75f && this.color.b < 0.75f);
    }
}
