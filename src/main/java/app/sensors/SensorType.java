/*
 * The three sensor kinds that SensorHub and SensorListener can handle.
 */
package app.sensors;

public enum SensorType {
    ACCELEROMETER,
    GRAVITY,
    GYROSCOPE
}
