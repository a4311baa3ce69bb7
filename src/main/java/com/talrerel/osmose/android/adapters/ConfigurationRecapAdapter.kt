/*
 * Shows one row of a cart configuration recap, and the row kind is chosen from the wrapped
 * CartEntry. getLayoutResInternal picks the layout from the entry kind and the item type.
 * createViewHolderInternal then stores the view references that this layout holds, and
 * bindViewHolderInternal fills only those references. The three methods must agree on the
 * kind-to-layout mapping, because a view id missing from the inflated layout leaves a holder field
 * null and the bind dereferences most of them with !!. Photo loading, selection tracking and the
 * recap host are all reached through the shared CatalogPhotoAdapter.
 */
package com.talrerel.osmose.android.adapters

import adapter.SectionItem
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.context.AppContext
import com.bumptech.glide.RequestBuilder
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecapItem
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.enums.cart.SenderFormField
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewAccessoryHeader
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewFurniture
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewPart
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewShadeHeader
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType
import com.talrerel.osmose.core.model.objects.server.FurnitureVariant
import app.files.FileCache
import app.ui2.ProjectRecapFragment
import app.support.SupportHelpers
import app.mail.ProjectRecapBuilder
import app.mail.EmailTemplates
import app.ui5.VariantSelectionListener
import app.visualization.ConfigurationChangeHandler
import app.mode.SalesColors
import navigation.CartEntry
import navigation.CartEntryKind
import eu.davidea.flexibleadapter.FlexibleAdapter
import app.ui5.PhotoStyles
import app.ui5.ViewUtils
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * An adapter responsible of displaying the configuration recap entries
 *
 * [photoLoader] : A reference to the [CatalogPhotoAdapter] collecting selection information and loading photos
 */
