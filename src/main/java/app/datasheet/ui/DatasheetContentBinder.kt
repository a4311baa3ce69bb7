/*
 * Fills a datasheet's description holder from the furniture state. It writes the state's
 * configuration into the catalog item, reapplies the display mode, sends a datasheet tracking
 * event and refreshes the fragment. It then posts the tab list, shows or hides the main photo,
 * and, while the list is not yet visible, plays an entrance animation. The controller, catalog
 * controller, catalog item, its configuration pair, the adapter and the state's configuration must
 * all be non-null, or nothing is done.
 */
package app.datasheet.ui

import android.view.View
import android.view.animation.OvershootInterpolator
import analytics2.AnalyticsRegistry
import analytics2.FurnitureTracker
import analytics2.ConfiguratorEvent
import app.ui2.CatalogParametricController
import app.ui2.FurnitureDatasheetFragment
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.PhotoStyles
import app.ui5.ViewAnimations
import com.bumptech.glide.Glide
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment
import com.talrerel.osmose.android.adapters.DescriptionTab
import com.talrerel.osmose.android.adapters.DescriptionTabItem
import com.talrerel.osmose.android.monsieurmeuble.R

class DatasheetContentBinder(
    private val fragment: DatasheetFragment,
) : (DescriptionViewHolder2) -> Unit {
    override operator fun invoke(holder: DescriptionViewHolder2) {
        with(holder) {
            val albumController = fragment.datasheetController
            if (albumController != null) {
                val presenter = fragment.catalogController
                if (presenter != null) {
                    val i = fragment.catalogItem
                    if (i != null) {
                        val config = i.configurationPair
                        if (config != null) {
                            val adapter = fragment.adapter
                            if (adapter != null) {
                                // The datasheet controller must be a FurnitureDatasheetFragment
                                // here, or the cast throws.
                                val state = (albumController as FurnitureDatasheetFragment).furnitureState
                                val substitute = state.configuration
                                if (substitute != null) {
                                    // Later readers of the catalog item's pair now see the
                                    // configuration shown on this datasheet.
                                    config.configuration = substitute
                                    (presenter as CatalogParametricController).applyDisplayModeToFragments()
                                    FurnitureTracker.trackFurniture(
                                        ConfiguratorEvent.DATASHEET, substitute.furniture(),
                                        false,
                                        false,
                                    )
                                    DatasheetFragment.refresh(fragment)
                                    val tabs = ArrayList<DescriptionTabItem>()
                                    // Every state item must be a DescriptionTab; each becomes one
                                    // adapter item, in the state's order.
                                    state.items.forEach {
                                        tabs += DescriptionTabItem(adapter, it as DescriptionTab)
                                    }
                                    // Spacers are added only around real tabs, so an empty state
                                    // posts an empty list.
                                    if (tabs.isNotEmpty()) {
                                        val isFurniture = state.complete
                                        // For a complete state the top spacer is just the top
                                        // margin; otherwise the host's top offset is added to the
                                        // item spacer, so a 56 px offset and a 16 px spacer give
                                        // 72 px.
                                        val spacerHeight =
                                            if (isFurniture) {
                                                resources.getDimensionPixelOffset(R.dimen.furniture_description_top_margin)
                                            } else {
                                                // The fragment's controller must be a BaseActivity,
                                                // or the cast throws.
                                                val host = fragment.controller as BaseActivity
                                                host.topOffset() + resources.getDimensionPixelOffset(R.dimen.furniture_description_items_spacer)
                                            }
                                        // The top spacer goes at index 0, ahead of every tab, and
                                        // is built with false where the bottom spacer below uses
                                        // true.
                                        tabs.add(0, DescriptionTabItem(adapter, false, spacerHeight))
                                        val endSpacer = resources.getDimensionPixelOffset(R.dimen.furniture_description_bottom_margin)
                                        tabs += DescriptionTabItem(adapter, true, endSpacer)
                                    }
                                    // The whole list, spacers included, replaces the adapter's
                                    // items in one post.
                                    adapter.postItems(tabs)
                                    // Only a complete state shows the main photo, loaded by Glide
                                    // under the fragment's lifecycle with the shared imageOptions
                                    // and a thumbnail.
                                    if (state.complete) {
                                        photoView.visibility = View.VISIBLE
                                        val url = substitute.furniture().mainPhoto()
                                        photoView.set(
                                            PhotoStyles.withThumbnail(
                                                Glide
                                                    .with(fragment)
                                                    .load(url)
                                                    .apply(DatasheetFragment.imageOptions),
                                            ),
                                        )
                                    } else {
                                        photoView.visibility = View.GONE
                                    }
                                    // The background view is hidden whether or not the photo
                                    // shows.
                                    backgroundView.value.visibility = View.GONE
                                    // The entrance plays only while the list is not visible, so
                                    // binding a datasheet that is already shown does not replay
                                    // it.
                                    if (recyclerView.visibility != View.VISIBLE) {
                                        val stack = (presenter as CatalogParametricController).catalogData.currentMode
                                        // Delays in ms: 300 for the list and 500 for the photo, or
                                        // 200 and 400 when a current mode exists and is not
                                        // single; either way the photo starts 200 ms after the
                                        // list.
                                        var ds = 300
                                        var dp = 500
                                        if (stack != null && !stack.isSingle()) {
                                            ds = 200
                                            dp = 400
                                        }
                                        // Hide both views instantly, then animate them back in
                                        val hideList = ViewAnimations.createAnimation(
                                            recyclerView,
                                            TransitionType.TO_THE_BOTTOM,
                                        )
                                        hideList.setAnimType(ScrollMode.INSTANT)
                                        hideList.start()
                                        val hidePhoto = ViewAnimations.createAnimation(
                                            photoView,
                                            TransitionType.ALPHA_OUT,
                                        )
                                        hidePhoto.setAnimType(ScrollMode.INSTANT)
                                        hidePhoto.start()

                                        val showList = ViewAnimations.createAnimation(
                                            recyclerView,
                                            TransitionType.FROM_SIDE_VERTICAL,
                                        )
                                        showList.delay = ds.toLong()
                                        // A tension of 0.5 lets the list pass its resting place
                                        // slightly before it settles; both entrances last 450 ms.
                                        showList.interpolator = OvershootInterpolator(0.5f)
                                        showList.duration = 450L
                                        showList.start()
                                        val showPhoto = ViewAnimations.createAnimation(
                                            photoView,
                                            TransitionType.ALPHA_IN,
                                        )
                                        showPhoto.delay = dp.toLong()
                                        showPhoto.duration = 450L
                                        showPhoto.start()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
