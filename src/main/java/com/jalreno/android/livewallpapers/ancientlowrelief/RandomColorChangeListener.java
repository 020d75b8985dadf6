/*
 * Keeps the second firefly color picker's enabled state in step with the preference this listener
 * watches and the light-source type list.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.Preference;

import com.jalreno.android.widgets.ExtListPreference;
import com.jalreno.android.widgets.colorpicker.ColorPickerPreference;

class RandomColorChangeListener implements Preference.OnPreferenceChangeListener {
    final WallpaperSettings settings;
    final ExtListPreference lightSourceTypeList;
    final ColorPickerPreference secondFireflyColorPicker;

    RandomColorChangeListener(WallpaperSettings wallpaperSettings, ExtListPreference extListPreference, ColorPickerPreference colorPickerPreference) {
        settings = wallpaperSettings;
        lightSourceTypeList = extListPreference;
        secondFireflyColorPicker = colorPickerPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // obj is tested instead of the preference because the preference still holds its old value
        // during this callback. For example, list value "4" with obj false enables the picker, and
        // obj true disables it.
        if (lightSourceTypeList.getValue().equals("4")) {
            secondFireflyColorPicker.setEnabled(obj.toString().equals("false"));
        } else {
            // Any list value other than "4" disables the picker, whatever obj is.
            secondFireflyColorPicker.setEnabled(false);
        }
        return true;
    }
}
