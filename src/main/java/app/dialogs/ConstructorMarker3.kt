/*
 * A class whose only constructor takes a nullable DefaultConstructorMarker and keeps nothing.
 */
package app.dialogs

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarker3(marker: DefaultConstructorMarker?)
