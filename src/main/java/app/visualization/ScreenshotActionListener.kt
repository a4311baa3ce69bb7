/*
 * Handles clicks on screenshot controls for one visualization state. The reload action deletes any
 * existing screenshot file and restarts capture through the fragment's runWithDefault. Any other
 * action shares the existing screenshot through a chooser, or, when no file exists and the state
 * flag is set, restarts capture the same way. Sharing first dispatches the analytics jobs, then
 * builds a send intent carrying a file-provider URI.
 */
package app.visualization

import android.content.Intent
import android.view.View
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.export.JobRegistry
import analytics2.AnalyticsRegistry
import analytics2.EventSender
import analytics2.JobDispatchAction
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.TalrerelFileProvider
import app.support.SupportHelpers

class ScreenshotActionListener(
    private val manager: VisualizationState,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only 0 selects reload; every other action value takes the share branch.
        when (action) {
            ACTION_RELOAD -> {
                // The file is deleted only when it is set and exists, so a missing screenshot is
                // not an error.
                AppContext.presenter<ConfiguratorPresenter>().screenshotController.run {
                    (screenshotFile?.takeIf { it.exists() })?.delete()
                    manager.fragment.apply {
                        runWithDefault(ResetAnimationFlagAction(manager), ScreenshotReadyAction(manager, this))
                    }
                }
            }

            else -> { // SHARE OR RELOAD
                AppContext.presenter<ConfiguratorPresenter>().screenshotController.run {
                    ((screenshotFile?.takeIf { it.exists() })).let { file ->
                        manager.fragment.apply {
                            // Null here means no screenshot file or a file that no longer exists;
                            // the click then recaptures only when manager.flag is set, and
                            // otherwise does nothing.
                            if (file != null) {
                                // The share is tracked on the analytics jobs.
                                val dispatchAction: (JobRegistry) -> Unit = JobDispatchAction(AnalyticsRegistry.analytics())
                                dispatchAction(EventSender.jobRegistry)
                                val uri = TalrerelFileProvider.getUriForFile(requireActivity(), file)
                                val intent = Intent().apply {
                                    action = Intent.ACTION_SEND
                                    // Lets the receiving app read the content URI without holding
                                    // its own storage access.
                                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    putExtra(Intent.EXTRA_STREAM, uri)
                                    // Add default email address
                                    SupportHelpers.stringFromFragment(manager.fragment, R.string.screenshot_default_email).let {
                                        // An empty or missing resource string leaves the recipient
                                        // extra out.
                                        if (!it.isNullOrEmpty()) {
                                            putExtra(Intent.EXTRA_EMAIL, arrayOf(it))
                                        }
                                    }
                                    // Add default mail subject
                                    SupportHelpers.stringFromFragment(manager.fragment, R.string.screenshot_mail_subject).let {
                                        if (!it.isNullOrEmpty()) putExtra(Intent.EXTRA_SUBJECT, it)
                                    }
                                    // The wildcard image type lets any image-capable share target
                                    // appear in the chooser.
                                    type = "image/*"
                                }
                                startActivity(Intent.createChooser(intent, SupportHelpers.stringFromFragment(this, R.string.share)))
                            } else if (manager.flag) {
                                runWithDefault(ResetAnimationFlagAction(manager), ScreenshotReadyAction(manager, this))
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val ACTION_RELOAD = 0
    }

}
