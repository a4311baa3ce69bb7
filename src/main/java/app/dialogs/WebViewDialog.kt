package app.dialogs

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.talrerel.osmose.android.util.views.TalrerelWebView
import androidx.appcompat.app.AlertDialog
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Dialog showing a web page, loaded from the URL given in its arguments.
 */
internal class WebViewDialog : BaseDialogFragment() {
    //region Properties and initialization
    /** Holder for the web view dialog content view and buttons. */
    private var webViewHolder: SenderFormDialogHolder? = null

    /** URL to load, from the arguments. */
    private val urlToLoad: String by lazy(UrlArg(this))

    /** Dialog title. */
    private val titleText: String by lazy(NegativeTextProvider(this))

    /** Label for the default positive button. */
    private val positiveLabel: String by lazy(NeutralTextProvider(this))

    /** Label for the default negative button. */
    private val negativeLabel: String by lazy(PositiveTextArg(this))

    /** Text for the message. */
    private val messageText: String by lazy(ConfirmationMessageProvider(this))

    /** Label for the first alternate, neutral button, if it exists. */
    private val neutralLabel: String by lazy(FinalButtonTextArg(this))

    /** Defines whether the WebView supports back navigation. */
    private val backNavigable: Boolean by lazy(NeedsConfirmationArg(this))

    /**
     * The content view is inflated without a parent, so layout params from its root are not
     * applied until the dialog attaches it.
     */
    override fun configureBuilder(builder: AlertDialog.Builder) {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_webview, null, false)
        webViewHolder = SenderFormDialogHolder(this, contentView).apply {
            with(messageView.value as TextView) {
                text = messageText
            }
            with(this.contentView.value as TalrerelWebView) {
                // The page starts loading while the builder is configured, before the dialog is
                // shown, with no extra headers.
                loadFormUrl(urlToLoad, LinkedHashMap())
                config.allowsSystemChromeColors = false
                setLoadingView(root.findViewById(R.id.webview_loading))
            }
        }
        builder.setView(contentView)
    }

    /** Hooks up the reference to the dialog for dismissal, once ready. */
    override fun onDialogCreated(dialog: AlertDialog) {
        // Nothing happens if the view holder was never created or was already cleared in
        // onDestroyView.
        webViewHolder?.let {
            it.dialog = dialog
            if (backNavigable) {
                // Back-navigable dialogs start on the loading content with the message hidden;
                // shown is false until the message appears.
                it.shown = false
                with(it) {
                    setButtonLabels(negativeLabel, positiveLabel, titleText)
                    (progressView.value as View).visibility = View.VISIBLE
                    (messageView.value as View).visibility = View.GONE
                }
            } else {
                // Without back navigation the message is shown straight away.
                it.showMessage()
            }
        }
    }

    /**
     * If displaying the content view on back is enabled, the displayed content will toggle
     * (content ~ message) and the dialog won't be dismissed.
     */
    override fun shouldDismissOnBack(): Boolean =
            when (webViewHolder?.let { backNavigable && !it.shown }) {
                // The first back press switches to the message and keeps the dialog open; later
                // presses fall through to the default dismissal.
                true -> {
                    webViewHolder?.showMessage()
                    false
                }
                else -> super.shouldDismissOnBack()
            }

    /** Removes the reference to the web view content holder, once no longer needed. */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the holder and its views are not kept after the view is destroyed.
        webViewHolder = null
    }
    //endregion

    companion object {
        /**
         * A dialog showing [title] and the page at [url]; [message] is shown on leaving the page,
         * with [finalButtonText] on its button. With [needsConfirmation] back first shows the
         * message instead of closing.
         */
        fun newInstance(
            title: String,
            message: String,
            positiveText: String,
            negativeText: String,
            neutralText: String,
            url: String,
            finalButtonText: String,
            needsConfirmation: Boolean,
        ): WebViewDialog = WebViewDialog().apply {
            arguments = android.os.Bundle().apply {
                putString("TitleKey", title)
                putString("ConfirmationMessageKey", message)
                putString("PositiveTextKey", positiveText)
                putString("NegativeTextKey", negativeText)
                putString("NeutralTextKey", neutralText)
                putString("UrlKey", url)
                putString("FinalButtonTextKey", finalButtonText)
                putBoolean("NeedsConfirmationKey", needsConfirmation)
            }
        }

        /** The label of the button shown with the message. */
        @JvmStatic
        fun neutralLabelOf(dialog: WebViewDialog): String = dialog.neutralLabel
    }
}
