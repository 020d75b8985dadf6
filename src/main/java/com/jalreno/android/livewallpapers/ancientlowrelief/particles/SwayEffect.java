package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.math.Vector3;

public class SwayEffect extends ParticleBase {

    public
    SwayEffect() {
        // Start and end values of the sequence are symmetric, -8.5 and 8.5.
        offset.setX(-8.5f);
        position = new Vector3();

        BaseTween toRight = Tween.to(offset, 4, 2.0f);
        toRight.repeatYoyo(Tween.INFINITY, 0.0f);

        // The cast requires Tween.to to return a Tween instance; otherwise it throws ClassCastException.
        Tween sequence = (Tween) toRight;
        sequence.ease(Quad.INOUT);
        sequence.path(TweenPaths.catmullRom);
        sequence.target(8.5f, 0.0f);

        sequence.start(timer);
    }

    /**
     * The position follows offset, with z pinned at 3.0.
     */
    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        position.set(offset.getX(), offset.getY(), 3.0f);
    }

}
