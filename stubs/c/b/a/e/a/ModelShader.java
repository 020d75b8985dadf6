package c.b.a.e.a;

/**
 * Stand-in for the model shader that libGDX's ModelBatch renders an instance with.
 */
public interface ModelShader {
    void begin(c.b.a.e.a_2 camera);

    void render(g_2 instance);

    void end();
}
