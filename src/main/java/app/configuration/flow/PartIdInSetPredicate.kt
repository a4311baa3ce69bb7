package app.configuration.flow

import com.talrerel.osmose.core.model.objects.server.Accessory

/**
 * Predicate to check if a part is in a set of ids.
 */
class PartIdInSetPredicate(private val modularIds: Set<Long>) : (Accessory?) -> Boolean {
    override fun invoke(part: Accessory?): Boolean {
        // A null accessory yields a null id, which is never in the set, so it does not match.
        return part?.id() in modularIds
    }
}
