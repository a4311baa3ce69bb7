/*
 * Lists script actions, each with a readable label and optional flags: a capture kind for
 * screenshot actions, whether the action loads in 3D, and whether models are converted to empty
 * ones. Every entry with a capture kind also loads in 3D.
 */
package scripts

import app.export.CaptureKind

/**
 * All types of script actions.
 */
enum class ScriptAction(
    val readableName: String,
    val screenshot: CaptureKind? = null,
    val loadsIn3D: Boolean = false,
    val convertToEmptyModels: Boolean = false
) {
    EXPORT_ACCESSORIES("Export accessories", convertToEmptyModels = true),
    EXPORT_CONFIFURATION("Export configurations"),
    REPORT_CONFIGURATION_IDS("Create a report containing configuration ids"),
    REPORT_THEMES("Create a report containing themes"),
    /**
     * The only action that loads in 3D without taking a screenshot.
     */
    REPORT_DIMENSION_CHECKER("Create a report about dimensions problems", loadsIn3D = true),
    REPORT_CONFIG_CHOICES("Create a report about config targets and config choices"),
    REPORT_NO_CONFIGURATION("Create a report about configuration problems"),
    REPORT_POSSIBILITIES("Create a report about possibilities"),
    SAVE_PROJECT("Save the current project"),
    /**
     * Accessory and module-pairing screenshots convert to empty models, like the accessory export;
     * furniture, possibility and theme screenshots do not.
     */
    SCREENSHOT_ACCESSORIES("Take a screenshot of accessories with an empty structure",
        CaptureKind.AUTOMATIC_ACCESSORY, loadsIn3D = true, convertToEmptyModels = true),
    SCREENSHOT_FURNITURES("Take a screenshot of furnitures", CaptureKind.AUTOMATIC_FURNITURE,
        loadsIn3D = true),
    SCREENSHOT_MODULES_PAIRING("Take a screenshot of modules two by two",
        CaptureKind.AUTOMATIC_MODULE_PAIRING, loadsIn3D = true, convertToEmptyModels = true),
    SCREENSHOT_POSSIBILITIES("Take a screenshot of all the possibilities",
        CaptureKind.AUTOMATIC_CONFIGURATION, loadsIn3D = true),
    SCREENSHOT_THEMES("Take a screenshot themes", CaptureKind.AUTOMATIC_THEME,
        loadsIn3D = true);
}
