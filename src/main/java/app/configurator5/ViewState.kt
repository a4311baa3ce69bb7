/*
 * View states passed to ConfigState.applyState.
 */
package app.configurator5

/**
 * isContentDisplayed defaults to true, and only the four AR states given false override it.
 */
enum class ViewState(val isContentDisplayed: Boolean = true) {
    IDLE,
    AR_TRACKING_NEEDS_CLICK(false),
    AR_TRACKING_WITH_FURNITURE,
    AR_NEEDS_FURNIURE(false),
    AR_INITIALIZING(false),
    AR_SEARCHING(false),
    WHITE_PAGE_EDITION_STEP1,
    WHITE_PAGE_EDITION_STEP2,
    WHITE_PAGE_CAMERA
}
