package app.printing

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.File

/**
 * Renders HTML in its own web view; once the page is loaded it either hands it to the system print
 * service or, when a pdf file is given, writes it as a PDF into that file and calls [pdfCallback].
 */
class PrintWebViewClient(
    private val activity: Activity,
    private val pdfFile: File? = null,
) : WebViewClient() {

    /** Called by [FileWriteCallback] with [pdfFile] once the PDF has been written into it. */
    var pdfCallback: ((File) -> Unit)? = null

    val webView: WebView = WebView(activity).also { it.webViewClient = this }

    /** Loads the HTML; the print dialog opens when it is rendered. */
    fun print(html: String) {
        webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        val jobName = activity.title?.toString() ?: "document"
        val adapter = view.createPrintDocumentAdapter(jobName)
        val attributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 300, 300))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()
        val file = pdfFile
        if (file == null) {
            val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
            printManager.print(jobName, adapter, attributes)
        } else {
            adapter.onStart()
            adapter.onLayout(null, attributes, CancellationSignal(), PdfLayoutCallback(file, adapter, this), Bundle())
        }
    }

    companion object {
        @JvmStatic
        fun getOnFileWritten(client: PrintWebViewClient): ((File) -> Unit)? = client.pdfCallback
    }
}
