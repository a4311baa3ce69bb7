package controllers

/** Whether the configurator is busy processing a change. */
enum class ProcessingStatus {
    IDLE,
    PROCESSING,
}
