/*
 * Holds the recap screen's views, each resolved lazily from the root on first use: a videos title
 * holder, an info list, an empty-state text and the videos container. restoreState builds a fader
 * around the loading layout, fills the loading and empty texts with localized strings, then
 * restores the videos title holder. dispose releases only that title holder.
 */
package app.visualization

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui3.ConfiguratorMenu
import app.ui3.ViewFader
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView
import com.talrerel.osmose.android.util.views.layouts.TalrerelFrameLayout
import app.support.SupportHelpers

class RecapViewHolder(root: View) : ConfiguratorMenu(root) {
	private val videosView: ConfiguratorTitleHolder by lazy {
		ConfiguratorTitleHolder(root.findViewById(R.id.fragment_videos_title))
	}
	private val infoView by lazy(RecyclerViewProvider(this))
	private val emptyText: TalrerelTextView? by lazy(EmptyTextProvider(this))
	/**
	 * Stays null until restoreState runs, which replaces it with a fader around the loading
	 * layout.
	 */
	private var loadingHolder: ViewFader? = null
	val videosContainer: Lazy<TalrerelFrameLayout> = lazy {
		root.findViewById(R.id.fragment_videos_container)
	}

	override fun restoreState(savedInstanceState: Bundle?) {
		val loadingText = SupportHelpers.stringFromView(this, R.string.loading)
		val loadingView: View = root!!.findViewById(R.id.item_loading_layout)
		val loadingHolder = ViewFader(loadingView)
		val loadingTextView = loadingView.findViewById<View>(R.id.item_loading_text) as TextView
		loadingTextView.text = loadingText
		this.loadingHolder = loadingHolder

		// Throws if the empty text lookup produced null, since the text is set through a non-null
		// assertion.
		emptyText!!.text = SupportHelpers.stringFromView(this, R.string.sentence_empty_generic)
		videosView.restoreState(savedInstanceState)
	}

	override fun dispose() {
		videosView.dispose()
	}
}
