package c.b.a.e.a;

/**
 * Stand-in for libGDX's ModelBatch: between a(camera) and end(), a(instance, shader) hands the
 * instance to the shader, which sets its uniforms; nothing is drawn.
 */
public class f_2 {
    public c.b.a.e.a_2 camera;
    public boolean disposed;

    public void a(c.b.a.e.a_2 camera) {
        this.camera = camera;
    }

    public void a(g_2 instance, ModelShader shader) {
        shader.begin(camera);
        shader.render(instance);
        shader.end();
    }

    public void end() {
        camera = null;
    }

    public void a() {
        disposed = true;
    }
}
