package app.configurator4

import app.cache.CacheType
import app.core3.ArModeConfiguration
import app.database.tables.PointOfInformationTable
import app.datasource.ServerDataSource
import app.dispatch.DateAndUrlUtils
import app.picking.ObjectSnapshot
import app.picking.PoiSelectionHandler
import app.startup.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Subscribes to the information points the user taps in the scene: the catalog's point of
 * information linked to the tapped point (by the point's name, less its "InfoPoint_" prefix) becomes
 * the toolbox's point of information (PointOfInformationConsumer).
 */
internal class PoiiHandler(
    private val controller: Navigator,
    private val context: ConfiguratorPresenter
) : () -> Any {
    override fun invoke(): Any {
        val points = DateAndUrlUtils.toFlowable(PoiSelectionHandler.signal)
        val controller2 = controller as ArModeConfiguration
        return points.observeOn(Schedulers.io())
            .concatMapMaybe { point ->
                Maybe.fromCallable {
                    (ServerDataSource.cacheManager().getCache(CacheType.POINTS_OF_INFORMATION) as PointOfInformationTable)
                        .findByInternalPoi((point as ObjectSnapshot).name.removePrefix("InfoPoint_"))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PointOfInformationConsumer(context), ThrowableLogSender(controller2))
    }
}
