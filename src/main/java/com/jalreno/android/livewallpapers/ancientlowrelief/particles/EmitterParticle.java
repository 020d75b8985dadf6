package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.jalreno.android.livewallpapers.ancientlowrelief.ReliefConfig;

/**
 * Repeating cycle: color.a rises by 0.5 per unit of delta while lifetime lasts, falls at the same
 * rate afterwards, then waits out delay before reset starts a new cycle.
 */
public class EmitterParticle extends ParticleBase
{
    float lifetime;
    float delay;
    boolean fading;
    c.b.a.e.a_2 camera;
    public c.b.a.e.a.b.d emitterShape;
    int mode;
    aurelienribon.tweenengine.TweenCallback listener;
    
    public EmitterParticle(final c.b.a.e.a_2 camera, final int mode, final o sprite) {
        this.camera = camera;
        this.emitterShape = c.b.a.e.a.b.d.a(sprite, true);
        this.emitterShape.a(ReliefConfig.normalScale, ReliefConfig.normalScale);
        this.emitterShape.a(0.0f, 0.0f, 0.1f);
        this.mode = mode;
        // Mode 1 uses ReliefConfig.lightSourceColor and any other mode uses secondFireflyColor.
        // These are the shared objects themselves, so the color.a changes in update write into
        // them.
        this.color = ((mode == 1) ? ReliefConfig.lightSourceColor : ReliefConfig.secondFireflyColor);
        this.emitterShape.a(this.color);
        aurelienribon.tweenengine.Tween.setWaypointsLimit(10);
        this.listener = new ParticleListener(this);
        this.reset();
    }
    
    /**
     * Returns duration, which is MathUtils.random(2.5, 5.0) times waypoints, even when the setup
     * below throws. For example, 3.0 * 4 gives 12. The loop adds one waypoint for each count in
     * waypoints.
     */
    private float startFlight() {
        final int waypoints = MathUtils.random(2, 10);
        this.offset.setX(MathUtils.random(-4.5f, 4.5f));
        this.offset.setY(MathUtils.random(-2.5f, 2.5f));
        final float duration = MathUtils.random(2.5f, 5.0f) * waypoints;
        try {
            final aurelienribon.tweenengine.Tween flight = aurelienribon.tweenengine.Tween.to(this.offset, 5, duration);
            flight.setCallback(this.listener);
            flight.ease(aurelienribon.tweenengine.equations.Linear.INOUT);
            flight.path(aurelienribon.tweenengine.TweenPaths.catmullRom);
            flight.target(MathUtils.random(-8.5f, 8.5f), MathUtils.random(-6.5f, 6.5f), MathUtils.random(0.5f, 4.5f));
            for (int i = 0; i < waypoints; ++i) {
                flight.waypoint(MathUtils.random(-8.5f, 8.5f), MathUtils.random(-6.5f, 6.5f), MathUtils.random(0.5f, 4.5f));
            }
            flight.start(this.tweenManager);
            return duration;
        }
        catch (Exception ex) {
            return duration;
        }
    }
    
    private void reset() {
        if (ReliefConfig.randomColor) {
            this.resetColor();
        }
        this.lifetime = this.startFlight();
        // A full fall of color.a from 1 to 0 at 0.5 per unit takes 2 units. Cutting 2 from
        // lifetime therefore starts the fade that long before the movement's duration ends.
        this.lifetime -= 2.0f;
        this.fading = false;
        this.delay = MathUtils.random(0.0f, 2.75f);
    }
    
    @Override
    public void update(final float delta) {
        super.update(delta);
        this.emitterShape.a(this.offset.getX(), this.offset.getY(), this.offset.getZ());
        this.lifetime -= delta;
        // Once lifetime is used up and M reaches 0, delay drains at half rate: a delay of 2 takes
        // 4 units of delta before reset runs.
        if (!this.fading) {
            if (this.lifetime <= 0.0f) {
                this.color.a -= delta * 0.5f;
                if (this.color.a <= 0.0f) {
                    this.color.a = 0.0f;
                    this.delay -= delta * 0.5f;
                    if (this.delay <= 0.0f) {
                        this.reset();
                    }
                }
            }
            else {
                this.color.a += delta * 0.5f;
                if (this.color.a >= 1.0f) {
                    this.color.a = 1.0f;
                }
            }
        }
        else {
            // Branch reached only after fadeOut. M falls at 1 per unit, twice the normal rate, so
            // a full fade takes 1 unit. fading is cleared only by reset.
            this.color.a -= 1.0f * delta;
            if (this.color.a <= 0.0f) {
                this.color.a = 0.0f;
                this.delay -= delta * 0.5f;
                if (this.delay <= 0.0f) {
                    this.reset();
                }
            }
        }
        // Pushes the adjusted color to the shape on every frame.
        this.emitterShape.a(this.color);
    }
    
    @Override
    public Vector3 getPosition() {
        return this.emitterShape.b();
    }
    
    /**
     * Ends the current cycle early. lifetime 0 and fading true send update into the fast-fade
     * branch. tweenManager.killAll() is called before a new movement, 1.75 lower in Y, is started
     * on the same tweenManager.
     */
    public void fadeOut() {
        this.lifetime = 0.0f;
        this.fading = true;
        final float duration = MathUtils.random(0.75f, 1.5f);
        this.tweenManager.killAll();
        final aurelienribon.tweenengine.Tween flight = aurelienribon.tweenengine.Tween.to(this.offset, 5, duration);
        flight.setCallback(this.listener);
        flight.ease(aurelienribon.tweenengine.equations.Linear.INOUT);
        flight.path(aurelienribon.tweenengine.TweenPaths.catmullRom);
        flight.target(this.offset.getX(), this.offset.getY() - 1.75f, this.offset.getZ());
        flight.start(this.tweenManager);
    }
}
