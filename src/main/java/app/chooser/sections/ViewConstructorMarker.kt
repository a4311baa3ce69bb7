/*
 * Declares ViewConstructorMarker, an empty class whose only constructor takes a nullable
 * DefaultConstructorMarker.
 */
package app.chooser.sections

import kotlin.jvm.internal.DefaultConstructorMarker

class ViewConstructorMarker(defaultConstructorMarker: DefaultConstructorMarker?)
