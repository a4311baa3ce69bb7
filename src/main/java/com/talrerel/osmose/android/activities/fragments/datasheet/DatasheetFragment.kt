/*
 * Shows the datasheet for one catalog item. On attach it reads the item from the fragment
 * arguments, finds the catalog and datasheet controllers through the hosting activity, registers
 * as a datasheet listener and asks the datasheet controller to load the item's furniture. The
 * popup display mode survives recreation: onSaveInstanceState writes it and onCreate reads it
 * back. View work is deferred through runWhenReady with helper objects: recycler setup on view
 * creation, content binding on refresh, and details refresh when bookmarks change. onDetach
 * removes this fragment as a listener from both controllers and clears both references.
 */
package com.talrerel.osmose.android.activities.fragments.datasheet

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.request.RequestOptions
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.AdapterMarker
import com.talrerel.osmose.android.adapters.GlidePhotoAdapter
import com.talrerel.osmose.android.adapters.DescriptionAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import app.navigation.drawer.BundleArgs
import app.ui2.FurnitureDatasheetFragment
import app.ui2.CatalogParametricController
import saved.Refreshable
import saved.AlbumDisplayListener
import app.ui3.ActionConfig
import app.ui3.Showcase
import app.screen.DrawerMode
import app.support.ResourceUtils
import app.datasheet.ui.DatasheetContentBinder
import app.datasheet.ui.DatasheetDetailsRefresher
import app.datasheet.ui.DatasheetDisplayMode
import app.datasheet.ui.DatasheetRecyclerSetup
import app.datasheet.ui.DescriptionViewHolder2
import app.datasheet.ui.FurnitureConfigurationUpdater
import navigation.NavigationScreen
import analytics2.AnalyticsRegistry
import analytics2.ConfiguratorEvent
import app.screenprefs.ScreenPreferences
import java.io.Serializable
import app.ui5.AndroidViewUtils
import app.ui5.PhotoStyles
import app.util2.PhotoFitStyle

