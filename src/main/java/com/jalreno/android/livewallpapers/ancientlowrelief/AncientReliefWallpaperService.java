package com.jalreno.android.livewallpapers.ancientlowrelief;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The live wallpaper: the relief renderer on libGDX's wallpaper backend.
 */
public class AncientReliefWallpaperService extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        AncientReliefRenderer renderer = new AncientReliefRenderer();
        renderer.context = this;
        initialize(renderer);
    }
}
