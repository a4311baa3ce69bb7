package controllers

/** Whether the configurator side panel is shown. */
enum class PanelVisibility {
    HIDDEN,
    VISIBLE,
}
