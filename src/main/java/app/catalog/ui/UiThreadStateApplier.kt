/*
 * Pushes a selection flag and title text into the host's navigation view on each call.
 */
package app.catalog.ui

internal class UiThreadStateApplier(
    private val selected: Boolean,
    private val text: String,
) : (CatalogNavigationHolder) -> Unit {
    override fun invoke(host: CatalogNavigationHolder) {
        host.navigationView.apply {
            setActive(selected)
            setTitleText(text, false)
        }
    }
}
