package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

/** Looks up the recap section's the bar under the section (SectionFragment.bottomBar) in its root; null when the layout has none. */
internal class SectionBottomBarProvider(private val host: SectionFragment) : () -> View? {
    override fun invoke(): View? = host.root.findViewById(R.id.fragment_recap_bottom_bar)
}
