/*
 * Builds the wallpaper image from the relief image, a background or vignette image and, in
 * compose, a mask image. It can run a PostProcessor effect either before composing (postPass 1) or
 * after it (postPass 2). compose works through pixmaps: createMask renders the relief through the
 * vignetting shader into canvas and reads it back, and that result is centred over a stretched
 * background on a square pixmap. renderVignetted draws relief and vignette together through the
 * mix shader into canvas. Every render path records the loaded relief's size in width and height.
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
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.G;
import com.jalreno.android.livewallpapers.ancientlowrelief.ReliefConfig;

public class EffectChain {

    c_2 canvas;
    k screenQuad;
    o vignettingShader;
    o mixShader;
    PostProcessor postProcessor;

    /**
     * Both stay 0 until the first render call and then hold the size of the loaded relief image,
     * set before any effect runs.
     */
    int width;
    int height;

    public EffectChain(k screenQuad) {
        postProcessor = new PostProcessor(screenQuad);
        this.screenQuad = screenQuad;
        vignettingShader = new o(
                ShaderSources.PassThroughVertexSource,
                ShaderSources.VignetteMaskFragmentSource);

        if (vignettingShader.m()) {
            f_2.a.b("shaderVignetting", "shader compiled successfully!");
        } else {
            f_2.a.b("shaderVignetting", vignettingShader.k());
        }

        mixShader = new o(
                ShaderSources.PassThroughVertexSource,
                ShaderSources.VignetteBlendFragmentSource);

        if (mixShader.m()) {
            f_2.a.b("shaderMixTextureWithCanvas", "shader compiled successfully!");
        } else {
            f_2.a.b("shaderMixTextureWithCanvas", mixShader.k());
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Dispatch uses ReliefConfig.displayMode: 1 to 4 compose, 5 vignettes, anything else goes
     * straight to the post processor. The effectType argument is separate and only picks the post
     * effect.
     */
    public p render(int postPass, int effectType) {
        if (ReliefConfig.displayMode == 1 || ReliefConfig.displayMode == 2 ||
                ReliefConfig.displayMode == 3 || ReliefConfig.displayMode == 4) {
            return compose(ReliefConfig.reliefImagePath,
                    ReliefConfig.backgroundPath,
                    postPass,
                    effectType);
        }

        if (ReliefConfig.displayMode == 5) {
            return renderVignetted(ReliefConfig.reliefImagePath,
                    ReliefConfig.backgroundPath,
                    postPass,
                    effectType);
        }

        return renderWithEffect(ReliefConfig.reliefImagePath, effectType);
    }

    public p renderVignetted(String relief, String vignette, int postPass, int effectType) {
        p imageHQ = null;
        // customImageFound and customBackgroundFound are independent; each picks e.b over e.a for its own file.
        if (ReliefConfig.customImageFound) {
            imageHQ = new p(f_2.e.b(relief));
        } else {
            imageHQ = new p(f_2.e.a(relief));
        }
        p vignetteHQ = null;
        if (ReliefConfig.customBackgroundFound) {
            vignetteHQ =  new p(f_2.e.b(vignette));
        } else {
            vignetteHQ =  new p(f_2.e.a(vignette));
        }
        vignetteHQ.a(p.b_2.Repeat, p.b_2.Repeat);

        width = imageHQ.o();
        height = imageHQ.p();

        int natW = imageHQ.o();
        int natH = imageHQ.p();

        // postPass 1 replaces imageHQ with the effect output before the mix, and postPass 2 runs
        // the effect on the finished canvas. An effectType of 0 or less skips both.
        if (postPass == 1 && postProcessor != null && effectType > 0) {
            imageHQ = postProcessor.applyEffect(imageHQ, effectType);
        }

        // The canvas keeps the relief's natural size, and the previous canvas gets a() first.
        Vector2 fitCanvas = new Vector2(natW, natH);
        if (canvas != null) {
            canvas.a();
        }
        canvas = new c_2(Pixmap.Format.RGBA8888,
                (int) fitCanvas.x,
                (int) fitCanvas.y, true);
        f_2.g.glClearColor(0, 0, 0, 1);
        canvas.i();
        f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        mixShader.i();

        // Worked example with embossDepth 2, so vScale is 0.5. A 1080 x 1920 portrait image gives
        // aspectRatio 0.5625 and uScale 0.28125, and canvasUScale and canvasVScale both come to
        // 3840. u_aspect is then (0.28125, 2) and u_offset is (-1.278, -0.5). An embossDepth of 0
        // makes vScale infinite.
        float vScale = 1.0f / ReliefConfig.embossDepth;
        float aspectRatio =  (1.0f * natW) / natH;

        float uScale;
        if (natW < natH) {
            uScale = vScale * aspectRatio;

            float canvasUScale = fitCanvas.x / uScale;
            float canvasVScale = fitCanvas.y / vScale;
            mixShader.a("u_aspect", uScale, 1.0f / vScale);
            mixShader.a("u_offset",
                    (fitCanvas.x / 2 - canvasUScale / 2) / fitCanvas.x,
                    (fitCanvas.y / 2 - canvasVScale / 2) / fitCanvas.y);
        } else {
            // Landscape example with embossDepth 2: a 1920 x 1080 image gives aspectRatio 1.778,
            // uScale 3.556, canvasUScale 1920 / 0.5 = 3840 and canvasVScale 1080 * 3.556 = 3840.
            // So u_aspect is (0.5, 3.556) and u_offset is (-0.5, -1.278). A square image also
            // takes this branch.
            uScale =  aspectRatio / vScale;
            float canvasUScale = fitCanvas.x / vScale;
            float canvasVScale = fitCanvas.y * uScale;

            mixShader.a("u_aspect", vScale, uScale);
            mixShader.a("u_offset",
                    (fitCanvas.x / 2 - canvasUScale / 2) / fitCanvas.x,
                    (fitCanvas.y / 2 - canvasVScale / 2) / fitCanvas.y);
        }
        mixShader.a("u_res",
                fitCanvas.x,
                fitCanvas.y);

        // u_tex_multiplier is fixed at 1.0. The vignette sits on unit 1 for u_texture_bg and the
        // image on unit 0 for u_texture, so the two samplers never share a unit.
        mixShader.a("u_tex_multiplier", 1.0f);
        vignetteHQ.a(1);
        mixShader.a("u_texture_bg", 1);

        imageHQ.a(0);
        mixShader.a("u_texture", 0);

        screenQuad.a(mixShader, GL20.GL_TRIANGLES);
        mixShader.end();
        canvas.end();

        imageHQ.a();
        vignetteHQ.a();

        if (postPass == 2 && postProcessor != null && effectType > 0) {
            return postProcessor.applyEffect(canvas.k(), effectType);
        }

        // The returned value comes from canvas, which the next renderVignetted or compose call
        // replaces, since compose reaches createMask.
        return canvas.k();
    }

    public p renderWithEffect(String relief, int effectType) {
        p imageHQ = null;
        if (ReliefConfig.customImageFound) {
            imageHQ = new p(f_2.e.b(relief));
        } else {
            imageHQ = new p(f_2.e.a(relief));
        }
        width = imageHQ.o();
        height = imageHQ.p();

        // applyEffect runs even for effectType 0, which selects applySimple, so this path always
        // goes through a PostProcessor shader and ignores postPass.
        return postProcessor.applyEffect(imageHQ, effectType);
    }

    /**
     * Renders relief through the vignetting shader at w x h and returns a new pixmap copy. The
     * caller owns it, and compose calls a() on it.
     */
    private Pixmap createMask(p relief, int w, int h, p mask) {
        if (canvas != null) {
            canvas.a();
        }
        canvas = new c_2(Pixmap.Format.RGBA8888, w, h, true);
        f_2.g.glClearColor(0, 0, 0, 1);
        canvas.i();
        f_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        vignettingShader.i();
        // u_res is w by h, the same size as canvas; compose passes the relief's natW by natH.
        vignettingShader.a("u_res", w, h);
        // The mode is the config displayMode as a float, so the mask differs for types 1 to 4.
        vignettingShader.a("u_mode", (float) ReliefConfig.displayMode);

        // mask goes on unit 1 for u_mask and relief on unit 0 for u_texture.
        mask.a(1);
        vignettingShader.a("u_mask", 1);

        relief.a(0);
        vignettingShader.a("u_texture", 0);

        screenQuad.a(vignettingShader, GL20.GL_TRIANGLES);
        vignettingShader.end();

        // read back the rendered canvas into a pixmap
        byte[] rawPixels = G.a(0, 0,
                w,
                h,
                true);

        // The read comes after the draw and before canvas.end(). BufferUtils.copy writes
        // rawPixels.length bytes, which must fit the w * h * 4 bytes of an RGBA8888 pixmap.
        Pixmap maskPixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        BufferUtils.copy(rawPixels, 0, maskPixmap.getPixels(), rawPixels.length);
        canvas.end();
        return maskPixmap;
    }

    public p compose(String reliefPath, String backgroundPath, int postPass, int effectType) {
        p relief;
        if (ReliefConfig.customImageFound) {
            relief =  new p(f_2.e.b(reliefPath));
        } else {
            relief =  new p(f_2.e.a(reliefPath));
        }

        // The mask image is always read through f_2.e.a, whatever the custom flags say.
        p noiseTexture = new p(f_2.e.a(ReliefConfig.maskImagePath));

        Pixmap background = null;
        if (ReliefConfig.customBackgroundFound) {
            background = new Pixmap(f_2.e.b(backgroundPath));
        } else {
            background = new Pixmap(f_2.e.a(backgroundPath));
        }

        // The recorded size is that of the unprocessed relief image.
        width = relief.o();
        height = relief.p();

        int natW = relief.o();
        int natH = relief.p();

        // With postPass 1 the effect output replaces relief, so createMask draws the processed
        // image while natW and natH keep the loaded size.
        if (postPass == 1 && postProcessor != null && effectType > 0) {
            relief = postProcessor.applyEffect(relief, effectType);
        }

        float aspectRatio = (1.0f * natW) / natH;
        int w2 = natW;
        int h2 = natH;

        // Both branches give a square of the longer side. For 1080 x 1920, aspectRatio 0.5625
        // gives w2 = 1080 / 0.5625 = 1920 with h2 left at 1920. For 1920 x 1080, h2 = 1080 * 1.778
        // = 1920. The int cast drops any fraction.
        if (natW < natH) {
            w2 = (int) (natW / aspectRatio);
        } else {
            h2 = (int) (natH * aspectRatio);
        }

        Pixmap mask = createMask(relief, natW, natH, noiseTexture);

        // The composed pixmap is that square scaled by embossDepth; with depth 2 and a 1080 x 1920
        // relief it is 3840 x 3840.
        Pixmap composed = new Pixmap(
                (int) (w2 * ReliefConfig.embossDepth),
                (int) (h2 * ReliefConfig.embossDepth), relief.r().getFormat());

        Pixmap.Blending blend;
        // The mode is set before both draws below and applies to each: None for displayMode 4,
        // SourceOver otherwise.
        if (ReliefConfig.displayMode == 4) {
            blend = Pixmap.Blending.None;
        } else {
            blend = Pixmap.Blending.SourceOver;
        }

        composed.setBlending(blend);

        // background is stretched over the whole pixmap first; the mask then goes on top.
        composed.drawPixmap(background,
                0,
                0,
                background.getWidth(),
                background.getHeight(),
                0,
                0,
                composed.getWidth(),
                composed.getHeight());

        // This draw copies the mask unscaled at natW x natH and centres it. In the 3840 square, a
        // 1080 x 1920 mask lands at (1380, 960).
        composed.drawPixmap(mask,
                composed.getWidth() / 2 - mask.getWidth() / 2,
                composed.getHeight() / 2 - mask.getHeight() / 2, 0, 0, mask.getWidth(),
                mask.getHeight());
        p composedTexture;
        // postPass 2 runs the effect on a new p made from the whole composed pixmap; otherwise
        // that p is returned as it is.
        if (postPass == 2 && postProcessor != null && effectType > 0) {
            composedTexture = postProcessor.applyEffect(new p(composed), effectType);
        } else {
            composedTexture = new p(composed);
        }

        // The texture is built from composed above, before a() is called on it here.
        relief.a();
        composed.dispose();
        background.dispose();
        mask.dispose();
        noiseTexture.a();

        return composedTexture;
    }

}
