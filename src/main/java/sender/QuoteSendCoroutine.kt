/*
 * Sends a quote through the connector named by connectorName and then reports the outcome in the
 * connector processing dialog. The generic connector goes through the quote service with the
 * sender form, and the SPI connector goes through SpiQuoteCreator. Either one stores its response
 * on quoteState. After sending, the code switches to the main thread to refresh the cart screen,
 * builds the result message and buttons from the response, and updates or dismisses the dialog
 * found by the CONNECTOR tag. Any throwable in these steps is shown through showQuoteError on the
 * main thread.
 */
package sender

import androidx.fragment.app.FragmentManager
import app.context.AppContext
import navigation.NavigationScreen
import app.dialogs.CallbackRunnable
import app.dialogs.ProcessingState
import app.dialogs.ProcessingDialogFragment
import app.message.ErrorMapper
import app.project.FormType
import app.quote2.CartProcessManager
import app.quote2.QuoteAction
import app.support.AppHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponseAction
import app.support.SupportHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal suspend fun sendQuote(
    connectorName: String,
    sender: QuoteSender,
    quoteState: CartProcessManager,
    key: MailReturnMode,
) {
    // The try covers both the send and the UI step. A failure in either one, including the
    // OPEN_APP exception below, ends in showQuoteError.
    try {
        // Connector names are matched against the toString of QuoteAction values. An unknown name
        // returns at once, so nothing is refreshed or shown and the manager is not reset.
        when (connectorName) {
            QuoteAction.GENERIC_CONNECTOR.toString() -> {
                QuoteSender.sendQuoteWithSenderForm(
                    sender,
                    quoteState
                )
            }

            QuoteAction.SPI_CONNECTOR.toString() -> {
                QuoteSender.sendQuoteWithBuilder(
                    sender,
                    quoteState
                )
            }

            else -> return
        }
        // The sends above run in the caller's context. Everything below that touches views and
        // fragments is moved to Dispatchers.Main.
        withContext(Dispatchers.Main) {
            sender.getActivity().refreshViews(
                NavigationScreen.CART,
            )
            val fm: FragmentManager = sender.getActivity().getSupportFragmentManager()
            // The dialog may already be gone. A null lookup skips only the dialog update, while
            // the refresh and the message building still run.
            val fragment: ProcessingDialogFragment? =
                fm.findFragmentByTag(SenderDialog.CONNECTOR.tag(sender.controller)) as ProcessingDialogFragment?
            val quoteResponse = quoteState.quoteResponse
            // A send that returned without storing a response is reported like a thrown failure,
            // through showQuoteError with a NullPointerException.
            if (quoteResponse == null) {
                QuoteSender.showQuoteError(
                    sender,
                    key,
                    NullPointerException(
                        "The quote result was not correctly generated."
                    )
                )
            } else {
                // Only the ECOLIX_QUOTE form type gets its own generated sentence. Every other
                // type shares the generic one.
                val generatedMessageRes: Int = when (AppContext.navigator().formType) {
                    FormType.ECOLIX_QUOTE -> R.string.sentence_quote_ecolix_generated
                    else -> R.string.sentence_quote_generated
                }
                var message: String =
                    SupportHelpers.stringFromContext(sender.getActivity(), generatedMessageRes)
                // The id goes after a blank line, wrapped in b tags. For id 1234, the message ends
                // with "\n\n", the quote-number label and "<b> 1234</b>".
                if (quoteResponse.displayQuoteId) {
                    message = StringBuilder(message).append("\n\n").append(
                        SupportHelpers.stringFromContext(
                            sender.getActivity(),
                            R.string.quote_number
                        )
                    ).append("<b> ").append(quoteResponse.quoteIdentifier).append("</b>")
                        .toString()
                }
                // Only OPEN_URL sets an action message and an extra callback. DISPLAY_MESSAGE
                // leaves both null, so the dialog offers just the close label.
                var resultActionMessage: Int? = null
                var resultOnSuccess: (() -> Unit)? = null
                val resultCloseLabel: Int
                // resultCloseLabel is a val assigned in each branch. OPEN_APP throws instead, so
                // the catch reports it as a quote error after the send has already succeeded.
                when (quoteResponse.action) {
                    QuoteResponseAction.OPEN_URL -> {
                        resultActionMessage = R.string.open_quote
                        resultOnSuccess = {
                            val uri = quoteResponse.urlToOpen
                            if (!AppHelpers.openUrlExternally(sender.getActivity(), uri)) {
                                // If no app can open the URL, a generic error is shown instead,
                                // with the URL added as a detail.
                                val activity = sender.getActivity()
                                val error = ErrorMapper.map(
                                    IOException(
                                        SupportHelpers.stringFromContext(
                                            sender.getActivity(),
                                            R.string.error_generic
                                        )
                                    )
                                )
                                error.addDetail(uri)
                                activity.showError(error.message)
                            }
                        }
                        resultCloseLabel = R.string.close
                    }

                    QuoteResponseAction.OPEN_APP -> throw IllegalArgumentException("App opening is not yet supported")
                    QuoteResponseAction.DISPLAY_MESSAGE -> resultCloseLabel = R.string.ok
                }
                // Without a dialog, the result message is never shown and the flow is not advanced
                // here.
                fragment?.let {
                    var actionMessage: String? = null
                    if (resultActionMessage != null) {
                        actionMessage =
                            SupportHelpers.stringFromController(sender.controller, resultActionMessage)
                    }
                    // This callback becomes the dialog's cancel action, paired with the open-quote
                    // label as errorMessage. It moves the manager to its next step, then runs the
                    // URL callback if one was set.
                    val pendingResultsAction: () -> Unit = {
                        sender.controller.handleStep(
                            key,
                            sender.controller.getManagerState(key).nextStep()
                        )
                        resultOnSuccess?.invoke()
                    }
                    val actionLabel =
                        SupportHelpers.stringFromController(sender.controller, resultCloseLabel)
                    // The close or ok label is paired with this success action, which ends the
                    // flow with QuoteAction.END.
                    val resultAction: () -> Unit = {
                        sender.controller.handleStep(key, QuoteAction.END)
                    }
                    // Fields are filled only on a resumed dialog. Otherwise the dialog is
                    // dismissed with state loss allowed, and the result is never shown.
                    if (fragment.isResumed()) {
                        fragment.errorMessage = actionMessage
                        fragment.cancelAction = pendingResultsAction
                        fragment.successMessage = actionLabel
                        fragment.successAction = resultAction
                        fragment.resultMessage = message
                        fragment.state = ProcessingState.FINISHED
                        // resultGroup's value is cast to Boolean. When it is true, the dialog
                        // closes at once, first running cancelAction unless the state reads ERROR,
                        // which advances the step and opens any URL.
                        if (fragment.resultGroup.value as Boolean) {
                            if (fragment.state != ProcessingState.ERROR) {
                                fragment.cancelAction?.invoke()
                            }
                            fragment.dismiss()
                        } else {
                            // Otherwise the dialog stays open and a CallbackRunnable with 0 is
                            // posted to the UI thread. showQuoteError posts the same runnable with
                            // 1.
                            fragment.requireActivity().runOnUiThread(CallbackRunnable(fragment, 0))
                        }
                    } else {
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }
        }
    } catch (error: Throwable) {
        // The error is shown on the main thread because showQuoteError reads and changes fragments
        // and the activity.
        withContext(Dispatchers.Main) {
            QuoteSender.showQuoteError(sender, key, error)
        }
    }
}
