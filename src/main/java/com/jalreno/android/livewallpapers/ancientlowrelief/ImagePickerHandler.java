/*
 * Stores a picked file path in shared preferences. A message with what 1 saves it under userImage
 * and what 2 saves it under userBackground, which are the keys applyPreferences reads. A message
 * with a null obj is ignored.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.os.Handler;
import android.os.Message;

class ImagePickerHandler implements Handler.Callback {
    final ImagePicker picker;

    ImagePickerHandler(ImagePicker imagePicker) {
        this.picker = imagePicker;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1 && message.obj != null) {
            android.preference.PreferenceManager.getDefaultSharedPreferences(picker).edit().putString(AncientReliefRenderer.PREFERENCE_PREFIX + "userImage", message.obj.toString()).apply();
        }
        if (message.what == 2 && message.obj != null) {
            android.preference.PreferenceManager.getDefaultSharedPreferences(picker).edit().putString(AncientReliefRenderer.PREFERENCE_PREFIX + "userBackground", message.obj.toString()).apply();
        }
        // Returning true for every message, including unknown codes, stops the Handler from
        // passing it on to its own handleMessage.
        return true;
    }
}
