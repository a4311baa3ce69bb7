/*
 * Turns catalog category children (furniture and captures) into list rows and passes taps on to
 * the registered FurnitureActionListener set. The constructor sets the display settings once:
 * whether the button bar shows, whether extended cells with one-letter dimension labels are used,
 * and which downloaded symbols font applies, reporting any download error to the ErrorListener.
 * The click and long-click handlers unwrap each row's ContentItem, ignore rows that are not
 * category children, and branch on the child type. The companion's static entry points let row
 * buttons reach the private action methods. A per-adapter cache is bound to the RecyclerView's
 * context on attach and emptied on detach.
 */
package com.talrerel.osmose.android.adapters

import adapter.SectionableItem
import android.content.res.Configuration
import app.support.MergedListHolder
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.files.FileCache
import com.bumptech.glide.request.RequestOptions
import app.ui5.AndroidViewUtils
import app.ui5.PhotoStyles
import app.adapter.BaseItemAdapter
import app.message.ErrorMapper
import app.message.ErrorListener
import app.util2.PhotoFitStyle
import eu.davidea.viewholders.FlexibleViewHolder
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.category_child.ChildType
import com.talrerel.osmose.core.model.objects.server.Catalog
import com.talrerel.osmose.core.model.objects.server.CategoryChild
import com.talrerel.osmose.core.model.objects.server.Furniture
import com.talrerel.osmose.core.model.objects.server.ServerCapture
import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale

class CategoryChildAdapter : BaseItemAdapter {

    /**
     * True only when the enable_categorychild_button_bar resource is set and the adapter is not
     * compact.
     */
    val isButtonBarEnabled: Boolean
    /**
     * Every action goes to all listeners in this set; a HashSet ignores duplicate registrations
     * and gives no fixed call order.
     */
    val listeners = HashSet<FurnitureActionListener>()
    val isCompact: Boolean
    val isInteractive: Boolean
    private var isExpanded = false
    private var layoutInflater: LayoutInflater? = null
    /**
     * Null when there is no catalog, when the catalog has no symbols font, or when the download
     * threw an IOException.
     */
    private val symbolsFont: File?
    val hasExtendedCells: Boolean
    /**
     * Upper-cased first letter of the catalog's x dimension name when extended cells are on,
     * otherwise empty; for example a name "width" gives "W".
     */
    val xDimensionLetter: String
    val yDimensionLetter: String
    val zDimensionLetter: String
    private val photoStyle: PhotoFitStyle
    private var isCollapsed = false
    private val errorListener: ErrorListener
    /**
     * Emptied, along with its held value, whenever the adapter leaves a RecyclerView.
     */
    private val recycledCache = MergedListHolder(20)

    /** The furniture lists are vertical grids (ChooserGridLayout): none scrolls sideways. */
    fun isHorizontalList(): Boolean = false

    /** Extra space under the last row, added to the bottom spacer row (set by the list's host). */
    var footerHeight: Int = 0

