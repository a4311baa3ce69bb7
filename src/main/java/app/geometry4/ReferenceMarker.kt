/*
 * Stateless class; the nullable DefaultConstructorMarker constructor argument is never stored.
 */
package app.geometry4

import kotlin.jvm.internal.DefaultConstructorMarker

class ReferenceMarker(marker: DefaultConstructorMarker?)
