/*
 * Sets the host panel grid's column count from the integer resource given at construction.
 */
package app.catalog.ui

internal class ColumnCountSetter(
    private val columnCountResId: Int,
) : (CatalogPanelHolder) -> Unit {
    override fun invoke(host: CatalogPanelHolder) {
        host.panel.value.also { grid ->
            grid.columnCount = host.resources.getInteger(columnCountResId)
        }
    }
}
