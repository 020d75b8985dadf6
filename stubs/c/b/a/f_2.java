package c.b.a;

import lib.gfx.core.GlContext;

/**
 * Stand-in for libGDX's Gdx statics, under the code's obfuscated name: the same objects as
 * lib.gfx.core.GlContext (a = app, b = graphics, d = input, e = files, g and h = GL).
 */
public class f_2 {
    public static GlContext.App a;
    public static GlContext.Graphics b;
    public static GlContext.Input d;
    public static GlContext.Files e;
    public static c.b.a.e.g g;
    public static c.b.a.e.g h;
}