    /**
     * Every display flag is a val derived here, so a later orientation or catalog change needs a
     * new adapter.
     */
    constructor(context: BaseFragment<*>, errorListener: ErrorListener, catalog: Catalog?, photoStyle: PhotoFitStyle, isCompact: Boolean, isInteractive: Boolean) : super(context) {
        this.errorListener = errorListener
        this.isButtonBarEnabled = context.resources.getBoolean(R.bool.enable_categorychild_button_bar) && !isCompact
        this.photoStyle = photoStyle
        this.isCompact = isCompact
        this.isInteractive = isInteractive
        // Tablets always count as landscape; phones count only when not compact and currently in
        // landscape orientation, so a compact phone in landscape gives false.
        val hasLandscape = context.isTablet() || (!isCompact && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        // An IOException is reported through errorListener and leaves the font null instead of
        // failing construction.
        symbolsFont = catalog?.let {
            try {
                it.symbolsFont()?.let { symbolsFontDocument ->
                    FileCache.getDownloadedFile(symbolsFontDocument, null, true, false)
                }
            } catch (exception: IOException) {
                errorListener.onError(ErrorMapper.map(exception).message)
                null
            }
        }
        // Extended cells need all three: landscape, a catalog, and the catalog's own extendedCells
        // flag.
        hasExtendedCells = hasLandscape && catalog != null && catalog.extendedCells()
        if (hasExtendedCells) {
            // Each dimension name needs at least one character for substring(0, 1), and the
            // default locale decides the case mapping.
            xDimensionLetter = catalog!!.xDimensionName().substring(0, 1).uppercase(Locale.getDefault())
            yDimensionLetter = catalog.yDimensionName().substring(0, 1).uppercase(Locale.getDefault())
            zDimensionLetter = catalog.zDimensionName().substring(0, 1).uppercase(Locale.getDefault())
        } else {
            // Without extended cells the letters are empty strings, so all three vals are assigned
            // on both paths.
            xDimensionLetter = ""
            yDimensionLetter = ""
            zDimensionLetter = ""
        }
    }

    /**
     * Returns whether a listener consumed the long press; only mode 2 on a furniture row can
     * return true, and every other path returns false.
     */
    public override fun onItemLongClick(flexibleItem: SectionableItem, childPosition: Int): Boolean {
        var consumed: Boolean
        val item: CategoryChildAdapterItem = flexibleItem as CategoryChildAdapterItem
        val content: ContentItem = item.data
        if (content.contentType === ListItemType.CATEGORY_CHILD) {
            val displayMode: Int = this.mode
            val listeners: Set<FurnitureActionListener> = this.listeners
            consumed = false
            val child: CategoryChild = content.categoryChild!!
            when (displayMode) {
                // In mode 2 a furniture long press goes to the listeners and a capture long press
                // is ignored; any other child type throws.
                2 -> when (child.categoryChildType()) {
                    // Stops asking further listeners once one has consumed the long press
                    ChildType.FURNITURE -> for (listener: FurnitureActionListener in listeners) {
                        consumed = consumed || listener.onFurnitureLongPressed(item, child as Furniture, childPosition)
                    }
                    ChildType.CAPTURE -> {}
                    else -> {
                        throw IllegalArgumentException("Unknown child category type")
                    }
                }
                else -> if (item.isSelectionEnabled()) {
                    when (child.categoryChildType()) {
                        ChildType.FURNITURE -> selectFurniture(item, child as Furniture, childPosition)
                        ChildType.CAPTURE -> {
                            val capture: ServerCapture = child as ServerCapture
                            for (listener: FurnitureActionListener in listeners) {
                                listener.onCaptureSelected(item, capture)
                            }
                        }
                        else -> {
                            throw IllegalArgumentException("Unknown child category type")
                        }
                    }
                } else {
                    when (child.categoryChildType()) {
                        // Listeners still hear the long press here, but their return values are
                        // dropped, so the press is reported as not consumed.
                        ChildType.FURNITURE -> for (listener: FurnitureActionListener in listeners) {
                            listener.onFurnitureLongPressed(item, child as Furniture, childPosition)
                        }
                        ChildType.CAPTURE -> {}
                        else -> {
                            throw IllegalArgumentException("Unknown child category type")
                        }
                    }
                }
            }
        } else {
            consumed = false
        }
        return consumed
    }

    /**
     * A plain tap passes non-room furniture to every listener; rooms and captures do nothing, rows
     * that are not category children are skipped, and an unknown child type throws.
     */
    public override fun onItemClick(flexibleItem: SectionableItem, childPosition: Int) {
        val item: CategoryChildAdapterItem = flexibleItem as CategoryChildAdapterItem
        val content: ContentItem = item.data
        if (content.contentType === ListItemType.CATEGORY_CHILD) {
            val child: CategoryChild = content.categoryChild!!
            when (child.categoryChildType()) {
                ChildType.FURNITURE -> {
                    val furniture: Furniture = child as Furniture
                    if (!furniture.isRoom()) {
                        for (listener: FurnitureActionListener in listeners) {
                            listener.onFurnitureSelected(item, furniture)
                        }
                    }
                }
                ChildType.CAPTURE -> {}
                else -> {
                    throw IllegalArgumentException("Unknown child category type")
                }
            }
        }
    }

    /**
     * Reached from a row's primary action through the companion; rooms are skipped, so only
     * non-room furniture reaches onFurnitureActionRequested.
     */
    private fun requestFurnitureAction(itemConcerned: CategoryChildAdapterItem, furniture: Furniture, childPosition: Int) {
        if (!furniture.isRoom()) {
            for (listener: FurnitureActionListener in this.listeners) {
                listener.onFurnitureActionRequested(itemConcerned, furniture, childPosition)
            }
        }
    }

    /**
     * There are three outcomes: a non-displayable room reports a generic error, any displayable
     * furniture goes to onFurnitureRemoved on each listener, and non-displayable non-room
     * furniture is ignored.
     */
    private fun selectFurniture(itemConcerned: CategoryChildAdapterItem, furniture: Furniture, childPosition: Int) {
        if (furniture.isRoom() && !furniture.isDisplayable()) {
            val message = this.getContext2().getString(R.string.error_generic)
            // Whatever ErrorMapper produced, the details are made to carry the localized generic
            // text, and reportToServer is turned off.
            val details = ErrorMapper.map(IllegalStateException(message)).message
            details.message = message
            details.reportToServer = false
            this.errorListener.onError(details)
        } else {
            if (furniture.isDisplayable()) {
                for (listener: FurnitureActionListener in this.listeners) {
                    listener.onFurnitureRemoved(itemConcerned, furniture)
                }
            }
        }
    }

    /**
     * Gives the cache the RecyclerView's context before the base class handles the attach;
     * onDetachedFromRecyclerView releases it again.
     */
    public override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recycledCache.bindCacheContext(recyclerView.getContext())
        super.onAttachedToRecyclerView(recyclerView)
    }

