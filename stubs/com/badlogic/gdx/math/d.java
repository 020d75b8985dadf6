package com.badlogic.gdx.math;

import com.badlogic.gdx.math.a.a_2;
import com.badlogic.gdx.math.a.b_2;

/**
 * Stand-in for libGDX's Intersector under its obfuscated name; hands on to the real one.
 */
public class d {
    public static boolean a(b_2 ray, a_2 box, k intersection) {
        Vector3 hit = new Vector3();
        boolean found = Intersector.intersectRayBounds(ray, box, hit);
        if (found) {
            intersection.d(hit.x, hit.y, hit.z);
        }
        return found;
    }

    public static boolean a(b_2 ray, a_2 box) {
        return Intersector.intersectRayBounds(ray, box, null);
    }
}
