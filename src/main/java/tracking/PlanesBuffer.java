/*
 * Four byte buffers, one for each image plane: Y, U, V and alpha.
 */
package tracking;

import java.nio.ByteBuffer;

public final class PlanesBuffer {
    public ByteBuffer planeY;
    public ByteBuffer planeU;
    public ByteBuffer planeV;
    public ByteBuffer planeAlpha;
}
