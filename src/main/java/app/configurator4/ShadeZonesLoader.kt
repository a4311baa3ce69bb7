/*
 * Loads the zone chooser sections for a placement request. It finds the configuration with the
 * request's id and needs a dressing id on its furniture. For the first two target ordinals it
 * gathers the modifiable's shade-overridable zones and filters them against the part targets. It
 * then emits zone instances on the IO scheduler and maps the collected list, with the parent
 * location's zone guidance, into a Maybe. A missing configuration or dressing id gives null; any
 * other target throws IllegalArgumentException.
 */
package app.configurator4

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.core.BackpressureStrategy

import io.reactivex.rxjava3.core.Flowable

import com.talrerel.osmose.core.model.interfaces.Modifiable
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.Zone
import app.picking.ApplyMode

internal class ShadeZonesLoader(
    private val request: PlacementState
) : (ConfiguratorPresenter) -> Any? {
    override fun invoke(controller: ConfiguratorPresenter): Any? {
        val selection = controller.projectStateStore.configurationSelection
        val configuration: Configuration? = selection.findConfiguration(request.id)

        if (configuration != null) {
            val dressingId = configuration.furniture().dressingId()

            if (dressingId != null) {
                val idDressing = dressingId.toLong()
                var b: String? = null
                // Ordinals 0 and 1 share one branch, so this match depends on the declaration
                // order of the target's enum constants.
                when (request.target.ordinal) {
                    0, 1 -> {
                        // Only in SHADE mode are the request's shades passed to
                        // overridableTargets; any other mode passes an empty vararg.
                        val arg = if (request.mode === ApplyMode.SHADE)
                            (request.shades as List<String>)
                                .toTypedArray()
                        else
                            arrayOf<String>()
                        val fetched = ArrayList<Zone>()
                        val shadeTargets = (request.modifiable as Modifiable)
                            .overridableTargets<Zone>(Modifiable.ModifiableType.SHADES, *arg)
                        fetched.addAll(shadeTargets)
                        // Both the full zone list and this filtered result go to the emitter.
                        val mainColorTargets = Zone.filterOverridableTargets(
                            fetched,
                            request.partTargets
                        )
                        val assemblyLocation = (request.modifiable as Modifiable).parentLocation()

                        // Without a parent location the guidance b stays null and is passed as
                        // null to the section mapper.
                        if (assemblyLocation != null) {
                            b = assemblyLocation!!.zonesGuidance()
                        }

                        val zones = Flowable.create(
                            ZoneInstanceEmitter(fetched, request, mainColorTargets, idDressing, configuration),
                            BackpressureStrategy.BUFFER
                        ).subscribeOn(Schedulers.io())
                        // toList gathers every emitted zone instance before mapping, so the mapper
                        // sees them all at once and the Maybe holds that one result.
                        val mapped = zones.toList().map(ChooserSectionsMapper2(request, b))
                        return mapped.toMaybe()
                    }
                    else -> throw IllegalArgumentException("Cannot load shades for the given target : " + request.target)
                }
            }
        }

        return null
    }

}
