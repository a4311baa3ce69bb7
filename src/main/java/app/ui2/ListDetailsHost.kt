/*
 * Declares a class with no members whose single constructor takes a nullable
 * DefaultConstructorMarker and keeps nothing.
 */
package app.ui2

import kotlin.jvm.internal.DefaultConstructorMarker

class ListDetailsHost(marker: DefaultConstructorMarker?)
