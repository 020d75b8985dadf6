package com.jalreno.android.livewallpapers.ancientlowrelief.postfx;

import android.content.Context;

import c.b.a.e.k;
import c.b.a.e.p;

import com.jalreno.android.livewallpapers.ancientlowrelief.ReliefConfig;

/**
 * The relief's three textures, built by load() from ReliefConfig: the diffuse image (EffectChain,
 * by the effect stage and the effect), the height map (BlurPass over it) and the normal map
 * (NormalMapPass over the height map). Each pass keeps the texture it returned alive until its
 * next call.
 */
public class WallpaperTextures {
    final Context context;
    final EffectChain effectChain;
    final NormalMapPass normalMapPass;
    final BlurPass blurPass;
    p diffuseMap;
    p normalMap;
    p heightMap;

    public WallpaperTextures(Context context, k screenQuad) {
        this.context = context;
        effectChain = new EffectChain(screenQuad);
        normalMapPass = new NormalMapPass(screenQuad);
        blurPass = new BlurPass(screenQuad);
    }

    public boolean isLoaded() {
        return diffuseMap != null;
    }

    public void load() {
        diffuseMap = effectChain.render(ReliefConfig.applyEffectToReliefMode, ReliefConfig.effectType);
        heightMap = blurPass.blur(diffuseMap);
        normalMap = normalMapPass.generate(heightMap);
    }

    public p getDiffuseMap() {
        return diffuseMap;
    }

    public p getNormalMap() {
        return normalMap;
    }

    public p getHeightMap() {
        return heightMap;
    }
}
