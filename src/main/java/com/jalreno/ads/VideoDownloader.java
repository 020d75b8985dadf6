/*
 * Downloads a URL's whole body on a new thread into a named file in the app's files folder, then
 * reports the file's absolute path, or the exception's text, to the callback. cancel() sets a
 * volatile flag that silences both callbacks and interrupts the thread.
 */
package com.jalreno.ads;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a file into the app's files folder in the background.
 */
class VideoDownloader {
    private volatile boolean cancelled;
    private Thread thread;

    void download(final Context context, final String url, final String fileName, final DownloadCallback callback) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(context.getFilesDir(), fileName);
                try {
                    InputStream in = new URL(url).openStream();
                    byte[] bytes = HttpRequest.readAll(in);
                    // The file is opened only once the whole body is in memory, so a failed read
                    // creates no file.
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(bytes);
                    out.close();
                    // Checked only after the write, so a cancel during the transfer can still
                    // leave the file on disk, unreported.
                    if (!cancelled) {
                        callback.onDownloaded(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    if (!cancelled) {
                        callback.onFailed(e.toString());
                    }
                }
            }
        });
        thread.start();
    }

    void cancel() {
        cancelled = true;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
