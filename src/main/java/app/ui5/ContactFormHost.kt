/*
 * Builds an HTML report of failed downloads on an IO thread, then flags and shows it on the main
 * thread. invoke wraps writeReport in a Completable, so the file is fully written before the
 * BugReports flags are set. On failure, the error is mapped to a message and handed to onError
 * instead. The report lists each stored document found among documentIds, then each id in itemIds.
 */
package app.ui5

import android.app.Activity
import app.datalayer.factory.DataLayer
import app.message.ErrorEvent
import app.message.ErrorMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * In debug mode, writes the bug report of the documents and items that could not be downloaded
 * (BugReports.reportFile, one line each), then restarts the app on it; a failure goes to onError.
 */
class ContactFormHost(
    private val documentIds: Set<*>,
    private val itemIds: Set<*>,
    private val onError: (ErrorEvent) -> Unit,
    private val activity: Activity,
) : () -> Disposable {
    /**
     * Subscribing starts the work, and the returned Disposable lets the caller cancel it.
     */
    override fun invoke(): Disposable =
        Completable.fromAction { writeReport() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                BugReports.setPendingReport(true)
                BugReports.shouldShowReport = true
                BugReports.showReportIfNeeded(activity)
            }, { onError(ErrorMapper.map(it).message) })

    private fun writeReport() {
        val report = StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"></head><body>\n")
        val documentData = DataLayer.documentData
        // Only non-null ids are queried, and use closes the cursor even when reading a row throws.
        documentData.selectByIds(documentIds.filterNotNull()).use { cursor ->
            while (cursor.moveToNext()) {
                val document = documentData.readDocument(cursor)
                report.append(BugReports.describeFileType(document.fileType()))
                    .append(BugReports.describeItem(document.fileableType()).second)
                    .append(document.fileableId())
                    .append(" n'a pas pu \u00eatre t\u00e9l\u00e9charg\u00e9 (").append(document.url()).append(")<br/>\n")
            }
        }
        // Item ids are not filtered like the document ids, and each one gets its own line.
        for (id in itemIds) report.append("\u00c9l\u00e9ment ").append(id).append(" incomplet<br/>\n")
        report.append("</body></html>")
        // Creates the report folder when it is missing, so the file write below has its parent
        // directory.
        BugReports.reportFolder.mkdirs()
        BugReports.reportFile.writeText(report.toString())
    }
}
