package app.configurator4

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The private constructor means no instance can be created but through the marker constructor,
 * which PartChooserCategory's static initializer calls with null.
 */
internal class ConstructorMarker private constructor() {
    constructor(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?) : this()
}
