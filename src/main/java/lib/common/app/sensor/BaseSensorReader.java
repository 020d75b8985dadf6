package lib.common.app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * A sensor listener: register() registers it, unregister() unregisters it. getValues() gives what
 * the first two readings say of the device's turn since the previous call: the change of the
 * accelerometer's readings, or the gyroscope's latest rates; a read consumes it.
 */
public abstract class BaseSensorReader implements SensorEventListener, SensorReader {
    private final SensorManager manager;
    private final Sensor sensor;
    private final int type;
    private final float[] pending = new float[2];
    private final float[] last = new float[2];
    private boolean started;

    protected BaseSensorReader(Context context, int type) {
        this.type = type;
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = manager.getDefaultSensor(type);
    }

    public void register() {
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        manager.unregisterListener(this);
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        for (int i = 0; i < 2; i++) {
            if (type == Sensor.TYPE_GYROSCOPE) {
                pending[i] = event.values[i];
            } else if (started) {
                pending[i] += event.values[i] - last[i];
            }
            last[i] = event.values[i];
        }
        started = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public synchronized float[] getValues() {
        float[] values = pending.clone();
        pending[0] = 0;
        pending[1] = 0;
        return values;
    }

    @Override
    public int getType() {
        return type;
    }
}
