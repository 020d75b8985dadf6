/*
 * Lets the user pick a gallery image for the live wallpaper, then resizes, rotates and saves it as
 * a JPEG. onCreate starts the gallery with request code 1. onActivityResult resolves the file path
 * and reports a missing file or one over 5,000,000 bytes to WallpaperSettings.handler with what 3
 * or 4. Otherwise it remembers the file named in the image or background preference and hands the
 * path to a background thread. processImage decodes, scales to at most 1500 pixels on the longer
 * side, applies the EXIF rotation, writes the result and then deletes the remembered file.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import c.b.a.f_2;

import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImagePicker extends Activity {
    /**
     * Read from the IsImage extra, default true; it chooses the userImage or the userBackground
     * preference key.
     */
    boolean isImage;
    private String imagePath;
    // The image file that the picked one replaces, deleted only once the new one is saved
    private File replacedFile;

    Handler messageHandler =new Handler(new ImagePickerHandler(this));

    /**
     * Chooses where the processed image is written: the AncientLowRelief folder on mounted
     * external storage, or else beside the original.
     */
    private File createOutputFile(String originalPath) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
        Date date = new Date();
        File file;
        if (isExternalStorageMounted()) {
            Log.d("SDCARD", "detected");

            File dir = new File(Environment.getExternalStorageDirectory() + "/AncientLowRelief");
            if (!dir.exists()) {
                dir.mkdir();
            }

            // The name is Photo plus a ddMMyyyy_HHmmss timestamp and .jpg, so two saves within one
            // second get the same name.
            String filename = Environment.getExternalStorageDirectory() + "/AncientLowRelief"
                    + "/Photo"
                    + dateFormat.format(date)
                    + ".jpg";
            file = new File(filename);
        } else {
            Log.d("SDCARD", "not detected!");

            FileHandle fileHandler = f_2.e.b(originalPath);

            // The stem of that file handle gets image and the timestamp appended, and it keeps the
            // original extension.
            String filename = fileHandler.pathWithoutExtension()
                    + "image"
                    + dateFormat.format(date)
                    + "."
                    + fileHandler.extension();
            file = new File(filename);
        }

        return file;
    }

    /**
     * An existing local file is opened directly; any other path is tried as a URL; on failure the
     * stack trace is printed and null is returned.
     */
    private InputStream openInputStream(String path) {
        File fileName = new File(path);
        InputStream is = null;
        if (fileName.exists()) {
            try {
                is = new FileInputStream(fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                is = new URL(path).openStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return is;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; an unreadable file or any other
     * orientation, such as a mirrored one, gives 0.
     */
    private int getExifRotation(String path) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    private boolean isFileSizeOk(String path) {
        File file = new File(path);
        long fileSize = file.length();
        // The limit is inclusive: a file of exactly 5,000,000 bytes passes.
        return fileSize <= 5 * 1000000;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            // Request code 1 matches the one used in onCreate.
            if (requestCode == 1) {

                //this is the full path of the selected image.
                imagePath = getImagePath(data.getData());
                if (imagePath == null) {
                    Log.e("error", "selected image path = null!");
                    finish();
                } else {
                    // The message comes from WallpaperSettings.handler, so sendToTarget delivers
                    // the result code there.
                    Message msg = WallpaperSettings.handler.obtainMessage();

                    File inputFile = new File(imagePath);
                    if (!inputFile.exists()) {
                        // the selected image file does not exist
                        msg.what = 3;
                        msg.obj = null;
                        msg.sendToTarget();
                    } else if (!isFileSizeOk(imagePath)) {
                        // the selected image file is too large
                        msg.what = 4;
                        msg.obj = null;
                        msg.sendToTarget();
                    } else {
                        SharedPreferences preferences = PreferenceManager
                                .getDefaultSharedPreferences(this);
                        // Reads the path stored under the prefix plus userImage or userBackground,
                        // depending on isImage.
                        String fileName = preferences.getString(
                                AncientReliefRenderer.PREFERENCE_PREFIX
                                        + (isImage ? "userImage" : "userBackground"), "");

                        File file = new File(fileName);
                        // Only remembered here; processImage deletes it after the new file is
                        // written.
                        replacedFile = file;

                        // The work runs on its own thread while this activity finishes.
                        processInBackground(imagePath);
                    }
                    this.finish();
                }
            }

        }
        this.finish();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        //let the user pick an image from the gallery.
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The extra must be read here, because onActivityResult relies on isImage when it picks
        // the preference key.
        isImage = this.getIntent().getBooleanExtra("IsImage", true);
        Log.i("isImage", "" + isImage);


        this.startActivityForResult(i, 1);
    }

    /**
     * Looks up the DATA column for the picked content Uri and returns null when the query gives no
     * cursor.
     */
    private String getImagePath(Uri uri) {
        String filePath = null;
        String[] FILE = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, FILE, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(FILE[0]);
            cursor.moveToFirst();
            filePath = cursor.getString(column_index);

        }

        return filePath;
    }

    /**
     * Only a writable mount counts; a read-only one returns false like any other state.
     */
    private boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

        }
        return false;
    }

    /**
     * Deletes only an existing regular file and reports whether it was removed; a missing file or
     * a directory gives false.
     */
    private boolean deleteExistingFile(File file) {
        if (file.exists() && !file.isDirectory()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Returns the saved file's absolute path, or null when decoding fails or an IOException
     * occurs.
     */
    String processImage(String imagePath) {
        InputStream fis;
        final int MAX_WIDTH = 1500;
        final int MAX_HEIGHT = 1500;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // With bounds-only decoding off, the whole bitmap is decoded, and outWidth and
            // outHeight then hold its full size.
            options.inJustDecodeBounds = false;

            fis = openInputStream(imagePath);
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
            if (fis != null) {
                fis.close();
            }
            // A file that is no image decodes to null, and nothing is saved
            if (bitmap == null) {
                return null;
            }

            int width = options.outWidth;
            int height = options.outHeight;

            Bitmap bmp;

            // The longer side is capped at 1500 and the other one keeps the ratio: a 3000x2000
            // image gives ratio 0.6667 and 1500x1000; a 1000x2000 image gives 750x1500; a square
            // image takes the height branch.
            if (width > height) {
                if (width > MAX_WIDTH) {
                    width = MAX_WIDTH;
                    float ratio = ((float) options.outHeight) / options.outWidth;
                    height = (int) (width * ratio);
                }
            } else {
                if (height > MAX_HEIGHT) {
                    height = MAX_HEIGHT;
                    float ratio = ((float) options.outWidth) / options.outHeight;
                    width = (int) (height * ratio);
                }
            }
            Log.i("bitmap size", width + "/" + height);

            // Scaled without filtering; smaller images keep their size.
            bmp = Bitmap.createScaledBitmap(bitmap, width, height, false);

            int orientation = getExifRotation(imagePath);
            Log.i("bitmap orientation", "" + orientation);

            // Rotation is applied after scaling, so for 90 or 270 degrees the saved width and
            // height swap, for example 1500x1000 becoming 1000x1500.
            if (orientation != 0) {
                Log.d("MATRIX", "ROTATE THE IMAGE " + orientation + " DEGREES");
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                bmp = Bitmap.createBitmap(bmp,
                        0,
                        0,
                        bmp.getWidth(),
                        bmp.getHeight(),
                        matrix,
                        true);
            }


            File outputFile = createOutputFile(imagePath);
            outputFile.createNewFile();

            /* Convert the Bitmap to byte[] */
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The JPEG is compressed into memory at quality 90 first, and the bytes are then
            // written in one call.
            int compressionQuality = 90;
            bmp.compress(Bitmap.CompressFormat.JPEG, compressionQuality, baos);
            byte[] compressedData = baos.toByteArray();
            Log.d("compress", "size:" + compressedData.length);

            /* Create a new file output stream and write the byte[] there */
            FileOutputStream fos = new FileOutputStream(outputFile);
            try {
                fos.write(compressedData);
                fos.flush();
            } finally {
                fos.close();
            }
            bmp.recycle();
            deleteExistingFile(replacedFile);

            Log.d("filename", outputFile.getAbsolutePath());
            return outputFile.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Starts this activity with the IsImage extra that onCreate reads.
     */
    public static void launchPicker(Activity activity, boolean isImage) {
        Intent it = new Intent();
        it.putExtra("IsImage", isImage);
        it.setClass(activity, ImagePicker.class);
        activity.startActivity(it);
    }

    /**
     * A new thread runs ImageResultTask for each picked image.
     */
    private void processInBackground(String imagePath) {
        Thread thread = new Thread(new ImageResultTask(this, imagePath));
        thread.start();
    }
}
