/*
 * Builds an HTML report of furniture data problems, writes it to the script results file and shows
 * a confirmation before finishing the script. The issue lookup runs on the default dispatcher.
 * Each non-empty issue list gets a heading and one line per item, and a single "no problem"
 * heading appears when all lists are empty.
 */
package scripts

import app.core.AppComponents
import app.configurator4.ConfiguratorPresenter
import app.datalayer.factory.DataLayer
import app.error2.AppException
import app.util2.HtmlBuilder
import com.talrerel.osmose.core.model.application.Model
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend inline fun ScriptExecutor.doHtmlReport(controller: ConfiguratorPresenter) = try {
    val dataLayer = DataLayer.furnitureData
    // The three lists are destructured by position. The first feeds the no-structure section, the
    // second the no-default-theme section and the third the themes-without-shades section.
    val (accessories, furnitures, shades) = withContext(Dispatchers.Default) {
        dataLayer.findFurnitureIssues()
    }

    // The initial capacity is 2000 characters, and the builder grows past that as needed.
    val builder = StringBuilder(2000)

    // Header
    builder.apply {
        append("<!DOCTYPE html>\n")
        append("<html><head>\n")
        append("<meta charset=\"UTF-8\">\n")
        append("</head>\n")
        append("<body>")
    }
    // Each non-empty list sets this to false, so it stays true only when all three lists are
    // empty.
    var allGood = true

    // Meubles sans structure
    if (accessories.isNotEmpty()) {
        allGood = false
        HtmlBuilder.appendHeading3("Meubles sans structure associee", builder, true)
        accessories.forEach { ScriptExecutor.appendFurnitureReportLine(builder, it) }
    }

    // Meubles sans theme par defaut
    if (furnitures.isNotEmpty()) {
        allGood = false
        HtmlBuilder.appendHeading3("Meubles sans theme par defaut", builder, true)
        furnitures.forEach { ScriptExecutor.appendFurnitureReportLine(builder, it) }
    }

    // Themes sans coloris
    if (shades.isNotEmpty()) {
        allGood = false
        HtmlBuilder.appendHeading3("Themes sans coloris selectionnes", builder, true)
        shades.forEach { ScriptExecutor.appendThemeReportLine(builder, it) }
    }

    // Rien a signaler
    if (allGood) HtmlBuilder.appendHeading3("Aucun probleme detecte", builder, true)

    builder.append("</body>\n")
    builder.append("</html>")

    // On supprime l'ancien rapport
    val reportFile = File(ScriptExecutor.resultPath("Script results.html"))
    // If an old report exists and cannot be deleted, nothing is written; the exception reaches the
    // catch block below.
    if (reportFile.exists() && !reportFile.delete()) throw AppException("Could not delete old report !")

    Model.files().writeStringToFile(
        reportFile.absolutePath,
        builder.toString()
    )

    // The confirmation appears only after the file write has returned.
    AppComponents.get().pendingConfirm("Rapport sur la configuration genere !", true)

    finishScript(controller)
} catch (failure: Exception) {
    reportError(controller, failure)
}
