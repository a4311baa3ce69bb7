/*
 * Shows the dialog for a LoadingReason on the configurator's activity. AR-help loading is the
 * exception: it posts a task on the AR loading view instead of showing a dialog.
 * ConfiguratorController supplies the host activity and the ToggleState, and the two private
 * helpers read that state's flag and post on its untyped view. The activity must be attached when
 * this runs, and nothing happens while the toggle is disabled.
 */
package app.ui2

import app.dialogs.WaitingDialogFactory
import androidx.fragment.app.FragmentManager
import app.callbacks.Callback0
import app.configurator5.LoadingReason
import app.dialogs.BaseDialogFragment
import app.dialogs.ConfirmDialog
import app.dialogs.MessageDialog
import app.dialogs.RatingDialog
import app.dialogs.WaitingDialogFragment
import app.dialogs.WebViewDialog
import app.settings.AppPreferences
import app.visualization.ToggleState
import app.visualization.ConfirmExitDialogListener
import app.visualization.ProjectCreateDialogListener
import app.visualization.ProjectSaveDialogClickListener
import app.visualization.ProjectSaveWaitAction
import app.visualization.StoreFeedbackDialogClickListener
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers
import android.view.View

/**
 * Holds the controller and the requested reason; the dialog is chosen only when the action runs.
 */
