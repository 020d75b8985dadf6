/*
 * Processes a picked file through picker.processImage and posts the resulting string twice, once
 * to picker.messageHandler and once to WallpaperSettings.handler. Both messages carry what 1 when
 * picker.isImage is true and 2 otherwise, the same codes ImagePickerHandler uses for userImage and
 * userBackground.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.os.Message;

class ImageResultTask implements Runnable {
    final ImagePicker picker;
    final String pickedPath;

    ImageResultTask(ImagePicker imagePicker, String path) {
        this.picker = imagePicker;
        this.pickedPath = path;
    }

    @Override
	public void run() {
        // A null result is still posted; ImagePickerHandler ignores a message whose obj is null.
        String file = picker.processImage(pickedPath);
        Message message = this.picker.messageHandler.obtainMessage();
        if (this.picker.isImage) {
        	message.what = 1;
        } else {
        	message.what = 2;
        }
        
        message.obj = file;
        message.sendToTarget();
        
        Message message1 = WallpaperSettings.handler.obtainMessage();
        if (!picker.isImage) {
        	message1.what = 2;
        } else {
        	message1.what = 1;
        }
        
        
        message1.obj = file;
        message1.sendToTarget();
    }
}
