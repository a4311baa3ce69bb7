/*
 * Inserts each row of each TableChange, in list order, into the table that change names, through
 * the cache manager's connection. The first insert reporting zero rows stops the run with an
 * IllegalStateException. The table field only supplies the name shown in that failure message.
 */
package app.cache

import app.database.tables.BaseTable
import app.sync.TableChange

class RowInserter(
    private val table: BaseTable,
    private val database: CacheManager,
    private val rowGroups: List<TableChange>
) : () -> Unit {

    override fun invoke() {
        for (rowGroup in rowGroups) {
            for (values in rowGroup.rows) {
                val rows = database.connection!!.insert(rowGroup.tableName, values)
                check(rows > 0) { "No rows inserted ! " + table.tableName }
            }
        }
    }

}
