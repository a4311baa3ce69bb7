/*
 * Holds the quote-sending steps called from sendQuote, each reaching the controller through a
 * QuoteSender. Both send functions take the sender form result from the manager state, or a new
 * SenderFormResult when none is set. They pass it with the controller's cart items to a quote
 * backend, store the response on the state and track a SEND_QUOTE analytics event. showQuoteError
 * puts the connector dialog into its error state, resets the mail mode's manager and shows the
 * mapped error.
 */
package sender

import analytics2.AnalyticsFacade
import analytics2.AnalyticsRegistry
import analytics2.UserAction
import androidx.fragment.app.FragmentManager
import app.api2.SpiQuoteCreator
import app.context.AppContext
import app.dialogs.CallbackRunnable
import app.dialogs.ProcessingState
import app.dialogs.ProcessingDialogFragment
import app.message.ErrorMapper
import app.quote2.CartProcessManager
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult
import app.support.SupportHelpers

internal class QuoteSender(
    val controller: SenderControllerImpl,
) {
    /**
     * Throws if the controller holds no activity.
     */
    fun getActivity(): BaseActivity = this.controller.activity!!

    companion object {
        @JvmStatic
        suspend fun sendQuoteWithBuilder(sender: QuoteSender, quoteState: CartProcessManager) {
            val context = sender.getActivity()
            // Unlike the sender-form path, a null item list throws here instead of becoming an
            // empty list.
            val cartItems = sender.controller.items!!
            val result: SenderFormResult = quoteState.senderFormResult ?: SenderFormResult()
            quoteState.quoteResponse = SpiQuoteCreator.createQuote(
                context,
                cartItems,
                result
            )
            // Tracked only after createQuote returns. A thrown failure skips the event.
            AnalyticsFacade.track(UserAction.SEND_QUOTE, null)
        }

        @JvmStatic
        suspend fun sendQuoteWithSenderForm(sender: QuoteSender, quoteState: CartProcessManager) {
            val senderFormResult: SenderFormResult = quoteState.senderFormResult ?: SenderFormResult()
            val cartItems = sender.controller.items ?: emptyList()
            quoteState.quoteResponse = AppContext.quoteService().requestQuote(
                senderFormResult,
                cartItems,
            )
            // The event is recorded only once requestQuote has returned and its response is
            // stored.
            AnalyticsFacade.track(UserAction.SEND_QUOTE, null)
        }

        @JvmStatic
        fun showQuoteError(sender: QuoteSender, key: MailReturnMode, error: Throwable) {
            val fm: FragmentManager = sender.getActivity().getSupportFragmentManager()
            val fragment: ProcessingDialogFragment? =
                fm.findFragmentByTag(SenderDialog.CONNECTOR.tag(sender.controller)) as ProcessingDialogFragment?
            if (fragment != null) {
                val errorMessage: String =
                    SupportHelpers.stringFromContext(sender.getActivity(), R.string.sentence_quote_fail)
                // The error state, message and close label are applied only to a resumed dialog.
                // Otherwise the dialog is dismissed with state loss allowed.
                if (fragment.isResumed()) {
                    fragment.state = ProcessingState.ERROR
                    fragment.resultMessage = errorMessage
                    fragment.successMessage = SupportHelpers.stringFromFragment(
                        fragment,
                        R.string.close
                    )
                    fragment.requireActivity().runOnUiThread(CallbackRunnable(fragment, 1))
                } else {
                    fragment.dismissAllowingStateLoss()
                }
            }
            // The manager reset and the error display happen whether or not the dialog was found.
            sender.controller.resetManager(key)
            sender.getActivity().showError(ErrorMapper.map(error).message)
        }
    }
}
