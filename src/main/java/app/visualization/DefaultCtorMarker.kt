/*
 * Declares a class whose constructor takes a nullable DefaultConstructorMarker and stores nothing.
 */
package app.visualization

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultCtorMarker(marker: DefaultConstructorMarker?)
