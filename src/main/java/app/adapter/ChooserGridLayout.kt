package app.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui3.ConfiguratorMenu
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * Binds a list adapter to its RecyclerView: a grid of [spanCount] columns (section headers take a
 * whole row) or a single-column list, spacing between items, the empty view shown while the list
 * has nothing to show, and a listener told each time items are there. [release] undoes it.
 */
class ChooserGridLayout(
    val recyclerView: RecyclerView,
    val adapter: FlexibleAdapter<*>,
    columns: Int,
    private val layoutManager: RecyclerView.LayoutManager? = null,
) {
    /** Number of columns; 1 or less shows a plain list. */
    var spanCount: Int = columns

    /** Space in pixels around each item; 0 for none. */
    var itemMargin: Int = 0

    /** Shown instead of the list while it is empty. */
    var emptyView: View? = null

    /** Told each time the list shows items. */
    var listener: OnItemsAvailableListener? = null

    /** When false the list does not scroll by itself (it is inside a scrolling parent). */
    var scrollable: Boolean = true

    private val headerLayouts = HashSet<Int>()
    private var decoration: RecyclerView.ItemDecoration? = null
    private var emptyStateListener: EmptyStateAnimation? = null
    private var attached = false

    /** Item layouts that take a whole row in a grid. */
    fun setHeaders(vararg layouts: Int) {
        headerLayouts.addAll(layouts.toList())
    }

    /** Sets the layout manager, spacing, adapter and listeners on the list. */
    fun attach() {
        if (attached) release()
        attached = true
        val context = recyclerView.context
        recyclerView.layoutManager = layoutManager ?: if (spanCount > 1) {
            GridLayoutManager(context, spanCount).also { grid ->
                grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (position < adapter.itemCount && adapter.getItemViewType(position) in headerLayouts) grid.spanCount else 1
                }
            }
        } else {
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        recyclerView.isNestedScrollingEnabled = scrollable
        recyclerView.itemAnimator = NoChangeItemAnimator()
        if (itemMargin > 0) {
            decoration = SpacingDecoration(itemMargin).also { recyclerView.addItemDecoration(it) }
        }
        recyclerView.adapter = adapter
        (adapter as? BaseItemAdapter)?.let { base ->
            emptyView?.let { view ->
                emptyStateListener = EmptyStateAnimation(view, recyclerView).also { base.stateListeners.add(it) }
                // Starts from the state the adapter already has.
                view.visibility = if (base.itemCount == 0) View.VISIBLE else View.GONE
            }
            listener?.let { base.dataListeners.add(it) }
            base.updateEmptyState(base.itemCount)
        }
    }

    /** Takes the adapter and listeners off the list. */
    fun release() {
        if (!attached) return
        attached = false
        (adapter as? BaseItemAdapter)?.let { base ->
            emptyStateListener?.let { base.stateListeners.remove(it) }
            listener?.let { base.dataListeners.remove(it) }
        }
        emptyStateListener = null
        decoration?.let { recyclerView.removeItemDecoration(it) }
        decoration = null
        recyclerView.adapter = null
    }

    companion object {
        /** A grid of the given number of columns (0 or 1: a list). */
        @JvmStatic
        fun create(recyclerView: RecyclerView, adapter: FlexibleAdapter<*>, columns: Int) =
            ChooserGridLayout(recyclerView, adapter, columns)

        /** A two-column grid, or a list. */
        @JvmStatic
        fun create(recyclerView: RecyclerView, adapter: FlexibleAdapter<*>, multiColumns: Boolean) =
            ChooserGridLayout(recyclerView, adapter, if (multiColumns) 2 else 1)

        /** The list laid out by the given layout manager. */
        @JvmStatic
        fun create(layoutManager: RecyclerView.LayoutManager, recyclerView: RecyclerView, adapter: FlexibleAdapter<*>) =
            ChooserGridLayout(recyclerView, adapter, 1, layoutManager)

        /**
         * Once the fragment's view is there, hands each new first visible position of its list to
         * [onPosition] as the list scrolls (so the position can be restored later).
         */
        @JvmStatic
        fun <T : ConfiguratorMenu> attachItem(
            fragment: BaseFragment<T>,
            recyclerOf: (T) -> RecyclerView,
            onPosition: (Int) -> Unit,
        ) {
            fragment.runWhenReady { content ->
                recyclerOf(content).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val manager = recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager ?: return
                        val first = manager.findFirstVisibleItemPosition()
                        if (first >= 0) onPosition(first)
                    }
                })
            }
        }

        /** Once the fragment's view is there, scrolls its list back to the given position. */
        @JvmStatic
        fun <T : ConfiguratorMenu> setup(
            fragment: BaseFragment<T>,
            adapter: FlexibleAdapter<*>,
            position: Int?,
            recyclerOf: (T) -> RecyclerView,
        ) {
            if (position == null) return
            fragment.runWhenReady { content ->
                if (position in 0 until adapter.itemCount) {
                    recyclerOf(content).scrollToPosition(position)
                }
            }
        }
    }
}
