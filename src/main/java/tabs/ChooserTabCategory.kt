package tabs

/** What a chooser tab opens: a section's items, the configurable targets, or the main menu. */
enum class ChooserTabCategory {
    SECTION,
    CONFIGURABLE_TARGETS,
    MAIN_MENU,
}
