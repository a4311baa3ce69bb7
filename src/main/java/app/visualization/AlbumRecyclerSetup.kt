/*
 * Builds a non-scrolling vertical grid for the album's recycler view from the album's adapter,
 * gives it the fragment's empty view and a small item margin, and attaches it.
 */
package app.visualization

import app.adapter.ChooserGridLayout
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrerel.osmose.android.activities.fragments.visualization.ToolAlbum
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.util.recycler.LayoutManagerCachingLinear

class AlbumRecyclerSetup(
    private val album: ToolAlbum
) : (RecyclerFragment) -> Unit {

    override fun invoke(fragment: RecyclerFragment) {
        val layoutFactory = ChooserGridLayout
        val recyclerView = fragment.recyclerView
        // The adapter must be non-null here, and so must the fragment context used for the margin,
        // or the call throws.
        val albumAdapter = album.adapter!!
        val grid = layoutFactory.create(
            LayoutManagerCachingLinear(recyclerView.context, LinearLayoutManager.VERTICAL, false),
            recyclerView,
            albumAdapter
        )

        grid.scrollable = false
        // The margin is 6 in dip units, converted by AdapterHelpers.toPixels and truncated to
        // whole pixels.
        grid.itemMargin = (
            AdapterHelpers
                .toPixels(fragment.context!!, TypedValue.COMPLEX_UNIT_DIP, 6f)
                .toInt()
        )
        grid.emptyView = fragment.emptyView
        // The grid is added to the album's layouts before it is attached, so the album keeps a
        // reference to it.
        album.layouts.add(grid)
        grid.attach()
    }
}
