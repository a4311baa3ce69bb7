package app.configurator4

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import io.reactivex.rxjava3.functions.Predicate

/** Keeps the part instances whose parent [configuration] holds: its structure, or one of its accessories. */
class ConfigurationPartFilter(private val configuration: Configuration) : Predicate<PartInstance> {
    override fun test(instance: PartInstance): Boolean =
        instance.location().parentId == Configuration.STRUCTURE_INSTANCE_ID ||
            configuration.accessoryForInstanceId(instance.location().parentId) != null
}
