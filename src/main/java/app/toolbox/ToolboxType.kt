package app.toolbox

/**
 * The kinds of toolbox that can be displayed.
 * @property closeOnFurnitureChange whether the toolbox should be closed when the configuration
 * changes
 * @property closeOnInternalEmptyClic whether the toolbox is closed by [HandleBackOp] even when
 * closing is not forced
 */
enum class ToolboxType(
    var closeOnFurnitureChange: Boolean = false,
    var closeOnInternalEmptyClic: Boolean = true,
    /** `true` for a fullscreen toolbox. */
    var isFullscreen: Boolean = false,
) {
    /** No toolbox is displayed. */
    NO_TOOLBOX(closeOnInternalEmptyClic = false),
    /**
     * Positional arguments follow the constructor order: close on furniture change, close on
     * internal empty click, fullscreen.
     */
    CATALOG(true, false, true),
    CATALOG_REPLACE(true, false, true),

    /** The configurator toolbox. */
    CONFIGURATION(true),
    DATASHEET(true, false, true),
    POII(true),
    RECAP(true, false, true),
    RECAP_CART(true, false, true),
    /**
     * Closes on configuration change but is not closed by back unless closing is forced, and is
     * not fullscreen.
     */
    SETTINGS(true, false),
    /**
     * All defaults: stays open on configuration change, closes on back, not fullscreen.
     */
    SCREENSHOTATOR_TOOLS,
    SHADE_CATEGORY_CHOOSER(true, isFullscreen = true),
    VIDEOS(true, false, true);
}
