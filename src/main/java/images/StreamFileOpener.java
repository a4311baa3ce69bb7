package images;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a file as an InputStream for the file loader that FileDescriptorModelFactory builds with 1.
 */
public final class StreamFileOpener implements FileOpener {
    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public void close(Object inputStream) throws IOException {
        ((InputStream) inputStream).close();
    }

    @Override
    public Object open(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }
}
