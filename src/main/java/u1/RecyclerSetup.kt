/*
 * Sets up a holder's recycler for the categories' items adapter. It picks a column count from the
 * bottom-menu and mini-content checks and registers the chooser with the adapter. It then builds a
 * grid layout, which the categories object listens to and disposes, and attaches it. In
 * mini-content mode it also recomputes the item width once the recycler has been laid out. Nothing
 * happens when the categories object has no items adapter.
 */
package u1

import app.adapter.ChooserGridLayout
import android.view.ViewGroup
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategories_Base
import com.talrerel.osmose.android.monsieurmeuble.R
import app.ui.chooser2.ChooserItemViewHolder
import app.chooser.sections.PartChooserAdapter
import app.ui5.ConditionalInvoker
import app.ui5.ViewUtils

internal class RecyclerSetup(
    private val categories: ChooserCategories_Base
) : (ChooserItemViewHolder) -> Unit {
    override fun invoke(
        holder: ChooserItemViewHolder
    ) {
        categories.itemsAdapter?.let { adapter: PartChooserAdapter ->

            val columns: Int = when {
                // Bottom menu wins: it gets one column even when mini-content is also enabled,
                // mini-content reads its count from resources, and every other case uses two
                // columns.
                categories.isBottomMenu() -> 1
                categories.isMiniContent() -> {
                    categories.requireContext().resources.getInteger(R.integer.part_chooser_mini_accessories_recyclers_columns)
                }
                else -> 2
            }
            // This one margin feeds both the grid's item spacing and the width formula below, so
            // both stay consistent.
            val marginPixels =
                holder.resources.getDimensionPixelOffset(R.dimen.furniture_part_recyclers_item_margins)


            // Throws if the categories object has no chooser, and each call appends the chooser to
            // the adapter's list again.
            adapter.choosers.add(categories.chooser()!!)
            adapter.isSelectable = categories.isMiniContent()
            ChooserGridLayout.create(
                holder.recycler(),
                adapter,
                !categories.isBottomMenu()
            ).also { s ->
                s.spanCount = columns
                s.itemMargin = marginPixels
                s.emptyView = holder.emptyView
                s.listener = categories
                // Registering with the categories' disposables ties the layout's cleanup to
                // theirs, and attach runs only after every property is set.
                categories.disposables.add(s)
                s.attach()
            }
            if (categories.isMiniContent()) {
                // sizes the square items so that the columns fill the recycler's inner width
                val recycler = holder.recycler()
                // Example: a 1000-pixel width with 20 padding and 10 margin per side leaves 940,
                // so with 3 columns and a 10-pixel margin the width is (940 - 40) / 3 = 300,
                // truncated by integer division.
                val resizeItems: () -> Unit = {
                    val containerWidth: Int =
                        holder.recycler().width - holder.recycler()
                            .paddingLeft - holder.recycler().paddingRight
                    val containerMargins =
                        (holder.recycler().layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                            params.leftMargin + params.rightMargin
                        }
                    val horizontalSpace: Int = containerWidth - containerMargins
                    val itemWidth: Int =
                        (horizontalSpace - (columns + 1) * marginPixels) / columns
                    adapter.selectedIndex = itemWidth
                }
                // The items are resized after the recycler's layout, while the view content is attached.
                ViewUtils.runWhenLaidOut(recycler, ConditionalInvoker(categories.viewHelper, resizeItems))
            }
        }
    }
}
