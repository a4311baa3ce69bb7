package app.configurator4

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import io.reactivex.rxjava3.functions.Predicate

/** Keeps the part instances at which [configuration] holds an accessory. */
class ConfigurationPartFilter(private val configuration: Configuration) : Predicate<PartInstance> {
    override fun test(instance: PartInstance): Boolean =
        instance.id()?.let { configuration.accessoryForInstanceId(it) } != null
}
