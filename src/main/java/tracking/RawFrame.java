/*
 * Plain holder for a frame's width, height and pixel bytes.
 */
package tracking;

import java.nio.ByteBuffer;

public final class RawFrame {
    public int width;
    public int height;
    public ByteBuffer pixels;
}
