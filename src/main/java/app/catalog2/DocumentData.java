package app.catalog2;

import android.content.ContentValues;

import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The documents of the catalog cache: photos, models and files of the catalog items
 * (CachedDataType.DOCUMENTS).
 */
public final class DocumentData extends CachedData {
    public DocumentData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * Records that the file of the document was downloaded into the server-data directory.
     */
    public void markDownloaded(long documentId) {
        setFlag(documentId, "downloaded");
    }

    /**
     * Sets the document aside after its download failed, so that the download does not wait on it
     * (the documents to fetch are those neither downloaded nor ignored).
     */
    public void markDownloadFailed(long documentId) {
        setFlag(documentId, "ignored");
    }

    private void setFlag(long documentId, String column) {
        ContentValues values = new ContentValues();
        values.put(column, true);
        DatabaseStatement db = dataLayer.database.getCacheManager().getConnection();
        db.getDatabase().update("documents", values, "_id = ?", new String[]{String.valueOf(documentId)});
    }
}
