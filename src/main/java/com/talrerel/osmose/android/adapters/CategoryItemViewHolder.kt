/*
 * Binds the subviews of one list cell, chosen by the item type, and sizes the cell according to
 * how the adapter is configured. The secondary constructor reads isHorizontalList, isCompact,
 * isInteractive, isButtonBarEnabled and hasExtendedCells from the CategoryChildAdapter and looks
 * up only the views that the matching layout is expected to contain. Which lateinit fields end up
 * set therefore depends on the item type, the child type and those flags, and reading one that was
 * never set throws UninitializedPropertyAccessException. Footer cells get only label (and button
 * for links), while category-child cells get a fixed size along the list axis.
 */
package com.talrerel.osmose.android.adapters

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.BookmarkImageView
import com.talrerel.osmose.android.util.views.TalrerelButton
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.android.util.views.TalrerelTextView
import com.talrerel.osmose.core.model.enums.category_child.ChildType
import java.util.Locale
import app.support.SupportHelpers
import eu.davidea.flexibleadapter.FlexibleAdapter
import app.viewholders.AdapterViewHolder

/**
 * The primary constructor assigns no fields; every field is bound by the secondary constructor
 * below.
 */
class CategoryItemViewHolder(itemView: View, adapter: FlexibleAdapter<*>) : AdapterViewHolder(itemView, adapter) {
    /**
     * thumbnail and label are set for every category-child cell, while highlight, salesCoefficient
     * and priceNew are set only for FURNITURE children.
     */
    lateinit var thumbnail: TalrerelImageView
    lateinit var label: TalrerelTextView
    lateinit var highlight: TalrerelTextView
    lateinit var salesCoefficient: TalrerelImageView
    lateinit var priceNew: TextView
    /**
     * bookmark and visualize are bound only for furniture cells when the adapter's button bar is
     * enabled.
     */
    lateinit var bookmark: BookmarkImageView
    lateinit var visualize: View

    /**
     * The detail views from here on are bound only for furniture cells when the adapter has
     * extended cells.
     */
    lateinit var detailsContainer: View
    lateinit var priceExtended: TextView
    lateinit var symbols: ViewGroup
    lateinit var maxLoadLabel: TextView
    lateinit var maxLoadValue: TextView
    /**
     * The dimension labels are nullable rather than lateinit so the letter assignment can skip
     * them when the extended cell views were not looked up.
     */
    var xLabel: TextView? = null
    lateinit var xValue: TextView
    var yLabel: TextView? = null
    lateinit var yValue: TextView
    var zLabel: TextView? = null
    lateinit var zValue: TextView
    lateinit var description: TextView
    lateinit var descriptionDivider: View
    lateinit var symbolsDivider: View

    /**
     * Bound only for FOOTER_LINK cells.
     */
    lateinit var button: TalrerelButton

