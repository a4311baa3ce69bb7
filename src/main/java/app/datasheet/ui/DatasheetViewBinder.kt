/*
 * Fills the views of one datasheet tab, chosen by the ordinal of the tab's type, using the current
 * furniture configuration. Each call first reads both controllers from the fragment. Each branch
 * then casts the stored holder to the concrete view holder for that tab and reads the
 * configuration through the datasheet controller cast to FurnitureDatasheetFragment. The album
 * branch builds its photo adapter only once and keeps it on the fragment, so later calls only post
 * new photo items. The details and more-info branches clear the buttons or rows they added before,
 * so binding the same holder again rebuilds the tab rather than stacking duplicates.
 */
package app.datasheet.ui

import android.graphics.Bitmap
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChooserGridLayout
import app.datalayer.factory.DataLayer
import app.util3.ConfigurationValidator
import app.configurator.CatalogViewMode
import app.database.DatabaseManager
import app.files.FileCache
import eu.davidea.viewholders.FlexibleViewHolder
import app.screen.ClickActionListener
import app.ui2.FurnitureDatasheetFragment
import app.ui3.ButtonStyle
import app.ui3.ItemButtonHolder
import app.ui3.ItemButtons
import app.ui3.ShapeType
import app.ui5.ViewUtils
import app.util2.PhotoFitStyle
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.adapters.DescriptionTab
import com.talrerel.osmose.android.adapters.AlbumViewHolder
import com.talrerel.osmose.android.adapters.CollectionDescriptionViewHolder
import com.talrerel.osmose.android.adapters.DetailsMoreViewHolder
import com.talrerel.osmose.android.adapters.DetailsViewHolder
import com.talrerel.osmose.android.adapters.GlidePhotoAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.BookmarkButton
import com.talrerel.osmose.android.util.views.TalrerelTextView
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.Dimension
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices
import com.talrerel.osmose.core.model.objects.server.Catalog
import com.talrerel.osmose.core.model.objects.server.Document
import com.talrerel.osmose.core.model.objects.server.FCollection
import com.talrerel.osmose.core.model.objects.server.Furniture
import com.talrerel.osmose.core.model.objects.server.FurnitureDynamicField
import com.talrerel.osmose.core.model.objects.server.Photo
import java.io.File
import java.io.IOException
import app.support.SupportHelpers

/**
 * Implements the function type (DescriptionViewHolder2) -> Unit, so an instance can be passed
 * wherever such a callback is expected. The tab and its holder are fixed at construction, while
 * the DescriptionViewHolder2 that supplies resources, context, orientation and the row pool
 * arrives with each call.
 */
