/*
 * Runs a quote send through a QuoteSender and shows it as one of four states: a confirmation
 * prompt, a waiting view, a result, or an error. The state and result message survive recreation
 * through the saved instance state, and onStart either renders the current state or, when the
 * state is START and the auto-start flag is set, starts sending at once. The send runs on the
 * controller's dispatcher under ConnectorType.CONNECTOR, so onPause can cancel it and return to
 * START. This class itself only sets START and PROCESSING; the result buttons call cancelAction or
 * successAction, skipped in ERROR, then dismiss.
 */
package app.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.quote2.QuoteAction
import app.ui3.MenuHolder
import app.ui5.AndroidViewUtils
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.monsieurmeuble.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import sender.ConnectorType
import sender.MailReturnMode
import sender.QuoteSender
import sender.sendQuote

class ProcessingDialogFragment : BaseDialogFragment() {
    /**
     * Run by the negative and secondary result buttons unless the state is ERROR.
     */
    internal var cancelAction: (() -> Unit)? = null
    /**
     * Decides in onStart whether a START state begins sending without confirmation.
     */
    private val startFlag: Boolean by lazy { AutoStartLookup(this).invoke() }
    /**
     * Persisted under CURRENT_STATE_SAVING_KEY and read by renderState.
     */
    internal var state = ProcessingState.START
    /**
     * Must be set before sending starts: startProcessing dismisses when it is null, and onPause
     * requires it while PROCESSING.
     */
    internal var processor: QuoteSender? = null
    internal var resultMessage: String? = null
    /**
     * Label of the secondary result button in FINISHED; null hides that button.
     */
    internal var errorMessage: String? = null
    internal var successAction: (() -> Unit)? = null
    internal val resultGroup = lazy { AutoValidateLookup(this).invoke() }
    /**
     * Holds the view holder between attach in configureBuilder and detach in onDestroyView;
     * whenAttached runs a block with it.
     */
    val viewBinder = MenuHolder<ProcessingViewHolder>()
    /**
     * Label of the result button in FINISHED and ERROR.
     */
    internal var successMessage = ""

    override fun clearCallback() {
        super.clearCallback()
        processor = null
    }

