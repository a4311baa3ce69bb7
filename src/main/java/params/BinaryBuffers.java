package params;

import java.io.ByteArrayInputStream;

/**
 * Options of a packed model load: the parsed asset and the binary streams that its vertex and
 * index buffers point into.
 */
public class BinaryBuffers extends AssetParameters {
    public Object asset;
    public ByteArrayInputStream[] streams;
}
