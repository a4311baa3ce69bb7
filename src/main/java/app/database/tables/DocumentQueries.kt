/*
 * Adds document-related clauses to a QueryBuilder. It can join documents to itself to restrict
 * photos by fileable type, filter by file type, exclude photoversion rows, and build a base query
 * of distinct document ids attached to another table. The methods do not depend on one another,
 * and the builder from createDocumentsQuery can be passed to the others.
 */
package app.database.tables

import query.JoinClause
import query.JoinConditions
import query.QueryBuilder
import query.QueryFactory
import query.Operator
import app.util2.Pair2

object DocumentQueries {
    /**
     * Helper for applying documents filters to QueryBuilder.
     */
    fun applyDocumentFilters(
        queryBuilder: QueryBuilder,
        allowedDocumentTypes: Set<String>,
        allowedPhotoFileableTypes: Set<String>
    ) {
        // documents is joined to itself as documents2 on _id. The main group requires file_type =
        // photo and fileable_type among the allowed set. The OR group admits documents2 rows whose
        // file_type is not photo.
        if (!allowedPhotoFileableTypes.isEmpty()) {
            val whereJoin = JoinClause(
                "documents", "documents2",
                "_id", "documents", "_id"
            )
            val joinConditions = JoinConditions(false)
            joinConditions.addCondition("documents2", "file_type", Operator.EQUAL, "photo")
            // The condition is added as a raw (operator, (column, values)) pair. The column
            // reference is built as documents2.fileable_type with appendColumn.
            val fileableConditions = Pair2<Operator,
                Pair2<String, Set<String>>>(
                Operator.EQUAL,
                Pair2(
                    /* columnReference = */
                    QueryBuilder.appendColumn(StringBuilder(16), "documents2", "fileable_type").toString(),
                    /* values = */ allowedPhotoFileableTypes
                )
            )
            joinConditions.conditions.add(fileableConditions)
            val orJoinConditions = JoinConditions(false)
            orJoinConditions.addCondition("documents2", "file_type", Operator.NOTEQUAL, "photo")
            joinConditions.orGroups.add(orJoinConditions)
            whereJoin.conditions.add(joinConditions)
            queryBuilder.join(whereJoin)
        }
        // An empty set adds no filter at all, so empty means no restriction rather than matching
        // nothing.
        if (!allowedDocumentTypes.isEmpty()) {
            queryBuilder.whereIn("documents", "file_type", allowedDocumentTypes)
        }
    }

    /**
     * Excludes documents whose fileable type is "photoversion".
     */
    fun excludePhotoVersions(queryBuilder: QueryBuilder) {
        // The value is wrapped as a literal, so it is compared as text rather than as a column.
        queryBuilder.whereOperator(
            "documents",
            "fileable_type",
            Operator.NOTEQUAL,
            QueryFactory.literal("photoversion")
        )
    }

    /**
     * Helper for queries linked to documents.
     *
     * @param tableName the name of the table that needs joining with the filtered documents
     * @param fileableType the "fileableType"/"documents/fileable_type" we need
     */
    fun createDocumentsQuery(
        tableName: String,
        fileableType: String
    ): QueryBuilder {
        val queryBuilder = QueryFactory.create(200)
        queryBuilder.select("documents",  /* distinct = */true,  /* columnIds = */"_id")
        queryBuilder.from("documents")
        // The join is forced to LEFT OUTER, so documents are matched against tableName rows
        // through fileable_id.
        queryBuilder.join(
            JoinClause(tableName, "_id", "documents", "fileable_id"),
            /* forceJoinOperator = */ " LEFT OUTER JOIN "
        )
        queryBuilder.whereEqualsId( /* tableOrAliasName = */null, tableName, "_id")
        queryBuilder.whereEquals("documents", "fileable_type", fileableType)
        return queryBuilder
    }
}
