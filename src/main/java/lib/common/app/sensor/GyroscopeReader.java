/*
 * Reports the gyroscope's first two axes as the latest event's rates, or zero when no event came
 * since the last read.
 */
package lib.common.app.sensor;

import android.content.Context;
import android.hardware.Sensor;

/**
 * The gyroscope reader ("sensors" = 2).
 */
public class GyroscopeReader extends BaseSensorReader {
    public GyroscopeReader(Context context) {
        super(context, Sensor.TYPE_GYROSCOPE);
    }
}
