/*
 * Wraps one default sensor of a given type and forwards its events to the sink, a
 * SensorController, which it updates through the host's rotation remap. Events that arrive after
 * the sink is cleared are ignored.
 */
package app.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.geometry.Vector32;

import java.util.ArrayList;

public final class SensorListener implements SensorEventListener {
    public final SensorManager manager;
    public final ArrayList<Sensor> sensors = new ArrayList<>();
    public SensorDataSink sink;

    public SensorListener(SensorManager sensorManager, int i) {
        this.manager = sensorManager;
        // One sensor is stored, the default for type i; release later unregisters it.
        this.sensors.add(sensorManager.getDefaultSensor(i));
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        System.nanoTime();
        if (this.sink != null) {
            int i = sensorEvent.sensor.getType();
            SensorType sensorType = null;
            // Types other than 1, 4 and 9 leave sensorType null, and the event is dropped.
            switch (i) {
                case 1:
                    sensorType = SensorType.ACCELEROMETER;
                    break;
                case 4:
                    sensorType = SensorType.GYROSCOPE;
                    break;
                case 9:
                    sensorType = SensorType.GRAVITY;
                    break;
            }
            if (sensorType != null) {
                SensorDataSink sensorDataSink = this.sink;
                float[] fArr = sensorEvent.values;
                // Assumes the sink is a SensorController whose host is a SensorHub; any other
                // implementation would fail the cast.
                SensorController sensorController = (SensorController) sensorDataSink;
                switch (sensorType) {
                    case GYROSCOPE:
                        float f = fArr[0];
                        float f2 = fArr[1];
                        float f3 = fArr[2];
                        ((SensorHub) sensorController.host).remapForRotation(-f, -f2, -f3);
                        break;
                    case GRAVITY:
                        float f4 = fArr[0];
                        float f5 = fArr[1];
                        float f6 = fArr[2];
                        // Values are negated before remapping, so the stored axes point opposite
                        // to the reported readings.
                        sensorController.axes = ((SensorHub) sensorController.host).remapForRotation(-f4, -f5, -f6);
                        break;
                    case ACCELEROMETER:
                        // Low-pass filter on the raw accelerometer values
                        Vector32 filter = sensorController.filter;
                        // Each axis mixes 20% of the new value with 80% of the previous one;
                        // starting from 0, two readings of 10 give 2 and then 3.6.
                        float f8 = filter.x = fArr[0] * 0.19999999F + filter.x * 0.8F;
                        float f10 = filter.y = fArr[1] * 0.19999999F + filter.y * 0.8F;
                        float f12 = filter.z = fArr[2] * 0.19999999F + filter.z * 0.8F;
                        // The filtered values, not the raw ones, are negated and remapped into
                        // axes.
                        sensorController.axes = ((SensorHub) sensorController.host).remapForRotation(-f8, -f10, -f12);
                        break;
                    default:
                        throw new IllegalArgumentException("Unsuported sensor type : " + sensorType);
                }
            }
        }
    }
}
