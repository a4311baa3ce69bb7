package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

/** Looks up the recap section's the view laid over the section while it is busy (SectionFragment.overlayView) in its root; null when the layout has none. */
internal class SectionOverlayViewProvider(private val host: SectionFragment) : () -> View? {
    override fun invoke(): View? = host.root.findViewById(R.id.fragment_recap_overlay)
}
