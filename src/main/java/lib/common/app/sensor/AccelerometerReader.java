/*
 * Reports the accelerometer's first two axes, through BaseSensorReader, as summed changes since
 * the last read.
 */
package lib.common.app.sensor;

import android.content.Context;
import android.hardware.Sensor;

/**
 * The accelerometer reader ("sensors" = 1).
 */
public class AccelerometerReader extends BaseSensorReader {
    public AccelerometerReader(Context context) {
        super(context, Sensor.TYPE_ACCELEROMETER);
    }
}
