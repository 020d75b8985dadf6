/*
 * Processes the server's answer to a video request made by VideoAd.requestVideo. An error field,
 * an empty URL, bad JSON or a network failure reports onFail to the listener and clears
 * VideoAd.listener, so no later onReady reaches it. A reply naming the package already held only
 * confirms it again. Any other package resets VideoAd, records the new details, sends a statistics
 * request on the main thread and starts downloading to "video.mp4".
 */
package com.jalreno.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class VideoResponseCallback implements ApiCallback {
    final VideoAd videoAd;
    final IVideoStateEvents listener;
    final Context context;

    VideoResponseCallback(VideoAd videoAd, IVideoStateEvents listener, Context context) {
        super();
        this.videoAd = videoAd;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResponse(String response, final int statusCode) {
        try {
            final JSONObject json = new JSONObject(response);
            final String error = json.getString("error");
            if (!error.isEmpty()) {
                Utils.log(Log.ERROR, error);
                if (listener != null) {
                    listener.onFail(error);
                }
                videoAd.listener = null;
                return;
            }

            // The same video is already downloaded
            if (json.getString("package").equals(videoAd.packageName)) {
                videoAd.packageConfirmed = true;
                // notifyReady still requires downloadComplete, so a download that has not finished
                // stays not ready after this confirmation.
                videoAd.notifyReady();
                return;
            }

            videoAd.reset();

            videoAd.packageName = json.getString("package");
            videoAd.videoUrl = json.getString("url");
            // org.json returns the text "null" for a JSON null value, so both that text and an
            // empty string count as no URL.
            if (videoAd.videoUrl.equals("null") || videoAd.videoUrl.isEmpty()) {
                if (listener != null) {
                    listener.onFail("Video URL is empty");
                }
                videoAd.listener = null;
                return;
            }

            String invertLogotypeColor = json.getString("invertLogotypeColor");
            videoAd.invertLogotype = invertLogotypeColor.equals("1");

            String statsUrl = AdManager.getBaseUrl() + "video/request/i?packageAdv=" + videoAd.packageName + "&packagePub=" + context.getPackageName() + Utils.getExtraQueryParams(context);
            // The Handler is bound to the main looper, so PostTask runs on the UI thread whichever
            // thread delivered this response.
            final Handler mainHandler = new Handler(context.getMainLooper());
            mainHandler.post(new PostTask(this, statsUrl));

            videoAd.downloadVideo(context, videoAd.videoUrl, "video.mp4", listener);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(e.getMessage());
            }
            videoAd.listener = null;
        }
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        if (listener != null) {
            listener.onFail(error.getMessage());
        }
        videoAd.listener = null;
    }
}
