package app.db

import app.database.DatabaseConnection
import app.datalayer.factory.DatabaseCursor
import query.QueryFactory

/**
 * Every column of the rows of [table] whose _id is one of [ids].
 */
fun selectIn(database: DatabaseConnection, table: String, ids: Collection<Long>): DatabaseCursor =
    database.rawQuery(
        QueryFactory.create(100).select(table, false).from(table).whereIn(table, "_id", ids).toString(),
    )
