/*
 * Looks up the configuration matching the request's id in the presenter's configuration selection.
 * When that configuration's furniture has an assembly id, it loads accessory targets for it on the
 * IO scheduler. The emitted items are collected into one list, mapped by AssemblyResultMapper and
 * returned as a Maybe. With no configuration or no assembly id the result is null.
 */
package app.configurator4

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.core.BackpressureStrategy

import io.reactivex.rxjava3.core.Flowable

internal class AssemblyLoader(private val request: PlacementState) : (ConfiguratorPresenter) -> Any? {
    override fun invoke(controller: ConfiguratorPresenter): Any? {
        val selection = controller.projectStateStore.configurationSelection
        val configuration: com.talrerel.osmose.core.model.objects.runtime.Configuration? = selection.findConfiguration(request.id)
        var assemblyId: Number? = null

        if (configuration != null) {
            assemblyId = configuration.furniture().assemblyId()
            if (assemblyId != null) {
                val id = assemblyId!!.toLong()

                val loaded = Flowable.create(
                    app.configurator4.AccessoryTargetSource(request, id, 1),
                    BackpressureStrategy.BUFFER
                ).subscribeOn(Schedulers.io())
                val mapped = loaded.toList().map(AssemblyResultMapper(request))
                return mapped.toMaybe()
            }
        }
        return null
    }

}
