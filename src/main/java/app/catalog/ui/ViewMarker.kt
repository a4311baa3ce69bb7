/*
 * Declares a class with no members whose one constructor takes a nullable DefaultConstructorMarker
 * and keeps nothing.
 */
package app.catalog.ui

import kotlin.jvm.internal.DefaultConstructorMarker

internal class ViewMarker(
    @Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?,
)
