package com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories

import app.configurator.CatalogViewMode
import app.configurator.ConfiguratorContract
import app.configurator4.PartChooserCategory
import app.ui.chooser2.ChooserItemViewHolder
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import u1.BottomMenuCheck
import u1.EmptyAction
import u1.FullscreenFlag
import u1.MiniContentFlag
import u1.RecyclerSetup
import u1.SectionsBuilder

/**
 * Category screen of a chooser's navigation: the sub-categories of the section's category, one
 * row each, laid out as a list (bottom menu), a small grid (mini content) or two columns.
 */
abstract class ChooserCategories_Base(
    controllerInstanceKey: CatalogViewMode,
) : Chooser_Base(controllerInstanceKey) {

    /** The chooser controller, between attach and detach. */
    fun chooser(): ConfiguratorContract? = chooserController

    fun isFullscreen(): Boolean = FullscreenFlag(this).invoke()

    fun isMiniContent(): Boolean = MiniContentFlag(this).invoke()

    fun isBottomMenu(): Boolean = BottomMenuCheck(this).invoke()

    /** Whether a "none" entry follows the categories, and the item id of that entry. */
    open fun showsNoneItem(): Boolean = false

    open fun noneItemType(): Int = 0

    /** Runs the block once the view content is attached. */
    fun withView(block: () -> Unit) = runWhenReady { block() }

    override fun setupContent() {
        runWhenReady(RecyclerSetup(this))
    }

    /** Builds the category rows once the list is there; the returned action posts them. */
    @Suppress("UNCHECKED_CAST")
    override fun prepareItems(list: ArrayList<*>, carouselInitiallySelectedObjects: LinkedHashMap<*, *>): Function0<*> = {
        whenViewAttached { holder: ChooserItemViewHolder ->
            SectionsBuilder(carouselInitiallySelectedObjects as LinkedHashMap<*, PartChooserCategory>, this)
                .invoke(holder, EmptyAction).invoke()
        }
    }
}
