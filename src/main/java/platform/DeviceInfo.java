package platform;

/**
 * Size of the drawing surface, in pixels.
 */
public interface DeviceInfo {
    float getWidth();

    float getHeight();
}
