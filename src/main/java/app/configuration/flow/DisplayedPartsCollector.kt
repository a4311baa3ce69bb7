/*
 * Walks the part lists column by column. For each index, it stores the part at that position of
 * every list long enough to have one into the shared configuration. It then hands that
 * configuration and counter + 1 to the callback and forwards the callback's values to the
 * receiving collector.
 */
package app.configuration.flow

import app.util2.Pair2
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.BasePart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisplayedPartsCollector(
    private val partLists: List<Pair2<*, List<BasePart<*, *>?>>>,
    private val configuration: Configuration,
    private val block: (suspend (Configuration, Long) -> Flow<Configuration>)?,
    private val counter: Long,
) {
    suspend fun FlowCollector<Configuration>.collectDisplayed() {
        var index = 0
        var resolving = true
        // Applies the parts at each index of every list until all lists are exhausted.
        while (resolving) {
            resolving = false
            for (list in partLists) {
                if (list.second.size > index) {
                    // The configuration is never copied here, so parts from earlier columns stay
                    // stored when later columns are applied.
                    list.second[index]?.let { configuration.storeDisplayedPart(it, true) }
                    resolving = true
                }
            }
            if (resolving) {
                // A null entry still counts as present, so its column still triggers the callback.
                block?.invoke(configuration, counter + 1)?.collect(this)
            }
            index += 1
        }
    }
}
