package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.GdxNativesLoader;

import lib.gfx.core.GlContext;

/**
 * Stand-in for libGDX's Android live wallpaper backend (not a renderer): its engine loads the
 * natives, fills the Gdx statics (GlContext and c.b.a.f_2) for the surface, calls the listener's
 * create on the first surface and resize on each, resume and pause on visibility, render each
 * frame on the main looper while visible, and dispose when the service is destroyed; it hands
 * touch events to the installed input processor. The listener is the service's, shared by its
 * engines (the home screen's and a preview's).
 */
public abstract class AndroidLiveWallpaperService extends WallpaperService {
    ApplicationListener listener;
    private boolean created;

    /** Where the subclass calls initialize(listener). */
    public abstract void onCreateApplication();

    public void initialize(ApplicationListener listener) {
        this.listener = listener;
    }

    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public Engine onCreateEngine() {
        if (listener == null) {
            onCreateApplication();
        }
        return new GdxEngine();
    }

    /** The wallpaper's engine. */
    public class GdxEngine extends Engine implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean visible;
        private long lastFrameNanos;
        private long secondStartNanos;
        private int framesThisSecond;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            if (!created) {
                GdxNativesLoader.load();
                GlContext.install(AndroidLiveWallpaperService.this, width, height);
                listener.create();
                created = true;
            } else {
                GlContext.graphics.width = width;
                GlContext.graphics.height = height;
            }
            listener.resize(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (!created || this.visible == visible) {
                return;
            }
            this.visible = visible;
            if (visible) {
                listener.resume();
                lastFrameNanos = System.nanoTime();
                handler.post(this);
            } else {
                handler.removeCallbacks(this);
                listener.pause();
            }
        }

        /** One frame: the time since the last one, the frame count, render, and the next frame. */
        @Override
        public void run() {
            long now = System.nanoTime();
            GlContext.graphics.deltaTime = (now - lastFrameNanos) / 1e9f;
            lastFrameNanos = now;
            if (now - secondStartNanos >= 1_000_000_000L) {
                GlContext.graphics.framesPerSecond = framesThisSecond;
                framesThisSecond = 0;
                secondStartNanos = now;
            }
            framesThisSecond++;
            listener.render();
            if (visible) {
                handler.postDelayed(this, 1);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            InputProcessor input = GlContext.input == null ? null : GlContext.input.processor;
            if (input == null) {
                return;
            }
            int index = event.getActionIndex();
            int pointer = event.getPointerId(index);
            int x = (int) event.getX(index);
            int y = (int) event.getY(index);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    input.touchDown(x, y, pointer, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        input.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    input.touchUp(x, y, pointer, 0);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(this);
            super.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        if (created) {
            listener.dispose();
        }
        super.onDestroy();
    }
}
