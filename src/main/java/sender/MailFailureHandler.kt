/*
 * Handles a missing mail app for one mail mode. It resets that mode's manager first, then maps the
 * exception to an error report. The report's message text is replaced with the localized
 * mail-unavailable sentence and passed to the activity's onError.
 */
package sender

import android.content.ActivityNotFoundException
import app.message.ErrorMapper
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

internal class MailFailureHandler(
        private val controller: SenderControllerImpl,
        private val key: MailReturnMode,
) : (ActivityNotFoundException) -> Unit {
        override fun invoke(throwable: ActivityNotFoundException) {
                controller.resetManager(key)
                val activity = controller.activity!!
                val error = ErrorMapper.map(throwable)
                val text = SupportHelpers.stringFromController(controller, R.string.sentence_mail_unavailable)
                val report = error.message
                report.message = text
                activity.onError(report)
        }
}
