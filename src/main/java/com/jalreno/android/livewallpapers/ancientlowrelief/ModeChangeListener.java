package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jalreno.android.widgets.colorpicker.ColorPickerPreference;

/**
 * Enables the two checkboxes and the color picker only while the selected mode is "4".
 */
class ModeChangeListener implements Preference.OnPreferenceChangeListener {
    final WallpaperSettings settings;
    final CheckBoxPreference firstCheckBox;
    final CheckBoxPreference secondCheckBox;
    final ColorPickerPreference colorPicker;
    final CheckBoxPreference colorToggleCheckBox;

    ModeChangeListener(WallpaperSettings wallpaperSettings, CheckBoxPreference checkBoxPreference, CheckBoxPreference checkBoxPreference2, ColorPickerPreference colorPickerPreference, CheckBoxPreference checkBoxPreference3) {
        settings = wallpaperSettings;
        firstCheckBox = checkBoxPreference;
        secondCheckBox = checkBoxPreference2;
        colorPicker = colorPickerPreference;
        colorToggleCheckBox = checkBoxPreference3;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // obj is the incoming value, because the stored value has not changed yet. Even in mode
        // "4", the picker stays off while colorToggleCheckBox is checked.
        if (obj.equals("4")) {
            firstCheckBox.setEnabled(true);
            secondCheckBox.setEnabled(true);
            colorPicker.setEnabled(!colorToggleCheckBox.isChecked());
        } else {
            firstCheckBox.setEnabled(false);
            secondCheckBox.setEnabled(false);
            colorPicker.setEnabled(false);
        }
        return true;
    }
}
