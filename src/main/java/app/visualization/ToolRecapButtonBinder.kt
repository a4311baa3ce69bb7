/*
 * Binds one recap action to a button of a section. It picks the button slot, label, click handler
 * and style for that action. It then styles the button, makes it visible, sets its text and click
 * handler, and records it in the entry cache under the action. Type steers the style of the two
 * send actions and, for projects, which project button is used. The send labels come from the
 * preferred share channel at bind time.
 */
package app.visualization

import android.view.View
import app.dispatch.DateAndUrlUtils
import app.ui5.ActionLabel
import app.ui5.ShareChannelResolver
import app.ui5.ViewUtils
import app.ui3.ButtonStyle
import app.ui3.ShapeType
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton
import app.support.ResourceUtils

class ToolRecapButtonBinder(private val recap: ToolRecap, private val action: ProductAction, private val type: Int) : (SectionFragment) -> Unit {
    override fun invoke(sender: SectionFragment) {
        with(sender) {
            val button: TalrerelButton
            val label: String
            val onClick: (View) -> Unit
            val style: ButtonStyle
            // Every branch must assign all four values, so a new ProductAction needs its own
            // branch here. ADD_TO_CART and DIRECT_SEND_SECONDARY use the top bar slot; OPEN_CART
            // and DIRECT_SEND_MAIN use the hint view.
            when (action) {
                ProductAction.ADD_TO_CART -> {
                    button = topBar.value as TalrerelButton
                    label = recap.getString(R.string.add_to_cart)
                    onClick = AddToCartClickListener
                    style = ButtonStyle.THEMABLE_NEUTRAL
                }
                ProductAction.OPEN_CART -> {
                    button = hintView.value as TalrerelButton
                    label = recap.getString(R.string.display_cart)
                    onClick = CartOpener(recap)
                    style = ButtonStyle.OPAQUE_INVERSE
                }
                ProductAction.DIRECT_SEND_MAIN -> {
                    button = hintView.value as TalrerelButton
                    val sendIntent = ShareChannelResolver.instance.preferredChannel(true)
                    // When no preferred channel is returned, the !! throws here and the button is
                    // not bound.
                    label = context.getString(DateAndUrlUtils.getButtonText(sendIntent!!, ActionLabel.SEND))
                    onClick = DirectSendClickHandler
                    // Example: type 1 gives the neutral style, while types 0, 2 and 3 give the
                    // inverse style.
                    style = if (type == 1)
                        ButtonStyle.THEMABLE_NEUTRAL
                    else
                        ButtonStyle.OPAQUE_INVERSE
                }
                ProductAction.DIRECT_SEND_SECONDARY -> {
                    button = topBar.value as TalrerelButton
                    val sendIntent = ShareChannelResolver.preferredChannelDefault(ShareChannelResolver.instance, true, true, null, null, 12, null)
                    label = context.getString(DateAndUrlUtils.getButtonText(sendIntent!!, ActionLabel.SEND))
                    onClick = DirectSendButtonClick
                    // This check is the mirror of the main send one: only type 3 gives the inverse
                    // style, any other type the neutral one.
                    style = if (type == 3)
                        ButtonStyle.OPAQUE_INVERSE
                    else
                        ButtonStyle.THEMABLE_NEUTRAL
                }
                ProductAction.PROJECT -> {
                    // Example: a section that is not expanded still gets the expanded button when
                    // type is 2.
                    button = if (expanded || type == 2)
                        expandedButton.value as TalrerelButton
                    else
                        compactButton.value as TalrerelButton
                    style = ButtonStyle.THEMABLE_NEUTRAL
                    // The label and handler follow the recap's edition mode as it is at bind time;
                    // they change only when the button is bound again.
                    if (recap.editionMode.isEdition()) {
                        label = ResourceUtils.getString(context, R.string.edit)
                        onClick = ToolRecapClickListener(recap)
                    } else {
                        label = ResourceUtils.getString(context, R.string.create_project)
                        onClick = ToolRecapSecondaryClickListener(recap)
                    }
                }
            }

            ViewUtils.applyStyle(button, style, ShapeType.DEFAULT_SHAPE)
            button.visibility = View.VISIBLE
            button.text = label
            // The lambda wraps onClick because it is a Kotlin function type, not a
            // View.OnClickListener.
            button.setOnClickListener { onClick(it) }

            entryCache.put(action, button)
        }
    }
}
