package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

/** Looks up the recap section's the button that folds the section (SectionFragment.closeButton) in its root; null when the layout has none. */
internal class SectionCloseButtonProvider(private val host: SectionFragment) : () -> View? {
    override fun invoke(): View? = host.root.findViewById(R.id.fragment_recap_close)
}
