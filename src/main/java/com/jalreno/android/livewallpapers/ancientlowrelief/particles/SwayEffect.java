package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

import b.a.a.f;
import b.a.a_2;
import b.a.e;

import com.badlogic.gdx.math.k;

public class SwayEffect extends ParticleBase {

    public
    SwayEffect() {
        // Start and end values of the sequence are symmetric, -8.5 and 8.5.
        offset.a(-8.5f);
        position = new k();

        a_2 toRight = e.a(offset, 4, 2.0f);
        toRight.a(-1, 0.0f);

        // The cast requires e.a to return an e instance; otherwise it throws ClassCastException.
        e sequence = (e) toRight;
        sequence.a(f.c);
        sequence.a(b.a.k.b);
        sequence.a(8.5f, 0.0f);

        sequence.a(timer);
    }

    /**
     * The position follows offset, with z pinned at 3.0.
     */
    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        position.d(offset.a(), offset.b(), 3.0f);
    }

}
