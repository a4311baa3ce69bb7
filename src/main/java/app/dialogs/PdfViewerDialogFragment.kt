/*
 * Shows a PDF file, passed as a serializable argument, as pages in an alert dialog.
 * configureBuilder inflates the layout and attaches a PdfViewerHolder through the MenuHolder.
 * onStart then opens the file read-only, builds a PdfRenderer over the descriptor and gives the
 * renderer to a pages adapter. onStop detaches the adapter, then closes the renderer and then the
 * descriptor. The renderer and descriptor therefore live only between start and stop, and each
 * restart opens them again.
 */
package app.dialogs

import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.ui3.MenuHolder
import com.talrerel.osmose.android.adapters.PdfPagesAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import java.io.File

/**
 * A dialog displaying a PDF.
 */
class PdfViewerDialogFragment : BaseDialogFragment() {

    /** PDF file to display. */
    private val pdfFile: File by lazy {
        val bundle = requireArguments()
        // SDK levels above 33 use the typed getSerializable overload; lower levels use the
        // deprecated untyped call with a nullable cast, and both paths throw below if no file is
        // stored.
        val serializable = if (Build.VERSION.SDK_INT > 33) {
            bundle.getSerializable(PDF_FILE_KEY, File::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable(PDF_FILE_KEY) as File?
        }
        serializable
            ?: throw IllegalStateException("Could not retrieve $PDF_FILE_KEY serializable value.")
    }

    /** Renderer. */
    private var pdfRenderer: PdfRenderer? = null

    /** File access. */
    private var fileDescriptor: ParcelFileDescriptor? = null

    /**
     * Holds the dialog's views.
     * The pages adapter is set on dialog start and removed on stop.
     */
    private val renderHelper = MenuHolder<PdfViewerHolder>()

    override fun configureBuilder(builder: AlertDialog.Builder) {
        val view = LayoutInflater.from(activity).inflate(
            R.layout.dialog_pdf_viewer, null, false,
        )
        renderHelper.attach(view, null) { PdfViewerHolder(it) }
        builder.setView(view)
    }

    override fun onStart() {
        /* Allow rendering pages on start. */
        super.onStart()
        renderHelper.whenAttached { holder ->
            val file = pdfFile
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            fileDescriptor?.let { descriptor -> pdfRenderer = PdfRenderer(descriptor) }
            holder.pages.setAdapter(pdfRenderer?.let(::PdfPagesAdapter))
        }
    }

    override fun onStop() {
        /* Unload on stop. */
        super.onStop()
        // The adapter is cleared first, so none is left holding the renderer once the renderer is
        // closed; the descriptor is closed last because the renderer was built on it.
        renderHelper.whenAttached { it.pages.setAdapter(null) }
        pdfRenderer?.close()
        pdfRenderer = null
        fileDescriptor?.close()
        fileDescriptor = null
    }

    companion object {
        private const val PDF_FILE_KEY = "PdfFileKey"
    }
}
