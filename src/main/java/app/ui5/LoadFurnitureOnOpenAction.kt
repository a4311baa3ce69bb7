/*
 * Looks up a category by id on an IO thread, turns it into a catalog item, then opens the catalog
 * on it from the main thread and closes the current activity. A missing category becomes a
 * LoginError carrying the wrong-link message. OpeningFailureHandler receives that error and any
 * other failure.
 */
package app.ui5

import app.catalog.navigation.CatalogOrigin
import app.catalog.navigation.CategoryToCatalogItem
import app.datalayer.factory.DataLayer
import app.decode.LoginError
import com.talrerel.osmose.android.activities.CatalogActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.android.util.AppOpeningManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Opens the catalog at the category a link named, in place of the launching screen; an unknown
 * category is a wrong link, handed to the opening manager.
 */
class LoadFurnitureOnOpenAction(
    private val manager: AppOpeningManager,
    private val categoryId: Long,
) : () -> Disposable {
    override fun invoke(): Disposable {
        // The activity is read once before subscribing, so a null activity throws here rather than
        // inside the stream.
        val activity = checkNotNull(manager.activity)
        return Single.fromCallable {
            DataLayer.categoryData.getCategory(categoryId)
                ?: throw LoginError(activity.getString(R.string.error_wrong_link), 1)
        }
            .subscribeOn(Schedulers.io())
            .map { CategoryToCatalogItem(activity, CatalogOrigin.EXTERNAL).apply(it) as CatalogItem }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item ->
                CatalogActivity.startCatalog(activity, item)
                // The activity is finished after startCatalog, so the catalog takes the launching
                // screen's place.
                activity.finish()
            }, OpeningFailureHandler(manager))
    }
}
