/*
 * A class with no members, whose constructor takes a nullable DefaultConstructorMarker and never
 * uses it.
 */
package app.visualization

import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("UNUSED_PARAMETER")
class DefaultConstructorTag(marker: DefaultConstructorMarker?)
