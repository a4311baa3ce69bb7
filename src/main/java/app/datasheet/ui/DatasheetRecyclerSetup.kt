/*
 * Prepares the datasheet list by binding a vertical caching linear layout manager, the list and
 * the fragment's adapter through ChooserGridLayout. The binding is handed to the fragment's
 * disposables and then attached. A DatasheetScrollListener keeps the header in step with
 * scrolling, and the header starts at offset 0.
 */
package app.datasheet.ui

import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChooserGridLayout
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment
import com.talrerel.osmose.android.util.recycler.LayoutManagerCachingLinear

class DatasheetRecyclerSetup(
    private val fragment: DatasheetFragment,
) : (DescriptionViewHolder2) -> Unit {
    override operator fun invoke(holder: DescriptionViewHolder2) {
        with(holder) {
            val glm = recyclerView.context.let { LayoutManagerCachingLinear(it, RecyclerView.VERTICAL, false) }
            val binding =
                ChooserGridLayout
                    .create(
                        glm,
                        recyclerView,
                        fragment.adapter!!,
                    )
            fragment.disposables.add(binding)
            binding.attach()
            recyclerView.addOnScrollListener(DatasheetScrollListener(fragment))
            shiftHeader(0)
        }
    }
}
