/*
 * Probes the device's sensors, decides which of the requested types can be served, and creates one
 * SensorListener per usable type, each wired to the given sink. When the device has no gravity
 * sensor, GRAVITY is replaced by the accelerometer, and types without hardware are dropped.
 * remapForRotation turns a raw x, y, z reading into screen-aligned values using the activity's
 * current display rotation; SensorController.release clears the activity and the listeners' sinks.
 */
package app.sensors;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

import app.matrix.MatrixHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public final class SensorHub implements SensorHost {
    public Activity activity;
    public final HashSet enabledTypes = new HashSet();
    public final ArrayList<SensorListener> listeners = new ArrayList<>();

    public SensorHub(Activity activity, SensorDataSink sensorDataSink, SensorType... sensorTypeArr) {
        Sensor sensor;
        // At least one type is required; an empty varargs call throws.
        if (sensorTypeArr.length == 0) {
            throw new IllegalArgumentException("No need for a sensor provider if you don't want it to listen to sensors !");
        }
        this.activity = activity;
        SensorManager sensorManager2 = (SensorManager) activity.getSystemService("sensor");
        // -1 is Sensor.TYPE_ALL, so every sensor is listed; types 1, 4 and 9 are the
        // accelerometer, gyroscope and gravity constants.
        Iterator<Sensor> it = sensorManager2.getSensorList(-1).iterator();
        boolean simulateGravity = true;
        boolean isTypeMissing1 = true;
        boolean isTypeMissing4 = true;
        while (it.hasNext()) {
            sensor = it.next();
            String LOG_TAG = "Sensors";
            String name = sensor.getName();
            Log.i(LOG_TAG, "" + name);
            int type = sensor.getType();
            switch (type) {
                case 1:
                    isTypeMissing1 = false;
                    continue;
                case 4:
                    isTypeMissing4 = false;
                    continue;
                case 9:
                    simulateGravity = false;
                    continue;
            }
        }
        Collections.addAll(this.enabledTypes, sensorTypeArr);
        // Without a gravity sensor, GRAVITY is swapped for ACCELEROMETER, and the accelerometer is
        // added even if GRAVITY was not requested.
        if (simulateGravity) {
            this.enabledTypes.remove(SensorType.GRAVITY);
            this.enabledTypes.add(SensorType.ACCELEROMETER);
        }
        if (isTypeMissing4) {
            this.enabledTypes.remove(SensorType.GYROSCOPE);
        }
        // This check runs after the swap, so a substituted accelerometer is also dropped when the
        // hardware is absent; for example, requesting only GRAVITY on a device with neither sensor
        // leaves an empty set and no listeners.
        if (isTypeMissing1) {
            this.enabledTypes.remove(SensorType.ACCELEROMETER);
        }
        String LOG_TAG_2 = "Sensor Gravity";
        String state = simulateGravity ? "is simulated" : "is available";
        Log.i(LOG_TAG_2, state);
        // The HashSet holds no duplicates, so each type yields at most one listener.
        Iterator it2 = this.enabledTypes.iterator();
        while (it2.hasNext()) {
            SensorType sensorType = (SensorType) it2.next();
            switch (sensorType) {
                case ACCELEROMETER:
                    this.listeners.add(new SensorListener(sensorManager2, 1));
                    break;
                case GYROSCOPE:
                    this.listeners.add(new SensorListener(sensorManager2, 4));
                    break;
                case GRAVITY:
                    this.listeners.add(new SensorListener(sensorManager2, 9));
                    break;
                default:
                    throw new IllegalArgumentException("Unsuported sensor type : " + sensorType);
            }
        }
        Iterator it3 = this.listeners.iterator();
        while (it3.hasNext()) {
            ((SensorListener) it3.next()).sink = sensorDataSink;
        }
    }

    public final MatrixHolder remapForRotation(float f, float f2, float f3) {
        MatrixHolder matrixHolder = new MatrixHolder();
        Activity activity = this.activity;
        if (activity != null) {
            // Rotation values 0 to 3 mean 0, 90, 180 and 270 degrees; for example, at 1 with (f,
            // f2) = (2, 3), elements 0 and 1 become -3 and 2.
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            if (rotation != 0) {
                if (rotation != 1) {
                    if (rotation != 2) {
                        if (rotation == 3) {
                            matrixHolder.setElement(f2, 0);
                            matrixHolder.setElement(-f, 1);
                        }
                    } else {
                        matrixHolder.setElement(-f, 0);
                        matrixHolder.setElement(-f2, 1);
                    }
                } else {
                    matrixHolder.setElement(-f2, 0);
                    matrixHolder.setElement(f, 1);
                }
            } else {
                matrixHolder.setElement(f, 0);
                matrixHolder.setElement(f2, 1);
            }
            // z is never remapped; an unknown rotation leaves elements 0 and 1 unset, and a null
            // activity returns the holder untouched.
            matrixHolder.setElement(f3, 2);
        }
        return matrixHolder;
    }
}
