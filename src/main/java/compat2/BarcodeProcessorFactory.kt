package compat2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.ui2.ResumeFlagController
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Makes the tracker of each barcode the camera finds: a new code is opened once, on the main
 * thread, by the activity of the barcodes screen (a link opens as a view intent).
 */
class BarcodeProcessorFactory : MultiProcessor.Factory<Barcode> {
    /** The barcodes screen's controller; null once the screen is gone, and nothing is opened then. */
    @Volatile
    var controller: ResumeFlagController? = null

    private val mainThread = Handler(Looper.getMainLooper())

    override fun create(item: Barcode): Tracker<Barcode> = object : Tracker<Barcode>() {
        override fun onNewItem(id: Int, item: Barcode) {
            mainThread.post { open(item) }
        }
    }

    private fun open(barcode: Barcode) {
        val activity = controller?.activity ?: return
        val value = barcode.rawValue?.trim().orEmpty()
        val uri = Uri.parse(value)
        if (value.isEmpty() || uri.scheme.isNullOrEmpty()) {
            Toast.makeText(activity, R.string.error_generic, Toast.LENGTH_SHORT).show()
            return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.error_generic, Toast.LENGTH_SHORT).show()
        }
    }
}
