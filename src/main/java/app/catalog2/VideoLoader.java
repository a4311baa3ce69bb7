/*
 * Loads videos for furniture. readVideo turns a joined row into a pair of furniture id and Video.
 * fill groups the furniture that has no videos by id, runs one query over those ids, registers
 * each video with the document data and appends it to every furniture with that id.
 */
package app.catalog2;

import app.datalayer.factory.DatabaseCursor;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.util2.Pair2;
import com.talrerel.osmose.core.model.objects.server.Video;
import app.cache.CacheType;
import app.database.tables.FurnitureVideoLinkTable;
import app.database4.DatabaseStatement;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VideoLoader extends CachedData {

    public VideoLoader(DataLayer instance) {
        super(instance);
    }

    /**
     * Column 0 is the owning furniture id, columns 1 to 5 fill the holder, and the catalog is
     * resolved from the id in column 2.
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

    /**
     * Gives each furniture that has none yet its videos (the fur_vid_link rows of its id joined to
     * the videos table), each with its documents.
     */
    public final void fill(List<Furniture> furnitures) {
        // Furniture sharing an id lands in one list, so all of it receives the same videos.
        Map<Long, List<Furniture>> byId = new LinkedHashMap<>();
        for (Furniture furniture : furnitures) {
            if (furniture.videos.isEmpty()) byId.computeIfAbsent(furniture.id(), id -> new ArrayList<>()).add(furniture);
        }
        // Returning early avoids building an empty IN () clause when every furniture already has
        // videos.
        if (byId.isEmpty()) return;
        List<String> ids = new ArrayList<>();
        // The ids are turned into strings because they are passed as the query's bind arguments.
        for (Long id : byId.keySet()) ids.add(String.valueOf(id));
        FurnitureVideoLinkTable table = (FurnitureVideoLinkTable) dataLayer.database.getCacheManager().getCache(CacheType.FURNITURE_VIDEO_LINKS);
        // One placeholder per id, for example 3 ids give IN (?,?,?). Ordering by link id fixes the
        // order videos are appended. try-with-resources closes the cursor.
        try (DatabaseCursor cursor = ((DatabaseStatement) table.getDatabase()).rawQuery(
                "SELECT l.f_id, v._id, v.c_id, v.name, v.ref, v.pos FROM fur_vid_link l JOIN videos v ON v._id = l.v_id WHERE l.f_id IN ("
                        + String.join(",", Collections.nCopies(ids.size(), "?")) + ") ORDER BY l._id",
                ids.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                // A fresh holder for each row, so no two videos are built from the same holder.
                Pair2 read = readVideo(cursor, new Video.VideoTempData());
                Video video = (Video) read.second;
                DataLayer.getDocumentData().add(video);
                // The query filters on these same ids, so every row's owner id is a key in byId.
                for (Furniture furniture : byId.get((Long) read.first)) furniture.videos.add(video);
            }
        }
    }
}
