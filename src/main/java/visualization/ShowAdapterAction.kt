package visualization

import androidx.recyclerview.widget.RecyclerView
import app.visualization.RecapViewHolder
import com.talrerel.osmose.android.activities.fragments.visualization.ToolVideos
import com.talrerel.osmose.android.adapters.VideoAdapter
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Shows [adapter] in the video list of [fragment] and registers the fragment to be told when the
 * adapter has videos (told at once when it already has some).
 */
class ShowAdapterAction(
    private val fragment: ToolVideos,
    private val adapter: VideoAdapter,
) : (RecapViewHolder) -> Unit {
    override fun invoke(holder: RecapViewHolder) {
        val recycler = holder.containerView.findViewById<RecyclerView>(R.id.recycler) ?: return
        if (recycler.adapter !== adapter) recycler.adapter = adapter
        adapter.dataListeners.add(fragment)
        adapter.updateEmptyState(adapter.itemCount)
    }
}
