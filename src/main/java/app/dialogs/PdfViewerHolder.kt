package app.dialogs

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui3.ConfiguratorMenu
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Views of the PDF viewer dialog: the list of rendered pages, one under the other.
 */
class PdfViewerHolder(root: View) : ConfiguratorMenu(root) {
    val pages: RecyclerView = root.findViewById<RecyclerView>(R.id.dialog_pdf_viewer_pages).apply {
        layoutManager = LinearLayoutManager(root.context)
    }
}
