package c.e.a.d;

import android.content.Context;
import android.hardware.Sensor;

/**
 * The gyroscope reader ("sensors" = 2).
 */
public class c_2 extends a_2 {
    public c_2(Context context) {
        super(context, Sensor.TYPE_GYROSCOPE);
    }
}
