package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

/** Looks up the recap section's the hint shown under the title (SectionFragment.hintView) in its root; null when the layout has none. */
internal class SectionHintViewProvider(private val host: SectionFragment) : () -> View? {
    override fun invoke(): View? = host.root.findViewById(R.id.fragment_recap_hint)
}
