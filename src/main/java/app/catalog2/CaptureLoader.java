package app.catalog2;

import app.database4.Cursor;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import com.talrerel.osmose.core.model.objects.server.Category;
import com.talrerel.osmose.core.model.objects.server.ServerCapture;

import java.util.Map;

public final class CaptureLoader extends CachedData {

    public CaptureLoader(DataLayer instance) {
        super(instance);
    }

    /**
     * Reads one capture row by fixed column index (0 to 14), so the select's column order must
     * match exactly. The parent is looked up in map by the id in column 14 and is null when
     * absent.
     */
    public final ServerCapture readCapture(Cursor cursor, Map map, ServerCapture.ServerCaptureTempData tempData) {
        tempData.id = cursor.longAt(0);
        tempData.name = cursor.stringAt(1);
        tempData.description = cursor.stringAt(2);
        tempData.catalog = dataLayer.catalogData().getCatalog(cursor.longAt(3));
        tempData.focalLength = cursor.decimalAt(4);
        tempData.sensorHeight = cursor.decimalAt(5);
        tempData.positionX = cursor.decimalAt(6);
        tempData.positionY = cursor.decimalAt(7);
        tempData.positionZ = cursor.decimalAt(8);
        tempData.rotationW = cursor.decimalAt(9);
        tempData.rotationX = cursor.decimalAt(10);
        tempData.rotationY = cursor.decimalAt(11);
        tempData.rotationZ = cursor.decimalAt(12);
        tempData.position = cursor.intAt(13);
        tempData.parent = (Category) map.get(cursor.longAt(14));
        ServerCapture capture = new ServerCapture(tempData);
        DataLayer.getDocumentData().attachDocuments(capture);
        // With exactly one parent in the map the parent's sorting is kept; any other size turns it
        // off.
        if (map.size() != 1) {
            capture.disableParentSorting();
        }
        return capture;
    }
}
