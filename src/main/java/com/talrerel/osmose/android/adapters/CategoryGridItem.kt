/*
 * Binds one catalog grid cell from a CatalogItem. The style decides whether the subtitle, a
 * minimum line count and a background colour apply, and it sets the fixed height. Both holder
 * factories build the same CategoryViewHolder, so the bind step can cast any holder it receives.
 */
package com.talrerel.osmose.android.adapters

import adapter.SectionItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * A catalog or a category of the catalog grid ([AppVariantCompanion]), drawn in the grid's
 * [CategoryItemStyle]: its name, its subtitle where the style has one, its background colour.
 */
class CategoryGridItem(
    item: CatalogItem,
    private val style: CategoryItemStyle,
) : SectionItem<CatalogItem>(item) {

    override fun getLayoutResInternal(): Int = R.layout.item_category

    override fun createViewHolderInternal(adapter: FlexibleAdapter<*>, view: View): FlexibleViewHolder =
        CategoryViewHolder(view, adapter)

    override fun createEmptyViewHolderInternal(adapter: FlexibleAdapter<*>, view: View): FlexibleViewHolder =
        CategoryViewHolder(view, adapter)

    override fun bindViewHolderInternal(adapter: FlexibleAdapter<*>, holder: FlexibleViewHolder, position: Int, payloads: MutableList<Any>) {
        val views = holder as CategoryViewHolder
        val context = holder.itemView.context
        val category = content.category
        // The category's name wins, but a category with a null name falls back to the catalog's
        // name, as does an item with no category.
        views.titleView.text = category?.name ?: content.catalog?.name
        views.subtitleView.text = if (style.hasSubtitle) category?.subtitle else null
        // The subtitle is hidden when the style has none or the text is null or empty, so an empty
        // subtitle takes no room.
        views.subtitleView.visibility = if (views.subtitleView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Zero or less leaves the view's minimum lines untouched, so a value set by an earlier
        // bind of this holder stays.
        if (style.minLines > 0) views.titleView.minLines = style.minLines
        if (style.hasBackground) {
            views.backgroundView.setBackgroundColor(ContextCompat.getColor(context, style.backgroundColor))
        }
        // A view without layout params gets new full-width ones. In both cases the height comes
        // from the style's dimension resource, in pixels.
        holder.itemView.layoutParams = (holder.itemView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)).apply {
            height = context.resources.getDimensionPixelSize(style.heightDimen)
        }
    }
}
