// Stand-in for media3's androidx.media3.datasource.DefaultHttpDataSource (media3 is not
// served): reads an http(s) url with HttpURLConnection.
package androidx.media3.datasource;

import android.net.Uri;

import androidx.media3.common.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSource implements DataSource {
    private final String userAgent;
    private final TransferListener listener;
    private HttpURLConnection connection;
    private InputStream input;
    private DataSpec dataSpec;

    private DefaultHttpDataSource(String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
        if (dataSpec.position > 0) connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-");
        int code = connection.getResponseCode();
        // A non-2xx code throws a plain IOException here, not media3's
        // InvalidResponseCodeException.
        if (code < 200 || code > 299) {
            connection.disconnect();
            throw new IOException("Response code: " + code);
        }
        // If the server ignores Range and answers 200, reading starts at byte 0 here, whereas
        // media3 skips ahead to the requested position.
        input = connection.getInputStream();
        if (listener != null) listener.onTransferStart(this, dataSpec, true);
        long length = connection.getContentLengthLong();
        return length < 0 ? C.LENGTH_UNSET : length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = input.read(buffer, offset, length);
        if (read < 0) return C.RESULT_END_OF_INPUT;
        if (listener != null) listener.onBytesTransferred(this, dataSpec, true, read);
        return read;
    }

    @Override
    public Uri getUri() {
        return dataSpec == null ? null : dataSpec.uri;
    }

    @Override
    public void close() throws IOException {
        if (input != null) input.close();
        if (connection != null) connection.disconnect();
        if (listener != null && connection != null) listener.onTransferEnd(this, dataSpec, true);
        input = null;
        connection = null;
    }

    public static final class Factory implements DataSource.Factory {
        private String userAgent;
        private TransferListener listener;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setTransferListener(TransferListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public DefaultHttpDataSource createDataSource() {
            return new DefaultHttpDataSource(userAgent, listener);
        }
    }
}
