/*
 * Runs the multi-step sending of cart projects, keeping one CartProcessManager per MailReturnMode
 * key. sendItems and sendCart first run checkPrerequisites, then start that key's manager, and
 * pass the QuoteAction it returns to handleStep, which shows a dialog or does the work for that
 * step. Dialog results come back through store, onFormResult and listener objects, which ask the
 * manager for nextStep and call handleStep again. setOpeningMode must fill the per-key maps before
 * any other method reads them. saveState and restoreState carry each manager's fields across
 * recreation, and onStart reattaches callbacks to dialogs the FragmentManager recreated, finding
 * them by their tags.
 */
package sender

import app.dialogs.InputDialogCompanion
import analytics2.AnalyticsFacade
import analytics2.UserAction
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import app.context.AppContext
import app.callbacks.Callback0
import app.configurator.CatalogViewMode
import app.configurator.DirectSendController
import com.google.common.base.Joiner
import com.talrerel.osmose.android.activities.WebViewFormActivity
import app.screen.FragmentUtils
import com.talrerel.osmose.android.activities.fragments.WebViewCart
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.cart.SenderFormField
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponse
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.Furniture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.ui2.ConfigurableFragment
import app.dialogs.BaseDialogFragment
import app.dialogs.ConfirmDialog
import app.dialogs.InputTextDialogFragment
import app.dialogs.MessageDialog
import app.dialogs.PdfViewerDialogFragment
import app.dialogs.QuoteFormDialogFragment
import app.dialogs.QuoteFormHelper
import app.dialogs.ProcessingDialogFragment
import app.screen.DrawerMode
import files.createExportFile
import app.project.FormType
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import app.export.CameraState
import app.export.JobRegistry
import kotlin.properties.Delegates
import app.bridge.FormResultListener
import app.bridge.IndexedValue
import app.bridge.ScriptBridge
import app.mail.EmailStyle
import app.message.ErrorMapper
import mail.MailContent
import app.settings.AppPreferences
import app.printing.PrintWebViewClient
import app.quote2.CartProcessManager
import app.quote2.QuoteAction
import app.dispatch.DateAndUrlUtils
import resources.senderLabel
import app.support.SupportHelpers
import app.ui5.ActionLabel
import app.ui5.EmailSharer
import app.ui5.NetworkType
import utils.networkType
import quote.WebFormParameters

