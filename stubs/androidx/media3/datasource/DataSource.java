// Stand-in for media3's androidx.media3.datasource.DataSource (media3 is not served).
package androidx.media3.datasource;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    /** Opens the data; returns its length, or C.LENGTH_UNSET when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to length bytes; returns C.RESULT_END_OF_INPUT at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
