/*
 * Lists capture kinds: five are flagged automatic, only PROJECT is a project screenshot, and
 * SCREENSHOT has neither flag.
 */
package app.export

enum class CaptureKind(
    val isAutomatic: Boolean = false,
    val isProjectScreenshot: Boolean = false
) {
    AUTOMATIC_ACCESSORY(true),
    AUTOMATIC_CONFIGURATION(true),
    AUTOMATIC_FURNITURE(true),
    AUTOMATIC_MODULE_PAIRING(true),
    AUTOMATIC_THEME(true),
    PROJECT(isProjectScreenshot = true),
    SCREENSHOT
}
