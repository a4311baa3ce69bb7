/*
 * Starts the category-child stream on the main thread. Each child goes to the collector, which
 * fills the shared items list and price flag. An error goes to the error handler. Completion runs
 * a deferred task that receives the same list and flag. The returned Disposable lets the caller
 * cancel the load.
 */
package app.catalog.ui

import app.ui2.DeferredActionTask
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment
import com.talrerel.osmose.android.adapters.CategoryChildAdapterItem
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import com.talrerel.osmose.core.model.objects.server.CategoryChild

internal class CatalogSubscriber(
    private val observable: Flowable<CategoryChild>,
    private val items: ArrayList<CategoryChildAdapterItem>,
    private val fragment: CatalogCategoryChildFragment,
    private val priceHolder: Ref.BooleanRef,
    private val context: CatalogRecyclerHolder,
) : () -> Disposable {
    /**
     * Each call makes a new subscription to the same stream.
     */
    override fun invoke(): Disposable {
        // Results are delivered on the main thread.
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(
            CategoryChildCollector(fragment, items, priceHolder),
            CatalogErrorHandler(fragment, context),
            DeferredActionTask(fragment, items, priceHolder, 2),
        )
    }
}
