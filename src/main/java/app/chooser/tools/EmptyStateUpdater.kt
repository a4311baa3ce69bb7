/*
 * Keeps the chooser's empty state in step with the container's tabs. It fades the title tabs in or
 * out when their readiness changes. It also fades in the empty view with a message for the section
 * when there are no tabs, and fades it out otherwise.
 */
package app.chooser.tools

import app.configurator4.ConfiguratorSectionType
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

internal class EmptyStateUpdater(
    private val container: Chooser_Container,
) : (ChooserViewHolder) -> Unit {
    override fun invoke(section: ChooserViewHolder) {
        // The tabs count as ready only when the container is tabbed and has at least one tab.
        // layoutReady keeps the last value, so the title fade runs only on a change.
        val ready: Boolean = container.isTabbed && container.tabs.isNotEmpty()

        if (section.layoutReady != ready) {
            ViewAnimations
                .createAnimation(
                    section.titleTabs,
                    if (ready) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT,
                ).start()

            section.layoutReady = ready
        }

        val scroll: ScrollMode
        val hold: TransitionType

        // An empty tab list shows the empty view with a section-specific message; structure shades
        // (fabrics) are a shade section too, other sections pass null.
        if (container.tabs.isEmpty()) {
            section
                .emptyView
                .setText(
                    container
                        .tabSection
                        ?.let { section ->
                            when (section) {
                                ConfiguratorSectionType.ACCESSORIES -> R.string.no_accessory
                                ConfiguratorSectionType.SHADES -> R.string.no_shade
                                else -> null
                            }
                        }?.let { SupportHelpers.stringFromView(section, it) },
                )

            // An empty list fades the empty view in with ANIMATE; a non-empty list fades it out
            // with INSTANT.
            scroll = ScrollMode.ANIMATE
            hold = TransitionType.ALPHA_IN
        } else {
            scroll = ScrollMode.INSTANT
            hold = TransitionType.ALPHA_OUT
        }

        // Unlike the title tabs fade, this fade runs on every call, even when nothing changed.
        ViewAnimations
            .createAnimation(
                section.emptyView,
                hold,
            ).apply {
                setAnimType(
                    scroll,
                )
            }.start()
    }
}
