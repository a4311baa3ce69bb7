// Stand-in for media3's androidx.media3.datasource.DataSink (media3 is not served).
package androidx.media3.datasource;

import java.io.IOException;

public interface DataSink {
    void open(DataSpec dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
