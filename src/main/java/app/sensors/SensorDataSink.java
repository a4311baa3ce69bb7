package app.sensors;

/**
 * Receives the readings of the device's motion sensors (SensorController is the one receiver).
 */
public interface SensorDataSink {
}
