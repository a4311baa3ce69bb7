package com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.leaf

import com.talrerel.osmose.core.model.objects.server.Catalog
import app.util2.PhotoFitStyle
import app.configurator.CatalogViewMode
import app.ui.chooser2.ChooserItemViewHolder
import chooser.lambdas.NoShadeLabel
import chooser.lambdas.EmptyAction
import chooser.lambdas.ItemsListBuilder
import chooser.lambdas.RecyclerSetup
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base

/**
 * Content of the shades chooser: the items of the selected section, each applied to the
 * configuration when clicked.
 */
class ChooserItemsShades : Chooser_Base(CatalogViewMode.CHOOSER_SHADES) {
    private val emptyLabel by lazy(NoShadeLabel(this))

    override val contentTitle: String
        get() = emptyLabel.toString()

    override fun photoStyleFor(catalog: Catalog?): PhotoFitStyle? = catalog?.shadesPhotoStyle()

    override fun setupContent() {
        runWhenReady(RecyclerSetup(this))
    }

    /** Builds the rows once the list is there; the returned action posts them. */
    @Suppress("UNCHECKED_CAST")
    override fun prepareItems(list: ArrayList<*>, carouselInitiallySelectedObjects: LinkedHashMap<*, *>): Function0<*> = {
        whenViewAttached { holder: ChooserItemViewHolder ->
            ItemsListBuilder(this, list as ArrayList<app.configurator4.ChooserSectionGroup>,
                carouselInitiallySelectedObjects as LinkedHashMap<app.configurator4.ChooserSectionGroup, app.configurator4.PartChooserCategory>)
                .invoke(holder, EmptyAction).invoke()
        }
    }

    companion object
}