    constructor (
        observer: CategoryChildAdapter,
        itemView: View,
        type: ListItemType,
        childType: ChildType?,
        adapter: FlexibleAdapter<*>
    ) : this(itemView, adapter) {
        // Any item type not listed falls into the empty branch and leaves every field unset.
        when (type) {
            ListItemType.FOOTER_LINK -> {
                when {
                    // In a horizontal list the footer fills the height and wraps its width,
                    // forming a column; in a vertical list it spans the full width as a row.
                    observer.isHorizontalList() -> {
                        itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    else -> {
                        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
                label = itemView.findViewById(R.id.utils_list_text)
                button = itemView.findViewById(R.id.utils_list_button)
            }
            ListItemType.FOOTER_TEXT -> {
                when {
                    observer.isHorizontalList() -> {
                        itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    else -> {
                        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
                // A footer text layout's root view must itself be an TalrerelTextView, or this
                // cast fails.
                label = itemView as TalrerelTextView
            }
            ListItemType.CATEGORY_CHILD -> {
                // Compact mode picks the smaller dimension, which becomes the width in a
                // horizontal list and the height in a vertical one.
                val itemSizeId = if (observer.isCompact) R.dimen.categorychild_recyclers_item_height_small else R.dimen.categorychild_recyclers_item_height
                val itemSize = itemView.resources.getDimensionPixelOffset(itemSizeId)
                when {
                    observer.isHorizontalList() -> {
                        itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        itemView.layoutParams.width = itemSize
                    }
                    else -> {
                        itemView.layoutParams.height = itemSize
                        itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
                // A null or unlisted childType reaches the else branch and throws
                // IllegalArgumentException.
                when (childType) {
                    ChildType.FURNITURE -> {
                        thumbnail = itemView.findViewById(R.id.item_furniture_background)
                        highlight = itemView.findViewById(R.id.item_furniture_highlight)
                        // Uppercasing with Locale.ENGLISH keeps the case mapping independent of
                        // the device locale, so for example a Turkish locale cannot turn "i" into
                        // a dotted capital.
                        highlight.text = SupportHelpers.stringFromContext(
                            observer.getContext2(),
                            R.string.highlighted_product_word
                        ).uppercase(Locale.ENGLISH)
                        salesCoefficient = itemView.findViewById(R.id.item_furniture_sales_coefficient)
                        label = itemView.findViewById(R.id.item_furniture_name)
                        priceNew = itemView.findViewById(R.id.item_furniture_price_new)
                        // The safe call skips layouts without a selection image; when the adapter
                        // is not interactive the image is detached from its parent, which must be
                        // a ViewGroup.
                        itemView.findViewById<ImageView>(R.id.item_selection)?.let {
                            if (!observer.isInteractive) (it.parent as ViewGroup).removeView(it)
                        }
                        if (observer.isButtonBarEnabled) {
                            bookmark = itemView.findViewById(R.id.item_furniture_bookmark)
                            visualize = itemView.findViewById(R.id.item_furniture_visualize)
                        }
                        if (observer.hasExtendedCells) {
                            detailsContainer = itemView.findViewById(R.id.item_furniture_details_container)
                            priceExtended = itemView.findViewById(R.id.item_furniture_price_extended)
                            symbols = itemView.findViewById(R.id.item_furniture_symbols)
                            maxLoadLabel = itemView.findViewById(R.id.item_furniture_max_load)
                            maxLoadValue = itemView.findViewById(R.id.item_furniture_max_load_value)
                            xLabel = itemView.findViewById(R.id.item_furniture_x)
                            xValue = itemView.findViewById(R.id.item_furniture_x_value)
                            yLabel = itemView.findViewById(R.id.item_furniture_y)
                            yValue = itemView.findViewById(R.id.item_furniture_y_value)
                            zLabel = itemView.findViewById(R.id.item_furniture_z)
                            zValue = itemView.findViewById(R.id.item_furniture_z_value)
                            description = itemView.findViewById(R.id.item_furniture_description)
                            descriptionDivider = itemView.findViewById(R.id.item_furniture_description_divider)
                            symbolsDivider = itemView.findViewById(R.id.item_furniture_symbols_divider)
                        }
                        // These run whether or not extended cells were bound; without them the
                        // labels stay null and nothing is assigned.
                        xLabel?.let { it.text = observer.xDimensionLetter }
                        yLabel?.let { it.text = observer.yDimensionLetter }
                        zLabel?.let { it.text = observer.zDimensionLetter }
                    }
                    ChildType.SERVER_CAPTURE -> {
                        thumbnail = itemView.findViewById(R.id.item_servercapture_background)
                        label = itemView.findViewById(R.id.item_servercapture_name)
                    }
                    else -> throw IllegalArgumentException("Unknown category child type")
                }
                // Applies to both furniture and server-capture cells. COMPLEX_UNIT_PX passes the
                // dimension's pixel value through without scaling it again as sp.
                if (observer.isCompact) {
                    label.gravity = Gravity.CENTER
                    label.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        observer.getContext2().resources.getDimensionPixelOffset(R.dimen.text_smaller).toFloat()
                    )
                }
            }
            else -> {
            }
        }
    }
}
