/*
 * Shows a generated PDF for one mail mode in a PdfViewerDialogFragment. It stores the file on that
 * mode's manager state and builds the title and the print, send and cancel labels. These are
 * packed with the key and file into the fragment's arguments. The fragment is handed to the
 * controller before being shown under the PDF_PREVIEW tag.
 */
package sender

import android.os.Bundle
import app.context.AppContext
import app.dialogs.PdfViewerDialogFragment
import resources.senderLabel
import app.ui5.ActionLabel
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers
import java.io.File

internal class PdfPreviewShower(
        private val controller: SenderControllerImpl,
        private val key: MailReturnMode,
) : (File) -> Unit {
        override fun invoke(pdfFile: File) {
                val quoteState = controller.getManagerState(key)
                quoteState.pdfFile = pdfFile
                val activity = controller.activity!!
                // The state's own senderVersion wins, and the navigator's current form type is
                // only the fallback. The chosen form type decides the positive button's label.
                val formType = quoteState.senderVersion ?: AppContext.navigator().formType
                val positiveText = activity.senderLabel(formType, ActionLabel.BUTTON)
                val titleText = SupportHelpers.stringFromController(controller, R.string.project)
                val neutralText = SupportHelpers.stringFromController(controller, R.string.print)
                val negativeText = SupportHelpers.stringFromController(controller, R.string.cancel)
                val fragment = PdfViewerDialogFragment()
                val arguments = Bundle()
                // Key and file go in as Serializable values, so the fragment can read them back
                // from its arguments after being recreated.
                arguments.putSerializable("DialogKey", key)
                arguments.putString("TitleKey", titleText)
                arguments.putString("PositiveTextKey", positiveText)
                arguments.putString("NeutralTextKey", neutralText)
                arguments.putString("NegativeTextKey", negativeText)
                arguments.putSerializable("PdfFileKey", pdfFile)
                fragment.setArguments(arguments)
                controller.attachPdfPreview(fragment, key)
                val fragmentManager =
                    controller.activity!!.supportFragmentManager
                fragment.show(fragmentManager, SenderDialog.PDF_PREVIEW.tag(controller))
        }
}
