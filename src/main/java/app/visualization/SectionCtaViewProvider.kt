package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

/** Looks up the recap section's the call-to-action button beside the title (SectionFragment.ctaView) in its root; null when the layout has none. */
internal class SectionCtaViewProvider(private val host: SectionFragment) : () -> View? {
    override fun invoke(): View? = host.root.findViewById(R.id.fragment_recap_cta)
}
