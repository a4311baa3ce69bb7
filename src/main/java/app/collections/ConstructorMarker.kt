/*
 * Stateless class whose constructor accepts, then discards, a nullable DefaultConstructorMarker.
 */
package app.collections

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarker(marker: DefaultConstructorMarker?)
