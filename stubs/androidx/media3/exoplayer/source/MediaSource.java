// Stand-in for media3's androidx.media3.exoplayer.source.MediaSource (media3 is not served):
// the media item and the data source it is read from.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;

public interface MediaSource {
    MediaItem getMediaItem();

    /** A new data source to read the media with. */
    DataSource createDataSource();
}
