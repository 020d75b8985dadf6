/*
 * Drives the wallpaper's image picker under Robolectric, from the settings screen's picker row
 * through the gallery pick to the processed file whose path lands in the default shared
 * preferences. A one-row fake cursor stands in for the media store and turns the picked content
 * URI into a file path. Other tests cover refused files and the storage-permission prompt that
 * comes before the picker. Preference keys carry the renderer's prefix P.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Bitmap encoding and decoding and ExifInterface work on real JPEG data, and
 * the size checks depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerTest {
    static final String P = AncientReliefRenderer.PREFERENCE_PREFIX;

    /** From the settings screen's picker row to the gallery's answer for the file at path. */
    static ImagePicker pick(String path) {
        // Mounted storage and an already granted read permission let the row click open the picker
        // directly, without the prompt that askAndAnswer goes through. path may be null. The
        // picker is returned so callers can check isFinishing or call processImage.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        Preference row = settings.findPreference(P + "imagePicker");
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        Intent launch = shadowOf(settings).getNextStartedActivity();
        // setup runs the picker's start, which launches the gallery for a result. receiveResult
        // then answers it with RESULT_OK and the content URI.
        ImagePicker picker = Robolectric.buildActivity(ImagePicker.class, launch).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        Uri picked = Uri.parse("content://gallery.example/images/1");
        shadowOf(picker.getContentResolver()).setCursor(picked, new PathCursor(path));
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        return picker;
    }

    /** The media store's row of the picked image: its file path. */
    static class PathCursor extends BaseCursor {
        /**
         * A one-row, one-column cursor. getColumnIndexOrThrow fails unless the DATA column is
         * requested, which also checks that the picker asks for the file path. moveToFirst is
         * always true, getString returns path for any column, and close, deactivate and isClosed
         * do nothing.
         */
        final String path;

        PathCursor(String path) {
            this.path = path;
        }

        @Override
        public int getColumnIndexOrThrow(String column) {
            assertEquals(MediaStore.Images.Media.DATA, column);
            return 0;
        }

        @Override
        public boolean moveToFirst() {
            return true;
        }

        @Override
        public String getString(int column) {
            return path;
        }

        @Override
        public void close() {
        }

        @Override
        public boolean isClosed() {
            return false;
        }

        @Override
        public void deactivate() {
        }
    }

    /**
     * Polls until the prefixed key holds a non-empty string, for at most 10 s, idling the main
     * looper each round so processing results posted to it are applied.
     */
    static void waitForImage(String key) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(P + key, "").isEmpty()) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedImageIsScaledTurnedSavedAndShown() throws Exception {
        // An earlier user image is stored first. Saving the new image is expected to delete it.
        File previous = File.createTempFile("previous", ".jpg");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(P + "userImage", previous.getPath()).commit();
        // A 2000x1000 JPEG tagged with a 90-degree EXIF rotation.
        File image = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(image.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        ImagePicker picker = pick(image.getPath());
        assertTrue(picker.isFinishing());
        // Clearing the key once the picker has finished makes waitForImage wait for the newly
        // written path instead of returning at once on the previous one.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(P + "userImage", "").commit();
        waitForImage("userImage");
        assertFalse(previous.exists());

        String saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(P + "userImage", "");
        // Only the bounds are decoded. Turned a quarter turn, 2000x1000 becomes 1000x2000, and the
        // saved 750x1500 is that scaled by 0.75.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (java.io.FileInputStream in = new java.io.FileInputStream(saved)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals(750, bounds.outWidth);
        assertEquals(1500, bounds.outHeight);
        assertEquals("image/jpeg", bounds.outMimeType);
        // The settings screen's static picker preference shows the same saved path.
        assertEquals(saved, WallpaperSettings.imagePickerPreference.getImagePath());
    }

    @Test
    public void missingTooLargeUnknownAndUndecodableFilesAreRefused() throws Exception {
        // A path with no file behind it gives the file_not_found toast.
        pick("/no/such/photo.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.file_not_found), ShadowToast.getTextOfLatestToast());

        File large = File.createTempFile("large", ".jpg");
        // A sparse file of 5,000,001 bytes with no image data is refused for its size, shown by
        // the exceeded_max_size toast.
        try (RandomAccessFile file = new RandomAccessFile(large, "rw")) {
            file.setLength(5_000_001);
        }
        pick(large.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exceeded_max_size), ShadowToast.getTextOfLatestToast());

        // A null path finishes the picker without a toast of its own, so the count stays at the
        // two from the cases above.
        ImagePicker picker = pick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        File broken = File.createTempFile("broken", ".jpg");
        // Three bytes that are not an image make processImage return null.
        java.nio.file.Files.write(broken.toPath(), new byte[] {1, 2, 3});
        assertEquals(null, picker.processImage(broken.getPath()));
    }

    /** A picker row's click without the storage permission, then the user's answer. */
    static WallpaperSettings askAndAnswer(int answer) {
        // Clicks the background row without granting storage, so the click requests the
        // permission. The shadow records the request and also the permission-request intent. The
        // chosen answer is then passed to onRequestPermissionsResult.
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        Preference row = settings.findPreference(P + "backgroundPicker");
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(settings).getNextStartedActivity().getAction());
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {answer});
        return settings;
    }

    @Test
    public void pickerRowAsksForStorageFirstAndOpensThePickerOnlyWhenGranted() {
        // A denied permission starts nothing.
        assertEquals(null, shadowOf(askAndAnswer(android.content.pm.PackageManager.PERMISSION_DENIED)).getNextStartedActivity());

        // A granted permission opens ImagePicker with IsImage set to false, because this is the
        // background row. The default of true in the check means the false must be set explicitly.
        Intent launch = shadowOf(askAndAnswer(android.content.pm.PackageManager.PERMISSION_GRANTED)).getNextStartedActivity();
        assertEquals(ImagePicker.class.getName(), launch.getComponent().getClassName());
        assertFalse(launch.getBooleanExtra("IsImage", true));
    }
}
