/*
 * A view holder for the chooser screen that binds the list, the empty text, the loading overlay
 * and the margin container from the root view. The view fields are filled only by restoreState, so
 * every other chooser step that touches them depends on it having run first.
 */
package app.ui.chooser2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.ConfiguratorMenu
import app.ui3.ViewFader
import com.talrerel.osmose.android.monsieurmeuble.R

class ChooserItemViewHolder(
    root: View,
    private val loadingText: String
) : ConfiguratorMenu(root) {
    /**
     * Reading any lateinit view before restoreState has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataRecycler: RecyclerView

    lateinit var emptyView: TextView

    lateinit var loadingView: ViewFader

    lateinit var marginContainer: View

    var footerView: View? = null

    var dataLoaded: Boolean = false

    /** The scroll arrow, once added over the list, and whether it is shown. */
    var scrollArrow: View? = null

    var arrowVisible: Boolean = false

    /**
     * This property and recycler() both return the same dataRecycler instance.
     */
    val recyclerView: RecyclerView get() = dataRecycler

    fun recycler(): RecyclerView = dataRecycler

    override fun restoreState(savedInstanceState: Bundle?) {
        dataRecycler = root.findViewById(R.id.fragment_part_chooser_recycler)
        emptyView = root.findViewById(R.id.fragment_part_chooser_empty)

        // The loading layout is wrapped in a ViewFader, and its label is set to the text given at
        // construction.
        val fader = ViewFader(root.findViewById(R.id.item_loading_layout))
        fader.view.findViewById<TextView>(R.id.item_loading_text).text = loadingText

        loadingView = fader

        marginContainer = root.findViewById(R.id.fragment_part_chooser_content_container)
    }
}
