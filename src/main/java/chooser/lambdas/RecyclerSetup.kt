/*
 * Configures the chooser's recycler. It links the controller to the adapter, builds and attaches a
 * grid layout, and in dark landscape mode adds a hidden scroll arrow with its click, layout and
 * scroll listeners. It then turns on sticky headers and the adapter's feature flags. When items
 * are fitted to width, it defers ItemWidthUpdater until the recycler is laid out. The arrow state
 * stored on the holder (scrollArrow, arrowVisible) is what ScrollEdgeUpdater reads later.
 */
package chooser.lambdas

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.adapter.ChooserGridLayout
import app.catalog.ui.ItemCountClickListener
import app.ui.chooser2.ChooserItemViewHolder
import app.dispatch.DateAndUrlUtils
import app.ui5.ConditionalInvoker
import app.ui5.ViewUtils
import app.visualization.LayoutChangeListener
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.monsieurmeuble.R

class RecyclerSetup(
    val base: Chooser_Base
) : (ChooserItemViewHolder) -> Unit {
    override fun invoke(holder: ChooserItemViewHolder) {
        // Without an adapter nothing at all is set up.
        val adapter = base.itemsAdapter ?: return
        val controller = base.chooserController
        if (controller != null) {
            adapter.choosers.add(controller)
        }
        val columns = base.columnCount
        // The same item margins feed both the grid layout and the later width calculation.
        val margins = holder.resources.getDimensionPixelOffset(R.dimen.furniture_part_recyclers_item_margins)
        val layout = ChooserGridLayout.create(
            holder.recycler(),
            adapter,
            if (!base.isPortrait) 1 else 0
        )
        layout.spanCount = columns
        layout.setHeaders(R.layout.item_part_chooser_header_light)
        layout.itemMargin = margins
        layout.emptyView = holder.emptyView
        layout.listener = base
        base.disposables.add(layout)
        // attach() is called last, after the span count, headers, margins, empty view and listener
        // are set.
        layout.attach()

        // Only dark choosers in landscape get the arrow, and every other case skips this whole
        // block.
        if (base.isDark && !base.isPortrait) {
            // Hidden scroll arrow anchored to the bottom end of the list
            val button = base.layoutInflater
                .inflate(
                    R.layout.fragment_part_chooser_content_scroll_arrow,
                    holder.rootView as ViewGroup,
                    false
                )
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This is 4dp in pixels. At a density of 2 that is 8px, so the bottom margin becomes
            // bottomOffset + 8.
            val margin = AdapterHelpers.toPixels(holder.context, TypedValue.COMPLEX_UNIT_DIP, 4f).toInt()
            params.setMargins(
                margin,
                margin,
                margin,
                base.bottomOffset + margin
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            // The arrow starts hidden and arrowVisible is set to match, so ScrollEdgeUpdater fades
            // it in only once the list can scroll.
            button.visibility = View.GONE
            holder.arrowVisible = false
            (holder.rootView as ViewGroup).addView(button, params)
            // Without an attached activity the arrow gets no click listener.
            base.activity?.let { activity ->
                val size = DateAndUrlUtils.screenSize(activity)
                // Inside this block isPortrait is false, so size.y is used. For example, a screen
                // height of 1920 gives 1920 / 1.5 = 1280.
                val distanceTo = ((if (base.isPortrait) size.x else size.y) / 1.5).toInt()
                button.setOnClickListener(ItemCountClickListener(base, distanceTo, 1))
            }
            holder.scrollArrow = button
            holder.recycler().addOnLayoutChangeListener(LayoutChangeListener(base, 1))
            holder.recycler().addOnScrollListener(ScrollArrowListener(base))
        }
        // Section headers stick to the top of the list (set up after the list's pending layout).
        adapter.setStickyHeaders(true)
        base.allowScrollToSelection = true
        if (base.fitsItemsToWidth()) {
            adapter.isLoading = true
        }
        if (base.usesSelection()) {
            adapter.isSelectable = true
        }
        if (base.usesPhotoLoaded()) {
            adapter.isPhotoLoaded = true
        }
        if (base.usesPhotoError()) {
            adapter.isPhotoError = true
        }
        // The width fit runs after layout, when the recycler has a real width, and only while
        // the view content is attached.
        if (base.fitsItemsToWidth()) {
            val target = holder.recycler()
            // The item margins serve as the spacing in ItemWidthUpdater's formula.
            val action = ItemWidthUpdater(holder, margins, columns, adapter)
            ViewUtils.runWhenLaidOut(target, ConditionalInvoker(base.viewHelper, action))
        }
    }
}
