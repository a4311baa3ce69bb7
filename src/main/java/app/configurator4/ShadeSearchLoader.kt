/*
 * Produces the shade search result for the request's placement. With no current configurations it
 * returns a Single of two empty lists. Otherwise it counts dressings for the first configuration
 * on the IO scheduler and collects those counts into one list. It combines that list with the
 * shade items from DressingThemeLoader through AccessoryChooser.combine, then maps the outcome
 * into the result.
 */
package app.configurator4

import app.loading.ConfigurationSelection

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.core.BackpressureStrategy

import io.reactivex.rxjava3.core.Flowable

import io.reactivex.rxjava3.core.Single

import app.catalog2.DressingCountSubscription
import app.datalayer.factory.DataLayer

internal class ShadeSearchLoader(
    private val request: SearchFilter,
    private val loader: AccessoryChooser
) : (ConfiguratorPresenter) -> Any {
    override fun invoke(controller: ConfiguratorPresenter): Any {
        val selection = controller.projectStateStore.configurationSelection
        val list = ConfigurationSelection.getCurrentConfigurations()

        return if (list.isEmpty()) {
            Single.just(SearchResult(ArrayList<Any>(), ArrayList<Any>()))
        } else {
            // Only the first current configuration is searched; any further ones are ignored.
            val target = list[0]
            val dresingPreviewList =
                controller.projectStateStore.searchOutput(request.placement).simplifiedOutput()
            val dressings = DataLayer.dressingThemeData
            val counts = Flowable.create(
                DressingCountSubscription(dressings, target, dresingPreviewList),
                BackpressureStrategy.BUFFER
            ).subscribeOn(Schedulers.io())
            val mappedCounts = counts.map(DressingCountMapper)
            // toList waits for the count source to complete, so this Flowable emits exactly one
            // list unless the source fails.
            val single = mappedCounts.toList().toFlowable()
            val singleData = single.map(DressingCountListMapper)
            val combined = AccessoryChooser.combine(
                loader,
                request,
                singleData,
                DressingThemeLoader(target, loader, request)
            )
            combined.map(ShadeSearchResultMapper(dresingPreviewList, request))
        }
    }

}
