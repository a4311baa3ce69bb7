package app.configurator4

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The accessory chooser items of the given part instances (as [AccessoryItemsQuery] builds them),
 * built off the main thread.
 */
class ConfigurationItemsMapper(
    private val configuration: Configuration,
    private val chooser: AccessoryChooser,
) : Function<List<PartInstance>, SingleSource<List<PartChooserItem>>> {
    override fun apply(instances: List<PartInstance>): SingleSource<List<PartChooserItem>> =
        Single.fromCallable {
            instances.mapNotNull { instance ->
                configuration.accessoryForInstanceId(instance.id())?.let {
                    PartChooserItem(instance.location()?.level ?: 0L, it)
                }
            }
        }
}
