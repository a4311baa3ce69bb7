package app.configurator4

/** The engine and app channels the presenter subscribes to, one subscription each. */
enum class EventChannel {
    LOADING_DELAY,
    USER_CAPTURE,
    EDITOR_MASK,
    EDITOR_STATE,
    LINE_EDITOR_RESULTS,
    VERTICALITY,
    WHITE_PAGE_CLICK,
    WHITE_PAGE_PATH,
    EXCEPTIONS,
    CLICK,
    SELECTION,
    ACCESSORY_SELECTION,
    VIEW_FINDER,
    SCREENSHOT_RESULT,
    SCREENSHOT_STATE,
    TRANSFORMATIONS,
    POIC,
    POII,
    POIC_STATUS,
    POII_STATUS,
    LOADING_FINISHED_FOR_3D,
    UI_THREAD,
}
