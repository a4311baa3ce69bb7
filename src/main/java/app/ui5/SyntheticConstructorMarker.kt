/*
 * Declares an empty class whose constructor takes a nullable DefaultConstructorMarker and discards
 * it.
 */
package app.ui5

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticConstructorMarker(defaultConstructorMarker: DefaultConstructorMarker?)
