package params;

import java.io.InputStream;

/**
 * Options of a load that reads a stream: the stream to read instead of the file, when one is given.
 * A binary model's materials are read with the options of a JSON model (BinaryModelDecoder hands
 * them to the material reader as a ValueProvider).
 */
public class StreamParameters extends ValueProvider {
    public InputStream inputStream;

    public StreamParameters(String basePath) {
        super(basePath);
    }
}