class ConfigurationRecapAdapter(private val photoLoader: CatalogPhotoAdapter, entry: CartEntry) :
    SectionItem<CartEntry>(entry) {
    /**
     * Returns a holder that looks up no views, unlike createViewHolderInternal, so nothing that
     * binds a cart item can use it.
     */
    override fun createEmptyViewHolderInternal(
        adapter: FlexibleAdapter<*>,
        itemView: View,
    ): FlexibleViewHolder = ConfigurationItemViewHolder(itemView, adapter)

    /**
     * Creates a new [ConfigurationItemViewHolder] to display recap items
     *
     * @param adapter  A reference to the [FlexibleAdapter] requesting to create a new [ConfigurationItemViewHolder]
     * @param itemView A reference to an inflated xml view
     * @return A new [ConfigurationItemViewHolder] based on current [content]
     */
    override fun createViewHolderInternal(
        adapter: FlexibleAdapter<*>,
        itemView: View,
    ): FlexibleViewHolder {
        // content must be set before the holder is built, because the row kind and item type
        // decide which view ids are looked up.
        val type = content!!.kind
        val holder: ConfigurationItemViewHolder

        when (type) {
            CartEntryKind.CART_ITEM -> {
                val item = content!!.item!!
                holder = ConfigurationItemViewHolder(itemView, adapter)
                when (item.type) {
                    // For furniture, the price field holds the extra-information view and extra
                    // holds the price view; the bind relies on this swap, writing surface
                    // information to price and the furniture price to extra.
                    ConfigurationViewType.FURNITURE -> {
                        holder.name = itemView.findViewById(R.id.item_recap_title)
                        holder.subtitle = itemView.findViewById(R.id.item_recap_details)
                        holder.price = itemView.findViewById(R.id.item_recap_extra_information)
                        holder.description = itemView.findViewById(R.id.item_recap_description)
                        holder.extra = itemView.findViewById(R.id.item_recap_price)
                        holder.icon =
                            itemView.findViewById(R.id.item_recap_sales_coefficient)
                        holder.photo = itemView.findViewById(R.id.item_recap_photo)
                        holder.divider =
                            itemView.findViewById(R.id.item_recap_furniture_variant_layout)
                        holder.spinner =
                            itemView.findViewById(R.id.item_recap_furniture_variant_spinner)
                        // The variant label is filled once here, as a label followed by a colon,
                        // because its text does not depend on the bound item.
                        itemView.findViewById<TextView>(R.id.item_recap_furniture_variant_label)
                            ?.text = SupportHelpers.labelWithColon(SupportHelpers.stringFromContext(itemView.context, R.string.version))
                    }
                    ConfigurationViewType.SHADE,
                    ConfigurationViewType.ACCESSORY,
                    -> {
                        // Only shade and accessory rows store the container, which the bind needs
                        // for rounding corners by position.
                        holder.container = itemView.findViewById(R.id.item_recap_main_container)
                        holder.name = itemView.findViewById(R.id.item_recap_title)
                        holder.extra = itemView.findViewById(R.id.item_recap_price)
                        holder.subtitle = itemView.findViewById(R.id.item_recap_details)
                        holder.description = itemView.findViewById(R.id.item_recap_description)
                        holder.photo = itemView.findViewById(R.id.item_recap_photo)
                        holder.details = itemView.findViewById(R.id.item_recap_quantity)
                    }
                    // Header layouts need just the price view, which the bind fills with the
                    // header title and total.
                    ConfigurationViewType.SHADE_HEADER,
                    ConfigurationViewType.ACCESSORY_HEADER,
                    -> holder.extra = itemView.findViewById(R.id.item_recap_price)
                    else -> {}
                }
            }
            // Empty rows keep a bare holder; the bind does nothing for them.
            CartEntryKind.EMPTY -> holder = ConfigurationItemViewHolder(itemView, adapter)
            else -> {
                throw IllegalStateException("RecapAdapter : unknow item type.")
            }
        }
        return holder
    }

    /**
     * Retrieves the layout of this item due to [content] type
     *
     * @return A valid layout resource id
     */
    @LayoutRes
    final override fun getLayoutResInternal(): Int {
        // Must match the cases in createViewHolderInternal: part and header types share one layout
        // each, so shades and accessories look alike. Any other kind or item type throws instead
        // of falling back to some layout.
        return when (content!!.kind) {
            CartEntryKind.CART_ITEM -> when (content!!.item!!.type) {
                ConfigurationViewType.ACCESSORY, ConfigurationViewType.SHADE -> R.layout.item_recap_part
                ConfigurationViewType.ACCESSORY_HEADER, ConfigurationViewType.SHADE_HEADER -> R.layout.item_recap_header
                ConfigurationViewType.FURNITURE -> R.layout.item_recap_furniture
                else -> throw IllegalArgumentException("Unsupported recap adapter item : ${content!!.item!!.type}")
            }
            CartEntryKind.EMPTY -> R.layout.item_recap_empty
            else -> throw IllegalArgumentException("Unsupported recap adapter item : ${content!!.kind}")
        }
    }

    override fun bindViewHolderInternal(
        adapter: FlexibleAdapter<*>,
        itemHolder: FlexibleViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        // Only cart items are bound; EMPTY rows keep their static layout.
        if (content!!.kind == CartEntryKind.CART_ITEM) {
            val itemViewHolder: ConfigurationItemViewHolder = itemHolder as ConfigurationItemViewHolder
            val context = itemViewHolder.contentView.context
            val item = content!!.item!!
            val itemType = item.type
            val subtitle = itemViewHolder.subtitle
            val name = itemViewHolder.name
            val description = itemViewHolder.description
            val photo = itemViewHolder.photo
            val extra = itemViewHolder.extra
            val details = itemViewHolder.details
            when (itemType) {
                ConfigurationViewType.FURNITURE -> {
                    // Records this position as the selected one in the shared photo adapter before
                    // the row is filled.
                    CatalogPhotoAdapter.setSelectedIndex(photoLoader, position)
                    val furniture = item as ConfigurationViewFurniture
                    name!!.text = furniture.name()
                    if (subtitle != null) {
                        if (furniture.hasReference()) {
                            subtitle.text = furniture.reference(ConfigurationViewItem.Usage.RECAP)
                            subtitle.visibility = View.VISIBLE
                        } else {
                            subtitle.visibility = View.GONE
                        }
                    }
                    val info = itemViewHolder.price
                    if (info != null) {
                        // The room surface comes from the recap host's form. The recap listener
                        // must be a ToolRecapItem, or the cast throws; a null host, form or
                        // surface yields null. With a surface, the tile count is computed from the
                        // configuration, and only a non-null count produces the formatted text
                        // built from the surface and the count. Any null on the way leaves the
                        // text null.
                        val furnitureInformation: String? =
                            (
                                (CatalogPhotoAdapter.getRecapListener(photoLoader) as ToolRecapItem)
                                    .host
                                    ?.let { it as ProjectRecapFragment }
                                    ?.formResult
                                    ?.numericValueOf(SenderFormField.ROOM_SURFACE)
                            )?.let { surface ->
                                EmailTemplates
                                    .computeTilesCount(furniture.configuration, surface)
                                    ?.let { count ->
                                        Model
                                            .instance()
                                            .text(Strings.ROOM_SURFACE_INFORMATION)
                                            .format(EmailTemplates.formatDecimal(surface), count)
                                    }
                            }
                        info.text = furnitureInformation
                        // Hidden when the text is null or empty, so a missing surface or tile
                        // count takes no space.
                        info.visibility =
                            if (!furnitureInformation.isNullOrEmpty()) View.VISIBLE else View.GONE
                    }
                    if (furniture.hasDescription()) {
                        description!!.visibility = View.VISIBLE
                        description.text = furniture.description(ConfigurationViewItem.Usage.RECAP)
                    } else {
                        description!!.visibility = View.GONE
                    }
                    val price = furniture.price()
                    extra?.text = price
                    // Visibility depends only on null, so an empty price string still shows an
                    // empty visible view.
                    if (price != null) extra?.visibility = View.VISIBLE else extra?.visibility =
                        View.GONE
                    val salesCoefficient = furniture.displayedSalesCoefficient()
                    // The icon is tinted with a color derived from the displayed sales
                    // coefficient; context must not be null here.
                    val coefficientColor = SalesColors.coefficientColor(context!!, salesCoefficient)
                    SalesColors.applyTint(itemViewHolder.icon, coefficientColor)
                    if (furniture.hasPhoto()) {
                        val glide = photoLoader.getGlide(photo!!.context)
                        // Furniture photos are loaded straight from the value returned by photo(),
                        // while parts go through the file cache.
                        val photoPath = furniture.photo()!!
                        val builder: RequestBuilder<Drawable> =
                            glide.load(photoPath)
                        val style = CatalogPhotoAdapter.getCategoryStyle(photoLoader)
                        // The request options are looked up by the category style; the map must
                        // hold an entry for that style or the !! throws.
                        val requestBuilder = builder.apply((CatalogPhotoAdapter.getPhotoRequests())[style]!! as com.bumptech.glide.request.RequestOptions)
                        photo.set(
                            PhotoStyles.applyPhotoStyle(
                                requestBuilder,
                                photo,
                                style, false, 0, 24, null,
                            ),
                        )
                    } else {
                        // Both branches set an image, so a recycled holder never keeps the
                        // previous row's photo.
                        photo!!.setImageResource(R.drawable.placeholder_no_photo)
                    }
                    val divider = itemViewHolder.divider!!
                    val spinner = itemViewHolder.spinner!!
                    // availableVariants() returns a pair of the selected variant and the list of
                    // variants. A choice from the list hands the furniture configuration to a
                    // ConfigurationChangeHandler built for the same recap host, which must be a
                    // ProjectRecapFragment.
                    val listener = VariantSelectionListener(furniture.availableVariants().second.orEmpty(), furniture) {
                        ConfigurationChangeHandler(photoLoader, (CatalogPhotoAdapter.getRecapListener(photoLoader) as ToolRecapItem).host as ProjectRecapFragment)
                            .invoke(furniture.configuration)
                    }

                    if (furniture.hasVariants()) {
                        divider.visibility = View.VISIBLE
                        // The old listener is removed first, so setting the adapter and the
                        // selection below does not report a change to the configuration.
                        spinner.onItemSelectedListener = null
                        val variants = furniture.availableVariants().second!!
                        val selected = furniture.availableVariants().first
                        val variantAdapter: ArrayAdapter<FurnitureVariant?> =
                            ArrayAdapter<FurnitureVariant?>(
                                spinner.context,
                                R.layout.util_spinner_tiny,
                                variants,
                            )
                        variantAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        spinner.adapter = variantAdapter
                        // Selects the current variant without animation, and falls back to index 0
                        // when no variant is selected.
                        spinner.setSelection(selected?.let { variants.indexOf(it) } ?: 0, false)
                        // Attaching the listener is posted to the spinner's queue, so it is set
                        // only after the selection made above. This way only a choice the user
                        // makes reaches the handler.
                        spinner.post { spinner.onItemSelectedListener = listener }
                    } else {
                        divider.visibility = View.GONE
                    }
                }
                ConfigurationViewType.SHADE,
                ConfigurationViewType.ACCESSORY,
                -> {
                    // Neighbour view types decide the rounding of a run of parts. A row is a start
                    // when the previous type differs and an end when the next type differs. For
                    // three accessory rows between headers, the first gets start only, the middle
                    // gets neither and the last gets end only. A single part gets both.
                    val previousType = adapter.getItemViewType(position - 1)
                    val nextType = adapter.getItemViewType(position + 1)
                    val current = adapter.getItemViewType(position)
                    val start = current != previousType
                    val end = current != nextType
                    val radiiPixelSize =
                        context.getResources().getDimensionPixelOffset(R.dimen.button_rounder_radius)
                            .toFloat()
                    // The first two corner flags follow start and the last two follow end, so only
                    // the outer edges of a run are rounded.
                    ViewUtils.applyRoundedCorners(
                        itemViewHolder.container!!,
                        radiiPixelSize,
                        start,
                        start,
                        end,
                        end,
                    )
                    val part = item as ConfigurationViewPart
                    name!!.text = part.name()
                    val detailsText = StringBuilder(50)
                    if (part.hasReference()) detailsText.append(part.reference(ConfigurationViewItem.Usage.RECAP))
                    if (part.hasUnitDetails()) {
                        // The separator goes in only when a reference is already present, so a
                        // part with unit details alone does not start with a break.
                        if (detailsText.isNotEmpty()) detailsText.append("<br/>")
                        detailsText.append(part.unitDetails(ConfigurationViewItem.Usage.RECAP))
                    }
                    subtitle!!.text = detailsText.toString()
                    if (detailsText.isNotEmpty()) {
                        subtitle.visibility = View.VISIBLE
                    } else {
                        subtitle.visibility = View.GONE
                    }
                    details!!.text = part.quantity(ConfigurationViewItem.Usage.RECAP)
                    if (part.hasDescription()) {
                        description!!.text = part.description(ConfigurationViewItem.Usage.RECAP)
                        description.visibility = View.VISIBLE
                    } else {
                        description!!.visibility = View.GONE
                        // The text is cleared as well as hidden, so a recycled holder carries no
                        // stale description.
                        description.text = null
                    }
                    if (part.displayPartPrice()) {
                        extra!!.visibility = View.VISIBLE
                        extra.text = part.price(ConfigurationViewItem.Usage.RECAP)
                    } else {
                        extra!!.text = null
                        extra.visibility = View.GONE
                    }
                    if (part.hasPhoto()) {
                        // Shades use the shade style and accessories use the accessory style from
                        // the photo adapter; any other type throws.
                        val style =
                            when (part.type) {
                                ConfigurationViewType.SHADE, ConfigurationViewType.SHADE_HEADER -> CatalogPhotoAdapter.getShadesStyle(photoLoader)
                                ConfigurationViewType.ACCESSORY, ConfigurationViewType.ACCESSORY_HEADER -> CatalogPhotoAdapter.getAccessoriesStyle(photoLoader)
                                else ->
                                    throw IllegalArgumentException(
                                        "Could not retrieve photo style for : ${part.type}",
                                    )
                            }
                        val glide = photoLoader.getGlide(context)
                        val file = part.photo()!!.asDocument()
                        // Parts are loaded from the local path that FileCache gives for the photo
                        // document, not from a remote value.
                        val filePath = FileCache.getLocalPath(file)
                        val builder: RequestBuilder<Drawable> = glide.load(filePath)
                        val requestBuilder =
                            builder.apply(
                                (CatalogPhotoAdapter.getPhotoRequests())[style]!! as com.bumptech.glide.request.RequestOptions,
                            )
                        // style must not be null, and the request map must contain it, or the !!
                        // throws.
                        photo!!.set(PhotoStyles.applyPhotoStyle(requestBuilder, photo, style!!, false, 0, 24, null))
                    } else {
                        photo!!.setImageResource(R.drawable.placeholder_no_photo)
                    }
                    // The photo is mirrored by a 180-degree turn about the Y axis when the part
                    // needs it. It is reset to 0 in the other case because holders are reused.
                    photo.setRotationY(if (part.isPhotoMirrorNeeded()) 180f else 0f)
                }
                ConfigurationViewType.ACCESSORY_HEADER -> {
                    val header = item as ConfigurationViewAccessoryHeader
                    // The header line is the title, followed by a space and the total when a total
                    // exists. For example, "Accessories" with a total of "120" shows "Accessories
                    // 120", and with no total shows "Accessories" alone.
                    var display: String = header.title(ConfigurationViewItem.Usage.RECAP)
                    val totalPrice = header.totalPrice(ConfigurationViewItem.Usage.RECAP)
                    if (totalPrice != null) display = "$display $totalPrice"
                    extra!!.text = display
                }
                ConfigurationViewType.SHADE_HEADER -> {
                    val header = item as ConfigurationViewShadeHeader
                    var display: String = header.title(ConfigurationViewItem.Usage.RECAP)
                    val totalPrice = header.totalPrice(ConfigurationViewItem.Usage.RECAP)
                    if (totalPrice != null) display = "$display $totalPrice"
                    extra!!.text = display
                }
                else -> {}
            }
        }
    }
}
