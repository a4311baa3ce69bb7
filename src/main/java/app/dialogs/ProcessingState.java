package app.dialogs;

/**
 * Steps of a processing dialog: asking to start, processing (waiting), finished with its result,
 * or failed.
 */
public enum ProcessingState {
    START,
    PROCESSING,
    FINISHED,
    ERROR
}
