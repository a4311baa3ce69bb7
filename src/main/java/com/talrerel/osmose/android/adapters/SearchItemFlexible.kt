/*
 * Wraps one SearchItem, optionally under a SearchMultipleItem header, as a row of the shade search
 * list. The item's type picks the layout, decides which views createViewHolderInternal stores in
 * the holder, and decides what bindViewHolderInternal writes into them, so both must run for the
 * same type. Search submissions and checkbox changes go to the ShadeSearchAdapter's listener.
 * Ticking a sub item updates its parent's selection and refreshes the header together with its sub
 * items.
 */
package com.talrerel.osmose.android.adapters

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import adapter.SectionItemBase
import app.ui2.ChooserController
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem.SearchItemType.BASIC
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem.SearchItemType.MULTIPLE
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem.SearchItemType.MULTIPLE_SUBITEM
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem.SearchItemType.SEPARATOR
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem.SearchItemType.STRING
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemBasic
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemMultiple
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemMultipleSubItem
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemString

class SearchItemFlexible : SectionItemBase<SearchItem?, SearchMultipleItem?> {
    /**
     * Keeps the owning adapter so that view callbacks can reach its listener, its shadeSearch and
     * its row positions.
     */
    constructor(shadeSearchAdapter: ShadeSearchAdapter, item: SearchItem, header: SearchMultipleItem?) : super(item, header) {
        this.shadeSearchAdapter = shadeSearchAdapter
    }

    private val shadeSearchAdapter: ShadeSearchAdapter

    /**
     * Each handled type maps to its own layout; a type outside the five branches throws.
     */
    override fun getLayoutResInternal(): Int {
        return when (content!!.type()) {
            BASIC -> R.layout.item_search_switch
            MULTIPLE -> R.layout.item_search_multichoice
            MULTIPLE_SUBITEM -> R.layout.item_search_multichoice_item
            SEPARATOR -> R.layout.item_search_separator
            STRING -> R.layout.item_search_string
            else -> throw IllegalArgumentException("Unsupported search item type")
        }
    }

    /**
     * Relies on the holder fields that createViewHolderInternal set for the same type; the !!
     * calls throw if a needed field is null.
     */
    override fun bindViewHolderInternal(adapter: FlexibleAdapter<*>, holder: FlexibleViewHolder, position: Int, payloads: MutableList<Any?>) {
        val searchHolder: SearchItemViewHolder = holder as SearchItemViewHolder
        when (content!!.type()) {
            BASIC -> {
                val basicItem: SearchItemBasic = content as SearchItemBasic
                searchHolder.switchCompat!!.setText(basicItem.label())
                // The checked state is applied in a later pass of the view's message queue rather
                // than during the bind itself.
                searchHolder.switchCompat!!.post(
                        Runnable(fun() { searchHolder.switchCompat!!.isChecked = basicItem.isChecked() }))
            }
            STRING -> {
                val stringItem: SearchItemString = content as SearchItemString
                searchHolder.label!!.setText(stringItem.label())
                searchHolder.editText!!.setText(stringItem.value())
            }
            MULTIPLE_SUBITEM -> {
                val subItem: SearchItemMultipleSubItem = content as SearchItemMultipleSubItem
                searchHolder.checkBox!!.setText(subItem.label())

                // Explicitly remove listener
                searchHolder.checkBox!!.setOnCheckedChangeListener(null)

                // Set content
                searchHolder.checkBox!!.isChecked = subItem.isSelected()

                // Add listener again
                searchHolder.checkBox!!.setOnCheckedChangeListener { _, isChecked -> onSubItemChecked(subItem, shadeSearchAdapter, this, isChecked) }

                // Set enabled state
                searchHolder.checkBox!!.isEnabled = !(subItem.isDefault() && subItem.parent().selectedItemsCount() <= 0)
            }
            // Separators have nothing to bind.
            SEPARATOR -> {}
            else -> throw IllegalArgumentException("Unsupported search item type")
        }
    }

    /**
     * Stores on the holder only the views its type needs, and wires the listeners once per holder
     * rather than on every bind.
     */
    override fun createViewHolderInternal(adapter: FlexibleAdapter<*>, view: View): FlexibleViewHolder {
        val item: SearchItem = content!!
        val vh: SearchItemViewHolder = SearchItemViewHolder(view, adapter)
        val sac: ShadeSearchAdapter = shadeSearchAdapter
        when (item.type()) {
            BASIC -> {
                vh.switchCompat = view.findViewById(R.id.item_search_switch)
                // Once posted, it asks the shade search listener, which must be a
                // ChooserController or the cast throws, to observe the search count.
                vh.switchCompat!!.post(
                        Runnable(fun() {
                            val disallowItemSelection: Boolean = false // no selection limit exists in the shade search model
                            (sac.listener as ChooserController)
                                    .observeSearchCount()
                            if (disallowItemSelection) {
                                vh.switchCompat!!.setEnabled(false)
                            }
                        }))
            }
            STRING -> {
                vh.label = view.findViewById(R.id.item_search_label)
                vh.editText = view.findViewById<EditText>(R.id.item_search_user_string)
                vh.editText!!.post(
                        Runnable(fun() {
                            // An IME search action hides the keyboard, starts a search with true
                            // and consumes the event; any other action returns false, so the
                            // default handling applies.
                            vh.editText!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                                override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                                        sac.listener.hideKeyboard()
                                        sac.listener.makeSearch(true)
                                        return true
                                    }
                                    return false
                                }
                            })
                        }))
            }
            // For sub items the inflated root view is itself the CheckBox.
            MULTIPLE_SUBITEM -> vh.checkBox = view as CheckBox
            SEPARATOR -> {}
            else -> throw IllegalArgumentException("Unsupported about item type")
        }
        return vh
    }

    /**
     * Returns a holder with none of its view fields set.
     */
    override fun createEmptyViewHolderInternal(adapter: FlexibleAdapter<*>, view: View): FlexibleViewHolder {
        return SearchItemViewHolder(view, adapter)
    }

    companion object {
        /**
         * Applies the tick to the parent's selection, then refreshes the header rows and the
         * search count.
         */
        private fun onSubItemChecked(subItem: SearchItemMultipleSubItem, sac: ShadeSearchAdapter, item: SearchItemFlexible, isChecked: Boolean) {
            subItem.parent().setSelected(subItem.tag(), isChecked, sac.shadeSearch)
            val multiple: SearchItemMultiple = subItem.parent()
            // A fresh, collapsed header built from the same parent is used only to ask the adapter
            // for the header's global position.
            val headerItem = SearchMultipleItem(multiple)
            headerItem.isExpanded = false
            // With 3 sub items under this row's header, the refresh below covers 4 rows starting
            // at this position; a null sub item list gives a count of 1.
            val position: Int = sac.getGlobalPositionOf(headerItem)
            // Refreshes the header row and all of its sub items
            sac.notifyItemRangeChanged(position, ((item.header as SearchMultipleItem).subItems?.size ?: 0) + 1)
            (sac.listener as ChooserController)
                    .observeSearchCount()
        }
    }
}
