package com.talrerel.osmose.android.adapters

import adapter.ItemType
import adapter.SectionItem
import android.content.Intent
import android.net.Uri
import android.view.View
import app.database.DatabaseManager
import com.talrerel.osmose.android.util.views.BookmarkImageView
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.price.FurniturePrices
import com.talrerel.osmose.core.model.objects.server.CategoryChild
import com.talrerel.osmose.core.model.objects.server.Furniture
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * A row of a furniture list ([CategoryChildAdapter], shown through [CategoryItemViewHolder]): a
 * furniture (its name and list price) of the category,
 * a footer text (the price note), a footer link to the category's web site, or an empty space of
 * the given height (above the list under a bar, below it over the buttons). Only the furnitures
 * are the list's data (type OTHER): the space above is its header, the rest its footers, so a list
 * of no furniture counts as empty.
 */
class CategoryChildAdapterItem private constructor(
    val adapter: CategoryChildAdapter,
    content: ContentItem,
    private val spaceHeight: Int,
    private val place: ItemType,
) : SectionItem<ContentItem>(content) {

    constructor(adapter: CategoryChildAdapter, child: CategoryChild) :
        this(adapter, ContentItem(ListItemType.CATEGORY_CHILD, categoryChild = child), 0, ItemType.OTHER)

    constructor(adapter: CategoryChildAdapter, text: String) :
        this(adapter, ContentItem(ListItemType.FOOTER_TEXT, text = text), 0, ItemType.FOOTER)

    constructor(adapter: CategoryChildAdapter, text: String, label: String, link: String) :
        this(adapter, ContentItem(ListItemType.FOOTER_LINK, text, link, label), 0, ItemType.FOOTER)

    /** An empty space: [height] plus, below the list, the adapter's [footerHeight]; the one below sorts after every footer. */
    constructor(adapter: CategoryChildAdapter, isBottom: Boolean, height: Int, footerHeight: Int) :
        this(adapter, ContentItem(ListItemType.FOOTER_TEXT, text = if (isBottom) SPACE_BELOW else SPACE_ABOVE),
            if (isBottom) height + footerHeight else height, if (isBottom) ItemType.FOOTER else ItemType.HEADER)

    val data: ContentItem get() = content

    override fun type(): ItemType = place

    /** Rows of one kind differ by their text too (each footer and space is a row of its own). */
    override fun equals(other: Any?): Boolean = super.equals(other) && (other as CategoryChildAdapterItem).content.text == content.text

    override fun hashCode(): Int = 31 * super.hashCode() + content.text.hashCode()

    /** Only furnitures can be selected. */
    fun isSelectionEnabled(): Boolean = content.categoryChild is Furniture

    /** A furniture row, a note (or a space: a note with no text) and a link each have their layout. */
    override fun getLayoutResInternal(): Int = when (content.contentType) {
        ListItemType.CATEGORY_CHILD -> R.layout.item_category_child
        ListItemType.FOOTER_TEXT -> R.layout.item_category_footer_text
        ListItemType.FOOTER_LINK -> R.layout.item_category_footer_link
    }

    override fun createViewHolderInternal(adapter: FlexibleAdapter<*>, view: View): FlexibleViewHolder =
        CategoryItemViewHolder(this.adapter, view, content.contentType, content.categoryChild?.categoryChildType(), adapter)

    override fun createEmptyViewHolderInternal(adapter: FlexibleAdapter<*>, view: View): FlexibleViewHolder =
        createViewHolderInternal(adapter, view)

    override fun bindViewHolderInternal(adapter: FlexibleAdapter<*>, holder: FlexibleViewHolder, position: Int, payloads: MutableList<Any>) {
        val row = holder as CategoryItemViewHolder
        val view = holder.itemView
        when (content.contentType) {
            ListItemType.FOOTER_TEXT -> {
                val isSpace = content.text == SPACE_ABOVE || content.text == SPACE_BELOW
                row.label.text = if (isSpace) null else content.text
                view.minimumHeight = spaceHeight
            }
            ListItemType.FOOTER_LINK -> {
                row.label.text = content.text
                row.button.text = content.label
                row.button.setOnClickListener { it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(content.link))) }
            }
            ListItemType.CATEGORY_CHILD -> {
                val furniture = content.categoryChild as? Furniture ?: return
                row.label.text = furniture.name()
                // The price a list shows (none when the furniture's price is hidden).
                val price = FurniturePrices.priceAsString(furniture)
                row.priceNew.text = price
                row.priceNew.visibility = if (price != null) View.VISIBLE else View.GONE
                row.highlight.visibility = if (furniture.isHighlighted()) View.VISIBLE else View.GONE
                // With the list's button bar: the bookmark mark (lit when bookmarked) and, for a
                // furniture shown in 3D, the visualize button.
                val bookmark = view.findViewById<BookmarkImageView>(R.id.item_furniture_bookmark)
                val visualize = view.findViewById<View>(R.id.item_furniture_visualize)
                val hasButtons = this.adapter.isButtonBarEnabled && !furniture.isRoom()
                bookmark.visibility = if (hasButtons) View.VISIBLE else View.GONE
                visualize.visibility = if (hasButtons && furniture.isDisplayable()) View.VISIBLE else View.GONE
                bookmark.isActivated = DatabaseManager.getInstance().bookmarksTable().isBookmarked(furniture.id())
                bookmark.setOnClickListener { CategoryChildAdapter.onPrimaryAction(this.adapter, this, furniture, position) }
                visualize.setOnClickListener { CategoryChildAdapter.onSecondaryAction(this.adapter, this, furniture, position) }
            }
        }
    }

    private companion object {
        const val SPACE_ABOVE = "\u0000"
        const val SPACE_BELOW = "\uFFFF"
    }
}
