package app.datasheet.ui

import android.view.View
import app.ui2.CatalogParametricController
import com.talrerel.osmose.core.model.objects.server.Furniture

/** The datasheet's cart button: adds the furniture to the cart. */
class FurnitureHideAction(
    private val controller: CatalogParametricController,
    private val furniture: Furniture,
) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.addToCart(furniture, true)
    }
}
