package c.b.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

import c.b.a.f_2;

/**
 * Stand-in for libGDX's AssetManager: b() queues a file, l() loads what is queued (models
 * through the Model stand-in) and answers true when all is loaded, a() gets a loaded asset.
 */
public class e {
    private final Map<String, Class<?>> queued = new LinkedHashMap<>();
    private final Map<String, Object> loaded = new LinkedHashMap<>();

    public void b(String path, Class<?> type) {
        queued.put(path, type);
    }

    public boolean l() {
        for (Map.Entry<String, Class<?>> entry : queued.entrySet()) {
            if (entry.getValue() == c.b.a.e.a.e_2.class) {
                loaded.put(entry.getKey(), new c.b.a.e.a.e_2(f_2.e.a(entry.getKey())));
            } else {
                loaded.put(entry.getKey(), new c.b.a.e.p(f_2.e.a(entry.getKey())));
            }
        }
        queued.clear();
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(String path, Class<T> type) {
        Object asset = loaded.get(path);
        if (asset == null) {
            throw new com.badlogic.gdx.utils.GdxRuntimeException("Asset not loaded: " + path);
        }
        return (T) asset;
    }

    public void i() {
        queued.clear();
        loaded.clear();
    }

    public void a() {
        i();
    }
}
