/*
 * Ten views of the processing dialog are each wrapped in a Lazy, so none is looked up until it is
 * first read; every lookup is given this holder.
 */
package app.dialogs

import android.view.View
import android.widget.TextView
import app.ui3.ConfiguratorMenu

/**
 * Views of the processing dialog: the confirmation, waiting and result groups, each looked up on
 * first use.
 */
class ProcessingViewHolder(root: View) : ConfiguratorMenu(root) {
    /**
     * The provider's result is forced non-null with !!, so a missing view throws on first read
     * rather than giving null.
     */
    val confirmationGroup: Lazy<View> = lazy { ProcessingContainerProvider(this)()!! }
    val confirmationMessageView: Lazy<TextView> = lazy { ProcessingMessageProvider(this)()!! }
    /**
     * From here on, the lookup object itself is the initializer given to lazy.
     */
    val positiveButton: Lazy<TextView> = lazy(ProcessingConfirmPositiveView(this))
    val negativeButton: Lazy<TextView> = lazy { NegativeButtonProvider(this)()!! }
    val waitingGroup: Lazy<View> = lazy(ProcessingContainerLookup(this))
    val waitingMessageView: Lazy<TextView> = lazy(ProcessingMessageLookup(this))
    val resultGroup: Lazy<View> = lazy(ProcessingResultContainerView(this))
    val resultMessageView: Lazy<TextView> = lazy(ProcessingResultMessageView(this))
    val resultButton: Lazy<TextView> = lazy(ConfirmButtonLookup(this))
    val secondaryResultButton: Lazy<TextView> = lazy(ProcessingResultDismissView(this))
}
