/*
 * Shader for the relief mesh. setAnimator stores the light animator and compiles a vertex and
 * fragment pair chosen and patched from ReliefConfig. Then begin, render for each instance, and
 * end pass the camera, both lights, the three maps of WallpaperTextures and fixed constants to it.
 * setAnimator must come before begin, and setTextures before render. The flags baked in at compile
 * time change only on the next setAnimator, while the light values are read again on each render.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief.postfx;

import android.content.Context;

import c.b.a.e.a.ModelShader;
import c.b.a.e.a.g_2;
import c.b.a.e.a_2;
import c.b.a.f_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.o;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.BufferUtils;
import com.jalreno.android.livewallpapers.ancientlowrelief.AncientReliefRenderer;
import com.jalreno.android.livewallpapers.ancientlowrelief.ReliefConfig;
import com.jalreno.android.livewallpapers.ancientlowrelief.particles.ParticleManager;

import java.nio.IntBuffer;

/**
 * The relief's shader: the normal-map parallax pair, or the height-map pair with real
 * embossment, lit by the animator's one or two lights and sampling WallpaperTextures.
 */
public class ParallaxRenderer implements ModelShader {
    static final float STRENGTH = 1.0f;
    static final float GLOSS_SIZE = 24.0f;
    final Context context;
    /**
     * Null until setAnimator, and again after dispose.
     */
    o shader;
    ParticleManager animator;
    WallpaperTextures textures;
    /**
     * Set by begin and read by render for the model-view product.
     */
    a_2 camera;
    private final Matrix4 modelView = new Matrix4();

    public ParallaxRenderer(Context context) {
        this.context = context;
    }

    /**
     * Compiles the shader pair with its placeholders replaced, and stores whether the GL has
     * vertex textures ("0" when it has none).
     */
    public void create() {
        // Only the buffer's first slot is read: the GL's vertex texture unit count, stored as a
        // decimal string under isVertexTextureSupport. No shader is compiled here.
        IntBuffer units = BufferUtils.newIntBuffer(16);
        f_2.g.glGetIntegerv(c.b.a.e.g.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS, units);
        AncientReliefRenderer.Prefs.setPreference(context, "isVertexTextureSupport", String.valueOf(units.get(0)));
    }

    private o compile() {
        // Both sources follow the same flag, so the vertex and fragment stages always come from
        // one pair.
        String vertex = ReliefConfig.applyRealEmbossment ? ShaderSources.HeightMapVertexSource : ShaderSources.NormalMapVertexSource;
        String fragment = ReliefConfig.applyRealEmbossment ? ShaderSources.HeightMapFragmentSource : ShaderSources.NormalMapFragmentSource;
        o program = new o(prepare(vertex), prepare(fragment));
        f_2.a.b("shaderParallax", program.m() ? "shader compiled successfully!" : program.k());
        return program;
    }

    private String prepare(String source) {
        // The second-light define is emitted only when getSecondaryPosition returns an object
        // other than the Vector3.Zero instance itself, because != compares references; a separate
        // vector at 0,0,0 still gets it.
        return source.replace("#define_ownTransposeFunc", ShaderSources.TransposeFunctionSource)
                .replace("#define_second_firefly", animator.getSecondaryPosition() != Vector3.Zero ? "#define secondFirefly" : "")
                .replace("#define_colorize_diffuse", ReliefConfig.colorizeAmbient ? "#define colorizeDiffuse" : "");
    }

    public void dispose() {
        // Only drops the reference; begin cannot run again until another setAnimator.
        shader = null;
    }

    /** The animator decides whether there is a second light, so the shader is built here. */
    public void setAnimator(ParticleManager animator) {
        this.animator = animator;
        shader = compile();
    }

    public void setTextures(WallpaperTextures textures) {
        this.textures = textures;
    }

    public o getShader() {
        return shader;
    }

    public ParticleManager getAnimator() {
        return animator;
    }

    @Override
    public void begin(a_2 camera) {
        this.camera = camera;
        shader.i();
        shader.a("u_projTrans", camera.combined);
        shader.a("u_camPos", camera.position.x, camera.position.y, camera.position.z);
    }

    @Override
    public void render(g_2 instance) {
        shader.a("u_worldTrans", instance.f);
        // The reused matrix avoids an allocation per instance; it becomes the camera's view times
        // the world transform sent just above.
        shader.a("u_matModelView", modelView.set(camera.view).mul(instance.f));
        Vector3 light1 = animator.getPosition();
        Vector3 light2 = animator.getSecondaryPosition();
        shader.a("u_lightVector1", light1.x, light1.y, light1.z);
        shader.a("u_lightVector2", light2.x, light2.y, light2.z);
        setColor("u_color1", animator.getLightColor());
        setColor("u_color2", animator.getSecondaryLightColor());
        // Each map gets the same number as its sampler uniform (diffuse 0, normal 1, height 2), so
        // the two must change together.
        textures.getDiffuseMap().a(0);
        shader.a("u_diffuseMap", 0);
        textures.getNormalMap().a(1);
        shader.a("u_normalMap", 1);
        textures.getHeightMap().a(2);
        shader.a("u_heightMap", 2);
        shader.a("u_scale", ReliefConfig.lightOffset);
        shader.a("u_bias", ReliefConfig.lightStrength);
        shader.a("u_strength", STRENGTH);
        shader.a("u_glossSize1", GLOSS_SIZE);
        shader.a("u_glossSize2", GLOSS_SIZE);
    }

    /** The colour's alpha is the light's strength, which flickering varies from frame to frame. */
    private void setColor(String name, Color color) {
        // Example: alpha 0.8 with flickering on gives a strength from 0.56 up to 0.8, drawn anew
        // on each call; RGB passes unchanged.
        float strength = ReliefConfig.flickering ? color.a * MathUtils.random(0.7f, 1.0f) : color.a;
        shader.a(name, color.r, color.g, color.b, strength);
    }

    @Override
    public void end() {
        shader.end();
    }
}
