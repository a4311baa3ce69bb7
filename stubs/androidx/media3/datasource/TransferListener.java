// Stand-in for media3's androidx.media3.datasource.TransferListener (media3 is not served).
package androidx.media3.datasource;

public interface TransferListener {
    void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork);

    void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

    void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork);
}
