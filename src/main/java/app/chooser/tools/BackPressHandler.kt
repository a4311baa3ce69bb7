/*
 * Handles a back press on the chooser and returns whether it consumed it. It first steps back to
 * the first tab in BOTH mode, then tries to apply the target, and only otherwise falls back to the
 * caller's default.
 */
package app.chooser.tools

import app.configurator4.ChooserMode
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container

internal class BackPressHandler(
    private val container: Chooser_Container,
) : (ChooserViewHolder, () -> Boolean) -> Boolean {
    override fun invoke(
        section: ChooserViewHolder,
        defaultValue: () -> Boolean,
    ): Boolean {
        container
            .tabState
            ?.let { option ->

                if (option.chooserMode === ChooserMode.BOTH) {
                    // A current tab at index 1 or later jumps to tab 0. Index 0, or a tab missing
                    // from the list (indexOf gives -1), falls through to tryApplyTarget.
                    with(container) {
                        tabs
                            .indexOf(currentTab)
                            .takeIf { it > 0 }
                            ?.takeIf {
                                container.tabs.isNotEmpty()
                            }?.also {
                                container.selectTab(
                                    container.tabs.get(
                                        0,
                                    ),
                                )
                                // This return is non-local, so it leaves invoke directly and skips
                                // tryApplyTarget.
                                return true
                            }
                    }
                }

                if (container.tryApplyTarget()) {
                    return true
                }
            }

        // This is reached when there is no tab state or when neither step consumed the press.
        return defaultValue()
    }
}