internal class ShowWaitingDialogAction(private val activity:
        ConfiguratorController,
        private val dialogType: LoadingReason,
                                       callback: Callback0?) :
                                               () -> Unit {
    override operator fun invoke() {
        val layoutState: ToggleState = activity.layoutState
        // Throws if the configurator is detached from its activity.
        val host: BaseActivity = activity.activity!!
        val fragmentManager: FragmentManager = host.supportFragmentManager
        var requestType: LoadingReason = dialogType
        // With the toggle disabled, no dialog is shown and nothing is posted.
        if (layoutState.isEnabled) {
            // When the cached IS_AR_CORE_AVAILABLE flag is true, an AR-help request becomes a
            // plain loading dialog. When it is false, the AR-help branch below runs.
            if (requestType == LoadingReason.LOADING_WITH_AR_HELP
                    && AppPreferences
                            .cachedBoolean(host, "IS_AR_CORE_AVAILABLE")
            ) {
                requestType = LoadingReason.LOADING
            }
            if (requestType == LoadingReason.LOADING_WITH_AR_HELP
            ) {
                // The items must have a view, or this throws. The task, built with code 15, runs
                // later on that view's queue, not inside this call.
                layoutState.items
                        .view!!.post(
                        app.tasks.DeferredPairAction(layoutState, host, 15)
                )
            } else {
                // Stays false for the waiting dialogs and the rating dialog; each message, confirm
                // and web dialog sets it to true.
                var cancelable = false
                val dialogFragment: BaseDialogFragment = when (requestType) {
                    LoadingReason.LOADING -> {
                        WaitingDialogFactory.newInstance(
                                SupportHelpers.stringFromContext(host, R.string.loading),
                                SupportHelpers
                                        .stringFromContext(host, R.string.please_wait),
                                false
                        )
                    }
                    LoadingReason.SAVING -> {
                        WaitingDialogFactory.newInstance(SupportHelpers.stringFromContext(host, R.string.saving),
                                SupportHelpers.stringFromContext(host, R.string.please_wait),
                                false)
                    }
                    LoadingReason.PROCESSING -> {
                        WaitingDialogFactory.newInstance(SupportHelpers
                                .stringFromContext(host, R.string.processing),
                                SupportHelpers.stringFromContext(host, R.string.please_wait),
                                false)
                    }
                    // Same texts as PROCESSING; only the factory's last argument differs.
                    LoadingReason.PROCESSING_CANCELABLE -> {
                        WaitingDialogFactory.newInstance(SupportHelpers
                                .stringFromContext(host, R.string.processing),
                                SupportHelpers.stringFromContext(host, R.string.please_wait),
                                true)
                    }
                    LoadingReason.CAPTURE -> {
                        WaitingDialogFactory.newInstance(SupportHelpers
                                .stringFromContext(host, R.string.screen_shot),
                                SupportHelpers.stringFromContext(host, R.string.please_wait),
                                false)
                    }
                    LoadingReason.WHITE_PAGE_PHOTO -> {
                        WaitingDialogFactory.newInstance(SupportHelpers
                                .stringFromContext(host, R.string.saving_picture),
                                SupportHelpers.stringFromContext(host, R.string.please_wait),
                                false)
                    }
                    // Same texts as WHITE_PAGE_PHOTO.
                    LoadingReason.SCREENSHOT -> {
                        WaitingDialogFactory.newInstance(SupportHelpers
                                .stringFromContext(host, R.string.saving_picture),
                                SupportHelpers.stringFromContext(host, R.string.please_wait),
                                false)
                    }
                    LoadingReason.PRICE_DETAILS -> {
                        val dialog = MessageDialog.create(SupportHelpers.stringFromContext(host, R.string.price),
                                SupportHelpers.stringFromContext(host, R.string.sentence_price_info),
                                SupportHelpers.stringFromContext(host, android.R.string.ok))
                        cancelable = true
                        dialog
                    }
                    LoadingReason.MAXIMUM_CONFIG_REACHED -> {
                        val dialog = MessageDialog.create(SupportHelpers.stringFromContext(host, R.string.warning),
                                SupportHelpers.stringFromContext(host, R.string.sentence_furniture_limit),
                                SupportHelpers.stringFromContext(host, android.R.string.ok))
                        // The dialog's answer goes to ConfirmExitDialogListener.
                        dialog.callback = ConfirmExitDialogListener
                        cancelable = true
                        dialog
                    }
                    LoadingReason.PROJECT_NEEDS_CREATION -> {
                        val dialog = ConfirmDialog.create(false,
                                SupportHelpers.stringFromContext(host, R.string.project),
                                SupportHelpers.stringFromContext(host, R.string.sentence_project_needs_creation),
                                SupportHelpers.stringFromContext(host, R.string.save),
                                SupportHelpers.stringFromContext(host, R.string.close))
                        // The answer goes to ProjectCreateDialogListener, with Save and Close as
                        // the choices.
                        dialog.callback = ProjectCreateDialogListener
                        cancelable = true
                        dialog
                    }
                    LoadingReason.PROJECT_NEEDS_SAVING -> {
                        val dialog = ConfirmDialog.create(false,
                                SupportHelpers.stringFromContext(host, R.string.project),
                                SupportHelpers.stringFromContext(host, R.string.sentence_project_needs_saving),
                                SupportHelpers.stringFromContext(host, R.string.save),
                                SupportHelpers.stringFromContext(host, R.string.close))
                        // Same dialog as for creation, except for the message and the listener
                        // that handles the answer.
                        dialog.callback = ProjectSaveDialogClickListener
                        cancelable = true
                        dialog
                    }
                    LoadingReason.PROJECT_SAVED -> {
                        val dialog = MessageDialog.create(SupportHelpers.stringFromContext(host, R.string.project),
                                SupportHelpers.stringFromContext(host, R.string.sentence_success_saved),
                                SupportHelpers.stringFromContext(host, android.R.string.ok))
                        // Dismissing the success message is handled by ProjectSaveWaitAction.
                        dialog.callback = ProjectSaveWaitAction
                        cancelable = true
                        dialog
                    }
                    LoadingReason.RATING -> {
                        // The rating dialog stays non-cancelable, since cancelable is left false.
                        RatingDialog.newInstance(false)
                    }
                    LoadingReason.STORE_FEEDBACK -> {
                        val dialog = WebViewDialog.newInstance(
                                SupportHelpers.stringFromContext(host, R.string.website_in_menu),
                                SupportHelpers.stringFromContext(host, R.string.sentence_store_feedback_message),
                                SupportHelpers.stringFromContext(host, R.string.yes),
                                SupportHelpers.stringFromContext(host, R.string.no),
                                SupportHelpers.stringFromContext(host, R.string.sentence_change_customer),
                                SupportHelpers.stringFromContext(host, R.string.web_link),
                                SupportHelpers.stringFromContext(host, R.string.exit),
                                true)
                        dialog.callback = StoreFeedbackDialogClickListener
                        cancelable = true
                        dialog
                    }
                    else -> {
                        // Any reason without a case throws; AR-help loading never reaches this
                        // point because it is handled above.
                        throw IllegalArgumentException("Unsupported dialog type : $requestType")
                    }
                }
                dialogFragment.setCancelable(cancelable)
                // One tag per reason, such as "WaitingDialogTagSAVING", so each reason's dialog
                // can be looked up separately.
                dialogFragment.show(fragmentManager, "WaitingDialogTag" + requestType.name)
                // Commits the show at once, so the dialog fragment is added before this call
                // returns.
                fragmentManager.executePendingTransactions()
            }
        }
    }
}

/**
 * What the waiting dialogs read of the configurator screen: the AR help loading state (its toggle
 * and loading views) and the activity hosting the screen (null while detached).
 */
open class ConfiguratorController(@JvmField var activity: BaseActivity? = null) {
    /**
     * Each controller gets its own ToggleState, created with the controller.
     */
    @JvmField val layoutState = ToggleState()
}

/** Whether the AR help loading may be shown. */
private val ToggleState.isEnabled: Boolean get() = enabled

/** Posts [action] on this loading view (the loading views are held untyped). */
private fun Any.post(action: Runnable): Boolean = (this as View).post(action)
