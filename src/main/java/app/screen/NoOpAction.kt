/*
 * A do-nothing callback, passed as the fallback to callOrDefault in ShowPanelAction.
 */
package app.screen

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
