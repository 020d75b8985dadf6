/*
 * Reports whether the system resources' current configuration says landscape; any other
 * orientation, undefined included, gives false.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The display's orientation, from the current configuration.
 */
public class DisplayInfo {
    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
