package com.talrerel.osmose.android.adapters

import adapter.ItemType
import adapter.SectionItem
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.database.DatabaseManager
import com.talrerel.osmose.android.util.views.BookmarkImageView
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.server.CategoryChild
import com.talrerel.osmose.core.model.objects.server.Furniture
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * A row of a furniture list ([CategoryChildAdapter]): a furniture (or capture) of the category,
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

    override fun getLayoutResInternal(): Int = R.layout.item_category_child

    override fun createViewHolderInternal(adapter: FlexibleAdapter<*>, view: View): FlexibleViewHolder =
        object : FlexibleViewHolder(view, adapter) {}

    override fun createEmptyViewHolderInternal(adapter: FlexibleAdapter<*>, view: View): FlexibleViewHolder =
        object : FlexibleViewHolder(view, adapter) {}

    override fun bindViewHolderInternal(adapter: FlexibleAdapter<*>, holder: FlexibleViewHolder, position: Int, payloads: MutableList<Any>) {
        val view = holder.itemView
        val name = view.findViewById<TextView>(R.id.category_child_name)
        val text = view.findViewById<TextView>(R.id.category_child_text)
        val link = view.findViewById<Button>(R.id.category_child_link)
        val child = content.categoryChild
        name.text = (child as? Furniture)?.name()
        name.visibility = if (child != null) View.VISIBLE else View.GONE
        val isSpace = content.text == SPACE_ABOVE || content.text == SPACE_BELOW
        text.text = if (isSpace) null else content.text
        text.visibility = if (content.text != null && !isSpace) View.VISIBLE else View.GONE
        link.text = content.label
        link.visibility = if (content.link != null) View.VISIBLE else View.GONE
        link.setOnClickListener { it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(content.link))) }
        view.minimumHeight = spaceHeight
        // A furniture row of a list with its button bar: the bookmark mark (lit when bookmarked)
        // and, for a furniture shown in 3D, the visualize button.
        val furniture = child as? Furniture
        val bookmark = view.findViewById<BookmarkImageView>(R.id.item_furniture_bookmark)
        val visualize = view.findViewById<View>(R.id.item_furniture_visualize)
        val hasButtons = furniture != null && this.adapter.isButtonBarEnabled && !furniture.isRoom()
        bookmark.visibility = if (hasButtons) View.VISIBLE else View.GONE
        visualize.visibility = if (hasButtons && furniture!!.isDisplayable()) View.VISIBLE else View.GONE
        if (furniture != null) {
            bookmark.isActivated = DatabaseManager.getInstance().bookmarksTable().isBookmarked(furniture.id())
            bookmark.setOnClickListener { CategoryChildAdapter.onPrimaryAction(this.adapter, this, furniture, position) }
            visualize.setOnClickListener { CategoryChildAdapter.onSecondaryAction(this.adapter, this, furniture, position) }
        }
    }

    private companion object {
        const val SPACE_ABOVE = "\u0000"
        const val SPACE_BELOW = "\uFFFF"
    }
}
