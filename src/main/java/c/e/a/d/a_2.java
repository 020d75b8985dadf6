package c.e.a.d;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import lib.common.app.sensor.SensorReader;

/**
 * A sensor listener: c() registers it, d() unregisters it. getValues() gives the change of the
 * first two readings since the previous call.
 */
public abstract class a_2 implements SensorEventListener, SensorReader {
    private final SensorManager manager;
    private final Sensor sensor;
    private final int type;
    private final float[] latest = new float[2];
    private final float[] previous = new float[2];
    private boolean read;

    protected a_2(Context context, int type) {
        this.type = type;
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = manager.getDefaultSensor(type);
    }

    public void c() {
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void d() {
        manager.unregisterListener(this);
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        latest[0] = event.values[0];
        latest[1] = event.values[1];
        if (!read) {
            previous[0] = latest[0];
            previous[1] = latest[1];
            read = true;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public synchronized float[] getValues() {
        float[] delta = {latest[0] - previous[0], latest[1] - previous[1]};
        previous[0] = latest[0];
        previous[1] = latest[1];
        return delta;
    }

    @Override
    public int getType() {
        return type;
    }
}
