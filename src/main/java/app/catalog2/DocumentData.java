package app.catalog2;

import android.content.ContentValues;

import app.database.tables.DocumentQueries;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import app.requirements.RequirementLevel;
import app.util2.Pair2;

import com.talrerel.osmose.core.model.interfaces.DocumentableWithKeys;
import com.talrerel.osmose.core.model.interfaces.Modelable;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.VideoableSingle;
import com.talrerel.osmose.core.model.interfaces.WebArable;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableMultiple;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;
import com.talrerel.osmose.core.model.enums.documents.InternalType;
import com.talrerel.osmose.core.model.objects.server.Document;
import com.talrerel.osmose.core.model.objects.server.Photo;
import com.talrerel.osmose.core.model.objects.server.VideoFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;
import query.SortOrder;

/**
 * The documents of the catalog cache: photos, models and files of the catalog items
 * (CachedDataType.DOCUMENTS).
 */
public final class DocumentData extends CachedData {
    /** The document columns, in the order of the Document constructor. */
    public static final String[] COLUMNS = {"_id", "internal_id", "url", "size", "position", "last_modification",
        "file_type", "fileable_id", "fileable_type", "directory", "downloaded"};
    public static final ColumnType[] TYPES = {ColumnType.LONG, ColumnType.LONG, ColumnType.STRING, ColumnType.LONG,
        ColumnType.INT, ColumnType.LONG, ColumnType.STRING, ColumnType.LONG, ColumnType.STRING, ColumnType.STRING,
        ColumnType.BOOLEAN};

    public DocumentData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * The document file types that a download at level fetches.
     */
    public static Set<String> fileTypesFor(RequirementLevel level) {
        Set<String> types = new HashSet<>();
        types.add("ttf");
        types.add("param");
        if (level == RequirementLevel.REQUIRED_WITH_MINIMAL_DATA) return types;
        types.add("photo");
        if (level == RequirementLevel.ALL) {
            Collections.addAll(types, "model", "bin", "anchor", "texture", "video", "pdf", "webar");
        }
        return types;
    }

    /**
     * Whether documents of the level are still to download: neither downloaded nor, unless strict,
     * set aside after a failed download.
     */
    public boolean shouldDownload(RequirementLevel level, boolean strict) {
        QueryBuilder query = QueryFactory.create(200);
        query.select("documents", "_id", true);
        query.from("documents");
        query.whereIn("documents", "file_type", fileTypesFor(level));
        query.whereEquals(false, "documents", "downloaded");
        if (!strict) query.whereEquals(false, "documents", "ignored");
        try (DatabaseCursor cursor = connection().rawQuery(query.toString(), ColumnType.LONG)) {
            return cursor.moveToNext() && cursor.getLong(0) > 0;
        }
    }

    /**
     * The documents of the given fileable type, file types and fileable ids, in position order.
     */
    public List<Document> findDocuments(String fileableType, Collection<String> fileTypes, Collection<Long> fileableIds) {
        QueryBuilder query = QueryFactory.create(300);
        query.select("documents", false, COLUMNS);
        query.from("documents");
        query.whereEquals(fileableType, "documents", "fileable_type");
        if (!fileTypes.isEmpty()) query.whereIn("documents", "file_type", fileTypes);
        query.whereIn("documents", "fileable_id", fileableIds);
        DocumentQueries.INSTANCE.excludePhotoVersions(query);
        query.orderBy("documents", "position", SortOrder.ASC);
        List<Document> documents = new ArrayList<>();
        try (DatabaseCursor cursor = connection().rawQuery(query.toString(), TYPES)) {
            while (cursor.moveToNext()) documents.add(readDocument(cursor));
        }
        return documents;
    }

    /**
     * The documents of the given file types still to download: neither downloaded nor set aside.
     */
    public List<Document> toDownload(Collection<String> fileTypes) {
        QueryBuilder query = QueryFactory.create(300);
        query.select("documents", false, COLUMNS);
        query.from("documents");
        query.whereIn("documents", "file_type", fileTypes);
        query.whereEquals(false, "documents", "downloaded");
        query.whereEquals(false, "documents", "ignored");
        List<Document> documents = new ArrayList<>();
        try (DatabaseCursor cursor = connection().rawQuery(query.toString(), TYPES)) {
            while (cursor.moveToNext()) documents.add(readDocument(cursor));
        }
        return documents;
    }

    /**
     * The documents of the given ids, to read with {@link #readDocument}.
     */
    public DatabaseCursor selectByIds(Collection<?> ids) {
        QueryBuilder query = QueryFactory.create(200);
        query.select("documents", false, COLUMNS);
        query.from("documents");
        query.whereIn("documents", "_id", ids);
        return connection().rawQuery(query.toString(), TYPES);
    }

