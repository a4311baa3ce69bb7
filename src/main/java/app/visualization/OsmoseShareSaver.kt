package app.visualization

import android.app.Activity
import android.content.Intent
import app.config.getCurrentVersion
import app.datalayer.factory.DataLayer
import app.printing.PrintWebViewClient
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Hands out the AR marker the camera looks for, the one the catalog's version names: its link by
 * e-mail (or any app that takes text), or its picture to the system print service. Does nothing
 * when the version names no marker.
 */
object OsmoseShareSaver {

    fun emailAllResources(activity: Activity) {
        val markerUrl = getCurrentVersion(DataLayer).markerUrl ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.tuto_mail))
            putExtra(Intent.EXTRA_TEXT, markerUrl)
            type = "text/plain"
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
    }

    fun printAllResources(activity: Activity) {
        val markerUrl = getCurrentVersion(DataLayer).markerUrl ?: return
        PrintWebViewClient(activity).print("<html><body><img src=\"$markerUrl\" style=\"width:100%\"/></body></html>")
    }
}
