/*
 * Turns a list of part instances into shade chooser items for one configuration. Each instance
 * runs an ids-only shade search in the catalog's shade order. The ids found are merged into one
 * ordered map that remembers which instance first produced each id. That map and the request's
 * placement then go to AccessoryChooser.shadeChooserItems.
 */
package app.configurator4

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch
import app.datalayer.factory.DataLayer
import query.QueryMode

class ShadeSearchAction(
    private val configuration: Configuration,
    private val repository: AccessoryChooser,
    private val request: SearchFilter,
) : Function1<List<PartInstance>, Any> {
    override fun invoke(partInstances: List<PartInstance>): Any {
        // A LinkedHashMap keeps a shade id once (with its first instance) and first-seen order, so
        // the catalog's shade sorting survives. For example, results 3,5 then 5,7 give 3,5,7.
        val shadeIds = LinkedHashMap<Long, PartInstance>()

        // use closes each cursor, even when reading it throws.
        partInstances.forEach {
            DataLayer.shadeData
                .reader()
                .search(
                    null, null, null,
                    configuration,
                    it,
                    ShadeSearch.ShadeSearchOutput.empty(),
                    QueryMode.IDS_ONLY,
                    configuration.requireCatalog().sorting().shades,
                )
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        // Column 0 of the ids-only cursor is read as the shade id. putIfAbsent
                        // keeps the earlier instance when an id repeats.
                        shadeIds.putIfAbsent(cursor.getLong(0), it)
                    }
                }
        }
        return repository.shadeChooserItems(configuration, request.placement, shadeIds)
    }
}
