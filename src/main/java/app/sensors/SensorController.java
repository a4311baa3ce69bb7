/*
 * Acts as the data sink for sensor readings: it holds the latest remapped axes and the
 * accelerometer filter state, and release tears down its host.
 */
package app.sensors;

import android.hardware.Sensor;

import app.geometry.Vector32;
import app.matrix.MatrixHolder;

import java.util.Iterator;

public final class SensorController implements SensorDataSink {
    public SensorHost host;
    public MatrixHolder axes = new MatrixHolder();
    /**
     * Running per-axis state of the accelerometer low-pass filter; it persists from one event to
     * the next.
     */
    public final Vector32 filter = new Vector32();

    public SensorController() {
        double[] values = new double[3 * 1];
    }

    /**
     * Unregisters every sensor of every listener before clearing the sinks, so no event reaches a
     * detached sink; host is nulled last, which makes a second call a no-op.
     */
    public final void release() {
        SensorHost sensorHost = this.host;
        if (sensorHost != null) {
            SensorHub sensorHub = (SensorHub) sensorHost;
            Iterator it = sensorHub.listeners.iterator();
            while (it.hasNext()) {
                SensorListener sensorListener = (SensorListener) it.next();
                Iterator it2 = sensorListener.sensors.iterator();
                while (it2.hasNext()) {
                    sensorListener.manager.unregisterListener(sensorListener, (Sensor) it2.next());
                }
            }
            Iterator it3 = sensorHub.listeners.iterator();
            while (it3.hasNext()) {
                ((SensorListener) it3.next()).sink = null;
            }
            sensorHub.activity = null;
            this.host = null;
        }
    }
}
