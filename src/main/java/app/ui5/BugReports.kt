package app.ui5

import android.app.Activity
import android.content.Intent
import app.catalog2.PendingCatalogDownloads
import app.export.DownloadQueue
import app.export.CameraState
import app.message.ErrorEvent
import app.message.ErrorMapper
import app.datasource.ServerDataSource
import app.settings.AppPreferences
import app.ui.DialogHelper
import app.ui.TitledView
import com.google.common.base.Joiner
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.TalrerelFileProvider
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.application.DirectoryType
import java.io.File

/**
 * Handles the bug report file and the documents that failed to download.
 */
object BugReports {
    /**
     * Three states: null means not yet decided, true or false once set through setPendingReport or
     * the no-error path.
     */
    private var pendingReport: Boolean? = null
    var shouldShowReport = false
    var debugMode = false
    var isReady = false

    @JvmStatic
    val reportFolder: File
        /**
         * @return [File] designating the bug reports directory.
         */
        get() = File(Model.files().directoryFor(DirectoryType.SCRIPT_MAIN_FOLDER), "Rapports de bugs")

    @JvmStatic
    val reportFile: File
        /**
         * Get the current report file, that is the last report written.
         *
         * @return A `File` reference to the report.
         */
        get() = File(reportFolder, "Rapport.html")

    /*========================================================================================================================*
	 * RESTARTS THE APP IF A REPORT IS TO BE SHOWN.																			  *
	 *========================================================================================================================*/
    @JvmStatic
    fun showReportIfNeeded(pActivity: Activity) {
        // Does nothing unless shouldShowReport is set; see restartApp.
        restartApp(pActivity)
    }

    /*========================================================================================================================*
	 * GENERATE A <a> link from a gestion URL to a bug report.																  *
	 *========================================================================================================================*/
    @JvmStatic
    fun buildGestionLink(gestionBase: String?, gestionUrl: String?, jobId: Long): String? {
        // Both parts are required; with either one null, no link is produced and the caller gets
        // null.
        if (gestionBase != null && gestionUrl != null) {
            // Produces " <a target="_blank" href="BASEURL/ID">Sur gestion</a>"; for example base
            // "h/", url "jobs" and id 42 give href "h/jobs/42". The leading space separates the
            // link from preceding text.
            val buffer = StringBuilder(" <a target=\"_blank\" href=\"").append(gestionBase).append(gestionUrl).append('/')
            return buffer.append(jobId).append("\">Sur gestion</a>").toString()
        }
        return null
    }

    /*========================================================================================================================*
	 * SET A VALUE TO TRUE IF THERE IS A REPORT OR FALSE OTHERWISE.															  *
	 *========================================================================================================================*/
    @JvmStatic
    fun setPendingReport(pPendingReport: Boolean?) {
        pendingReport = pPendingReport
    }

    /*========================================================================================================================*
	 * SHARE THE LAST BUG REPORT.																							  *
	 *========================================================================================================================*/
    @JvmStatic
    fun shareReport(pActivity: Activity) {
        val share = Intent()
        share.setAction(Intent.ACTION_SEND)
        // The receiving app needs read permission on the content URI, because the report sits in
        // private app storage.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.putExtra(Intent.EXTRA_STREAM, TalrerelFileProvider.getUriForFile(pActivity, reportFile))
        // A wildcard type lets any sharing target be offered, not only HTML viewers.
        share.setType("*/*")
        pActivity.startActivity(Intent.createChooser(share, app.support.SupportHelpers.stringFromContext(pActivity, R.string.share)))
    }

    /*========================================================================================================================*
	 * CONVERT AN INTERNAL FILE TYPE INTO A READABLE SENTENCE. (applies to .xml, .ttf, .gltf, .g3dj, etc.)					  *
	 *========================================================================================================================*/
    @JvmStatic
    fun describeFileType(pFile: String): String {
        var description: String
        // Unknown keys come back unchanged, so new file types still show their raw name. Every
        // known label except "Le bin" ends with a space so it can be followed directly by a name.
        when (pFile) {
            "xmlfile" -> description = "Le xml "
            "texture" -> description = "La texture "
            "anchor" -> description = "L'ancre "
            "bin" -> description = "Le bin"
            "ttf" -> description = "La police de caract\u00e8re "
            "model" -> description = "Le gltf ou le g3dj "
            "param" -> description = "Le fichier param\u00e9trique "
            "photo" -> description = "La photo "
            "datfile" -> description = "Le dat "
            else -> description = pFile
        }

        return description
    }

