/*
 * Function object that takes no argument and always answers false.
 */
package app.projects.ui

object AlwaysFalse : () -> Boolean {
    override operator fun invoke(): Boolean = false
}
