package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui3.ConfiguratorMenu
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * Keeps a chooser list's position across view re-creation: [bind] scrolls the list to the saved
 * item, [unbind] hands the first visible item back before the view goes.
 */
object ChooserLayoutFactory {
    fun <V : ConfiguratorMenu> bind(
        fragment: BaseFragment<V>,
        adapter: RecyclerView.Adapter<*>,
        selectedIndex: Int?,
        recyclerOf: (V) -> RecyclerView,
    ) {
        if (selectedIndex == null || selectedIndex < 0) return
        fragment.runWhenReady { content ->
            // Only once the adapter holds the item; a shorter list keeps its position.
            if (selectedIndex < adapter.itemCount) recyclerOf(content).scrollToPosition(selectedIndex)
        }
    }

    fun <V : ConfiguratorMenu> unbind(
        fragment: BaseFragment<V>,
        recyclerOf: (V) -> RecyclerView,
        onIndex: (Int) -> Unit,
    ) {
        fragment.whenViewAttached { content ->
            val layoutManager = recyclerOf(content).layoutManager as? LinearLayoutManager ?: return@whenViewAttached
            onIndex(layoutManager.findFirstVisibleItemPosition())
        }
    }
}