    /*========================================================================================================================*
	 * CONVERT AN INTERNAL ITEM TYPE INTO A READABLE SENTENCE. (applies to furniture, structure, etc.)						  *
	 *========================================================================================================================*/
    @JvmStatic
    fun describeItem(pType: String): Pair<String?, String> {
        // Unknown types fall through with s equal to the raw type and p null.
        var s = pType //Used for furniture, theme, shortcuts, etc. that can be prefixed by "la", "le", "l'", etc.
        var p: String? = null //A plural version of the type.

        when (pType) {
            "accessory" -> {
                s = " de l'accessoire "
                p = "accessories"
            }

            "collection" -> {
                s = " de la collection "
                p = "collections"
            }

            "markerset" -> s = " du marqueur "
            "furniture" -> {
                s = " du meuble "
                p = "furnitures"
            }

            "homepage" -> {
                s = " de la page d'accueil "
                p = "homepages"
            }

            "shortcut" -> s = " du raccourci "
            "category" -> {
                s = " de la cat\u00e9gorie "
                p = "categories"
            }

            "shade" -> {
                s = " du coloris "
                p = "shades"
            }

            "theme" -> s = " du th\u00e8me "
            "trend" -> {
                s = " de la tendance "
                p = "trends"
            }

            "structure" -> {
                s = " de la structure "
                p = "structures"
            }

            "accessorization::theme" -> s = " du th\u00e8me d'assemblage "
            "capture" -> {
                s = " de la capture serveur "
                p = "captures"
            }

            "catalog" -> {
                s = " du catalogue "
                // The plural is empty rather than null; callers checking only for null treat
                // catalog as having a plural.
                p = ""
            }

            "pointofinformation" -> s = " du point d'information "
            else -> {}
        }
        // The pair order is plural first, then singular phrase.
        return Pair<String?, String>(p, s)
    }

    /*========================================================================================================================*
	 * RESET THE CACHE AND RESTART THE APP FROM THE SPLASH SCREEN IF A REPORT IS TO BE SHOWN.								  *
	 *========================================================================================================================*/
    private fun restartApp(pActivity: Activity) {
        // Without this guard, every call would wipe the cache and credentials.
        if (!shouldShowReport) {
            return
        }

        val cacheManager = ServerDataSource.cacheManager()

        try {
            // A failed cache reset is reported through its mapped listener, but the restart still
            // goes ahead.
            cacheManager.scheduleCacheReset(true, null)
        } catch (e: Exception) {
            ErrorMapper.map(e)
                .message
                .report()
        }

        // Credentials are cleared before the splash screen starts, so the restart begins without a
        // stored login.
        AppPreferences.`clearCredentials$default`(null, true, true, 0, null)
        SplashScreenActivity.start(pActivity) //Restart the splash screen.
    }

    /*========================================================================================================================*
	 * HANDLE THE DOCUMENTS THAT COULD NOT BE DOWNLOADED, OR CLEAR THE REPORT IF THERE ARE NONE.							  *
	 *========================================================================================================================*/
    @JvmStatic
    fun downloadPendingDocuments(subscriptions: CameraState, onError: Function1<ErrorEvent, Unit>, activity: Activity) {
        if (!DownloadQueue.getActiveDownloads().isEmpty()
            || !PendingCatalogDownloads.getPendingIds()
                .isEmpty()
        ) { //If there are still some pending files.
            // Snapshots are taken before the shared collections are cleared below; without them
            // the report would be empty.
            val notDownloadedFileTypes =
                DownloadQueue.getActiveDownloads().toSet()
            val notDownloadedItems =
                PendingCatalogDownloads.getPendingIds().toSet()
            // Clearing here stops the same failures from being reported again on the next call.
            DownloadQueue.getActiveDownloads().clear()
            PendingCatalogDownloads.getPendingIds().clear()
            if (debugMode) {
                subscriptions.replace(
                    "DEBUG_DOWNLOAD",
                    ContactFormHost(
                        notDownloadedFileTypes,
                        notDownloadedItems,
                        onError,
                        activity
                    )
                )
            } else {
                val errorToSend = ErrorMapper.map(
                    IllegalStateException("Failed to download some documents")
                )
                // Only file types are attached to the error; the pending item ids are dropped in
                // this branch.
                errorToSend.setDocuments(
                    Joiner.on(",").join(notDownloadedFileTypes)
                )
                onError.invoke(errorToSend.message)
            }
        } else if (debugMode) {
            // Nothing is pending: the previous report is discarded and the decision reset.
            pendingReport = null //Reset the parameter for next use.

            // Same path as reportFile, built inline.
            val lReportFile = File(File(Model.files().directoryFor(DirectoryType.SCRIPT_MAIN_FOLDER), "Rapports de bugs"), "Rapport.html")
            if (lReportFile.exists()) {
                lReportFile.delete() //Remove the *.html containing the bug description if it exists.
            }

            // The confirmation dialog needs a BaseActivity to cast to TitledView; other activities
            // only record that no report is pending.
            if (activity is BaseActivity) {
                DialogHelper.displayMessage(activity as TitledView, app.support.SupportHelpers.stringFromContext(activity, R.string.tools_no_errors), 0, null, null, false, 0, null) //Show a confirmation of this success.
            } else {
                pendingReport = false
            }
            // Restarts only if shouldShowReport is set.
            restartApp(activity)
        }
    }
}
