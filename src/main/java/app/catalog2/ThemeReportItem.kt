package app.catalog2

/**
 * A theme named in a script report (ScriptFiles.appendThemeReportLine): its id, its dressing's id,
 * its catalog's id (0 or less when unknown) and its name.
 */
data class ThemeReportItem(val id: Long, val dressingId: Long, val catalogId: Long, val name: String)
