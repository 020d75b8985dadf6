package lib.gfx.core;

import android.util.Log;

import com.badlogic.gdx.InputProcessor;

/**
 * Stand-in for libGDX's Gdx statics, under the code's invented name. c.b.a.f_2 holds the same
 * objects under the obfuscated one; the Android backend stand-in fills both with install().
 */
public class GlContext {
    public static App app;
    public static Graphics graphics;
    public static Input input;
    public static Files files;
    public static c.b.a.e.g gl;

    /** Fills these statics and c.b.a.f_2's with one set of objects. */
    public static void install(android.content.Context context, int width, int height) {
        app = new App();
        graphics = new Graphics();
        input = new Input();
        files = new Files(context.getAssets());
        gl = new c.b.a.e.g();
        graphics.width = width;
        graphics.height = height;
        graphics.gl = gl;
        c.b.a.f_2.a = app;
        c.b.a.f_2.b = graphics;
        c.b.a.f_2.d = input;
        c.b.a.f_2.e = files;
        c.b.a.f_2.g = gl;
        c.b.a.f_2.h = gl;
    }

    /** Application: logging. */
    public static class App {
        public void log(String tag, String message) {
            Log.i(tag, message);
        }

        public void b(String tag, String message) {
            log(tag, message);
        }
    }

    /** Graphics: the surface size, the GL, and the frame timing the backend keeps. */
    public static class Graphics {
        public int width;
        public int height;
        public c.b.a.e.g gl;
        public float deltaTime;
        public int framesPerSecond;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public float getDeltaTime() {
            return deltaTime;
        }

        public int a() {
            return width;
        }

        public int b() {
            return height;
        }

        public c.b.a.e.g c() {
            return gl;
        }

        public int f() {
            return framesPerSecond;
        }

        public float g() {
            return deltaTime;
        }
    }

    /** Input: the installed input processor, which the backend hands touch events to. */
    public static class Input {
        public InputProcessor processor;

        public void a(InputProcessor processor) {
            this.processor = processor;
        }
    }

    /** Files: internal files come from the Android assets, absolute ones from disk. */
    public static class Files {
        public final android.content.res.AssetManager assets;

        Files(android.content.res.AssetManager assets) {
            this.assets = assets;
        }

        public c.b.a.d.b_2 a(String path) {
            return new c.b.a.d.b_2(path, assets);
        }

        public c.b.a.d.b_2 b(String path) {
            return new c.b.a.d.b_2(path, null);
        }
    }
}
