package app.ui2

import android.content.DialogInterface
import app.database.DatabaseManager
import app.projects.list.ProjectEntryListItem
import app.projects.list.ProjectRecapListItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Answers the cart's delete dialog: positive removes the item waiting for deletion (one
 * configuration row, or every row of a project) from the cart and reloads it; any button forgets
 * the item.
 */
class CartDeleteDialogListener(private val controller: CartController) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val item = controller.pendingItems
        controller.pendingItems = null
        if (which != DialogInterface.BUTTON_POSITIVE || item == null) return
        val ids: List<Long> = when (item) {
            is ProjectRecapListItem -> listOf(item.recapView.id)
            is ProjectEntryListItem -> controller.items.filterIsInstance<ProjectRecapListItem>()
                .filter { it.recapView.project().id() == item.project.id() }
                .map { it.recapView.id }
            else -> emptyList()
        }
        controller.picassoListCompanion.replace(CartDialogType.DELETE_ONE_ITEM) {
            DatabaseManager.getInstance().cartTable().observeCartItems(ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ controller.reloadCart() }, ActivityErrorConsumer2(controller))
        }
    }
}