class DatasheetViewBinder(
    val fragment: DatasheetFragment,
    val item: DescriptionTab,
    val holder: FlexibleViewHolder
) : (DescriptionViewHolder2) -> Unit {

    /**
     * Both controllers must be set on the fragment. If either is null the method returns before
     * touching any view, so the holder keeps whatever it showed before.
     */
    override fun invoke(dsh: DescriptionViewHolder2) {
        val albumController = fragment.datasheetController ?: return
        val catalogController = fragment.catalogController ?: return
        // These three values are read once and shared by every branch. In the details tab,
        // landscape raises the button row capacity, and in the more-info tab it decides whether
        // the right column and divider are shown.
        val res = dsh.resources
        val landscape = dsh.landscape
        val context = dsh.context

        // Tabs are matched by their ordinal in FurnitureDescTabs
        when (item.type.ordinal) {
            // Full description
            3 -> {
                // The tab with ordinal 3 must be paired with a CollectionDescriptionViewHolder, or
                // the cast throws ClassCastException. The configuration is asserted non-null, so
                // binding before it is set throws.
                val collectionHolder = holder as CollectionDescriptionViewHolder
                val config = (albumController as FurnitureDatasheetFragment).furnitureState.configuration!!
                val f: Furniture = config.furniture()
                val hasCollection = config.hasCollection()
                val collDescrView: TextView = collectionHolder.collectionDescription
                val collNameView: TextView = collectionHolder.collectionName
                // The collection rows appear only when the configuration has a collection and the
                // enable_datasheet_collection boolean resource is true. Otherwise the else branch
                // hides both the name and the description, so views reused from another furniture
                // never keep stale collection text.
                if (hasCollection && res.getBoolean(R.bool.enable_datasheet_collection)) {
                    val coll: FCollection = config.collection()!!
                    // A collection known by its id alone (furnitures hold no more of it) has no name.
                    val collName: String = coll.name() ?: ""
                    // An empty name hides only the name row. The technical information below is
                    // still checked on its own, so it can show without a name.
                    if (0 < collName.length) {
                        val buffer = StringBuilder(40)
                        buffer.append("<b>")
                        val searchConfig = f.catalog().searchConfiguration()
                        val itemName: String? = searchConfig.data.collectionSearchName
                        // The label comes from the catalog search configuration's
                        // collectionSearchName. When that is null or empty, it falls back to the
                        // localized collection string.
                        var dataLabel: String? = if (itemName.isNullOrEmpty()) {
                            searchConfig.data.collectionSearchName
                        } else {
                            itemName
                        }
                        if (dataLabel.isNullOrEmpty()) {
                            dataLabel =
                                SupportHelpers.stringFromView(dsh, R.string.collection)
                        }
                        // Example: with label L and a collection named Oak, the buffer becomes
                        // "<b>" + labelWithColon(L) + "</b> Oak". Html.fromHtml then renders the
                        // label part in bold.
                        dataLabel = SupportHelpers.labelWithColon(dataLabel)
                        buffer.append(dataLabel).append("</b> ")
                        buffer.append(coll.name())
                        collNameView.setText(Html.fromHtml(buffer.toString()))
                        collNameView.setVisibility(View.VISIBLE)
                    } else {
                        collNameView.setVisibility(View.GONE)
                    }
                    // A null technical information hides the view. An empty string still leaves
                    // the view visible, with no text.
                    val collDesc: String? = coll.technicalInformation()
                    if (null != collDesc) {
                        collDescrView.setText(collDesc)
                        collDescrView.setVisibility(View.VISIBLE)
                    } else {
                        collDescrView.setVisibility(View.GONE)
                    }
                } else {
                    collNameView.setVisibility(View.GONE)
                    collDescrView.setVisibility(View.GONE)
                }
                // The furniture's own description is shown or hidden independently of the
                // collection flag and of whether a collection exists.
                val description: String? = f.description()
                val descrView: TextView = collectionHolder.description
                if (null != description) {
                    descrView.setText(description)
                    descrView.setVisibility(View.VISIBLE)
                } else {
                    descrView.setVisibility(View.GONE)
                }
            }
            // Photo album
            4 -> {
                // The adapter is created only when the fragment holds none. It is stored on the
                // fragment further down, so on later binds this whole setup block, including the
                // grid creation and listener registration, is skipped. Only the photo items are
                // rebuilt.
                var photoAdapter: GlidePhotoAdapter? = fragment.photoAdapter
                if (null == photoAdapter) {
                    photoAdapter = GlidePhotoAdapter(fragment)
                    val requestOptions: app.ui5.ButtonStyle = app.ui5.ButtonStyle()
                    photoAdapter.requestOptions = requestOptions
                    requestOptions.style = ButtonStyle.OPAQUE
                    requestOptions.shape = ShapeType.ROUNDED
                    requestOptions.backgroundTint =
                        AppCompatResources.getColorStateList(
                            photoAdapter.getContext2(),
                            R.color.grey_0
                        )
                    requestOptions.enabled = false
                    requestOptions.outlined = true
                    requestOptions.rippleTint =
                        AppCompatResources.getColorStateList(
                            photoAdapter.getContext2(),
                            R.color.list_divider_light
                        )
                    // toPixels is called with 1 and 1f and its result is truncated to Int for the
                    // minimum width.
                    requestOptions.minWidth =
                        AdapterHelpers.toPixels(
                            photoAdapter.getContext2(),
                            1,
                            1f
                        ).toInt()
                    photoAdapter.dispatchDiffUpdates()
                    photoAdapter.centerCrop = true
                    // getDimensionPixelOffset truncates the furniture_description_image_height
                    // dimension to whole pixels. The result becomes the photo size used together
                    // with center-crop scaling.
                    photoAdapter.size = res.getDimensionPixelOffset(R.dimen.furniture_description_image_height)
                    photoAdapter.dispatchDiffUpdates()
                    photoAdapter.setScaleType(PhotoFitStyle.CENTER_CROP)
                    photoAdapter.setBitmapConfig(Bitmap.Config.ARGB_8888)
                    photoAdapter.crossFade = false
                    photoAdapter.dispatchDiffUpdates()
                    // The album listener is added inside the one-time block. Because of that, the
                    // adapter carries a single DatasheetAlbumListener, however many times the tab
                    // is rebound.
                    photoAdapter.listeners.add(DatasheetAlbumListener(fragment))
                    fragment.photoAdapter = photoAdapter
                    val vh = holder as AlbumViewHolder
                    // Photo grid of the album
                    val layout: ChooserGridLayout =
                        ChooserGridLayout.create(LinearLayoutManager(vh.recycler.context, RecyclerView.HORIZONTAL, false), vh.recycler, photoAdapter)
                    layout.itemMargin = res.getDimensionPixelOffset(R.dimen.furniture_description_inside_padding)
                    fragment.disposables.add(layout)

                    layout.attach()
                }
                val objects: ArrayList<Any> = ArrayList()
                // If the configuration is null at this point, the method returns without posting
                // anything. The adapter keeps the items it had.
                val config: Configuration = (albumController as FurnitureDatasheetFragment).furnitureState
                    .configuration
                    ?: return
                // Each album photo becomes one item built from its index and the photo, in list
                // order. Example: three photos yield items for indexes 0, 1 and 2, and all of them
                // are handed to postItems in one call.
                val photos: kotlin.collections.List<Photo> = config.furniture().albumPhotos()
                for (i in 0 until photos.size) {
                    objects.add(photoAdapter.createPhotoItem(i, photos.get(i)))
                }
                photoAdapter.postItems(objects)
            }
            // Details
            1 -> {
                // Details tab: name, price, ecotax, a row of action buttons and the request info
                // button. The configuration is asserted non-null, as in the description tab.
                val detailsHolder = holder as DetailsViewHolder
                val detailsState = albumController as FurnitureDatasheetFragment
                val config = detailsState.furnitureState.configuration!!
                val f = config.furniture()
                detailsHolder.name.setText(f.name())
                // When priceForDatasheet returns null, ecotax and priceDetails stay null and every
                // visibility stays GONE. The price label, value, ecotax and details icon are
                // therefore all hidden, and the container loses its click listener.
                var price = ConfigurationPrices.priceForDatasheet(config)
                var ecotax: String? = null
                var ecotaxLabelVisibility: Int = View.GONE
                var priceLabelVisibility: Int = View.GONE
                var priceDetails: String? = null
                if (null != price) {
                    ecotax = ConfigurationPrices.ecotaxForDatasheet(config)
                    priceLabelVisibility = View.VISIBLE
                    ecotaxLabelVisibility = if (null != ecotax) View.VISIBLE else View.GONE
                    // The detail popup text is computed only when a price exists and the global
                    // price display format enables priceDetailPopupOnDatasheet. A non-null result
                    // makes the price container clickable and shows the details icon.
                    if (Model.instance().priceDisplayFormat().priceDetailPopupOnDatasheet) {
                        priceDetails = ConfigurationPrices.priceForDetailPopup(config)
                    }
                }
                if (null != priceDetails) {
                    detailsHolder.priceContainer.setOnClickListener(
                        ClickActionListener(
                            catalogController,
                            config,
                            priceDetails
                        )
                    )
                } else {
                    // Holders are reused between binds, so the listener is cleared explicitly.
                    // Without this, a container last bound with popup details would still open
                    // them for a configuration that has none.
                    detailsHolder.priceContainer.setOnClickListener(null)
                }

                // Price and ecotax
                detailsHolder.priceLabel.visibility = priceLabelVisibility
                detailsHolder.priceValue.visibility = priceLabelVisibility
                detailsHolder.priceDetailsIcon
                    .visibility =
                    if (null != priceDetails) View.VISIBLE else View.GONE
                // The price text is assigned even when it is null, which leaves the TextView
                // empty. The ecotax text below is handled the same way.
                detailsHolder.priceValue.text = price
                detailsHolder.ecotaxValue.visibility = ecotaxLabelVisibility
                detailsHolder.ecotaxValue.text = ecotax
                // Each availability flag is 0 or 1, so the running sums count how many buttons may
                // be placed. The cart counts only when the hide_datasheet_cart_button resource is
                // false, the furniture can be added to the cart, and the version data has
                // displayCart set.
                val addToBookmarksAvailable: Int =
                    if (dsh.context.resources.getBoolean(R.bool.enable_bookmarks)) 1 else 0
                val addToCartAvailable: Int =
                    if (res.getBoolean(R.bool.hide_datasheet_cart_button) || !f.canBeAddedToCart || !DataLayer.versionData.version.displayCart
                    ) 0 else 1
                val cartBookmarkAvailable = addToBookmarksAvailable + addToCartAvailable
                val viewAvailable = if (f.isDisplayable()) 1 else 0
                val cvBookmarkAvailable = cartBookmarkAvailable + viewAvailable
                val websiteAvailable = if (f.hasUrl()) 1 else 0
                // bcvBookmarkAvailable is the total of the bookmark, cart, displayable and website
                // flags, so its value ranges from 0 to 4.
                val bcvBookmarkAvailable = cvBookmarkAvailable + websiteAvailable

                // Max items per row
                var maxItemsInRow: Int
                // Examples: a total of 3 or fewer gives a capacity of 3. A total of 4 gives 4 on a
                // tablet or in landscape and 2 on a phone in portrait. With 4 buttons and a
                // capacity of 2, the second row becomes visible.
                maxItemsInRow = if (bcvBookmarkAvailable <= 3) {
                    3
                } else if (dsh.isTablet || landscape) {
                    4
                } else {
                    2
                }
                val firstRow: LinearLayout =
                    detailsHolder.firstRow
                val secondRow: LinearLayout =
                    detailsHolder.secondRow
                // Both rows are emptied before buttons are inflated, so rebinding never appends a
                // second set of buttons. The weight sum is set to the row capacity, not to the
                // number of buttons actually placed.
                firstRow.removeAllViews()
                secondRow.removeAllViews()
                firstRow.setWeightSum(maxItemsInRow.toFloat())
                // The second row is shown only when the total exceeds the capacity. When it is
                // shown, it gets the same weight sum as the first row.
                if (bcvBookmarkAvailable <= maxItemsInRow) {
                    secondRow.setVisibility(View.GONE)
                } else {
                    secondRow.setVisibility(View.VISIBLE)
                    secondRow.setWeightSum(maxItemsInRow.toFloat())
                }
                val inflater: LayoutInflater = LayoutInflater.from(dsh.context)
                // positionedButtons counts the buttons placed so far. Each later button
                // pre-increments it and goes to the first row while the count is within capacity.
                // Example with capacity 2 and four buttons: bookmark 1 and 3D 2 go to the first
                // row, then cart 3 and website 4 go to the second row.
                var positionedButtons = 0

                // Bookmarks
                if (0 != addToBookmarksAvailable) {
                    // maxItemsInRow is always 2, 3 or 4 here, so the bookmark button is always
                    // placed in the first row, and placed first.
                    val buttonParent = if (1 <= maxItemsInRow) firstRow else secondRow
                    val buttons: ItemButtonHolder = ItemButtons.create(
                        inflater,
                        buttonParent,
                        SupportHelpers.stringFromView(dsh, R.string.favorite),
                        R.drawable.ic_star_selector,
                        FurnitureAddAction(catalogController, f),
                        true
                    )
                    // The holder is created with its last argument set to true, and its bookmark
                    // view is asserted non-null. The star state is read from the bookmarks table
                    // by furniture id at bind time, so it reflects the database as it is during
                    // this call.
                    val bookmarkButton: BookmarkButton = buttons.bookmark!!
                    bookmarkButton.setBookmarked(DatabaseManager.getInstance().bookmarksTable().isBookmarked(f.id()))
                    buttonParent.addView(buttons.view)
                    positionedButtons = 1
                }
                // 3D view
                if (f.isDisplayable()) {

                    // Current view mode of the datasheet
                    val mode: CatalogViewMode = detailsState.instanceKey
                    // The mode comes from the details controller's instanceKey. In either of the
                    // two in-visualization datasheet modes, no 3D button is added and
                    // positionedButtons is not incremented for it.
                    val isDatasheetMode: Boolean = ((CatalogViewMode.DATASHEET_IN_VISUALIZATION
                            == mode) || (CatalogViewMode.DATASHEET_REPLACEMENT_IN_VISUALIZATION
                            == mode))

                    // The visualization button is not shown when the datasheet is already shown in visualization
                    if (!isDatasheetMode) {
                        var stringId: Int = R.string.display_in_3d
                        // The label switches from display_in_3d to see_at_home when the catalog's
                        // 3D mode is AR. Mode3d is an enum, so the identity comparison behaves
                        // like equality.
                        if (ConfigurationValidator.mode3d(f.catalog()) === Mode3d.AR) {
                            stringId = R.string.see_at_home
                        }
                        val buttonParent = if (++positionedButtons <= maxItemsInRow) firstRow else secondRow
                        buttonParent.addView(
                            ItemButtons.create(
                                inflater,
                                buttonParent,
                                SupportHelpers.stringFromView(dsh, stringId),
                                R.drawable.ic_visualization,
                                ConfigurationVisualizeAction(catalogController, config),
                                false
                            ).view
                        )
                    }
                }
                // Add to cart
                if (0 != addToCartAvailable) {
                    // The cart button uses the same pre-increment placement rule, after the
                    // bookmark and 3D buttons have been counted.
                    val buttonParent = if (++positionedButtons <= maxItemsInRow) firstRow else secondRow
                    buttonParent.addView(
                        ItemButtons.create(
                            inflater,
                            buttonParent,
                            SupportHelpers.stringFromView(dsh, R.string.add_to_cart),
                            R.drawable.ic_cart,
                            FurnitureHideAction(catalogController, f),
                                false
                        ).view
                    )
                }
                // Website
                if (f.hasUrl()) {
                    // The website button takes the next slot. Its image is asserted non-null and
                    // restyled as a neutral themable oval after it is created and before it is
                    // added to the row.
                    val buttonParent = if (++positionedButtons <= maxItemsInRow) firstRow else secondRow
                    val buttons: ItemButtonHolder = ItemButtons.create(
                        inflater,
                        buttonParent,
                        SupportHelpers.stringFromView(dsh, R.string.see_on_website),
                        R.drawable.ic_website_product,
                        FurnitureImageLoad(catalogController, f),
                                false
                    )

                    // Style the website button icon
                    ViewUtils.applyStyle(
                        buttons.image!!,
                        app.ui3.ButtonStyle.THEMABLE_NEUTRAL,
                        ShapeType.OVAL
                    )
                    buttonParent.addView(buttons.view)
                }
                // Request info button
                val requestInfoText: String =
                    SupportHelpers.stringFromView(dsh, R.string.datasheet_request_info_url)
                // The request info button is shown only when the datasheet_request_info_url string
                // resource is non-empty. That string is passed to the click listener together with
                // the furniture, dsh and 0.
                val hasRequestInfo: Boolean = !requestInfoText.isEmpty()
                val requestInfo = detailsHolder.requestInfoButton
                if (hasRequestInfo) {
                    requestInfo.value.setText(SupportHelpers.stringFromView(dsh, R.string.request_info))
                    requestInfo.value.setOnClickListener(
                        ActionClickListener(
                            catalogController,
                            f,
                            requestInfoText,
                            dsh,
                            0
                        )
                    )
                    requestInfo.value.setVisibility(View.VISIBLE)
                } else {
                    // When hidden, the listener is also cleared, so a reused holder cannot fire a
                    // request for an earlier furniture.
                    requestInfo.value.setVisibility(View.GONE)
                    requestInfo.value.setOnClickListener(null)
                }
            }
            // More info
            2 -> {
                // More-info tab: every existing row in both columns is returned to the shared pool
                // before the columns are emptied. Rows obtained later can then reuse those views
                // instead of inflating new ones.
                val moreHolder = holder as DetailsMoreViewHolder
                var i: Int
                val left: ViewGroup = moreHolder.leftColumn
                // Children are walked from the last index down to 0. Each is handed to the pool
                // while still attached, and removeAllViews detaches them all afterward.
                i = left.getChildCount() - 1
                val pool: MoreInfoRowPool = dsh.pool
                while (-1 < i) {
                    val child = left.getChildAt(i)
                    pool.recycle(child)
                    i--
                }
                left.removeAllViews()
                val right: ViewGroup = moreHolder.rightColumn
                i = right.getChildCount() - 1
                while (-1 < i) {
                    val child = right.getChildAt(i)
                    pool.recycle(child)
                    i--
                }
                right.removeAllViews()
                val config = (albumController as FurnitureDatasheetFragment).furnitureState.configuration!!
                val f: Furniture = config.furniture()
                // The symbols font is the catalog's downloaded symbolsFont document when there is
                // one. An IOException is swallowed and leaves the font null, and the rows are
                // still built with that null font.
                var font: File? = null
                try {
                    val catalog: Catalog = f.catalog()
                    val fontDocument: Document? = catalog.symbolsFont()
                    if (null != fontDocument) {
                        font = FileCache.getDownloadedFile(fontDocument, null, true, false)
                    }
                } catch (ioe: IOException) {
                    // noop
                }
                // pairsCount is half the furniture's detailsCount, rounded up. Examples: 7 details
                // give 4, and 8 details give 4. Every row that is added asks pickContainer for its
                // column, using this count and the running idx.
                val pairsCount = Math.ceil(f.detailsCount() / 2.0).toInt()
                // idx starts at 1 and is advanced only when a row is actually added. A skipped
                // field therefore does not shift the positions of the rows after it.
                var idx = 1

                // Reference
                var reference: String = f.reference()
                // The reference row is added only for a non-empty reference. It is the only fixed
                // row whose value is passed with false as the last argument to addDetailRow, apart
                // from size, colors and materials.
                if (0 < reference.length) {
                    var container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String = SupportHelpers.labelWithColon(
                        SupportHelpers.stringFromContext(
                            dsh.context,
                            R.string.reference
                        )
                    )
                    reference = f.reference()
                    dsh.addDetailRow(
                        container,
                        label,
                        R.drawable.ic_reference,
                        reference,
                        false
                    )
                }

                // X dimension
                var xDim: String? = f.getDimensionAsString(Dimension.X, true)
                if (null != xDim) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String = SupportHelpers.labelWithColon(f.catalog().xDimensionName())
                    dsh.addDetailRow(
                        container,
                        label,
                        R.drawable.ic_dimen_x,
                        xDim,
                        true
                    )
                }

                // Z dimension
                var zDim: String? = f.getDimensionAsString(Dimension.Z, true)
                if (null != zDim) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String = SupportHelpers.labelWithColon(f.catalog().zDimensionName())
                    dsh.addDetailRow(
                        container,
                        label,
                        R.drawable.ic_dimen_z,
                        zDim,
                        true
                    )
                }

                // Y dimension
                val yDim: String? = f.getDimensionAsString(Dimension.Y, true)
                if (null != yDim) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String = SupportHelpers.labelWithColon(f.catalog().yDimensionName())
                    dsh.addDetailRow(
                        container,
                        label,
                        R.drawable.ic_dimen_y,
                        yDim,
                        true
                    )
                }

                // Diameter
                if (f.hasDiameter()) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String =
                        SupportHelpers.labelWithColon(SupportHelpers.stringFromContext(context, R.string.diameter))
                    val value: String = f.diameterAsString(true)
                    dsh.addDetailRow(container, label, R.drawable.ic_diameter, value, true)
                }

                // Volume
                if (f.hasVolume()) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String =
                        SupportHelpers.labelWithColon(SupportHelpers.stringFromContext(context, R.string.volume))
                    val value: String = f.volumeAsString(true)
                    dsh.addDetailRow(container, label, R.drawable.ic_volume, value, true)
                }

                // Weight
                if (f.hasWeight()) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String =
                        SupportHelpers.labelWithColon(SupportHelpers.stringFromContext(context, R.string.weight))
                    val value: String = f.weightAsStringWithUnit()
                    dsh.addDetailRow(container, label, R.drawable.ic_weight, value, true)
                }

                // Max load
                if (f.hasMaxLoad()) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String =
                        SupportHelpers.labelWithColon(SupportHelpers.stringFromContext(context, R.string.max_load))
                    val value: String = f.maxLoadAsString(true)
                    dsh.addDetailRow(container, label, R.drawable.ic_max_load, value, true)
                }

                // Symbols
                if (f.hasSymbols()) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String =
                        SupportHelpers.labelWithColon(SupportHelpers.stringFromContext(context, R.string.symbols))
                    val value: String = f.symbols()!!
                    // The symbols row is taken from the pool as a SYMBOLS item rather than built
                    // by addDetailRow. Its value view is given the downloaded font file, which is
                    // null if the download failed or the catalog has none.
                    val symbolsItem: MoreInfoViewHolder = pool.obtain(
                        container,
                        MoreInfoItemType.SYMBOLS
                    )
                    symbolsItem.label.setText(label)
                    val symbolsValue: TalrerelTextView = symbolsItem.value
                    symbolsValue.setText(value)
                    symbolsValue.setFont(font)
                    container.addView(symbolsItem.view)
                }

                // Size
                if (f.hasSize()) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String =
                        SupportHelpers.labelWithColon(SupportHelpers.stringFromContext(context, R.string.size))
                    val value: String = f.size()!!
                    // Size, colors and materials pass 0 as the drawable resource id, which is not
                    // a valid resource id. Their values are asserted non-null after the has-check.
                    dsh.addDetailRow(container, label, 0, value, false)
                }

                // Colors
                if (f.hasColors()) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String =
                        SupportHelpers.labelWithColon(SupportHelpers.stringFromContext(context, R.string.colors))
                    val value: String = f.colors()!!
                    dsh.addDetailRow(container, label, 0, value, false)
                }

                // Materials
                if (f.hasMaterials()) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String =
                        SupportHelpers.labelWithColon(SupportHelpers.stringFromContext(context, R.string.materials))
                    val value: String = f.materials()!!
                    dsh.addDetailRow(container, label, 0, value, false)
                }

                // Parcels
                if (f.hasParcelCount()) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val label: String =
                        SupportHelpers.labelWithColon(SupportHelpers.stringFromContext(context, R.string.parcel_count))
                    // The parcel count is converted with toString, and the row is marked with true
                    // like the other numeric rows.
                    val value: String = f.parcelCount().toString()
                    dsh.addDetailRow(container, label, 0, value, true)
                }

                // Dynamic fields
                val fields: kotlin.collections.List<FurnitureDynamicField> = f.dynamicFields()
                // The dynamic fields are sorted in their natural order with Collections.sort, and
                // each one then becomes a TEXT_ICON row from the pool.
                java.util.Collections.sort(fields)
                for (field: FurnitureDynamicField in f.dynamicFields()) {
                    val container: ViewGroup =
                        DescriptionViewHolder2.pickContainer(moreHolder, landscape, pairsCount, idx)
                    idx++
                    val fieldName: String = field.name()
                    val iconCodeStr: String? = field.icon()
                    val fieldValue: String = field.valueAsString()
                    val numeric: Boolean = field.isNumeric()
                    val item: MoreInfoViewHolder =
                        pool.obtain(container, MoreInfoItemType.TEXT_ICON)
                    // When the field has an icon text, it is drawn with the symbols font file.
                    // Otherwise the icon view is hidden, so a pooled row never shows an icon left
                    // over from its earlier use.
                    if (null != iconCodeStr) {
                        val icon: TalrerelTextView = item.icon!!
                        icon.setFont(font)
                        icon.setText(iconCodeStr)
                        icon.setVisibility(View.VISIBLE)
                    } else {
                        item.icon!!.setVisibility(View.GONE)
                    }
                    item.label.setText(fieldName)
                    val fontKey: Int
                    fontKey = if (numeric) {
                        R.string.font_numeric
                    } else {
                        R.string.font_general
                    }
                    // This local font is the name read from a string resource, font_numeric or
                    // font_general depending on isNumeric. It shadows the symbols font file used
                    // for the icons above.
                    val font: String =
                        SupportHelpers.stringFromView(dsh, fontKey)
                    val value: TalrerelTextView = item.value
                    value.setFont(font)
                    value.setText(fieldValue)
                    container.addView(item.view)
                }
                val divider: View = moreHolder.divider
                // The right column and the divider are visible only in landscape. In portrait both
                // are hidden, whatever rows were placed in the right column.
                if (landscape) {
                    right.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                } else {
                    right.visibility = View.GONE
                    divider.visibility = View.GONE
                }
            }
            // Nothing to bind
            0 -> {}
            else -> throw IllegalArgumentException("Unsupported view type : " + item.type)
        }
    }

}
