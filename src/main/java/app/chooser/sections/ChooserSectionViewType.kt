/*
 * Builds a row of a part chooser's FlexibleAdapter list. The category constructor makes a regular
 * row, and the item-id constructor makes a placeholder row whose bottom-menu flag is passed on to
 * its item holder. Binding fills only PartChooserItemHolder rows, with the category's display name
 * and a photo loaded through the owning adapter.
 */
package app.chooser.sections

import android.view.View
import app.configurator4.PartChooserCategory
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * A row of a chooser's category screen: a category with its photo and name, or, built from an
 * item id, the placeholder entry that stands for "none".
 */
class ChooserSectionViewType : PartChooserCategoryItem {
    val owner: PartChooserAdapter
    private val equalDimens: Boolean

    constructor(owner: PartChooserAdapter, category: PartChooserCategory) : super(category) {
        this.owner = owner
        this.equalDimens = false
    }

    constructor(owner: PartChooserAdapter, itemId: Int, bottomMenu: Boolean) : super(itemId, true, true) {
        this.owner = owner
        this.equalDimens = bottomMenu
    }

    override fun createViewHolderInternal(adapter: FlexibleAdapter<*>, view: View): FlexibleViewHolder =
        PartChooserItemHolder(view, adapter, equalDimens)

    override fun createEmptyViewHolderInternal(adapter: FlexibleAdapter<*>, view: View): FlexibleViewHolder =
        PartChooserSimpleHolder(view, adapter)

    override fun bindViewHolderInternal(
        adapter: FlexibleAdapter<*>,
        holder: FlexibleViewHolder,
        position: Int,
        payloads: MutableList<Any?>,
    ) {
        // Rows whose holder was made by createEmptyViewHolderInternal are left unbound here.
        if (holder is PartChooserItemHolder) {
            val category = content() as PartChooserCategory
            holder.titleView.text = category.displayName
            PartPhotoBinder(category.photoPath, owner).invoke(holder.photoView)
        }
    }
}
