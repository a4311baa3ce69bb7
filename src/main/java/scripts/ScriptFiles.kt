/*
 * Shared helpers for scripts: data-layer queries for a part instance, HTML report lines for
 * furniture and themes, locations for results and zips under the model's directories, and a
 * progress logger that times steps.
 */
package scripts

import app.catalog2.FurnitureReportItem
import app.catalog2.ThemeReportItem
import app.datalayer.factory.DataLayer
import app.util2.HtmlBuilder
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.FillMode
import com.talrerel.osmose.core.model.enums.application.DirectoryType
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch
import java.io.File
import java.util.Date

/**
 * Looks up accessories compatible with the instance's location and compatibility in this
 * configuration, with FillMode.NOTHING.
 */
internal fun compatibleParts(configuration: Configuration, instance: PartInstance) =
    DataLayer.accessoryData
        .findCompatible(configuration, instance.location(), instance.compatibility(), FillMode.NOTHING)

internal fun findShades(configuration: Configuration, instance: PartInstance) =
    DataLayer.shadeData.listShades(
        configuration, ShadeSearch.ShadeSearchOutput.empty(), instance,
        java.math.BigDecimal.ZERO, FillMode.NOTHING, null
    )

internal fun StringBuilder.appendFurnitureReportLine(report: FurnitureReportItem) {
    append(report.id)
    append(" - ")
    // Without a positive catalog id the line is plain text; for example, id 7, name Oak and
    // reference R1 give "7 - Oak ( Ref : R1)". Otherwise the name and reference sit inside a link.
    if (report.catalogId > 0L) {
        append("<a target=\"_blank\" href=\"https://backoffice.example/admin/catalogs/")
        append(report.catalogId)
        append("/furnitures/")
        append(report.id)
        append("\">")
    }
    append(report.name)
    append(" ( Ref : ")
    append(report.reference)
    append(")")
    if (report.catalogId > 0L) {
        append("</a>")
    }
    HtmlBuilder.appendLineBreak(this, true)
    HtmlBuilder.appendLineBreak(this, true)
}

internal fun StringBuilder.appendThemeReportLine(report: ThemeReportItem) {
    append(report.id)
    append(" - ")
    val dressingId = report.dressingId
    // With a positive catalog id two links are written, one around the theme name and one around
    // the dressing label, and both use the report's dressing id.
    if (report.catalogId > 0L) {
        append("<a target=\"_blank\" href=\"https://backoffice.example/admin/dressings/")
        append(dressingId)
        append("/themes/")
        append(report.id)
        append("\">")
    }
    append(report.name)
    if (report.catalogId > 0L) {
        append("</a>")
    }
    append(" -- ")
    if (report.catalogId > 0L) {
        append("<a target=\"_blank\" href=\"https://backoffice.example/admin/catalogs/")
        append(report.catalogId)
        append("/dressings/")
        append(dressingId)
        append("\">")
    }
    append(" Habillage du theme (")
    append(dressingId)
    append(")")
    if (report.catalogId > 0L) {
        append("</a>")
    }
    HtmlBuilder.appendLineBreak(this, true)
    HtmlBuilder.appendLineBreak(this, true)
}

internal fun getMainScriptFolder(): String {
    return Model.files().directoryFor(DirectoryType.SCRIPT_MAIN_FOLDER)
}

internal fun getTempZipFolder(): String {
    val file = File(
        Model.files().directoryFor(DirectoryType.TEMP),
        "Script_zips"
    )
    // Creates the zip folder on first use so callers can write into it directly.
    if (!file.exists()) {
        file.mkdirs()
    }
    return file.absolutePath
}

internal fun getZipResultPath(): String {
    val catalog = DataLayer.catalogData.getFirstCatalog(true)
    return File(
        getTempZipFolder(),
        (if (catalog != null) "Script result - ${catalog.name()}" else "Script result") + ".zip"
    ).absolutePath
}

internal fun getResultPath(resultPath: String): String {
    // The given path is resolved against the script results directory.
    return File(
        Model.files().directoryFor(DirectoryType.SCRIPT_RESULTS), resultPath
    ).absolutePath
}

internal fun getResultFolder(): String = Model.files().directoryFor(DirectoryType.SCRIPT_RESULTS)

/**
 * Appends one timed line to the log list and returns the current time, so a caller can pass it
 * back as begin for the next step.
 */
internal fun logProgress(
    file: MutableList<String>,
    firstMessage: String? = null,
    begin: Long? = null,
    secondMessage: String? = null
): Long {
    val log = StringBuilder()

    if (firstMessage != null) {
        log.append("$firstMessage ${ScriptExecutor.timeFormat.format(Date())}.")
    }

    val end = System.currentTimeMillis()
    if (begin != null && secondMessage != null) {
        if (log.isNotEmpty()) {
            log.append(" ")
        }
        // Elapsed time uses integer division, so 2999 ms is logged as 2 seconds. It is appended
        // only when both begin and secondMessage are given.
        log.append("$secondMessage ${(end - begin) / 1000} seconds.")
    }
    // Nothing is added when neither part applies.
    if (log.isNotEmpty()) {
        file.add(log.toString())
    }
    return end
}
