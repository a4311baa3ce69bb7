package app.catalog.sync

import app.database.tables.BaseTable
import app.sync.ContentValuesBuilder
import app.sync.TableChange

internal class ShadeDataUpdate(
    val store: BaseTable,
    val name: String,
    val data: List<*>
) :
    () -> Unit {
    override fun invoke() {
        // Sends one TableChange through the database's insertAll in a single-item list.
        store.getDatabase().insertAll(arrayListOf(TableChange(name, data.filterIsInstance<ContentValuesBuilder>())))
    }
}
