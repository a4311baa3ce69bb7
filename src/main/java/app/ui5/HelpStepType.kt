package app.ui5

/** What a step of the 3D view's help shows: a control of the view, or an animation. */
enum class HelpStepType {
    BUTTON,
    GIF,
    CENTER_PHOTO,
}
