/*
 * Rx error consumer for a catalog category load that maps the throwable to an error event and
 * hands it to the hosting activity. The host must be a BaseActivity, or the cast fails.
 */
package app.catalog.ui

import io.reactivex.rxjava3.functions.Consumer
import app.message.ErrorCategoryContext
import app.message.ErrorEvent
import app.message.ErrorMapper
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class CatalogErrorHandler(
    private val fragment: CatalogCategoryChildFragment,
    private val context: CatalogRecyclerHolder,
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        val host = fragment.activityHost
        val details: ErrorEvent = ErrorMapper.map(e).message
        // Whatever message the mapper produced is overwritten, so the user is shown the generic
        // error string.
        details.message = context.getString(R.string.error_generic)
        ErrorMapper.register(ErrorCategoryContext(fragment.catalogItem.category))
        (host as BaseActivity).onError(details)
    }
}
