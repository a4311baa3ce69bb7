package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

/** Looks up the recap section's the section's title bar (hidden with the call to action) (SectionFragment.titleView) in its root; null when the layout has none. */
internal class SectionTitleViewProvider(private val host: SectionFragment) : () -> View? {
    override fun invoke(): View? = host.root.findViewById(R.id.fragment_recap_title_bar)
}
