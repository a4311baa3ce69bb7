package app.sensors;

/**
 * Registers the motion sensor listeners for an activity (SensorHub is the one host).
 */
public interface SensorHost {
}
