/*
 * Declares a class whose constructor takes a nullable DefaultConstructorMarker and does not keep
 * it.
 */
package app.analytics

import kotlin.jvm.internal.DefaultConstructorMarker

public class ConstructorMarker(marker: DefaultConstructorMarker?)
