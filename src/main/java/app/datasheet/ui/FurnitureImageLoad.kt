/*
 * Opens the furniture's url with an ACTION_VIEW intent started from the clicked view's context.
 */
package app.datasheet.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.ui2.CatalogParametricController
import com.talrerel.osmose.core.model.objects.server.Furniture

/** The datasheet's website button: opens the furniture's page in the browser. */
class FurnitureImageLoad(
    @Suppress("unused") private val controller: CatalogParametricController,
    private val furniture: Furniture,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A furniture without a url makes the click do nothing.
        val url = furniture.url() ?: return
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