    public override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Drops the cached context and the cached entries
        val recycledCache = this.recycledCache
        // The cast follows the cache kind: kind 18 keeps its entries in a map and any other kind
        // keeps them in a list, and both branches drop the held value first.
        when (recycledCache.kind) {
            18 -> {
                recycledCache.heldValue = null
                (recycledCache.heldItems as MutableMap<*, *>).clear()
            }
            else -> {
                recycledCache.heldValue = null
                (recycledCache.heldItems as MutableList<*>).clear()
            }
        }
    }

    companion object {
        /** A row's bookmark mark was tapped (FurnitureClickListener, action 0). */
        @JvmStatic
        fun onPrimaryAction(owner: CategoryChildAdapter, item: CategoryChildAdapterItem, furniture: Furniture, position: Int) =
            owner.requestFurnitureAction(item, furniture, position)

        /** A row's visualize button was tapped (FurnitureClickListener, any other action). */
        @JvmStatic
        fun onSecondaryAction(owner: CategoryChildAdapter, item: CategoryChildAdapterItem, furniture: Furniture, position: Int) =
            owner.selectFurniture(item, furniture, position)

        /**
         * Built once when the companion is initialised, with one locked RequestOptions per
         * PhotoFitStyle scaled by AndroidViewUtils.heapScale; Glide refuses changes to locked
         * options, so callers must clone before modifying, and a null key finds nothing.
         */
        val photoStyleErrorImages = LinkedHashMap<PhotoFitStyle?, RequestOptions>()
        init {
            for (photoFitStyle: PhotoFitStyle in PhotoFitStyle.values()) {
                photoStyleErrorImages[photoFitStyle] = PhotoStyles.createPhotoStyleOptions(photoFitStyle).sizeMultiplier(AndroidViewUtils.heapScale).lock()
            }
        }
    }
}
