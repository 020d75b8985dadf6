/*
 * A particle whose offset x swings between -8.5 and 8.5 forever; after each base update its
 * position is set to that offset at a depth of 3.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.math.Vector3;

public class SwayEffect extends ParticleBase {

    public
    SwayEffect() {
        offset.setX(-8.5f);
        position = new Vector3();

        // The tween runs from the starting x of -8.5 to the target (8.5, 0) over 2.0. repeatYoyo
        // with INFINITY and a 0 delay reverses it every cycle, and it advances only as
        // tweenManager is updated.
        Tween toRight = Tween.to(offset, 4, 2.0f);
        toRight.repeatYoyo(Tween.INFINITY, 0.0f);

        toRight.ease(Quad.INOUT);
        toRight.path(TweenPaths.catmullRom);
        toRight.target(8.5f, 0.0f);

        toRight.start(tweenManager);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        position.set(offset.getX(), offset.getY(), 3.0f);
    }

}