    override fun configureBuilder(builder: AlertDialog.Builder) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_processing, null, false)
        val arguments = requireArguments()
        viewBinder.attach(view, null, ViewHolderFactory)
        viewBinder.whenAttached { holder -> holder.run {
            confirmationMessageView.value.text = arguments.getString("ConfirmationMessageKey", null)
            negativeButton.value.text = arguments.getString("ConfirmationNegativeKey", null)
            negativeButton.value.setOnClickListener { onNegativeClick() }
            positiveButton.value.text = arguments.getString("ConfirmationPositiveKey", null)
            // The positive confirmation button starts the send, the same path as auto-start.
            positiveButton.value.setOnClickListener { restartProcessing() }
            waitingMessageView.value.text = arguments.getString("WaitingMessageKey", null)
            secondaryResultButton.value.setOnClickListener { onNegativeClick() }
            resultButton.value.setOnClickListener { onPositiveClick() }
        } }
        builder.setView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The class-typed getSerializable is used only above API 33; older releases cast the
        // untyped result. No saved state, or no entry, means START.
        state =
            savedInstanceState?.let {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("CURRENT_STATE_SAVING_KEY", ProcessingState::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable("CURRENT_STATE_SAVING_KEY") as ProcessingState?
                }
            } ?: ProcessingState.START
        // Restored as an empty string, not null, when nothing was saved.
        resultMessage = savedInstanceState?.getString("RESULT_MESSAGE_SAVING_KEY") ?: ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinder.detach()
    }

    override fun onPause() {
        super.onPause()
        // A send still running when paused is abandoned: for the two connector actions its job is
        // cancelled by key, the manager is reset for this mode and the state drops to START. With
        // auto-start on, the next onStart therefore sends again; otherwise the confirmation is
        // shown.
        if (state == ProcessingState.PROCESSING) {
            val sender = checkNotNull(processor)
            val mode = checkNotNull(dialogData)
            val identifier = requireArguments().getString("ProcessingIdentifierKey")
            if (identifier == QuoteAction.GENERIC_CONNECTOR.toString() || identifier == QuoteAction.SPI_CONNECTOR.toString()) {
                sender.controller.dispatcher.cancelKey(ConnectorType.CONNECTOR)
            }
            sender.controller.resetManager(mode as MailReturnMode)
            state = ProcessingState.START
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("CURRENT_STATE_SAVING_KEY", state)
        outState.putString("RESULT_MESSAGE_SAVING_KEY", resultMessage)
    }

    override fun onStart() {
        super.onStart()
        // Example: state FINISHED, or START with auto-start off, only renders; START with
        // auto-start on sends.
        if (state != ProcessingState.START || !startFlag) {
            viewBinder.whenAttached { renderState(it) }
        } else {
            startProcessing()
        }
    }

    fun renderState(holder: ProcessingViewHolder) {
        when (state) {
            ProcessingState.START -> {
                // START shows the confirmation group at once with zero-length animations and hides
                // the other two.
                isCancelable = true
                ViewAnimations.createAnimation(holder.confirmationGroup.value, TransitionType.ALPHA_IN).apply {
                    duration = 0
                }.start()
                ViewAnimations.createAnimation(holder.waitingGroup.value, TransitionType.ALPHA_OUT).apply {
                    hideOnEnd = true
                    duration = 0
                }.start()
                ViewAnimations.createAnimation(holder.resultGroup.value, TransitionType.ALPHA_OUT).apply {
                    hideOnEnd = true
                    duration = 0
                }.start()
            }

            ProcessingState.PROCESSING -> {
                // While sending the dialog cannot be cancelled, and the waiting group fades in.
                isCancelable = false
                ViewAnimations.createAnimation(holder.confirmationGroup.value, TransitionType.ALPHA_OUT).apply {
                    hideOnEnd = true
                }.start()
                ViewAnimations.createAnimation(holder.waitingGroup.value, TransitionType.ALPHA_IN).start()
                ViewAnimations.createAnimation(holder.resultGroup.value, TransitionType.ALPHA_OUT).apply {
                    hideOnEnd = true
                }.start()
            }

            ProcessingState.FINISHED -> {
                isCancelable = true
                holder.resultMessageView.value.text = resultMessage
                // FINISHED shows the result in the primary text colour; ERROR below uses red.
                holder.resultMessageView.value.setTextColor(AndroidViewUtils.getCompatColor(requireContext(), R.color.primaryTextColor))
                ViewAnimations.createAnimation(holder.confirmationGroup.value, TransitionType.ALPHA_OUT).apply {
                    hideOnEnd = true
                }.start()
                ViewAnimations.createAnimation(holder.waitingGroup.value, TransitionType.ALPHA_OUT).apply {
                    hideOnEnd = true
                }.start()
                holder.secondaryResultButton.value.text = errorMessage
                holder.secondaryResultButton.value.visibility = if (errorMessage != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                holder.resultButton.value.text = successMessage
                ViewAnimations.createAnimation(holder.resultGroup.value, TransitionType.ALPHA_IN).start()
            }

            ProcessingState.ERROR -> {
                isCancelable = true
                holder.resultMessageView.value.text = resultMessage
                holder.resultMessageView.value.setTextColor(AndroidViewUtils.getCompatColor(requireContext(), R.color.red_400))
                ViewAnimations.createAnimation(holder.confirmationGroup.value, TransitionType.ALPHA_OUT).apply {
                    hideOnEnd = true
                }.start()
                ViewAnimations.createAnimation(holder.waitingGroup.value, TransitionType.ALPHA_OUT).apply {
                    hideOnEnd = true
                }.start()
                // In ERROR only the result button remains, and onPositiveClick then dismisses
                // without running successAction.
                holder.secondaryResultButton.value.visibility = View.GONE
                holder.resultButton.value.text = successMessage
                ViewAnimations.createAnimation(holder.resultGroup.value, TransitionType.ALPHA_IN).start()
            }
        }
    }

    private fun startProcessing() {
        // Without a sender there is nothing to run, so the dialog closes.
        val sender = processor ?: run {
            dismiss()
            return
        }
        state = ProcessingState.PROCESSING
        // dialogData must be a MailReturnMode; the same mode is passed to resetManager in onPause.
        val mode = checkNotNull(dialogData) as MailReturnMode
        val identifier = requireArguments().getString("ProcessingIdentifierKey")
        // The manager state is read on the calling thread before the send is launched.
        val managerState = sender.controller.getManagerState(mode)
        val send: suspend CoroutineScope.() -> Unit = { sendQuote(identifier!!, sender, managerState, mode) }
        @Suppress("UNCHECKED_CAST")
        sender.controller.dispatcher.launchKeyed(ConnectorType.CONNECTOR, Dispatchers.IO, send as Function2<Any?, Any?, Any?>)
        viewBinder.whenAttached { renderState(it) }
    }

    private fun restartProcessing() {
        startProcessing()
    }

    private fun onNegativeClick() {
        if (state != ProcessingState.ERROR) {
            cancelAction?.invoke()
        }
        dismiss()
    }

    private fun onPositiveClick() {
        if (state != ProcessingState.ERROR) {
            successAction?.invoke()
        }
        dismiss()
    }

    companion object
}
