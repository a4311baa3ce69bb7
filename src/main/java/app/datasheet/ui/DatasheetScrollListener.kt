/*
 * Forwards each scroll's vertical delta to the header. The delta goes into a mutable IntRef, and a
 * FirstVisibleOffsetUpdater queued through the fragment's runWhenReady may overwrite it before
 * shifting the header.
 */
package app.datasheet.ui

import androidx.recyclerview.widget.RecyclerView
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment
import kotlin.jvm.internal.Ref

class DatasheetScrollListener(
    private val fragment: DatasheetFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        val scrollOffset = Ref.IntRef().also { it.element = dy }
        fragment.runWhenReady(FirstVisibleOffsetUpdater(recyclerView, scrollOffset))
    }
}
