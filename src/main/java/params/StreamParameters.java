package params;

import java.io.InputStream;

/**
 * Options of a load that reads a stream: the stream to read instead of the file, when one is given.
 */
public class StreamParameters extends AssetParameters {
    public InputStream inputStream;

    public StreamParameters(String basePath) {
        super(basePath);
    }
}
