/*
 * Binds a SearchItemMultiple to a row that shows a label, a count of selected entries and an
 * expand arrow. createViewHolder builds a SearchMultipleViewHolder from the item's type, and
 * bindViewHolder casts the holder and value back and fills in their views. Only the MULTIPLE type
 * is supported, and any other type throws at bind time. The unbind, attach and detach overrides
 * only delegate to the superclass.
 */
package com.talrerel.osmose.android.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemMultiple
import adapter.StaticContentItem
import java.util.Locale
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.ExpandableViewHolder

/**
 * It handles the views of a [SearchItem.SearchItemType.MULTIPLE] item into a [RecyclerView]. In this case the layout has
 * a [TextView] "label".
 */
class SearchMultipleItem(value: Comparable<*>) : StaticContentItem(value) {
    override fun bindViewHolder(adapter: FlexibleAdapter<*>, holder: ExpandableViewHolder, position: Int, payloads: MutableList<Any?>) {
        // The cast assumes the holder was created by this item's createViewHolder.
        val itemViewHolder = holder as SearchMultipleViewHolder
        val item = value as SearchItem
        when (item.type()) {
            SearchItem.SearchItemType.MULTIPLE -> {
                val multipleItem = value as SearchItemMultiple
                val label = multipleItem.label()
                itemViewHolder.labelView.text = label
                val selectedItemsCount = multipleItem.selectedItemsCount()
                val selectedCount = itemViewHolder.selectedCountView
                // A count of zero or less clears the count text and deselects the row. A count of
                // 3, for example, shows "(3)" and marks the itemView selected, so that
                // selected-state styling applies.
                if (selectedItemsCount <= 0) {
                    selectedCount.text = null
                    itemViewHolder.itemView.isSelected = false
                } else {
                    // Uses the default locale to format the digits.
                    val selectedText = String.format(Locale.getDefault(), "(%d)", selectedItemsCount)
                    selectedCount.text = selectedText
                    itemViewHolder.itemView.isSelected = true
                }
                // The arrow points up while expanded and down while collapsed, so the item must be
                // rebound after its expansion changes for the arrow to follow.
                val image = if (isExpanded) R.drawable.ic_action_arrow_top else R.drawable.ic_action_arrow_bottom
                itemViewHolder.arrowView.setImageResource(image)
            }

            else -> throw IllegalArgumentException("Unsupported search item type")
        }
    }

    /**
     * value must be a SearchItem or the cast throws; its type is passed to the holder's
     * constructor.
     */
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<*>): RecyclerView.ViewHolder {
        val item = value as SearchItem
        val type = item.type()
        return SearchMultipleViewHolder(view, adapter, type)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<*>, holder: ExpandableViewHolder, position: Int) =
        super.unbindViewHolder(adapter, holder, position)

    override fun onViewAttached(adapter: FlexibleAdapter<*>, holder: ExpandableViewHolder, position: Int) =
        super.onViewAttached(adapter, holder, position)

    override fun onViewDetached(adapter: FlexibleAdapter<*>, holder: ExpandableViewHolder, position: Int) =
        super.onViewDetached(adapter, holder, position)

    /**
     * Layout resource that the adapter inflates for this row.
     */
    override fun getLayoutRes(): Int =
        R.layout.item_search_multichoice
}
