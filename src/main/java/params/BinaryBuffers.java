package params;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * Options of a packed model load: the parsed asset and the binary streams that its vertex and
 * index buffers point into.
 */
public class BinaryBuffers extends AssetParameters {
    public Object asset;
    public ByteArrayInputStream[] streams;
    /** The stream that embedded images of the current file are read from. */
    public int currentIndex;
    /** The names of the binary files, in stream order. */
    public List<String> bufferNames;

    public ByteArrayInputStream getBuffer(int index) {
        return this.streams[index];
    }
}
