/*
 * Applies one of six full-quad effects to an input, chosen by number in applyEffect, and returns
 * the rendered result. The constructor compiles six shaders from ShaderSources, logging rather
 * than throwing on failure, and loads images/noise.png once. Every apply method sets the clear
 * colour and gives the shared frameBuffer a() before replacing it. It then clears, binds its
 * shader, sets uniforms, binds the input on unit 0, draws screenQuad and returns frameBuffer.k().
 * Because all effects share that one field, each call replaces the buffer behind the previous
 * result.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief.postfx;

import c.b.a.e.k;
import c.b.a.e.p;
import c.b.a.f_2;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.c_2;
import com.badlogic.gdx.graphics.glutils.o;
import com.badlogic.gdx.math.Vector2;
import com.jalreno.android.livewallpapers.ancientlowrelief.ReliefConfig;

public class PostProcessor {


    k screenQuad;

    /**
     * Bound on unit 1 only by applyWaterColor, which also sends its o() and p() values as
     * u_textureNoiseRes.
     */
    p noiseTexture;

    c_2 frameBuffer;

    o brightnessShader;
    int brightnessTexLoc;
    int brightnessResLoc;
    int brightnessLoc;
    int contrastLoc;
    int colorLoc;

    o waterShader;
    int waterTexLoc;
    int waterResLoc;
    int waterTexResLoc;
    int waterNoiseLoc;
    int waterNoiseResLoc;

    o waterShader2;
    int water2ResLoc;
    int water2TexLoc;

    o simpleShader;

    o edgesShader;
    int edgesTexLoc;
    int edgesResLoc;

    o highlightShader;
    int highlightTexLoc;
    int highlightResLoc;

    public PostProcessor(k screenQuad) {
        this.screenQuad = screenQuad;

        simpleShader = new o(
                ShaderSources.PassThroughVertexSource,
                ShaderSources.TiledTextureFragmentSource);

        if (simpleShader.m()) {
            f_2.a.b("shaderSimple", "shader compiled successfully!");
        } else {
            f_2.a.b("shaderSimple", simpleShader.k());
        }

        waterShader = new o(
                ShaderSources.PassThroughVertexSource,
                ShaderSources.SketchFragmentSource);

        if (waterShader.m()) {
            f_2.a.b("shaderWaterColor", "shader compiled successfully!");
        } else {
            f_2.a.b("shaderWaterColor", waterShader.k());
        }
        waterTexLoc = waterShader.c("u_texture");
        waterResLoc = waterShader.c("iResolution");
        waterNoiseLoc = waterShader.c("u_textureNoise");
        waterNoiseResLoc = waterShader.c("u_textureNoiseRes");
        waterTexResLoc = waterShader.c("u_textureRes");

        waterShader2 = new o(
                ShaderSources.PassThroughVertexSource,
                ShaderSources.BlendModesFragmentSource);

        if (waterShader2.m()) {
            f_2.a.b("shaderWaterColor2", "shader compiled successfully!");
        } else {
            f_2.a.b("shaderWaterColor2", waterShader2.k());
        }
        water2TexLoc = waterShader2.c("u_texture");
        water2ResLoc = waterShader2.c("iResolution");

        edgesShader = new o(
                ShaderSources.PassThroughVertexSource,
                ShaderSources.EdgeDetectFragmentSource);

        if (edgesShader.m()) {
            f_2.a.b("shaderColoredEdges", "shader compiled successfully!");
        } else {
            f_2.a.b("shaderColoredEdges", edgesShader.k());
        }
        edgesTexLoc = edgesShader.c("u_texture");
        edgesResLoc = edgesShader.c("iResolution");

        highlightShader = new o(
                ShaderSources.PassThroughVertexSource,
                ShaderSources.OutlineFragmentSource);

        if (highlightShader.m()) {
            f_2.a.b("shaderHighlightedEdges", "shader compiled successfully!");
        } else {
            f_2.a.b("shaderHighlightedEdges", highlightShader.k());
        }
        highlightTexLoc = highlightShader.c("u_texture");
        highlightResLoc = highlightShader.c("iResolution");


        brightnessShader = new o(
                ShaderSources.PassThroughVertexSource,
                ShaderSources.BrightnessContrastFragmentSource);

        if (brightnessShader.m()) {
            f_2.a.b("shaderBrightnessContrast", "shader compiled successfully!");
        } else {
            f_2.a.b("shaderBrightnessContrast", brightnessShader.k());
        }

        // This shader's handles are for names without the u_ prefix that the other shaders use:
        // texture, res, brightness, contrast and color.
        brightnessTexLoc = brightnessShader.c("texture");
        brightnessResLoc = brightnessShader.c("res");
        brightnessLoc = brightnessShader.c("brightness");
        contrastLoc = brightnessShader.c("contrast");
        colorLoc = brightnessShader.c("color");

        noiseTexture = new p(f_2.e.a("images/noise.png"));
    }

    public p applyEffect(p relief, int effect) {
        // 1 to 5 pick a specific effect, while 0 and every other value, negative or above 5, fall
        // through default into case 0. For example, effect 7 returns applySimple(relief).
        switch (effect) {
            default:
            case 0: {
                return applySimple(relief);
            }
            case 1: {
                return applyWaterColor(relief);
            }
            case 2: {
                return applyWaterColor2(relief);
            }
            case 3: {
                return applyColoredEdges(relief);
            }
            case 4: {
                return applyHighlightedEdges(relief);
            }
            case 5:
                return applyBrightnessContrast(relief);
        }
    }

    public p applyWaterColor(p relief) {
        f_2.g.glClearColor(0, 0, 0, 1);
        if (frameBuffer != null) {
            frameBuffer.a();
            frameBuffer = null;
        }
        // The size comes from f_2.b.a() and f_2.b.b() at call time, not from relief, so the output
        // has that size whatever the input is.
        frameBuffer = new c_2(Pixmap.Format.RGBA8888,
                f_2.b.a(),
                f_2.b.b(),
                true);

        frameBuffer.i();
        f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        waterShader.i();
        waterShader.a(waterResLoc,
                f_2.b.a(),
                f_2.b.b());

        waterShader.a(waterNoiseResLoc,
                noiseTexture.o(),
                noiseTexture.p());

        // u_textureRes gets the same f_2.b values as iResolution, not values read from relief.
        waterShader.a(waterTexResLoc,
                f_2.b.a(),
                f_2.b.b());

        // The noise goes on unit 1 and relief on unit 0, so the two samplers point at different
        // units.
        noiseTexture.a(1);
        waterShader.a(waterNoiseLoc, 1);

        relief.a(0);
        waterShader.a(waterTexLoc, 0);

        screenQuad.a(waterShader, GL20.GL_TRIANGLES);
        waterShader.end();

        frameBuffer.end();

        return frameBuffer.k();
    }

    public p applyWaterColor2(p relief) {
        f_2.g.glClearColor(0, 0, 0, 1);
        if (frameBuffer != null) {
            frameBuffer.a();
            frameBuffer = null;
        }
        frameBuffer = new c_2(Pixmap.Format.RGBA8888,
                f_2.b.a(),
                f_2.b.b(),
                true);

        frameBuffer.i();
        f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        waterShader2.i();
        waterShader2.a(water2ResLoc,
                f_2.b.a(),
                f_2.b.b());

        relief.a(0);
        waterShader2.a(water2TexLoc, 0);

        screenQuad.a(waterShader2, GL20.GL_TRIANGLES);
        waterShader2.end();

        frameBuffer.end();

        return frameBuffer.k();
    }

    public p applyColoredEdges(p relief) {
        f_2.g.glClearColor(0, 0, 0, 1);
        if (frameBuffer != null) {
            frameBuffer.a();
            frameBuffer = null;
        }
        frameBuffer = new c_2(Pixmap.Format.RGBA8888,
                f_2.b.a(),
                f_2.b.b(),
                true);

        frameBuffer.i();
        f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        edgesShader.i();

        edgesShader.a(edgesResLoc,
                f_2.b.a(),
                f_2.b.b());

        relief.a(0);
        edgesShader.a(edgesTexLoc, 0);

        screenQuad.a(edgesShader, GL20.GL_TRIANGLES);
        edgesShader.end();

        frameBuffer.end();

        return frameBuffer.k();
    }

    public p applyHighlightedEdges(p relief) {
        f_2.g.glClearColor(0, 0, 0, 1);
        if (frameBuffer != null) {
            frameBuffer.a();
            frameBuffer = null;
        }
        frameBuffer = new c_2(Pixmap.Format.RGBA8888,
                f_2.b.a(),
                f_2.b.b(),
                true);

        frameBuffer.i();
        f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        highlightShader.i();

        highlightShader.a(highlightResLoc,
                f_2.b.a(),
                f_2.b.b());

        relief.a(0);
        highlightShader.a(highlightTexLoc, 0);

        screenQuad.a(highlightShader, GL20.GL_TRIANGLES);
        highlightShader.end();

        frameBuffer.end();

        return frameBuffer.k();
    }

    public p applyBrightnessContrast(p relief) {
        f_2.g.glClearColor(0, 0, 0, 1);
        if (frameBuffer != null) {
            frameBuffer.a();
            frameBuffer = null;
        }
        frameBuffer = new c_2(Pixmap.Format.RGBA8888,
                f_2.b.a(),
                f_2.b.b(),
                true);

        frameBuffer.i();
        f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        brightnessShader.i();

        brightnessShader.a(brightnessResLoc,
                f_2.b.a(),
                f_2.b.b());
        // All three settings are read from ReliefConfig on each call, so a change applies from the
        // next call on.
        brightnessShader.a(brightnessLoc, ReliefConfig.effectFactor);
        brightnessShader.a(contrastLoc, ReliefConfig.contrast);
        brightnessShader.a(colorLoc, ReliefConfig.imageColor);

        relief.a(0);
        brightnessShader.a(brightnessTexLoc, 0);

        screenQuad.a(brightnessShader, GL20.GL_TRIANGLES);
        brightnessShader.end();

        frameBuffer.end();

        return frameBuffer.k();
    }


    public p applySimple(p relief) {
        f_2.g.glClearColor(0, 0, 0, 1);
        if (frameBuffer != null) {
            frameBuffer.a();
            frameBuffer = null;
        }
        frameBuffer = new c_2(Pixmap.Format.RGBA8888,
                f_2.b.a(),
                f_2.b.b(),
                true);

        frameBuffer.i();
        f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        simpleShader.i();
        // Unlike the other effects, this one sets its uniforms by name string, with no cached
        // handles.
        simpleShader.a("iResolution",
                f_2.b.a(),
                f_2.b.b());

        // tex_multiplier is fixed at (1, 1) on every call.
        Vector2 textureSize = new Vector2(1.0f, 1.0f);
        simpleShader.a("tex_multiplier", textureSize);

        relief.a(0);
        simpleShader.a("u_texture", 0);

        screenQuad.a(simpleShader, GL20.GL_TRIANGLES);
        simpleShader.end();

        frameBuffer.end();

        return frameBuffer.k();
    }
}
