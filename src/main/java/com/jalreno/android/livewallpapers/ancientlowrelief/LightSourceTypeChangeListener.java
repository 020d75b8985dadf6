/*
 * Enables the firefly rows of the settings screen only while the light source type preference is
 * changing to "4", and disables them for any other value. The show-fireflies and two-fireflies
 * check boxes follow the mode alone, while the second colour picker also depends on the
 * random-colour check box.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jalreno.android.widgets.colorpicker.ColorPickerPreference;

class LightSourceTypeChangeListener implements Preference.OnPreferenceChangeListener {
    final WallpaperSettings settings;
    final CheckBoxPreference showFirefliesCheckBox;
    final CheckBoxPreference twoFirefliesCheckBox;
    final ColorPickerPreference secondFireflyColorPicker;
    final CheckBoxPreference randomColorCheckBox;

    /**
     * The parameters map by position: show fireflies, two fireflies, second colour picker, then
     * random colour; swapping them would toggle the wrong rows.
     */
    LightSourceTypeChangeListener(WallpaperSettings wallpaperSettings, CheckBoxPreference checkBoxPreference, CheckBoxPreference checkBoxPreference2, ColorPickerPreference colorPickerPreference, CheckBoxPreference checkBoxPreference3) {
        settings = wallpaperSettings;
        showFirefliesCheckBox = checkBoxPreference;
        twoFirefliesCheckBox = checkBoxPreference2;
        secondFireflyColorPicker = colorPickerPreference;
        randomColorCheckBox = checkBoxPreference3;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // obj is the incoming value, because the stored value has not changed yet. Even in mode
        // "4", the picker stays off while randomColorCheckBox is checked.
        if (obj.equals("4")) {
            showFirefliesCheckBox.setEnabled(true);
            twoFirefliesCheckBox.setEnabled(true);
            secondFireflyColorPicker.setEnabled(!randomColorCheckBox.isChecked());
        } else {
            showFirefliesCheckBox.setEnabled(false);
            twoFirefliesCheckBox.setEnabled(false);
            secondFireflyColorPicker.setEnabled(false);
        }
        // Returning true lets the preference store the new value.
        return true;
    }
}
