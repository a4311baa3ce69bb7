// Stand-in for media3's androidx.media3.datasource.DefaultDataSource (media3 is not served):
// local files through FileDataSource, other urls through the given network factory.
package androidx.media3.datasource;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class DefaultDataSource implements DataSource {
    private final DataSource.Factory networkFactory;
    private final TransferListener listener;
    private DataSource current;
    private DataSpec dataSpec;

    private DefaultDataSource(DataSource.Factory networkFactory, TransferListener listener) {
        this.networkFactory = networkFactory;
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        String scheme = dataSpec.uri.getScheme();
        // Only a missing or file scheme counts as local; media3 also sends asset, content and data
        // uris to their own sources.
        boolean local = scheme == null || "file".equals(scheme);
        current = local ? new FileDataSource() : networkFactory.createDataSource();
        long length = current.open(dataSpec);
        // Reports only local transfers; media3 also gives the listener to the network source it
        // creates.
        if (local && listener != null) listener.onTransferStart(this, dataSpec, false);
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return current.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return current == null ? null : current.getUri();
    }

    @Override
    public void close() throws IOException {
        if (current != null) {
            current.close();
            if (current instanceof FileDataSource && listener != null) listener.onTransferEnd(this, dataSpec, false);
            current = null;
        }
    }

    public static final class Factory implements DataSource.Factory {
        private final DataSource.Factory networkFactory;
        private TransferListener listener;

        public Factory(Context context, DataSource.Factory networkFactory) {
            this.networkFactory = networkFactory;
        }

        public Factory setTransferListener(TransferListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public DefaultDataSource createDataSource() {
            return new DefaultDataSource(networkFactory, listener);
        }
    }
}
