/*
 * Sends screen touches to particles according to ReliefConfig.lightSourceType. In type 3 the first
 * particle is tweened toward the point where the touch ray meets a box that the listener fills. In
 * type 4 every emitter whose shape box the ray hits is faded out. Both paths build the ray from
 * camera.a with the screen coordinates. The listener starts null, and type 3 touches do nothing
 * until setListener supplies one.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Quad;
import c.b.a.e.a.g_2;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.jalreno.android.livewallpapers.ancientlowrelief.ReliefConfig;

public class EffectManager {

    ParticleBase[] parts;
    c.b.a.e.a_2 camera;
    g_2 listener;

    /**
     * The varargs array is stored as given, not copied, so if the caller passes an existing array,
     * later changes to it are seen here.
     */
    public EffectManager(c.b.a.e.a_2 camera, ParticleBase ... particles) {
        parts = particles;
        this.camera = camera;
        listener = null;
    }

    public void setListener(g_2 listener) {
        this.listener = listener;
    }

    private void moveToTouch(ParticleBase part, int screenX, int screenY) {

        if (listener == null) {
            return;
        }

        Vector3 intersection = new Vector3();
        Ray screenRay = camera.a(screenX, screenY);

        BoundingBox bounds = new BoundingBox();
        // The listener fills bounds before it is used, so its current state is read on every
        // touch.
        listener.a(bounds);

        Intersector.intersectRayBounds(screenRay, bounds, intersection);

        // The tween takes part.offset to (intersection.x, intersection.y) over 1.0 with quadratic
        // in-out easing along a Catmull-Rom path. It advances only as part.tweenManager is
        // updated, and each new touch starts another tween on the same offset.
        Tween move = Tween.to(part.offset, 4, 1.0f);
        move.ease(Quad.INOUT);
        move.path(TweenPaths.catmullRom);
        move.target(intersection.x, intersection.y);
        move.start(part.tweenManager);
    }

    private void fadeOutTouched(ParticleBase[] parts, int screenX, int screenY) {

        if (!ReliefConfig.showFireflies) {
            return;
        }

        // fade out every emitter hit by the touch ray
        for (int i = 0; i < parts.length; i++) {

            // The cast assumes every element of parts is an EmitterParticle; any other
            // ParticleBase here throws ClassCastException once a type 4 touch arrives with
            // showFireflies on.
            EmitterParticle emitter = (EmitterParticle) parts[i];

            // Ray and box intersection
            boolean hit = intersects(emitter, screenX, screenY);
            if (hit) {
                emitter.fadeOut();
            }
        }
    }

    private boolean intersects(EmitterParticle emitter, int screenX, int screenY) {
        Ray ray = camera.a(screenX, screenY);
        BoundingBox bounds = new BoundingBox();

        // Corners come from fixed indices of the array returned by emitterShape.c(): x and y from
        // 6 and 7 and from 12 and 13, with index 14 as the z of both. The array needs at least 15
        // entries, and the box has zero depth.
        float[] vertices = emitter.emitterShape.c();
        Vector3 topRight = new Vector3(vertices[6], vertices[7], vertices[14]);
        Vector3 bottomLeft = new Vector3(vertices[12], vertices[13], vertices[14]);

        bounds.set(bottomLeft, topRight);

        // Passing null for the intersection asks only whether the ray hits, not where.
        return Intersector.intersectRayBounds(ray, bounds, null);
    }


    /**
     * Only types 3 and 4 do anything; any other lightSourceType makes a touch a no-op. Type 3
     * needs parts to hold at least one element.
     */
    public void onTouch(int screenX, int screenY) {
        if (ReliefConfig.lightSourceType == 4) {
            fadeOutTouched(parts, screenX, screenY);
        }

        if (ReliefConfig.lightSourceType == 3) {
            moveToTouch(parts[0], screenX, screenY);
        }
    }

}
