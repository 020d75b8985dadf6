/*
 * Runs a source through the Sobel shader pair into frameBuffer and returns frameBuffer.k(). The
 * buffer is sized by f_2.b.a() and f_2.b.b(). Unlike the other passes here, a failed compile
 * throws GdxRuntimeException from the constructor, so construction stops on a broken shader.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief.postfx;

import c.b.a.e.k;
import c.b.a.e.p;
import c.b.a.f_2;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.c_2;
import com.badlogic.gdx.graphics.glutils.o;

public class NormalMapPass {

    k screenQuad;

    c_2 frameBuffer;

    o normalShader;
    int textureLoc;
    int textureSizeLoc;
    int lightnessLoc;

    public NormalMapPass(k screenQuad) {
        this.screenQuad = screenQuad;

        normalShader = new o(
                ShaderSources.SobelVertexSource,
                ShaderSources.SobelNormalFragmentSource);


        if (normalShader.m()) {
            f_2.a.b("shaderNormalMapGenRenderMonkey", "shader compiled successfully!");
        } else {
            throw new com.badlogic.gdx.utils.GdxRuntimeException(normalShader.k());
        }

        textureSizeLoc = normalShader.c("u_textureSize");
        lightnessLoc = normalShader.c("u_lightness");
        textureLoc = normalShader.c("u_texture");
    }

    public p generate(p source) {
        int w = f_2.b.a();
        int h = f_2.b.b();

        // Each call gives the previous frameBuffer a() and replaces it, so an earlier result is
        // tied to a buffer that has had a() called on it.
        if (frameBuffer != null) {
            frameBuffer.a();
            frameBuffer = null;
        }

        frameBuffer = new c_2(Pixmap.Format.RGBA8888, w, h, true);

        frameBuffer.i();
        f_2.g.glClearColor(0, 0, 0, 1);
        f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        normalShader.i();

        source.a(0);
        normalShader.a(textureLoc, 0);
        // u_textureSize receives one float, source.p(), not a pair of values.
        normalShader.a(textureSizeLoc, (float) source.p());
        // These are the common Rec. 601 luma weights, which sum to 1.0.
        normalShader.a(lightnessLoc, 0.3f, 0.59f, 0.11f);

        screenQuad.a(normalShader, GL20.GL_TRIANGLES);
        normalShader.end();

        frameBuffer.end();

        return frameBuffer.k();
    }



}