    /**
     * The documents of the given server ids (internal_id, of the built-in type, as a catalog update
     * names them), to read with {@link #readDocument}.
     */
    public DatabaseCursor selectByServerIds(Collection<?> ids) {
        QueryBuilder query = QueryFactory.create(200);
        query.select("documents", false, COLUMNS);
        query.from("documents");
        query.where("documents.internal_id IN (" + String.join(",", Collections.nCopies(ids.size(), "?")) + ")");
        query.whereEqualsId(null, "documents", "internal_type");
        List<String> args = new ArrayList<>();
        for (Object id : ids) args.add(String.valueOf(id));
        args.add(InternalType.TALREREL.value());
        return connection().rawQuery(query.toString(), args.toArray(new String[0]), TYPES);
    }

    /** The documents of the given ids (see {@link #selectByIds}). */
    public List<Document> find(Collection<?> ids) {
        List<Document> documents = new ArrayList<>();
        try (DatabaseCursor cursor = selectByIds(ids)) {
            while (cursor.moveToNext()) documents.add(readDocument(cursor));
        }
        return documents;
    }

    /**
     * The document of the cursor's row (the columns of {@link #selectByIds}).
     */
    public Document readDocument(DatabaseCursor cursor) {
        return new Document(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getLong(3),
            cursor.getInt(4), cursor.getLong(5), cursor.getString(6), cursor.getLong(7), cursor.getString(8),
            cursor.getNullableString(9), cursor.getBoolean(10));
    }

    /**
     * Attaches to each item its documents (see {@link #add(Object)}).
     */
    public void add(Collection<?> items) {
        for (Object item : items) add(item);
    }

    /**
     * Attaches to the item its documents, once: its photo or photos, its models, its web AR files
     * and its documents under keys.
     */
    public void add(Object item) {
        Pair2<?, ?> fileable;
        if (item instanceof PhotoableSingle) {
            if (((PhotoableSingle) item).areDocumentsFilled()) return;
            fileable = ((PhotoableSingle) item).getFileableInfo();
        } else if (item instanceof PhotoableMultiple) {
            if (((PhotoableMultiple) item).areDocumentsFilled()) return;
            fileable = ((PhotoableMultiple) item).getFileableInfo();
        } else if (item instanceof DocumentableWithKeys) {
            if (((DocumentableWithKeys) item).areDocumentsFilled()) return;
            fileable = ((DocumentableWithKeys) item).getFileableInfo();
        } else if (item instanceof WebArable) {
            if (((WebArable) item).areDocumentsFilled()) return;
            fileable = ((WebArable) item).getFileableInfo();
        } else if (item instanceof Modifiable) {
            // A structure: its models (a "param" one makes it parametric).
            if (((Modifiable) item).areDocumentsFilled()) return;
            fileable = ((Modifiable) item).getFileableInfo();
        } else {
            return;
        }
        List<Document> documents = findDocuments((String) fileable.first, Collections.<String>emptyList(),
            Collections.singletonList(((Number) fileable.second).longValue()));
        List<Document> photos = Document.documentsFor(documents, "photo");
        if (item instanceof PhotoableSingle) {
            if (!photos.isEmpty()) ((PhotoableSingle) item).setPhoto(new Photo(Document.chooseUniqueDocument(photos)));
            ((PhotoableSingle) item).setDocumentsFilled();
        }
        if (item instanceof PhotoableMultiple) {
            for (Document photo : photos) ((PhotoableMultiple) item).photos().add(new Photo(photo));
            ((PhotoableMultiple) item).setDocumentsFilled();
        }
        if (item instanceof Modelable) {
            for (Document document : documents) {
                if (!"photo".equals(document.fileType()) && !"webar".equals(document.fileType())) {
                    ((Modelable) item).models().add(document);
                }
            }
            if (item instanceof Modifiable) ((Modifiable) item).setDocumentsFilled();
        }
        if (item instanceof WebArable) {
            ((WebArable) item).webArFiles().addAll(Document.documentsFor(documents, "webar"));
            ((WebArable) item).setDocumentsFilled();
        }
        if (item instanceof VideoableSingle) {
            List<Document> videos = Document.documentsFor(documents, "video");
            if (!videos.isEmpty()) ((VideoableSingle) item).setVideo(new VideoFile(Document.chooseUniqueDocument(videos)));
        }
        if (item instanceof DocumentableWithKeys) {
            DocumentableWithKeys keyed = (DocumentableWithKeys) item;
            for (String key : keyed.documentKeys()) {
                List<Document> ofKey = Document.documentsFor(documents, key);
                if (!ofKey.isEmpty()) keyed.setDocument(key, Document.chooseUniqueDocument(ofKey));
            }
            keyed.setDocumentsFilled();
        }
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

    private DatabaseStatement connection() {
        return dataLayer.database.getCacheManager().getConnection();
    }

    private void setFlag(long documentId, String column) {
        ContentValues values = new ContentValues();
        values.put(column, true);
        connection().getDatabase().update("documents", values, "_id = ?", new String[]{String.valueOf(documentId)});
    }
}
