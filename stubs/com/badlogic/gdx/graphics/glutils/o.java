/*
 * Keeps shader sources and uniform values in memory instead of compiling or uploading them, and
 * judges compilation from the source text rather than with a GLSL compiler.
 */
package com.badlogic.gdx.graphics.glutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.graphics.Color;

/**
 * Stand-in for libGDX's ShaderProgram: compiles nothing. It keeps its two sources and the
 * uniforms set, and counts as compiled when each source has a main function and no unreplaced
 * "#define_" placeholder, the lines a GLSL compiler would refuse.
 */
public class o {
    public final String vertexSource;
    public final String fragmentSource;
    public final Map<String, float[]> uniforms = new HashMap<>();
    private final List<String> locations = new ArrayList<>();
    private final String log;
    public boolean bound;

    public o(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
        log = check("vertex", vertexSource) + check("fragment", fragmentSource);
    }

    private static String check(String stage, String source) {
        if (source == null || !source.contains("main(")) {
            return stage + " shader: no main function\n";
        }
        for (String line : source.split("\n")) {
            if (line.trim().startsWith("#define_")) {
                return stage + " shader: invalid directive " + line.trim() + "\n";
            }
        }
        return "";
    }

    public boolean m() {
        return log.isEmpty();
    }

    public String k() {
        return log;
    }

    public int c(String name) {
        if (!locations.contains(name)) {
            locations.add(name);
        }
        return locations.indexOf(name);
    }

    public void i() {
        bound = true;
    }

    public void end() {
        bound = false;
    }

    /**
     * Any name is stored here, while libGDX's ShaderProgram in its default pedantic mode throws
     * for a uniform the shader does not declare.
     */
    public void a(String name, float... values) {
        uniforms.put(name, values.clone());
    }

    public void a(int location, float... values) {
        a(locations.get(location), values);
    }

    public void a(String name, int unit) {
        a(name, (float) unit);
    }

    public void a(int location, int unit) {
        a(location, (float) unit);
    }

    public void a(String name, com.badlogic.gdx.math.Vector2 vector) {
        a(name, vector.x, vector.y);
    }

    public void a(String name, Color color) {
        a(name, color.r, color.g, color.b, color.a);
    }

    public void a(int location, Color color) {
        a(locations.get(location), color);
    }

    public void a(String name, com.badlogic.gdx.math.Matrix4 matrix) {
        a(name, matrix.val);
    }

    /** A uniform's values, or null when it was never set. */
    public float[] uniform(String name) {
        return uniforms.get(name);
    }
}
