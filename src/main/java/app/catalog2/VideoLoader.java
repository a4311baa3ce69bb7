package app.catalog2;

import app.database4.Cursor;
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
    public final Pair2 readVideo(Cursor cursor, Video.VideoTempData tempData) {
        long ownerId = cursor.longAt(0);
        tempData.id = cursor.longAt(1);
        tempData.catalog = dataLayer.catalogData().getCatalog(cursor.longAt(2));
        tempData.name = cursor.stringAt(3);
        tempData.reference = cursor.stringAt(4);
        tempData.position = cursor.intAt(5);
        return new Pair2(ownerId, new Video(tempData));
    }
}