class DatasheetFragment :
    BaseFragment<DescriptionViewHolder2>(),
    Refreshable,
    AlbumDisplayListener,
    AdapterMarker {
    /**
     * Created in onCreate, so reading it before onCreate throws because it is lateinit.
     */
    lateinit var adapter: DescriptionAdapter
    /**
     * Nulled by the companion refresh so the next bind rebuilds the photo strip.
     */
    var photoAdapter: GlidePhotoAdapter? = null

    var datasheetController: FurnitureDatasheetFragment? = null
    var catalogController: CatalogParametricController? = null
    var catalogItem: CatalogItem? = null
    @JvmField
    var popUpState: DatasheetDisplayMode = DatasheetDisplayMode.HIDDEN

    /**
     * Returns true only in ALBUM mode, after asking the datasheet controller to hide the album
     * fragments; every other mode returns false with no side effect.
     */
    override fun isEnabled(): Boolean {
        when (popUpState) {
            DatasheetDisplayMode.ALBUM -> datasheetController?.hideAlbumFragments()
            else -> return false
        }
        return true
    }

    /**
     * Only the visualize id is handled: it shows the help showcase and returns true, while any
     * other id returns false.
     */
    override fun isItemChecked(itemNameId: String): Boolean {
        if (itemNameId == "FURNITURE_SCREEN_VISUALIZE_ID") {
            val info: ActionConfig =
                ActionConfig().apply {
                    val location: String = ResourceUtils.getString(this@DatasheetFragment, R.string.datasheet_your_feedback_url)
                    // With a blank feedback URL the ActionConfig keeps its default title, expanded
                    // flag and click handler.
                    if (location.isNotBlank()) {
                        val title: String = ResourceUtils.getString(this@DatasheetFragment, R.string.your_feedback_3d)
                        this.title = title
                        expanded = true
                        onClick = FurnitureConfigurationUpdater(this@DatasheetFragment, location, title)
                    }
                }
            Showcase.show(
                requireActivity(),
                R.layout.showcase_details_visualize,
                R.string.product,
                R.string.sentence_help_furniture,
                "FURNITURE_SCREEN_VISUALIZE_ID",
                info,
            )
            return true
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val bundle: Bundle = requireArguments()
        val serializable: Serializable? =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                BundleArgs.readDatasheetItem(bundle)
            } else {
                bundle.getSerializable("DATASHEET_CATALOG_ITEM_KEY") as CatalogItem?
            }
        // A missing argument throws IllegalStateException with this message, and a value of
        // another type fails the CatalogItem cast, so attaching requires the item argument.
        val item: CatalogItem =
            (serializable ?: error("Could not retrieve DATASHEET_CATALOG_ITEM_KEY serializable value.")) as CatalogItem
        catalogItem = item
        // controller and targetedController must be set before attach, or the !! operators throw.
        val catalogController = (controller!! as BaseActivity).getController(targetedController!!) as CatalogParametricController
        val parametricController = catalogController as CatalogParametricController
        val datasheetController = parametricController.datasheetController as FurnitureDatasheetFragment
        this.catalogController = catalogController
        this.datasheetController = datasheetController
        datasheetController.run {
            // The display mode is chosen only once, depending on whether the catalog is shown in a drawer.
            if (!ready) {
                openingMode = if (instanceKey.isInDrawer) DrawerMode.DRAWER else DrawerMode.NORMAL
                ready = true
            }
            // Paired with removeListener in onDetach, so each attach adds the listener once.
            addListener(this@DatasheetFragment)
            // Furniture is loaded only when the item carries a configuration pair with a furniture
            // id.
            item.configurationPair?.furnitureId?.let {
                loadFurniture(it, parametricController.parametricInformation)
            }
        }
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        if (savedInstance != null) {
            val restoredState: DatasheetDisplayMode? =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    BundleArgs.readFurnitureDescriptionState(savedInstance) as DatasheetDisplayMode?
                } else {
                    savedInstance.getSerializable("FurnitureDescriptionFragmentPopUpState") as DatasheetDisplayMode?
                }
            // A saved bundle without this key falls back to HIDDEN.
            popUpState = restoredState ?: DatasheetDisplayMode.HIDDEN
        }
        adapter =
            DescriptionAdapter(
                this,
                this,
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val view: View = inflateView(inflater, container, bundle, R.layout.fragment_description)
        // Recycler setup waits until the fragment is ready instead of running during inflation.
        runWhenReady(DatasheetRecyclerSetup(this))
        return view
    }

    override fun onDetach() {
        // Listeners are removed before the references are cleared; afterwards the safe calls in
        // onStart and onStop do nothing.
        catalogController?.let { (it as CatalogParametricController).removeListener(this) }
        catalogController = null

        datasheetController?.removeListener(this)
        datasheetController = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that the pre-TIRAMISU path in onCreate reads.
        outState.putSerializable("FurnitureDescriptionFragmentPopUpState", popUpState)
    }

    override fun onStart() {
        super.onStart()

        // Content is rebound only once the furniture state holds a configuration.
        datasheetController?.furnitureState?.takeIf { it.configuration != null }?.also {
            refresh()
        }
    }

    override fun onStop() {
        // Leaving the screen ends the datasheet display timing that binding the content started.
        datasheetController?.furnitureState?.configuration?.let {
            AnalyticsRegistry.eventSender().trackFurnitureEnd(ConfiguratorEvent.DATASHEET, it.furniture())
        }

        super.onStop()
    }

    override fun createViewContent(root: View): DescriptionViewHolder2 = DescriptionViewHolder2(root)

    override fun onPostLayout() {
        // The activity is queried only after preferences report the visualize screen as seen.
        if (ScreenPreferences.isScreenSeen(requireContext(), "FURNITURE_SCREEN_VISUALIZE_ID")) {
            (controller!! as BaseActivity).isAnyItemChecked("FURNITURE_SCREEN_VISUALIZE_ID")
        }
    }

    override fun refresh() {
        // Binding is deferred until the fragment is ready.
        runWhenReady(DatasheetContentBinder(this))
    }

    override fun addItems(vararg refreshables: NavigationScreen) {
        // Details are refreshed only when shouldRefresh accepts BOOKMARKS for the screens passed
        // in.
        if (BaseActivity.shouldRefresh(NavigationScreen.BOOKMARKS, refreshables = *refreshables)) {
            runWhenReady(DatasheetDetailsRefresher(this))
        }
    }

    companion object {
        /**
         * The configuration shown changed: the photo strip built for the previous one is dropped,
         * so the next bind builds it from the new configuration's photos.
         */
        @JvmStatic
        fun refresh(fragment: DatasheetFragment) {
            fragment.photoAdapter = null
        }

        /**
         * Shared fit-center photo options scaled by the heap factor; Glide accepts size
         * multipliers only from 0 to 1.
         */
        val imageOptions: RequestOptions =
            PhotoStyles.createPhotoStyleOptions(PhotoFitStyle.FIT_CENTER)
                .sizeMultiplier(AndroidViewUtils.heapScale)
    }
}
