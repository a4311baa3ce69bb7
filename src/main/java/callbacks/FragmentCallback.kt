package callbacks

/**
 * A screen told how the loading of its content goes ([states.CartLoadingState],
 * [fragmentevents.LoadingFinishedEvent], [fragmentevents.CartUpdatedEvent]).
 */
interface FragmentCallback {
    fun updateState(state: Any)
}
