package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

import com.jalreno.android.widgets.ExtListPreference;
import com.jalreno.android.widgets.colorpicker.ColorPickerPreference;

/**
 * Enables the picker only when the mode list holds "4" and the new toggle value is false.
 */
class ColorChangeListener implements Preference.OnPreferenceChangeListener {
    final WallpaperSettings settings;
    final ExtListPreference modeList;
    final ColorPickerPreference colorPicker;

    ColorChangeListener(WallpaperSettings wallpaperSettings, ExtListPreference extListPreference, ColorPickerPreference colorPickerPreference) {
        settings = wallpaperSettings;
        modeList = extListPreference;
        colorPicker = colorPickerPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // The mode comes from the list's stored value, but the toggle comes from the incoming obj.
        if (modeList.getValue().equals("4")) {
            colorPicker.setEnabled(obj.toString().equals("false"));
        } else {
            colorPicker.setEnabled(false);
        }
        return true;
    }
}
