package app.rows;

import app.sync.ContentValuesBuilder;

import com.talrerel.osmose.core.model.enums.documents.FileType;
import com.talrerel.osmose.core.model.enums.furniture.CollisionStatus;

/**
 * The cache rows of a furniture read from the raw import table (TempRawData: furniture id, category
 * id and four texts: reference, name, description and the file URL) instead of server JSON: the
 * furniture, its structure (same id, in the current catalog) and its two documents at the URL, the
 * photo and the 3D model.
 */
public final class FurnitureRows {
    private FurnitureRows() {
    }

    /** The furniture row; its structure has the furniture's id. */
    public static ContentValuesBuilder buildFurniture(Long id, long structureId, String name, String reference,
                                                      String description) {
        ContentValuesBuilder row = new ContentValuesBuilder();
        row.putId("_id", id);
        row.putString("name", name);
        row.putString("reference", reference);
        row.putString("description", description);
        row.putLong("structure_id", structureId);
        row.putString("collision_status", CollisionStatus.BOX.serverValue);
        return row;
    }

    /** The furniture's photo document. */
    public static ContentValuesBuilder buildDocument(Long furnitureId, String url) {
        return document(furnitureId, url, FileType.PHOTO, "furniture");
    }

    /** The 3D model document of the furniture's structure (which has the furniture's id). */
    public static ContentValuesBuilder buildExtraDocument(Long furnitureId, String url) {
        return document(furnitureId, url, FileType.MODEL, "structure");
    }

    /** The structure row of the furniture, in the catalog. */
    public static ContentValuesBuilder buildStructure(Long furnitureId, long catalogId) {
        ContentValuesBuilder row = new ContentValuesBuilder();
        row.putId("_id", furnitureId);
        row.putLong("catalog_id", catalogId);
        return row;
    }

    private static ContentValuesBuilder document(Long fileableId, String url, FileType type, String fileableType) {
        ContentValuesBuilder row = new ContentValuesBuilder();
        row.putString("url", url);
        row.putString("file_type", type.serverValue);
        row.putLong("fileable_id", fileableId);
        row.putString("fileable_type", fileableType);
        return row;
    }
}
