/*
 * Makes a blurred grayscale copy of a source at the size w by h given by f_2.b.a() and f_2.b.b().
 * One grayscale pass writes into bufferB, then two rounds of a horizontal pass into bufferA and a
 * vertical pass back into bufferB follow. The constructor compiles three shaders from
 * ShaderSources and only logs through f_2.a.b when one fails. It keeps each result of c() per
 * uniform name for the later a() calls. blur creates both buffers afresh on each call and returns
 * bufferB.k(), which is tied to the bufferB that the next call replaces.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief.postfx;

import c.b.a.e.k;
import c.b.a.e.p;
import c.b.a.f_2;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.c_2;
import com.badlogic.gdx.graphics.glutils.o;

public class BlurPass {

    k screenQuad;
    /**
     * Every blur call sets this to 384 (192 * 2) before the first blur pass, so the initial 192
     * never reaches a shader.
     */
    float blurRadius = 192.0f;

    o hBlurShader;
    int hBlurTexLoc;
    int hBlurSizeLoc;
    int hBlurResLoc;

    o vBlurShader;
    int vBlurTexLoc;
    int vBlurSizeLoc;
    int vBlurResLoc;

    o grayShader;
    int grayResLoc;
    int grayTexLoc;

    c_2 bufferA;
    c_2 bufferB;

    public BlurPass(k screenQuad) {
        this.screenQuad = screenQuad;

        grayShader = new o(
                ShaderSources.PassThroughVertexSource,
                ShaderSources.GrayscaleFragmentSource);

        // A failed compile is only logged with the text from k(); construction goes on and the
        // handles below are still read.
        if (grayShader.m()) {
            f_2.a.b("shaderGrayScale", "shader compiled successfully!");
        } else {
            f_2.a.b("shaderGrayScale", grayShader.k());
        }
        grayTexLoc = grayShader.c("u_texture");
        grayResLoc = grayShader.c("u_res");


        hBlurShader = new o(
                ShaderSources.PassThroughVertexSource,
                ShaderSources.HorizontalBlurFragmentSource);

        if (hBlurShader.m()) {
            f_2.a.b("shaderHBlur2", "shader compiled successfully!");
        } else {
            f_2.a.b("shaderHBlur2", hBlurShader.k());
        }
        hBlurTexLoc = hBlurShader.c("u_texture");
        hBlurResLoc = hBlurShader.c("u_res");
        hBlurSizeLoc = hBlurShader.c("u_blur_size");

        vBlurShader = new o(
                ShaderSources.PassThroughVertexSource,
                ShaderSources.VerticalBlurFragmentSource);

        if (vBlurShader.m()) {
            f_2.a.b("shaderVBlur2", "shader compiled successfully!");
        } else {
            f_2.a.b("shaderVBlur2", vBlurShader.k());
        }
        vBlurTexLoc = vBlurShader.c("u_texture");
        vBlurResLoc = vBlurShader.c("u_res");
        vBlurSizeLoc = vBlurShader.c("u_blur_size");
    }

    public p blur(p source) {
        int w = f_2.b.a();
        int h = f_2.b.b();

        // Blending is disabled so each full-quad draw overwrites its target instead of mixing with
        // what is already there.
        f_2.h.glDisable(GL20.GL_BLEND);

        // This one clear colour, opaque black, applies to every glClear in the passes below.
        f_2.g.glClearColor(0, 0, 0, 1);
        // w and h are read again on each call. The old buffers get a() and are replaced by new
        // ones at that size, so a size change between calls is picked up.
        if (bufferA != null) {
            bufferA.a();
            bufferA = null;
        }
        bufferA = new c_2(Pixmap.Format.RGBA8888, w, h, true);
        if (bufferB != null) {
            bufferB.a();
            bufferB = null;
        }
        bufferB = new c_2(Pixmap.Format.RGBA8888, w, h, true);

        // The break makes the body run exactly once, for i = 1.
        for (int i = 1; i < 3; i++) {
            bufferB.i();
            f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

            grayShader.i();
            grayShader.a(grayResLoc, (float)w, (float)h);

            // source is bound on unit 0 and u_texture is pointed at unit 0. Each later pass uses
            // the same unit for its input.
            source.a(0);
            grayShader.a(grayTexLoc, 0);
            screenQuad.a(grayShader, GL20.GL_TRIANGLES);
            grayShader.end();
            bufferB.end();
            break;
        }
        blurRadius = 192.0f * 2.0f;

        // i takes 1 and 2, so the horizontal then vertical pair runs twice. The second round reads
        // the first round's output from bufferB, ping-ponging through bufferA.
        for (int i = 1; i < 3; i++) {
            bufferA.i();
            f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

            hBlurShader.i();
            hBlurShader.a(hBlurResLoc, (float)w, (float)h);
            hBlurShader.a(hBlurSizeLoc, blurRadius);

            bufferB.k().a(0);
            hBlurShader.a(hBlurTexLoc, 0);
            screenQuad.a(hBlurShader, GL20.GL_TRIANGLES);
            hBlurShader.end();
            bufferA.end();

            bufferB.i();
            f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

            vBlurShader.i();
            vBlurShader.a(vBlurResLoc,  (float)w, (float)h);
            vBlurShader.a(vBlurSizeLoc, blurRadius);

            bufferA.k().a(0);
            vBlurShader.a(vBlurTexLoc, 0);
            screenQuad.a(vBlurShader, GL20.GL_TRIANGLES);
            vBlurShader.end();
            bufferB.end();
        }

        return bufferB.k();
    }

}
