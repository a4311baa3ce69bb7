/*
 * Reads only the accessory's isModular flag, so the object can serve as a plain (Accessory) ->
 * Boolean function.
 */
package app.configuration.flow

import com.talrerel.osmose.core.model.objects.server.Accessory

/**
 * Predicate matching modular accessories.
 */
object ModularAccessoryPredicate : (Accessory) -> Boolean {
    override fun invoke(accessory: Accessory): Boolean {
        return accessory.isModular
    }
}
