package c.e.a.d;

import android.content.Context;
import android.hardware.Sensor;

/**
 * The accelerometer reader ("sensors" = 1).
 */
public class b_2 extends a_2 {
    public b_2(Context context) {
        super(context, Sensor.TYPE_ACCELEROMETER);
    }
}
