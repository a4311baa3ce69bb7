package visualization

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.visualization.RecapViewHolder
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Run on the video list once its adapter has items: the loading view goes, and the empty text
 * shows only while the list has nothing.
 */
object ChooserResult : (RecapViewHolder) -> Unit {
    override fun invoke(holder: RecapViewHolder) {
        val root = holder.containerView
        root.findViewById<View>(R.id.item_loading_layout)?.visibility = View.GONE
        val count = root.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount ?: 0
        root.findViewById<View>(android.R.id.empty)?.visibility = if (count == 0) View.VISIBLE else View.GONE
    }
}
