package c.b.a.e.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libGDX's DecalBatch: a(decal) queues, j() flushes (keeping what was flushed, drawing
 * nothing).
 */
public class f {
    public final c_2 strategy;
    private final List<d> queued = new ArrayList<>();
    public final List<d> flushed = new ArrayList<>();
    public boolean disposed;

    public f(c_2 strategy) {
        this.strategy = strategy;
    }

    public void a(d decal) {
        queued.add(decal);
    }

    public void j() {
        flushed.clear();
        flushed.addAll(queued);
        queued.clear();
    }

    public void a() {
        disposed = true;
    }
}
