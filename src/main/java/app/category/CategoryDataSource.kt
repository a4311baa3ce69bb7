package app.category

import app.datalayer.factory.DatabaseCursor
import com.talrerel.osmose.core.model.objects.server.Catalog

/**
 * Reads rows of the categories table. Each row holds the table's columns in their order (0 _id to
 * 16 c_id), then the number of furniture links (17) and of capture links (18), and rows come
 * sorted by position.
 */
interface CategoryDataSource {
    /**
     * Categories of [catalog] (all catalogs when null) whose parent is [parentId] (any when null),
     * only main categories when [rootOnly], only the one of row key [id] or [key] when given.
     */
    fun query(
        catalog: Catalog? = null,
        parentId: Long? = null,
        rootOnly: Boolean = false,
        id: Long? = null,
        key: Long? = null,
    ): DatabaseCursor
}
