/*
 * Starts loading catalogs for a CatalogListFragment and returns the subscription. A
 * CatalogSubscriber is the source and is told whether the controller's current item is a search
 * catalog. Emitted catalogs go to CatalogCollector with the shared items list, errors go to
 * CatalogErrorHandler, and completion runs MultiCaseRunnable. The caller owns the returned
 * Disposable and can cancel the load with it.
 */
package app.screen

import app.catalog.navigation.CatalogListType
import app.datalayer.factory.DataLayer
import app.project.CatalogSubscriber
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import app.ui2.CatalogParametricController
import app.ui2.MultiCaseRunnable
import com.talrerel.osmose.android.activities.fragments.CatalogListFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

internal class CatalogListLoader(
  private val fragment: CatalogListFragment,
  private val items: ArrayList<CatalogItem>
) : () -> io.reactivex.rxjava3.disposables.Disposable {

  /**
   * BUFFER backpressure keeps every emitted catalog until the main thread consumes it, so none are
   * dropped.
   */
  override fun invoke(): io.reactivex.rxjava3.disposables.Disposable {
    val catalogCache = DataLayer.catalogData

    // The fragment's catalogController must be set, or the !! throws, whereas currentItem may be
    // null.
    val target = fragment.catalogController!!.currentItem
    // With a null current item the safe call gives null, which never equals CATALOGS_FOR_SEARCH,
    // so the flag is false.
    val isSearchCatalog = target?.type == CatalogListType.CATALOGS_FOR_SEARCH

    // Loads the catalogs on the io scheduler and delivers them on the main thread.
    return Flowable.create(
      CatalogSubscriber(
        catalogCache,
        isSearchCatalog,
        1
      ),
      BackpressureStrategy.BUFFER
    ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          CatalogCollector(fragment, items),
          CatalogErrorHandler(fragment),
          MultiCaseRunnable(fragment, items)
        )
  }
}
