package visualization

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.visualization.RecapViewHolder
import com.talrerel.osmose.android.activities.fragments.visualization.ToolVideos
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Lays the video list out as a vertical list once the view of [fragment] is there; the loading
 * view shows until the adapter has videos.
 */
class InitVideosAction(private val fragment: ToolVideos) : (RecapViewHolder) -> Unit {
    override fun invoke(holder: RecapViewHolder) {
        val root = holder.containerView
        root.findViewById<RecyclerView>(R.id.recycler)?.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.VERTICAL, false)
        }
        val empty = (fragment.adapter?.itemCount ?: 0) == 0
        root.findViewById<View>(R.id.item_loading_layout)?.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
