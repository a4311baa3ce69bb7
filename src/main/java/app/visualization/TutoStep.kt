package app.visualization

/**
 * isSimpleTextView marks steps that share the message layout, so moving between them keeps the
 * view.
 */
enum class TutoStep(val isSimpleTextView: Boolean = false) {
    EMPTY,
    AR_MARKER_INITIALIZING,
    AR_MARKER_SEARCH,
    AR_NEEDS_FURNITURE(isSimpleTextView = true),
    // Important ! set 'isSimpleTextView' to true to reuse the view !
    AR_MARKERLESS_INIT(isSimpleTextView = true),
    AR_MARKERLESS_NEEDS_CLICK(isSimpleTextView = true),
    WHITEPAGE_CAMERA,
    WHITEPAGE_EDITION_STEP1,
    WHITEPAGE_EDITION_STEP2
}
