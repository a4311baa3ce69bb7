/*
 * For each part instance, asks the data layer for the accessories that are compatible with the
 * configuration at that instance's location. Each one found becomes a chooser item, and all the
 * items are flattened into a single list.
 */
package app.configurator4

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import io.reactivex.rxjava3.core.Single
import app.datalayer.factory.DataLayer
import com.talrerel.osmose.core.model.enums.FillMode
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The accessory chooser items of the given part instances: the accessories the catalog offers at
 * each (AccessoryData.findCompatible), built off the main thread.
 */
class ConfigurationItemsMapper(
    private val configuration: Configuration,
    private val chooser: AccessoryChooser,
) : Function<List<PartInstance>, SingleSource<List<PartChooserItem>>> {
    /**
     * fromCallable runs the lookups only when the Single is subscribed. An exception from
     * findCompatible becomes the Single's error.
     */
    override fun apply(instances: List<PartInstance>): SingleSource<List<PartChooserItem>> =
        Single.fromCallable {
            // Every item takes its instance's location level, so all accessories of an instance at
            // level 2 carry 2. A null location gives level 0, and an empty instance list gives an
            // empty result.
            instances.flatMap { instance ->
                DataLayer.accessoryData.findCompatible(configuration, instance.location(), instance.compatibility(), FillMode.ALL)
                    .map { PartChooserItem(instance.location()?.level ?: 0L, it) }
            }
        }
}
