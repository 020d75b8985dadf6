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

    public WallpaperTextures(Context context, k mesh) {
        this.context = context;
        effectChain = new EffectChain(mesh);
        normalMapPass = new NormalMapPass(mesh);
        blurPass = new BlurPass(mesh);
    }

    public boolean isLoaded() {
        return diffuseMap != null;
    }

    public void load() {
        // applySettings keeps the effect stage (1 before the mix, 2 after) in displayMode and the
        // effect index in effectArea.
        diffuseMap = effectChain.render(ReliefConfig.displayMode, ReliefConfig.effectArea);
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
