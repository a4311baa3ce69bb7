/*
 * Declares an empty internal singleton that has no members.
 */
package app.catalog.ui

internal object ParametricDefaults
