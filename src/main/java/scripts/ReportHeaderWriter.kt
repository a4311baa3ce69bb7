/*
 * Writes the first CSV line of an export report and picks its columns by scope. A theme scope gets
 * seven theme-related columns; any other scope gets furniture id, configuration reference and
 * configuration id.
 */
package scripts

import com.talrerel.osmose.core.model.application.FileStream

internal class ReportHeaderWriter(
    private val filter: ExportScope,
) : (FileStream) -> Unit {
    override fun invoke(stream: FileStream) {
        // This flag alone decides the layout; no other scope property is read.
        if (filter.forThemes) {
            stream.append(
                app.support.AppDataHelpers.toCsvLine(
                    listOf(
                        "Inspi reference",
                        "Client reference",
                        "Product name",
                        "Theme id",
                        "Theme name",
                        "Theme photo",
                        "Configuration ID"
                    )
                )
            )
        } else {
            stream.append(
                app.support.AppDataHelpers.toCsvLine(
                    listOf("furniture_id", "configuration_reference", "configuration_id")
                )
            )
        }
    }
}
