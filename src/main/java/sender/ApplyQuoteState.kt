/*
 * Advances the quote flow for one mail mode by passing its manager's next step to the controller's
 * handleStep.
 */
package sender

import app.quote2.CartProcessManager

internal class ApplyQuoteState(
        private val controller: SenderControllerImpl,
        private val quoteState: CartProcessManager,
        private val key: MailReturnMode,
) : () -> Unit {
        override fun invoke() {
                controller.handleStep(key, quoteState.nextStep())
        }
}
