/*
 * Builds a ServerCapture from one cursor row. readCapture copies columns 0 to 14 into the caller's
 * temp-data holder and looks up the catalog by id. It takes the parent category from the supplied
 * map, constructs the capture from the holder and registers it with the document data before
 * returning it.
 */
package app.catalog2;

import app.datalayer.factory.DatabaseCursor;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import com.talrerel.osmose.core.model.objects.server.Category;
import com.talrerel.osmose.core.model.objects.server.ServerCapture;

import java.util.Map;

public final class CaptureLoader extends CachedData {

    public CaptureLoader(DataLayer instance) {
        super(instance);
    }

    public final ServerCapture readCapture(DatabaseCursor cursor, Map map, ServerCapture.ServerCaptureTempData tempData) {
        tempData.id = cursor.getLong(0);
        tempData.name = cursor.getString(1);
        tempData.description = cursor.getString(2);
        tempData.catalog = DataLayer.getCatalogData().getCatalogById(cursor.getLong(3));
        tempData.focalLength = cursor.getBigDecimal(4);
        tempData.sensorHeight = cursor.getBigDecimal(5);
        tempData.positionX = cursor.getBigDecimal(6);
        tempData.positionY = cursor.getBigDecimal(7);
        tempData.positionZ = cursor.getBigDecimal(8);
        tempData.rotationW = cursor.getBigDecimal(9);
        tempData.rotationX = cursor.getBigDecimal(10);
        tempData.rotationY = cursor.getBigDecimal(11);
        tempData.rotationZ = cursor.getBigDecimal(12);
        tempData.position = cursor.getInt(13);
        // The parent is looked up by the category id in column 14, so an id missing from the map
        // leaves the parent null.
        tempData.parent = (Category) map.get(cursor.getLong(14));
        ServerCapture capture = new ServerCapture(tempData);
        DataLayer.getDocumentData().add(capture);
        // Parent sorting stays on only when the map holds exactly one category. With 0, 2 or more
        // entries it is turned off on the new capture.
        if (map.size() != 1) {
            capture.disableParentSorting();
        }
        return capture;
    }
}
