package lib.common.app.sensor;

/**
 * A sensor's latest readings, as deltas since the last read.
 */
public interface SensorReader {
    float[] getValues();

    int getType();
}