/// Drives the cart sending processes and the dialogs they show.
class SenderControllerImpl (controller: CatalogViewMode) :
        ConfigurableFragment(controller),
        DirectSendController,
        ScriptBridge,
        FormResultListener {
    /// Cancel the running jobs and detach the listeners of the shown dialogs.
    override fun detach() {
        processingState.disposeAll()
        dispatcher.cancelAll()
        // Each dialog is looked up by its per-controller tag, and a tag with no fragment is
        // skipped. A fragment that is found is cast to BaseDialogFragment, so its callback is
        // cleared and it can no longer call back into this controller.
        SenderDialog.values().forEach { tag ->
            activity!!.supportFragmentManager
                    .findFragmentByTag(tag.tag(this))
                    ?.let { it as BaseDialogFragment }
                    ?.clearCallback()
        }
    }

    /// Items given to the last prerequisites check.
    internal var items: List<ProjectRecapView>? = null
    /**
     * Disposed by detach, before the running jobs are cancelled.
     */
    internal val processingState = CameraState()
    /**
     * Jobs run on the Default dispatcher, and detach cancels all of them.
     */
    internal val dispatcher = JobRegistry(CoroutineScope(Dispatchers.Default))
    /// One process manager state per key.
    private val managerStates = LinkedHashMap<MailReturnMode, CartProcessManager>()
    /// Container layout ID for the web view cart.
    private var layoutIdForViews: Int by Delegates.notNull()
    /**
     * Set as the callback of the empty-after-mail confirmation in both onStart and onResume.
     */
    private val activityListener = CartDialogClickListener(this)
    /**
     * Serves as the processor of the connector ProcessingDialogFragment. handleStep also takes the
     * activity and the owning controller from it.
     */
    private val connectorHandler = QuoteSender(this)
    /**
     * Filled for every MailReturnMode by setOpeningMode. attachDialog installs the listener for a
     * key as the dialog's callback.
     */
    private val dialogListeners =
            LinkedHashMap<MailReturnMode, DialogCancelListener>()
    /**
     * Filled together with dialogListeners and read by attachDialog for the same key.
     */
    private val dialogValidators =
            LinkedHashMap<MailReturnMode, DialogCancelAction>()
    /**
     * When this is set, the QUOTE_FORM step skips the form dialog and hands this result straight
     * to onFormResult.
     */
    var formResult: SenderFormResult? = null;

    /// Check whether an action can be performed with respect to the items.
    /// - Parameter items: the projects to be sent
    /// - Parameter senderVersion: supported user action of the invoker
    /// - Returns: `true` if the items may be sent, `false` otherwise
    fun checkPrerequisites(
            items: List<ProjectRecapView>,
            senderVersion: FormType
    ): Boolean {
        // The list is stored before any check runs, so a failed check still replaces the previous
        // list. SEND_TO_WEBVIEW_GET reads it later.
        this.items = items
        // The network check comes first and returns early, so one call shows at most one dialog,
        // never both the network and the price message.
        if (senderVersion.needsInternet) {
            val connectivity = activity!!.networkType()
            if (connectivity == NetworkType.NO_NETWORK) {
                val dialog: DialogFragment = MessageDialog.create(
                        activity!!.senderLabel(
                                senderVersion,
                                ActionLabel.NO_NETOWRK_TITLE),
                        string(R.string.sentence_no_network),
                        string(R.string.ok)
                )
                dialog.show(
                        activity!!.supportFragmentManager,
                        SenderDialog.NETWORK_INFO.tag(this)
                )
                // Returning false tells the caller not to start a manager, so no step runs.
                return false
            }
        }

        // Prices are checked only for form types that require it, and the check covers the whole
        // item list at once.
        if (senderVersion.needsPriceCheck &&
                !ProjectRecapView.checkPriceAvailability(items)) {
            val dialog: DialogFragment = MessageDialog.create(
                    string(R.string.quote),
                    string(R.string.error_quote_no_price),
                    string(R.string.ok)
            )
            dialog.show(
                    activity!!.supportFragmentManager,
                    SenderDialog.PRICE_ERROR.tag(this)
            )
            return false
        }

        return true
    }

    /// Check the preconditions and start the direct send process for `items`.
    /// - Parameter items: the items to be sent
    /// - Parameter senderVersion: supported user action
    /// - Parameter onValidate: callback handed to the process manager
    /// - Parameter onCancel: callback handed to the process manager
    fun sendItems(
            items: List<ProjectRecapView>,
            senderVersion: FormType,
            onValidate: (() -> Unit)?,
            onCancel: (() -> Unit)?
    ) {
        // A non-null lambda is wrapped in Callback0, and a null one stays null. start returns the
        // first QuoteAction, which handleStep then dispatches.
        if (checkPrerequisites(items, senderVersion)) {
            val key = MailReturnMode.DIRECT_SEND
            handleStep(
                    key,
                    getManagerState(key).start(
                            senderVersion,
                            onValidate?.let { Callback0 { onValidate() } },
                            onCancel?.let { Callback0 { onCancel() } }
                    )
            )
        }
    }

    /// Check the preconditions and send the cart's `items` the app's way (its form type); once
    /// mailed, the cart offers to be emptied when the user comes back.
    fun sendCart(items: List<ProjectRecapView>) {
        // The navigator's form type decides which steps the manager walks through. No validate or
        // cancel callbacks are passed for a cart send.
        val senderVersion = AppContext.navigator().formType
        if (checkPrerequisites(items, senderVersion)) {
            val key = MailReturnMode.CART
            // sendMail sets cartEmptying on this manager when the CART key has
            // emptyCartOptionOnMailReturn. That flag is what onResume and onStart check.
            handleStep(key, getManagerState(key).start(senderVersion, null, null))
        }
    }

    /// Matches the input against the stored password.
    override suspend fun requestValue(
        inputText: String
    ): Any = if ((AppPreferences.getPassword() ?: "") == inputText) {
        // On a match the input itself is the returned value, and on a mismatch the value is null.
        // Both carry the failed-login message resource, so the caller tells success from failure
        // by the value.
        IndexedValue(inputText, R.string.sentence_fail_login)
    } else {
        IndexedValue(null, R.string.sentence_fail_login)
    }

    /**
     * Called once the password dialog is accepted. The typed text and the result are not used
     * here, and the chain only moves on to the manager's next step.
     */
    override fun store(
        key: Any?,
        inputText: String,
        result: Any
    ) {
        // The dialog key must be a MailReturnMode; any other type makes the cast throw.
        val managerKey = key as MailReturnMode
        handleStep(managerKey, getManagerState(managerKey).nextStep())
    }

    /**
     * Reached from the form dialog, or directly from the QUOTE_FORM step when formResult is
     * already set.
     */
    override fun onFormResult(key: Any, formResult: SenderFormResult) {
        val managerKey = key as MailReturnMode
        val manager = getManagerState(managerKey).apply {
            this@apply.senderFormResult = formResult;
            // The STORE field becomes the manager's email, which sendMail later uses as the
            // recipient.
            email = formResult.stringValueOf(SenderFormField.STORE);
        }

        handleStep(managerKey, manager.nextStep())
    }

    /**
     * Each manager writes under its own key names. A null email, form result or quote response is
     * left out, so restoreState reads it back as null.
     */
    override fun saveState(outState: Bundle) {
        super.saveState(outState)
        managerStates.values.forEach { state ->
            state.email?.let {
                outState.putString(state.emailKey, it)
            }
            state.senderFormResult?.let {
                outState.putSerializable(state.formResultKey, it)
            }
            state.quoteResponse?.let {
                outState.putSerializable(state.quoteIdentifiedKey, it)
            }
            with (state) {
                // The step index and the emptying flag are always written, even when they hold
                // their defaults.
                outState.putInt(stepKey, stepIndex)
                outState.putBoolean(cartEmptyingKey, cartEmptying)
            }
        }
    }

    /**
     * Only managers already in managerStates are restored, so setOpeningMode must have filled the
     * map before this runs. A null bundle leaves every manager as it is.
     */
    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)

        bundle?.let {
            managerStates.values.forEach {
                it.run {
                    email = bundle.getString(emailKey, null)
                    senderFormResult =
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                            bundle.getSerializable(formResultKey, SenderFormResult::class.java)
                        else bundle.getSerializable(formResultKey) as SenderFormResult?
                    quoteResponse =
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                            bundle.getSerializable(quoteIdentifiedKey, QuoteResponse::class.java)
                        else bundle.getSerializable(quoteIdentifiedKey) as QuoteResponse?
                    stepIndex = bundle.getInt(stepKey, 0)
                    cartEmptying = bundle.getBoolean(cartEmptyingKey, false)
                }
            }
        }
    }

    /**
     * The confirmation is shown only when none is already on screen under its tag and some manager
     * still has cartEmptying set. This avoids stacking a second copy.
     */
    override fun onResume() {
        val fragmentManager: FragmentManager = activity!!.supportFragmentManager
        val tag = SenderDialog.EMPTY_AFTER_MAIL
        // findFragmentByTag returns null when no fragment has the tag, and the nullable cast lets
        // that null through.
        if ((fragmentManager.findFragmentByTag(tag.tag(this)) as ConfirmDialog?) == null &&
                hasPendingEmptyCart()) {
            ConfirmDialog.create(
                    true,
                    string(R.string.empty_cart),
                    string(R.string.empty_cart),
                    string(R.string.empty)
            ).apply {
                callback = activityListener
                show(
                        fragmentManager,
                        tag.tag(this@SenderControllerImpl)
                )
            }
        }
    }

    /**
     * Dialogs that the FragmentManager recreates have lost their links to this controller, so each
     * one found by tag gets its callback, processor, repository or result listener set again.
     */
    override fun onStart() {
        with(activity!!.supportFragmentManager) {
            // if we're still waiting for the empty event, restore the listener on the dialog or add a new dialog.
            val emptyDialog = findFragmentByTag(
                    SenderDialog.EMPTY_AFTER_MAIL.tag(this@SenderControllerImpl)
            ) as ConfirmDialog?
            if (emptyDialog != null) {
                // An existing confirmation only needs its listener back. A new one is created only
                // when an emptying is still pending.
                emptyDialog.callback = activityListener
            } else if (hasPendingEmptyCart()) {
                ConfirmDialog.create(
                        true,
                        string(R.string.empty_cart),
                        string(R.string.empty_cart),
                        string(R.string.empty)
                ).apply {
                    callback = activityListener
                    show(this@with, SenderDialog.EMPTY_AFTER_MAIL.tag(
                            this@SenderControllerImpl))
                }
            }
            (findFragmentByTag(
                SenderDialog.CONNECTOR.tag(this@SenderControllerImpl)
            ) as ProcessingDialogFragment?)?.let {
                // dialogData holds the MailReturnMode the dialog was created for, so the
                // reattached listener matches that manager.
                val key = it.dialogData as MailReturnMode
                attachDialog(it, key)
                it.processor = connectorHandler
            }
            (findFragmentByTag(
                SenderDialog.PASSWORD.tag(this@SenderControllerImpl)
            ) as InputTextDialogFragment?)?.let {
                val key = it.dialogData as MailReturnMode
                attachDialog(it, key)
                it.repository = this@SenderControllerImpl
            }
            (findFragmentByTag(
                SenderDialog.PHONE_AND_STORE.tag(this@SenderControllerImpl)
            ) as QuoteFormDialogFragment?)?.let {
                val key = it.dialogData as MailReturnMode
                attachDialog(it, key)
                it.resultListener = this@SenderControllerImpl
            }
            (findFragmentByTag(
                SenderDialog.PDF_PREVIEW.tag(this@SenderControllerImpl)
            ) as PdfViewerDialogFragment?)?.let {
                val key = it.dialogData as MailReturnMode
                attachDialog(it, key)
                // This listener replaces the one attachDialog just set, which is the same order
                // attachPdfPreview uses.
                it.callback = DialogButtonListener(this@SenderControllerImpl, key)
            }
        }
    }

    /// Returns the mail content of the manager, creating and caching it on first use.
    fun getMailContent(key: MailReturnMode): MailContent {
        // A CartEmailBuilder is created on every call, but it only runs when the manager holds no
        // message yet. After that, the cached message is returned until mailMessage is cleared.
        val manager = getManagerState(key)
        val factory: () -> MailContent = CartEmailBuilder(this, manager)
        return manager.mailMessage ?: factory().also { manager.mailMessage = it }
    }

    /// - Parameter key: the context whose manager we should obtain.
    fun getManagerState(key: MailReturnMode) = managerStates[key]!!

    /// Clear the pending flags and the callbacks of the manager, running its cancel callback.
    fun resetManager(key: MailReturnMode) {
        // The emptying flag is cleared on every manager, not just this key's, so no empty-cart
        // prompt stays pending afterwards.
        managerStates.values.forEach { manager -> manager.cartEmptying = false }
        getManagerState(key).run {
            // The secondary callback runs at most once, because both callbacks are dropped right
            // after. A later END or reset then finds nothing to call.
            secondaryCallback?.call()
            secondaryCallback = null
            primaryCallback = null
        }
    }

    /**
     * Assigns the key's listener from dialogListeners, which is null for that key until
     * setOpeningMode has filled the map.
     */
    fun attachDialog(dialog: BaseDialogFragment, key: MailReturnMode) {
        val cancelAction = dialogValidators[key]
        dialog.callback = dialogListeners[key]
    }

    /**
     * The second assignment overrides the listener attachDialog set, so the preview reports its
     * buttons through DialogButtonListener.
     */
    fun attachPdfPreview(dialog: PdfViewerDialogFragment, key: MailReturnMode) {
        attachDialog(dialog, key)
        dialog.callback = DialogButtonListener(this, key)
    }

    fun printCart(key: MailReturnMode) {
        // Printing is tracked under the same SEND_CART action that sendMail uses.
        AnalyticsFacade.track(UserAction.SEND_CART, null)
        val activity = activity!!
        // getMailContent builds and caches the content if this manager has none yet. A null HTML
        // body is printed as an empty page.
        val html: String? = getMailContent(key).html
        PrintWebViewClient(activity).print(html ?: "")
    }

    /// Build the attachments and hand the mail over to the mail sharer.
    fun sendMail(key: MailReturnMode) {
        val mailContent = getMailContent(key)
        // When the manager holds a PDF file, it goes first in the attachment list, ahead of the
        // mail content's own attachments. Otherwise the content's list is passed on as it is.
        val pdf = getManagerState(key).pdfFile
        val manager = getManagerState(key)
        with(manager) {
            AnalyticsFacade.track(UserAction.SEND_CART, null)
            // The flag is set before the mail sharer opens, so the empty-cart prompt appears when
            // onStart or onResume runs again.
            if (key.emptyCartOptionOnMailReturn) {
                cartEmptying = true
            }
            if (pdf == null) {
                mailContent.attachments
            } else {
                arrayListOf(pdf).apply {
                    addAll(mailContent.attachments)
                }
            }
        }.let { attachments ->
            val lastMail: String? = manager.email
            // The default address is used only when no email was stored. A stored but blank value
            // such as "  " does not fall back; it becomes null, and the mail goes out without a
            // recipient.
            val finalMail =
                    (lastMail ?: string(R.string.sender_email_default_address))
                            .takeIf { !it.isBlank() }

            val activity = activity!!
            // A blank CC resource is turned into null, so no CC is passed.
            val mailCC = string(R.string.fragment_cart_email_cc)
                    .takeIf { !it.isBlank() }

            // Success is handed to ApplyQuoteState and failure to MailFailureHandler. Both are
            // bound to this manager's key.
            EmailSharer.shareByEmail(
                    activity,
                    mailContent.subject, mailContent.body,
                    finalMail,
                    mailCC,
                    attachments,
                    ApplyQuoteState(this, manager, key),
                    MailFailureHandler(this, key))
        }
    }

    /// Handle the current process step of the processing.
    /// - Parameter key: the type of manager to handle.
    fun handleStep(key: MailReturnMode, step: QuoteAction) {
        val activity: com.talrerel.osmose.android.activities.BaseActivity = activity!!
        // Below STARTED the step is dropped without effect. The manager is not advanced, so
        // nothing in this method picks the step up again.
        if (!activity.lifecycle.currentState.isAtLeast(
                    Lifecycle.State.STARTED
                )) {
            return
        }
        val manager = getManagerState(key)
        when (step) {
            // Both connector kinds share the same processing dialog, and only the title changes
            // with the navigator's form type.
            QuoteAction.GENERIC_CONNECTOR,
            QuoteAction.SPI_CONNECTOR -> {
                val connectorHandler = connectorHandler

                val mode = AppContext.navigator().formType
                val titleText = if (mode == FormType.ECOLIX_QUOTE) {
                    R.string.quote_ecolix
                } else {
                    R.string.quote
                }

                // When offline, only an info dialog is shown and no processing dialog opens, so
                // the manager stays at its current step.
                val disconnected =
                        connectorHandler.getActivity()
                                .networkType() == NetworkType.NO_NETWORK
                val owner = connectorHandler.controller

                if (disconnected) {
                    val dialog = MessageDialog.create(
                            owner.string(titleText),
                            owner.string(
                                R.string.sender_connector_no_network_message),
                            owner.string(android.R.string.ok)
                    )
                    dialog.show(
                        connectorHandler.getActivity()
                            .supportFragmentManager,
                        SenderDialog.CONNECTOR_INFO.tag(owner)
                    )
                } else {
                    // The step's string form is passed as the processing identifier.
                    val processingId = step.toString()
                    val title = owner.string(titleText)
                    val confirmationMessage = owner.string(R.string.request_quote)
                    val confirmationPositive = owner.string(R.string.generate_quote)
                    val confirmationNegative = owner.string(android.R.string.cancel)
                    val waitingMessage = owner.string(R.string.processing)
                    val dialog = ProcessingDialogFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("DialogKey", key)
                    bundle.putString("TitleKey", title)
                    bundle.putString("ConfirmationMessageKey", confirmationMessage)
                    bundle.putString("ConfirmationPositiveKey", confirmationPositive)
                    bundle.putString("ConfirmationNegativeKey", confirmationNegative)
                    bundle.putString("WaitingMessageKey", waitingMessage)
                    bundle.putString("ProcessingIdentifierKey", processingId)
                    // The step's flags decide whether the processing dialog starts and validates
                    // on its own or waits for the user.
                    bundle.putBoolean("AutoStartKey", step.quoteAutoStart)
                    bundle.putBoolean("AutoValidateKey", step.quoteAutoValidate)
                    dialog.arguments = bundle
                    // The listener and processor are attached before show, so the dialog has its
                    // callbacks from its first event onward.
                    owner.attachDialog(dialog, key)
                    dialog.processor = connectorHandler
                    dialog.show(
                        connectorHandler.getActivity()
                            .supportFragmentManager,
                        SenderDialog.CONNECTOR.tag(owner)
                    )
                }
            }
            QuoteAction.END -> {
                // The primary callback runs once. Both callbacks are then cleared, so a later
                // resetManager has no secondary callback to run.
                manager.primaryCallback?.call()
                manager.primaryCallback = null
                manager.secondaryCallback = null
            }
            QuoteAction.CREATE_PDF -> {
                val reference: String? = getMailContent(key).html
                // Without HTML there is nothing to render, so the manager is reset and the chain
                // stops.
                if (reference != null) {
                    // For example, the file name looks like "<app name> - <summary> - 2020-01-31
                    // 14-05-09.pdf". The time uses dashes so the name holds no colons.
                    val nameBuffer =
                            StringBuilder(string(R.string.app_name))
                                    .append(" - ")
                                    .append(string(R.string.summary))
                                    .append(" - ")
                                    .append(
                                            DATE_FORMAT.format(Date())
                                    )
                                    .append(".")
                                    .append("pdf")

                    val pdfActivity = activity!!
                    val pdfHTML = reference
                    // The file is created before rendering starts, and the generator writes the
                    // PDF into it.
                    val pdfFile =
                            activity!!.createExportFile(nameBuffer.toString())
                    // Receives the finished file for this key once PrintWebViewClient reports it
                    // through pdfCallback.
                    val pdfListener = PdfPreviewShower(this, key)
                    val generator = PrintWebViewClient(
                            (pdfActivity),
                            pdfFile = pdfFile
                    )
                    generator.pdfCallback = pdfListener
                    // Loading the HTML into the generator's web view starts the rendering. The
                    // written file is delivered to PdfPreviewShower through pdfCallback.
                    generator.webView.loadDataWithBaseURL(
                            null,
                            pdfHTML,
                            "text/HTML",
                            "UTF-8",
                            null
                    )
                } else {
                    resetManager(key)
                }
            }
            QuoteAction.PASSWORD_POPUP -> {
                // The title and the hint are the same capitalized word, and the label takes the
                // helper's colon suffix.
                val title = SupportHelpers.capitalizeFirst(string(R.string.password))
                val label = SupportHelpers.labelWithColon(string(R.string.password))
                val hint = SupportHelpers.capitalizeFirst(string(R.string.password))

                InputDialogCompanion.create(
                        title,
                        string(R.string.validate),
                        hint,
                        label,
                        key
                ).apply {
                    attachDialog(this, key)
                    // With this controller as the repository, requestValue checks the typed
                    // password, and store then advances the chain.
                    repository = this@SenderControllerImpl
                    show(
                            activity!!.supportFragmentManager,
                            SenderDialog.PASSWORD.tag(this@SenderControllerImpl)
                    )
                }
            }
            // A formResult that is already set skips the dialog entirely. Otherwise the
            // confirmation form opens, and its result comes back through onFormResult.
            QuoteAction.QUOTE_FORM -> formResult?.let { onFormResult(key, it) } ?:
                QuoteFormHelper
                        .newConfirmationDialog(key,
                            string(R.string.information),
                            string(R.string.send)
                        ).apply {
                            attachDialog(this, key)
                            resultListener = this@SenderControllerImpl
                            show(activity!!.supportFragmentManager,
                                SenderDialog.PHONE_AND_STORE.tag(this@SenderControllerImpl))
                        }
            // Both mail steps read the same cached mail content through getMailContent.
            QuoteAction.PRINT_MAIL -> printCart(key)
            QuoteAction.SEND_MAIL -> sendMail(key)
            QuoteAction.SEND_TO_WEBVIEW_GET -> {
                val formActivity: Activity = activity!!
                // The list comes from the last checkPrerequisites call. If no check ever ran, the
                // non-null assertion throws.
                val recapItems = items!!
                // Web form parameters describe exactly one configuration, so any other count
                // throws here.
                if (recapItems.size != 1) {
                    throw IllegalArgumentException(
                        "Cannot generate web form parameters for " + recapItems.size + " items")
                }
                val configuration: Configuration = recapItems[0].configuration
                val furnitureName: String = if (configuration.hasFurniture()) {
                    configuration.furniture().name()
                } else {
                    ""
                }
                // LinkedHashSet keeps the first-seen order and drops duplicates, so two shades
                // with the same name appear once.
                val shadeNames = LinkedHashSet<String>()
                val shadeLabels = LinkedHashSet<String>()
                for (shade in configuration.shades().values) {
                    val part: BasePart<*, *> = shade
                    shadeNames.add(part.name())
                    // A shade named "Oak" with reference "R12" gets the label "Oak - R12". With an
                    // empty reference, the label is just "Oak".
                    val label = StringBuilder(part.name())
                    if (part.reference().isNotEmpty()) {
                        if (label.isNotEmpty()) {
                            label.append(" - ")
                        }
                        label.append(part.reference())
                    }
                    shadeLabels.add(label.toString())
                }
                // Joins the short description, the configuration reference and the furniture name
                // with " - ", skipping empty parts. For example, "Sofa", an empty reference and
                // "Milo" give "Sofa - Milo".
                val description = StringBuilder(50)
                val furniture: Furniture? = configuration.furniture()
                furniture?.shortDescription()?.let { description.append(it) }
                if (configuration.reference().isNotEmpty()) {
                    if (description.isNotEmpty()) {
                        description.append(" - ")
                    }
                    description.append(configuration.reference())
                }
                if (furnitureName.isNotEmpty()) {
                    if (description.isNotEmpty()) {
                        description.append(" - ")
                    }
                    description.append(furnitureName)
                }
                val descriptionText = description.toString()
                // Labels are joined with ", ", for example "Oak - R12, Grey".
                val colors = Joiner.on(", ").join(shadeLabels)
                // On an encoding failure the values that could not be encoded are sent as they are.
                var productRef = descriptionText
                var colorRef = colors
                try {
                    // URLEncoder turns spaces into "+" and commas into "%2C". So "Sofa - Milo"
                    // becomes "Sofa+-+Milo", and "Oak - R12, Grey" becomes "Oak+-+R12%2C+Grey".
                    productRef = URLEncoder.encode(descriptionText, "UTF-8")
                    colorRef = URLEncoder.encode(colors, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    ErrorMapper.map(e).message.report()
                }
                // With the values above, the query is
                // "?product_ref=Sofa+-+Milo&color_ref=Oak+-+R12%2C+Grey".
                val query = "?product_ref=" + productRef + "&color_ref=" + colorRef
                // The furniture name and the shade names are passed unencoded, next to the encoded
                // query.
                val parameters = WebFormParameters(
                        query, furnitureName, Joiner.on(", ").join(shadeNames))
                val intent = Intent(formActivity, WebViewFormActivity::class.java)
                intent.putExtra("WebFormParametersKey", parameters)
                formActivity.startActivity(intent)
                // The form activity opens with a fade in place of the default transition.
                formActivity.overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out)
            }
            QuoteAction.SEND_TO_WEBVIEW_CART -> {
                // The manager's next step is handled first, through a recursive call, and only
                // then is the cart fragment shown.
                handleStep(key, getManagerState(key).nextStep())
                val cartActivity: AppCompatActivity = activity!!
                // The container is made visible only if the activity holds a view with that ID.
                val view: View? = cartActivity.findViewById(layoutIdForViews)
                if (view != null) {
                    view.visibility = View.VISIBLE
                }
                val fragmentActivity: FragmentActivity = activity!!
                val containerId = layoutIdForViews
                val targetedController = instanceKey
                val transaction: FragmentTransaction = fragmentActivity.supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_from_bottom, R.anim.slide_to_bottom)
                val fragment: Fragment = WebViewCart()
                val bundle = Bundle()
                // The navigation arguments point the web view cart at this controller's
                // instanceKey in normal drawer mode.
                FragmentUtils.setNavigationArguments(bundle, DrawerMode.NORMAL, targetedController)
                fragment.arguments = bundle
                // The fragment is added under a fixed tag, in the container given to
                // setOpeningMode.
                transaction.add(containerId, fragment, "webview_cart_fragment_tag").commit()
                AnalyticsFacade.track(UserAction.SEND_CART_TO_WEBVIEW, null)
            }
            else -> throw IllegalArgumentException("Process step not handled")
        }
    }

    /// Pick the mail style from the sender version of the manager, or the app's one.
    fun resolveMailStyle(manager: CartProcessManager): EmailStyle {
        // The manager's own sender version wins. The navigator's form type is used only when that
        // version is null.
        val mode = manager.senderVersion ?: AppContext.navigator().formType
        return when (mode) {
            FormType.QUOTE_FORM ->
                EmailStyle.MAIL_USER_INFO_AFTER_INTRO
            FormType.QUOTE_FORM_WITH_PDF,
            FormType.MAIL_WITH_PDF,
            FormType.PRINT -> {
                val activity = activity!!
                // See `sender_html_style` in the integer resources.
                val mapping = LinkedHashMap<Int, EmailStyle>()
                mapping[R.integer.sender_html_style_poldem] = EmailStyle.HTML_POLDEM
                mapping[R.integer.sender_html_style_stressless] = EmailStyle.HTML_STRESSLESS
                DateAndUrlUtils.resolveIntegerResource(
                        activity,
                        R.integer.sender_html_style_value,
                        mapping,
                        EmailStyle.HTML
                )
            }
            else -> EmailStyle.MAIL_CLASSIC
        }
    }

    /// Check whether there is an unfinished process chain waiting for cart emptiness.
    fun hasPendingEmptyCart() =
            managerStates.values.any { it.cartEmptying }

    /**
     * Locale.ENGLISH keeps the file-name date in ASCII digits whatever the device locale is.
     */
    companion object {
        /// Date format used in generated PDF file names.
        private val DATE_FORMAT =
                SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.ENGLISH)
    }

    fun resetProcessingFlags() {
        // Does the same flag clearing as resetManager, but leaves every manager's callbacks in
        // place.
        managerStates.values.forEach { manager -> manager.cartEmptying = false }
    }

    fun setOpeningMode(layoutId: Int, openingMode: DrawerMode) {
        // The opening mode and the layout ID are updated on every call.
        this.openingMode = openingMode
        layoutIdForViews = layoutId

        // The maps are filled only while empty, so a later call keeps the existing managers and
        // their state. Each MailReturnMode gets its own manager, listener and cancel action.
        if (managerStates.isEmpty()) {
            MailReturnMode.values().forEach { context ->
                managerStates[context] = CartProcessManager(instanceKey)
                dialogListeners[context] = DialogCancelListener(this, context)
                dialogValidators[context] = DialogCancelAction(this, context)
            }
        }
        // ready is set last, after the maps hold an entry for every key.
        ready = true
    }
}
