/*
 * Each click reads the furniture's bookmark state from the local bookmarks table on the calling
 * thread and picks the remove or add use case from it. The change runs on the io scheduler and
 * answers on the main thread. Its subscription is handed to the controller's subscriptions
 * together with this action.
 */
package app.datasheet.ui

import android.view.View
import app.database.DatabaseManager
import app.ui2.CatalogParametricController
import bookmarks.FurnitureBookmarkUseCase
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.BookmarkButton
import com.talrerel.osmose.core.model.objects.server.Furniture
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The datasheet's bookmark button: adds the furniture to the bookmarks, or takes it out when it is
 * there, then shows the new state on the button.
 */
class FurnitureAddAction(
    private val controller: CatalogParametricController,
    private val furniture: Furniture,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val ids = listOf(furniture.id())
        // The state is read before the change, so the button gets the opposite: a bookmarked
        // furniture ends with setBookmarked(false).
        val bookmarked = DatabaseManager.getInstance().bookmarksTable().isBookmarked(furniture.id())
        val change = if (bookmarked) FurnitureBookmarkUseCase.removeBookmarks(ids) else FurnitureBookmarkUseCase.addBookmarks(ids)
        // The button is looked up inside the clicked view, so nothing is updated when it is
        // absent; errors reach onError only while the controller has an activity.
        controller.subscriptions.add(
            this,
            change.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { view.findViewById<BookmarkButton>(R.id.item_button_bookmark)?.setBookmarked(!bookmarked) },
                { controller.activity?.onError(app.message.ErrorMapper.map(it).message) },
            ),
        )
    }
}
