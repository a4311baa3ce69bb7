/*
 * Declares an empty class built only from a nullable DefaultConstructorMarker.
 */
package app.ui.chooser

import kotlin.jvm.internal.DefaultConstructorMarker

class ChooserTargetsCompanion(marker: DefaultConstructorMarker?)
