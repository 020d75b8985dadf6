/*
 * Runs on the looper it is given and turns message codes into settings updates. Codes 1 and 2 pass
 * a path string to the image and background picker preferences, and codes 3 and 4 show long error
 * toasts.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class SettingsMessageHandler extends Handler {
    SettingsMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        // A path is applied only when obj is non-null and the static preference exists; otherwise
        // the message is dropped. Any other code is ignored.
        if (message.what == 1 && message.obj != null && WallpaperSettings.imagePickerPreference != null) {
            WallpaperSettings.imagePickerPreference.setImagePath(message.obj.toString());
        }
        if (message.what == 2 && message.obj != null && WallpaperSettings.backgroundPickerPreference != null) {
            WallpaperSettings.backgroundPickerPreference.setImagePath(message.obj.toString());
        }
        if (message.what == 3) {
            Toast.makeText(WallpaperSettings.appContext, WallpaperSettings.appContext.getString(R.string.file_not_found), Toast.LENGTH_LONG).show();
        }
        if (message.what == 4) {
            Toast.makeText(WallpaperSettings.appContext, WallpaperSettings.appContext.getString(R.string.exceeded_max_size), Toast.LENGTH_LONG).show();
        }
    }
}
