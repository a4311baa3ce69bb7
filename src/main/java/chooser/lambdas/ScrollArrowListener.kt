package chooser.lambdas

import androidx.recyclerview.widget.RecyclerView
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base

/**
 * Updates the chooser's scroll arrow each time its list scrolls.
 */
class ScrollArrowListener(
    val base: Chooser_Base
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        base.refreshLayout()
    }
}
