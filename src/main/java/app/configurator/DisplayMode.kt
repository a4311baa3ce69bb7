/*
 * Enumerates display states, each setting three boolean flags that default to false.
 */
package app.configurator

enum class DisplayMode(
    @get:JvmName("displayBackButton") val displayBackButton: Boolean = false,
    @get:JvmName("displayList") val displayList: Boolean = false,
    @get:JvmName("hasContent") val hasContent: Boolean = false,
) {

    DETAILS_FROM_LIST(displayBackButton = true, hasContent = true),
    DETAILS_SINGLE(hasContent = true),
    /**
     * EMPTY keeps every default, so all three flags are false.
     */
    EMPTY,
    LIST(displayList = true, hasContent = true)
}
