package app.fragment

/** The state of the configurator's top banner (the recap of the selected furniture). */
enum class BannerState(val isEnabled: Boolean, val isCollapsed: Boolean) {
    ENABLED(true, false),
    ENABLED_COLLAPSED(true, true),
    DISABLED(false, false),
    DISABLED_COLLAPSED(false, true),
}
