package app.catalog2;

import app.datalayer.factory.DatabaseCursor;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.util2.Pair2;
import com.talrerel.osmose.core.model.objects.server.Video;

public final class VideoLoader extends CachedData {

    public VideoLoader(DataLayer instance) {
        super(instance);
    }

    /**
     * Column 0 is the owner id, returned as the pair key. The video fields follow from column 1.
     */
    public final Pair2 readVideo(DatabaseCursor cursor, Video.VideoTempData tempData) {
        long ownerId = cursor.getLong(0);
        tempData.id = cursor.getLong(1);
        tempData.catalog = DataLayer.getCatalogData().getCatalogById(cursor.getLong(2));
        tempData.name = cursor.getString(3);
        tempData.reference = cursor.getString(4);
        tempData.position = cursor.getInt(5);
        return new Pair2(ownerId, new Video(tempData));
    }
}
