/*
 * Sets the adapter's image scale style and posts the prepared item binders, and
 * ReloadContentAction runs it once the view is attached. It may first append a bottom spacer row.
 * It then picks the photo style from the catalog: the furniture catalog's style when there are no
 * categories, otherwise the shades or accessories style chosen by the first category's type.
 */
package chooser.lambdas

import app.chooser.sections.PartChooserBinder
import app.ui.chooser2.ChooserItemViewHolder
import app.configurator4.CategoryType
import app.configurator4.PartChooserCategory
import app.ui2.ChooserController
import app.util2.PhotoFitStyle
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base

class PhotoStyleUpdater(
    val base: Chooser_Base,
    val items: MutableList<PartChooserBinder>,
    val types: Map<*, PartChooserCategory>
) : (ChooserItemViewHolder) -> Unit {
    override fun invoke(holder: ChooserItemViewHolder) {
        val adapter = base.itemsAdapter ?: return
        // If either the adapter or the controller is missing, the update stops and nothing is
        // posted.
        val controller = base.chooserController ?: return

        // The spacer goes onto the shared items list itself, so it is posted with the items. An
        // empty list gets no spacer.
        if (base.addsBottomSpacer && items.isNotEmpty()) {
            items.add(PartChooserBinder(adapter, base.bottomOffset, base.isPortrait))
        }
        // Requires the controller to be a ChooserController whose data has a configuration,
        // otherwise the cast or !! throws.
        val configuration = (controller as ChooserController).chooserData.configuration!!
        val style = if (types.isEmpty()) {
            base.photoStyleFor(configuration.furniture().catalog())
        } else {
            // Only the first category counts, and with a LinkedHashMap that is the first one
            // inserted.
            val type = types.values.first().type
            // SHADES uses shadesPhotoStyle and any other type uses accessoriesPhotoStyle. A null
            // catalog or null style falls back to FIT_CENTER.
            when (type) {
                CategoryType.SHADES -> configuration.catalog()?.shadesPhotoStyle()
                else -> configuration.catalog()?.accessoriesPhotoStyle()
            } ?: PhotoFitStyle.FIT_CENTER
        }
        // The scale type is set before postItems, so it is already in place when the items arrive.
        adapter.imageScaleType = style
        adapter.postItems(items)
    }
}
