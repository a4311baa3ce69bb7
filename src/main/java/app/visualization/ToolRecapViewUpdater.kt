/*
 * Fills a section from a ToolRecap, starting with its title and active state. It then adds the
 * action buttons that apply to the recap's mode and sets the side layout's weight sum to the
 * button count, so each button gets an equal share. Next it tints the view given to the
 * constructor according to the section's highlight state. Last it refreshes the recap's buttons
 * and layout, which must come after the buttons are added.
 */
package app.visualization

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.config.getCurrentVersion
import app.datalayer.factory.DataLayer
import app.ui5.AndroidViewUtils
import app.ui5.ShareChannelResolver
import app.ui.TargetClickListener
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

internal class ToolRecapViewUpdater(
    private val recap: ToolRecap,
    private val view: View
) : (SectionFragment) -> Unit {
    /**
     * The parameter named view is the SectionFragment and shadows the constructor field; only
     * this.view reaches the field.
     */
    override fun invoke(view: SectionFragment) {
        with(view) {
            contentView.setTitleText(SupportHelpers.stringFromView(this, R.string.selection), false)
            contentView.setActive(isHighlighted)
            val shareChannelResolver = ShareChannelResolver.instance
            val projectState = ToolRecap.getProjectState(recap)
            // The two lookups differ only in the third argument, which asks for the secondary
            // channel; a non-null channel means its send button can be offered.
            val hasChannel: Boolean =
                ShareChannelResolver.preferredChannelDefault(
                    shareChannelResolver,
                    true,
                    false, null, projectState, 4, null
                ) != null
            val hasSecondaryChannel: Boolean =
                ShareChannelResolver.preferredChannelDefault(
                    shareChannelResolver,
                    true,
                    true,
                    null, projectState, 4, null
                ) != null
            // Configurator mode always yields two buttons, while drawer mode counts up to three.
            // Example: with projects enabled, a main channel found and no secondary channel,
            // buttons is 2, two buttons are added each told 2, and the weight sum becomes 2.
            var enabledButtons: Int = when (ToolRecap.getMode(recap)) {
                Mode.CONFIGURATOR -> {
                    ToolRecap.addButton(recap, ProductAction.ADD_TO_CART, 2)
                    ToolRecap.addButton(recap, ProductAction.OPEN_CART, 2)
                    2
                }
                Mode.DRAWER -> {
                    val projectEnabled = getCurrentVersion(DataLayer).displayProjects
                    var buttons = 0
                    buttons += if (projectEnabled) 1 else 0
                    buttons += if (hasChannel) 1 else 0
                    buttons += if (hasSecondaryChannel) 1 else 0
                    if (hasChannel) {
                        ToolRecap.addButton(recap, ProductAction.DIRECT_SEND_MAIN, buttons)
                    }
                    if (hasSecondaryChannel) {
                        ToolRecap.addButton(recap, ProductAction.DIRECT_SEND_SECONDARY, buttons)
                    }
                    if (projectEnabled) {
                        ToolRecap.addButton(recap, ProductAction.PROJECT, buttons)
                    }
                    buttons
                }
                else -> throw IllegalArgumentException("Unsuported mode : ${ToolRecap.getMode(recap)}")
            }
            // Zero buttons, possible only in drawer mode, hides the button area.
            ToolRecap.setButtonsVisible(recap, enabledButtons > 0)
            (sideView as LinearLayout).weightSum = enabledButtons.toFloat()
            (footerView as Button).setOnClickListener(
                TargetClickListener(recap, 12)
            )
            // The call to action shown with it goes back to the list too.
            (ctaView.value as View).setOnClickListener(TargetClickListener(recap, 12))
        }

        val colorResId = if (view.isHighlighted) {
            R.color.background_darker
        } else {
            R.color.background_transparent
        }
        this.view.setBackgroundColor(
            AndroidViewUtils.getCompatColor(view.context, colorResId)
        )

        recap.refreshButtons()
        recap.refreshLayout()
    }
}
